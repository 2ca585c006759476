/*
 * Wraps a search reply, whose tweets sit under its "statuses" key.
 */
package app.trends;

import com.google.gson.annotations.SerializedName;

public class SearchResponse {

    @SerializedName("statuses") public TweetList statuses;
}
