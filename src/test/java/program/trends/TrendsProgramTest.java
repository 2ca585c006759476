package program.trends;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.drawable.ResourceIds;
import app.trending.TrendingFragment;
import app.trends.FeedSettings;
import app.trends.TrendsFragment;
import program.SportsReaderTest;
import program.Start;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TrendsProgramTest {

    @Test
    public void startsWithTrendsTweetsAndYouTubePagesAndTheLocationSpinner() throws Exception {
        MainActivity activity = Start.launch();
        assertEquals("trending", MainActivity.sport);
        SportsReaderTest.assertStart(activity, new Class<?>[]{TrendsFragment.class, FeedSettings.class, TrendingFragment.class},
                ResourceIds.location_spinner);
    }
}
