package app.feed.model;

/**
 * Plain holder in which every field, including number, is kept as text.
 */
public class LeaderItem {
    public String number;
    public String firstName;
    public String team;
    public String position;
}
