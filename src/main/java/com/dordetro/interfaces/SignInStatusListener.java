/*
 * A no-argument callback fired whenever the sign-in status changes.
 */
package com.dordetro.interfaces;

public interface SignInStatusListener {
    void onSignInStatusChanged();
}
