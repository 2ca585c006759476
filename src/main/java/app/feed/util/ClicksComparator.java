/*
 * Sorts items by their clicks field in descending order, most-clicked first.
 */
package app.feed.util;

import app.feed.model.FeedItem;

import java.util.Comparator;

public class ClicksComparator implements Comparator<FeedItem> {

    @Override
    public int compare(FeedItem item1, FeedItem item2) {
        return item2.clicks - item1.clicks;
    }
}
