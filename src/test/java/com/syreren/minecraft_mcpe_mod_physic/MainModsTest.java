/*
 * Robolectric tests for the splash screen and the PhysicMainMods menu. Each test builds an
 * activity through its full startup and then drives a button, a back press or a permission result.
 * It then checks the started intent, the shown dialog, the toast or the finishing state. After a
 * dialog button is clicked, the main looper is idled so the posted click work runs before the
 * assertions.
 */
package com.syreren.minecraft_mcpe_mod_physic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.storage.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainModsTest {

    private PhysicMainMods start() {
        // setup() runs create, start and resume and makes the activity visible, so anything done
        // in onCreate, such as the connection check and the permission request, has already
        // happened.
        return Robolectric.buildActivity(PhysicMainMods.class).setup().get();
    }

    private AlertDialog latestDialog() {
        // Casts the most recent dialog; callers rely on it being an androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void splashPackageCheckEndsTheSplash() {
        // Building the splash activity throws during setup, and the test then checks that no next
        // activity was started.
        assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(PhysicSplashMod.class).setup());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void startOpensTheModsList() {
        PhysicMainMods activity = start();
        activity.findViewById(R.id.startBtn).performClick();
        // The start button must launch PhysicRecycleMods.
        assertEquals(PhysicRecycleMods.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsOpensTheWebPageWithoutAStore() {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, startActivity fails for any intent that no activity resolves;
        // only the web page intent is registered below, so the button must fall back to it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=ExamplePublisher"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        PhysicMainMods activity = start();
        activity.findViewById(R.id.moreApps).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void offlineRestartStartsTheScreenAgain() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see no connection, so the No Connection dialog is
        // showing right after start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PhysicMainMods activity = start();
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // The negative button is the one wired to the restart action, which finishes the activity
        // and starts the same intent again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(PhysicMainMods.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedStorageIsToldToTheUser() {
        PhysicMainMods activity = start();
        // Start requests the storage permission with request code 112, and the denial is fed back
        // with that same code.
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(112, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("The app was not allowed to write in your storage", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksAndYesLeaves() {
        PhysicMainMods activity = start();
        // Back shows the Leave App dialog, whose positive button is Yes.
        activity.onBackPressed();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsFollowIsAdmobOn() {
        // Without the isAdmobOn preference, the native view is hidden and no banner is added.
        PhysicMainMods appodeal = start();
        assertEquals(View.GONE, appodeal.nativeAdView.getVisibility());
        assertEquals(0, appodeal.bannerHolder.getChildCount());

        // The preference written here is read by the next activity built in this test, which then
        // shows the AdMob native view and one banner without finishing.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putString("isAdmobOn", "true");
        PhysicMainMods admob = start();
        assertEquals(View.VISIBLE, admob.nativeAdView.getVisibility());
        assertEquals(1, admob.bannerHolder.getChildCount());
        assertFalse(admob.isFinishing());
    }
}
