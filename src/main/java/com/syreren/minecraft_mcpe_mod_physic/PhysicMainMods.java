/*
 * Entry screen that sets up either AdMob or Appodeal ads, warns when there is no network, asks for
 * storage write permission on newer Android versions, and offers buttons to the mod list and the
 * publisher's store page. The permission request code 112 ties `onCreate` to
 * `onRequestPermissionsResult`. Pressing back opens a confirmation dialog instead of closing at
 * once.
 */
package com.syreren.minecraft_mcpe_mod_physic;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.MobileAds;
import com.mods.helpers.AppConfig;
import com.mods.helpers.LeaveAppCancelListener;
import com.mods.helpers.LeaveAppConfirmListener;
import com.mods.helpers.NoConnectionDismissListener;
import com.mods.helpers.NoConnectionRestartListener;

import data.prefs.store.Prefs;

public class PhysicMainMods extends AppCompatActivity {
    public TemplateView nativeAdView;
    public NativeAdViewContentStream appodealAdStream;
    public RelativeLayout bannerHolder;
    /**
     * Assigned to the activity itself when the instance is built; used for the permission check
     * and the denial toast.
     */
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        setContentView(R.layout.physicmymain);

        appodealAdStream =(NativeAdViewContentStream)findViewById(R.id.holderAppoD);
        nativeAdView = (TemplateView) findViewById(R.id.holdeGNative);
        bannerHolder = (RelativeLayout)findViewById(R.id.bannerGHolder);

    // With AdMob on, the SDK is initialised using the app id from prefs, falling back to the given
    // default, and then native and banner ads are shown. Otherwise the AdMob view is hidden and
    // Appodeal's native ad is used.
    if (Prefs.getInstance(this).getString("isAdmobOn", "false").equals("true")) {
        MobileAds.initialize(this, Prefs.getInstance(this).getString("appappID", "ca-app-pub-3940256099942544~3347511713"));
        AppConfig.showAdmobNative(this, nativeAdView, bannerHolder);
    } else {
        nativeAdView.setVisibility(View.GONE);
        AppConfig.showAppodealNative(this, appodealAdStream);
    }

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts as online only when a network exists and is both connected and available. The
        // dialog only warns: the rest of `onCreate` still runs.
        boolean isConnected = (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable());
        if (!isConnected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("No Connection");
            builder.setMessage("No internet access, Activate the internet to use the app!");
            builder.setPositiveButton("Dismiss", new NoConnectionDismissListener(this));
            builder.setNegativeButton("Restart", new NoConnectionRestartListener(this));
            builder.create().show();
        }
        // Runtime permission checks apply from API 23 on. The loop stops at the first permission
        // not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            boolean permsOk = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
                for (String p : PERMISSIONS_STORAGE) {
                    if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                        permsOk = false;
                        break;
                    }
                }
            }
            if (!permsOk) {
                // Request code 112 is matched in `onRequestPermissionsResult`.
                ActivityCompat.requestPermissions(PhysicMainMods.this, PERMISSIONS_STORAGE, 112);
            }
        }

        findViewById(R.id.startBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), PhysicRecycleMods.class));
            }
        });

        findViewById(R.id.moreApps).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Tries the store app's `market:` scheme first and falls back to the web page when
                // no activity can handle it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:ExamplePublisher")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/developer?id=ExamplePublisher")));
                }


            }
        });


    }

    /**
     * Back no longer closes the screen directly; the Yes and No listeners decide what happens.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("Leave App");
        builder.setMessage("You want to leave this App?");
        builder.setPositiveButton("Yes", new LeaveAppConfirmListener(this));
        builder.setNegativeButton("No", new LeaveAppCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 112:
                // An empty result array, as when the request is interrupted, counts as denied.
                // Only the first result is checked because just one permission was requested.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "The app was not allowed to write in your storage", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
