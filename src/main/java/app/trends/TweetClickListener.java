/*
 * Opens a tapped tweet's link in a WebViewFragment and records it as a trending story. onClick
 * rebuilds the item from the row's text views filled by TweetAdapter and converts the raw date to
 * an RFC 1123-style string. It acts only when the link text contains "http", and the context must
 * be a FragmentActivity.
 */
package app.trends;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.drawable.ResourceIds;
import app.feed.model.FeedItem;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.obbero.sharedcode.rssreader.fragments.WebViewFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TweetClickListener implements View.OnClickListener {

    private Context context;

    TweetClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // The author keeps the "@" the adapter added, and the link is empty when the adapter found
        // none.
        String url = ((TextView) v.findViewById(ResourceIds.link)).getText().toString();
        String title = ((TextView) v.findViewById(ResourceIds.tvTitle)).getText().toString();
        String author = ((TextView) v.findViewById(ResourceIds.user_name)).getText().toString();
        String date = ((TextView) v.findViewById(ResourceIds.timestamp)).getText().toString();

        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);
        SimpleDateFormat fixedTimeZoneFormat = new SimpleDateFormat("EE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);//RFC_1123
        String formattedDate = "";

        // On a parse failure the date stays an empty string and the story is still saved.
        try {
            if (date != null) {
                formattedDate = fixedTimeZoneFormat.format(sdf.parse(date));
            }

        } catch (ParseException e) {
            Log.e("Date error", "message: " + e.getMessage());
            e.printStackTrace();
        }

        FeedItem item = new FeedItem();
        item.link = url;
        item.title = title;
        item.date = formattedDate;
        item.author = author;

        Log.e("Tweet clicked link:", url);

        if (url.indexOf("http") > -1) {
            // When the package name does not match, an interstitial ad shows on every third link
            // opened. With the counter at 2, 5 or 8 before the increment, that is the 3rd, 6th and
            // 9th opens, and load is then called again.
            if (!MainActivity.packageName.contains("whatstrending")) {
                if (MainActivity.storyOpenCount % 3 == 2 && !MainActivity.packageName.contains("com.sampledev.whatstrending")) {
                    MainActivity.interstitialAd.show();
                    MainActivity.interstitialAd.load();
                }
                MainActivity.storyOpenCount++;
            }

            // The static WebViewFragment settings are set before the fragment is created, and the
            // transaction joins the back stack so Back returns to the list.
            WebViewFragment.javaScriptEnabled = true;
            WebViewFragment.setUrl(url);
            MainActivity.carouselPager.setVisibility(View.GONE);
            FragmentActivity activity = (FragmentActivity) context;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(ResourceIds.fragment_container, new WebViewFragment());
            transaction.addToBackStack(null);
            transaction.commit();

            // Saved after the transaction is committed, and only for links that opened.
            MainActivity.saveTrendingStory(item);
        }
    }
}
