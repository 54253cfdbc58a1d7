/*
 * Click handler for the Dismiss button of the No Connection dialog; it only closes the dialog, so
 * no new connection check takes place.
 */
package com.mods.helpers;

import android.content.DialogInterface;

import com.syreren.minecraft_mcpe_mod_physic.PhysicMainMods;

/**
 * "Dismiss" of the "No Connection" dialog: closes it.
 */
public class NoConnectionDismissListener implements DialogInterface.OnClickListener {
    public PhysicMainMods activity;

    public NoConnectionDismissListener(PhysicMainMods activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
