/*
 * Holds a name together with a mutable selected flag, both public.
 */
package app.feed.model;

public class FilterOption {
    public String name;
    public boolean selected;

    public FilterOption(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
