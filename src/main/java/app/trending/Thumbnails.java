/*
 * Holds the standard-size thumbnail parsed from a video's JSON.
 */
package app.trending;

import com.google.gson.annotations.SerializedName;

public class Thumbnails {
    @SerializedName("standard")
    public Thumbnail standard;

}
