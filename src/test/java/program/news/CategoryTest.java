/*
 * Tests the news page's category spinner, which sets both the loaded feeds and the source rows in
 * the drawer. The tests check that unticked sources are kept per category, including through the
 * theme switch that recreates the activity. They also check that one failing feed doesn't stop the
 * rest, and the back and share buttons of a full-screen page. Each step that changes the feeds
 * takes the page adapters first and hands them to NewsPageTest.reloaded, then reads the stories
 * returned.
 */
package program.news;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.obbero.sharedcode.rssreader.fragments.NavItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Set;

import app.drawable.ResourceIds;
import app.feed.parse.FeedItem;
import app.shared.core.R;
import program.DrawerTest;
import program.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static program.DrawerTest.openRow;
import static program.DrawerTest.rowOf;
import static program.NewsPageTest.idle;
import static program.NewsPageTest.launch;
import static program.NewsPageTest.pages;
import static program.NewsPageTest.reloaded;
import static program.NewsPageTest.sources;
import static program.NewsPageTest.stories;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    static List<FeedItem> selectCategory(MainActivity activity, int position) throws InterruptedException {
        // These are the adapters shown before the change, for reloaded to compare against.
        ListAdapter[] before = pages(activity);
        ((Spinner) ((Toolbar) activity.findViewById(ResourceIds.app_bar)).getMenu().findItem(ResourceIds.categorySpinner)
                .getActionView()).setSelection(position);
        return reloaded(activity, before);
    }

    /** Unticks the drawer's first source and closes the drawer. */
    static List<FeedItem> untickFirstSource(MainActivity activity) throws InterruptedException {
        ((CheckBox) openRow(activity, 1).findViewById(ResourceIds.storyCheckBox)).setChecked(false);
        // Taken after unticking but before closeDrawer, the step after which the test waits for
        // the reload.
        ListAdapter[] before = pages(activity);
        MainActivity.drawerLayout.closeDrawer(MainActivity.navDrawerList);
        return reloaded(activity, before);
    }

    @Test
    public void theCategorySpinnerSwitchesTheFeedsAndTheDrawersSources() throws Exception {
        MainActivity activity = launch();
        assertEquals(Set.of("cnet.com", "arstechnica.com", "wired.com", "engadget.com", "gizmodo.com", "techradar.com",
                "digitaltrends.com"), sources(selectCategory(activity, 2)));
        // Drawer row 1 holds the category's first source and row 7 its seventh and last, so row 0
        // is not a source row.
        assertEquals("CNET", ((NavItem) MainActivity.navDrawerList.getAdapter().getItem(1)).title);
        assertEquals("Digital Trends", ((NavItem) MainActivity.navDrawerList.getAdapter().getItem(7)).title);
        assertEquals(Set.of("bbc.co.uk", "reuters.com", "aljazeera.com", "theguardian.com", "rt.com", "rss.cnn.com"),
                sources(selectCategory(activity, 1)));
        assertEquals("BBC News", ((NavItem) MainActivity.navDrawerList.getAdapter().getItem(1)).title);
    }

    @Test
    public void untickedSourcesAreKeptPerCategoryAcrossATheme() throws Exception {
        MainActivity activity = launch();
        // dailycaller.com is the first source of the starting category, index 0.
        assertFalse(sources(untickFirstSource(activity)).contains("dailycaller.com"));
        // Unticking in category 0 leaves category 1's first source, bbc.co.uk, ticked.
        assertTrue(sources(selectCategory(activity, 1)).contains("bbc.co.uk"));
        assertFalse(sources(untickFirstSource(activity)).contains("bbc.co.uk"));

        ((SwitchCompat) openRow(activity, rowOf("Theme")).findViewById(ResourceIds.themeSwitch)).setChecked(true);
        idle(1000);
        // The old reference is read before the assignment, so this proves the pager now belongs to
        // a different activity.
        assertNotSame(activity, activity = (MainActivity) MainActivity.carouselPager.getContext());
        Start.waitForRows(activity, 0, 30000);
        Start.waitForRows(activity, 1, 20000);
        // The chosen category survives the new activity because it is kept in a static field.
        assertEquals(1, MainActivity.categoryIndex);
        List<FeedItem> world = stories(activity);
        assertTrue(sources(world).contains("reuters.com"));
        // BBC stays unticked in category 1 after the theme change.
        assertFalse(sources(world).contains("bbc.co.uk"));

        assertFalse(sources(selectCategory(activity, 0)).contains("dailycaller.com"));
        // Back in category 0, the drawer still shows its first source unticked.
        assertFalse(((CheckBox) openRow(activity, 1).findViewById(ResourceIds.storyCheckBox)).isChecked());
    }

    @Test
    public void aFeedThatFailsLeavesTheOthersWithTheirDates() throws Exception {
        // The default ProxySelector is JVM-wide, so the finally block restores it for the tests
        // that follow.
        ProxySelector normal = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // nothing listens on port 9: the connection to this one site fails
                return List.of(uri.getHost().equals("dailycaller.com")
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            MainActivity activity = launch();
            Set<String> shown = sources(stories(activity));
            // The twelve other sources still load and show.
            assertEquals(12, shown.size());
            assertFalse(shown.contains("dailycaller.com"));
            // The failure must not leave the pull-to-refresh indicator spinning.
            assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.news_swipe_refresh)).isRefreshing());
            ListView list = Start.pageList(activity, 0);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                String date = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtDate)).getText().toString();
                // Dates read as relative ages, such as "5 minutes ago", "1 hour ago" or "3 days
                // ago".
                assertTrue(date, date.matches("\\d+ (minutes|hours?|days?) ago"));
            }
        } finally {
            ProxySelector.setDefault(normal);
        }
    }

    @Test
    public void aFullScreenPageHasTheBackButtonAndTheShareButtonSharesTheListing() throws Exception {
        MainActivity activity = launch();
        DrawerTest.openScreen(activity, "Stat Leaders");
        // The full-screen page shows the back button.
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.back_btn_container).getVisibility());
        activity.findViewById(ResourceIds.shareBtn).performClick();
        // Intent.createChooser puts the actual send intent in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.conservativenewstwo&hl=en_US",
                share.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(ResourceIds.back_btn).performClick();
        // Gives the back step time to restore the pages.
        idle(1000);
        assertEquals(View.VISIBLE, MainActivity.carouselPager.getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResourceIds.back_btn_container).getVisibility());
        // Back brings the News title back.
        assertEquals("News", activity.getSupportActionBar().getTitle());
    }
}
