// Stand-in for Google Mobile Ads, an ad service: it loads no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Ignores both arguments.
     */
    public static void initialize(Context context, String appId) {
    }
}
