package app.feed.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A trending story as stored in the database; clicks counts its opens and timestamp is its date
 * in epoch milliseconds.
 */
public class FeedItem {
    public String title;
    public String link;
    public String date;
    public String author;
    public int clicks;
    public long timestamp;

    /**
     * The empty constructor is needed for the database to build items from snapshots.
     */
    public FeedItem() {
    }

    /**
     * Keys match the field names. clicks and timestamp are boxed to Integer and Long, and a null
     * string field is stored as a null value, which HashMap allows.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("title", title);
        result.put("link", link);
        result.put("date", date);
        result.put("author", author);
        result.put("clicks", clicks);
        result.put("timestamp", timestamp);
        return result;
    }
}
