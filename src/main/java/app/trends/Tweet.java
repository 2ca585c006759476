/*
 * Holds one tweet as Gson reads it from the API's JSON. Author, image URL and link are not read
 * from the JSON; FeedSettings copies them in from the embedded user and URL entities after
 * parsing. toString returns the tweet text.
 */
package app.trends;

import app.feed.model.TwitterUser;
import app.feed.model.UrlContainer;

import com.google.gson.annotations.SerializedName;

public class Tweet {

    @SerializedName("created_at") private String DateCreated;
    @SerializedName("id") private String Id;
    private String author;
    /**
     * Kept as a string; TweetComparator parses it as a number when sorting.
     */
    @SerializedName("favorite_count") public String favorite_count;
    private String imageUrl;
    private String link;
    @SerializedName("text") private String tweetContent;
    @SerializedName("entities") public UrlContainer twitterEntity;
    @SerializedName("user") public TwitterUser twitterUser;

    public String getAuthor() {
        return author;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTweetContent() {
        return tweetContent;
    }

    public TwitterUser getTwitterUser() {
        return twitterUser;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String toString() {
        return getTweetContent();
    }
}
