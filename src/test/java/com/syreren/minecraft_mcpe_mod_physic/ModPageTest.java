/*
 * Robolectric tests for the mod page, PhysicAddModMcpe. setUp fixes the shown mod through
 * ModAdapter's static list, starts the local web host and opens the page at position 0. The tests
 * cover the download and install buttons, the unzip path check, and launching Minecraft PE when it
 * is missing, disabled or ready. They also cover the prompt buttons with and without the CPA
 * preferences. Background work is awaited with WebHost.waitFor, and dialog clicks idle the main
 * looper before the assertions.
 */
package com.syreren.minecraft_mcpe_mod_physic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.storage.prefs.AppPreferences;

import com.appodeal.ads.Appodeal;
import com.mods.helpers.ModAdapter;
import com.mods.helpers.ModItem;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ModPageTest {
    /**
     * Package name used both for the fake installs and for the calls to launchOrInstallMod.
     */
    private static final String MCPE = "com.mojang.minecraftpe";
    /**
     * Store page that the missing-game prompt must open when no CPA link applies.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.mojang.minecraftpe";
    private HttpServer server;
    private PhysicAddModMcpe activity;

    @Before
    public void setUp() throws Exception {
        // Registers Picasso's content provider so Picasso.get() has a context when the page loads
        // the mod image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Appodeal.initialize(null, "", 0);
        // Building an adapter replaces the static ModAdapter.modItems, so position 0 in the intent
        // below selects this single mod.
        new ModAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(new ModItem("Ragdoll Physics",
                "http://127.0.0.1:8089/ragdoll.png", "http://127.0.0.1:8089/ragdoll.zip")));
        // The server is kept so tearDown can stop it after each test.
        server = WebHost.start();
        activity = Robolectric.buildActivity(PhysicAddModMcpe.class, new Intent().putExtra("position", 0)).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click so any work the click posts runs before the test
     * checks the result.
     */
    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextStartedUrl() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void downloadSavesTheZipInTheAppFolder() throws Exception {
        // The download runs off the UI thread, so the test waits for its toast. The file must be
        // named after the mod with .zip added, and its size must match the served zip.
        activity.findViewById(R.id.tb_download).performClick();
        WebHost.waitFor(() -> ShadowToast.shownToastCount() > 0);
        File zip = new File(activity.appDir, "Ragdoll Physics.zip");
        assertEquals("Saved to " + zip.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertEquals(new File("stubs/web/ragdoll.zip").length(), zip.length());
    }

    @Test
    public void installUnpacksTheWorldAndSaysSo() throws Exception {
        // A download that is no zip brings no success dialog, and a second tap tries again.
        activity.downloadUrl = "http://127.0.0.1:8089/mods.json";
        activity.findViewById(R.id.tb_install).performClick();
        // The first attempt is over once the progress dialog closes, and the latest dialog must
        // then not be the success AlertDialog.
        WebHost.waitFor(() -> !activity.progressDialog.isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        activity.downloadUrl = "http://127.0.0.1:8089/ragdoll.zip";
        activity.findViewById(R.id.tb_install).performClick();
        // The second attempt shows the success AlertDialog and closes the progress dialog; both
        // are awaited before the world is read.
        WebHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        WebHost.waitFor(() -> !activity.progressDialog.isShowing());
        File world = new File(activity.worldsPath);
        // The unpacked world under worldsPath must hold levelname.txt and db/CURRENT with exactly
        // these texts.
        assertEquals("Ragdoll Physics\n", new String(Files.readAllBytes(new File(world, "levelname.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("MANIFEST-000001\n", new String(Files.readAllBytes(new File(world, "db/CURRENT").toPath()), StandardCharsets.UTF_8));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unzipRefusesAnEntryOutsideTheTarget() throws Exception {
        File zip = new File(activity.appDir, "climb.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The only entry's name climbs one level above the target with ../.
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write("x".getBytes(StandardCharsets.UTF_8));
        }
        activity.zipPath = zip.getPath();
        // doInBackground is called directly on the test thread, so its result can be checked
        // without waiting; FALSE means the entry was refused.
        Object result = activity.new UnzipTask().doInBackground(new String[]{zip.getPath(), activity.worldsPath});
        assertEquals(Boolean.FALSE, result);
        // Nothing may be written into the folder above worldsPath.
        assertFalse(new File(new File(activity.worldsPath).getParentFile(), "outside.txt").exists());
    }

    @Test
    public void openLaunchesOrExplainsMinecraft() {
        // Pressing Open on the success dialog with no package installed leads to the prompt titled
        // MCPE not installed!.
        PhysicAddModMcpe.showInstallSuccessDialog(activity);
        AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MCPE not installed!", text(ShadowDialog.getLatestDialog(), R.id.promptTitle));

        PackageInfo mcpe = new PackageInfo();
        mcpe.packageName = MCPE;
        mcpe.applicationInfo = new ApplicationInfo();
        mcpe.applicationInfo.packageName = MCPE;
        // A package that is installed but disabled yields the MCPE not enabled! prompt instead.
        mcpe.applicationInfo.enabled = false;
        shadowOf(activity.getPackageManager()).installPackage(mcpe);
        PhysicAddModMcpe.launchOrInstallMod(activity, MCPE);
        assertEquals("MCPE not enabled!", text(ShadowDialog.getLatestDialog(), R.id.promptTitle));

        ComponentName main = new ComponentName(MCPE, MCPE + ".MainActivity");
        // Adding a MAIN/LAUNCHER activity and enabling the app gives launchOrInstallMod a launch
        // intent, and starting it also finishes the page.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        mcpe.applicationInfo.enabled = true;
        shadowOf(activity.getPackageManager()).installPackage(mcpe);
        PhysicAddModMcpe.launchOrInstallMod(activity, MCPE);
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promptButtonsCloseOrOpenTheStore() {
        PhysicAddModMcpe.showMcpeMissingDialog("install");
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The positive button on the missing prompt opens the store page and closes the prompt.
        click(prompt, R.id.positiveButton);
        assertEquals(STORE, nextStartedUrl());
        assertFalse(prompt.isShowing());

        // With ShowCPA set to true, the positive button opens linkCPA instead of the store.
        AppPreferences.getInstance(activity).putString("ShowCPA", "true");
        AppPreferences.getInstance(activity).putString("linkCPA", "http://127.0.0.1:8089/offer");
        PhysicAddModMcpe.showMcpeMissingDialog("install");
        click(ShadowDialog.getLatestDialog(), R.id.positiveButton);
        assertEquals("http://127.0.0.1:8089/offer", nextStartedUrl());

        // With ShowCPA set to false, the store page opens again, even after Appodeal has been
        // initialized for interstitials.
        AppPreferences.getInstance(activity).putString("ShowCPA", "false");
        Appodeal.initialize(activity, "", Appodeal.INTERSTITIAL);
        PhysicAddModMcpe.showMcpeMissingDialog("install");
        click(ShadowDialog.getLatestDialog(), R.id.positiveButton);
        assertEquals(STORE, nextStartedUrl());

        // The negative button closes the prompt and finishes the page.
        PhysicAddModMcpe.showMcpeMissingDialog("enabl");
        prompt = ShadowDialog.getLatestDialog();
        click(prompt, R.id.negativeButton);
        assertFalse(prompt.isShowing());
        assertTrue(activity.isFinishing());
    }
}
