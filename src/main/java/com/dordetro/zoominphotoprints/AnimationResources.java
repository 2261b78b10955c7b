/*
 * Gathers named int values as static fields of an abstract class, which cannot be instantiated
 * directly, so callers read them as AnimationResources.zoom_in and the like.
 */
package com.dordetro.zoominphotoprints;

public abstract class AnimationResources {
    /**
     * These fields are not final, so they are not constant expressions. They cannot serve as
     * switch case labels, and any code can reassign them for every reader.
     */
    public static int bottom_in = 2130771980;
    public static int bottom_out = 2130771981;
    public static int left_in = 2130771999;
    public static int left_out = 2130772000;
    public static int right_in = 2130772006;
    public static int right_out = 2130772007;
    public static int shake_animation = 2130772008;
    public static int slide_down = 2130772009;
    public static int slide_down_slow = 2130772010;
    public static int slide_up_slow = 2130772011;
    public static int zoom_in = 2130772018;
    public static int zoom_out = 2130772019;
}
