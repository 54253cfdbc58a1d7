/*
 * Adds writing to Prefs. Each putString goes into the same SharedPreferences file that Prefs reads
 * and is saved asynchronously through apply(). getInstance builds a new object on every call.
 */
package app.storage.prefs;

import android.content.Context;

import data.prefs.store.Prefs;

/**
 * Writes the app's settings into the store that Prefs reads.
 */
public class AppPreferences extends Prefs {

    public AppPreferences(Context context) {
        super(context);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
