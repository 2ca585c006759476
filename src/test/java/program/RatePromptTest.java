/*
 * Tests the rate prompt kept by AppRater. It stores launch_count, date_firstlaunch and
 * dontshowagain in SharedPreferences named after the given prefix plus "apprater". A dialog
 * appears once a launch is counted at least two days after the first one, from the fifth launch
 * on, and stops for good once Rate is chosen or the don't-show box is ticked. The static
 * MainActivity.launchCounted flag decides whether a launch of the news page counts one more
 * launch.
 */
package program;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.drawable.ResourceIds;
import app.ui.AppRater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static program.FollowingTest.idle;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    /**
     * 172800000 ms = 2 × 24 × 60 × 60 × 1000, the wait before the first prompt.
     */
    private static final long TWO_DAYS = 172800000;

    @Test
    public void rateDialogShowsAfterTheNewsLoadsAndRateOpensTheStore() throws Exception {
        MainActivity.launchCounted = true; // the launches before, each counted once
        FollowingTest.launch();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.obbero.basketball.rssreaderapprater", 0);
        // A count of 4 and a first launch two days and one minute ago make the next counted launch
        // the fifth, already past the wait.
        prefs.edit().putLong("launch_count", 4).putLong("date_firstlaunch", System.currentTimeMillis() - TWO_DAYS - 60000).commit();
        // Cleared so that this second launch is counted and can show the dialog.
        MainActivity.launchCounted = false;
        FollowingTest.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Basketball News", ((TextView) dialog.findViewById(ResourceIds.tvTitle)).getText().toString());

        // Rate opens the store page for the app's package, closes the dialog and sets
        // dontshowagain so the prompt never returns.
        dialog.findViewById(ResourceIds.btnRate).performClick();
        idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.obbero.basketball.rssreader",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean("dontshowagain", false));
    }

    @Test
    public void appRaterAsksFromTheFifthLaunchTwoDaysOnUntilStopped() throws Exception {
        MainActivity.launchCounted = true; // the news page counts no launch here
        MainActivity activity = FollowingTest.launch();
        SharedPreferences prefs = activity.getSharedPreferences("rule.testapprater", 0);
        long start = System.currentTimeMillis();
        AppRater.appLaunched(activity, "rule.test", "Title");
        // The first call stamps date_firstlaunch with the current time.
        assertTrue(prefs.getLong("date_firstlaunch", 0) >= start);

        prefs.edit().putLong("date_firstlaunch", start - TWO_DAYS).commit();
        for (int launch = 2; launch <= 4; launch++)
            AppRater.appLaunched(activity, "rule.test", "Title");
        // Call five, with the first launch one minute short of two days, still shows nothing.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - TWO_DAYS + 60000).commit();
        AppRater.appLaunched(activity, "rule.test", "Title");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Exactly two days back: by the time AppRater reads the clock at least two days have
        // passed, so call six shows the dialog.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - TWO_DAYS).commit();
        AppRater.appLaunched(activity, "rule.test", "Title");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Declining without the box only closes this dialog; the next launch asks again.
        first.findViewById(ResourceIds.btnDontRate).performClick();
        assertFalse(first.isShowing());

        AppRater.appLaunched(activity, "rule.test", "Title");
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        ((CheckBox) second.findViewById(ResourceIds.cbDontShowAgain)).setChecked(true);
        second.findViewById(ResourceIds.btnDontRate).performClick();
        // With the box ticked, call eight shows no new dialog and counts no launch. That leaves 7
        // counted launches of the 8 calls.
        AppRater.appLaunched(activity, "rule.test", "Title");
        assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(7, prefs.getLong("launch_count", 0));
    }
}
