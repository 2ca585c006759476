package program;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obbero.sharedcode.rssreader.fragments.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.drawable.ResourceIds;
import app.feed.model.FeedItem;
import stubs.server.ReplacementServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7 in the sports reader (Trending page), and the click recording it rests on. */
@RunWith(RobolectricTestRunner.class)
public class TrendingPageTest {

    /** Stores stories under path: title, clicks, hours old, ... */
    public static void seed(String path, Object... stories) {
        // Replaces the whole node at path, so stories left by earlier tests are gone. A repeated
        // title overwrites the earlier one because the title is the key.
        Map<String, Object> node = new HashMap<>();
        // stories must come in triples: a length that is not a multiple of 3 throws
        // ArrayIndexOutOfBoundsException at i + 1 or i + 2.
        for (int i = 0; i < stories.length; i += 3) {
            FeedItem item = new FeedItem();
            item.title = (String) stories[i];
            // Spaces become hyphens, so "Story B" ends in "/Story-B", as the click test expects.
            item.link = "https://www.espn.com/nba/" + item.title.replace(' ', '-');
            // The long factor makes the product long. For example, 2 hours is now minus 7,200,000
            // ms.
            item.timestamp = System.currentTimeMillis() - (int) stories[i + 2] * 3600000L;
            // The US locale keeps day and month names in English whatever the default locale is.
            item.date = new SimpleDateFormat("EE, dd MMM yyyy HH:mm:ss z", Locale.US).format(new Date(item.timestamp));
            item.clicks = (int) stories[i + 1];
            node.put(item.title, item.toMap());
        }
        FirebaseDatabase.getInstance().getReference(path).setValue(node);
    }

    /** count stories "Classic 1".. with clicks from firstClicks up, four days old, for seed. */
    static Object[] classics(int count, int firstClicks) {
        // Three slots per story: title, clicks, hours.
        Object[] stories = new Object[3 * count];
        for (int i = 0; i < count; i++) {
            stories[3 * i] = "Classic " + (i + 1);
            stories[3 * i + 1] = firstClicks + i;
            // 100 hours is just over four days, older than the 6-hour and 24-hour ranges.
            stories[3 * i + 2] = 100;
        }
        return stories;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Object>> db(String path) {
        // A one-element array, so the anonymous listener can hand the value out.
        final Object[] value = {null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) { value[0] = snapshot.getValue(); }
            public void onCancelled(DatabaseError error) { }
        });
        // Idling the main looper delivers the listener's callback before value[0] is read. If it
        // is cancelled, null is returned.
        shadowOf(getMainLooper()).idle();
        return (Map<String, Map<String, Object>>) value[0];
    }

    /**
     * Runs the loopers until the page's list has a filled adapter other than old, then lets the
     * load's half-second bar timer run (a bar it hides while the next load starts would be shown
     * again from that load's worker thread, which the views refuse).
     */
    public static ListAdapter waitForNew(Activity activity, int page, ListAdapter old) throws InterruptedException {
        // 200 rounds of 100 ms give about 20 seconds before failing.
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            ListView list = Start.pageList(activity, page);
            // The adapter is compared by identity with old. An empty adapter set while a load
            // starts does not count.
            if (list != null && list.getAdapter() != null && list.getAdapter() != old && list.getAdapter().getCount() > 0) {
                // One second covers the half-second bar timer.
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
                return list.getAdapter();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("page " + page + " shows no new rows");
    }

    public static Spinner spinner(Activity activity, int id) {
        // The spinner is the action view of the toolbar menu item with that id.
        return (Spinner) ((Toolbar) activity.findViewById(ResourceIds.app_bar)).getMenu().findItem(id).getActionView();
    }

    /** Selects a spinner entry as the user does and waits for the page to reload. */
    public static ListAdapter select(Activity activity, int spinnerId, int position, int page) throws InterruptedException {
        // Taken before the selection, so waitForNew waits for a different adapter.
        ListAdapter old = Start.pageList(activity, page).getAdapter();
        spinner(activity, spinnerId).setSelection(position);
        return waitForNew(activity, page, old);
    }

    public static List<String> titles(ListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            titles.add(((FeedItem) adapter.getItem(i)).title);
        return titles;
    }

    /**
     * Starts the program as a new process would (the spinners' first callbacks swallowed), once
     * the loads of earlier tests are done: AsyncTasks run one at a time and share static lists.
     */
    public static MainActivity launch() throws Exception {
        ReplacementServer.start();
        // The spinners' first callbacks are swallowed, as in a new process.
        MainActivity.suppressSpinnerEvents = true;
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs this only after every task queued earlier, so the latch opens
        // once earlier loads are done.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(60, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
        return Start.launch();
    }

    /** Starts the program with the Tweets page loaded, and swipes to the Trending page. */
    public static MainActivity openTrending() throws Exception {
        // Reset before launch so a range picked by an earlier test does not carry over.
        MainActivity.trendingSpinnerIndex = 0;
        MainActivity activity = launch();
        waitForNew(activity, 1, null);
        // Page 2 is the Trending page.
        MainActivity.carouselPager.setCurrentItem(2);
        return activity;
    }

    @Test
    public void trendingPageListsMostClickedStoriesOpensThemAndPicksAllTime() throws Exception {
        // Clicks 2, 9 and 5 give the order B (9), C (5), A (2).
        seed("trendingV2", "Story A", 2, 1, "Story B", 9, 2, "Story C", 5, 3);
        // Clicks run from 11 to 31. Classic 1, with 11, is the one left out of 20.
        seed("allTime", classics(21, 11));
        MainActivity activity = openTrending();
        ListAdapter rows = waitForNew(activity, 2, null);
        assertEquals(Arrays.asList("Story B", "Story C", "Story A"), titles(rows));
        ListView list = Start.pageList(activity, 2);
        String row = Start.rowText(rows.getView(0, null, list));
        // Story B was seeded 2 hours old with 9 clicks.
        assertTrue(row, row.startsWith("Story B | ") && row.endsWith(" | 2 hours ago | 9 ♡"));

        MainActivity.lastLink = "";
        list.performItemClick(rows.getView(0, null, list), 0, 0);
        shadowOf(getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.espn.com/nba/Story-B", view.getDataString());
        // The click adds one: 9 becomes 10. Numbers read back from the database are Long.
        assertEquals(10L, db("trendingV2").get("Story B").get("clicks"));

        // All Time: the 20 (maxItems) most clicked of the 21 stored, most clicks first.
        List<String> best = titles(select(activity, ResourceIds.trendingSpinner, 1, 2));
        assertEquals(20, best.size());
        assertEquals("Classic 21", best.get(0));
        // Classic 2, with 12 clicks, is the lowest kept.
        assertEquals("Classic 2", best.get(19));
    }

    @Test
    public void aRecordedClickExpiresDayOldStoriesAndKeepsAllTimeToMaxItems() throws Exception {
        // Stale is 25 hours old, past a day. Fresh, at 23 hours, stays.
        seed("trendingV2", "Hot", 29, 1, "Fresh", 3, 23, "Stale", 8, 25);
        // Clicks run from 1 to 20. Adding Hot makes 21, so Classic 1, with 1 click, drops out.
        seed("allTime", classics(20, 1));
        launch();
        MainActivity.lastLink = "";
        FeedItem hot = new FeedItem();
        hot.title = "Hot";
        hot.link = "https://www.espn.com/nba/Hot";
        hot.date = new SimpleDateFormat("EE, dd MMM yyyy HH:mm:ss z", Locale.US).format(new Date());
        MainActivity.saveTrendingStory(hot);
        shadowOf(getMainLooper()).idle();

        Map<String, Map<String, Object>> trending = db("trendingV2");
        assertEquals(Arrays.asList("Fresh", "Hot"), new ArrayList<>(trending.keySet()));
        // 29 + 1.
        assertEquals(30L, trending.get("Hot").get("clicks"));
        Map<String, Map<String, Object>> allTimeNow = db("allTime");
        assertEquals(20, allTimeNow.size());
        // Hot enters allTime with its trending count.
        assertEquals(30L, allTimeNow.get("Hot").get("clicks"));
        assertNull(allTimeNow.get("Classic 1"));
        assertTrue(allTimeNow.containsKey("Classic 2"));

        // A story without a link is left out, and one with a date that can't be read goes through.
        FeedItem noLink = new FeedItem(), oddDate = new FeedItem();
        noLink.title = "No link";
        noLink.date = hot.date;
        oddDate.title = "Odd date";
        oddDate.link = "https://www.espn.com/nba/Odd-date";
        // An empty date cannot be parsed.
        oddDate.date = "";
        MainActivity.saveTrendingStory(noLink);
        MainActivity.saveTrendingStory(oddDate);
        // lastLink is set, so the story with the unreadable date was recorded.
        assertEquals(oddDate.link, MainActivity.lastLink);
        assertNull(db("trendingV2").get("No link"));
    }
}
