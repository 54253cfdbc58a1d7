/*
 * Holds the mods feed address and two static helpers that fill native ad views. The AdMob path
 * reads its unit ids from Prefs; the Appodeal path uses an ad that Appodeal has already cached.
 */
package com.mods.helpers;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import data.prefs.store.Prefs;

import java.util.List;

/**
 * The mods feed's address and the native ad wiring shared by the screens.
 */
public class AppConfig {
    // The mods feed, [{"name":..,"imageUrl":..,"downloadUrl":..}], on the web host.
    public static String dataUrl = "http://127.0.0.1:8089/mods.json";

    /**
     * Loads the AdMob native ad of the "appNative" unit into template and, when bannerHolder is
     * given, adds a banner of the "appBanner" unit to it.
     */
    public static void showAdmobNative(Activity activity, TemplateView template, RelativeLayout bannerHolder) {
        Prefs prefs = Prefs.getInstance(activity);
        // The unit id comes from the "appNative" preference, and the literal is used when that key
        // was never written; the loaded ad is handed to template when it arrives.
        new AdLoader.Builder(activity, prefs.getString("appNative", "ca-app-pub-3940256099942544/2247696110"))
                .forUnifiedNativeAd(template::setNativeAd).build().loadAd(new AdRequest.Builder().build());
        // A null holder means the screen has no banner slot, so only the native ad is loaded.
        if (bannerHolder != null) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(prefs.getString("appBanner", "ca-app-pub-3940256099942544/6300978111"));
            adView.loadAd(new AdRequest.Builder().build());
            bannerHolder.addView(adView);
        }
    }

    /**
     * Puts a loaded Appodeal native ad, if there is one, into adView.
     */
    public static void showAppodealNative(Activity activity, NativeAdViewContentStream adView) {
        // Asks for at most one cached ad; when none is ready, adView keeps whatever it showed
        // before.
        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        if (!nativeAds.isEmpty()) {
            adView.setNativeAd(nativeAds.get(0));
        }
    }
}
