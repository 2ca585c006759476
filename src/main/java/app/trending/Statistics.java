package app.trending;

import com.google.gson.annotations.SerializedName;

public class Statistics {

    /**
     * Kept as text; VideoAdapter parses it with Long.parseLong.
     */
    @SerializedName("viewCount")
    public String viewCount;

}
