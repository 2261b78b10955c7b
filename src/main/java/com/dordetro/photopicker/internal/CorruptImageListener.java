/*
 * Callback given the cloud item and local image path when a corrupt image is detected.
 */
package com.dordetro.photopicker.internal;

public interface CorruptImageListener {
    void onCorruptImageDetected(CloudItem cloudItem, String localImagePath);
}
