/*
 * Receives the CloudAuthResponse produced by an authorization check through one callback.
 */
package com.dordetro.photopicker.internal;

public interface CloudAuthCallback {

    public void onAuthResult(CloudAuthResponse cloudAuthResponse);

}
