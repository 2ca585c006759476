/*
 * Shows one URL in a WebView together with follow controls for a subject, both supplied through
 * static fields before the fragment is created. onCreateView wires the follow button and, when a
 * subject is set, a notifications switch whose state is read once from the followersById node and
 * whose changes go to MainActivity.updateFollowing. onActivityCreated then configures the WebView,
 * choosing a progress reporter by the javaScriptEnabled flag, and loads the URL. On any resume
 * after the first, the fragment presses back to leave itself unless an interstitial was just
 * shown.
 */
package com.obbero.sharedcode.rssreader.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.drawable.LayoutIds;
import app.drawable.ResourceIds;
import app.feed.model.FilterOption;
import app.util.text.CaseUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class WebViewFragment extends Fragment {

    /**
     * Static, so setUrl and setSubject must be called before the fragment is shown; each instance
     * uses whatever values are current when its lifecycle methods run.
     */
    private static String url;
    public static String subject;
    /**
     * One-shot flag: onActivityCreated reads it and then resets it to false, so each load that
     * needs JavaScript must set it again.
     */
    public static boolean javaScriptEnabled;
    private ProgressBar progressBar;
    Button followButton;
    SwitchCompat notificationsSwitch;
    RelativeLayout actionsLayout;
    /**
     * Separates the first onResume, which follows creation, from later ones, which schedule the
     * back press.
     */
    private boolean firstResume = true;

    public static String getUrl() {
        return url;
    }

    public static void setUrl(String url) {
        WebViewFragment.url = url;
    }

    public static void setSubject(String sub) {
        WebViewFragment.subject = sub;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because onCreateView has already returned the inflated layout.
        WebView webview = getView().findViewById(ResourceIds.web_view);
        webview.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        if (javaScriptEnabled) {
            // With JavaScript on, a WebViewClient keeps navigation in this view and shows the bar
            // from page start to page finish; the bar is set full at start rather than updated in
            // between.
            webview.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progressBar.getMax());
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Log.e("Load error code: "+errorCode+" desc:",description);
                    // Load errors are shown to the user as a toast of the WebView's description as
                    // well as logged.
                    Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
                };

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load every link itself instead of handing
                    // it to another app.
                    return false;
                }
            });
        } else {
            // Without JavaScript only a WebChromeClient is set, and the bar follows real load
            // progress: shown while below 100, updated on each callback, hidden at exactly 100.
            webview.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    if (progress < 100 && progressBar.getVisibility() == ProgressBar.GONE){
                        progressBar.setVisibility(ProgressBar.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                    if (progress == 100) {
                        progressBar.setVisibility(ProgressBar.GONE);
                    }
                }
            });
        }
        javaScriptEnabled = false;
        // These false values do not last: setSupportZoom(true) below and
        // setBuiltInZoomControls(true) after loadUrl leave zoom enabled with built-in controls.
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setSupportZoom(true);
        // Overview mode with a wide viewport opens pages zoomed out to fit the view width.
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.loadUrl(getUrl());
        webview.getSettings().setBuiltInZoomControls(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.web_view_fragment, container,
                false);
        actionsLayout = v.findViewById(ResourceIds.webviewActions);

        progressBar = (ProgressBar) v.findViewById(ResourceIds.progressBar);
        Log.e("WebView link: ", ": " + WebViewFragment.getUrl());
        getActivity().setTitle("");
        // Clears the title and sets MainActivity.suppressSpinnerEvents before
        // invalidateOptionsMenu rebuilds the menu.
        MainActivity.suppressSpinnerEvents = true;
        getActivity().invalidateOptionsMenu();
         if (subject != null) {
             // The switch, the subject title and, below, the follow button are looked up in the
             // activity's layout, not in this fragment's view, so the host activity must contain
             // them.
             notificationsSwitch = (SwitchCompat) getActivity().findViewById(ResourceIds.notificationsSwitch);
             TextView subjectTitle = (TextView) getActivity().findViewById(ResourceIds.subject);
             subjectTitle.setText(CaseUtils.capitalize(subject));
             Query followers = FirebaseDatabase.getInstance().getReference("followersById");
             if (subject != null) {
                 // Reads the whole followersById node once; when no FCM token is known nothing on
                 // screen changes.
                 followers.addListenerForSingleValueEvent(new ValueEventListener() {
                     @Override
                     public void onDataChange(DataSnapshot dataSnapshot) {
                         if (MainActivity.fcmToken != null) {
                             // Database keys cannot contain ".", so the subject is stored with "&"
                             // in its place (MainActivity.followingKey, as updateFollowing writes
                             // it). The switch is on when a value exists under this token and
                             // subject.
                             Object subVal = subject != null ? dataSnapshot.child(MainActivity.fcmToken).child(MainActivity.followingKey(subject)).getValue() : Boolean.FALSE;
                             // The checked state is set before the listener is attached, so
                             // loading the stored value does not call updateFollowing.
                             notificationsSwitch.setChecked(subVal != null);
                             notificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                 @Override
                                 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                     // Turning notifications on also follows the subject if it is
                                     // not yet followed: added to both followed lists, saved, and
                                     // the button relabelled; turning them off only updates
                                     // notifications.
                                     MainActivity.updateFollowing(isChecked, subject);
                                     if (isChecked && !FollowingFragment.followedNames.contains(subject)) {
                                         FollowingFragment.followedItems.add(new FilterOption(subject, true));
                                         FollowingFragment.followedNames.add(subject);
                                         FollowingFragment.saveFollowed(getActivity());
                                         followButton.setText("Unfollow");
                                     }
                                 }
                             });
                         }
                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Log.e("UpdateStoriesDB#", databaseError.toString());
                     }
                 });
             }
         }
        followButton = getActivity().findViewById(ResourceIds.followBtn);
        // The last statement of these two alone decides the label: Unfollow when the subject is in
        // followedNames, Follow otherwise.
        if (FollowingFragment.followedNames.contains(subject)) {
            followButton.setText("Unfollow");
        }
            followButton.setText(!FollowingFragment.followedNames.contains(subject) ? "Follow" : "Unfollow");
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast toast;
                // Toggles membership in followedNames; unfollowing also unchecks the switch,
                // which, if it was checked and its listener is attached, passes false to
                // MainActivity.updateFollowing.
                if (FollowingFragment.followedNames.contains(subject)) {
                    FollowingFragment.followedNames.remove(subject);
                    toast = Toast.makeText(getActivity(), "You are no longer following: " + CaseUtils.capitalize(subject), Toast.LENGTH_LONG);
                    notificationsSwitch.setChecked(false);
                } else {
                    FollowingFragment.followedNames.add(subject);
                    toast = Toast.makeText(getActivity(), "You are now following: " + CaseUtils.capitalize(subject), Toast.LENGTH_LONG);
                }
                toast.show();
                // Flips by the button's current label rather than by the new membership, then
                // saves followedNames through saveFollowed.
                followButton.setText(followButton.getText().toString().equals("Follow") ? "Unfollow" : "Follow");
                FollowingFragment.saveFollowed(getActivity());
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        // On resumes after the first, a main-thread post starts a short timer whose onFinish
        // presses back to leave this screen unless MainActivity.interstitialShown is set; the flag
        // is cleared either way.
        if (!firstResume) {
            Handler handler = new Handler( Looper.getMainLooper() );
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Duration 50 ms with a 1000 ms interval, so only onFinish does work, after a
                    // short delay.
                    new CountDownTimer(50, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            if (!MainActivity.interstitialShown) {
                                // If interstitial is showing don't pop this off the stack.
                                getActivity().onBackPressed();
                            }
                            MainActivity.interstitialShown = false;
                        }
                    }.start();

                }
            });

        }
        firstResume = false;
        // only reset carousel if we are out of the transient interstitial screen.
        if (progressBar.getProgress() == 100 && !MainActivity.interstitialShown) {
            MainActivity.carouselPager.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }


}
