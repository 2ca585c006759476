/*
 * Loads tweets into a list screen, either from each handle in the sport's configured feed array or
 * from one search built from the text box, and shows them through TweetAdapter. loadTweets checks
 * the network and starts a FetchTweetsTask. That task fetches and parses each response on a worker
 * thread into the static tweets list and reports each step to updateProgress, and its
 * onPostExecute then shows the list. The views, isSearch, searchQuery and tweets are static, so
 * every instance and the task share them. onCreateView must run before loadTweets, which onResume
 * calls.
 */
package app.trends;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.drawable.LayoutIds;
import app.drawable.ResourceIds;
import app.feed.model.UrlEntry;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;

public class FeedSettings extends ListFragment {

    /**
     * Filled by the running task's parseTweets and reset to null at the start of each
     * doInBackground; updateProgress sorts it once the last feed is in.
     */
    public static TweetList tweets;
    /**
     * True when the search box held text at the last loadTweets call; it chooses between the
     * single search request and the per-feed timeline loop.
     */
    static boolean isSearch = false;
    public static OAuthToken oauthToken;
    /**
     * Set by the one-argument constructor and shared by all instances; it becomes the activity
     * title and, when non-null, allows the search URL.
     */
    public static String searchQuery;
    private static SwipeRefreshLayout refreshLayout;
    static ProgressBar progressBar;
    public static AutoCompleteTextView searchView;

    /**
     * Called from doInBackground after each request with the zero-based index just finished and
     * the total; the work past the progress update runs only for the last call. For 4 feeds, calls
     * with index 0 to 3 each update the bar, and only index 3 (3 + 1 == 4) goes on. A search calls
     * it once with (1, 1), which passes by index == listLength.
     */
    public static void updateProgress(int index, int listLength) {
        if (isSearch) {
            if (progressBar != null) {
                progressBar.setProgress(index);
            }
            if (index + 1 != listLength && index != listLength) {
                return;
            }

            // This runs on the task's worker thread, so the timer and the refresh indicator are
            // handed to the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Within about half a second the ticks clear the refresh indicator and the
                    // finish hides the bar.
                    new CountDownTimer(500, 250) {

                        public void onTick(long millisUntilFinished) {
                            refreshLayout.setRefreshing(false);
                        }

                        public void onFinish() {
                            progressBar.setVisibility(View.GONE);
                        }
                    }.start();
                }
            });

        } else {
            // Index 0 restarts the bar as a determinate range from 0 to listLength; later indexes
            // move it to index + 1, so the last feed fills it.
            if (index == 0) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setIndeterminate(false);
                    progressBar.setProgress(0);
                    progressBar.setMax(listLength);
                }
            } else {
                if (progressBar != null) {
                    progressBar.setProgress((index + 1));
                }
            }
            if (index + 1 != listLength && index != listLength) {
                return;
            }

            // Only timeline results are sorted, with TweetComparator, on this worker thread before
            // the task hands the list to the adapter.
            if (!isSearch && tweets != null) {
                Collections.sort(tweets, new TweetComparator());
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Here the refresh indicator stops at once and the bar is hidden when the 500
                    // ms timer finishes; the tick does nothing.
                    new CountDownTimer(500, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }.start();
                    refreshLayout.setRefreshing(false);
                }
            });
        }

    }

    /**
     * Set to the feed count in onResume and decremented as each task ends; it is only read for logging.
     */
    int pendingRequests;
    public Context context;

    /**
     * The query reaches the static searchQuery through the constructor; the arguments bundle is
     * set but carries no values.
     */
    public static final FeedSettings newInstance(String query) {
        FeedSettings f = new FeedSettings(query);
        Bundle bdl = new Bundle(2);
        f.setArguments(bdl);
        return f;
    }

    /**
     * The no-argument constructor every fragment needs, used when the system re-creates this one
     * (for example after the Theme switch recreates the activity); searchQuery keeps its value.
     */
    public FeedSettings() {
    }

    public FeedSettings(String query) {
        searchQuery = query;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On re-creation from saved state, context is left unassigned.
        if (savedInstanceState != null) {
            return;
        }
        context = getActivity();
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        // Each time the fragment's menu becomes visible, the activity title shows searchQuery; the
        // search_tweets view is revealed only when a query exists, the package name matches and
        // the view is built.
        if (isVisibleToUser && getActivity() != null) {
            getActivity().setTitle(searchQuery);

            if (searchQuery != null &&
                    MainActivity.packageName.contains("newspro") &&
                    getView() != null) {
                getView().findViewById(ResourceIds.search_tweets).setVisibility(View.VISIBLE);
            }
        }

        super.setMenuVisibility(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.twitter_list_view, container, false);

        // The bar and box found here are static, so a later onCreateView on any instance replaces
        // them for all.
        progressBar = (ProgressBar) view.findViewById(ResourceIds.tweetProgressBar);
        progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#108786"), android.graphics.PorterDuff.Mode.SRC_IN);

        searchView = (AutoCompleteTextView) view.findViewById(ResourceIds.twitterActvSearch);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts on a key event (Enter) or the keyboard's search action. Returning false
                // leaves the action unconsumed.
                if ((event != null || actionId == EditorInfo.IME_ACTION_SEARCH) && getActivity() != null) {
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(searchView.getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchView.setCursorVisible(false);
                    searchView.dismissDropDown();
                    loadTweets();
                }
                return false;
            }
        });

        refreshLayout = (SwipeRefreshLayout) view.findViewById(ResourceIds.twitter_swipe_container);
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadTweets();
                    }
                }
        );

        // The feed handles come from a string-array resource named from MainActivity.sport plus
        // "_twitter_feeds", and getIdentifier returns 0 when no such array exists. They fill the
        // shared MainActivity.twitterFeeds that onResume, loadTweets and the task read.
        if (getActivity() != null) {
            int resourceId = getResources().getIdentifier(MainActivity.sport +
                    "_twitter_feeds", "array", getActivity().getPackageName());
            MainActivity.twitterFeeds = getResources().getStringArray(resourceId);
        }

        ((ImageButton) view.findViewById(ResourceIds.clear_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setText("");
                loadTweets();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the feed array set in onCreateView, so the view must be built before the first
        // resume; each resume starts a fresh load.
        pendingRequests = MainActivity.twitterFeeds.length;
        loadTweets();
    }

    /**
     * Needs the views to exist first, because refreshLayout and searchView are dereferenced before
     * any check. Without an active network nothing is fetched and the refresh ends.
     */
    public void loadTweets() {
        refreshLayout.setRefreshing(true);
        Log.e("LoadingFeed", "loadTweets");
        // An empty box gives false; one or more characters gives a single search request.
        isSearch = searchView.getText().toString().length() > 0;
        Log.e("isSearch", " " + searchView.getText().toString().length());
        try {
            if (getActivity() != null) {
                ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

                if (isConnected) {
                    // The task starts before the bar is set up. The bar restarts at 1 of 1 for a
                    // search, or 1 of the feed count, and updateProgress resets it again at index
                    // 0.
                    new FetchTweetsTask().execute();
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        if (progressBar.getProgressDrawable() != null) {
                            progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#108786"), android.graphics.PorterDuff.Mode.SRC_IN);
                        }
                        progressBar.setIndeterminate(false);
                        progressBar.setProgress(1);
                        progressBar.setMax(isSearch ? 1 : MainActivity.twitterFeeds.length);
                    }
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }

        } catch (Exception e) {
            Log.e("Error gettting tweets", "message: ", e);
        }
    }

    /**
     * One run fetches every feed's timeline in order, or one search, and parses each body into the
     * static tweets list; its String result is the last body fetched, or null.
     */
    public class FetchTweetsTask extends AsyncTask<String, Void, String> {

        TweetAdapter adapter;
        ProgressBar progressBar;
        // The list this run ended with. The next run starts a new static list, so the list this
        // run shows is never changed afterwards.
        TweetList runTweets;

        /**
         * Returns the whole body as one string with its line breaks dropped. It returns null when
         * building the request, connecting or reading throws, and since HttpURLConnection's
         * getInputStream throws for an error status, such replies also give null. The connection
         * is disconnected in every case.
         */
        private String fetchResponse(String screenName) {
            String json = null;
            HttpURLConnection con = null;

            try {
                // An empty box gives a single space, or a fixed default phrase when the package
                // name matches; the result is UTF-8 URL-encoded, so a space becomes "+".
                String query = " ";
                if (!searchView.getText().toString().equals("")) {
                    query = searchView.getText().toString();
                }
                if (query.equals(" ") && MainActivity.packageName.contains("rssreader")) {
                    query = "fantasy football";
                }
                query = URLEncoder.encode(query, "UTF-8");

                // The search URL is used only when a searchQuery exists and the box has text;
                // otherwise it fetches the timeline of handle screenName.
                URL url = (searchQuery != null && FeedSettings.isSearch) ?
                        new URL("https://api.twitter.com/1.1/search/tweets.json?q=" + query +
                                " -filter:retweets&result_type=popular&lang=en&count=50") :
                        new URL("https://api.twitter.com/1.1/statuses/user_timeline.json?exclude_replies=true&include_rts=false&screen_name=" + screenName);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("Authorization", "Bearer YOUR_BEARER_TOKEN");

                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String inputLine;
                StringBuilder response = new StringBuilder();

                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                json = response.toString();

            } catch (Exception e) {
                Log.e("APIexception: ", "message: ", e);

            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }

            return json;
        }

        /**
         * Search replies hold their tweets under a statuses object and timeline replies are a bare
         * array, so the mode picks the Gson target type.
         */
        private void parseTweets(String json, String feedSource) {
            // A failed request has no body to parse
            if (json == null) {
                return;
            }
            try {
                Gson gson = new Gson();

                TweetList tweetList = (searchQuery != null && FeedSettings.isSearch) ?
                        gson.fromJson(json, SearchResponse.class).statuses :
                        gson.fromJson(json, TweetList.class);

                // Author and image come from the embedded user when present; each URL entity
                // overwrites link, so the last entry wins and a tweet with none keeps a null link.
                for (Tweet tweet : tweetList) {
                    if (tweet.getTwitterUser() != null) {
                        tweet.setImageUrl(tweet.twitterUser.getImageUrl());
                        tweet.setAuthor(tweet.getTwitterUser().getScreenName());
                    }
                    for (UrlEntry entry : tweet.twitterEntity.urlArr) {
                        tweet.setLink(entry.url);
                    }
                }

                // The first non-empty batch becomes the shared list and later batches are
                // appended. Batches of 3 and then 2 tweets leave 5, in feed order until
                // updateProgress sorts them.
                if (tweets == null || tweets.size() == 0) {
                    tweets = tweetList;
                } else {
                    tweets.addAll(tweetList);
                }
                Log.e("TweetLst ", "size " + tweets.size());

            } catch (Error | RuntimeException err) {
                Log.e("Err jsonToTweets", "Err: ", err);
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            // Cleared as this run's work starts, after any earlier run's work, so a reload never
            // mixes with the previous results.
            tweets = null;

            // For N feeds, requests run one after another with indexes 0 to N-1, so the last call,
            // updateProgress(N-1, N), ends the progress and sorts the list before runTweets is
            // taken.
            String json = "";
            if (!FeedSettings.isSearch) {
                for (int i = 0; i < MainActivity.twitterFeeds.length; i++) {
                    json = fetchResponse(MainActivity.twitterFeeds[i]);

                    Log.e("Twitter API res",": " + json);
                    parseTweets(json, MainActivity.twitterFeeds[i]);
                    updateProgress(i, MainActivity.twitterFeeds.length);
                }
                runTweets = tweets;
                return json;
            }
            // A search is one request; the empty screen name matters only if searchQuery is null,
            // when the timeline URL is used instead.
            json = fetchResponse("");
            parseTweets(json, "Top tweets");
            updateProgress(1, 1);
            runTweets = tweets;
            return json;
        }

        @Override
        protected void onPostExecute(String feed) {
            // Runs on the main thread after doInBackground, so the list adapter is swapped here
            // rather than on the worker.
            pendingRequests--;
            if (runTweets != null) {
                Log.e("feedSize", " " + pendingRequests);

                // A new adapter is built over this run's list each time; nothing is shown if every
                // request failed and the run ended with no list.
                adapter = new TweetAdapter(getActivity(), LayoutIds.tweet, runTweets);
                setListAdapter(adapter);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
