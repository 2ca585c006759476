/*
 * Drives a push message from arrival to the story page and back out, under Robolectric. A push is
 * started in FirebaseNotificationService with url, subject and title extras, and the posted
 * notification's content intent is fired. The activity it launches is reopened with open(), and
 * the follow button and notifications switch are then exercised. Their results are checked in
 * FollowingFragment.followedNames and in database paths keyed by MainActivity.fcmToken. Each test
 * clears followedNames first, so its assertions start from an empty set.
 */
package program;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.obbero.sharedcode.rssreader.firebase.FirebaseNotificationService;
import com.obbero.sharedcode.rssreader.fragments.FollowingFragment;
import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.obbero.sharedcode.rssreader.fragments.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.drawable.ResourceIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static program.FollowingTest.idle;
import static program.NewsPageTest.read;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * The story link carried by the push and the intent; the web view's last loaded URL must equal
     * it exactly.
     */
    private static final String URL = "https://www.espn.com/nba/story/_/id/1";

    /**
     * setup() runs the activity through create, start and resume. FollowingTest.idle() then lets
     * queued work finish, so the fragments and their views exist when the caller looks them up.
     */
    private static MainActivity open(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, so it suits only
     * text-bearing views such as the follow button.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pushNotificationOpensTheStoryWithFollowAndNotifications() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FollowingFragment.followedNames.clear();
        FollowingTest.launch();
        Intent push = new Intent(app, FirebaseNotificationService.class)
                .putExtra("url", URL).putExtra("subject", "Celtics").putExtra("title", "Celtics clinch the East");
        // Sends the push through onStartCommand with flags 0 and start id 1, as the system would
        // deliver it.
        Robolectric.buildService(FirebaseNotificationService.class, push).create().startCommand(0, 1);
        // Reads the notification posted under id 0; the service is expected to use that id.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Celtics", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Celtics clinch the East", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Robolectric records the activity that the PendingIntent starts instead of running it, so
        // the next line takes that intent and opens it.
        notification.contentIntent.send();
        MainActivity activity = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        WebViewFragment page = (WebViewFragment) FollowingTest.shown(activity);
        assertEquals(URL, shadowOf((WebView) page.getView().findViewById(ResourceIds.web_view)).getLastLoadedUrl());
        // While a story is shown, the carousel is hidden and the web view's action bar is shown.
        assertEquals(View.GONE, MainActivity.carouselPager.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.webviewActions).getVisibility());
        assertEquals("Celtics", text(activity, ResourceIds.subject));

        activity.findViewById(ResourceIds.followBtn).performClick();
        assertEquals("Unfollow", text(activity, ResourceIds.followBtn));
        assertTrue(FollowingFragment.followedNames.contains("Celtics"));
        SwitchCompat notifications = activity.findViewById(ResourceIds.notificationsSwitch);
        notifications.performClick();
        // The token keys both database paths: followersById/<token>/<name> and
        // followingLst/<name>/<token>. Switching notifications on writes true to both.
        String token = MainActivity.fcmToken;
        assertEquals(true, read("followersById/" + token + "/Celtics"));
        assertEquals(true, read("followingLst/Celtics/" + token));

        // Unfollowing also turns the switch off and deletes the followersById entry.
        activity.findViewById(ResourceIds.followBtn).performClick();
        assertEquals("Follow", text(activity, ResourceIds.followBtn));
        assertFalse(FollowingFragment.followedNames.contains("Celtics"));
        assertFalse(notifications.isChecked());
        assertNull(read("followersById/" + token + "/Celtics"));
    }

    @Test
    public void webPageReadsTheSubscriptionAndItsSwitchFollowsTheSubject() throws Exception {
        FollowingFragment.followedNames.clear();
        FollowingTest.launch();
        // The subscription is stored under the name as updateFollowing cleans it.
        String name = "DeShawn McAllister", key = "followersById/" + MainActivity.fcmToken + "/Deshawn Mcallister";
        // Subscribes before the page opens, so the page must read an existing subscription from
        // the database rather than create one.
        MainActivity.updateFollowing(true, name);
        MainActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("url", URL).putExtra("subject", name));
        SwitchCompat notifications = activity.findViewById(ResourceIds.notificationsSwitch);
        // The switch reflects the stored subscription, while the button still shows Follow because
        // followedNames was cleared and holds no name.
        assertTrue(notifications.isChecked());
        assertEquals("Follow", text(activity, ResourceIds.followBtn));

        // Turning the switch off removes the subscription and drops the name from the followed
        // list. Turning it on again restores both and flips the button to Unfollow, so the switch
        // drives the follow state.
        notifications.performClick();
        assertNull(read(key));
        assertFalse(FollowingFragment.followedNames.contains(name));
        notifications.performClick();
        assertEquals(true, read(key));
        assertTrue(FollowingFragment.followedNames.contains(name));
        assertEquals("Unfollow", text(activity, ResourceIds.followBtn));
        // The followed name is also persisted in the "followedPlayers" preferences under "key" and
        // appears as a checked row on the Following page.
        assertTrue(activity.getSharedPreferences("followedPlayers", 0).getStringSet("key", null).contains(name));
        FollowingFragment following = (FollowingFragment) FollowingTest.openRow(activity, "Following");
        assertTrue(((CheckBox) FollowingTest.followed(following).getChildAt(0).findViewById(ResourceIds.notifications_checkbox)).isChecked());
    }
}
