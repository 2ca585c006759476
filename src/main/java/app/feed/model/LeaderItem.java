package app.feed.model;

/**
 * Plain holder in which every field, including statValue, is kept as text.
 */
public class LeaderItem {
    public String statValue;
    public String name;
    public String team;
    public String position;
}
