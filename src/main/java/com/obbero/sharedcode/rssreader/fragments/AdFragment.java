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

    /**
     * Banner ads are skipped for package names containing the two listed ids; any load error is
     * logged, not rethrown.
     */
    public static void loadBannerAd() {

        if (!MainActivity.appPackageName.contains("com.obbero.whatstrending") && !MainActivity.appPackageName.contains("com.obbero.conservativenewspro")) {

            try {
                // adView is static and set in d0, so calling this before the fragment's view
                // exists throws and is caught below.
                adView.loadAd();
            } catch (Exception ex) {
                Log.e("Error loading ", "ad", ex);
            }
        }
    }

    private static Context context;

    public static MoPubView adView;

    public AdFragment() {
    }

    @Override
    public void T(Bundle savedInstanceState) {
        super.T(savedInstanceState);
    }

    @Override
    public View d0(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.ad_fragment, container, false);

        // The host activity is kept in a static field, so it lives as long as the class does.
        context = g();

        adView = (MoPubView) view.findViewById(ResourceIds.mopubAd);
        // The host activity must implement MoPubView.BannerAdListener or this cast throws.
        adView.setBannerAdListener((MoPubView.BannerAdListener)g());
        adView.setAdUnitId(B().getString(ResourceStrings.mopub_banner_id));

        return view;


    }

}
