package app.trending;

import com.google.gson.annotations.SerializedName;

public class Statistics {

    /**
     * Kept as text; VideoAdapter parses it with Integer.parseInt, so it must fit an int.
     */
    @SerializedName("viewCount")
    public String viewCount;

}
