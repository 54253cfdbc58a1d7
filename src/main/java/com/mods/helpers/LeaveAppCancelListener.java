/*
 * Click handler for the No button of the Leave App dialog; dismissing the dialog keeps the user on
 * PhysicMainMods.
 */
package com.mods.helpers;

import android.content.DialogInterface;

import com.syreren.minecraft_mcpe_mod_physic.PhysicMainMods;

/**
 * "No" of the "Leave App" dialog: closes it.
 */
public class LeaveAppCancelListener implements DialogInterface.OnClickListener {
    public PhysicMainMods activity;

    public LeaveAppCancelListener(PhysicMainMods activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
