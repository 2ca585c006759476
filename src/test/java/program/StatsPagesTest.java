/*
 * Tests the Standings and Stat Leaders pages reached from the drawer. select changes a page's
 * spinner and waits through its loading dialog for a new adapter. cells splits a row into its
 * texts, and tapFirstRow checks the search that a row tap starts. Further tests turn a page during
 * loading, rebuild it with its static choice cleared, and feed it a non-JSON response through a
 * default ResponseCache.
 */
package program;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.ListFragment;

import com.obbero.sharedcode.rssreader.fragments.LeaderFragment;
import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.obbero.sharedcode.rssreader.fragments.StandingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.SecureCacheResponse;
import java.net.URI;
import java.net.URLConnection;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.drawable.ResourceIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static program.FollowingTest.idle;
import static program.FollowingTest.loaded;
import static program.FollowingTest.openRow;

@RunWith(RobolectricTestRunner.class)
public class StatsPagesTest {

    /**
     * Start.rowText joins the non-empty texts of a row with " | ", so the regex escapes the bar.
     * Because empty texts are skipped, an empty cell shifts the later indexes left.
     */
    private static String[] cells(ListView list, int row) {
        return Start.rowText(list.getChildAt(row)).split(" \\| ");
    }

    /**
     * The adapter and latest dialog are taken before the selection. A different latest dialog
     * marks the start of the load. After checking that the rows on screen match the adapter, it
     * waits until FollowingTest.loaded sees an adapter other than the one before.
     */
    private static ListView select(MainActivity activity, ListFragment page, int spinnerId, int position) throws Exception {
        Spinner spinner = page.getView().findViewById(spinnerId);
        Object before = page.getListAdapter();
        Dialog shown = ShadowDialog.getLatestDialog();
        spinner.setSelection(position);
        // while the choice loads, the rows on screen are the rows of the list's adapter
        FollowingTest.waitUntil(() -> ShadowDialog.getLatestDialog() != shown);
        ListView list = page.getListView();
        for (int i = 0; i < list.getChildCount(); i++)
            assertEquals(Start.rowText(list.getChildAt(i)), Start.rowText(list.getAdapter().getView(i, null, list)));
        return loaded(activity, page, (android.widget.ListAdapter) before);
    }

    private static String tapFirstRow(ListView list) {
        // A tap must start an ACTION_VIEW intent; its data string is the search URL that is
        // returned.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        return search.getDataString();
    }

    @Test
    public void standingsShowEastAndWestAndATapSearchesTheTeam() throws Exception {
        MainActivity activity = FollowingTest.launch();
        ListFragment page = (ListFragment) openRow(activity, "Standings");
        ListView east = loaded(activity, page, null);
        assertEquals("Standings", activity.getSupportActionBar().getTitle());
        // Each conference lists 15 teams. The trim drops whitespace around the first row's joined
        // text.
        assertEquals(15, east.getAdapter().getCount());
        assertEquals("x 1 | Toronto Raptors | 61 - 12  (0.836) | -", Start.rowText(east.getChildAt(0)).trim());
        assertEquals("x 2 | Philadelphia 76ers | 50 - 23  (0.685) | - 11", Start.rowText(east.getChildAt(1)));
        // Only clinched teams carry the mark; the teams out of the eight playoff spots have not.
        for (int i = 8; i < 15; i++)
            assertFalse(Start.rowText(east.getAdapter().getView(i, null, east)).startsWith("x"));

        // Position 1 of the standings spinner is the West; position 0 was loaded on opening.
        ListView west = select(activity, page, ResourceIds.nba_standings_spinner, 1);
        assertEquals(15, west.getAdapter().getCount());
        assertEquals("x 2 | Golden State Warriors | 59 - 13  (0.819) | - 2.5", Start.rowText(west.getChildAt(1)));
        assertEquals("http://www.google.com/m/search?q=Houston Rockets", tapFirstRow(west));
    }

    /** Every category lists players ranked by the value the page shows, so the value is read from that category's column. */
    @Test
    public void statLeadersListEachCategoryByItsColumnAndATapSearchesThePlayer() throws Exception {
        MainActivity activity = FollowingTest.launch();
        ListFragment page = (ListFragment) openRow(activity, "Stat Leaders");
        ListView list = loaded(activity, page, null);
        assertEquals("League Leaders", activity.getSupportActionBar().getTitle());
        Spinner spinner = page.getView().findViewById(ResourceIds.nba_leaders_spinner);
        // Category 0 is loaded on opening, so select runs only from the second category on.
        for (int category = 0; category < spinner.getCount(); category++) {
            if (category > 0)
                list = select(activity, page, ResourceIds.nba_leaders_spinner, category);
            assertEquals("1", cells(list, 0)[0]);
            for (int row = 0; row < list.getChildCount(); row++) {
                String[] cells = cells(list, row);
                // Each row has four cells: rank, player name, three-letter team, value. Each value
                // must be no greater than the row above, so the list is ranked by the shown
                // column.
                assertEquals(4, cells.length);
                assertTrue(cells[2].matches("[A-Z]{3}"));
                if (row > 0)
                    assertTrue(spinner.getSelectedItem() + " row " + row,
                            Double.parseDouble(cells[3]) <= Double.parseDouble(cells(list, row - 1)[3]));
            }
        }
        // The search uses the first row's name cell.
        assertEquals("http://www.google.com/m/search?q=" + cells(list, 0)[1], tapFirstRow(list));
    }

    /** A page turned while it loads, and one the system brings back in a new process, each load their list. */
    @Test
    public void aPageTurnedWhileLoadingOrRestoredInANewProcessLoadsItsList() throws Exception {
        MainActivity activity = FollowingTest.launch();
        for (String row : new String[]{"Standings", "Stat Leaders"}) {
            // opening starts the page without waiting, so the dialog taken next is its loading
            // dialog.
            FollowingTest.opening(activity, row);
            Dialog loading = ShadowDialog.getLatestDialog();
            for (int turn = 0; turn < 2; turn++) {
                if (turn == 1) {
                    // The second turn clears both static choices, as a new process would, so the
                    // page must load without them.
                    ReflectionHelpers.setStaticField(StandingsFragment.class, "conference", null);
                    ReflectionHelpers.setStaticField(LeaderFragment.class, "category", null);
                }
                activity.recreate();
                idle();
                // recreate replaces the activity, and the pager's context is the new one.
                activity = (MainActivity) MainActivity.carouselPager.getContext();
                ListView list = loaded(activity, (ListFragment) FollowingTest.shown(activity), null);
                assertTrue(row + " " + turn, list.getAdapter().getCount() > 0);
            }
            // After both turns, the first loading dialog must be closed.
            assertFalse(loading.isShowing());
            activity.onBackPressed();
            idle();
        }
    }

    @Test
    public void aResponseThatFailsToParseLeavesEachListEmptyAndClosesTheLoading() throws Exception {
        MainActivity activity = FollowingTest.launch();
        // A default ResponseCache is consulted before the network, so matching requests receive
        // the canned page. It is reset to null in finally so that later tests reach the network.
        ResponseCache.setDefault(notJsonFromNba());
        try {
            for (String row : new String[]{"Standings", "Stat Leaders"}) {
                ListView list = loaded(activity, (ListFragment) openRow(activity, row), null);
                assertEquals(0, list.getAdapter().getCount());
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                activity.onBackPressed();
                idle();
            }
        } finally {
            ResponseCache.setDefault(null);
        }
    }

    /** Answers the NBA hosts, before they are asked, with a page that is not JSON, as a failing service does. */
    private static ResponseCache notJsonFromNba() {
        return new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                // Returning null for other hosts lets those requests go to the network; only hosts
                // containing "nba" get the canned answer.
                return !uri.getHost().contains("nba") ? null : new SecureCacheResponse() {
                    @Override
                    public Map<String, List<String>> getHeaders() {
                        Map<String, List<String>> status = new HashMap<>();
                        // URLConnection keeps the status line under the null header key, so a 200
                        // makes the body look like a normal reply.
                        status.put(null, Collections.singletonList("HTTP/1.1 200 OK"));
                        return status;
                    }

                    @Override
                    public InputStream getBody() {
                        // A body that is not JSON makes parsing fail, leaving each list empty and
                        // the loading dialog closed.
                        return new ByteArrayInputStream("<html>Service Unavailable</html>".getBytes());
                    }

                    @Override
                    public String getCipherSuite() {
                        return "TLS_AES_128_GCM_SHA256";
                    }

                    @Override
                    public List<Certificate> getLocalCertificateChain() {
                        return null;
                    }

                    @Override
                    public List<Certificate> getServerCertificateChain() {
                        return Collections.emptyList();
                    }

                    @Override
                    public Principal getPeerPrincipal() {
                        return null;
                    }

                    @Override
                    public Principal getLocalPrincipal() {
                        return null;
                    }
                };
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) {
                // Returning null stores nothing, so real responses are never cached.
                return null;
            }
        };
    }
}
