// Stand-in for Google Mobile Ads' native ad.
package com.google.android.gms.ads.formats;

/**
 * Has no content getters, unlike Google's.
 */
public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
