/*
 * Shows one mod, picked by `position` from `ModAdapter.modItems`, and installs it into the
 * Minecraft worlds folder on external storage. The install button runs a `DownloadTask`, which
 * streams `downloadUrl` into the single file at `zipPath` behind a horizontal progress dialog. On
 * success its `onPostExecute` calls `extractMod`, which shows a spinner and runs an `UnzipTask`
 * from `zipPath` into `worldsPath`. The unzip ends in either the success dialog or a failure
 * toast. The static `appContext` holds the latest created instance, so the static dialog helpers
 * can work without an activity argument. The download button instead hands the URL to a
 * `ZipDownloadRunnable` on its own thread.
 */
package com.syreren.minecraft_mcpe_mod_physic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.dialogs.prompt.OnButtonClickListener;
import com.dialogs.prompt.PromptDialog;
import com.google.android.ads.nativetemplates.TemplateView;
import com.mods.helpers.AppConfig;
import com.mods.helpers.InstallCloseListener;
import com.mods.helpers.InstallOpenListener;
import com.mods.helpers.ModAdapter;
import com.mods.helpers.ZipDownloadRunnable;
import com.mods.helpers.ZipExtractor;

import data.prefs.store.Prefs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PhysicAddModMcpe
        extends AppCompatActivity {
    /**
     * Set to the activity in `onCreate` and cast to `Activity` by the static helpers, so they only
     * work after an instance has been created.
     */
    public static Context appContext;
    public File appDir;
    public DownloadTask downloadTask;
    public String downloadUrl;
    public File storageDir;
    public File worldsDir;
    /**
     * Target folder for extraction: the worlds directory plus the mod name and a trailing slash,
     * built in `onCreate`.
     */
    public String worldsPath;
    /**
     * One fixed file path under external storage, shared by `DownloadTask` (writer) and
     * `UnzipTask` (reader), so each download overwrites the previous one.
     */
    public String zipPath;
    public ProgressDialog progressDialog;
    /**
     * Index into `ModAdapter.modItems`, chosen in `onCreate` and written back in
     * `onSaveInstanceState`.
     */
    public int position = 0;
    public NativeAdViewContentStream nativeAdStream;
    public TemplateView admobTemplateView;

    /**
     * Cancelable dialog whose Open and Close buttons are handled by listeners that receive the
     * activity.
     */
    public static void showInstallSuccessDialog(PhysicAddModMcpe activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setTitle("Install Success!!");
        builder.setMessage("Please open or restart your MCPE");
        builder.setPositiveButton("Open", new InstallOpenListener(activity));
        builder.setNegativeButton("Close", new InstallCloseListener(activity));
        builder.create().show();
    }

    /**
     * Builds the title and body by adding suffixes to `action`: "install" gives "MCPE not
     * installed!" and "Start Mod by installing Minecraft", while "enabl" gives "enabled" and
     * "enabling".
     */
    public static void showMcpeMissingDialog(final String action) {
        OnButtonClickListener startListener = new OnButtonClickListener() {
            @Override
            public void onClick(PromptDialog clickedDialog) {
                // The flag must be exactly the string "true" to take the link branch; any other
                // value, including the default "false", goes to the interstitial branch.
                if (Prefs.getInstance(PhysicAddModMcpe.appContext).getString("ShowCPA", "false").equals("true")) {
                    // An empty `linkCPA` falls back to the Minecraft store page; otherwise the
                    // stored link is opened.
                    if (Prefs.getInstance(PhysicAddModMcpe.appContext).getString("linkCPA", "").equals("")) {
                        ((Activity) PhysicAddModMcpe.appContext).finish();
                        PhysicAddModMcpe.appContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe")));
                    } else {
                        ((Activity) PhysicAddModMcpe.appContext).finish();
                        PhysicAddModMcpe.appContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Prefs.getInstance(PhysicAddModMcpe.appContext).getString("linkCPA", ""))));
                    }
                } else {
                    // The callbacks are registered after `show` is called. A closed or
                    // failed-to-load interstitial finishes the activity and opens the store page;
                    // the other callbacks do nothing.
                    if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                        Appodeal.show((Activity) PhysicAddModMcpe.appContext, Appodeal.INTERSTITIAL);
                        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                            public void onInterstitialClicked() {
                            }

                            public void onInterstitialClosed() {
                                ((Activity) PhysicAddModMcpe.appContext).finish();
                                PhysicAddModMcpe.appContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe")));
                            }

                            public void onInterstitialExpired() {
                            }

                            public void onInterstitialFailedToLoad() {
                                ((Activity) PhysicAddModMcpe.appContext).finish();
                                PhysicAddModMcpe.appContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe")));
                            }

                            public void onInterstitialLoaded(boolean bl) {
                            }

                            public void onInterstitialShowFailed() {
                            }

                            public void onInterstitialShown() {
                            }
                        });
                    } else {
                        ((Activity) PhysicAddModMcpe.appContext).finish();
                        PhysicAddModMcpe.appContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe")));
                    }
                    // Reached only on the ad branch; the link branch finishes the activity without
                    // dismissing the dialog here.
                    clickedDialog.dialog.dismiss();
                }
            }
        };
        // Dismiss closes the prompt and also finishes the activity held in `appContext`.
        OnButtonClickListener dismissListener = new OnButtonClickListener() {
            @Override
            public void onClick(PromptDialog clickedDialog) {
                clickedDialog.dialog.dismiss();
                ((Activity) PhysicAddModMcpe.appContext).finish();
            }
        };
        PromptDialog promptDialog = new PromptDialog(appContext, "MCPE not " + action + "ed!", "Start Mod by " + action + "ing Minecraft", true, null, false);
        promptDialog.negativeListener = dismissListener;
        promptDialog.dialog.dismiss();
        promptDialog.showNegative = true;
        promptDialog.negativeButton.setText("Dismiss");
        promptDialog.positiveListener = startListener;
        promptDialog.dialog.dismiss();
        promptDialog.positiveButton.setText("START");
        if (!promptDialog.showNegative) {
            promptDialog.negativeButton.setVisibility(View.GONE);
            promptDialog.negativeDivider.setVisibility(View.GONE);
        }
        // The dialog is shown only after both listeners and the button labels have been assigned.
        promptDialog.dialog.show();
    }

    /**
     * Works in two steps. A failed package lookup shows the "install" prompt. A found but disabled
     * package shows the "enabl" prompt. Otherwise the app is launched and this activity finished.
     */
    public static void launchOrInstallMod(Context context, String packageName) {
        boolean installed = false;
        try {
            // `getPackageInfo` throws `NameNotFoundException` for an absent package, which leaves
            // `installed` false.
            context.getPackageManager().getPackageInfo(packageName, 1);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (!installed) {
            PhysicAddModMcpe.showMcpeMissingDialog("install");
            return;
        }
        boolean enabled = false;
        try {
            // `enabled` stays false when this lookup fails or returns null, so those cases also
            // lead to the "enabl" prompt.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                enabled = applicationInfo.enabled;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (enabled) {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            ((Activity) context).finish();
            return;
        }
        PhysicAddModMcpe.showMcpeMissingDialog("enabl");
    }

    /**
     * Replaces `progressDialog` with a non-cancelable spinner; `UnzipTask.onPostExecute` dismisses
     * it. Callers must have set `zipPath` and `worldsPath` first, which `onCreate` does.
     */
    public void extractMod() throws IOException {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please Wait...");
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        new UnzipTask().execute(new String[]{this.zipPath, this.worldsPath});
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.physicinstallermod);
        // Every new instance overwrites the static reference, so the dialog helpers always act on
        // the most recently created activity.
        appContext = this;
        this.nativeAdStream = (NativeAdViewContentStream) this.findViewById(R.id.myNatDeal);
        this.admobTemplateView = (TemplateView) this.findViewById(R.id.admobNAt);
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.physicanim_alpha);
        Bundle extras = this.getIntent().getExtras();
        // Intent extras win whenever present: a missing "position" key there yields 0. Saved state
        // is used only without extras, and with neither the index is 1.
        this.position = extras != null ? extras.getInt("position") : (bundle != null ? bundle.getInt("position") : 1);
        this.storageDir = Environment.getExternalStorageDirectory();
        // The worlds directory is created up front so later extraction has an existing parent.
        this.worldsDir = new File(this.storageDir.getAbsolutePath() + "/games/com.mojang/minecraftWorlds/");
        if (!this.worldsDir.exists()) {
            this.worldsDir.mkdirs();
        }
        this.appDir = new File(this.storageDir.getAbsolutePath() + "/" + this.getResources().getString(R.string.app_name) + "/");
        if (!this.appDir.exists()) {
            this.appDir.mkdirs();
        }
        // `modItems` must already hold an entry at `position`; it supplies the preview image,
        // download URL and name.
        Picasso.get().load(ModAdapter.modItems.get(this.position).imageUrl).into((ImageView) this.findViewById(R.id.imgMap), null);
        ((Button) this.findViewById(R.id.tb_download)).setOnClickListener(new View.OnClickListener() {

            // Starts a separate download on a plain thread with a target name of "/<mod
            // name>.zip". This path does not use `DownloadTask` or `zipPath`.
            public void onClick(View view) {
                view.startAnimation(animation);
                String url = ModAdapter.modItems.get(position).downloadUrl;
                new Thread(new ZipDownloadRunnable(PhysicAddModMcpe.this, url, "/" + ModAdapter.modItems.get(position).name + ".zip")).start();
            }
        });
        this.downloadUrl = ModAdapter.modItems.get(this.position).downloadUrl;
        this.zipPath = Environment.getExternalStorageDirectory() + "/DownloadedZip";
        // For a mod named "Cars" this is "<storage>/games/com.mojang/minecraftWorlds/Cars/".
        this.worldsPath = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/" + ModAdapter.modItems.get(this.position).name + "/";
        // An AsyncTask executes only once, so each tap on install runs a new one.
        this.downloadTask = new DownloadTask();
        ((Button) this.findViewById(R.id.tb_install)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                view.startAnimation(animation);
                PhysicAddModMcpe.this.downloadTask = new DownloadTask();
                PhysicAddModMcpe.this.downloadTask.execute(new String[]{PhysicAddModMcpe.this.downloadUrl});
            }
        });
        // With "isAdmobOn" equal to "true", only the AdMob native template is shown and the method
        // returns. Otherwise the AdMob view is hidden and an Appodeal native ad fills its stream
        // view.
        if (Prefs.getInstance(this).getString("isAdmobOn", "false").equals("true")) {
            AppConfig.showAdmobNative(this, this.admobTemplateView, null);
            return;
        }
        this.admobTemplateView.setVisibility(View.GONE);
        AppConfig.showAppodealNative(this, this.nativeAdStream);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved so a restart without intent extras can restore the same mod; when extras exist,
        // `onCreate` still prefers them.
        bundle.putInt("position", this.position);
    }

    /**
     * Params are the zip path and the target folder. Result is Boolean.TRUE or Boolean.FALSE. The
     * dialog is dismissed either way, then the success dialog or a failure toast shows.
     */
    public class UnzipTask extends AsyncTask {
        /**
         * Resolves the entry under `targetDir` and rejects it if it escapes. Directory entries
         * become folders. For file entries, the parent is created and the output file is opened,
         * which creates or truncates it.
         */
        public final void extractEntry(ZipFile zipFile, ZipEntry zipEntry, String targetDir) throws IOException {
            File file = new File(targetDir, zipEntry.getName());
            // reject entries whose name would place them outside the target folder
            String targetPath = new File(targetDir).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The separator is appended so a sibling such as "/a/bc" does not pass as inside
            // "/a/b". An entry "../x" under "/a/b" resolves to "/a/x" and is rejected.
            if (!filePath.equals(targetPath) && !filePath.startsWith(targetPath + File.separator)) {
                throw new IOException("Entry outside target dir: " + zipEntry.getName());
            }
            if (zipEntry.isDirectory()) {
                this.createDir(file);
                return;
            }
            // Needed for archives that list a file before, or without, its folder entry.
            if (!file.getParentFile().exists()) {
                this.createDir(file.getParentFile());
            }
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
            BufferedInputStream inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        }

        /**
         * Does nothing when the folder already exists. A failed `mkdirs` throws a
         * `RuntimeException`, which `doInBackground` catches and turns into `Boolean.FALSE`.
         */
        public final void createDir(File file) {
            if (!file.exists()) {
                if (file.mkdirs()) {
                    return;
                }
                throw new RuntimeException("Can not create dir " + file);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            // `execute` is passed a `String[]`, so the varargs array arrives as that same
            // `String[]`: index 0 is the zip path and index 1 the target folder.
            String[] paths = (String[]) params;
            String zipFilePath = paths[0];
            String targetDir = paths[1];
            try {
                ZipFile zipFile = new ZipFile(new File(zipFilePath));
                try {
                    Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
                    while (enumeration.hasMoreElements()) {
                        this.extractEntry(zipFile, enumeration.nextElement(), targetDir);
                    }
                } finally {
                    // Closes the archive even when an entry throws partway through the loop.
                    zipFile.close();
                }
                // A second extraction of the same two paths runs through `ZipExtractor`; any
                // exception from either pass yields `Boolean.FALSE`.
                new ZipExtractor(PhysicAddModMcpe.this.zipPath, PhysicAddModMcpe.this.worldsPath).unzip();
                return Boolean.TRUE;
            } catch (Exception e) {
                return Boolean.FALSE;
            }
        }

        @Override
        public void onPostExecute(Object result) {
            // Dismisses the spinner from `extractMod` on both outcomes, before the result is
            // checked.
            PhysicAddModMcpe.this.progressDialog.dismiss();
            if (Boolean.TRUE.equals(result)) {
                PhysicAddModMcpe.showInstallSuccessDialog(PhysicAddModMcpe.this);
            } else {
                Toast.makeText(PhysicAddModMcpe.this, "Install failed, try again later", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Reports its outcome through the `result` string rather than the return value, since
     * `doInBackground` always returns null. `onPostExecute` continues to extraction only when
     * `result` is "true".
     */
    public class DownloadTask
            extends AsyncTask {
        public String result = "";

        @Override
        public Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            BufferedInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // Used only as the divisor for progress; `url.openStream` below opens its own
                // connection for the bytes.
                int contentLength = connection.getContentLength();
                inputStream = new BufferedInputStream(url.openStream());
                outputStream = new FileOutputStream(PhysicAddModMcpe.this.zipPath);
                byte[] buffer = new byte[1024];
                long total = 0L;
                do {
                    int read;
                    // A read of -1 means end of stream: both streams close and the download is
                    // marked successful.
                    if ((read = inputStream.read(buffer)) == -1) {
                        outputStream.close();
                        inputStream.close();
                        this.result = "true";
                        return null;
                    }
                    total += (long) read;
                    // Percent equals 100 × bytes so far ÷ length, e.g. 1024 of 2048 gives 50. A
                    // length of 0 throws `ArithmeticException`, which the catch turns into
                    // "false"; an unknown length of -1 gives negative values.
                    this.publishProgress(new String[]{"" + (int) (100L * total / contentLength)});
                    outputStream.write(buffer, 0, read);
                } while (true);
            } catch (Exception e) {
                this.result = "false";
                // Closes what a failed download left open.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                return null;
            }
        }

        @Override
        public void onPostExecute(Object object) {
            // A failed download only closes the dialog, with no message; success moves on to
            // `extractMod`, which opens the spinner.
            PhysicAddModMcpe.this.progressDialog.dismiss();
            if (this.result.equalsIgnoreCase("true")) {
                try {
                    PhysicAddModMcpe.this.extractMod();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before `doInBackground` and replaces the shared
            // `progressDialog`, which `onProgressUpdate` and `onPostExecute` then use.
            PhysicAddModMcpe.this.progressDialog = new ProgressDialog(PhysicAddModMcpe.this);
            PhysicAddModMcpe.this.progressDialog.setMessage("Downloading...");
            PhysicAddModMcpe.this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            PhysicAddModMcpe.this.progressDialog.setCancelable(false);
            PhysicAddModMcpe.this.progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Object[] objectArray) {
            String[] values = (String[]) objectArray;
            Log.d("ANDRO_ASYNC", values[0]);
            // Progress travels as text from `publishProgress` and is parsed back to an int for the
            // bar.
            PhysicAddModMcpe.this.progressDialog.setProgress(Integer.parseInt(values[0]));
        }
    }

}
