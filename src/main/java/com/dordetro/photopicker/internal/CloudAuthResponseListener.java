/*
 * Callback pair reporting either a cloud authentication response or the exception that ended it.
 */
package com.dordetro.photopicker.internal;

public interface CloudAuthResponseListener {
    void onCloudAuthResponse(CloudAuthResponse authResponse);
    void onCloudAuthFailed(Exception ex);
}
