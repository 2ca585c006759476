/*
 * Hosts a MoPub banner and exposes it through the static adView, so other code can start loading
 * through loadBannerAd. The view must be created first, because onCreateView is what assigns
 * adView.
 */
package com.obbero.sharedcode.rssreader.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.drawable.LayoutIds;
import app.drawable.ResourceIds;
import app.drawable.ResourceStrings;

import com.mopub.mobileads.MoPubView;

public class AdFragment extends Fragment {

    public static void loadBannerAd() {

        // Banner loading is skipped when the package name contains either of these two ids.
        if (!MainActivity.packageName.contains("com.obbero.whatstrending") && !MainActivity.packageName.contains("com.obbero.conservativenewspro")) {

            try {
                // adView is static and set in onCreateView, so calling this before the fragment's view
                // exists throws and is caught below.
                adView.loadAd();
            } catch (Exception ex) {
                Log.e("Error loading ", "ad", ex);
            }
        }
    }

    private Context context;

    public static MoPubView adView;

    public AdFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.ad_fragment, container, false);

        // The host activity is kept for as long as this fragment.
        context = getActivity();

        adView = (MoPubView) view.findViewById(ResourceIds.mopubAd);
        // The host activity must implement MoPubView.BannerAdListener, or this cast throws
        // ClassCastException.
        adView.setBannerAdListener((MoPubView.BannerAdListener)getActivity());
        // The ad unit id is read from string resources rather than fixed here.
        adView.setAdUnitId(getResources().getString(ResourceStrings.mopub_banner_id));

        return view;


    }

}
