/*
 * Tests the sport spinner and the data loaded after the feeds. Choosing a sport must reload every
 * page with that sport's feeds. Once loading ends, MainActivity.followedPlayers fills the drawer's
 * search suggestions, and the story saved under newest/story must be a team story shown on the
 * news page.
 */
package program;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.FirebaseDatabase;
import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.obbero.sharedcode.rssreader.fragments.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.drawable.ResourceIds;
import app.feed.parse.FeedItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static program.NewsPageTest.idle;
import static program.NewsPageTest.launch;
import static program.NewsPageTest.stories;

@RunWith(RobolectricTestRunner.class)
public class SportTest {

    @Test
    public void theSportSpinnerReloadsThePagesWithThatSportsFeeds() throws Exception {
        MainActivity activity = launch();
        // The spinner is the action view of a toolbar menu item, not a view in the layout.
        Spinner sports = (Spinner) ((Toolbar) activity.findViewById(ResourceIds.app_bar)).getMenu()
                .findItem(ResourceIds.sport_spinner).getActionView();
        // The adapters are taken before the choice so NewsPageTest.reloaded can wait for new ones.
        ListAdapter[] before = NewsPageTest.pages(activity);
        sports.setSelection(0);
        List<FeedItem> items = NewsPageTest.reloaded(activity, before);
        assertEquals("football", MainActivity.sport);
        // The football feeds come from 7 distinct sources, and each item's link must contain
        // "/football/".
        assertEquals(7, NewsPageTest.sources(items).size());
        for (FeedItem item : items)
            assertTrue(item.link, item.link.contains("/football/"));
    }

    @Test
    public void afterTheFeedsLoadThePlayersFillTheSuggestionsAndATeamStoryIsKept() throws Exception {
        // Removing the node first means any story found there was written during this run.
        FirebaseDatabase.getInstance().getReference("newest").removeValue();
        MainActivity activity = launch();
        // Polls up to 100 times, idling and sleeping 100 ms each round, until followedPlayers is
        // set. If it never is, the suggestion check below fails.
        for (int i = 0; i < 100 && MainActivity.followedPlayers == null; i++) {
            idle(100);
            Thread.sleep(100);
        }
        ListAdapter names = ((AutoCompleteTextView) DrawerTest.openRow(activity, 0).findViewById(ResourceIds.actvSearch)).getAdapter();
        Set<Object> suggestions = new HashSet<>();
        for (int i = 0; i < names.getCount(); i++)
            suggestions.add(names.getItem(i));
        assertTrue(suggestions.containsAll(Arrays.asList("Stephen Curry", "Lakers")));

        // The kept story's label is its pubDate; some shown item must carry that date and match a
        // team.
        String kept = (String) NewsPageTest.read("newest/story/label");
        boolean found = false;
        for (FeedItem item : stories(activity))
            found |= item.pubDate.equals(kept) && !NewsFragment.matchTeam(item).isEmpty();
        assertTrue(kept, found);
    }
}
