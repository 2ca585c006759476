package app.sports.basketball.data.model;

/**
 * One team's row of the conference standings, every number kept as the text the feed gives.
 */
public class StandingItem {
    public String teamName;
    public String wins;
    public String losses;
    public String winPct;
    public String confRank;
    public String gamesBehind;
    /**
     * The only non-text field. It is false unless set.
     */
    public boolean clinched;
}
