package app.feed.parse;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders items newest first.
 */
public class DateComparator implements Comparator<FeedItem> {

    @Override
    public int compare(FeedItem item1, FeedItem item2) {
        int toReturn = 1;
        Date date1 = null;
        Date date2 = null;
        // Missing items or dates, and dates that fail to parse, always compare as 1. This means
        // the first argument sorts after the second.
        if (item1 == null || item2 == null || item1.pubDate == null || item2.pubDate == null) {
            return 1;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("EE, dd MMM yyyy HH:mm:ss z");
            date1 = format.parse(item1.pubDate.trim());
            date2 = format.parse(item2.pubDate.trim());
            if (date1 == null || date2 == null) {
                return 1;
            }
            toReturn = date2.compareTo(date1);
        } catch (Exception e) {
            Log.e("ErrINCustom", "Comparator", e);
            e.printStackTrace();
        }
        return toReturn;
    }
}
