/*
 * Checks the services that a start of MainActivity sets off, by reading Robolectric's captured log
 * lines. Both ad requests, the screen tracking hit and the anonymous sign-in are checked. A second
 * test runs a full activity lifecycle while the interstitial is still null and expects it to stay
 * null.
 */
package program;

import android.content.Context;

import com.obbero.sharedcode.rssreader.fragments.AdFragment;
import com.obbero.sharedcode.rssreader.fragments.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.drawable.ResourceIds;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServicesAtStartTest {

    @Test
    public void startAsksForBothAdsTracksTheScreenAndSignsIn() throws Exception {
        MainActivity activity = FollowingTest.launch();
        // The static AdFragment.adView must be the banner view of this activity's layout.
        assertSame(activity.findViewById(ResourceIds.mopubAd), AdFragment.adView);
        List<String> logs = new ArrayList<>();
        // Each entry becomes "tag: msg" so whole lines can be matched. The first assertion prints
        // every line if it fails.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            logs.add(item.tag + ": " + item.msg);
        // A failure log can only follow a request, so each NO_FILL line shows that the banner and
        // the interstitial were both requested.
        assertTrue(logs.toString(), logs.contains("mopub: banner failed: NO_FILL"));
        assertTrue(logs.contains("mopub: interstitial failed code: NO_FILL"));
        assertTrue(logs.contains("Tracker: tracker UA-00000000-0 screen MainActivity hit {&t=screenview}"));
        assertTrue(logs.contains("FirebaseAuth: signInAnonymously"));
    }

    @Test
    public void anActivityClosedBeforeTheAdSdkIsReadyEndsCleanly() throws Exception {
        TrendingPageTest.launch();
        // Null stands for an interstitial that the ad SDK has not yet delivered when the activity
        // goes away.
        MainActivity.interstitialAd = null;
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()))
                .create().start().resume().pause().stop().destroy();
        assertNull(MainActivity.interstitialAd);
    }
}
