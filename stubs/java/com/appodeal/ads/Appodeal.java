// Stand-in for the Appodeal ad service: it shows no ads. Ad types given to initialize count as
// loaded; showing a loaded interstitial reports it closed on the main thread afterwards.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Appodeal {
    public static final int INTERSTITIAL = 3;

    static int initializedTypes;
    static InterstitialCallbacks interstitialCallbacks;

    public static void initialize(Activity activity, String appKey, int adTypes) {
        initializedTypes = adTypes;
    }

    public static void disableLocationPermissionCheck() {
    }

    public static boolean isLoaded(int adTypes) {
        return adTypes != 0 && (initializedTypes & adTypes) == adTypes;
    }

    public static boolean show(Activity activity, int adTypes) {
        if (adTypes != INTERSTITIAL || !isLoaded(adTypes)) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interstitialCallbacks != null) {
                    interstitialCallbacks.onInterstitialClosed();
                }
            }
        });
        return true;
    }

    public static void setBannerViewId(int viewId) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    /**
     * Always empty, where the real service returns native ads it has already loaded.
     */
    public static List<NativeAd> getNativeAds(int count) {
        return new ArrayList<>();
    }
}
