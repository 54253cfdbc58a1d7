/*
 * Click handler for the Restart button of the No Connection dialog.
 */
package com.mods.helpers;

import android.content.DialogInterface;

import com.syreren.minecraft_mcpe_mod_physic.PhysicMainMods;

/**
 * "Restart" of the "No Connection" dialog: starts the screen again, so the check runs anew.
 */
public class NoConnectionRestartListener implements DialogInterface.OnClickListener {
    public PhysicMainMods activity;

    public NoConnectionRestartListener(PhysicMainMods activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finish comes before startActivity with the same intent, so the old instance goes away
        // and a new PhysicMainMods repeats its onCreate check.
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
