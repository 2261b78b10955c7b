/*
 * A single no-argument callback fired once a mobile number is verified.
 */
package com.dordetro.interfaces;

public interface MobileVerifiedListener {
    public void onMobileVerified();
}
