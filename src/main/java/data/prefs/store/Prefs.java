/*
 * Opens the private "physic_prefs" SharedPreferences file and reads string values from it.
 * getInstance returns a new wrapper on each call, and getString returns defaultValue when the key
 * was never written.
 */
package data.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's settings. AppPreferences writes the same SharedPreferences file.
 */
public class Prefs {
    public final SharedPreferences preferences;

    public Prefs(Context context) {
        preferences = context.getSharedPreferences("physic_prefs", Context.MODE_PRIVATE);
    }

    public static Prefs getInstance(Context context) {
        return new Prefs(context);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
