/*
 * Binds each Video to a row of a list, showing its thumbnail, title, id, relative publish time,
 * channel and view count, and opens the video when the row is tapped. The adapter keeps its own
 * reference to the list passed in, and its count and item lookups read that list, giving 0 and
 * null when it is null. Rows are recycled, so getView sets every view it uses again, including
 * clearing the image when no thumbnail exists.
 */
package app.trending;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import java.util.ArrayList;

public class VideoAdapter extends ArrayAdapter<Video> {


    private ArrayList<Video> videos;
    /**
     * The context this adapter was made with; it inflates the rows and opens the videos.
     */
    private Context context;

    /**
     * textViewResourceId reaches only the superclass; getView inflates LayoutIds.youtube for its
     * rows.
     */
    public VideoAdapter(Context context, int textViewResourceId, ArrayList<Video> objects) {
        super(context, textViewResourceId, objects);
        this.videos = objects;
        this.context = context;
    }

    @Override
    public Video getItem(int position) {
        if (videos != null)
            return videos.get(position);
        else
            return null;
    }

    @Override
    public int getCount() {
        if (videos != null)
            return videos.size();
        else
            return 0;
    }

    /**
     * The row position doubles as the id, so an id follows the position, not the video, when the
     * list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(LayoutIds.youtube, null);
        }
        // Reads the adapter's own list directly; a position past its size throws
        // IndexOutOfBoundsException.
        Video video = videos.get(position);

        final ImageView twitter_image = (ImageView)v.findViewById(ResourceIds.twitter_image);

        // snippet and thumbnails must be non-null; rows without a standard thumbnail load no
        // image, and a reused row drops its earlier one.
        if (video.snippet.thumbnails.standard != null) {
            // Picasso loads asynchronously, resized to 55 by 55 and center-cropped; loading into a
            // reused view replaces any request still pending for it.
            Picasso.get().load(video.snippet.thumbnails.standard.url).resize(55, 55).centerCrop().into(twitter_image);
        } else {
            Picasso.get().cancelRequest(twitter_image);
            twitter_image.setImageDrawable(null);
        }

        TextView tvTitle = (TextView) v.findViewById(ResourceIds.tvTitle);
        tvTitle.setText(video.snippet.title);

        TextView tvID = (TextView)v.findViewById(ResourceIds.id);
        tvID.setText(video.id);

        TextView date = (TextView)v.findViewById(ResourceIds.date);
        date.setText(FeedUtils.formatRelativeTime(video.snippet.publishedAt, "yyyy-MM-dd'T'HH:mm:ssX"));

        TextView user_name = (TextView)v.findViewById(ResourceIds.user_name);
        user_name.setText(video.snippet.channelTitle);

        // The likes view shows the view count.
        TextView likes = (TextView)v.findViewById(ResourceIds.likes);
        // parseLong throws NumberFormatException for non-numeric text; a missing count shows none.
        likes.setText(video.statistics.viewCount == null ? "" : FeedUtils.formatCount(Long.parseLong(video.statistics.viewCount), ""));

        final View row = v;

        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clicked) {
                // The id is read back from the row's text at tap time, so the click opens whatever
                // video the row shows then.
                TextView tvID = (TextView)row.findViewById(ResourceIds.id);

                Intent ytVideo = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("vnd.youtube:" + tvID.getText()));
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/watch?v=" + tvID.getText()));

                // falls back to the browser when no YouTube app is installed
                try {
                    context.startActivity(ytVideo);
                }catch (ActivityNotFoundException ex) {
                    context.startActivity(intent);
                }
            }
        });
        return v;
    }
}
