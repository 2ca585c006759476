package app.trending;

public class Statistics {

    /**
     * Kept as text; VideoAdapter parses it with Integer.parseInt, so it must fit an int.
     */
    @d.b.d.x.c_2("viewCount")
    public String viewCount;

}
