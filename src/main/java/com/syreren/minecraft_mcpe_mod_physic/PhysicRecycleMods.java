/*
 * Lists the available mods in a one-column grid. The list is fetched as a string from
 * `AppConfig.dataUrl` through Volley, and the loading dialog and the activity are handed to the
 * response and error listeners. Also warns when offline and shows a banner from AdMob or Appodeal
 * depending on the "isAdmobOn" preference.
 */
package com.syreren.minecraft_mcpe_mod_physic;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.appodeal.ads.Appodeal;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mods.helpers.AppConfig;
import com.mods.helpers.ModAdapter;
import com.mods.helpers.ModItem;
import com.mods.helpers.ModsErrorListener;
import com.mods.helpers.ModsResponseListener;

import data.prefs.store.Prefs;

import java.util.ArrayList;
import java.util.List;

public class PhysicRecycleMods extends AppCompatActivity {
    public RecyclerView modList;
    public ModAdapter modAdapter;
    public List<ModItem> mods;
public FrameLayout bannerLayout;
    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        setContentView(R.layout.physicmodlistrecycle);
        modList = (RecyclerView) findViewById(R.id.mainRecy);
        bannerLayout = (FrameLayout)findViewById(R.id.googleBanner);
        modList.setHasFixedSize(true);
        // A span count of 1 puts each mod on its own row.
        modList.setLayoutManager(new GridLayoutManager(this, 1));
        mods = new ArrayList<>();

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Mods...");
        pDialog.show();

        // The request is queued before the connectivity check, so it is sent even offline. The
        // loading dialog is passed to the response listener; this method never dismisses it
        // itself.
        StringRequest request = new StringRequest(StringRequest.Method.GET, AppConfig.dataUrl, new ModsResponseListener(this, pDialog), new ModsErrorListener(this));
        Volley.newRequestQueue(this).add(request);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable());
        if (!isConnected) {
            Toast.makeText(PhysicRecycleMods.this, "No Internet To load Data !", Toast.LENGTH_SHORT).show();
        }
        // AdMob builds a smart banner whose unit id comes from prefs, with a default fallback, and
        // adds it to `googleBanner`. Otherwise Appodeal is given the `recycleBanner` view id
        // before its banner is shown.
        if(Prefs.getInstance(this).getString("isAdmobOn", "false").equals("true")){
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(Prefs.getInstance(this).getString("appBanner", "ca-app-pub-3940256099942544/6300978111"));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            bannerLayout.addView(adView);
        }else {
Appodeal.setBannerViewId(R.id.recycleBanner);
            Appodeal.show(PhysicRecycleMods.this, 64);
        }


    }
}
