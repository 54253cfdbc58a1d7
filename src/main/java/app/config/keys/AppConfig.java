package app.config.keys;

/**
 * Keys and addresses that the splash screen uses.
 */
public class AppConfig {
    // A placeholder: the real Appodeal app key is not part of this source.
    public static final String APPODEAL_KEY = "YOUR_APPODEAL_APP_KEY";
    // The remote ad settings, {"PhysicsAds":[{"AdState":..,"admob_id":..,...}]}, on the web host.
    public static final String ADS_JSON_URL = "http://127.0.0.1:8089/ads.json";
}
