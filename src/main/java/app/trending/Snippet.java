package app.trending;

public class Snippet {

    /**
     * VideoAdapter formats publishedAt with the pattern yyyy-MM-dd'T'HH:mm:ss'Z'.
     */
    @d.b.d.x.c_2("publishedAt")
    public String publishedAt;

    @d.b.d.x.c_2("title")//^This is the kind of tag we use to parse the json data from JSON.
    public String title;

    @d.b.d.x.c_2("channelTitle")//^This is the kind of tag we use to parse the json data from JSON.
    public String channelTitle;

    @d.b.d.x.c_2("thumbnails")
    public Thumbnails thumbnails;
}
