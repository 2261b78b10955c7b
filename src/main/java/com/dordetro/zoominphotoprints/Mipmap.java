/*
 * Holds three non-final static mipmap identifiers, consecutive from 2131689475 through 2131689477.
 */
package com.dordetro.zoominphotoprints;

public abstract class Mipmap {
    public static int ic_launcher = 2131689475;
    public static int ic_launcher_foreground = 2131689476;
    public static int ic_launcher_round = 2131689477;
}
