/*
 * Volley success callback. It parses the response text as a JSON array, adds one ModItem per
 * object to the activity's mods list, and then puts a new ModAdapter on modList.
 */
package com.mods.helpers;

import android.app.ProgressDialog;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.syreren.minecraft_mcpe_mod_physic.PhysicRecycleMods;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the mods feed into the list's rows and closes the loading dialog. A feed that is not the
 * expected JSON is reported as a load failure.
 */
public class ModsResponseListener implements Response.Listener<String> {
    public PhysicRecycleMods activity;
    public ProgressDialog dialog;

    public ModsResponseListener(PhysicRecycleMods activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed first so that the loading dialog closes whether parsing succeeds or fails.
        dialog.dismiss();
        try {
            JSONArray feed = new JSONArray(response);
            for (int i = 0; i < feed.length(); i++) {
                JSONObject mod = feed.getJSONObject(i);
                // getString throws when any of the three keys is missing, which sends the whole
                // feed to the failure path; items added before that point stay in activity.mods.
                activity.mods.add(new ModItem(mod.getString("name"), mod.getString("imageUrl"), mod.getString("downloadUrl")));
            }
        } catch (JSONException e) {
            new ModsErrorListener(activity).onErrorResponse(new ParseError(e));
            return;
        }
        // Reached only after every entry has parsed, so a failed feed leaves modList with no
        // adapter.
        activity.modAdapter = new ModAdapter(activity, activity.mods);
        activity.modList.setAdapter(activity.modAdapter);
    }
}
