/*
 * Maps each layout resource name to its int identifier, so code can inflate or select a layout by
 * constant rather than by looking its name up at run time.
 */
package app.drawable;

// Layout resources.
public final class LayoutIds
{
    /**
     * Because each field is static final with a constant initializer, Java inlines its value into
     * every class that reads it, so a changed value reaches those classes only when they are
     * recompiled.
     */
    public static final int ad_fragment = 0x7f0b001c;
    public static final int app_rater_dialog = 0x7f0b001d;
    public static final int following_fragment = 0x7f0b001f;
    public static final int following_item = 0x7f0b0020;
    public static final int main_activity = 0x7f0b0021;
    public static final int nav_drawer_item = 0x7f0b0022;
    public static final int nba_leader_item = 0x7f0b0023;
    public static final int nba_leaders_frag = 0x7f0b0024;
    public static final int nba_standings_frag = 0x7f0b0025;
    public static final int nba_standings_item = 0x7f0b0026;
    public static final int spinner_item = 0x7f0b0032;
    public static final int spinner_menu_item = 0x7f0b0033;
    public static final int trade_value_item = 0x7f0b0035;
    public static final int trending_fragment = 0x7f0b0036;
    public static final int trending_item = 0x7f0b0037;
    public static final int tweet = 0x7f0b0038;
    public static final int twitter_list_view = 0x7f0b0039;
    public static final int twitter_trend_list_view = 0x7f0b003a;
    public static final int twitter_trending_item = 0x7f0b003b;
    public static final int web_view_fragment = 0x7f0b003c;
    public static final int youtube = 0x7f0b003d;
    public static final int youtube_list_view = 0x7f0b003e;
}
