// Stand-in for the MoPub ad SDK (com.mopub.mobileads): no ads are served; not the real SDK.
package com.mopub.mobileads;

/**
 * Only NO_FILL here; the SDK's enum has many more error codes.
 */
public enum MoPubErrorCode {
    NO_FILL
}
