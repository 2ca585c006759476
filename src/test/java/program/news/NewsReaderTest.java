package program.news;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.obbero.sharedcode.rssreader.fragments.NewsFragment;
import com.obbero.sharedcode.rssreader.fragments.TrendingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.drawable.ResourceIds;
import app.trends.FeedSettings;
import program.SportsReaderTest;
import program.Start;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsReaderTest {

    @Test
    public void startsWithNewsTweetsAndTrendingPagesAndTheCategorySpinner() throws Exception {
        // Launched directly, without waiting for earlier loads.
        MainActivity activity = Start.launch();
        assertEquals("conservative_news", MainActivity.sport);
        // The three page fragments in carousel order, and the toolbar's category spinner.
        SportsReaderTest.assertStart(activity, new Class<?>[]{NewsFragment.class, FeedSettings.class, TrendingFragment.class},
                ResourceIds.categorySpinner);
    }
}
