/*
 * Hands the whole job to the static launchOrInstallMod with the Minecraft PE package name, which
 * either starts the game or shows a prompt. This handler does not dismiss the dialog itself.
 */
package com.mods.helpers;

import android.content.DialogInterface;

import com.syreren.minecraft_mcpe_mod_physic.PhysicAddModMcpe;

/**
 * "Open" of the "Install Success!!" dialog: launches Minecraft PE, or says why it can't.
 */
public class InstallOpenListener implements DialogInterface.OnClickListener {
    public PhysicAddModMcpe activity;

    public InstallOpenListener(PhysicAddModMcpe activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PhysicAddModMcpe.launchOrInstallMod(activity, "com.mojang.minecraftpe");
    }
}
