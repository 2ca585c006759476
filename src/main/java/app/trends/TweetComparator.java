package app.trends;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class TweetComparator implements Comparator<Tweet> {

    @Override
    public int compare(Tweet o1, Tweet o2) {

        // In that package, tweets order by favorite count, highest first; favorite_count must be a
        // numeric string or parseInt throws.
        if (MainActivity.packageName.contains("sampledev.twittertrends")) {
            return Integer.compare(Integer.parseInt(o2.favorite_count), Integer.parseInt(o1.favorite_count));
        }
        // A tweet without a date sorts after one with a date.
        if (o1.getDateCreated() == null || o2.getDateCreated() == null) {
            return Boolean.compare(o1.getDateCreated() == null, o2.getDateCreated() == null);
        }

        try {
            long dateNow = new Date().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);

            double tempFaves1 = Double.parseDouble(o1.favorite_count);
            long tempDate1 = sdf.parse(o1.getDateCreated()).getTime();
            double avgOverTime1 = tempFaves1 / (dateNow - tempDate1);

            double tempFaves2 = Double.parseDouble(o2.favorite_count);
            long tempDate2 = sdf.parse(o2.getDateCreated()).getTime();
            double avgOverTime2 = tempFaves2 / (dateNow - tempDate2);

            // Favourites per millisecond of age: the higher rate sorts first; a date parse failure
            // makes the pair compare as equal.
            return Double.compare(avgOverTime2, avgOverTime1);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }
}
