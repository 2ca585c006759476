/*
 * Handles SAX callbacks for an RSS document and turns each item element into a FeedItem. The item
 * is added to the shared list as soon as the item opens, and its fields are filled in as its child
 * elements close. startElement picks which of the four tracked fields is open and starts a fresh
 * buffer, characters appends text to it, and endElement copies the buffer into the current item.
 * Elements are matched on localName ignoring case, so the parser must report local names.
 */
package app.feed.parse;

import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RssHandler extends DefaultHandler {

    /**
     * An index here is the field code that endElement switches on: 0 title, 1 link, 2 pubDate, 3
     * description.
     */
    private static final String TAGS[] = {"title", "link", "pubDate", "description"};
    private FeedItem currentItem = null;
    /**
     * -1 means the open element is untracked, so its text is dropped.
     */
    private int currentField = -1;
    private boolean inItem = false;
    private StringBuilder buffer = new StringBuilder();
    private ArrayList<FeedItem> items;

    public RssHandler(ArrayList<FeedItem> items)    {
        this.items = items;
    }

    private int indexOfTag(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (tag.equalsIgnoreCase(TAGS[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // SAX may split one element's text across several calls, so text is appended. Text outside
        // an item, such as the channel's own title, is never kept.
        if (inItem && -1 != currentField && buffer != null) {
            buffer.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);

        if (localName.equalsIgnoreCase("item")) {
            inItem = false;
        }
        else    {
            if (currentField!= -1 && inItem) {
                switch(currentField) {
                    case 0: {
                        currentItem.title = buffer.toString();
                    }
                    break;
                    case 1: {
                        currentItem.link = buffer.toString();
                    }
                    break;
                    case 3: {
                        currentItem.description = buffer.toString();
                    }
                    break;
                    case 2: {
                        currentItem.pubDate = buffer.toString();
                    }
                    break;

                }
            }
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        try {
            if (localName.equalsIgnoreCase("item")) {
                currentItem = new FeedItem();
                currentField = -1;
                inItem = true;
                // With a null list, items are still parsed but go nowhere.
                if (items != null)  {
                    // The news page's feeds parse on parallel tasks into one list.
                    synchronized (items) {
                        items.add(currentItem);
                    }
                }
            } else {
                currentField = indexOfTag(localName);
                // A tag nested inside a tracked one also resets the field to -1, so the enclosing
                // element's text is not stored either.
                buffer = null;
                if (-1 != currentField) {
                    buffer = new StringBuilder();
                }
            }

        }
        catch (Exception e)   {
            // Errors are logged, and parsing carries on with the next event.
            Log.e("parseerr", ": ", e);
        }
    }
}
