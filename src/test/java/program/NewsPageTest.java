/*
 * Tests the News page: which stories appear and in what order, row expansion, pull to refresh,
 * skipped feed items, opening a story and the followed-name filter. launch resets the static
 * fields of MainActivity and NewsFragment that earlier tests change, starts ReplacementServer and
 * waits for rows; other test classes reuse it and the other helpers. A reload is detected by
 * taking the page adapters with pages and waiting in reloaded until each page shows a different
 * one, and read fetches a database value by pumping the main looper.
 */
package program;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.obbero.sharedcode.rssreader.fragments.NewsFragment;

import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.drawable.ResourceIds;
import app.shared.core.R;
import app.feed.parse.DateComparator;
import app.feed.parse.FeedItem;
import app.feed.util.FeedUtils;
import stubs.server.ReplacementServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsPageTest {

    /** Clears the static state that earlier tests leave, starts the program and waits for its News rows. */
    public static MainActivity launch() throws Exception {
        // The server is started before the activity so the first feed loads reach it.
        ReplacementServer.start();
        MainActivity.categoryIndex = 0;
        MainActivity.lastLink = "";
        MainActivity.followedPlayers = null;
        MainActivity.followedPlayerList.clear();
        // Emptying the feed name, single feed URL and search query returns NewsFragment to loading
        // the selected sources.
        NewsFragment.feedArrayName = "";
        NewsFragment.singleFeedUrl = "";
        NewsFragment.searchQuery = "";
        MainActivity activity = Start.launch();
        Start.waitForRows(activity, 0, 30000);
        // Also waits for the Tweets page's first load so none is still running when the test
        // starts acting.
        TrendingPageTest.waitForNew(activity, 1, null);
        Start.layout(activity);
        return activity;
    }

    public static void idle(long millis) {
        // Advances the main looper's clock and runs whatever falls due, without waiting in real
        // time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the frames (the drawer's slide too) and the loads for about the given time. */
    public static void run(long millis) throws InterruptedException {
        // Steps of 100 ms, so run(150) makes two; each step advances the looper clock, lets the
        // drawer's scroller move, and sleeps for real so loads on other threads can finish.
        for (long i = 0; i < millis; i += 100) {
            idle(100);
            MainActivity.drawerLayout.computeScroll();
            Thread.sleep(100);
        }
    }

    /** The lists of the News and Tweets pages. */
    public static ListAdapter[] pages(Activity activity) {
        return new ListAdapter[]{adapter(activity, 0), adapter(activity, 1)};
    }

    static ListAdapter adapter(Activity activity, int page) {
        ListView list = Start.pageList(activity, page);
        // Index 0 is the News page and index 1 the Tweets page; a page without a list gives null.
        return list == null ? null : list.getAdapter();
    }

    /**
     * Runs until both pages show lists other than the ones given (the Tweets page too, so that
     * no load of it is left running), and returns the stories.
     */
    public static List<FeedItem> reloaded(Activity activity, ListAdapter[] before) throws InterruptedException {
        // Waits while either page still shows one of the given adapters; passing only the News
        // adapter leaves the Tweets page free, and a null in before keeps waiting while a page has
        // no list.
        for (int i = 0; Arrays.asList(before).contains(adapter(activity, 0)) || Arrays.asList(before).contains(adapter(activity, 1)); i++) {
            // 200 rounds of about 100 ms each before failing.
            assertTrue("the pages did not reload", i < 200);
            run(100);
        }
        return stories(activity);
    }

    public static List<FeedItem> stories(Activity activity) {
        // Page 0 must already show a list, since its adapter is used without a check.
        ListAdapter rows = adapter(activity, 0);
        List<FeedItem> items = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++)
            items.add((FeedItem) rows.getItem(i));
        return items;
    }

    public static Set<String> sources(List<FeedItem> items) {
        Set<String> sources = new HashSet<>();
        for (FeedItem item : items)
            sources.add(NewsFragment.extractSourceName(item.link));
        return sources;
    }

    @Test
    public void rowsFromTheSelectedFeedsNewestFirstWithoutFutureOrRepeatedItems() throws Exception {
        MainActivity activity = launch();
        ListView list = Start.pageList(activity, 0);
        List<FeedItem> items = stories(activity);
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            FeedItem item = items.get(i);
            // Set.add returns false on a repeated title, so a duplicate fails with that title as
            // the message.
            assertTrue(item.title, titles.add(item.title));
            if (i > 0)
                assertTrue(new DateComparator().compare(items.get(i - 1), item) <= 0);
            String date = FeedUtils.formatRelativeTime(item.pubDate, "EE, dd MMM yyyy HH:mm:ss z");
            // Only relative labels in minutes, hours or days pass, so no story may be in the
            // future or old enough to show a date.
            assertTrue(date, date.matches("\\d+ (minutes|hours?|days?) ago"));
            // Each row is built from the adapter directly, so rows off screen are checked too:
            // title, source name and relative time joined by ' | ', and the logo that sourceIdFor
            // picks.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(item.title + " | " + NewsFragment.extractSourceName(item.link) + " | " + date, Start.rowText(row));
            assertEquals(FeedUtils.sourceIdFor(item.link), shadowOf(((ImageView) row.findViewById(ResourceIds.story_image)).getDrawable()).getCreatedFromResId());
        }
        // nine selected sources (SLAM is off until ticked), eight items each once the future one
        // and the repeated one are dropped
        assertEquals(9 * 8, items.size());
        assertEquals(Set.of("espn.com", "cbssports.com", "sports.yahoo.com", "foxsports.com", "si.com", "fansided.com",
                "nypost.com", "basketballinsiders.com", "talkbasket.net"), sources(items));
    }

    /** The value at the path of the database stand-in. */
    public static Object read(String path) {
        // A one-element array lets the anonymous listener store its answer from inside a final
        // local.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The answer is delivered through the main looper, so it is idled briefly; a path with no
        // value and an answer that has not come both return null.
        idle(10);
        return value[0];
    }

    @Test
    public void aStoryExpandsAndCollapsesAndPullingDownReloads() throws Exception {
        MainActivity activity = launch();
        ListView list = Start.pageList(activity, 0);
        FeedItem first = (FeedItem) list.getAdapter().getItem(0);
        // The down arrow expands the first row to show the description and hides itself; the
        // collapse button reverses both.
        list.getChildAt(0).findViewById(R.id.white_arrow_down).performClick();
        idle(1000);
        Start.layout(activity);
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvDescription).getVisibility());
        assertEquals(first.description, ((TextView) row.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.white_arrow_down).getVisibility());
        row.findViewById(R.id.collapseIb).performClick();
        idle(1000);
        Start.layout(activity);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tvDescription).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.white_arrow_down).getVisibility());

        // A pull afterwards gives the same 72 stories as launch.
        assertEquals(72, pull(activity).size());
    }

    /** Pulls the News page down; a pull ends in the layout's listener once its spinner has slid down. */
    static List<FeedItem> pull(MainActivity activity) throws Exception {
        ListAdapter[] before = pages(activity);
        startPull(activity);
        // Only the News adapter is passed, so the wait ends when that page reloads.
        return reloaded(activity, new ListAdapter[]{before[0]});
    }

    static void startPull(MainActivity activity) throws Exception {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly,
        // skipping the drag gesture and the spinner's slide.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.news_swipe_refresh))).onRefresh();
    }

    @Test
    public void feedItemsWithoutALinkOrADateAreLeftOut() throws Exception {
        MainActivity activity = launch();
        // Of MiLB.com's ten items, the sixth has no link and the seventh no date; the first is
        // ahead of now and the fourth repeats a title.
        NewsFragment.singleFeedUrl = "https://www.milb.com/feed";
        List<FeedItem> items = pull(activity);
        // Ten items less the unlinked, undated, future and repeated ones leave six.
        assertEquals(6, items.size());
        ListView list = Start.pageList(activity, 0);
        for (int i = 0; i < items.size(); i++) {
            assertTrue(items.get(i).link.startsWith("https://www.milb.com/") && items.get(i).pubDate != null);
            assertTrue(Start.rowText(list.getAdapter().getView(i, null, list)).endsWith(" ago"));
        }
    }

    @Test
    public void openingAStorySendsItsLinkAndCountsTheClick() throws Exception {
        MainActivity activity = launch();
        ListView list = Start.pageList(activity, 0);
        FeedItem story = (FeedItem) list.getAdapter().getItem(1);
        // The database key is the title with . # $ [ ] and / removed, characters a Firebase key
        // may not contain.
        String key = story.title.replaceAll("[.#$\\[\\]/]", "");
        // The story starts at 4 clicks with a current timestamp, and an entry with timestamp 1
        // sits beside it.
        FirebaseDatabase.getInstance().getReference("trendingV2/" + key).setValue(Map.of("title", story.title, "clicks", 4, "timestamp", System.currentTimeMillis()));
        FirebaseDatabase.getInstance().getReference("trendingV2/old").setValue(Map.of("title", "old", "clicks", 9, "timestamp", 1));
        FirebaseDatabase.getInstance().getReference("allTime").removeValue();
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle(100);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(story.link, view.getDataString());
        // The click raises the count to 5, read back as a Long, copies the link into allTime and
        // removes the entry with the old timestamp.
        assertEquals(5L, read("trendingV2/" + key + "/clicks"));
        assertEquals(story.link, read("allTime/" + key + "/link"));
        assertEquals(null, read("trendingV2/old"));
    }

    @Test
    public void aStoryTappedWhileThePageReloadsIsTheStoryOpened() throws Exception {
        MainActivity activity = launch();
        ListView list = Start.pageList(activity, 0);
        FeedItem story = (FeedItem) list.getAdapter().getItem(1);
        ListAdapter[] before = pages(activity);
        startPull(activity);
        // The tap comes before the reload ends, so the opened link must be that of the story shown
        // when it was tapped.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        // A missing intent gives null, so the assert fails with a message instead of a
        // NullPointerException.
        assertEquals(story.link, view == null ? null : view.getDataString());
        // Waits for the reload to finish so it does not run on into the next test.
        reloaded(activity, new ListAdapter[]{before[0]});
    }

    @Test
    public void theFollowedFilterKeepsTheStoriesThatNameAFollowedName() throws Exception {
        MainActivity activity = launch();
        int all = stories(activity).size();
        // Two names are stored in the followedPlayers preferences under key before the filtered
        // page is shown.
        activity.getSharedPreferences("followedPlayers", 0).edit().putStringSet("key", Set.of("Lakers", "Heat")).commit();
        activity.showFragment(NewsFragment.newInstance(true, "", true));
        run(100);
        ListFragment found = (ListFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
        // Waits up to 200 steps of about 100 ms for the list page to get its adapter.
        for (int i = 0; i < 200 && found.getListAdapter() == null; i++)
            run(100);
        ListAdapter rows = found.getListAdapter();
        // The filter must keep some stories and drop some.
        assertTrue(rows.getCount() > 0 && rows.getCount() < all);
        for (int i = 0; i < rows.getCount(); i++) {
            FeedItem item = (FeedItem) rows.getItem(i);
            String text = (item.title + item.description).toLowerCase();
            // Each kept story names one of the two, case-insensitively, in its title or
            // description.
            assertTrue(text, text.contains("lakers") || text.contains("heat"));
        }
    }
}
