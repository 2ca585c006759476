// Stand-in for the MoPub ad SDK (com.mopub.common): initialising only calls the listener back; not the real SDK.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration config, final SdkInitializationListener listener) {
        Log.i("MoPub", "initializeSdk adUnitId=" + config.adUnitId + " logLevel=" + config.logLevel
                + " legitimateInterestAllowed=" + config.legitimateInterestAllowed);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationFinished();
            }
        });
    }
}
