/*
 * Volley error callback that shows a long toast. ModsResponseListener also calls it directly, with
 * a ParseError, when the feed text is not the expected JSON.
 */
package com.mods.helpers;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Tells the user that the mods feed could not be loaded.
 */
public class ModsErrorListener implements Response.ErrorListener {
    public Activity activity;

    public ModsErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "Could not load the mods, try again later", Toast.LENGTH_LONG).show();
    }
}
