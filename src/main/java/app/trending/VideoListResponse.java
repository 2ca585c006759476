package app.trending;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoListResponse
{
    @SerializedName("items")//^This is the kind of tag we use to parse the json data from JSON.
    public List<Video> videos;

    /**
     * Returns the held list itself, possibly null; TrendingFragment casts it to ArrayList.
     */
    public List<Video> getVideos()
    {
        return videos;
    }
}
