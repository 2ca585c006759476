/*
 * Tests the Tweets page, which is carousel page 1. The tests search for a term, clear the search,
 * check how the merged timelines are ordered and tap linked tweets. Each tap opens the web view
 * over the pages and records the tweet as a story under trendingV2. The second test blocks the
 * loader's worker thread inside log output to force two loads to overlap. Each test starts through
 * TrendingPageTest.launch, which waits for earlier AsyncTask loads, and reads results through
 * waitForNew, which passes only once the page shows a filled adapter that differs from the one
 * given.
 */
package program;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.obbero.sharedcode.rssreader.fragments.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.drawable.ResourceIds;
import app.trends.FeedSettings;
import app.trends.Tweet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static program.TrendingPageTest.waitForNew;

/** Job 8 in the sports reader: the Tweets page. */
@RunWith(RobolectricTestRunner.class)
public class TweetsPageTest {

    /** Checks the tweets are in order of favourites per age, most first; returns the handles shown. */
    public static TreeSet<String> assertMergedAndSorted(ListAdapter tweets) throws ParseException {
        // A TreeSet sorts and deduplicates the handles, so they can be compared with the
        // configured handle set whatever order the rows come in.
        TreeSet<String> authors = new TreeSet<>();
        // This matches Twitter's created_at format. Locale.ENGLISH lets the day and month names
        // parse under any default locale.
        SimpleDateFormat twitter = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        // Every rate uses the same "now", so the ages are comparable between rows.
        long now = System.currentTimeMillis();
        double last = Double.MAX_VALUE;
        for (int i = 0; i < tweets.getCount(); i++) {
            Tweet tweet = (Tweet) tweets.getItem(i);
            authors.add(tweet.getAuthor());
            // Favourites per millisecond of age. For example, 100 favourites at 2 hours is
            // 100/7,200,000 ≈ 1.4e-5, and a later row with 30 at 1 hour gives ≈ 8.3e-6, so the
            // order holds.
            double rate = Double.parseDouble(tweet.favorite_count) / (now - twitter.parse(tweet.getDateCreated()).getTime());
            // Equal rates are allowed, so the check is for a non-increasing order.
            assertTrue(rate <= last);
            last = rate;
        }
        return authors;
    }

    /**
     * Looks up a string array by its built name, for example "basketball_twitter_feeds".
     * getIdentifier returns 0 for an unknown name, and getStringArray then throws.
     */
    public static TreeSet<String> handles(MainActivity activity, String subject) {
        return new TreeSet<>(Arrays.asList(activity.getResources().getStringArray(activity.getResources()
                .getIdentifier(subject + "_twitter_feeds", "array", activity.getPackageName()))));
    }

    /** The Tweets page's own clear button; other layouts hold views with the same id. */
    public static View clearButton(MainActivity activity) {
        // FragmentPagerAdapter tags each page's fragment "android:switcher:<container
        // id>:<position>". Searching only inside page 1's view picks the Tweets page's button.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + ResourceIds.carousel_container + ":1")
                .getView().findViewById(ResourceIds.clear_button);
    }

    /** Taps the tweet row with a link that comes after skip such rows: its link opens over the pages. */
    public static void tapLinkedTweet(ListView list, int skip) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row view.
            View row = list.getAdapter().getView(i, null, list);
            String link = ((TextView) row.findViewById(ResourceIds.link)).getText().toString();
            // Rows without a t.co link don't count, because && stops before the decrement. With
            // skip 2, the third linked row matches.
            if (link.startsWith("https://t.co/") && skip-- == 0) {
                row.performClick();
                // Runs the posted fragment work before the web view state is checked.
                shadowOf(getMainLooper()).idle();
                assertEquals(View.GONE, MainActivity.carouselPager.getVisibility());
                assertEquals(link, WebViewFragment.getUrl());
                return;
            }
        }
        throw new AssertionError("no tweet with a link");
    }

    @Test
    public void tweetsPageMergesTimelinesSearchesAndOpensLinksAsTrendingStories() throws Exception {
        // Empties trendingV2, so the three stories counted at the end come only from this test's
        // taps.
        FirebaseDatabase.getInstance().getReference("trendingV2").removeValue();
        MainActivity activity = TrendingPageTest.launch();
        // The first load of page 1 shows the merged timelines.
        ListAdapter timelines = waitForNew(activity, 1, null);
        MainActivity.carouselPager.setCurrentItem(1);

        FeedSettings.searchView.setText("Lakers");
        // Sends the keyboard's search action as if the user pressed search.
        FeedSettings.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Passing the timelines adapter as old makes the wait end only on the search result.
        ListAdapter found = waitForNew(activity, 1, timelines);
        assertEquals(5, found.getCount());
        for (int i = 0; i < found.getCount(); i++)
            assertTrue(found.getItem(i).toString().contains("Lakers"));

        clearButton(activity).performClick();
        timelines = waitForNew(activity, 1, found);
        // After the clear, the page shows the 15 timeline tweets again.
        assertEquals(15, timelines.getCount());
        // Every configured basketball handle shows up among the authors, and no other handle does.
        assertEquals(handles(activity, "basketball"), assertMergedAndSorted(timelines));

        // Each tap opens the web view and records the story; the third shows the interstitial.
        MainActivity.lastLink = "";
        // Resets the count of opened stories, so the interstitial is due on the third tap of this
        // loop.
        MainActivity.storyOpenCount = 0;
        ListView list = Start.pageList(activity, 1);
        for (int tap = 0; tap < 3; tap++) {
            // Passing tap as skip gives each tap a different linked tweet, so three separate
            // stories are recorded.
            tapLinkedTweet(list, tap);
            int shown = 0;
            // The log collects entries across the whole test, so the count is cumulative: 0 after
            // taps one and two, 1 after the third.
            for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("MoPubInterstitial"))
                shown += log.msg.startsWith("show") ? 1 : 0;
            assertEquals(tap == 2 ? 1 : 0, shown);
            // Back closes the web view and shows the pager again.
            activity.onBackPressed();
            shadowOf(getMainLooper()).idle();
            assertEquals(View.VISIBLE, MainActivity.carouselPager.getVisibility());
        }
        Map<String, Map<String, Object>> stories = TrendingPageTest.db("trendingV2");
        assertEquals(3, stories.size());
        // Stories are keyed by their title, which here is the tweet text with its trailing space.
        Map<String, Object> first = stories.get("Lakers outlast Celtics 112-108 in overtime NBAFinals ");
        assertEquals("@ESPNNBA", first.get("author"));
        // Firebase returns whole numbers as Long, hence 1L.
        assertEquals(1L, first.get("clicks"));
    }

    /**
     * Two taps on the clear button start two loads back to back. The worker is held where it logs
     * the second run's first and last parsed handle, so the first run's result is shown while the
     * second run is still filling its list. A list that an adapter shows must not change after it
     * is shown: a layout pass then throws.
     */
    @Test
    public void aReloadBeforeTheLastResultIsShownLeavesEachShownListUnchanged() throws Exception {
        MainActivity activity = TrendingPageTest.launch();
        waitForNew(activity, 1, null);
        MainActivity.carouselPager.setCurrentItem(1);
        // Each run logs one "/TweetLst " line per handle it parses. The second run's parses are
        // therefore numbers handles+1 through 2*handles; with 5 handles, the worker is held at 6
        // and 10.
        int handles = MainActivity.twitterFeeds.length;
        // held tells the test thread that the worker is paused, and resume lets the worker go on.
        Semaphore held = new Semaphore(0);
        Semaphore resume = new Semaphore(0);
        AtomicInteger parses = new AtomicInteger();
        PrintStream stream = ShadowLog.stream;
        ListAdapter first;
        // Robolectric writes every log line to ShadowLog.stream on the thread that logs it.
        // Blocking in println therefore blocks the worker, and the line is never printed.
        ShadowLog.stream = new PrintStream(System.out) {
            @Override
            public void println(String line) {
                // Lines that are not parse lines give 0, which is never a threshold while at least
                // one handle is configured.
                int parse = line.contains("/TweetLst ") ? parses.incrementAndGet() : 0;
                if (parse == handles + 1 || parse == 2 * handles) {
                    held.release();
                    resume.acquireUninterruptibly();
                }
            }
        };
        try {
            View clear = clearButton(activity);
            clear.performClick();
            clear.performClick();
            // The worker is now held at the second run's first parse, so the first run has
            // finished.
            assertTrue(held.tryAcquire(60, TimeUnit.SECONDS));
            // Running the main looper shows the first run's result.
            shadowOf(getMainLooper()).idle();
            first = Start.pageList(activity, 1).getAdapter();
            int count = first.getCount();
            // Lets the second run go on to its last parse.
            resume.release();
            assertTrue(held.tryAcquire(60, TimeUnit.SECONDS));
            shadowOf(getMainLooper()).idle();
            // The first run's adapter must still have its count while the second run fills its own
            // list.
            assertEquals(count, first.getCount());
        } finally {
            ShadowLog.stream = stream;
            // Two permits ensure the worker isn't left blocked at either hold point if an
            // assertion failed.
            resume.release(2);
        }
        ListAdapter last = waitForNew(activity, 1, first);
        HashSet<String> tweets = new HashSet<>();
        for (int i = 0; i < last.getCount(); i++)
            tweets.add(last.getItem(i).toString());
        // 15 distinct tweets in 15 rows means the second run added no duplicates.
        assertEquals(15, tweets.size());
        assertEquals(15, last.getCount());
    }
}
