/*
 * Gson maps the JSON keys name, screen_name and profile_image_url onto private fields. Only the
 * image URL and the screen name have getters.
 */
package app.feed.model;

import com.google.gson.annotations.SerializedName;

public class TwitterUser {
    @SerializedName("name")
    private String userName;

    @SerializedName("screen_name")
    private String screen_name;

    @SerializedName("profile_image_url")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getScreenName() {
        return screen_name;
    }
}
