// Stand-in for the MoPub ad SDK (com.mopub.common): no ads are served; not the real SDK.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
