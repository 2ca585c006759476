package app.trending;

/**
 * Readers must expect url to be null; nothing here checks it.
 */
public class Thumbnail {


    @d.b.d.x.c_2("url")//^This is the kind of tag we use to parse the json data from JSON.
    public String url;

}
