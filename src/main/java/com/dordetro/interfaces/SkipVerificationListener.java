/*
 * A no-argument callback fired when verification is skipped.
 */
package com.dordetro.interfaces;

public interface SkipVerificationListener {
    void onSkipVerification();
}
