/*
 * Binds each name to its own int value so other code can refer to these identifiers by name rather
 * than by number; the final class has no methods and no changing state.
 */
package app.drawable;

public final class ArrayIds {
	/**
	 * Values climb by one per line in ASCII name order, so capitalised
	 * MediaControlView_playback_speeds comes first. As compile-time constants they are copied into
	 * every class that reads them, so a changed value only reaches those classes once they are
	 * rebuilt.
	 */
	public static final int MediaControlView_playback_speeds = 2130837504;
	public static final int baseball_feeds = 2130837505;
	public static final int baseball_twitter_feeds = 2130837506;
	public static final int basketball_feeds = 2130837507;
	public static final int basketball_twitter_feeds = 2130837508;
	public static final int conservative_news_feeds = 2130837509;
	public static final int conservative_news_twitter_feeds = 2130837510;
	public static final int football_feeds = 2130837511;
	public static final int football_twitter_feeds = 2130837512;
	public static final int hockey_feeds = 2130837513;
	public static final int hockey_twitter_feeds = 2130837514;
	public static final int liberal_news_twitter_feeds = 2130837515;
	public static final int nav_drawer_icons0 = 2130837516;
	public static final int nav_drawer_icons1 = 2130837517;
	public static final int nav_drawer_icons2 = 2130837518;
	public static final int nav_drawer_icons3 = 2130837519;
	public static final int nav_drawer_items0 = 2130837520;
	public static final int nav_drawer_items1 = 2130837521;
	public static final int nav_drawer_items2 = 2130837522;
	public static final int nav_drawer_items3 = 2130837523;
	public static final int speed_multiplied_by_100 = 2130837524;
	public static final int unbiased_news_twitter_feeds = 2130837525;
}
