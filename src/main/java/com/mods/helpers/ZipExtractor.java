/*
 * Walks the entries of the zip at zipPath and copies each file entry's bytes to targetDir joined
 * with the entry name, skipping folder entries. unzip must run after the folders exist. Any
 * IOException, including one from a missing parent folder, ends the walk and reaches the caller.
 */
package com.mods.helpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Writes the content of every file entry of a zip under the target folder. The entries' paths and
 * folders are checked and made beforehand, by PhysicAddModMcpe.UnzipTask.
 */
public class ZipExtractor {
    public String zipPath;
    public String targetDir;

    public ZipExtractor(String zipPath, String targetDir) {
        this.zipPath = zipPath;
        this.targetDir = targetDir;
    }

    public void unzip() throws IOException {
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // One 1 KB buffer is reused for every entry.
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Folder entries hold no bytes, and their folders are expected to exist already.
                if (entry.isDirectory()) {
                    continue;
                }
                try (InputStream in = zipFile.getInputStream(entry);
                     OutputStream out = new FileOutputStream(new File(targetDir, entry.getName()))) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
