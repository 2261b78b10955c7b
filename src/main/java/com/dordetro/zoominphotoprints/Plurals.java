/*
 * Holds a single non-final static identifier for a plurals entry.
 */
package com.dordetro.zoominphotoprints;

public abstract class Plurals {
    public static int saved_for_number_of_days = 2131755011;
}
