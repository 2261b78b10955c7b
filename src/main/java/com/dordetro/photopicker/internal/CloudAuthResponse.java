package com.dordetro.photopicker.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Access token and metadata for one cloud source, cached under its source key and handed to the
 * auth listener.
 */
public class CloudAuthResponse {
    /**
     * Defaults to true, but every response built in CloudAuthFragment sets it to false.
     */
    private boolean valid = true;
    private String accessToken;
    private String source;
    /**
     * Despite its name, Facebook and Instagram responses carry the user id here (the Facebook
     * logout builds its Graph path from it, InstagramPhotosHelper its media path); Google
     * responses leave it at 0.
     */
    private long expiry;
    private GoogleSignInAccount account;

    public String getAccessToken() {
        return accessToken;
    }

    public String getSource() {
        return source;
    }

    public long getExpiry() {
        return expiry;
    }
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccount(GoogleSignInAccount account) {
        this.account = account;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }
}
