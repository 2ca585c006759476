/*
 * Gson model of one trend: name, tweet volume and URL, with getters for the first two; the volume
 * is boxed, so a missing value stays null.
 */
package app.trends;

import com.google.gson.annotations.SerializedName;

public class Trend {

    @SerializedName("name") private String name;
    @SerializedName("tweet_volume") private Integer tweet_volume;
    @SerializedName("url") private String url;

    public String getName() {
        return name;
    }

    public Integer getTweetVolume() {
        return tweet_volume;
    }
}
