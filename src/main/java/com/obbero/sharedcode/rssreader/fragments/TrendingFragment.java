/*
 * Shows a ranked list of stories read once from a Firebase database, either a trending set or an
 * all-time set, chosen by MainActivity.trendingSpinnerIndex. onCreateView builds both queries and
 * the pull-to-refresh hook. onResume and each swipe call loadTrending, which reads the chosen
 * query, filters and sorts the results into the items field, and installs a new TrendingAdapter
 * over that list. updateProgress drives a determinate bar and the swipe spinner through each load:
 * step 1 at the start, step 2 on success or on failure. Tapping a row opens the story link in
 * another app through a view intent.
 */
package com.obbero.sharedcode.rssreader.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.drawable.LayoutIds;
import app.drawable.ResourceIds;
import app.feed.model.FeedItem;
import app.feed.util.ClicksComparator;
import app.feed.util.FeedUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrendingFragment extends ListFragment {
    /**
     * Replaced with a new list on each successful load; the adapter, row binding and
     * onListItemClick all read this field, so a row position is an index into it.
     */
    public ArrayList<FeedItem> items = new ArrayList<>();
    /**
     * Static and rebuilt each time onCreateView runs; loadTrending dereferences them, so it must
     * not run before a view has been created.
     */
    private static Query trendingQuery;
    private static Query allTimeQuery;
    private SwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar;

    /**
     * Called with i equal to 1 to reset and show the bar with the given max, then with later steps
     * to advance it; reaching max schedules hiding the bar and ends the swipe spinner.
     */
    private void updateProgress(int i, int max) {
        if (i == 1) {
            if (getView() != null) {
                progressBar = getView().findViewById(ResourceIds.trendingProgressBar);
                progressBar.setVisibility(View.VISIBLE);//To Show ProgressBar
                progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#108786"), android.graphics.PorterDuff.Mode.SRC_IN);
                progressBar.setIndeterminate(false);
                progressBar.setProgress(0);
                progressBar.setMax(max); // Maximum Progress
            }
        } else if (progressBar != null){
            // Steps after the first are shifted by one: loadTrending's updateProgress(2, 2) sets
            // progress 3, which ProgressBar clamps to its max of 2, so the bar shows full.
            progressBar.setProgress(i+1);
        }

        if (i == max) {
            Handler handler = new Handler( Looper.getMainLooper() );
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Total duration 500 ms with a 1000 ms interval, so the timer acts as a
                    // half-second delay before onFinish hides the bar.
                    new CountDownTimer(500, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            progressBar.setVisibility(View.GONE);//To Hide ProgressBar
                        }
                    }.start();

                    // Runs right after the timer starts, not when it finishes, so the swipe
                    // spinner stops at once while the bar stays visible a little longer.
                    swipeRefresh.setRefreshing(false);
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(
                LayoutIds.trending_fragment, container, false);
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(ResourceIds.swipe_container);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTrending();
            }
        });
        progressBar = v.findViewById(ResourceIds.trendingProgressBar);
        // Ordered by the clicks child with no limit, so every trendingV2 entry is read.
        trendingQuery = FirebaseDatabase.getInstance().getReference("trendingV2").orderByChild("clicks");
        // limitToLast on an ascending clicks order keeps the MainActivity.maxItems entries with
        // the most clicks.
        allTimeQuery = FirebaseDatabase.getInstance().getReference("allTime").orderByChild("clicks").limitToLast(MainActivity.maxItems);
        return v;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Without an activity this returns before super.setMenuVisibility, so the change is not
        // forwarded.
        if(getActivity() == null) {
            return;
        }

        if (visible) {
            getActivity().setTitle("Trending");
        }

        super.setMenuVisibility(visible);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from a story opened by a tap, so counts
        // refresh without a swipe.
        loadTrending();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        FeedItem feedItem = items.get(position);
        // Only with spinner index 0 is the tapped story passed to MainActivity.saveTrendingStory;
        // other indexes just open the link.
        if (MainActivity.trendingSpinnerIndex == 0) {
            MainActivity.saveTrendingStory(feedItem);
        }
        Uri storyUri = Uri.parse(feedItem.link);

        Intent intent = new Intent(Intent.ACTION_VIEW, storyUri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MainActivity.appContext, "Unable to load story...", Toast.LENGTH_LONG).show();
        }
    }

    public void loadTrending() {
        Log.e("LoadingFeed", "loadTrending");
        updateProgress(1, 2);
        swipeRefresh.setRefreshing(true);
        // Index 1 picks the all-time query for most packages; for package names containing news,
        // or equal to the one named below, the next statement overrides this, so index 2 means
        // all-time and every other index, including 1, means trending.
        Query trendingRef = trendingQuery;
        if (MainActivity.trendingSpinnerIndex == 1) {
            trendingRef = allTimeQuery ;
        }
        if (MainActivity.packageName.contains("news") || MainActivity.packageName.equals("com.example.rssreader")) {
            trendingRef = MainActivity.trendingSpinnerIndex == 2 ? allTimeQuery : trendingQuery;
        }
        // Reads the query once instead of subscribing, so later database changes appear only after
        // another load.
        trendingRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The current adapter reads this field through getCount and getItem, so it follows
                // the new list from here on.
                items = new ArrayList<>();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        FeedItem feedItem = child.getValue(FeedItem.class);
                        // Only the two package names tested here filter by date: for them, index 0
                        // keeps just items FeedUtils.isRecent accepts and skips the rest, and
                        // other indexes keep everything. Every other package keeps every item,
                        // though with index 0 isRecent is still evaluated first, so an exception
                        // from it drops the item.
                        if ((MainActivity.trendingSpinnerIndex == 0 && FeedUtils.isRecent(feedItem.date)) || (!MainActivity.packageName.equals("com.example.conservativenewstwo") && !MainActivity.packageName.equals("com.example.rssreader"))) {
                            items.add(feedItem);
                        } else if (MainActivity.trendingSpinnerIndex == 0) {
                            continue;
                        } else {
                            items.add(feedItem);
                        }
                    } catch (Exception e) {
                        // A child that fails to map to FeedItem or to pass the check is logged and
                        // skipped; the loop goes on with the rest.
                        Log.e("Error get trend", "Message: " + e.getMessage());
                    }
                }
                // Sorted after filtering, so the comparator sees only kept items; the adapter is
                // built over this same list, the one its getItem reads through the field.
                Collections.sort(items, new ClicksComparator());
                TrendingAdapter trendingAdapter = new TrendingAdapter(getActivity(),
                        LayoutIds.trade_value_item, items);
                setListAdapter(trendingAdapter);
                // Completes the bar; onCancelled makes the same call so a failed read also stops
                // both spinners.
                updateProgress(2, 2);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("UpdateTrendingDB#", databaseError.toString());
                updateProgress(2, 2);
            }
        });
    }

    private class TrendingAdapter extends ArrayAdapter<FeedItem> {

        public TrendingAdapter(Context context, int textViewResourceId,
                             List<FeedItem> objects) {
            super(context, textViewResourceId, objects);
        }

        /**
         * Reads the fragment's items field instead of the constructor's list; both are the same
         * list while this adapter is current.
         */
        @Override
        public FeedItem getItem(int index) {
            if (items == null) {
                return null;
            }
            return items.get(index);
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Rows inflate trending_item, not the layout id passed to the constructor; a recycled
            // convertView is reused as it is.
            if (view == null && getActivity() != null) {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(LayoutIds.trending_item, null);
            }
            try {
                FeedItem item = items.get(position);
                TextView title = view.findViewById(ResourceIds.tvTitle);
                if (item.title != null) {
                    title.setText(Html.fromHtml(item.title, Html.FROM_HTML_MODE_COMPACT));
                }
                TextView source = view.findViewById(ResourceIds.txtSource);
                if (item.author != null) {
                    source.setText(item.author);
                } else {
                    source.setText(NewsFragment.extractSourceName(item.link));
                }
                TextView date = view.findViewById(ResourceIds.txtDate);
                // Rewrites the date stored on the item itself; repeated binds change nothing more
                // because the result no longer contains AEST.
                item.date = item.date.replaceAll("AEST","EST");
                // Items with an author are parsed with a full weekday, 12-hour clock and full zone
                // name; others with an abbreviated weekday, 24-hour clock and short zone.
                String format = item.author != null ? "EEE, dd MMM yyyy hh:mm:ss zzzz" : "EE, dd MMM yyyy HH:mm:ss z";
                date.setText(FeedUtils.formatRelativeTime(item.date, format));
                TextView txtClicks = (TextView) view.findViewById(ResourceIds.txtClicks);
                txtClicks.setText(item.clicks+" ♡");
                ImageView imgView = view.findViewById(ResourceIds.story_image);
                // For links containing /t.co the author string picks the source icon; any other
                // link picks it by its own text.
                String iconSource = item.link.contains("/t.co") ? item.author : item.link;
                imgView.setImageResource(FeedUtils.sourceIdFor(iconSource));
            } catch (Exception e) {
                Log.e("Error getting"," trends: ", e);
            }
            return view;
        }
    }
}
