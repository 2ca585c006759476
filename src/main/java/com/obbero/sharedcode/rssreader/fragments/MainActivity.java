/*
 * Hosts a three-page swipe carousel of news, tweet and trending fragments under a toolbar, with a
 * navigation drawer, ad slots, and spinners that change the category, sport, trending range or
 * location. onCreate reads the package name and resources to pick limits, feed arrays and drawer
 * rows, opens the database references that the static save helpers need, and starts the ad SDK.
 * Spinner choices are kept in static indexes and applied by calling notifyDataSetChanged on the
 * pager, whose adapter then rebuilds every page. A shared suppressSpinnerEvents flag is raised
 * before each menu rebuild, so the first spinner report restores a saved index instead of counting
 * as a user choice. Clicked stories are also written to trending and all-time tables, and the
 * all-time table is capped at maxItems.
 */
package com.obbero.sharedcode.rssreader.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obbero.sharedcode.rssreader.firebase.DatabaseRecord;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import app.drawable.ArrayIds;
import app.drawable.ColorIds;
import app.drawable.LayoutIds;
import app.drawable.ResourceDrawables;
import app.drawable.ResourceIds;
import app.drawable.ResourceMenus;
import app.drawable.ResourceStrings;
import app.news.core.ResourceStyles;
import app.ui.IconItem;
import app.ui.IconSpinnerAdapter;
import app.ui.NavDrawerAdapter;
import app.feed.model.FeedItem;
import app.trends.FeedSettings;
import app.trends.TrendsFragment;
import app.util.text.CaseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Implements both ad listener interfaces itself, so the interstitial created after SDK start-up
 * can be given appContext cast to the listener type.
 */
public class MainActivity extends AppCompatActivity
        implements MoPubInterstitial.InterstitialAdListener, MoPubView.BannerAdListener {

    /**
     * Number of entries in the <sport>_feeds string array, counted once in onCreate from the sport
     * read from resources.
     */
    public static int feedCount;
    /**
     * sport starts as the app_subject string and is replaced by the sport spinner with football,
     * baseball, basketball or hockey. packageName is read in onCreate and drives most of the
     * per-app branches here.
     */
    public static String sport, packageName;
    public static boolean pendingRefresh;
    // Set by NewsFragment once this process has counted its launch for the rate prompt.
    public static boolean launchCounted;
    public static ListView navDrawerList;
    /**
     * followedPlayers is the array copy of followedPlayerList, rebuilt each time the list is
     * refilled from the subjectLst node for rssreader packages.
     */
    public static String[] followedPlayers;
    public static List<String> followedPlayerList = new ArrayList<String>();
    /**
     * trendingRef and allTimeRef point at the same nodes as the literal trendingV2 and allTime
     * paths used in saveTrendingStory and allTimeClicksRef.
     */
    private static DatabaseReference followingRef, followersRef, newestStoryRef, trendingRef, allTimeRef;
    /**
     * lastLink holds the link of the last story given to saveTrendingStory, so a back-to-back
     * repeat of the same link is skipped.
     */
    public static String fcmToken, lastLink = "";
    /**
     * Null until the ad SDK's initialization callback creates and loads it. It is reloaded after
     * each dismissal so one is ready for the next show.
     */
    public static MoPubInterstitial interstitialAd;
    public static FragmentPagerAdapter pagerAdapter;
    /**
     * currentPage mirrors the pager's selected page and is written in onPageSelected.
     */
    public static ViewPager carouselPager;
    public static int currentPage;
    public static String[] twitterFeeds;
    /**
     * Cap on the entries kept in the allTime node: 20 for the two package names checked in
     * onCreate, 10 otherwise.
     */
    public static int maxItems;
    /**
     * Saved spinner positions. They outlive menu rebuilds and are what a suppressed spinner report
     * restores. trendingSpinnerIndex is a position, not a range: with three trending items
     * position 0 means 6 hours, and with two it means 24 hours.
     */
    public static int trendingSpinnerIndex = 0, categoryIndex = 0, sportIndex, locationIndex = 0;
    /**
     * Eight entries keyed 0 to 7, the same range as the eight positions of the location spinner.
     */
    public static Map<Integer, String> woeidByLocation;

    /**
     * Read from the website node. A value of hide keeps the drawer link out.
     */
    static String websiteUrl;
    /**
     * Set to this activity in onCreate. The ad SDK callback casts it back to Activity and to the
     * interstitial listener.
     */
    static Context appContext;

    public static DrawerLayout drawerLayout;
    /**
     * Three bars under the page buttons. The bar of the selected page gets the highlight color and
     * the others get the action bar color.
     */
    public static View highlightView1, highlightView2, highlightView3;

    /**
     * Created in onCreate. Configuration changes and options items are forwarded to it.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Sorted by ascending clicks, so the first child of a read is the least clicked all-time
     * story.
     */
    private static Query allTimeClicksRef = FirebaseDatabase.getInstance().getReference("allTime").orderByChild("clicks");

    private static DatabaseReference subjectRef = FirebaseDatabase.getInstance().getReference("subjectLst");

    /**
     * Drawer rows: the resource rows for the current category from loadNavDrawerItems, plus the
     * website row when the website node allows it.
     */
    ArrayList<NavItem> navItems;
    public static int storyOpenCount = 0;
    public static NavDrawerAdapter navDrawerAdapter = null;
    /**
     * suppressSpinnerEvents is raised before each menu rebuild, page change, fragment push and
     * back press. A spinner report seen while it is up restores the saved index instead of
     * applying a new choice. interstitialShown becomes true once an interstitial has been
     * displayed.
     */
    public static boolean suppressSpinnerEvents = true, interstitialShown = false, pendingTabReset;

    /**
     * These ad callbacks only log, except the shown callback, which sets interstitialShown, and
     * the dismissed callback, which starts the next load.
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Log.e("mopub", "interstitial loaded");
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.e("mopub", "interstitial failed code: "+errorCode);
    }

    @Override
    public void onInterstitialShown(final MoPubInterstitial interstitial) {
        Log.e("mopub", "interstitial shown");
        interstitialShown = true;
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        Log.e("mopub", "interstitial clicked");
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        Log.e("mopub", "interstitial dismissed");
        // Starts the next load right after a dismissal, so a later show does not wait for a fetch.
        interstitialAd.load();
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        Log.e("mopub", "banner loaded");
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        Log.e("mopub", "banner failed: "+errorCode);
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        Log.e("mopub", "banner clicked");
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
        Log.e("mopub", "banner expanded");
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        Log.e("mopub", "banner collapsed");
    }

    /**
     * Reads the all-time stories by ascending clicks and inserts the item when it beats the least
     * clicked entry or the table has fewer than maxItems rows. Example with maxItems 10: ten rows
     * whose lowest has 3 clicks, and an item with 5 clicks. The item is written under its cleaned
     * title, and because the read saw 10 rows, a second ordered read removes the first, least
     * clicked row.
     */
    public static void updateAllTime(final FeedItem item){
        allTimeClicksRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("UpdateAllTimeDB#", databaseError.toString());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Starts at 1 for an empty table, where the row-count test below is what lets the
                // item in.
                int clicks = 1;
                Iterator<DataSnapshot> children = dataSnapshot.getChildren().iterator();

                if (children.hasNext()) {
                    // Only the first child is read, which given the ordering holds the lowest
                    // click count.
                    clicks = children.next().getValue(FeedItem.class).clicks;
                }

                if(item.clicks > clicks || dataSnapshot.getChildrenCount() < maxItems){
                    //delete oldest
                    if(item != null){
                        // Strips the characters the Realtime Database forbids in keys, so the
                        // title can serve as the child key. Titles that differ only in these
                        // characters share one key.
                        String title = item.title.replace(".", "").replace("/", "").replace("$", "").replace("#", "")
                                .replace("[", "").replace("]", "");
                        allTimeRef.child(title).setValue(item.toMap());
                        // The count comes from the snapshot read before this write. A second read
                        // runs when that snapshot already held maxItems entries or more.
                        if(dataSnapshot.getChildrenCount() >= maxItems){
                            allTimeRef.orderByChild("clicks").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    Log.e("Error deleting all time", databaseError.toString());
                                }

                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    Iterator<DataSnapshot> children = dataSnapshot.getChildren().iterator();
                                    if (children.hasNext()) {
                                        // Removes one row per call, the least clicked at the time
                                        // of this second read.
                                        children.next().getRef().removeValue();
                                    }
                                }
                            });//END LISTENER
                        }//END IF
                    }//END IF
                }//END IF
            }//END onDataChange
        });//END LISTENER
    }

    /** The database key of a followed name: "." becomes "&", quotes go, each word is capitalized. */
    public static String followingKey(String followedName){
        // For input a.b the key is built from a&b. The ampersand keeps the dot, which keys may not
        // contain, out of the path.
        String followedPlayer = followedName.replace(".", "&");
        followedPlayer = followedPlayer.replace("\"", "");
        return CaseUtils.capitalizeFully(followedPlayer);
    }

    /**
     * Whatstrending packages skip following. Dots become "&" and quotes are dropped before the
     * name is passed through CaseUtils.capitalizeFully. Without a token nothing is written.
     */
    public static void updateFollowing(boolean following, String followedName){
        if(packageName.contains("com.obbero.whatstrending"))
            return;
        if(followedName != null){
            String followedPlayer = followingKey(followedName);

            // Fetched lazily when the read in onCreate returned null.
            if(fcmToken == null)
                fcmToken = FirebaseInstanceId.getInstance().getToken();
            if(fcmToken != null){
                // Writing null deletes the child, so unfollowing removes both entries. The two
                // nodes index the same pairs in opposite directions: by token, then by name.
                followersRef.child(fcmToken).child(followedPlayer).setValue(following ? Boolean.TRUE : null);
                followingRef.child(followedPlayer).child(fcmToken).setValue(following ? Boolean.TRUE : null);
            }
        }
    }

    /**
     * Rebuilds navItems from the resource arrays nav_drawer_itemsN and nav_drawer_iconsN, where N
     * is the current categoryIndex; for categoryIndex 2 it reads nav_drawer_items2. The icon array
     * needs at least as many entries as the item array, and a missing icon resolves to -1.
     */
    private void loadNavDrawerItems() {
        int drawerItemsIdentifier = getResources().getIdentifier("nav_drawer_items"+categoryIndex, "array", getPackageName());
        String[] drawerItems = getResources().getStringArray(drawerItemsIdentifier);
        int drawerIconsIdentifier = getResources().getIdentifier("nav_drawer_icons"+categoryIndex, "array", getPackageName());
        TypedArray drawerIcons = getResources().obtainTypedArray(drawerIconsIdentifier);
        // Clearing first lets this run again on each category change without duplicating rows.
        navItems.clear();
        for (int i = 0; i < drawerItems.length; i++) {
            if (drawerItems[i].contains("Share") ||
                drawerItems[i].contains("Rate") ||
                drawerItems[i].contains("Following") ||
                drawerItems[i].contains("Custom") ||
                drawerItems[i].contains("website") ||
                drawerItems[i].contains("Standings") ||
                drawerItems[i].contains("Stat Leaders")) {
                // navItems.size() equals i here, because the list was cleared and each pass adds
                // exactly one row.
                navItems.add(new NavItem(drawerItems[navItems.size()], drawerIcons.getResourceId(navItems.size(), -1), false));
            }
            else if (drawerItems[i].contains("Theme")) {
                navItems.add(new NavItem(drawerItems[navItems.size()], drawerIcons.getResourceId(navItems.size(), -1), false));
            }
            else if(i == 0)
                navItems.add(new NavItem(drawerItems[navItems.size()], drawerIcons.getResourceId(navItems.size(), -1), false));
            else
                navItems.add(new NavItem(drawerItems[navItems.size()], drawerIcons.getResourceId(navItems.size(), -1), (!drawerItems[i].equals("Custom"))));
        }
        // Returns the TypedArray to the framework, so it must not be read after this.
        drawerIcons.recycle();
    }//END loadNavDrawerItems

    /**
     * Keeps one newest-story record. It reads the record and overwrites it when the story matches
     * a team and its pubDate parses as later than the record's label.
     */
    public static void saveStory(final app.feed.parse.FeedItem story)  {
        if(packageName.contains("com.obbero.whatstrending"))
            return;
        newestStoryRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("UpdateStoriesDB#", databaseError.toString());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final DatabaseRecord existingRecord = dataSnapshot.getValue(DatabaseRecord.class);
                try {
                    // The pattern expects an English day name, then the date, the time and the
                    // zone. Unparseable text throws ParseException, which is caught below, and
                    // nothing is written.
                    SimpleDateFormat formatter = new SimpleDateFormat("EE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                    String teamHit = NewsFragment.matchTeam(story);
                    Log.e("ldsfklsdf", teamHit);
                    // A missing record or label lets any matched story through. Otherwise
                    // compareTo must return 1, meaning the story's date is strictly later.
                    if(teamHit != "" && teamHit != null && (existingRecord == null || existingRecord.label == null || formatter.parse(story.pubDate.trim()).compareTo(formatter.parse(existingRecord.label.trim())) == 1)){
                        DatabaseRecord newRecord = new DatabaseRecord(story.title, story.link, teamHit, story.pubDate);
                        // Overwrites the single record instead of adding a child.
                        newestStoryRef.setValue(newRecord);
                    }
                } catch (Exception e) {
                    Log.e("Exceptionsdfd", "e: " + e);
                    e.printStackTrace();
                }
            }
        });
    }//END saveStory

    /**
     * Raises the story's click count under trendingV2, passes the story to updateAllTime, then
     * deletes the trendingV2 entries whose timestamp is 24 hours old or more.
     */
    public static void saveTrendingStory(final FeedItem story)  {
        if(story.link != null){
            // Only a back-to-back repeat is ignored. The link is stored before the filters below,
            // so a link those filters reject still counts as the last one.
            if(lastLink.equals(story.link)){
                return;
            }
            else
                lastLink = story.link;
        }
        // Stories are recorded only when they carry a date and a link, the package is not
        // whatstrending, and the link is not from one of two excluded sites.
        if(story.date != null && story.link != null && !packageName.contains("com.obbero.whatstrending") && !story.link.contains("redstate.com") && !story.link.contains("townhall.com")){
            try {
                // new Date(String) parses the date text. On failure the story keeps its earlier
                // timestamp and is still saved.
                story.timestamp = new Date(story.date).getTime();
            } catch (IllegalArgumentException e) {
                Log.e("Error ", " getting timestamp", e);
            }
            // Same character stripping as in updateAllTime, so a story gets the same key in both
            // nodes.
            final String title = story.title.replace(".", "").replace("/", "").replace("#", "").replace("$", "").replace("[", "")
                    .replace("]", "");
            FirebaseDatabase.getInstance().getReference("trendingV2").child(title).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e("UpdateTrendingDB#", databaseError.toString());
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A first sighting starts at 1, and a stored record gives its clicks plus one:
                    // a story with 4 stored clicks is written with 5.
                    story.clicks = 1;
                    FeedItem existingRecord = dataSnapshot.getValue(FeedItem.class);
                    if(existingRecord != null){
                            story.clicks = dataSnapshot.getValue(FeedItem.class).clicks + 1;
                    }
                    // The full item replaces the stored one. Its clicks value is what
                    // updateAllTime then compares.
                    trendingRef.child(title).setValue(story.toMap());

                    //update all time
                    updateAllTime(story);

                    //delete expired
                    DatabaseReference trendingV2Ref = FirebaseDatabase.getInstance().getReference("trendingV2");
                    // Example: at now = T milliseconds the cutoff is T minus 86,400,000, and endAt
                    // includes entries equal to it.
                    final long cutoff = new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(24)).getTime();
                    trendingV2Ref.orderByChild("timestamp").endAt(cutoff).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            Log.e("Error deleting trend:", databaseError.toString());
                        }

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            for (DataSnapshot child: dataSnapshot.getChildren()){
                                // Remove each value
                                Log.e("trendingsdf", "final for loop" + child.getValue(FeedItem.class).title);
                                child.getRef().removeValue();
                            }
                        }
                    });//END LISTENER
                }
            });//END LISTENER
        }
    }

    /**
     * Builds the three carousel pages. Package names containing trend get the alternate fragment
     * set on every page.
     */
    public static class CarouselAdapter extends FragmentPagerAdapter {
        public CarouselAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is the news list, page 1 the tweets settings page with its title, and page 2
            // the trending list.
            switch (position) {
                case 0:
                    if(packageName.contains("trend"))
                        return new TrendsFragment();
                    else
                        return  NewsFragment.newInstance(true,"",false);
                case 1:
                    if(packageName.contains("trend"))
                        return FeedSettings.newInstance("Trending Tweets");
                    else
                        return FeedSettings.newInstance("Tweets");
                case 2:
                    if(packageName.contains("trend"))
                        return new app.trending.TrendingFragment();
                    else
                        return new TrendingFragment();
                default:
                    return null;
            }
        }

        @Override
        public void destroyItem(ViewGroup container,
                             int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // Matches the three cases in getItem(), so the null default is never reached.
            return 3;
        }

        /**
         * Every page reports POSITION_NONE, so on a data-set change the pager drops its existing
         * pages and asks getItem() again. This is how changes to the static filters (sport, category,
         * location, trending range) reach new fragments.
         */
        @Override
        public int getItemPosition(Object obj) {
            return POSITION_NONE;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Read first, because nearly every later branch in this method tests it.
        packageName = getApplicationContext().getPackageName();

        // Example: a package name containing rssreader caps the all-time table at 20.
        if(packageName.contains("conservativenews") || packageName.contains("rssreader"))
            maxItems = 20;
        else
            maxItems = 10;
        // The saved theme is applied before setContentView, so the layout inflates with it.
        // Without a saved value the light default stays.
        SharedPreferences prefs = getSharedPreferences("theme", MODE_PRIVATE);
        if (prefs.contains("isDarkTheme")) {
            NavDrawerAdapter.darkTheme = getSharedPreferences("theme", MODE_PRIVATE).getBoolean("isDarkTheme", false);
            setTheme(NavDrawerAdapter.darkTheme ? ResourceStyles.DarkTheme : ResourceStyles.AppTheme);
        }
        else
            NavDrawerAdapter.darkTheme = false;
        // Kept for callbacks that run outside a method of this instance, such as the ad SDK
        // listener.
        appContext = this;

        // The static helpers saveStory, saveTrendingStory, updateAllTime and
        // updateFollowing use these references. They assume onCreate has already run in this
        // process.
        followingRef = FirebaseDatabase.getInstance().getReference("followingLst");
        followersRef = FirebaseDatabase.getInstance().getReference("followersById");
        newestStoryRef = FirebaseDatabase.getInstance().getReference("newest").child("story");
        trendingRef = FirebaseDatabase.getInstance().getReference("trendingV2");
        allTimeRef = FirebaseDatabase.getInstance().getReference("allTime");

        // The database delivers this callback on the main thread after onCreate has returned, and
        // by then navItems and navDrawerAdapter exist, so it can append the row.
        FirebaseDatabase.getInstance().getReference("website").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) { }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if(snapshot.getValue() != null){
                    websiteUrl = snapshot.getValue().toString();
                    Log.e("websiteUrl", websiteUrl);
                    if(websiteUrl != null && !websiteUrl.equals("hide")){
                        // Appended after the resource rows, so its position equals the item
                        // array's length. NavItemClickListener uses that to recognise it.
                        navItems.add(new NavItem("Check out our website!", ResourceDrawables.website, false));
                        navDrawerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });//END LISTENER

        woeidByLocation = new HashMap<Integer, String>();
        woeidByLocation.put(0, "23424977");
        woeidByLocation.put(1, "23424775");
        woeidByLocation.put(2, "2459115");
        woeidByLocation.put(3, "2442047");
        woeidByLocation.put(4, "2379574");
        woeidByLocation.put(5, "2388929");
        woeidByLocation.put(6, "2450022");
        woeidByLocation.put(7, "2490383");

        // Inflation errors are only logged. The findViewById calls below assume the layout is in
        // place.
        try {
            setContentView(LayoutIds.main_activity);
        } catch (Error e) {
            Log.e("Error inflating", "main_activity: ", e);
        }
        findViewById(ResourceIds.back_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the URL first makes the share button fall back to the store link.
                WebViewFragment.setUrl(null);
                onBackPressed();
            }
        });
        findViewById(ResourceIds.shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND).setType("text/plain");
                // Shares the open page's URL, or this package's store listing when no page is
                // open.
                intent.putExtra(Intent.EXTRA_TEXT, (WebViewFragment.getUrl() == null) ? ("https://play.google.com/store/apps/details?id="+packageName+"&hl=en_US") : WebViewFragment.getUrl());
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });

        final SharedPreferences followedPrefs = getSharedPreferences("followedPlayers",Context.MODE_PRIVATE);
        sport = getResources().getString(ResourceStrings.app_subject);

        // Position 2 is NBA in the sport spinner, so a basketball subject starts there and
        // anything else starts at NFL.
        sportIndex = (sport.contains("basketball")) ? 2 : 0;
        // Only rssreader package names load the followed list from the database. Others keep
        // whatever followedPlayers already holds.
        if(packageName.contains("rssreader")){
            subjectRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    System.out.println("The read failed: " + databaseError.getMessage());
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    followedPlayerList.clear();
                    for(DataSnapshot child: dataSnapshot.getChildren()){
                        followedPlayerList.add(child.getValue(String.class));
                    }
                    followedPlayers = followedPlayerList.toArray(new String[followedPlayerList.size()]);
                }
            });
        }
        // Example: a subject of basketball reads the basketball_twitter_feeds array. A missing
        // array makes getIdentifier return 0, and getStringArray then throws.
        twitterFeeds = getResources().getStringArray(getResources().getIdentifier(getResources().getString(ResourceStrings.app_subject)+"_twitter_feeds", "array", getPackageName()));

        Bundle extras = getIntent().getExtras();

        carouselPager = (ViewPager) findViewById(ResourceIds.carousel_container);
        pagerAdapter = new CarouselAdapter(getSupportFragmentManager());
        // All three pages stay alive, so switching pages does not rebuild them; only
        // notifyDataSetChanged does.
        carouselPager.setOffscreenPageLimit(3);
        carouselPager.setAdapter(pagerAdapter);
        carouselPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Raised so that the spinners of the menu rebuilt for the new page restore their
                // saved positions.
                suppressSpinnerEvents = true;
                // The menu rebuild swaps which spinner shows for the new page.
                invalidateOptionsMenu();
                switch (position) {
                    case 0:
                        highlightView1.setBackgroundColor(Color.parseColor("#108786"));
                        highlightView2.setBackgroundColor(NavDrawerAdapter.actionBarColor);
                        highlightView3.setBackgroundColor(NavDrawerAdapter.actionBarColor);

                        break;
                    case 1:
                        highlightView1.setBackgroundColor(NavDrawerAdapter.actionBarColor);
                        highlightView2.setBackgroundColor(Color.parseColor("#108786"));
                        highlightView3.setBackgroundColor(NavDrawerAdapter.actionBarColor);
                        break;
                    case 2:
                        highlightView1.setBackgroundColor(NavDrawerAdapter.actionBarColor);
                        highlightView2.setBackgroundColor(NavDrawerAdapter.actionBarColor);
                        highlightView3.setBackgroundColor(Color.parseColor("#108786"));
                        break;
                    default:
                        break;
                }
            }
        });
        // An intent carrying a subject opens the web view at once, with an empty URL when none is
        // given.
        if(extras != null && extras.getString("subject", null) != null){
            carouselPager.setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
            WebViewFragment.setUrl(extras.getString("url") != null ? extras.getString("url") : "");
            WebViewFragment.setSubject(extras.getString("subject"));
            showFragment(new WebViewFragment());
            // Removed so that the same intent does not open the page a second time.
            getIntent().removeExtra("subject");
        }

        // May be null. updateFollowing retries the fetch when it needs the token.
        fcmToken = FirebaseInstanceId.getInstance().getToken();

        Tracker mTracker;
        // The cast requires the application class to be AnalyticsApplication.
        AnalyticsApplication application = ((AnalyticsApplication) getApplication());
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("MainActivity");
        mTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        if(packageName.contains("com.obbero.whatstrending")){
            ImageButton locationToggle = (ImageButton)findViewById(ResourceIds.drawerIcon1);
            locationToggle.setImageResource(ResourceDrawables.trending_up);

            // Scale the material design icon
            locationToggle.setScaleX(1.0f);
            locationToggle.setScaleY(1.0f);
        }

        // Names saved under key are copied in only while the followed list is empty, so a second
        // onCreate in the same process does not add them again.
        Set<String> set = followedPrefs.getStringSet("key", null);
        if(set != null && FollowingFragment.followedNames.size() < 1){
            for(String item : set){
                FollowingFragment.followedNames.add(item);
            }
        }

        // The banner fragment is placed first. Its ad is loaded only after SDK initialization
        // below.
        AdFragment adFragment = new AdFragment();
        FragmentTransaction adFragmentTransaction = getSupportFragmentManager().beginTransaction();
        adFragmentTransaction.replace(ResourceIds.ad_layout, adFragment);
        adFragmentTransaction.commit();

        // The SDK is initialized with the banner unit id. The interstitial is created and both ads
        // load only in the completion callback, which is why interstitialAd can be null before
        // then.
        MoPub.initializeSdk(this, new SdkConfiguration.Builder(getResources().getString(ResourceStrings.mopub_banner_id)).withLogLevel(MoPubLog.LogLevel.DEBUG).withLegitimateInterestAllowed(true).build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.e("mopub", "sdk init finished");
                interstitialAd = new MoPubInterstitial((Activity) appContext, getResources().getString(ResourceStrings.mopub_interstitial_id));
                interstitialAd.setInterstitialAdListener((MoPubInterstitial.InterstitialAdListener) appContext);
                AdFragment.loadBannerAd();
                interstitialAd.load();
            }
        });

        final RelativeLayout webviewActions = (RelativeLayout) findViewById(ResourceIds.webviewActions);
        // Hidden until onCreateOptionsMenu finds a detail screen that has a subject.
        webviewActions.setVisibility(View.GONE);

        // Status bar color change for Lollipop
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(ColorIds.primaryColor));
        }

        // This activity's menu is new too (after a theme switch as well): its spinners' first
        // reports restore the saved indexes.
        suppressSpinnerEvents = true;
        setSupportActionBar((Toolbar) findViewById(ResourceIds.app_bar));

        CharSequence mTitle = getTitle();
        String[] defaultTabs = getResources().getStringArray(ArrayIds.nav_drawer_items0);
        drawerLayout = (DrawerLayout) findViewById(ResourceIds.drawer_layout);
        navDrawerList = (ListView) findViewById(ResourceIds.navDrawerList);
        navDrawerList.setOnItemClickListener(new NavItemClickListener());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Uses the sport read from resources above, before any spinner change.
        feedCount = getResources().getStringArray(getResources().getIdentifier(sport+"_feeds", "array", getPackageName())).length;
        navItems = new ArrayList<NavItem>();

        // navItems must exist before this call. The adapter wraps the same list, so later changes
        // to navItems show after notifyDataSetChanged.
        loadNavDrawerItems();
        navDrawerAdapter = new NavDrawerAdapter(this, navItems);
        ((ListView) findViewById(ResourceIds.navDrawerList)).setAdapter(navDrawerAdapter);

        // Toggle drawer open and close
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, ResourceDrawables.ars, ResourceStrings.app_name) {
            @Override
            public void onDrawerOpened(View view) {
                // Refreshes the rows so changes made elsewhere show. Because the flag is cleared
                // here, only a request made while the drawer is open triggers the reset on close.
                navDrawerAdapter.notifyDataSetChanged();
                pendingTabReset = false;
            }

            // reset the carousel to the first tab when requested
            @Override
            public void onDrawerClosed(View drawerView) {
                if(pendingTabReset){
                    // From page 0 or 1 the jump is followed by a full page rebuild. From page 2
                    // the pager only moves.
                    if(carouselPager.getCurrentItem() < 2){
                        carouselPager.setCurrentItem(0);
                        pagerAdapter.notifyDataSetChanged();
                    }
                    else
                        carouselPager.setCurrentItem(0);
                }
            }
        };

        // Set the drawerToggle
        drawerLayout.setDrawerListener(drawerToggle);

        highlightView1 = findViewById(ResourceIds.highlight1);
        highlightView2 = findViewById(ResourceIds.highlight2);
        highlightView3 = findViewById(ResourceIds.highlight3);

        // Page 0 is selected at start, so its bar is lit.
        highlightView1.setBackgroundColor(Color.parseColor("#108786"));
        highlightView2.setBackgroundColor(NavDrawerAdapter.actionBarColor);
        highlightView3.setBackgroundColor(NavDrawerAdapter.actionBarColor);

        // The two page buttons jump to pages 0 and 1 with animation, which fires onPageSelected.
        findViewById(ResourceIds.drawerIcon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carouselPager.setCurrentItem(0, true);
            }
        });
        findViewById(ResourceIds.drawerIcon2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carouselPager.setCurrentItem(1, true);
            }
        });
    }//END ONCREATE

    /**
     * Maps a drawer row to its action by the text at the same position in the current category's
     * item array.
     */
    private class NavItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
            int drawerItemsIdentifier = getResources().getIdentifier("nav_drawer_items" + categoryIndex, "array", getPackageName());
            String[] drawerItems = getResources().getStringArray(drawerItemsIdentifier);
            // A position one past the array is the website row appended in onCreate. The return in
            // finally ends the method whether or not a browser opened, so the close call below is
            // not reached.
            if(pos == drawerItems.length){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(websiteUrl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(appContext, " Unable to load site...", Toast.LENGTH_LONG).show();
                } finally {
                    return;
                }
            }
            // The market scheme needs a store app. Without one, a toast shows instead.
            if(drawerItems[pos].equals("Rate")){

                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(appContext, " unable to find app...", Toast.LENGTH_LONG).show();
                }
            }
            if(drawerItems[pos].equals("Share")){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND).setType("text/plain");

                intent.putExtra(Intent.EXTRA_TEXT,
                                "https://play.google.com/store/apps/details?id="+packageName+"&hl=en_US");

                startActivity(Intent.createChooser(intent, "Share"));
            }
            if(drawerItems[pos].equals("Following")){
                showFragment(new FollowingFragment());
            }
            if(drawerItems[pos].equals("Standings")){
                showFragment(StandingsFragment.newInstance("east"));
            }
            if(drawerItems[pos].equals("Stat Leaders")){
                showFragment(LeaderFragment.newInstance("Points"));
            }
            // Every resource row, including rows with no action above, sets the title to its text.
            if(pos < drawerItems.length)
                setTitle(drawerItems[pos]);
            drawerLayout.closeDrawer(navDrawerList);
        }
    }

    /**
     * Covers the carousel with frag in fragment_container and records the change on the back
     * stack, so Back returns to the carousel through onBackPressed.
     */
    public void showFragment(Fragment frag) {
        carouselPager.setVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(ResourceIds.fragment_container, frag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        suppressSpinnerEvents = true;//prevent onItemSelected callbacks from updating data based on sport change
        // The rebuilt menu sees the hidden pager and shows the detail-screen buttons.
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {

        // FragmentPagerAdapter tags each page android:switcher:<container id>:<position>, so this
        // finds the current page's fragment. A tweets page restores its search query as the title.
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:"+ResourceIds.carousel_container+":"+carouselPager.getCurrentItem()) instanceof FeedSettings) {
            setTitle(FeedSettings.searchQuery);
        }
            // The carousel is shown again even when the back stack is empty and the activity is
            // finishing.
            carouselPager.setVisibility(View.VISIBLE);
        suppressSpinnerEvents = true;//prevent onItemSelected callbacks from updating data based on sport change
        super.onBackPressed();
        // The rebuilt menu brings back the page buttons and the page's title.
        invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(ResourceMenus.menu, menu);

        // getActionView returns the Spinner set as this item's action view in the menu resource.
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(ResourceIds.categorySpinner));
        ArrayList<IconItem> items = new ArrayList<IconItem>();
        // The first two labels swap for package names containing world, matching the feed arrays
        // chosen for positions 0 and 1 below.
        items.add(new IconItem(packageName.contains("world") ? "World " : "US News", ResourceDrawables.news_menu));
        items.add(new IconItem(packageName.contains("world") ? "US News" : "World News", ResourceDrawables.news_menu));
        items.add(new IconItem("Tech", ResourceDrawables.news_menu));
        items.add(new IconItem("Financial", ResourceDrawables.news_menu));
        spinner.setAdapter(new IconSpinnerAdapter(this, LayoutIds.spinner_menu_item, ResourceIds.tvSpinner, items));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A suppressed report, as after a menu rebuild, snaps back to the saved category.
                if(suppressSpinnerEvents){
                    spinner.setSelection(categoryIndex);
                }
                else {
                    if(position != categoryIndex) {
                        categoryIndex = position;
                        // A new drawer adapter opens this category's kept selection before the
                        // pages reload.
                        navDrawerList.setAdapter(navDrawerAdapter = new NavDrawerAdapter(MainActivity.this, navItems));
                        // Example: position 2 selects the tech_news_feeds array for NewsFragment,
                        // and position 0 returns to <sport>_feeds.
                        if(position == 0){
                            NewsFragment.feedArrayName = sport + "_feeds";
                        }
                        else if(position == 1){
                            NewsFragment.feedArrayName = (packageName.contains("world")) ? "us_news_feeds" : "world_news_feeds";
                        }
                        else if(position == 2){
                            NewsFragment.feedArrayName = "tech_news_feeds";
                        }
                        else if(position == 3){
                            NewsFragment.feedArrayName = "financial_news_feeds";
                        }

                        if(suppressSpinnerEvents){
                            spinner.setSelection(categoryIndex);
                        }
                        else {
                            // Rebuilds every page so that NewsFragment picks up the new feed
                            // array.
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                    // The drawer rows are reloaded on every unsuppressed report, even when the
                    // position did not change.
                    loadNavDrawerItems();
                    navDrawerAdapter.notifyDataSetChanged();
                }
                // Cleared after every report, whether or not it was suppressed.
                suppressSpinnerEvents = false;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        final Spinner trendingSpinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(ResourceIds.trendingSpinner));
        ArrayList<IconItem> trendItems = new ArrayList<IconItem>();
        // Only conservativenews package names offer the 6 hours range, which shifts what each
        // position means by one.
        if(packageName.contains("conservativenews")) {
            trendItems.add(new IconItem("6 hours", ResourceDrawables.trending_up_primary));
        }
        trendItems.add(new IconItem("24 hours", ResourceDrawables.trending_up_primary));
        trendItems.add(new IconItem("All Time", ResourceDrawables.trending_up_primary));

        trendingSpinner.setAdapter(new IconSpinnerAdapter(this, LayoutIds.spinner_menu_item, ResourceIds.tvSpinner, trendItems));
        trendingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This spinner clears the shared flag only on a suppressed report.
                if(suppressSpinnerEvents){
                    trendingSpinner.setSelection(trendingSpinnerIndex);
                    suppressSpinnerEvents = false;
                }
                else {
                    // The new position is stored before the rebuild, so the recreated trending
                    // page reads the new range.
                    trendingSpinnerIndex = position;
                    trendingSpinner.setSelection(position);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // The sport spinner is filled only for fantasy and rssreader package names. Elsewhere it
        // stays empty and has its background removed.
        if(packageName.contains("fantasy") || packageName.contains(".rssreader")){
            final Spinner sportSpinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(ResourceIds.sport_spinner));
            ArrayList<IconItem> sportItems = new ArrayList<IconItem>();

            sportItems.add(new IconItem("NFL", ResourceDrawables.football));
            sportItems.add(new IconItem("MLB", ResourceDrawables.baseball));
            sportItems.add(new IconItem("NBA", ResourceDrawables.basketball));
            sportItems.add(new IconItem("NHL", ResourceDrawables.hockey));
            sportSpinner.setAdapter(new IconSpinnerAdapter(this, LayoutIds.spinner_menu_item, ResourceIds.tvSpinner, sportItems));
            sportSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A report of the saved position changes nothing beyond clearing the flag.
                    // Example: picking position 3 sets sport to hockey and sportIndex to 3, then
                    // rebuilds the pages.
                    if(sportIndex != position){
                        if(suppressSpinnerEvents){
                            sportSpinner.setSelection(sportIndex);
                        }
                        else {
                            if(position == 0)
                                sport = "football";
                            if(position == 1)
                                sport = "baseball";
                            if(position == 2)
                                sport = "basketball";
                            if(position == 3)
                                sport = "hockey";
                            sportIndex = position;
                                pagerAdapter.notifyDataSetChanged();
                        }
                    }
                    suppressSpinnerEvents = false;
                } //END onItemSelected
                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

        } else {
            final Spinner sportSpinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(ResourceIds.sport_spinner));
            sportSpinner.setBackground(null);
        }
        if(packageName.contains("com.obbero.whatstrending")){
            // Positions 0 to 7 of this spinner become locationIndex.
            final Spinner locationSpinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(ResourceIds.location_spinner));
            ArrayList<IconItem> locationItems = new ArrayList<IconItem>();

            locationItems.add(new IconItem("US", ResourceDrawables.trending_up_primary));
            locationItems.add(new IconItem("Canada", ResourceDrawables.trending_up_primary));
            locationItems.add(new IconItem("New York", ResourceDrawables.trending_up_primary));
            locationItems.add(new IconItem("Los Angeles", ResourceDrawables.trending_up_primary));
            locationItems.add(new IconItem("Chicago", ResourceDrawables.trending_up_primary));
            locationItems.add(new IconItem("Dallas", ResourceDrawables.trending_up_primary));
            locationItems.add(new IconItem("Miami", ResourceDrawables.trending_up_primary));
            locationItems.add(new IconItem("Seattle", ResourceDrawables.trending_up_primary));
            locationSpinner.setAdapter(new IconSpinnerAdapter(this, LayoutIds.spinner_menu_item, ResourceIds.tvSpinner, locationItems));
            locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if(locationIndex != position){
                        if(suppressSpinnerEvents){
                            locationSpinner.setSelection(locationIndex);
                        }
                        else {
                            locationIndex = position;
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                    suppressSpinnerEvents = false;
                } //END onItemSelected
                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

        } else {
            final Spinner locationSpinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(ResourceIds.location_spinner));
            locationSpinner.setBackground(null);
        }


        // Spinner visibility follows the type of the current page's fragment. A news page shows
        // the sport or category spinner, a trending page the range spinner, a trends page the
        // location spinner, and anything else the sport spinner.
        if(getSupportFragmentManager().findFragmentByTag("android:switcher:"+ResourceIds.carousel_container+":"+carouselPager.getCurrentItem()) instanceof NewsFragment){
            menu.findItem(ResourceIds.trendingSpinner).setVisible(false);
            menu.findItem(ResourceIds.location_spinner).setVisible(false);

            // rssreader and basketball package names choose by sport on the news page. Others
            // choose by category.
            if(packageName.contains("rssreader") || packageName.contains("basketball")){
                menu.findItem(ResourceIds.sport_spinner).setVisible(true);
                menu.findItem(ResourceIds.categorySpinner).setVisible(false);
            }
            else {
                menu.findItem(ResourceIds.sport_spinner).setVisible(false);
                menu.findItem(ResourceIds.categorySpinner).setVisible(true);
            }
        }
        else if(getSupportFragmentManager().findFragmentByTag("android:switcher:"+ResourceIds.carousel_container+":"+carouselPager.getCurrentItem()) instanceof TrendingFragment){
            menu.findItem(ResourceIds.trendingSpinner).setVisible(true);
            menu.findItem(ResourceIds.sport_spinner).setVisible(false);
            menu.findItem(ResourceIds.categorySpinner).setVisible(false);
            menu.findItem(ResourceIds.location_spinner).setVisible(false);
        }
        else if(getSupportFragmentManager().findFragmentByTag("android:switcher:"+ResourceIds.carousel_container+":"+carouselPager.getCurrentItem()) instanceof TrendsFragment){
            menu.findItem(ResourceIds.trendingSpinner).setVisible(false);
            menu.findItem(ResourceIds.categorySpinner).setVisible(false);
            menu.findItem(ResourceIds.sport_spinner).setVisible(false);
            menu.findItem(ResourceIds.location_spinner).setVisible(true);
        }
        else {
            menu.findItem(ResourceIds.trendingSpinner).setVisible(false);
                menu.findItem(ResourceIds.sport_spinner).setVisible(true);
            menu.findItem(ResourceIds.location_spinner).setVisible(false);
            menu.findItem(ResourceIds.categorySpinner).setVisible(false);
        }

        // A visible pager means the main screen. The filters NewsFragment and WebViewFragment keep
        // for a detail screen are cleared, and the page type sets the title.
        if(carouselPager.getVisibility() == View.VISIBLE) {
            NewsFragment.followedPlayers = null;
            NewsFragment.followedOnly = false;
            WebViewFragment.subject = null;
            if(getSupportFragmentManager().findFragmentByTag("android:switcher:"+ResourceIds.carousel_container+":"+carouselPager.getCurrentItem()) instanceof TrendingFragment)
                setTitle("Trending");
            if(getSupportFragmentManager().findFragmentByTag("android:switcher:"+ResourceIds.carousel_container+":"+carouselPager.getCurrentItem()) instanceof NewsFragment)
                setTitle("News");
            if(getSupportFragmentManager().findFragmentByTag("android:switcher:"+ResourceIds.carousel_container+":"+carouselPager.getCurrentItem()) instanceof FeedSettings)
                setTitle("Twitter");
            findViewById(ResourceIds.actionsContainer).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.back_btn_container).setVisibility(View.GONE);
            findViewById(ResourceIds.webviewActions).setVisibility(View.GONE);
        }
        else {
            // A detail screen pushed by showFragment: the spinners hide, and a back button or the
            // web view actions show instead.
            findViewById(ResourceIds.actionsContainer).setVisibility(View.GONE);

            menu.findItem(ResourceIds.trendingSpinner).setVisible(false);
            menu.findItem(ResourceIds.categorySpinner).setVisible(false);
            menu.findItem(ResourceIds.sport_spinner).setVisible(false);
            findViewById(ResourceIds.back_btn_container).setVisibility(View.VISIBLE);
            // A subject, set when the activity was opened with one, swaps the back button for the
            // web view actions.
            if(WebViewFragment.subject != null){
                findViewById(ResourceIds.back_btn_container).setVisibility(View.GONE);
                findViewById(ResourceIds.webviewActions).setVisibility(View.VISIBLE);
            }
            else{
                // The share button shows only when the sport string contains news.
                findViewById(ResourceIds.shareBtn).setVisibility(sport.contains("news") ? View.VISIBLE : View.GONE);
            }
            // The Following screen shows neither the back button nor the web actions.
            if(getSupportActionBar().getTitle().toString().equals("Following")){
                findViewById(ResourceIds.webviewActions).setVisibility(View.GONE);
                findViewById(ResourceIds.back_btn_container).setVisibility(View.GONE);
            }
        }

        if(packageName.contains("liberalnews") || packageName.contains("com.obbero.moderatenews")){
        }
        return super.onCreateOptionsMenu(menu);
    } //END ONCREATEOPTIONSMENU
    @Override
    public void setTitle(CharSequence title) {
        // A call with the Twitter literal, as from onCreateOptionsMenu, leaves the action bar
        // title as it was.
        if ((title != "Twitter"))
            getSupportActionBar().setTitle(title);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the drawer toggle handle the home button first.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(drawerToggle != null) {
            // Sync the toggle state after onRestoreInstanceState has occurred.
            drawerToggle.syncState();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // adView is a static field of AdFragment, so this needs the fragment to have created it.
        AdFragment.adView.destroy();
        // Null while the ad SDK is still initialising.
        if(interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // Signs in anonymously on each start. The result is not awaited.
        mAuth.signInAnonymously();
    }

    @Override
    public void onStop() {
        SharedPreferences.Editor editor = getSharedPreferences("followedPlayers",Context.MODE_PRIVATE).edit();
        // Saved in the followedPlayers preferences file under sport. commit writes synchronously,
        // so the value is on disk before the activity stops.
        editor.putString("sport", sport);
        editor.commit();

        super.onStop();
    }

}
