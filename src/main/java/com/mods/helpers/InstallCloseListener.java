/*
 * Click handler for the Close button of the install success dialog; it only dismisses the dialog
 * and leaves the activity as it is.
 */
package com.mods.helpers;

import android.content.DialogInterface;

import com.syreren.minecraft_mcpe_mod_physic.PhysicAddModMcpe;

/**
 * "Close" of the "Install Success!!" dialog: closes it.
 */
public class InstallCloseListener implements DialogInterface.OnClickListener {
    public PhysicAddModMcpe activity;

    public InstallCloseListener(PhysicAddModMcpe activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
