// Stand-in for the Appodeal ad service's interstitial callbacks.
package com.appodeal.ads;

/**
 * Declares only the close callback; the real interface has several more.
 */
public interface InterstitialCallbacks {
    void onInterstitialClosed();
}
