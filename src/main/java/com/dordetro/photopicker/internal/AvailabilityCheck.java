/*
 * Declares one yes-or-no query for whether something is currently available.
 */
package com.dordetro.photopicker.internal;

public interface AvailabilityCheck {

    boolean isAvailable();

}
