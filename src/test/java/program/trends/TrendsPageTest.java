package program.trends;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.drawable.ResourceIds;
import app.trends.FeedSettings;
import app.trends.OAuthToken;
import app.trends.Trend;
import program.Start;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static program.TrendingPageTest.launch;
import static program.TrendingPageTest.waitForNew;

/** Job 16 (Trends page) and the Twitter token it rests on. */
@RunWith(RobolectricTestRunner.class)
public class TrendsPageTest {

    /** The top trend of each place of the location spinner, in its order. */
    static final String[] TOP = {"1 | #NBAFinals | 312K", "1 | #WorldCup | 90K", "1 | Knicks | 64K",
            "1 | Lakers | 121K", "1 | Bears | 44K", "1 | Cowboys | 88K", "1 | Hurricane | 71K", "1 | Seahawks | 42K"};

    /** Picks a place; waits for its trends and for the Tweets page, which reloads with them. */
    static ListAdapter pick(MainActivity activity, int place) throws InterruptedException {
        // Taken first because the Tweets page reloads along with the trends.
        ListAdapter tweets = Start.pageList(activity, 1).getAdapter();
        // Page 0 is the Trends page.
        ListAdapter trends = program.TrendingPageTest.select(activity, ResourceIds.location_spinner, place, 0);
        waitForNew(activity, 1, tweets);
        return trends;
    }

    /** The page's load has ended: its progress bar is gone and its spinner stopped. */
    static void assertLoadEnded(MainActivity activity, int page) {
        // The list's parent is the swipe layout. The progress bar sits beside it in the swipe
        // layout's parent.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) Start.pageList(activity, page).getParent();
        assertEquals(View.GONE, ((View) swipe.getParent()).findViewById(ResourceIds.tweetProgressBar).getVisibility());
        assertFalse(swipe.isRefreshing());
    }

    static String row(MainActivity activity, ListAdapter trends, int position) {
        return Start.rowText(trends.getView(position, null, Start.pageList(activity, 0)));
    }

    @Test
    public void trendsOfEachPlaceByVolumeAndATapSearchesItOnTheNextPage() throws Exception {
        // A null token makes the next load request a new one.
        FeedSettings.oauthToken = null;
        MainActivity.locationIndex = 0;
        MainActivity activity = launch();
        ListAdapter trends = waitForNew(activity, 0, null);
        waitForNew(activity, 1, null);
        assertLoadEnded(activity, 0);
        // US: Game 7 and #WorldCup have no volume.
        assertEquals(8, trends.getCount());
        for (int place = 0; place < 8; place++) {
            if (place > 0)
                trends = pick(activity, place);
            assertEquals(TOP[place], row(activity, trends, 0));
            // Volumes never rise down the list.
            for (int i = 1; i < trends.getCount(); i++)
                assertTrue(((Trend) trends.getItem(i)).getTweetVolume() <= ((Trend) trends.getItem(i - 1)).getTweetVolume());
        }

        ListAdapter timelines = Start.pageList(activity, 1).getAdapter();
        ListView list = Start.pageList(activity, 0);
        // After the loop, trends holds the last place. This is its fourth row.
        assertEquals("4 | #NBAFinals | 15K", row(activity, trends, 3));
        trends.getView(3, null, list).performClick();
        shadowOf(getMainLooper()).idle();
        // The tap moves to the Tweets page and fills its search field.
        assertEquals(1, MainActivity.carouselPager.getCurrentItem());
        assertEquals("#NBAFinals", FeedSettings.searchView.getText().toString());
        ListAdapter found = waitForNew(activity, 1, timelines);
        for (int i = 0; i < found.getCount(); i++)
            assertTrue(found.getItem(i).toString().contains("#NBAFinals"));
    }

    @Test
    public void theTokenIsRequestedOnceAndAFailedRequestLeavesTheList() throws Exception {
        FeedSettings.oauthToken = null;
        MainActivity.locationIndex = 0;
        MainActivity activity = launch();
        waitForNew(activity, 0, null);
        waitForNew(activity, 1, null);
        OAuthToken token = FeedSettings.oauthToken;
        assertNotNull(token.access_token);
        ListAdapter canada = pick(activity, 1);
        // The same object after a second place: the token was not requested again.
        assertSame(token, FeedSettings.oauthToken);

        // The token expires: New York's trends are refused and Canada's stay.
        token.access_token = "expired";
        ListAdapter tweets = Start.pageList(activity, 1).getAdapter();
        program.TrendingPageTest.spinner(activity, ResourceIds.location_spinner).setSelection(2);
        waitForNew(activity, 1, tweets);
        // Waits up to about 10 seconds for the failure to be logged.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("exception: ").isEmpty(); i++)
            Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("exception: ").get(0).msg.contains("401"));
        // The same adapter: the refused load left Canada's list in place.
        assertSame(canada, Start.pageList(activity, 0).getAdapter());
        assertEquals(TOP[1], row(activity, canada, 0));
    }

    /** The user leaves the program and comes back to it. */
    static void comeBack(MainActivity activity) {
        // Activity's internal pause and resume steps, reached by reflection, as a return to the
        // program runs them.
        ReflectionHelpers.callInstanceMethod(activity, "performPause");
        ReflectionHelpers.callInstanceMethod(activity, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
    }

    @Test
    public void aReturnOfflineEndsTheVideosSpinnerAndOnlineReloadsEachPage() throws Exception {
        MainActivity activity = launch();
        ListAdapter[] shown = {waitForNew(activity, 0, null), waitForNew(activity, 1, null), waitForNew(activity, 2, null)};
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // A null active network reads as offline.
        network.setActiveNetworkInfo(null);
        comeBack(activity);
        shadowOf(getMainLooper()).idle();
        // Offline, the page's refresh spinner is stopped rather than left running.
        assertFalse(((SwipeRefreshLayout) Start.pageList(activity, 2).getParent()).isRefreshing());

        network.setActiveNetworkInfo(online);
        comeBack(activity);
        for (int page = 0; page < 3; page++)
            shown[page] = waitForNew(activity, page, shown[page]);
        // A second return while the first one's loads run: each page shows its list once.
        comeBack(activity);
        comeBack(activity);
        CountDownLatch done = new CountDownLatch(1);
        // Queued behind every earlier serial task, so the loads of both returns have run.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(60, TimeUnit.SECONDS));
        for (int page = 0; page < 3; page++) {
            // Same count: the repeated return did not show a list twice.
            assertEquals(shown[page].getCount(), waitForNew(activity, page, shown[page]).getCount());
            assertLoadEnded(activity, page);
        }
    }
}
