/*
 * Gson fills urlArr from the JSON "urls" array of UrlEntry objects.
 */
package app.feed.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UrlContainer {
    @SerializedName("urls")
    public ArrayList<UrlEntry> urlArr;
}
