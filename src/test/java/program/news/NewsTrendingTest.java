package program.news;

import android.widget.SpinnerAdapter;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.drawable.ResourceIds;
import app.ui.IconItem;

import static org.junit.Assert.assertEquals;
import static program.TrendingPageTest.openTrending;
import static program.TrendingPageTest.seed;
import static program.TrendingPageTest.select;
import static program.TrendingPageTest.spinner;
import static program.TrendingPageTest.titles;
import static program.TrendingPageTest.waitForNew;

/** Job 7 in the news reader: its trending spinner has three ranges (6 hours keeps the recent stories), and only All Time reads allTime. */
@RunWith(RobolectricTestRunner.class)
public class NewsTrendingTest {

    @Test
    public void trendingSpinnerPicksSixHoursTwentyFourHoursOrAllTime() throws Exception {
        // Ages 2, 5 and 7 hours. The 6-hour range keeps Senate (7 clicks), then House (3).
        seed("trendingV2", "House passes the bill", 3, 2, "Senate vote slips", 7, 5, "Budget talks stall", 20, 7);
        // 90 hours old, and only in allTime.
        seed("allTime", "Evergreen story", 40, 90);
        MainActivity activity = openTrending();
        // The first range, 6 hours, is shown at start.
        assertEquals(Arrays.asList("Senate vote slips", "House passes the bill"), titles(waitForNew(activity, 2, null)));
        List<String> day = Arrays.asList("Budget talks stall", "Senate vote slips", "House passes the bill");

        SpinnerAdapter ranges = spinner(activity, ResourceIds.trendingSpinner).getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < ranges.getCount(); i++)
            labels.add(((IconItem) ranges.getItem(i)).getLabel());
        assertEquals(Arrays.asList("6 hours", "24 hours", "All Time"), labels);
        // 24 hours adds Budget talks stall, whose 20 clicks put it first.
        assertEquals(day, titles(select(activity, ResourceIds.trendingSpinner, 1, 2)));
        // All Time shows only what allTime holds.
        assertEquals(Arrays.asList("Evergreen story"), titles(select(activity, ResourceIds.trendingSpinner, 2, 2)));
    }
}
