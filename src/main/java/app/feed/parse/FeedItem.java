/*
 * Public text fields for one feed entry, with enabled starting true.
 */
package app.feed.parse;

public class FeedItem {
    public String guid;
    public String title;
    public String link;
    public String pubDate;
    public String description;
    public boolean enabled = true;
}
