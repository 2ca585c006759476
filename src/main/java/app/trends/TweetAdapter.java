/*
 * Binds each tweet to a row view. The row shows a profile image loaded through Picasso, the
 * "@"-prefixed author, the text cut before its first link, the raw and the relative date, and a
 * hidden link view. Rows keep their raw values in text views because TweetClickListener, attached
 * to each row, reads them back when the row is tapped.
 */
package app.trends;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.drawable.LayoutIds;
import app.drawable.ResourceIds;
import app.feed.util.FeedUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Renders the tweets of one load's list; the list passed in must be a TweetList, or the constructor
 * cast throws.
 */
public class TweetAdapter extends ArrayAdapter<Tweet> {

    private Context context;
    private TweetList tweets;

    public TweetAdapter(Context context, int layout, List<Tweet> twitterFeed) {
        super(context, layout, twitterFeed);
        tweets = (TweetList) twitterFeed;
        this.context = context;
    }

    @Override
    public Tweet getItem(int i) {
        // Reads from the TweetList field instead of the adapter's own storage; a null list yields
        // no rows and a null item.
        return tweets != null ? tweets.get(i) : null;
    }

    @Override
    public int getCount() {
        return tweets != null ? tweets.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is, and a new one is inflated without a parent; every field
        // below is reset, so no earlier tweet's values show through.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(LayoutIds.tweet, null);
        }

        Tweet tweet = tweets.get(position);

        ImageView profileImage = (ImageView) view.findViewById(ResourceIds.twitter_image);
        Picasso.get().load(tweet.getImageUrl()).into(profileImage);

        TextView userName = (TextView) view.findViewById(ResourceIds.user_name);
        userName.setText("@" + tweet.getAuthor());

        TextView description = (TextView) view.findViewById(ResourceIds.tvTitle);
        // Text "A &amp; B http..." shows as "A & B "; a text that starts with "http" is cut to
        // nothing, which the next step turns into a space.
        String tempDescription = tweet.getTweetContent().replaceAll("&amp;", "&");
        if(tempDescription.contains("http")){
            tempDescription = tempDescription.substring(0, tempDescription.indexOf("http"));
        }

        // An empty cut becomes a single space. &lt; and &gt; are unescaped only after the cut.
        description.setText((tempDescription.equals("") ? " " : tempDescription).replaceAll("&lt;", "<").replaceAll("&gt;", ">"));

        TextView tvDate = (TextView) view.findViewById(ResourceIds.timestamp);
        // The raw API date goes in one view for the click listener, and a relative time, parsed
        // with the API's date pattern, goes in another.
        String dateCreated = tweet.getDateCreated();
        tvDate.setText(dateCreated);

        TextView timeStamp = (TextView) view.findViewById(ResourceIds.date);
        timeStamp.setText(FeedUtils.formatRelativeTime(dateCreated, "EEE MMM dd HH:mm:ss ZZZZZ yyyy"));

        TextView favoriteCount = (TextView) view.findViewById(ResourceIds.fave_count);
        favoriteCount.setText("");

        TextView tvLink = (TextView) view.findViewById(ResourceIds.link);
        // The link view stays hidden; it only carries the URL for TweetClickListener.
        tvLink.setVisibility(View.GONE);
        String temptweetContent = tweet.getTweetContent().replaceAll("&amp;", "&");
        // At least 23 characters must follow the start of "http", or the link is empty. With no
        // "http" at all the contains check also gives an empty link, and a substring failure falls
        // back to the whole text.
        try {
            // The link is taken as the 23 characters starting at the first "http"
            String tempUrl = temptweetContent.length() - (temptweetContent.indexOf("http")) > 22 &&
                    temptweetContent.contains("http") ? temptweetContent.substring(temptweetContent.indexOf("http"),
                    temptweetContent.indexOf("http") + 23) : "";

            tvLink.setText(tempUrl);

        } catch (StringIndexOutOfBoundsException e) {
            Log.e("invalid input", "Exception: " + e.getMessage());
            tvLink.setText(temptweetContent);
        } finally {

            // A new listener is made for each bind, holding the adapter's context, which
            // TweetClickListener casts to a FragmentActivity.
            view.setOnClickListener(new TweetClickListener(context));

        }
        return view;
    }
}
