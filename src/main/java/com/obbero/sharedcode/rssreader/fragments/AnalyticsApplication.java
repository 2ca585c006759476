/*
 * Holds one shared Google Analytics tracker for the app, created on first request from the
 * instance obtained in onCreate.
 */
package com.obbero.sharedcode.rssreader.fragments;

import android.app.Application;

import app.drawable.ResourceStrings;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/* Setup for google analytics */
public class AnalyticsApplication extends Application {
    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    /**
     * Synchronized so concurrent first calls create only one tracker; later calls return the
     * cached one.
     */
    synchronized public Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(getString(ResourceStrings.google_analytics_id));
        }
        return tracker;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        analytics = GoogleAnalytics.getInstance(this);
    }
}
