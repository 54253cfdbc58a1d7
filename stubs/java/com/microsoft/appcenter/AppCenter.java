// Stand-in for App Center, an analytics and crash service: it sends nothing.
package com.microsoft.appcenter;

import android.app.Application;

public class AppCenter {

    /**
     * Ignores the secret; no service starts.
     */
    public static void start(Application application, String appSecret, Class<?>... services) {
    }
}
