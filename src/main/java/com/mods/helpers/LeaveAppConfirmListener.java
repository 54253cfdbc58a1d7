/*
 * Click handler for the Yes button of the Leave App dialog; finishAffinity finishes PhysicMainMods
 * together with the activities below it in the same task.
 */
package com.mods.helpers;

import android.content.DialogInterface;

import com.syreren.minecraft_mcpe_mod_physic.PhysicMainMods;

/**
 * "Yes" of the "Leave App" dialog: leaves the app.
 */
public class LeaveAppConfirmListener implements DialogInterface.OnClickListener {
    public PhysicMainMods activity;

    public LeaveAppConfirmListener(PhysicMainMods activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
