/*
 * Binds a list of Trend objects to list rows, showing each row's one-based rank, the trend name
 * and its tweet volume as formatted by FeedUtils.formatCount. The adapter keeps its own reference
 * to the list it is given, and getItem and getCount read that list directly, treating null as
 * empty. Each row also gets a click listener that turns the tapped trend into a search and moves
 * the carousel on.
 */
package app.trends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.drawable.LayoutIds;
import app.drawable.ResourceIds;
import app.feed.util.FeedUtils;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;

import java.util.ArrayList;

public class TrendAdapter extends ArrayAdapter<Trend> {
	
    private ArrayList<Trend> trends;
    /**
     * Static, so the context from the most recently constructed adapter is the one every
     * instance's getView uses to reach the inflater.
     */
    private static Context context;
    
    public TrendAdapter(Context context, int textViewResourceId, ArrayList<Trend> items) {
            super(context, textViewResourceId, items);
            this.trends = items;
            TrendAdapter.context = context;
    }
    
    @Override
    public Trend getItem(int position) {
    	// A null list returns null here instead of throwing, matching getCount's 0.
    	return trends != null ? trends.get(position) : null;
    }
    
    @Override
    public int getCount() {
    	return trends != null ? trends.size() : 0;
    }
    
    @Override
    public long getItemId(int position) {
    	// The position doubles as the id, so ids change whenever rows before an item are added or
    	// removed.
    	return position;
    }
    
    @Override
    public View getView(int pos, View view, ViewGroup parent) {
    	
            // Recycled rows are reused as they are; only a null view is inflated, with no parent
            // passed.
            if (view == null) {
            	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(LayoutIds.twitter_trending_item, null);
            }
                
            final Trend trend = trends.get(pos);
            TextView position = (TextView) view.findViewById(ResourceIds.position);
            // Rank is the zero-based position plus one, so position 0 shows "1".
            position.setText(Integer.toString(pos + 1));
            
            TextView title = (TextView) view.findViewById(ResourceIds.tvTitle);
            title.setText(trend.getName());
            
            TextView txtClicks = (TextView) view.findViewById(ResourceIds.txtClicks);
            txtClicks.setText(FeedUtils.formatCount(trend.getTweetVolume(), ""));

            // A tap copies the trend name into the search field, searches it and moves the carousel
            // one page forward.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedSettings.searchView.setText(trend.getName());
                    FeedSettings.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                    MainActivity.carouselPager.setCurrentItem(MainActivity.carouselPager.getCurrentItem() + 1);
                }
            });

            return view;
    }
}
