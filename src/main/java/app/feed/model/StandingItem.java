/*
 * Public text fields for one entry, plus a read flag that starts false.
 */
package app.feed.model;

public class StandingItem {
    public String title;
    public String source;
    public String link;
    public String pubDate;
    public String description;
    public String imageUrl;
    public boolean read;
}
