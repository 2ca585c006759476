package app.trending;

import com.google.gson.annotations.SerializedName;

public class Snippet {

    /**
     * VideoAdapter formats publishedAt with the pattern yyyy-MM-dd'T'HH:mm:ssX, reading
     * the trailing Z as UTC.
     */
    @SerializedName("publishedAt")
    public String publishedAt;

    @SerializedName("title")//^This is the kind of tag we use to parse the json data from JSON.
    public String title;

    @SerializedName("channelTitle")//^This is the kind of tag we use to parse the json data from JSON.
    public String channelTitle;

    @SerializedName("thumbnails")
    public Thumbnails thumbnails;
}
