package app.trending;

import com.google.gson.annotations.SerializedName;

/**
 * Readers must expect url to be null; nothing here checks it.
 */
public class Thumbnail {


    @SerializedName("url")//^This is the kind of tag we use to parse the json data from JSON.
    public String url;

}
