package com.dordetro.photopicker.internal;

import java.io.Serializable;

/**
 * Where an upload goes: the folder (the file name under the session) and its thumbnail.
 */
public class StorageOptions implements Serializable {
    private final String folder;
    private final String thumbnail;

    private StorageOptions(Builder builder) {
        folder = builder.folder;
        thumbnail = builder.thumbnail;
    }

    public String getFolder() {
        return folder;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Builder newBuilder() {
        return new Builder().folder(folder).thumbnail(thumbnail);
    }

    public static class Builder {
        private String folder;
        private String thumbnail;

        public Builder folder(String folder) {
            this.folder = folder;
            return this;
        }

        public Builder thumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public StorageOptions build() {
            return new StorageOptions(this);
        }
    }
}
