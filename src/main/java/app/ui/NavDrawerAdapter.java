/*
 * Builds the rows of the navigation drawer and wires each kind of row to shared static state in
 * MainActivity, NewsFragment and FeedSettings. The constructor loads the feed indices selected for
 * the current category from shared preferences into the static selectedFeeds set and resolves a
 * theme value for actionBarColor. getView then picks a row kind in order: a source row with a
 * per-feed checkbox and a click that opens that one feed, the search bar at position 0, the theme
 * switch, the custom-URL bar, or a plain icon row. Handlers mostly record a query, URL or
 * selection, set MainActivity's pending flags and close the drawer.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.obbero.sharedcode.rssreader.fragments.NewsFragment;
import com.obbero.sharedcode.rssreader.fragments.MainActivity;
import com.obbero.sharedcode.rssreader.fragments.NavItem;

import app.drawable.AttrIds;
import app.drawable.LayoutIds;
import app.drawable.ResourceIds;
import app.trends.FeedSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class NavDrawerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NavItem> items;
    /**
     * Static and replaced by each constructor, so every handler and any other reader sees the
     * selection and preferences of the most recently built adapter.
     */
    public static HashSet<Integer> selectedFeeds;
    public static SharedPreferences prefs;
    public static AutoCompleteTextView searchField;
    /**
     * Flipped by the theme switch rather than set from it, so it must start equal to the stored
     * isDarkTheme value for the saved preference to match the switch.
     */
    public static boolean darkTheme;
    public static SwitchCompat themeSwitch;
    public static int actionBarColor;

    public NavDrawerAdapter(Context context, ArrayList<NavItem> navDrawerItems) {
        this.context = context;
        this.items = navDrawerItems;
        selectedFeeds = new HashSet<>();
        // Category 0 uses the base names; any other category appends its index, e.g. categoryIndex
        // 2 gives file selectedSources2 and key set2.
        String prefsName;
        if (MainActivity.categoryIndex != 0)
            prefsName = "selectedSources" + MainActivity.categoryIndex;
        else
            prefsName = "selectedSources";
        prefs = context.getSharedPreferences(prefsName, 0);
        String stringSet;
        if (MainActivity.categoryIndex == 0)
            stringSet = "set";
        else
            stringSet = "set" + MainActivity.categoryIndex;
        // Null means nothing was ever saved for this category, which the else branch below treats
        // as every feed selected.
        Set<String> selectedStories = prefs.getStringSet(stringSet, null);
        // The feed array is looked up by the sport name plus _feeds, and its length bounds which
        // saved indices are kept.
        int id = context.getResources().getIdentifier(MainActivity.sport + "_feeds", "array", context.getPackageName());
        String[] array = context.getResources().getStringArray(id);
        if (selectedStories != null) {
            // Saved entries are decimal index strings; an index at or past the array end is
            // dropped, e.g. a saved 7 with a five-entry array, and so is any index whose feed
            // string contains one of the two excluded domains.
            for (String position : selectedStories)
                if (Integer.parseInt(position) < array.length) {
                    if (!array[Integer.parseInt(position)].contains("redstate.com") && !array[Integer.parseInt(position)].contains("townhall.com"))
                        selectedFeeds.add(Integer.parseInt(position));
                }
        } else
            for (int i = 0; i < MainActivity.feedCount; i++)
                selectedFeeds.add(i);
        // Resolves the theme's actionsBgColor attribute, following references, so typedValue.data
        // holds the resolved value.
        TypedValue typedValue = new TypedValue();
        this.context.getTheme().resolveAttribute(AttrIds.actionsBgColor, typedValue, true);
        actionBarColor = typedValue.data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, matching how the click and checkbox handlers use the position as a
        // feed index.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call, without a parent, and convertView is not used, so
        // each handler below is bound to freshly created views.
        View rowView = mInflater.inflate(LayoutIds.nav_drawer_item, null);
        TextView title = rowView.findViewById(ResourceIds.title);
        title.setText(items.get(position).title);

        final NavItem current = items.get(position);

        // Built for every row but attached only to source rows; the drawer position doubles as the
        // index into the chosen feed array.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String feedType;
                // Feed array by category: 0 uses NewsFragment's array, 1 picks world or US news by
                // whether the package name contains "world", 2 tech, anything else financial.
                if (MainActivity.categoryIndex == 0)
                    feedType = NewsFragment.feedArrayName;
                else if (MainActivity.categoryIndex == 1)
                    if (!MainActivity.packageName.contains("world"))
                        feedType = "world_news_feeds";
                    else
                        feedType = "us_news_feeds";
                else if (MainActivity.categoryIndex == 2)
                    feedType = "tech_news_feeds";
                else
                    feedType = "financial_news_feeds";
                // The array is resolved against MainActivity.packageName rather than this
                // context's package.
                String[] feedsArray = context.getResources().getStringArray(context.getResources().getIdentifier(feedType, "array", MainActivity.packageName));
                // A position past the end of the array, e.g. position 6 in a six-entry array, only
                // closes the drawer; otherwise that one feed URL becomes the single feed and a tab
                // reset and refresh are requested.
                if (position >= feedsArray.length)
                    MainActivity.drawerLayout.closeDrawer(MainActivity.navDrawerList);
                else {
                    NewsFragment.singleFeedUrl = feedsArray[position];
                    MainActivity.pendingTabReset = true;
                    MainActivity.pendingRefresh = true;
                    MainActivity.drawerLayout.closeDrawer(MainActivity.navDrawerList);
                    ((Activity) context).findViewById(ResourceIds.carousel_container).setVisibility(View.VISIBLE);
                    // The rebuilt spinners report their first selection; the flag keeps that from
                    // switching the sport or category.
                    MainActivity.suppressSpinnerEvents = true;
                    ((Activity) context).invalidateOptionsMenu();
                }
            }
        };

        // Checks run in this order, so a source row at position 0 is still built as a source row,
        // and the title tests apply only to non-source rows past position 0.
        if (current.isSource) {
            rowView.findViewById(ResourceIds.icon).setVisibility(View.GONE);
            ImageView icon = rowView.findViewById(ResourceIds.logo);
            icon.setImageResource(items.get(position).icon);
            rowView.findViewById(ResourceIds.drawer_item).setOnClickListener(onClick);

            // Rows titled with either of the two excluded source names get no checkbox, matching
            // the indices the constructor drops.
            if (!current.title.equals("RedState") && !current.title.equals("Townhall")) {
                CheckBox storyBox = rowView.findViewById(ResourceIds.storyCheckBox);
                // The checked state is set before the listener is attached, so restoring it here
                // does not rewrite preferences.
                storyBox.setChecked(selectedFeeds.contains(position));
                storyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        MainActivity.pendingTabReset = true;
                        if (isChecked)
                            selectedFeeds.add(position);
                        else
                            selectedFeeds.remove(position);
                        // The whole selection is rewritten on each toggle as index strings under
                        // the same per-category key the constructor reads, e.g. key set3 for
                        // category 3; apply writes asynchronously.
                        Set<String> selectedStories = new HashSet<>();
                        for (Integer index : selectedFeeds)
                            selectedStories.add(Integer.toString(index));
                        String stringSet;
                        if (MainActivity.categoryIndex != 0)
                            stringSet = "set" + MainActivity.categoryIndex;
                        else
                            stringSet = "set";
                        prefs.edit().putStringSet(stringSet, selectedStories).apply();
                    }
                });
                rowView.findViewById(ResourceIds.storyCheckBox).setVisibility(View.VISIBLE);
            }
        } else if (position == 0) {
            // A non-source row at position 0 becomes the search bar: title, icon and checkbox are
            // hidden and the bar is shown.
            rowView.findViewById(ResourceIds.searchbar_container).setVisibility(View.VISIBLE);
            rowView.findViewById(ResourceIds.title).setVisibility(View.GONE);
            rowView.findViewById(ResourceIds.icon).setVisibility(View.GONE);
            rowView.findViewById(ResourceIds.storyCheckBox).setVisibility(View.GONE);
            rowView.findViewById(ResourceIds.icon_container).setVisibility(View.INVISIBLE);
            ImageView icon = rowView.findViewById(ResourceIds.icon);
            icon.setImageResource(items.get(position).icon);
            // Kept static and overwritten whenever this row is rebuilt, so the handlers below act
            // on the latest search field.
            searchField = rowView.findViewById(ResourceIds.actvSearch);
            if (MainActivity.followedPlayers != null) {
                ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.select_dialog_item, MainActivity.followedPlayers);
                // Suggestions from the followed players appear after two typed characters; with no
                // such list the field offers none.
                searchField.setThreshold(2);
                searchField.setAdapter(arrayAdapter);
            }
            searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // The query is stored on every editor action; the keyboard closes and feeds
                    // reload on a key event (Enter) or the keyboard's search action.
                    NewsFragment.searchQuery = searchField.getText().toString();
                    if (event !=null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchField.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        searchField.setCursorVisible(false);
                        searchField.dismissDropDown();
                        MainActivity.pendingTabReset = true;
                        MainActivity.drawerLayout.closeDrawer(MainActivity.navDrawerList);
                    }
                    // Returning false lets the field's default handling of the action continue.
                    return false;
                }
            });
            ((ImageButton) rowView.findViewById(ResourceIds.clear_button)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the text is cleared; NewsFragment.searchQuery keeps the old query until
                    // the next editor action.
                    searchField.setText("");
                }
            });
        } else if (current.title.contains("Theme")) {
            ImageView icon = rowView.findViewById(ResourceIds.icon);
            icon.setImageResource(items.get(position).icon);
            rowView.findViewById(ResourceIds.storyCheckBox).setVisibility(View.GONE);
            rowView.findViewById(ResourceIds.icon_container).setVisibility(View.INVISIBLE);
            themeSwitch = rowView.findViewById(ResourceIds.themeSwitch);
            themeSwitch.setVisibility(View.VISIBLE);
            // The switch shows the stored theme, false when none is saved, and is set before its
            // listener so this does not trigger a recreate.
            themeSwitch.setChecked(context.getSharedPreferences("theme", 0).getBoolean("isDarkTheme", false));
            themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    MainActivity.pendingRefresh = true;
                    darkTheme =! darkTheme;
                    context.getSharedPreferences("theme", 0).edit().putBoolean("isDarkTheme", darkTheme).apply();
                    // Recreating the activity applies the new theme; the Tweets tab's query is
                    // set to "Tweets" first so that tab is titled so afterwards.
                    FeedSettings.searchQuery = "Tweets";
                    ((Activity) context).recreate();
                }
            });
        } else if (current.title.contains("Custom")) {
            rowView.findViewById(ResourceIds.custom_searchbar_container).setVisibility(View.VISIBLE);
            rowView.findViewById(ResourceIds.storyCheckBox).setVisibility(View.GONE);
            rowView.findViewById(ResourceIds.icon_container).setVisibility(View.GONE);
            rowView.findViewById(ResourceIds.title).setVisibility(View.GONE);
            // The search bar holds the same id, so the field is looked up in this row's container.
            final AutoCompleteTextView customSearch = rowView.findViewById(ResourceIds.custom_searchbar_container).findViewById(ResourceIds.actvSearch);
            customSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // Every editor action copies the text into singleFeedUrl; only a key event or
                    // the Go action hides the keyboard, closes the drawer and asks for a tab
                    // reset.
                    NewsFragment.singleFeedUrl = customSearch.getText().toString();
                    if (event !=null || actionId == EditorInfo.IME_ACTION_GO) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(customSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        customSearch.setCursorVisible(false);
                        customSearch.dismissDropDown();
                        MainActivity.pendingTabReset = true;
                        MainActivity.drawerLayout.closeDrawer(MainActivity.navDrawerList);
                    }
                    return false;
                }
            });
            ((ImageButton) rowView.findViewById(ResourceIds.button)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            // Any other row is a plain entry with its icon and no checkbox; no click handler is
            // attached here.
            rowView.findViewById(ResourceIds.storyCheckBox).setVisibility(View.GONE);
            rowView.findViewById(ResourceIds.icon_container).setVisibility(View.INVISIBLE);
            ImageView icon = rowView.findViewById(ResourceIds.icon);
            icon.setImageResource(items.get(position).icon);
        }
        return rowView;
    }
}
