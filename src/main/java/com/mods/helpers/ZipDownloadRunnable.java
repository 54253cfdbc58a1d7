/*
 * Copies the bytes at url into activity.appDir/fileName in 1 KB chunks, then posts a toast with
 * the outcome to the UI thread. Because it opens a network stream it belongs on a worker thread,
 * and runOnUiThread is how the result gets back.
 */
package com.mods.helpers;

import android.widget.Toast;

import com.syreren.minecraft_mcpe_mod_physic.PhysicAddModMcpe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a mod's zip into the app's folder under fileName, then tells the user on the UI thread
 * whether it worked.
 */
public class ZipDownloadRunnable implements Runnable {
    public PhysicAddModMcpe activity;
    public String url;
    public String fileName;

    public ZipDownloadRunnable(PhysicAddModMcpe activity, String url, String fileName) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        File file = new File(activity.appDir, fileName);
        // Starts as the success text and is replaced by the failure text when any exception is
        // thrown while opening or copying.
        String message = "Saved to " + file.getAbsolutePath();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            message = "Download failed, try again later";
        }
        // A final copy is needed because the anonymous Runnable can only capture effectively final
        // locals, and message is reassigned above.
        final String result = message;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
            }
        });
    }
}
