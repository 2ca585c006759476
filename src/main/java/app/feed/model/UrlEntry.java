/*
 * Gson fills the single field from a JSON object's "url" key.
 */
package app.feed.model;

import com.google.gson.annotations.SerializedName;

public class UrlEntry {
    @SerializedName("url")
    public String url;
}
