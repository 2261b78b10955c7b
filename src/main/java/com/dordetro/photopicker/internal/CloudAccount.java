package com.dordetro.photopicker.internal;

/**
 * A photo source of the picker: its key ("device", "camera", "facebook", "instagram", "picasa"),
 * its title and icon, and for the cloud sources the kind of sign-in it needs (null for the device
 * and the camera).
 */
public class CloudAccount {
    private final String source;
    private final int titleRes;
    private final int iconRes;
    private final String auth;

    public CloudAccount(String source, int titleRes, int iconRes, String auth) {
        this.source = source;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.auth = auth;
    }

    public String getSource() {
        return source;
    }

    public String getProviderId() {
        return source;
    }

    public String getProviderName() {
        return source;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getNameRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getAuth() {
        return auth;
    }
}
