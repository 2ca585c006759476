/*
 * Shows a swipe-refreshable list of stories gathered from RSS feeds, then filters, de-duplicates
 * and sorts them before display. loadFeeds picks feed URLs from a string-array resource and a
 * saved selection, and starts one FeedLoadTask per URL on the shared thread pool. Each task parses
 * its feed into the one shared items list. Only the task that brings pendingFeeds to zero filters,
 * trims and sorts the list, sets the adapter and resets the one-shot static options. FeedAdapter
 * draws each row with an expandable description, and a tap opens the story's link and records it
 * through MainActivity.
 */
package com.obbero.sharedcode.rssreader.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.shared.core.R;
import app.ui.AppRater;
import app.ui.NavDrawerAdapter;
import app.feed.parse.DateComparator;
import app.feed.parse.FeedItem;
import app.feed.parse.RssHandler;
import app.feed.fetch.DataFetchTask;
import app.feed.util.FeedUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

public class NewsFragment extends ListFragment {

	public NewsFragment() {
	}

	/**
	 * The options go into static fields, not fragment arguments, so they apply to whichever
	 * instance loads next. searchQuery, followedPlayers and followedOnly are reset at the end of a
	 * complete load; notifyOnLoad keeps its last value.
	 */
	public static NewsFragment newInstance(boolean notify, String query, boolean onlyFollowed) {
		notifyOnLoad = notify;
		searchQuery = query;
		followedOnly = onlyFollowed;
			return new NewsFragment();
	}
	
	/**
	 * Both are set once per loadFeeds, so the per-feed log line reports time since the whole load
	 * started, not since that feed started.
	 */
	private static long loadStartTime;
	private static long feedStartTime;
    private static boolean notifyOnLoad;
	/**
	 * Name of the string-array resource holding feed URLs; while empty, loadFeeds derives it as
	 * MainActivity.sport + "_feeds".
	 */
	public static String feedArrayName = "";
	public static String searchQuery = "";
	public static boolean followedOnly = false;
	public static String[] teamNames;
	public static ArrayList<String> followedPlayers;
	/**
	 * When non-empty, loadFeeds skips the resource lookup. pendingFeeds then stays at the default
	 * array length of 1, which matches the single task it starts. The task clears this after
	 * fetching, so the next refresh uses the resource list again.
	 */
	public static String singleFeedUrl = "";
	ProgressBar progressBar;
	private SwipeRefreshLayout swipeRefresh;

	/**
	 * Shared by every task of one load, each appending to it, and replaced by a new list at the
	 * start of each loadFeeds.
	 */
	private ArrayList<FeedItem> items = new ArrayList<>();
	private FeedAdapter adapter;
	/**
	 * doInBackground fetches and parses one URL off the main thread; onPostExecute runs on the
	 * main thread and counts completions, and only the last one post-processes the list.
	 */
	public class FeedLoadTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... urls) {

			// A non-empty singleFeedUrl overrides the URL passed to the task.
			if (singleFeedUrl.length() > 0) {
				fetchFeed(singleFeedUrl, items);
				singleFeedUrl = "";
			} else {
				fetchFeed(urls[0], items);
			}

			// The adapter wraps the same items list, so removals and sorting done later in
			// onPostExecute act on the data it shows.
			if (NewsFragment.this.getActivity() != null) {
				adapter = new FeedAdapter(NewsFragment.this.getActivity(), R.layout.rss_item, items);
			}

			return null;
		}

		// true when neither text mentions a followed player
		public boolean mentionsNoFollowedPlayer(String description, String title) {
			if(description == null) {
				return true;
			}
			for (String name : followedPlayers) {
				if(description != null && description.toLowerCase().contains(name.toLowerCase())) {
					return false;
				}
				if(title != null && title.toLowerCase().contains(name.toLowerCase())) {
					return false;
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Void nothing) {
			// loadedFeeds drives the progress bar, whose maximum loadFeeds set to the number of
			// URLs.
			pendingFeeds -= 1;
			loadedFeeds += 1;

			progressBar.setProgress(loadedFeeds);
			
			Log.e("NewsFragment#", "1 feed Load time: " + (System.nanoTime() - feedStartTime) / 1000000/1000
					+ " sec for " + items.size() + " stories");
			Log.e("taskLength", ": " + String.valueOf(pendingFeeds));
			// With five URLs, the first four completions only move the bar to 1 through 4; the
			// fifth runs everything below.
			if (pendingFeeds == 0) {
				Log.e("NewsFragment#", "Total Load time: " + (System.nanoTime() - loadStartTime) / 1000000/1000);
				
				// The static flag limits AppRater counting to once per process.
				if(!MainActivity.launchCounted && getActivity() != null) {
					AppRater.appLaunched(getActivity(), MainActivity.packageName, getResources().getString(R.string.app_name));
					MainActivity.launchCounted = true;
				}

				// The cast assumes the host activity is a MainActivity; the extra fetch is skipped
				// when the app_subject string contains "news".
				if (NewsFragment.this.getActivity() != null && !NewsFragment.this.getActivity().getResources().getString(R.string.app_subject).contains("news")) {
					DataFetchTask newFetcher = new DataFetchTask(((MainActivity) NewsFragment.this.getActivity()));
					newFetcher.execute();
				}

				// The followed-player filter takes precedence over the search query. After a
				// removal, i-- makes the loop re-check index i, which now holds the next item. For
				// [a, b] with a removed, i goes to -1, then 0, and b is checked.
				if(followedPlayers != null) {
						for(int i = 0; i < items.size(); i++) {
						if (mentionsNoFollowedPlayer(items.get(i).description, items.get(i).title)) {
							items.remove(items.get(i));
							i--;
						}
					}
					if(items.size() == 0) {
						Toast.makeText(getActivity(), "No stories found", Toast.LENGTH_LONG).show();
						
					}
				} else if(!searchQuery.equals("")) {
					// Clears the drawer's search box. Items whose description or title is null are
					// kept whatever the query.
					NavDrawerAdapter.searchField.setText("");
					for (int i = 0; i < items.size(); i++) {
						if(items.get(i) != null && items.get(i).description != null && items.get(i).title != null) {
							if (!searchQuery.equals("") && !items.get(i).description.toLowerCase().contains(searchQuery.toLowerCase()) && !items.get(i).title.toLowerCase().contains(searchQuery.toLowerCase())) {
								items.remove(items.get(i));
								i--;
							}
						}
					}
				}
				// Drops items with a missing or "No title" title, a missing date or link, a date
				// formatted as "In future", certain hosts, and a title already seen. The first
				// item with a given title is kept; later exact repeats are removed.
				Set<String> pastTitles = new HashSet<>();
				Log.e("NewsFragment#", "size: " + items.size());
				for (int i = 0; i < items.size(); i++) {
					if(items.get(i) != null && items.get(i).pubDate != null) {
						// Turns a " Z" UTC suffix into the RFC 822 offset " +0000", which the "z"
						// pattern accepts when parsing.
						items.get(i).pubDate = items.get(i).pubDate.replace(" Z", " +0000");
					}
					if (items.get(i) != null) {
						if (items.get(i).title == null || items.get(i).title.equals("No title") || (items.get(i).pubDate != null && FeedUtils.formatRelativeTime(items.get(i).pubDate, "EE, dd MMM yyyy HH:mm:ss z").equals("In future"))
								|| (items.get(i).pubDate == null || items.get(i).link == null || pastTitles.contains(items.get(i).title)) 
								|| items.get(i).link.contains("decider.com") 
								|| items.get(i).link.contains("pagesix.com")
								|| (items.get(i).link != null && items.get(i).link.contains("techradar.com") && items.get(i).title.contains("null"))
								|| (MainActivity.packageName.contains("conservativenews") && items.get(i).link.contains("foxnews.com"))) {
							items.remove(items.get(i));
							i -= 1;
						} else {
							pastTitles.add(items.get(i).title);
						}
					}
				}

				// If the list is modified while this loop runs, the exception is logged and the
				// items not yet reached stay untrimmed.
				try {
					for (FeedItem item : items) {
						if (item != null) {
							if (item.pubDate != null) {
								item.pubDate = item.pubDate.trim();
							}
							if (item.title != null) {
								item.title = item.title.trim();
							}
						}
					}
				} catch (java.util.ConcurrentModificationException e) {
					Log.e("Concurrent", "modification rss", e);
				}

				// When a search or followed filter leaves nothing, a toast is shown and the
				// adapter is still set, so the list shows empty.
				if(searchQuery != "" || followedPlayers != null) {
					if(items.size() == 0) {
						Toast toast = Toast.makeText(getActivity(), "No stories found...", Toast.LENGTH_SHORT);
					    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 400);
					    if (toast.getView() != null) toast.getView().getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
					    toast.show();

						setListAdapter(adapter);
					}
				}
				if (items != null && items.size() > 0) {
					storyCount = Integer.toString(items.size());

					setListAdapter(adapter);
				} else {
					storyCount = "0";
				}
				// The first remaining item is saved only when every condition here and below
				// holds. The sort comes later, so this is the first item in fetch-and-filter
				// order.
				if (!MainActivity.packageName.contains("news") 
						&& searchQuery == "" 
						&& items != null 
						&& items.size() > 0 
						&& items.get(0) != null 
						&& items.get(0).pubDate != null 
						&& !FeedUtils.formatRelativeTime(items.get(0).pubDate, "EE, dd MMM yyyy HH:mm:ss z").equals("Just now")) {
					
					if (searchQuery == "" && !followedOnly && notifyOnLoad && MainActivity.sport != null && MainActivity.sport.equals(NewsFragment.this.getResources().getString(R.string.app_subject))) {
						MainActivity.saveStory(items.get(0));
					}
				}
				
				swipeRefresh.setRefreshing(false);

				// Cleared so setUserVisibleHint no longer re-shows the refresh spinner.
				loading = false;

				// The 500 ms total is shorter than the 1000 ms tick interval, so onTick does no
				// work and onFinish hides the bar half a second later.
				new CountDownTimer(500, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						progressBar.setVisibility(View.GONE);
						swipeRefresh.setRefreshing(false);

					}
				}.start();

				try {
					// Sorts in place the list the adapter wraps; any comparator failure is logged
					// and not rethrown.
					Collections.sort(items, new DateComparator());
				} catch (Exception e) {
					Log.e("Collections sort", "error: ", e);
				}
				
				// Resets the one-shot options so the next refresh is a plain load.
				searchQuery = "";
				followedPlayers = null;
				followedOnly = false;
				
				super.onPostExecute(nothing);
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs for every task, so loading is true from the first start until the last task
			// finishes.
			loading = true;
			super.onPreExecute();
		}
	}

	/**
	 * Stays null until loadFeeds assigns the URL count.
	 */
	private Integer pendingFeeds;
	private Integer loadedFeeds = 0;

	/**
	 * A null url is ignored, and the task still completes and counts down. Any connection or parse
	 * failure is logged and swallowed, and the connection is always disconnected in finally. The
	 * response code is read only after parsing.
	 */
	private void fetchFeed(String url, ArrayList<FeedItem> results) {
		if (url != null) {
			HttpURLConnection httpConnection = null;
			try {

				Log.e("NewsFragment#", "getting feed: " + url);
				URL rssUrl = new URL(url);
				httpConnection = (HttpURLConnection) rssUrl.openConnection();
				RssHandler feedHandler;
				org.xml.sax.XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				// RssHandler matches on localName, which only a namespace-aware reader fills in.
				xr.setFeature("http://xml.org/sax/features/namespaces", true);
				// RssHandler receives the caller's list and appends parsed items straight into it.
				feedHandler = new RssHandler(results);
				xr.setContentHandler(feedHandler);
				xr.parse(new org.xml.sax.InputSource(httpConnection.getInputStream()));
				Log.e("RSS call response code", ": " + String.valueOf(httpConnection.getResponseCode()));

			} catch (Exception exp) {
				Log.e("Error getting: " + url, "Exception: ", exp);
				exp.printStackTrace();
			} finally {
				if (httpConnection != null) {
					httpConnection.disconnect();
				}
			}
		}
	}

	private String storyCount;

	/**
	 * Keeps its own reference to the list, so getItem and getCount read it live, including changes
	 * made after construction.
	 */
	class FeedAdapter extends ArrayAdapter<FeedItem> {
		private List<FeedItem> itemList;

		public FeedAdapter(Context context, int textViewResourceId, List<FeedItem> objects) {
			super(context, textViewResourceId, objects);
			this.itemList = objects;
		}

		@Override
		public FeedItem getItem(int position) {
			if (itemList != null) {
				return this.itemList.get(position);
			}
			return null;
		}

		@Override
		public int getCount() {
			if (itemList != null) {
				return this.itemList.size();
			}
			return 0;
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so an id changes when items are removed or re-sorted.
			return position;
		}

		@Override
		@SuppressLint("DefaultLocale")
		public View getView(int position, View convertView, ViewGroup parent) {

			View itemView = convertView;

			// A fresh row is inflated on every call while the fragment is attached, ignoring
			// convertView. Each row therefore starts from layout defaults, and its state is
			// rebuilt from item.enabled below.
			if (getActivity() != null) {
				LayoutInflater layoutInflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				itemView = layoutInflater.inflate(R.layout.rss_item, null);
			}

			final FeedItem item = itemList.get(position);

			if (item != null) {
				final
				TextView titleView = (TextView) itemView.findViewById(R.id.tvTitle);

				CharSequence htmlTitle = item.title;
				if (htmlTitle != null && titleView != null) {
					// Only on API 24 and later is the title HTML-decoded; older versions show the
					// raw title text.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						htmlTitle = Html.fromHtml(item.title, Html.FROM_HTML_MODE_COMPACT);
					}
					titleView.setText(htmlTitle);
				}

				final TextView dateView = (TextView) itemView.findViewById(R.id.txtDate);
				// Links from two specific hosts are parsed with "X", an ISO 8601 offset such as
				// -05:00; all others use the general "z" time-zone pattern.
				String pub = (item.link.contains("redstate.com") || item.link.contains("townhall.com")) ? FeedUtils.formatRelativeTime(item.pubDate, "EE, dd MMM yyyy HH:mm:ss X") : FeedUtils.formatRelativeTime(item.pubDate, "EE, dd MMM yyyy HH:mm:ss z");
								dateView.setText(pub);

				if(item.pubDate == null) {
					dateView.setVisibility(View.GONE);
				}
				
				final TextView descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
				descriptionView.setVisibility(View.GONE);
				final ImageView arrowDown = (ImageView) itemView.findViewById(R.id.white_arrow_down);
				final LinearLayout imageContainer = (LinearLayout) itemView.findViewById(R.id.imageContainer);
				final LinearLayout paddingLayout = (LinearLayout) itemView.findViewById(R.id.paddingLayout);
				final ImageView collapseIb = (ImageView) itemView.findViewById(R.id.collapseIb);
				final TextView sourcetv = (TextView) itemView.findViewById(R.id.txtSource);

				// Expanding sets item.enabled to false, which marks the row as expanded. The
				// description fades in over 200 ms while the image, date, title and arrow fade
				// out; visibility and padding switch when that fade ends.
				arrowDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.enabled = false;

                        descriptionView.animate()
                                .alpha(1.0f).setDuration(200)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);

                                        dateView.animate().alpha(1.0f)
                                                .setDuration(0);
                                        titleView.animate().alpha(1.0f).setDuration(0);

                                        descriptionView.setVisibility(View.VISIBLE);
                                        imageContainer.setVisibility(View.GONE);
                                        arrowDown.setVisibility(View.GONE);
                                        collapseIb.setVisibility(View.VISIBLE);
                                        sourcetv.setVisibility(View.VISIBLE);

                                        paddingLayout.setPadding(25, 2, 0, 0);
                                    }
                                });
                        imageContainer.animate().alpha(0).setDuration(200);
                        dateView.animate().alpha(0).setDuration(200);
                        titleView.animate().alpha(0).setDuration(200);
                        arrowDown.animate().alpha(0).setDuration(200);
                        collapseIb.animate().alpha(1.0f).setDuration(200);
                        sourcetv.animate().alpha(1.0f).setDuration(200);
                    }
                });
				
				// Collapsing reverses the expand. Because setListener on the description's
				// animator replaces the previous listener, only the end handler of the latest
				// action runs.
				collapseIb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.enabled = true;

                        descriptionView.animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                descriptionView.setVisibility(View.GONE);
                                imageContainer.setVisibility(View.VISIBLE);

                                dateView.animate().alpha(1.0f).setDuration(0);
                                titleView.animate().alpha(1.0f).setDuration(0);

                                collapseIb.setVisibility(View.GONE);
                                sourcetv.setVisibility(View.INVISIBLE);
                                arrowDown.setVisibility(View.VISIBLE);
                                paddingLayout.setPadding(5, 2, 0, 0);
                            }
                        });
                        imageContainer.animate().alpha(1.0f).setDuration(200);
                        dateView.animate().alpha(0).setDuration(200);

                        titleView.animate().alpha(0).setDuration(200);
                        arrowDown.animate().alpha(1.0f).setDuration(200);
                        collapseIb.animate().alpha(0).setDuration(200);
                        sourcetv.animate().alpha(0).setDuration(200);
                    }
                });
				
				// Restores the expanded layout for rows re-created while scrolling, since each
				// getView starts from the collapsed layout.
				if(!item.enabled) {
					titleView.setVisibility(View.VISIBLE);
					descriptionView.setVisibility(View.VISIBLE);
					imageContainer.setVisibility(View.GONE);
					arrowDown.setVisibility(View.GONE);
					collapseIb.setVisibility(View.VISIBLE);
					sourcetv.setVisibility(View.VISIBLE);

					paddingLayout.setPadding(25, 2, 0, 0);
				}
				
				// Cleanup removes two fixed runs of spaces, img tags (matched lazily up to the
				// first '>'), one br form and the &apos; entity. The bracket pattern also matches
				// '|', so pipe characters are removed with tabs, newlines and carriage returns.
				// The result is written back to the item, so later getView calls start from
				// already-cleaned text.
				if (item.description != null) {
					item.description = item.description.replaceAll("                        ", "");
					item.description = item.description.replaceAll("                    ", "");
					// remove existing img tag
					item.description = item.description.replaceAll("<img.+?>", "");
					item.description = item.description.replaceAll("<br clear=\"all\" />", "");
					item.description = item.description.replaceAll("&apos;", "'");
					item.description = item.description.replaceAll("[\\\t|\\\n|\\\r]","");
					item.description = item.description.replaceAll("[\\\t|\\\n|\\\r]","");

					// Converts the HTML to plain text before the later API 24+ compact rendering.
					item.description = Html.fromHtml(item.description).toString();
					item.description = item.description.replace("CR13\n0x0dLF10\n", "");
					CharSequence htmlDesc = item.description;
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						htmlDesc = Html.fromHtml(item.description, Html.FROM_HTML_MODE_COMPACT);
					}
					descriptionView.setText(htmlDesc);
				} else {
					descriptionView.setVisibility(View.GONE);
				}

				// Finds the same view as sourcetv. When the link is null or empty the label is
				// left as inflated; otherwise it is hidden if no source name can be extracted.
				TextView sourceTv = (TextView) itemView.findViewById(R.id.txtSource);
				String src = extractSourceName(item.link);
				if(item.link != null && item.link != "") {
					if (src != null && !src.equals("")) {
						sourceTv.setText(src);
					} else {
						sourceTv.setVisibility(View.GONE);
					}
				}
				ImageView storyImageView = (ImageView) itemView.findViewById(R.id.story_image);
				// FeedUtils.sourceIdFor chooses the row image from the link.
				storyImageView.setImageResource(FeedUtils.sourceIdFor(item.link));
			}
			return itemView;
		}
	}

	public static String extractSourceName(String str) {
		String domainEnding = ".net";
		if (str == null) {
			return "";
		}
		str = str.replaceAll("[\\\t|\\\n|\\\r]","");

		if(str.contains("api.follow.it")) {
			return "thehockeywriters.com";
		}
		String subString;
		try {
			if (!str.contains(".net")) {
				if (str.contains(".org")) {
					domainEnding = ".org";
				} else {
					domainEnding = ".com";
				}
			}
			if (str.contains("https://www.bbc.co.uk")) {
				domainEnding = ".co.uk";
			}

			if (str.contains("feedproxy.google.com") || str == null) {
				subString = "";
			} else {
				subString = str.substring(str.indexOf('/') + 2, str.indexOf(domainEnding) + domainEnding.length());
				// Drops the "subscribers" prefix and the one character after it.
				if (subString.startsWith("subscribers")) {
					subString = subString.substring(12);
				}
			}
		} catch (Exception e) {
			Log.e("String id,", "out bounds", e);
			subString = "";
		} catch (Throwable t) {
			subString = "";
		}
		return subString.replaceAll("[\\\t|\\\n|\\\r]","").replaceAll("www.", "").replaceAll("feeds.", "");
	}

	/**
	 * Splits the title on whitespace and removes apostrophes and commas from each word. The first
	 * team name, in array order, that equals a word ignoring case goes into item.guid. Example:
	 * "Lakers' win, again" yields the words Lakers, win and again, and the guid becomes "Lakers".
	 * A followed-player match then overwrites it.
	 */
	public static String matchTeam(FeedItem item) {
		String teamName = "";
		if(item == null) {
			return teamName;
		}
		String[] storyWordsArray = item.title.split("\\s+");
		for (int w = 0; w < storyWordsArray.length; w++) {
			storyWordsArray[w] = storyWordsArray[w].replace("'", "").replace(",", "");
		}
		
		if(teamNames != null) {
			boolean found = false;
			for (int i = 0; i < teamNames.length; i++) {
				
				for(int k = 0; k < storyWordsArray.length; k++) {
					if(teamNames[i] == null) {
						continue;
					}
					if (teamNames[i].toLowerCase().equals(storyWordsArray[k].toLowerCase())) {
						item.guid = teamNames[i];
						found = true;
						break;
					}
				}
				if(found) {
					break;
				}
			}
		}
		if(MainActivity.followedPlayers != null) {
			for (int i = 0; i < MainActivity.followedPlayers.length; i++) {
				// Each adjacent pair of words is joined with a space and tested for containing the
				// player's name. Setting i to the array length ends the outer loop after the
				// break.
				for(int k = 0; k < storyWordsArray.length - 1; k++) {
					String name = (storyWordsArray[k].toLowerCase() + " " + storyWordsArray[k+1].toLowerCase());
					if (name.contains(MainActivity.followedPlayers[i].toLowerCase())) {
						item.guid = MainActivity.followedPlayers[i];
						i = MainActivity.followedPlayers.length;
						break;
					}
				}
			}
		}
		if(item.guid != null) {
			item.guid = item.guid.replace("#", "").replace("[", "").replace("]", "").replace("'", "");
			item.guid = item.guid.replaceAll("&apos;", "'").replaceAll("&amp;", "&").replaceAll("[\\\t|\\\n|\\\r]", "");
		}
		// If nothing matched, any guid the item already had is returned after cleanup; only a null
		// guid gives "".
		return item.guid != null ? item.guid : teamName;
	}

	/**
	 * Looks up feed URLs only when sport does not contain "trend", the fragment is attached and no
	 * single feed is set. Selected indices come from the saved set for the current category;
	 * without one, every index is selected except URLs from one specific host. Index 0 is never
	 * copied, but its slot still advances. With five feeds and selection {0, 2, 3}, two URLs are
	 * filled, three slots stay null, and pendingFeeds is 5. The null-URL tasks finish without
	 * fetching.
	 */
	void loadFeeds() {

		swipeRefresh.setRefreshing(true);
		try {
			items = new ArrayList<>();

			String[] urls = new String[1];
			loadedFeeds = 0;

			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);

			loadStartTime = System.nanoTime();

			feedStartTime = System.nanoTime();

			//getting feeds
			if (!MainActivity.sport.contains("trend") && getActivity() != null && singleFeedUrl.equals("")) {
				feedArrayName = feedArrayName == "" ? MainActivity.sport + "_feeds" : feedArrayName;
				if(MainActivity.packageName.contains("rssreader") || MainActivity.packageName.contains("basketball")) {
					feedArrayName = MainActivity.sport + "_feeds";
				}
				int resId = getActivity().getResources().getIdentifier(feedArrayName, "array", getActivity().getPackageName());

				String[] feeds = getResources().getStringArray(resId);
				MainActivity.feedCount = feeds.length;

				urls = new String[feeds.length];

				// The static selection is rebuilt on every load from the saved preference or the
				// default.
				NavDrawerAdapter.selectedFeeds = new HashSet<>();
				Set<String> set;
				if(MainActivity.categoryIndex == 0) {
					set = NavDrawerAdapter.prefs.getStringSet("set", null);
				} else {
					set = NavDrawerAdapter.prefs.getStringSet("set" + MainActivity.categoryIndex, null);
				}
				if(set != null) {
					for(String s : set) {
						NavDrawerAdapter.selectedFeeds.add(Integer.parseInt(s));
					}
				} else {
					for(int i = 0; i < MainActivity.feedCount; i++) {
						if(i < feeds.length && !feeds[i].contains("slamonline.com")) {
							NavDrawerAdapter.selectedFeeds.add(i);
						}
					}
				}

				int index = 0;
				for(int i : NavDrawerAdapter.selectedFeeds) {
					if(i < feeds.length && i != 0) {
						urls[index] = feeds[i];
					}
					index ++;
				}

			}

			pendingFeeds = urls.length;

			progressBar.setMax(pendingFeeds);

			if (singleFeedUrl.length() > 0) {
				new FeedLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, singleFeedUrl);
			} else {
				int len = urls.length;
				for (int i = 0; i < len; i++) {
					String feed = urls[i];
					new FeedLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, feed);
				}
			}

			// Followed players are read after the tasks start; they are first used in the last
			// onPostExecute. With no saved set the list is empty, so every item counts as
			// unmatched and is removed.
			if(followedOnly && getActivity() != null) {
				SharedPreferences prefs = getActivity().getSharedPreferences("followedPlayers", Context.MODE_PRIVATE);
				Set<String> followed = prefs.getStringSet("key", null);
				followedPlayers = new ArrayList<>();
				if (followed != null) {
					for (String s : followed) {
						followedPlayers.add(s);
					}
				}
			}

		} catch (Exception exp) {
			// Tasks already started keep running; only the spinner and bar are reset here.
			Log.e("Error getting stories", "err: ", exp);
			swipeRefresh.setRefreshing(false);
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Loading starts only once the view exists; the bar is tinted and made determinate so it
		// can show feed counts.
		if(getView() != null) {
			progressBar = (ProgressBar) getView().findViewById(R.id.newsProgressBar);
			progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#108786"), PorterDuff.Mode.SRC_IN);
			progressBar.setIndeterminate(false);
			loadFeeds();
			super.onActivityCreated(savedInstanceState);
		}
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		if (visible && getActivity() != null) {
			getActivity().setTitle("News");
			// Re-shows the spinner while a load is in progress, so it is visible when the page
			// becomes visible.
			if (loading) {
				swipeRefresh.setRefreshing(true);
			}
		}

		super.setUserVisibleHint(visible);
	}

	boolean loading = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final
		View rootView = inflater.inflate(R.layout.rss_list, container, false);

		// Team names are set only on a fresh creation and only for two subjects. Because the field
		// is static, otherwise it keeps whatever value an earlier instance left.
		if (savedInstanceState == null) {

			if (getResources().getString(R.string.app_subject).equals("basketball")) {
				teamNames = new String[] { "Atlanta", "Boston", "Brooklyn", "Charlotte", "Chicago", "Cleveland",
						"Dallas", "Denver", "Detroit", "Golden State", "Houston", "Indiana", "Los Angeles", "Memphis",
						"Miami", "Milwaukee", "Minnesota", "New Orleans", "New York", "Oklahoma City", "Orlando",
						"Philadelphia", "Phoenix", "Portland", "Sacramento", "San Antonio", "Toronto", "Utah",
						"Washington", "Hawks", "Celtics", "Nets", "Hornets", "Bulls", "Cavaliers", "Mavericks",
						"Nuggets", "Pistons", "Warriors", "Rockets", "Pacers", "Clippers", "Lakers", "Grizzlies",
						"Heat", "Bucks", "Timberwolves", "Pelicans", "Knicks", "Thunder", "Magic", "76ers", "Suns",
						"Blazers", "Kings", "Spurs", "Raptors", "Jazz", "Wizards" };
			} 
			if (getResources().getString(R.string.app_subject).equals("baseball")) {
				teamNames = new String[] { "Astros", "Braves", "Marlins", "Mets", "Phillies", "Nationals", "Cubs",
						"Reds", "Brewers", "Pirates", "Cardinals", "Diamondbacks", "Rockies", "Dodgers", "Padres",
						"Giants", "Orioles", "Red Sox", "Rays", "Blue Jays", "White Sox", "Indians", "Tigers",
						"Royals", "Twins", "Minnesota", "Tampa Bay", "San Francisco", "Baltimore", "Boston", "New York",
						"Toronto", "Cleveland", "Detroit", "San Diego", "Kansas City", "Atlanta", "Miami",
						"Philadelphia", "Washington", "Chicago", "Cincinnati", "Milwaukee", "Pittsburgh", "St. Louis",
						"Arizona", "Colorado", "Los Angeles" };
			}

		}
	
		swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.news_swipe_refresh);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// A refresh runs only when the back-button container exists and is GONE; otherwise
				// the spinner is stopped at once.
				if (getActivity() == null || getActivity().findViewById(R.id.back_btn_container) == null || getActivity().findViewById(R.id.back_btn_container).getVisibility() != View.GONE) {
					swipeRefresh.setRefreshing(false);
				} else {
					loadFeeds();
				}
			}
		});

		return rootView;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		if (listView.getItemAtPosition(position) != null) {
			final FeedItem rssItem = (FeedItem) listView.getItemAtPosition(position);

			// matchTeam is called only for its side effect of setting rssItem.guid.
			if (MainActivity.packageName.contains("rssreader")) {
				matchTeam(rssItem);
			}
			try {
				Log.e("rssItem.link", rssItem.link);
				// Hands the link to another app. If none can handle it, a toast is shown and the
				// story is still recorded below.
				Intent resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rssItem.link));
				startActivity(resultIntent);
			} catch (ActivityNotFoundException e) {
				Log.e("error loading story", e.getMessage());
				Toast.makeText(MainActivity.appContext, "Unable to load story...", Toast.LENGTH_LONG).show();
			}

			// Recorded as a trending story with zero clicks, using the parsed date string as it
			// stands.
			app.feed.model.FeedItem trendingStory = new app.feed.model.FeedItem();
			trendingStory.date = rssItem.pubDate;
			trendingStory.link = rssItem.link;
			trendingStory.title = rssItem.title;
			trendingStory.clicks = 0;
			MainActivity.saveTrendingStory(trendingStory);
			++MainActivity.storyOpenCount;
			// With counts 1, 2, 3, 4, 5 the ad shows on the 2nd and 5th opens, unless the package
			// is one specific excluded one.
			if (MainActivity.storyOpenCount % 3 == 2
					&& !MainActivity.packageName.contains("com.example.whatstrending")) {
				MainActivity.interstitialAd.show();
			}
		}
	}
}
