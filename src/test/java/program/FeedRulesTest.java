/*
 * Checks the feed rules that run without a network: relative-time and count formatting, recency,
 * source logos and names, team matching, the newest-first comparator, RSS parsing and the case and
 * array helpers. Dates are built by at, which formats now plus an offset in the same RSS pattern
 * that formatRelativeTime is given, so each expected label follows from the offset alone. story
 * builds a bare FeedItem holding only a title and a date for the comparator and the matcher.
 */
package program;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.obbero.sharedcode.rssreader.fragments.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.SAXParserFactory;

import app.drawable.ResourceDrawables;
import app.feed.parse.DateComparator;
import app.feed.parse.FeedItem;
import app.feed.parse.RssHandler;
import app.util.ArrayUtils;
import app.util.text.CaseUtils;

import static app.feed.util.FeedUtils.formatCount;
import static app.feed.util.FeedUtils.formatRelativeTime;
import static app.feed.util.FeedUtils.isRecent;
import static app.feed.util.FeedUtils.sourceIdFor;
import static com.obbero.sharedcode.rssreader.fragments.NewsFragment.extractSourceName;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

    /**
     * The RSS date pattern: day name, day, month name, year, 24-hour time and zone.
     */
    static final String RSS_DATE = "EE, dd MMM yyyy HH:mm:ss z";

    /** The RSS date of now plus the minutes. */
    static String at(long minutes) {
        SimpleDateFormat format = new SimpleDateFormat(RSS_DATE, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Offsets are in minutes, so at(-5) gives a date five minutes ago; the zone is fixed to
        // GMT so the z field prints a zone that parses back to the same instant.
        return format.format(new Date(new Date().getTime() + minutes * 60000));
    }

    static FeedItem story(String title, String pubDate) {
        FeedItem item = new FeedItem();
        item.title = title;
        item.pubDate = pubDate;
        return item;
    }

    @Test
    public void relativeTimesDropTheFutureAndCountsAndRecencyFollowTheirSteps() {
        assertEquals("Just now", formatRelativeTime(at(5), RSS_DATE));
        // Five minutes ahead still reads as Just now, but fifteen already reads as In future, so
        // the cutoff lies between them.
        assertEquals("In future", formatRelativeTime(at(15), RSS_DATE));
        assertEquals("In future", formatRelativeTime(at(125), RSS_DATE));
        assertEquals("5 minutes ago", formatRelativeTime(at(-5), RSS_DATE));
        // Ninety minutes ago gives 1 hour ago: hours are counted down to the whole hour.
        assertEquals("1 hour ago", formatRelativeTime(at(-90), RSS_DATE));
        assertEquals("1 day ago", formatRelativeTime(at(-25 * 60), RSS_DATE));
        assertEquals("3 days ago", formatRelativeTime(at(-3 * 24 * 60 - 5), RSS_DATE));
        // Forty days back the label turns into a date: abbreviated month, day, two spaces, then a
        // 12-hour time with AM or PM.
        assertTrue(formatRelativeTime(at(-40 * 24 * 60), RSS_DATE).matches("[A-Z][a-z]{2} \\d+  \\d+:\\d\\d [AP]M"));
        // A date that does not parse gives an empty label rather than an error.
        assertEquals("", formatRelativeTime("yesterday", RSS_DATE));

        assertEquals("999 views", formatCount(999, " views"));
        // 1999 gives 1K, so thousands are cut down, not rounded; millions keep one decimal, as
        // 12345678 gives 12.3M, while 2000000 drops the zero.
        assertEquals("1K", formatCount(1999, ""));
        assertEquals("2M", formatCount(2000000, ""));
        assertEquals("12.3M", formatCount(12345678, ""));
        assertEquals("123.4M", formatCount(123456789, ""));
        // A long beyond the int range still formats in millions: 3100000000 gives 3100M.
        assertEquals("3100M", formatCount(3100000000L, ""));

        // Five hours ago counts as recent and seven does not, so the limit lies between them; an
        // unparseable date is never recent.
        assertTrue(isRecent(at(-5 * 60)));
        assertFalse(isRecent(at(-7 * 60)));
        assertFalse(isRecent("yesterday"));
    }

    @Test
    public void logosAndSourceNamesComeFromTheLink() {
        // A known host maps to its own logo, a handle starting with @ to the generic profile image
        // unless the handle is a known one, and an unknown link to a fallback logo.
        assertEquals(ResourceDrawables.espn, sourceIdFor("https://www.espn.com/nba/story/1"));
        assertEquals(ResourceDrawables.twitter_profile, sourceIdFor("@someone"));
        assertEquals(ResourceDrawables.cnn, sourceIdFor("@CNN"));
        assertEquals(ResourceDrawables.bongino, sourceIdFor("https://unknown.example/1"));

        assertEquals("espn.com", extractSourceName("https://www.espn.com/nba/story/1"));
        assertEquals("talkbasket.net", extractSourceName("https://www.talkbasket.net/1"));
        assertEquals("democracynow.org", extractSourceName("https://www.democracynow.org/1"));
        assertEquals("bbc.co.uk", extractSourceName("https://www.bbc.co.uk/news/1"));
        assertEquals("thehockeywriters.com", extractSourceName("https://api.follow.it/1"));
        assertEquals("nypost.com", extractSourceName("https://subscribers.nypost.com/1"));
        assertEquals("", extractSourceName("http://feedproxy.google.com/~r/1"));
    }

    @Test
    public void matchTeamFindsATeamWordOrAFollowedName() {
        NewsFragment.teamNames = new String[]{"Knicks", "Lakers", "Heat"};
        MainActivity.followedPlayers = new String[]{"LeBron James"};
        // A team name followed by a possessive still matches, while the last title, which holds a
        // team name only inside a longer word, gives empty, so matching is by whole word.
        assertEquals("Knicks", NewsFragment.matchTeam(story("Knicks' comeback falls short", null)));
        assertEquals("Lakers", NewsFragment.matchTeam(story("Trade talk: Lakers, Heat close in", null)));
        // The title holds both a followed name and a team, and the followed name is returned.
        assertEquals("LeBron James", NewsFragment.matchTeam(story("Why LeBron James sat out against the Heat", null)));
        assertEquals("", NewsFragment.matchTeam(story("Heated debate in the league office", null)));
        // followedPlayers is static, so it is reset to keep it from reaching later tests.
        MainActivity.followedPlayers = null;
    }

    @Test
    public void dateComparatorPutsTheNewestFirstAndSortsStoriesThatShareATime() {
        DateComparator newestFirst = new DateComparator();
        assertTrue(newestFirst.compare(story("new", at(-5)), story("old", at(-60))) < 0);
        assertTrue(newestFirst.compare(story("old", at(-60)), story("new", at(-5))) > 0);
        // The same instant written in GMT with a leading space and in +0200 compares equal, so
        // dates are compared as instants after trimming.
        assertEquals(0, newestFirst.compare(story("a", " Sat, 01 Jun 2024 10:00:00 GMT"), story("b", "Sat, 01 Jun 2024 12:00:00 +0200")));
        // stories at three times, in an order that makes the sort check the answers against each other
        List<FeedItem> items = new ArrayList<>();
        // Each digit c becomes a date (c - '0') hours ahead, so '2' is two hours ahead; the 32
        // items are enough that Collections.sort merges runs, the stage where a comparator that
        // contradicts itself raises IllegalArgumentException.
        for (char hour : "02121001110020022202122120222101".toCharArray())
            items.add(story("s", at((hour - '0') * 60)));
        Collections.sort(items, newestFirst);
        for (int i = 1; i < items.size(); i++)
            assertTrue(newestFirst.compare(items.get(i - 1), items.get(i)) <= 0);
    }

    @Test
    public void storiesWithoutADateSortLastAndEnglishDatesReadInAnyLanguage() {
        DateComparator newestFirst = new DateComparator();
        FeedItem dated = story("dated", at(-5)), unreadable = story("unreadable", "yesterday"), undated = story("undated", null);
        List<FeedItem> items = new ArrayList<>(Arrays.asList(undated, unreadable, dated, undated, unreadable));
        Collections.sort(items, newestFirst);
        // A date that does not parse sorts after a readable one, and a missing date after both.
        assertEquals(Arrays.asList(dated, unreadable, unreadable, undated, undated), items);
        // Two missing dates compare equal, so undated stories keep their relative order under the
        // stable Collections.sort.
        assertEquals(0, newestFirst.compare(undated, story("undated too", null)));
        Locale device = Locale.getDefault();
        // With German as the default locale, English day and month names must still parse in both
        // the comparator and formatRelativeTime; finally restores the device locale so later tests
        // are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertTrue(newestFirst.compare(story("old", at(-60)), dated) > 0);
            assertEquals("5 minutes ago", formatRelativeTime(at(-5), RSS_DATE));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void rssHandlerCollectsTheItemsInOrder() throws Exception {
        // Two items: the first has an escaped ampersand, a dc:creator element, a date and a CDATA
        // description; the second has only a title.
        String rss = "<rss xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel><title>Site</title>"
                + "<item><title>Q&amp;A: first</title><link>https://site.com/a</link><dc:creator>Me</dc:creator>"
                + "<pubDate>Sat, 01 Jun 2024 10:00:00 GMT</pubDate><description><![CDATA[<p>One</p>]]></description></item>"
                + "<item><title>Second</title></item></channel></rss>";
        ArrayList<FeedItem> items = new ArrayList<>();
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        // Namespace processing is on so dc:creator reaches the handler with its namespace URI and
        // local name.
        reader.setFeature("http://xml.org/sax/features/namespaces", true);
        reader.setContentHandler(new RssHandler(items));
        reader.parse(new InputSource(new StringReader(rss)));
        assertEquals(2, items.size());
        // The entity is decoded, and CDATA content is kept as raw markup.
        assertArrayEquals(new String[]{"Q&A: first", "https://site.com/a", "Sat, 01 Jun 2024 10:00:00 GMT", "<p>One</p>"},
                new String[]{items.get(0).title, items.get(0).link, items.get(0).pubDate, items.get(0).description});
        assertEquals("Second", items.get(1).title);
        // An element missing from an item leaves its field null.
        assertNull(items.get(1).link);
    }

    @Test
    public void caseUtilsRegularizesNamesAndArrayUtilsJoinsThem() {
        assertEquals("Lebron James", CaseUtils.capitalizeFully("LEBRON JAMES"));
        // capitalizeFully lowercases the rest of each word and here only the space starts a new
        // word, so the letters after the apostrophe and hyphen stay lower.
        assertEquals("O'neal-smith", CaseUtils.capitalizeFully("o'NEAL-SMITH"));
        assertEquals("Hello WORLD", CaseUtils.capitalize("hello WORLD"));
        // With '-' as the only delimiter, the letter after the hyphen is capitalized and the one
        // after the space is not.
        assertEquals("A-B c", CaseUtils.capitalize("a-b c", '-'));
        assertNull(CaseUtils.capitalize(null));

        assertArrayEquals(new String[]{"a", "b", "c"}, ArrayUtils.addAll(new String[]{"a"}, "b", "c"));
        // A null addition returns the first array's elements, and a null first array returns the
        // additions.
        assertArrayEquals(new String[]{"x"}, ArrayUtils.addAll(new String[]{"x"}, (String[]) null));
        assertArrayEquals(new String[]{"x"}, ArrayUtils.addAll(null, "x"));
        try {
            // Adding a String to an Integer array must throw IllegalArgumentException; the next
            // line fails the test if nothing is thrown.
            ArrayUtils.addAll(new Integer[]{1}, new Object[]{"s"});
            throw new AssertionError("a String stored in an Integer[]");
        } catch (IllegalArgumentException expected) {
        }
    }
}
