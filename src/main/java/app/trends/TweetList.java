/*
 * An ArrayList of tweets with its own class, so Gson can read a JSON array straight into it.
 */
package app.trends;

import java.util.ArrayList;

public class TweetList extends ArrayList<Tweet> {

}
