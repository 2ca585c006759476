// Stand-in for Google Analytics (com.google.android.gms.analytics): hits are only logged; not the real SDK.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", "tracker " + trackingId + " screen " + screenName + " hit " + hit);
    }
}
