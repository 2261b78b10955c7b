package com.dordetro.utils.downloadprogress;

/**
 * Told how far a download counted by ProgressResponseBody has got, in percent of its declared
 * length.
 */
public interface DownloadProgressMarker {
    void onProgress(int progress);
}
