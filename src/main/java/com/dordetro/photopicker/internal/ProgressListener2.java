/*
 * Callback interface through which work reports its progress as an int.
 */
package com.dordetro.photopicker.internal;

public interface ProgressListener2 {

    void onProgress(int progress);
}
