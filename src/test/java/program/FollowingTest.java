/*
 * Tests the Following page: adding names, the notification tick, searching stories for the
 * followed names and unfollowing, plus the key cleaning of MainActivity.updateFollowing. Names
 * live in the static FollowingFragment.followedNames and in the followedPlayers preferences, and
 * ticks in two database indexes, followersById/token/name and followingLst/name/token. Tests clear
 * the list and the preferences before starting and check the database with read. Pages are opened
 * by tapping drawer rows found in the nav_drawer_items0 array, and waitUntil pumps the main looper
 * until a load has answered.
 */
package program;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.google.firebase.database.FirebaseDatabase;
import com.obbero.sharedcode.rssreader.fragments.FollowingFragment;
import com.obbero.sharedcode.rssreader.fragments.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.drawable.ArrayIds;
import app.drawable.ResourceIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static program.NewsPageTest.read;

@RunWith(RobolectricTestRunner.class)
public class FollowingTest {

    public static void idle() {
        // Runs every task already posted to the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 100 ms make the 20-second limit; the assert after the loop turns a timeout
        // into a test failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps the drawer row of that name and returns the page it shows over the carousel. */
    public static Fragment openRow(MainActivity activity, String name) {
        opening(activity, name);
        idle();
        return shown(activity);
    }

    /** Taps the drawer row of that name and starts its page, before anything the page asked for has answered. */
    public static Fragment opening(MainActivity activity, String name) {
        // The row index is the name's place in the drawer's string array; a name not in it gives
        // -1.
        int row = Arrays.asList(activity.getResources().getStringArray(ArrayIds.nav_drawer_items0)).indexOf(name);
        MainActivity.navDrawerList.performItemClick(null, row, row);
        // Runs the fragment transaction now so the page is attached and can be returned before the
        // looper runs.
        activity.getSupportFragmentManager().executePendingTransactions();
        return shown(activity);
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
    }

    /** The list of a list page once a load has given it a new adapter. */
    public static ListView loaded(MainActivity activity, ListFragment page, ListAdapter before) throws InterruptedException {
        // A null adapter means nothing has loaded; comparing with before makes only a new adapter
        // count as a load.
        waitUntil(() -> page.getListAdapter() != null && page.getListAdapter() != before);
        // Layout attaches the rows so getChildAt works on the returned list.
        Start.layout(activity);
        return page.getListView();
    }

    /**
     * Starts the program as in a new process (the menu's spinners swallow their first report)
     * once the tweet loads of earlier starts have ended (they run one at a time and share one
     * list), and lets its news and tweets load.
     */
    public static MainActivity launch() throws Exception {
        MainActivity activity = TrendingPageTest.launch();
        // Waits up to 20 seconds each for rows on the first and the second page.
        Start.waitForRows(activity, 0, 20000);
        Start.waitForRows(activity, 1, 20000);
        return activity;
    }

    /** Starts the program with no followed names and opens Following. */
    private static FollowingFragment openFollowing() throws Exception {
        // Clears both the static list and the stored preferences, since the page would read names
        // back from either; commit writes before launch reads.
        FollowingFragment.followedNames.clear();
        RuntimeEnvironment.getApplication().getSharedPreferences("followedPlayers", 0).edit().clear().commit();
        return (FollowingFragment) openRow(launch(), "Following");
    }

    private static void add(FollowingFragment page, String name) {
        ((TextView) page.getView().findViewById(ResourceIds.autoCompleteTextView)).setText(name);
        // The add button takes the text field's current contents; idle lets the row appear.
        page.getView().findViewById(ResourceIds.btnAddFollowing).performClick();
        idle();
    }

    static ListView followed(FollowingFragment page) {
        // Lays out first so the list's rows exist as children.
        Start.layout(page.getActivity());
        return page.getView().findViewById(ResourceIds.followingLV);
    }

    @Test
    public void followingAddsTicksSearchesAndUnfollowsNames() throws Exception {
        // Removing followersById means no tick from an earlier run is read back.
        FirebaseDatabase.getInstance().getReference("followersById").removeValue();
        FollowingFragment page = openFollowing();
        MainActivity activity = (MainActivity) page.getActivity();
        assertEquals("Following", activity.getSupportActionBar().getTitle());
        add(page, "lAKERS");
        add(page, "sun");
        ListView list = followed(page);
        // Two entries give one row: the mixed-case name is stored with only its first letter upper
        // case, and the second entry is not added.
        assertEquals(1, list.getChildCount());
        assertEquals("Lakers | Notify", Start.rowText(list.getChildAt(0)));
        list.getChildAt(0).findViewById(ResourceIds.notifications_checkbox).performClick();
        String token = MainActivity.fcmToken;
        // One tick writes both indexes under the device token.
        assertEquals(true, read("followersById/" + token + "/Lakers"));
        assertEquals(true, read("followingLst/Lakers/" + token));

        // The next start reads the names from preferences and the ticks from the database.
        FollowingFragment.followedNames.clear();
        activity = launch();
        page = (FollowingFragment) openRow(activity, "Following");
        assertTrue(((CheckBox) followed(page).getChildAt(0).findViewById(ResourceIds.notifications_checkbox)).isChecked());

        page.getView().findViewById(ResourceIds.btnSearchFollowing).performClick();
        idle();
        // The search shows a story list over the page; before is null so any loaded adapter
        // counts.
        ListView stories = loaded(activity, (ListFragment) shown(activity), null);
        assertTrue(stories.getChildCount() > 0);
        for (int i = 0; i < stories.getChildCount(); i++)
            assertTrue(Start.rowText(stories.getChildAt(i)).contains("Lakers"));

        activity.onBackPressed();
        idle();
        page = (FollowingFragment) shown(activity);
        followed(page).getChildAt(0).findViewById(ResourceIds.unfollow_button).performClick();
        assertEquals(0, followed(page).getChildCount());
        assertNull(read("followersById/" + token + "/Lakers"));
        // Unfollowing removes the token from both indexes, and the name's followingLst entry goes
        // away entirely because it had one follower.
        assertNull(read("followingLst/Lakers"));
        SharedPreferences prefs = activity.getSharedPreferences("followedPlayers", 0);
        // The stored set is left empty rather than removed.
        assertEquals(Collections.emptySet(), prefs.getStringSet("key", null));
    }

    /** The database answers the page late: after a name was added, or after the page was left. */
    @Test
    public void aLateDatabaseAnswerKeepsANameAddedAndPassesAPageLeft() throws Exception {
        FollowingFragment.followedNames.clear();
        RuntimeEnvironment.getApplication().getSharedPreferences("followedPlayers", 0).edit().clear().commit();
        MainActivity activity = launch();
        // opening returns before the database answers, so the add and both back presses happen
        // while its reads are pending.
        FollowingFragment page = (FollowingFragment) opening(activity, "Following");
        add(page, "lAKERS");
        assertEquals("Lakers | Notify", Start.rowText(followed(page).getChildAt(0)));
        activity.onBackPressed();
        opening(activity, "Following");
        activity.onBackPressed();
        idle();
        // After the late answers arrive with no page shown, the carousel must be visible again.
        assertEquals(android.view.View.VISIBLE, MainActivity.carouselPager.getVisibility());
    }

    @Test
    public void searchForNamesNoStoryMentionsSaysNoStoriesFound() throws Exception {
        FollowingFragment page = openFollowing();
        add(page, "Nobody Atall");
        page.getView().findViewById(ResourceIds.btnSearchFollowing).performClick();
        // A name no story mentions ends in a toast rather than an empty list.
        waitUntil(() -> "No stories found...".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateFollowingCleansTheKeyAndWritesBothIndexes() throws Exception {
        launch();
        String token = MainActivity.fcmToken;
        // The key is cleaned before writing: dots become &, quotes are dropped and words are
        // capitalized fully, so j.r. turns into J&r& in the key.
        MainActivity.updateFollowing(true, "j.r. \"SMITH\"");
        assertEquals(true, read("followersById/" + token + "/J&r& Smith"));
        assertEquals(true, read("followingLst/J&r& Smith/" + token));
        // A differently written form of the same name cleans to the same key, so it removes the
        // entries written above.
        MainActivity.updateFollowing(false, "J.R. Smith");
        assertNull(read("followersById/" + token + "/J&r& Smith"));
        assertNull(read("followingLst/J&r& Smith"));
    }
}
