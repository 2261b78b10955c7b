package com.dordetro.photopicker.internal;

import android.net.Uri;

import com.dordetro.photopicker.Selection;

/**
 * Builds the Selection of a device photo that was copied into the app's pictures folder: its
 * source is "device", its display name the original path, its folder the copy's file name (the
 * upload reads the copy from there).
 */
public class SelectionFactory {

    public static Selection create(Uri uri, int size, String mimeType, String fileName, String originalPath) {
        Selection selection = new Selection("device", uri, 0, null, fileName, originalPath);
        selection.setMimeType(mimeType);
        selection.size = size;
        return selection;
    }
}
