/*
 * Carries four string settings fixed at construction, and the one-argument constructor leaves
 * folder, bucket and prefix null. Being Serializable, it can be passed as an Intent extra.
 */
package com.dordetro.photopicker;

import java.io.Serializable;

public class Config implements Serializable {

    protected final String name;
    protected final String folder;
    protected final String bucket;
    protected final String prefix;

    public Config(String name) {
        this(name, null, null, null);
    }

    public Config(String name, String folder, String bucket, String prefix) {
        this.name = name;
        this.folder = folder;
        this.bucket = bucket;
        this.prefix = prefix;
    }
}
