// Stand-in for the MoPub ad SDK (com.mopub.common.logging): no ads are served; not the real SDK.
package com.mopub.common.logging;

public class MoPubLog {
    /**
     * Only DEBUG here; the SDK's LogLevel has other levels as well.
     */
    public enum LogLevel {
        DEBUG
    }
}
