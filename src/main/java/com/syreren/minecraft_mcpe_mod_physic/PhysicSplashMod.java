/*
 * Shows a splash screen that starts analytics and ad SDKs, checks an encrypted value against the
 * package name, fetches ad settings as JSON into preferences, then opens PhysicMainMods after a
 * fixed delay. The network request and the timer run independently: the timer starts at once and
 * does not wait for the response, so a slow reply may still be written to preferences after the
 * main screen is open. The connectivity check only warns the user and changes nothing else.
 */
package com.syreren.minecraft_mcpe_mod_physic;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.config.keys.AppConfig;
import app.storage.prefs.AppPreferences;

import com.appodeal.ads.Appodeal;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import org.jasypt.util.text.BasicTextEncryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhysicSplashMod extends AppCompatActivity {

    /**
     * Holds the entry the parsing loop is reading; once the loop ends it refers to the final
     * element of the array.
     */
    public JSONObject currentAd;

    public CountDownTimer splashTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.physicmodsplash);
        AppCenter.start(
                getApplication(),
                "YOUR_APP_CENTER_SECRET",
                Analytics.class,
                Crashes.class
        );

        // Integrity check: the encrypted value must decrypt to the package name
        BasicTextEncryptor textEncryptor = new BasicTextEncryptor();
        // The package name is the password, so under a different package name the decrypted text
        // no longer matches.
        textEncryptor.setPassword(this.getPackageName());
        if (!textEncryptor.decrypt("sQTGzANjHv37DTZI1Sy0KxdX58S5X9+/KLIjPVGziDx8xTzLC3knuHvvPsRFN+b5igzw8YrPhC8=")
                .equals(this.getPackageName())) {
            // throw null raises a NullPointerException, which ends onCreate before any ad setup or
            // network request starts.
            throw null;
        }

        Appodeal.disableLocationPermissionCheck();

        Appodeal.initialize(this, AppConfig.APPODEAL_KEY,
                647);
        Volley.newRequestQueue(this).add(new StringRequest(StringRequest.Method.GET, AppConfig.ADS_JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject responseObj = new JSONObject(response);

                            // Expects a top-level array named PhysicsAds; if it is missing, a
                            // JSONException is thrown, caught below, and nothing is stored.
                            JSONArray interstitial = responseObj.getJSONArray("PhysicsAds");
                            // Each entry writes the same seven keys, so the last entry wins: with
                            // entries A and B, preferences end up holding B's values. An empty
                            // array stores nothing.
                            for (int i = 0; i < interstitial.length(); i++) {

                                currentAd = interstitial.getJSONObject(i);

                                // Store the remote ad settings
                                AppPreferences.getInstance(PhysicSplashMod.this).putString("isAdmobOn",
                                        currentAd.getString("AdState"));

                                AppPreferences.getInstance(PhysicSplashMod.this).putString("appappID",
                                        currentAd.getString("admob_id"));

                                AppPreferences.getInstance(PhysicSplashMod.this).putString("appBanner",
                                        currentAd.getString("admob_banner"));

                                AppPreferences.getInstance(PhysicSplashMod.this).putString("appInter",
                                        currentAd.getString("admob_inter"));

                                AppPreferences.getInstance(PhysicSplashMod.this).putString("appNative",
                                        currentAd.getString("admob_native"));

                                AppPreferences.getInstance(PhysicSplashMod.this).putString("ShowCPA",
                                        currentAd.getString("ShowCPA"));

                                AppPreferences.getInstance(PhysicSplashMod.this).putString("linkCPA",
                                        currentAd.getString("linkCPA"));

                            }


                        } catch (JSONException e) {
                            // A field missing from an entry stops the loop there; keys already
                            // written for earlier entries, and for that entry before the missing
                            // field, are kept.
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));


        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null result means there is no active network; otherwise the network must be both
        // connected and available.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();

        if (!isConnected) {

            // Only informs the user; the request and the timer still go ahead.
            Toast.makeText(PhysicSplashMod.this, "No Internet to load DATA !", Toast.LENGTH_LONG).show();
        }
        // Time delay Activity...
        splashTimer = new CountDownTimer(3500, 1200) {

            // Runs once, 3500 ms after start, whether or not the ad response has arrived; the 1200
            // ms ticks do nothing.
            public void onFinish() {
                Intent i = new Intent(getBaseContext(), PhysicMainMods.class);
                startActivity(i);
                // Finishing removes the splash from the back stack, so Back on the main screen
                // does not return here.
                finish();
            }

            public void onTick(long millisUntilFinished) {
            }
        }.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash left before the delay ends opens nothing.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
    }
}
