/*
 * Drives the navigation drawer of MainActivity under Robolectric and checks what each kind of row
 * does: search, source ticks and selection, the custom feed, the theme switch, outside intents and
 * full-screen pages. Helpers open the drawer with openDrawer, step its frames with run, and then
 * read rows from the static navDrawerList. Most tests take the two page adapters with pages before
 * an action and wait in reloaded until both change. The tests share static state in MainActivity
 * and NavDrawerAdapter, so each starts from launch, which resets it.
 */
package program;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.google.firebase.database.FirebaseDatabase;
import com.obbero.sharedcode.rssreader.fragments.FollowingFragment;
import com.obbero.sharedcode.rssreader.fragments.LeaderFragment;
import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.obbero.sharedcode.rssreader.fragments.NavItem;
import com.obbero.sharedcode.rssreader.fragments.StandingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;

import app.shared.core.R;
import app.drawable.ResourceDrawables;
import app.drawable.ResourceIds;
import app.feed.parse.FeedItem;
import app.ui.NavDrawerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static program.NewsPageTest.idle;
import static program.NewsPageTest.launch;
import static program.NewsPageTest.pages;
import static program.NewsPageTest.reloaded;
import static program.NewsPageTest.run;
import static program.NewsPageTest.sources;
import static program.NewsPageTest.stories;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /** Opens the drawer as a swipe does and returns its row at the position. */
    public static View openRow(MainActivity activity, int position) throws InterruptedException {
        // The list has no children until a layout pass, so layout runs before opening and again
        // after the half-second slide, when the rows are attached.
        Start.layout(activity);
        MainActivity.drawerLayout.openDrawer(MainActivity.navDrawerList);
        run(500);
        Start.layout(activity);
        // getChildAt counts attached children, so position matches an adapter position only while
        // the list is scrolled to its top.
        return MainActivity.navDrawerList.getChildAt(position);
    }

    /** Opens the drawer row's full-screen page and lets its content load (the content is not this test's). */
    public static Fragment openScreen(MainActivity activity, String row) throws InterruptedException {
        // Clicks by adapter position with no view; the position comes from rowOf, which gives -1
        // when no row has that title.
        MainActivity.navDrawerList.performItemClick(null, rowOf(row), 0);
        run(100);
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
        // A list page that has not loaded yet has no adapter, so this waits up to 100 rounds of
        // 100 ms; any other kind of page is returned at once.
        for (int i = 0; i < 100 && screen instanceof ListFragment && ((ListFragment) screen).getListAdapter() == null; i++)
            run(100);
        return screen;
    }

    public static int rowOf(String title) {
        ListAdapter rows = MainActivity.navDrawerList.getAdapter();
        for (int i = 0; i < rows.getCount(); i++)
            if (((NavItem) rows.getItem(i)).title.equals(title))
                return i;
        // -1 means no row carries that title, which lets a test assert that a row is hidden.
        return -1;
    }

    /** Types the text and presses Enter. */
    public static void type(View field, String text) {
        ((TextView) field).setText(text);
        // Only the ACTION_DOWN event is sent, so the field must act on the press of Enter alone.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Types the text and presses the soft keyboard's action key, which sends no key event. */
    static void typeAndAct(View field, String text, int action) {
        ((TextView) field).setText(text);
        ((TextView) field).onEditorAction(action);
    }

    @Test
    public void searchRowFiltersByTheTypedWordsAndAnEmptySearchLoadsAll() throws Exception {
        MainActivity activity = launch();
        List<FeedItem> all = stories(activity);
        // The search word is the first word of the first story's title, lowercased, so it matches
        // at least that story; the check below looks for it in title plus description,
        // case-insensitively.
        String word = all.get(0).title.split(" ")[0].toLowerCase();
        ListAdapter[] before = pages(activity);
        type(openRow(activity, 0).findViewById(ResourceIds.actvSearch), word);
        List<FeedItem> found = reloaded(activity, before);
        // The filter must both keep something and drop something, otherwise a search that ignored
        // the word would pass.
        assertTrue(found.size() > 0 && found.size() < all.size());
        for (FeedItem item : found)
            assertTrue(item.title, (item.title + item.description).toLowerCase().contains(word));

        before = pages(activity);
        // An empty search sent through the keyboard's search action must bring back every story
        // that launch showed.
        typeAndAct(openRow(activity, 0).findViewById(ResourceIds.actvSearch), "", EditorInfo.IME_ACTION_SEARCH);
        assertEquals(all.size(), reloaded(activity, before).size());
    }

    @Test
    public void aSourceRowShowsThatSourceAloneAndCustomShowsTheTypedFeed() throws Exception {
        MainActivity activity = launch();
        ListAdapter[] before = pages(activity);
        // Clicking a source row shows only that source's host and leaves the chosen sport
        // unchanged.
        openRow(activity, rowOf("ESPN")).performClick();
        assertEquals(Set.of("espn.com"), sources(reloaded(activity, before)));
        assertEquals("basketball", MainActivity.sport);

        before = pages(activity);
        View custom = openRow(activity, rowOf("Custom")).findViewById(ResourceIds.custom_searchbar_container);
        // The custom row takes a feed URL from its own search field, submitted with the go action.
        typeAndAct(custom.findViewById(ResourceIds.actvSearch), "https://www.mlbtraderumors.com/feed", EditorInfo.IME_ACTION_GO);
        assertEquals(Set.of("mlbtraderumors.com"), sources(reloaded(activity, before)));
        // Waits three more seconds and checks again, so a later load that replaced the custom feed
        // with the selected sources would fail here.
        run(3000);
        assertEquals(Set.of("mlbtraderumors.com"), sources(stories(activity)));
    }

    @Test
    public void untickingASourceDropsItsFeedOnceTheDrawerClosesAndTickingAddsOne() throws Exception {
        MainActivity activity = launch();
        assertTrue(sources(stories(activity)).contains("espn.com"));
        View espn = openRow(activity, rowOf("ESPN"));
        // The row's logo is compared by the drawable resource it was created from, read through
        // Robolectric's shadow.
        assertEquals(ResourceDrawables.espn, shadowOf(((ImageView) espn.findViewById(ResourceIds.logo)).getDrawable()).getCreatedFromResId());
        ((CheckBox) espn.findViewById(ResourceIds.storyCheckBox)).setChecked(false);
        ((CheckBox) MainActivity.navDrawerList.getChildAt(rowOf("SLAM")).findViewById(ResourceIds.storyCheckBox)).setChecked(true);
        ListAdapter[] before = pages(activity);
        // Ticks alone change nothing; the news reloads only when the drawer closes, so before is
        // taken just ahead of closing.
        MainActivity.drawerLayout.closeDrawer(MainActivity.navDrawerList);
        Set<String> shown = sources(reloaded(activity, before));
        assertFalse(shown.contains("espn.com"));
        assertTrue(shown.contains("slamonline.com"));
        // Reopening the drawer must show the unticked state kept.
        assertFalse(((CheckBox) openRow(activity, rowOf("ESPN")).findViewById(ResourceIds.storyCheckBox)).isChecked());
    }

    @Test
    public void themeSwitchRecreatesTheActivityInTheOtherThemeAndKeepsTheChoice() throws Exception {
        MainActivity activity = launch();
        // The light color is saved first so the end of the test can check that switching back
        // restores it.
        int light = NavDrawerAdapter.actionBarColor;
        ((SwitchCompat) openRow(activity, rowOf("Theme")).findViewById(ResourceIds.themeSwitch)).setChecked(true);
        idle(1000);
        // Switching the theme recreates the activity; the static carouselPager then belongs to the
        // new one, so its context is the recreated activity.
        MainActivity dark = (MainActivity) MainActivity.carouselPager.getContext();
        assertNotSame(activity, dark);
        assertEquals(dark.getResources().getColor(R.color.actionsBgDark), NavDrawerAdapter.actionBarColor);
        // The choice is stored as isDarkTheme in the theme preferences, which the next start
        // reads.
        assertTrue(dark.getSharedPreferences("theme", 0).getBoolean("isDarkTheme", false));
        run(2000);
        assertEquals("basketball", MainActivity.sport);
        // The switch in the recreated activity's drawer must show the stored choice.
        SwitchCompat themeSwitch = openRow(dark, rowOf("Theme")).findViewById(ResourceIds.themeSwitch);
        assertTrue(themeSwitch.isChecked());
        themeSwitch.setChecked(false);
        idle(1000);
        assertEquals(light, NavDrawerAdapter.actionBarColor);
    }

    @Test
    public void shareRateAndWebsiteRowsSendTheirIntents() throws Exception {
        // The website row depends on the website value in the database: with it removed, launch
        // builds a drawer without the row, and after it is set a second launch shows it.
        FirebaseDatabase.getInstance().getReference("website").removeValue();
        launch();
        assertEquals(-1, rowOf("Check out our website!"));
        FirebaseDatabase.getInstance().getReference("website").setValue("https://example.com/");
        MainActivity activity = launch();
        ListView drawer = MainActivity.navDrawerList;

        drawer.performItemClick(null, rowOf("Check out our website!"), 0);
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://example.com/", site.getDataString());

        drawer.performItemClick(null, rowOf("Share"), 0);
        // Share starts a chooser, so the send intent is the EXTRA_INTENT of the started intent
        // rather than the started intent itself.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.obbero.basketball.rssreader&hl=en_US",
                share.getStringExtra(Intent.EXTRA_TEXT));

        drawer.performItemClick(null, rowOf("Rate"), 0);
        // getNextStartedActivity hands out intents in the order they were started, so each click
        // is checked right after it.
        assertEquals("market://details?id=com.obbero.basketball.rssreader", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void followingStandingsAndStatLeadersOpenTheirScreens() throws Exception {
        MainActivity activity = launch();
        Object[][] rows = {{"Following", FollowingFragment.class}, {"Standings", StandingsFragment.class},
                {"Stat Leaders", LeaderFragment.class}};
        for (Object[] row : rows) {
            assertEquals(row[1], openScreen(activity, (String) row[0]).getClass());
            // A full-screen page hides the carousel and back must show it again, for each row in
            // turn.
            assertEquals(View.GONE, MainActivity.carouselPager.getVisibility());
            activity.onBackPressed();
            idle(1000);
            assertEquals(View.VISIBLE, MainActivity.carouselPager.getVisibility());
        }
    }
}
