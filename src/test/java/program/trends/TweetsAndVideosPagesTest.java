package program.trends;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.obbero.sharedcode.rssreader.fragments.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.drawable.ResourceIds;
import app.trending.Video;
import app.trends.Tweet;
import app.trends.TweetComparator;
import program.Start;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static program.TrendingPageTest.db;
import static program.TrendingPageTest.launch;
import static program.TrendingPageTest.waitForNew;
import static program.TweetsPageTest.assertMergedAndSorted;
import static program.TweetsPageTest.handles;
import static program.TweetsPageTest.tapLinkedTweet;

/** Jobs 17 (Trending Tweets page) and 18 (YouTube Trending page) of the trends program. */
@RunWith(RobolectricTestRunner.class)
public class TweetsAndVideosPagesTest {

    @Test
    public void trendingTweetsMergeTheTrendingHandlesAndOpenLinksUnrecorded() throws Exception {
        FirebaseDatabase.getInstance().getReference("trendingV2").removeValue();
        MainActivity activity = launch();
        ListAdapter tweets = waitForNew(activity, 1, null);
        assertEquals(handles(activity, "trending"), assertMergedAndSorted(tweets));

        MainActivity.carouselPager.setCurrentItem(1);
        MainActivity.storyOpenCount = 2;
        tapLinkedTweet(Start.pageList(activity, 1), 0);
        assertNull(db("trendingV2"));
        assertEquals(2, MainActivity.storyOpenCount);
    }

    @Test
    public void youTubeTrendingListsPopularVideosAndOpensTheAppOrTheBrowser() throws Exception {
        MainActivity activity = launch();
        ListAdapter videos = waitForNew(activity, 2, null);
        TrendsPageTest.assertLoadEnded(activity, 2);
        ListView list = Start.pageList(activity, 2);
        assertEquals(11, videos.getCount());
        // publishedAt is UTC whatever the device's zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        try {
            assertEquals("Taylor Swift - Live Stadium Performance | Taylor Swift | 15 hours ago | 15.4M",
                    Start.rowText(videos.getView(0, null, list)));
        } finally {
            TimeZone.setDefault(zone);
        }

        View row = videos.getView(0, null, list);
        ImageView thumbnail = row.findViewById(ResourceIds.twitter_image);
        for (int i = 0; i < 50 && thumbnail.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNotNull(thumbnail.getDrawable());
        // The row reused for a video without a standard thumbnail shows none.
        int plain = 0;
        while (!((Video) videos.getItem(plain)).id.equals("Hn6dJ2xR8fQ"))
            plain++;
        videos.getView(plain, row, list);
        assertNull(thumbnail.getDrawable());

        videos.getView(0, null, list).performClick();
        assertEquals("vnd.youtube:Ye1uK5oN9wB", shadowOf(activity).getNextStartedActivity().getDataString());

        // Without the YouTube app, the browser opens the watch page.
        Intent watch = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=Ye1uK5oN9wB"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "BrowserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(watch, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        videos.getView(0, null, list).performClick();
        assertEquals(watch.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    static Tweet tweet(int favourites, int hoursAgo) {
        String date = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L));
        return new Gson().fromJson("{'favorite_count':'" + favourites + "','created_at':'" + date + "'}", Tweet.class);
    }

    /** The most favourites per age rank first, in any language; equal tweets rank equal. */
    @Test
    public void tweetsRankByFavouritesPerAgeInAnyLanguage() {
        Locale locale = Locale.getDefault();
        String packageName = MainActivity.packageName;
        Locale.setDefault(Locale.FRANCE);
        MainActivity.packageName = RuntimeEnvironment.getApplication().getPackageName();
        try {
            Tweet a = tweet(100, 1), b = tweet(150, 10), c = tweet(200, 1), twin = new Gson().fromJson(new Gson().toJson(a), Tweet.class);
            TweetComparator rank = new TweetComparator();
            List<Tweet> tweets = new ArrayList<>(Arrays.asList(b, a, c));
            tweets.sort(rank);
            assertEquals(Arrays.asList(c, a, b), tweets);
            assertEquals(0, rank.compare(a, twin));
            // Another package ranks by favourites alone.
            MainActivity.packageName = "com.sampledev.twittertrends";
            tweets.sort(rank);
            assertEquals(Arrays.asList(c, b, a), tweets);
            assertEquals(0, rank.compare(a, twin));
        } finally {
            Locale.setDefault(locale);
            MainActivity.packageName = packageName;
        }
    }
}
