// Stand-in for the MoPub ad SDK (com.mopub.mobileads): every load answers no fill, show shows nothing; not the real SDK.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPubInterstitial {
    private static final String TAG = "MoPubInterstitial";

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String adUnitId;
    private InterstitialAdListener listener;

    /**
     * The activity is ignored.
     */
    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
        Log.i(TAG, "new adUnitId=" + adUnitId);
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        Log.i(TAG, "setInterstitialAdListener");
        this.listener = listener;
    }

    /**
     * No ad is ever fetched: each call posts onInterstitialFailed with NO_FILL to the main looper,
     * so the loaded, shown and dismissed callbacks never fire.
     */
    public void load() {
        Log.i(TAG, "load adUnitId=" + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public void show() {
        Log.i(TAG, "show: nothing to show");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
        listener = null;
    }
}
