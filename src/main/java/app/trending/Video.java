package app.trending;

import com.google.gson.annotations.SerializedName;

public class Video {

    @SerializedName("snippet")
    public Snippet snippet;

    @SerializedName("statistics")//^This is the kind of tag we use to parse the json data from JSON.
    public Statistics statistics;

    /**
     * The id is shown in each row and read back to build the watch links.
     */
    @SerializedName("id")
    public String id;

}
