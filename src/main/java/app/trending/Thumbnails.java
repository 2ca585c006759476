package app.trending;

public class Thumbnails {
    /**
     * Only the standard size is held; VideoAdapter loads no image when it is null.
     */
    @d.b.d.x.c_2("standard")
    public Thumbnail standard;

}
