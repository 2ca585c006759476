package app.trending;

public class Video {

    @d.b.d.x.c_2("snippet")
    public Snippet snippet;

    @d.b.d.x.c_2("statistics")//^This is the kind of tag we use to parse the json data from JSON.
    public Statistics statistics;

    /**
     * The id is shown in each row and read back to build the watch links.
     */
    @d.b.d.x.c_2("id")
    public String id;

}
