package com.dordetro.photopicker.internal;

/**
 * Where an uploaded photo now lives, or the failure of its upload (empty url).
 */
public class FileLink {
    private final String url;
    private final boolean error;

    public FileLink(String url, boolean error) {
        this.url = url;
        this.error = error;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasError() {
        return error;
    }
}
