/*
 * Maps four names to int identifiers through non-final public static fields that all code using
 * the class shares.
 */
package com.dordetro.zoominphotoprints;

public abstract class IntegerResources {
    public static int anim_duration = 2131427330;
    public static int auto_size_step_granulariy = 2131427332;
    public static int fade_durations = 2131427340;
    public static int progressbar_interval = 2131427361;

}
