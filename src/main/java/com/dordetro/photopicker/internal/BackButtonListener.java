/*
 * Contract for components that handle a back-button press and report a boolean result.
 */
package com.dordetro.photopicker.internal;

public interface BackButtonListener {
    boolean onBackPressed();
}
