/*
 * Checks how the basketball program starts: its package name, its sport, its three carousel pages
 * and the one toolbar spinner shown on page 0. assertStart does the page and spinner checks for
 * any given page classes and spinner id.
 */
package program;

import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.obbero.sharedcode.rssreader.fragments.NewsFragment;
import com.obbero.sharedcode.rssreader.fragments.TrendingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.drawable.ResourceIds;
import app.trends.FeedSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SportsReaderTest {

    /** Checks the three pages and which of the four spinners the menu shows on page 0. */
    public static void assertStart(MainActivity activity, Class<?>[] pages, int visibleSpinner) {
        // Pages are looked up by the "android:switcher:<container id>:<position>" tag that
        // FragmentPagerAdapter gives them. If a page is absent, getClass() throws
        // NullPointerException.
        for (int i = 0; i < pages.length; i++)
            assertEquals(pages[i], activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + ResourceIds.carousel_container + ":" + i).getClass());
        Menu menu = ((Toolbar) activity.findViewById(ResourceIds.app_bar)).getMenu();
        // Exactly the item whose id equals visibleSpinner must be visible. An id outside these
        // four requires all four to be hidden.
        for (int id : new int[]{ResourceIds.sport_spinner, ResourceIds.categorySpinner,
                ResourceIds.trendingSpinner, ResourceIds.location_spinner})
            assertEquals(id == visibleSpinner, menu.findItem(id).isVisible());
    }

    @Test
    public void startsWithNewsTweetsAndTrendingPagesAndTheSportSpinner() throws Exception {
        // Start.launch creates the manifest's content providers before the activity, as a device
        // does.
        MainActivity activity = Start.launch();
        assertEquals("com.obbero.basketball.rssreader", MainActivity.packageName);
        assertEquals("basketball", MainActivity.sport);
        assertStart(activity, new Class<?>[]{NewsFragment.class, FeedSettings.class, TrendingFragment.class},
                ResourceIds.sport_spinner);
    }
}
