package com.obbero.sharedcode.rssreader.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.drawable.LayoutIds;
import app.drawable.ResourceIds;
import app.feed.model.FilterOption;
import app.util.text.CaseUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
  Class to show the list of players / teams that are 'followed' by the user
 */
public class FollowingFragment extends Fragment {
    // The list of names (players and/or teams) that are followed by the user
    public static ArrayList<String> followedNames = new ArrayList<String>();
    // The list of followed items containing a name and notification indicator
    public static ArrayList<FilterOption> followedItems = new ArrayList<FilterOption>();

    Button addButton;
    ImageButton searchButton;
    AutoCompleteTextView searchInput;
    public LinearLayout followedContainer;
    ListView followingList;
    FollowingAdapter adapter;
    CheckBox notificationsCheckbox;
    protected View rootView;

    /*
     Inner class to populate the list view of followed items
     */
    private class FollowingAdapter extends ArrayAdapter<FilterOption> {
        /**
         * The adapter shares the followedItems list itself, so removals here also change the
         * static list.
         */
        private List<FilterOption> items;

        private FollowingAdapter(Context context, int textViewResourceId, List<FilterOption> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public FilterOption getItem(int i) {
            return items != null ? items.get(i) : null;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        // Custom view for list item
        @SuppressLint("DefaultLocale")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View v;

            // Inflate the list with our single item layout
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // Each row is inflated anew; convertView is never reused.
            v = inflater.inflate(LayoutIds.following_item, null);

            // Get the item for this position
            final FilterOption item = items.get(position);

            // Display the name
            TextView nameTextView = v.findViewById(ResourceIds.name);
            String strName = item.name;
            if (strName != null) {
                nameTextView.setText(strName);
            }

            // Set onclick listener for unfollow button
            ImageButton unfollowButton = v.findViewById(ResourceIds.unfollow_button);
            unfollowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unsubscribe from push receipt
                    String name = items.get(position).name;
                    // Unfollowing also drops the push subscription before the name is removed
                    // locally.
                    MainActivity.updateFollowing(false, name);
                    // Remove item from followed players
                    followedNames.remove(name);
                    // After the remove the list no longer has an entry at this position, so
                    // position must not be read again here.
                    items.remove(items.get(position));
                    // If empty list, hide the search button
                    if (items.size() == 0) {
                        // Hiding the search button when the list becomes empty mirrors the rule in
                        // onDataChange.
                        searchButton.setVisibility (View.GONE);
                    }
                    // Update the list view
                    adapter.notifyDataSetChanged();
                    // Save the followed names

                    FollowingFragment.saveFollowed(getActivity());
                }
            });

            // Find the notifications checkbox
            notificationsCheckbox = v.findViewById(ResourceIds.notifications_checkbox);
            // Set it to its current state
            notificationsCheckbox.setChecked(item.selected);

            // Check if need to set onclick listener
            if (v != null) {
                // Set onClick listener for notifications checkbox
                notificationsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Only the in-memory item and the subscription change; the flag is not
                        // saved to preferences, so it is reloaded from the database.
                        item.selected = isChecked;
                        // Subscribe or unsubscribe
                        String name = items.get(position).name;
                        MainActivity.updateFollowing(isChecked, name);
                    }
                });
            }
            else {
                notificationsCheckbox.setOnCheckedChangeListener(null);
            }

            return v;

        }
    }

    // Static method to save the followed names to the shared preferences
    public static void saveFollowed(Context context) {
        // A null context means nothing is saved.
        if (context != null) {
            // Names are stored as a set, so their order is not kept across restarts.
            SharedPreferences preferences = context.getSharedPreferences("followedPlayers", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            // Add to the result list
            Set<String> set = new HashSet<>();
            // Copying into a HashSet also drops duplicate names.
            for (String name : followedNames)
                set.add(name);

            // Save the followed players
            editor.putStringSet("key", set);

            // Add the sport
            editor.putString("sport", MainActivity.sport);

            editor.apply();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.following_fragment, container, false);

        rootView = view;

        // Set custom font type
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Bold.ttf");

        // Get handles to button and text inputs
        addButton = (Button)view.findViewById(ResourceIds.btnAddFollowing);
        addButton.setTypeface(myTypeface);
        searchButton = (ImageButton)view.findViewById(ResourceIds.btnSearchFollowing);
        searchButton.setVisibility(View.GONE);
        ImageButton clearButton = view.findViewById(ResourceIds.clear_button);
        searchInput = view.findViewById(ResourceIds.autoCompleteTextView);
        // Following container linear layout
        followedContainer = view.findViewById(ResourceIds.llFollowedContainer);

        // Populate auto complete with names
        if (MainActivity.followedPlayers != null) {
            // Create the autocomplete array adapter
            ArrayAdapter<String> autoCompleteArrayAdapter = new ArrayAdapter<String>
                    (getActivity(), android.R.layout.select_dialog_item, MainActivity.followedPlayers);
            // Set autocomplete threshold
            searchInput.setThreshold(2);
            // Set autocomplete items
            searchInput.setAdapter(autoCompleteArrayAdapter);
            // Set autocomplete selection listener
            searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    searchInput.dismissDropDown();
                    // Raising the threshold to 30 keeps the dropdown from reopening for the
                    // selected text; the add or search buttons reset it to 2.
                    searchInput.setThreshold(30);
                }
            });
        }

        // Clear button clears the search text
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });

        // Search button for players or teams
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss any keyboard
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Both the focus and its window token are checked before hiding the keyboard.
                if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                    inputManager.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Set autocomplete threshold
                searchInput.setThreshold(2);
                // Set the visibility to always show
                followedContainer.setVisibility(View.VISIBLE);
                // Build the list of players already followed
                ArrayList<String> currentFollowed = new ArrayList<String>(followedItems.size());
                for (FilterOption item : followedItems)
                    currentFollowed.add(item.name);

                // The main container is hidden while the search fragment is shown; the back stack
                // entry lets back return here.
                MainActivity.carouselPager.setVisibility(View.GONE);
                // Show the back button
                getActivity().findViewById(ResourceIds.back_btn_container).setVisibility(View.VISIBLE);

                // Create the search fragment
                NewsFragment fragment = NewsFragment.newInstance(
                        true, "", true);

                // Show the search fragment and add it to the back stack
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(ResourceIds.fragment_container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // Add button adds entry in followed list
        addButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Dismiss any keyboard
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // As with the search button, the keyboard is hidden only when a view has focus.
                if (getActivity().getCurrentFocus() != null)
                    inputManager.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Set autocomplete threshold
                searchInput.setThreshold(2);
                // Set the visibility to always show
                followedContainer.setVisibility(View.VISIBLE);
                // Regularize the name
                String name = CaseUtils.capitalizeFully(searchInput.getText().toString());
                // Remove quotes
                name = name.replace("\"", "");
                // Clear the search text
                searchInput.setText("");

                // Add the new player
                if (name != null && name.length() > 3 && !followedNames.contains(name)) {

                    // Create a followed item with notifications disabled
                    FilterOption item = new FilterOption(name, false);

                    // Add to list
                    followedItems.add(0, item);
                    // Add to name list
                    followedNames.add(name);

                    // Update the list view
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }

                // Save the followed names
                FollowingFragment.saveFollowed(getActivity());

                // The search button is shown after every press, even when nothing was added.
                searchButton.setVisibility (View.VISIBLE);
            }
        });

        return view;
    }

    /*
     Update UI elements when become visible
     */
    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        if (isVisibleToUser && getActivity() != null) {
            getActivity().setTitle("Following");
        }
        super.setMenuVisibility(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Attach a listener to read the followers data
            FirebaseDatabase.getInstance().getReference("followersById").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e("UpdateStoriesDbErr", databaseError.toString());
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The page may have been left before the database answered.
                    if (getActivity() == null) {
                        return;
                    }

                    // Populate followed players
                    if (followedNames != null) {

                        followingList = (ListView) rootView.findViewById(ResourceIds.followingLV);

                        // The list is rebuilt from followedNames on each database change, so items
                        // added only in memory are replaced.
                        followedItems.clear();

                        // Loop through followed names to check if they are subscribed
                        for (String name : FollowingFragment.followedNames) {
                            boolean isSubscribed = false;

                            // Check if subscribed, under the key that MainActivity.updateFollowing writes
                            String key = MainActivity.followingKey(name);
                            if (MainActivity.fcmToken != null && dataSnapshot.child(MainActivity.fcmToken).child(key).getValue() != null &&
                                    "true".equals(dataSnapshot.child(MainActivity.fcmToken).child(key).getValue().toString())) {
                                    isSubscribed = true;
                            }

                            // Add the followed item with its name and isSubscribed flag
                            FilterOption item = new FilterOption(name, isSubscribed);
                            FollowingFragment.followedItems.add(item);
                        }
                    }

                    // Create the adapter to show the list
                    adapter = new FollowingAdapter(getActivity(), LayoutIds.following_item, followedItems);
                    followingList.setAdapter(adapter);

                    // Show or hide depending on whether any names are followed
                    if (followedItems.size() == 0) {
                        // Hide the 'followed' section until first add
                        followedContainer.setVisibility(View.GONE);
                        // Hide the search button
                        searchButton.setVisibility (View.GONE);
                    }
                    else {
                        // Show the 'followed' section
                        followedContainer.setVisibility(View.VISIBLE);
                        // Show the search button
                        searchButton.setVisibility (View.VISIBLE);
                    }
                    // Hide the progress bar
                    getActivity().findViewById(ResourceIds.followingProgressBar).setVisibility(View.GONE);
                }
            });
    }
}
