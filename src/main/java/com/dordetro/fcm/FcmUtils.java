/*
 * Has only an initialize hook, and its body does nothing.
 */
package com.dordetro.fcm;

public abstract class FcmUtils {
    public static void initialize() {
    }
}
