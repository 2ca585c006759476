/*
 * Loads the current trending topics for a location from the Twitter API and shows them in a list
 * with a progress bar and pull-to-refresh. onResume and each swipe call loadTrends, which picks
 * the feed array for MainActivity.sport and, when a network is connected, starts a TrendsLoader.
 * The loader gets an application-only bearer token if none is cached in FeedSettings, fetches the
 * trends for the place at MainActivity.locationIndex and parses them into the static trends list.
 * On the UI thread onPostExecute drops entries without a tweet volume, sorts the rest and installs
 * a TrendAdapter. The static progressBar and swipeRefresh are assigned in onCreateView, which the
 * lifecycle runs before onResume.
 */
package app.trends;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.drawable.LayoutIds;
import app.drawable.ResourceIds;
import app.drawable.ResourceStrings;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

public class TrendsFragment extends ListFragment {

	static ProgressBar progressBar;
	private static SwipeRefreshLayout swipeRefresh;

    /**
     * Shared result list: set to null at the start of each load, filled by parseTrends, then
     * pruned and sorted in place by onPostExecute, which hands this same object to the adapter.
     */
    public static ArrayList<Trend> trends;

	public TrendsFragment() {}

	private void loadTrends() {
		Context context = getActivity();

		if (context != null) {
			Resources resources = getResources();
			String packageName = getActivity().getPackageName();
			// The array name is built at runtime from MainActivity.sport plus "_twitter_feeds";
			// getIdentifier returns 0 when no such array exists, and getStringArray then throws.
			// With no activity the earlier twitterFeeds value is kept.
			MainActivity.twitterFeeds = resources.getStringArray(resources.getIdentifier(MainActivity.sport + "_twitter_feeds", "array", packageName));
		}

        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Without an active connection no loader starts, the current list stays as it is and the
        // refresh ends.
        if (activeNetwork != null && activeNetwork.isConnected())
            new TrendsLoader().execute();
        else
            swipeRefresh.setRefreshing(false);
	}

	public class TrendsLoader extends AsyncTask<String, Integer, String> {

		/**
		 * Copied from the static field when the loader is created; onPostExecute hides this
		 * reference, while updateProgress works on the static field.
		 */
		ProgressBar progressBar = TrendsFragment.progressBar;
		TrendAdapter adapter;

	    @Override
	    protected String doInBackground(String... args) {
			// Cleared as each run's work starts, after any earlier run's work, so that parseTrends
			// replaces the previous results instead of appending to them.
			trends = null;
	    	// The loader makes one request, so its total is 1, which updateProgress treats as already
	    	// complete. The bar and the refresh change on the UI thread.
	    	publishProgress(0, 1);

	    	// A null result, from a missing token or a failed request, goes on to parseTrends,
	    	// where Gson returns null for null input and trends stays null.
	    	String trendsResponse = fetchTrends(MainActivity.twitterFeeds[0]);

	    	// process
        	trends = parseTrends(trendsResponse, MainActivity.twitterFeeds[0]);

	        return trendsResponse;
	    }

	    @Override
	    protected void onProgressUpdate(Integer... progress) {
	    	// progress[0] is the step and progress[1] the total, as sent by publishProgress(0, 1).
	    	updateProgress(progress[0], progress[1]);
	    }

	    @Override
	    protected void onPostExecute(String s) {

	        // When trends is null the current adapter is not replaced, so the previous rows stay
	        // on screen.
	        if (trends != null) {
				// After a removal i is stepped back so the entry that slid into slot i is checked
				// too; for volumes [null, null, 5] both nulls go and 5 stays.
				for (int i = 0; i < trends.size(); i++) {
					if (trends.get(i).getTweetVolume() == null) {
						trends.remove(trends.get(i));
						i--;
					}
				}
				// The comparator only ever sees entries whose tweet volume is non-null.
				Collections.sort(trends, new TrendVolumeComparator());

				// The adapter holds this list object; the next load points the static field at a
				// new list instead of clearing this one, so these rows stay until a new adapter is
				// set.
				adapter = new TrendAdapter(getActivity(), LayoutIds.tweet, trends);
	        	setListAdapter(adapter);

				if (progressBar != null)
		   			progressBar.setVisibility(View.GONE);
			}
	    }

	   	/**
	   	 * Stores the parsed token in FeedSettings.oauthToken as a side effect and returns that
	   	 * field; a null or empty result leaves it unchanged.
	   	 */
	   	private OAuthToken parseToken(String result) {
	   		if(result != null && result.length() > 0){
				try{
					Gson gson = new Gson();
					FeedSettings.oauthToken = gson.fromJson(result,OAuthToken.class);
				} catch(IllegalStateException ex){
					ex.printStackTrace();
				}
			}
	   		return FeedSettings.oauthToken;
		}

		private String fetchTrends(String screenName) {
        	HttpURLConnection urlConnection = null;

        	// A token is requested only while none is cached, so after one success each load goes
        	// straight to the trends request.
        	if (FeedSettings.oauthToken == null) {
        		Log.e("authent","trend");

				String tokenResultStr = null;

                try {
	   				// The key and secret are each URL-encoded, joined with a colon and
	   				// Base64-encoded without line breaks to form the Basic credential for the
	   				// client_credentials grant.
	   				String tokenKey = URLEncoder.encode(getResources().getString(ResourceStrings.twitter_key), "UTF-8");
	        		String tokenSecret = URLEncoder.encode(getResources().getString(ResourceStrings.twitter_secret), "UTF-8");
	    			String combined = tokenKey + ":" + tokenSecret;
	    			byte[] combinedBytes = combined.getBytes();
	    			String base64Encoded = Base64.encodeToString(combinedBytes, Base64.NO_WRAP);

					urlConnection = (HttpURLConnection) new URL("https://api.twitter.com/oauth2/token")
							.openConnection();

					urlConnection.setDoOutput(true);
					urlConnection.setDoInput(true);
					urlConnection.setRequestMethod("POST");
					urlConnection.setRequestProperty("Authorization", "Basic " + base64Encoded);
					urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

					DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                    wr.writeBytes("grant_type=client_credentials");
                    wr.flush();
                    wr.close();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = "";
					while((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
					tokenResultStr = sb.toString();
				}
				catch(Exception ex) {
					// Any failure leaves tokenResultStr null, so the token stays null and the
					// trends request below is skipped.
					Log.e("Exception getTweets", "message: " + ex.getMessage());
					ex.printStackTrace();
				}
				finally {
					if(urlConnection != null)
						urlConnection.disconnect();
				}

				FeedSettings.oauthToken = parseToken(tokenResultStr);
        	}

			Log.e("hashdfhgdf","auth: " + FeedSettings.oauthToken);
        	String result = null;
        	// Only a token whose token_type is exactly "bearer" is used; anything else logs and
        	// returns null, which leaves trends null for this run.
        	if (FeedSettings.oauthToken != null && FeedSettings.oauthToken.token_type != null && FeedSettings.oauthToken.token_type.equals("bearer")) {
        		try {
					// getInputStream throws for an error HTTP status, and the catch below then
					// leaves result null.
					urlConnection = (HttpURLConnection)new URL("https://api.twitter.com/1.1/trends/place.json?id=" + MainActivity.woeidByLocation.get(MainActivity.locationIndex)).openConnection();
        			urlConnection.setRequestMethod("GET");
        			urlConnection.setRequestProperty("Content-Type", "application/json");
        			urlConnection.setRequestProperty("Authorization", "Bearer " + FeedSettings.oauthToken.access_token);

					BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line = "";
					while((line = reader.readLine()) != null) {
						sb.append(line);
					}
					result = sb.toString();
					Log.e("tweetsResponseStr",result);
        		}
        		catch(Exception ex) {
					Log.e("exception: ","message: " + ex.getMessage());
				}
        		finally {
        			if(urlConnection != null)
        				urlConnection.disconnect();
        		}
        	}
        	else
        		Log.e("Error loading tweets", "auth null");

        	return result;
		}

		/**
		 * Expects a JSON array and takes the trends of its first element. Existing entries in
		 * trends are appended to, otherwise the parsed list becomes trends; since doInBackground
		 * nulls trends first, a run normally ends with just this response's list.
		 */
		private ArrayList<Trend> parseTrends(String trendsJson, String user) {

			try {
	   			Gson gson = new Gson();
				TrendsResponse[] trendsHolder = gson.fromJson(trendsJson, TrendsResponse[].class);

				if (trendsHolder != null) {
					ArrayList<Trend> tempTrends = trendsHolder[0].getTrends();

					if (tempTrends != null) {
						if (trends != null && trends.size() != 0)
							trends.addAll(tempTrends);
						else
							trends = tempTrends;
					}
				}
			} catch(IllegalStateException ex){
				ex.printStackTrace();
			}

			return trends;
		}
    }

	/**
	 * Shows and configures the bar on step 0 and advances it on later steps, always displaying
	 * progress + 1 of progressTotal. With the loader's (0, 1) the bar reads 1 of 1, and since 0 +
	 * 1 == 1 the refresh ends and the bar is hidden 500 ms later.
	 */
	public static void updateProgress(int progress, int progressTotal) {	
		
		if(progress == 0) {
			if(progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#108786"), PorterDuff.Mode.SRC_IN);

				progressBar.setIndeterminate(false);
				progressBar.setProgress(progress + 1);
				progressBar.setMax(progressTotal);
			}
		}
		else 
			if(progressBar != null)
				progressBar.setProgress(progress + 1);
		
		if (progress + 1 == progressTotal || progress == progressTotal) {

			swipeRefresh.setRefreshing(false);

			// Posted through a main-looper Handler so the timer and its onFinish run on the main
			// thread; with a 500 ms total and a 1000 ms interval only onFinish does any work.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {   
					new CountDownTimer(500, 1000) {
						public void onTick(long millisUntilFinished) {}
						public void onFinish() {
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutIds.twitter_trend_list_view, container, false);
    	progressBar = (ProgressBar)view.findViewById(ResourceIds.tweetProgressBar);

		// SwipeRefreshLayout
        swipeRefresh = (SwipeRefreshLayout)view.findViewById(ResourceIds.twitter_trend_swipe_container);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadTrends();
			}
        });
		
    	return view;
    }

	@Override
	public void setMenuVisibility(boolean isVisibleToUser) {

		// Acts as the page-visibility signal: on becoming visible the title is set, and if a
		// load's bar is still shown below its max the refresh spinner is turned back on.
		if (isVisibleToUser) {		
			if (getActivity() != null)
		        getActivity().setTitle("Trending");

			if (progressBar != null) {
				if (progressBar.getVisibility() == View.VISIBLE) {
					if (progressBar.getProgress() < progressBar.getMax()) {
						swipeRefresh.setRefreshing(true);
					}
				}
			}
		}
    	super.setMenuVisibility(isVisibleToUser);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// Each call shows the refresh indicator and starts a fresh load, in that order: the
		// trends program's load ends the refresh as soon as its worker starts.
		swipeRefresh.setRefreshing(true);
		loadTrends();
	}
}
