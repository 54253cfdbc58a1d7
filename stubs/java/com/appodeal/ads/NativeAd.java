// Stand-in for the Appodeal ad service's native ad.
package com.appodeal.ads;

/**
 * Has no methods, unlike the real native ad.
 */
public interface NativeAd {
}
