package com.obbero.sharedcode.rssreader.fragments;

/**
 * One drawer row: its title, its icon resource, and whether it is a feed source.
 */
public class NavItem {
    public String title;
    public int icon;
    public boolean isSource;

    /**
     * Stores each argument as given, with no check, so a null title is kept.
     */
    public NavItem(String title, int icon, boolean isSource) {
        this.title = title;
        this.icon = icon;
        this.isSource = isSource;
    }
}
