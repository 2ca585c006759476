/*
 * Shows the most popular videos in a list, fetched as JSON over HTTP and parsed with Gson. A swipe
 * or onResume calls fetchTrending, which loads the feed names for MainActivity.sport and, if a
 * network is connected, runs a FetchVideosTask. The task reports one progress step through the
 * static updateProgress, downloads and parses in the background, then hands the list to a new
 * VideoAdapter on the UI thread. Views and the list sit in static fields that onCreateView must
 * fill first.
 */
package app.trending;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.drawable.LayoutIds;
import app.drawable.ResourceIds;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class TrendingFragment extends ListFragment {
    public static ArrayList<Video> videos;
    static ProgressBar progressBar;
    /**
     * Static and last set by onCreateView; updateProgress and onResume use it without a null
     * check.
     */
    private static SwipeRefreshLayout refreshLayout;

    private void fetchTrending() {
        // getIdentifier yields 0 when no string array named after the sport plus _twitter_feeds
        // exists, and getStringArray then throws Resources.NotFoundException.
        MainActivity.twitterFeeds = getResources().getStringArray(getResources().getIdentifier(MainActivity.sport + "_twitter_feeds", "array", getActivity().getPackageName()));

        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context
                        .CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Without a connected network no fetch starts, and the refresh ends.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (isConnected) {
            new FetchVideosTask().execute();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Runs on the UI thread through onProgressUpdate. It shows the bar tinted and full, with
     * progress and max both 1, so the progress-below-max test in setMenuVisibility fails after any
     * update.
     */
    public static void updateProgress(int count, int total){
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#108786"), PorterDuff.Mode.SRC_IN);
            progressBar.setIndeterminate(false);
            progressBar.setProgress(1);
            progressBar.setMax(1);
        }
        // Ends the refresh when count equals total or total minus one: total 1 matches 0 + 1 and
        // total 0 matches 0, but with total 3, count 0 matches neither and the indicator stays on.
        if(count + 1 == total || count == total){
            refreshLayout.setRefreshing(false);
            // The CountDownTimer is started from a message on the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable(){
                public void run(){
                    // hides the progress bar after a short delay
                    new CountDownTimer(500, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            // Hides whichever bar onCreateView stored last.
                            progressBar.setVisibility(View.GONE);
                        }
                    }.start();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(LayoutIds.youtube_list_view, container, false);

        // Kept in static fields so the static updateProgress can reach them.
        progressBar = (ProgressBar) rootView.findViewById(ResourceIds.tweetProgressBar);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(ResourceIds.twitter_trend_swipe_container);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchTrending();
            }
        });

        return rootView;
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // getActivity is null while detached, hence its check. A non-null progressBar means
        // onCreateView has run, so refreshLayout is set too; the indicator comes back only while
        // the bar shows and is not yet full.
        if (menuVisible) {
            if (getActivity() != null)
                getActivity().setTitle("YouTube Trending");
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE && progressBar.getProgress() < progressBar.getMax())
                refreshLayout.setRefreshing(true);

        }
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The indicator goes on before the fetch, whose worker ends the refresh as it starts.
        refreshLayout.setRefreshing(true);
        fetchTrending();
    }

    // Downloads the most popular videos and shows them in the list
    public class FetchVideosTask extends AsyncTask<String, Integer, String> {

        ProgressBar progressBar;
        VideoAdapter adapter;

        @Override
        protected void onPreExecute() {
            // Cleared first so a failed download or parse leaves it null and onPostExecute keeps
            // the adapter already shown.
            videos = null;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            int feedsSize = 0;

            // feedsSize is only the total given to updateProgress; one request is made either way,
            // for the first feed name.
            if (MainActivity.packageName.contains("com.obbero.whatstrending"))
                feedsSize = 1;
            else
                feedsSize = MainActivity.twitterFeeds.length;

            // The trends program makes one request: count 0 stops the refresh, on the UI thread,
            // when feedsSize is 0 or 1.
            publishProgress(0, feedsSize);
            // An empty feed array makes this index throw ArrayIndexOutOfBoundsException on the
            // worker thread.
            String response = fetchJson(MainActivity.twitterFeeds[0]);
            try {
                Log.e("api response",":  "+response);

                // fetchJson returns null on failure, and Gson returns null for null or empty
                // input, so the result is checked before use.
                VideoListResponse videoListResponse = new Gson().fromJson(response, VideoListResponse.class);
                // The cast relies on Gson filling a List field with an ArrayList; a response
                // without items leaves videos null.
                if (videoListResponse != null)
                    videos = (ArrayList<Video>) videoListResponse.getVideos();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Index 0 is the step and index 1 the total passed to publishProgress.
            TrendingFragment.updateProgress(progress[0], progress[1]);
        }

        /**
         * Requests one fixed URL, the US most-popular chart with id, statistics and snippet parts
         * and up to 50 items, and returns the body as one string, or null after any logged
         * exception.
         */
        private String fetchJson(String feedName) {

            String result = null;
            HttpURLConnection conn = null;

            try {

                // create URL
                URL u = new URL("https://www.googleapis.com/youtube/v3/videos?chart=mostPopular&regionCode=US&key=YOUR_API_KEY&part=id%2Cstatistics%2Csnippet&maxResults=50");

                // open the connection
                conn = (HttpURLConnection) u.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-Type", "application/json");

                // Read results from the query
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                StringBuilder output = new StringBuilder();
                while((line = reader.readLine()) != null) {
                    output.append(line);
                }

                result = output.toString();
                Log.e("tweetsResponseStr", result);
            } catch (Exception e) {
                Log.e("API exception", e.getMessage());
                e.printStackTrace();
            } finally {
                conn.disconnect();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (videos != null) {
                for (int i = 0; i < videos.size(); i++)
                    Log.e("asdfl", ":" + videos.get(i).id);

                // Each successful fetch builds a new adapter around the parsed list, replacing the
                // previous one.
                adapter = new VideoAdapter(getActivity(), LayoutIds.tweet, videos);
                setListAdapter(adapter);
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        }
    }

}
