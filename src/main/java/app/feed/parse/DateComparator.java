package app.feed.parse;

import android.util.Log;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Orders items newest first.
 */
public class DateComparator implements Comparator<FeedItem> {

    @Override
    public int compare(FeedItem item1, FeedItem item2) {
        int toReturn = 1;
        Date date1 = null;
        Date date2 = null;
        // Dates that fail to parse sort after the parsed ones, and missing items or dates after
        // those; two of a kind compare as equal.
        if (item1 == null || item2 == null || item1.pubDate == null || item2.pubDate == null) {
            return (item1 == null || item1.pubDate == null ? 1 : 0) - (item2 == null || item2.pubDate == null ? 1 : 0);
        }
        try {
            // Feed dates carry English day and month names, whatever the device's language.
            SimpleDateFormat format = new SimpleDateFormat("EE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
            date1 = format.parse(item1.pubDate.trim(), new ParsePosition(0));
            date2 = format.parse(item2.pubDate.trim(), new ParsePosition(0));
            if (date1 == null || date2 == null) {
                return (date1 == null ? 1 : 0) - (date2 == null ? 1 : 0);
            }
            toReturn = date2.compareTo(date1);
        } catch (Exception e) {
            Log.e("ErrINCustom", "Comparator", e);
            e.printStackTrace();
        }
        return toReturn;
    }
}
