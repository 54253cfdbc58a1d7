/*
 * Plain holder for one feed entry, filled from the name, imageUrl and downloadUrl keys of the mods
 * JSON.
 */
package com.mods.helpers;

/**
 * One mod of the feed.
 */
public class ModItem {
    public String name;
    public String imageUrl;
    public String downloadUrl;

    public ModItem(String name, String imageUrl, String downloadUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.downloadUrl = downloadUrl;
    }
}
