/*
 * Maps font names to int identifiers through public static fields set by their initializers when
 * the class is first initialized. Because the fields are not final, they are read at run time and
 * cannot serve as switch case labels.
 */
package com.dordetro.zoominphotoprints;

public abstract class FontResources {
    public static int abrilfatface_regular = 2131296256;
    public static int circular_medium = 2131296257;
    public static int lato_bold = 2131296258;
    public static int lato_regular = 2131296259;
    public static int notosans = 2131296260;
    public static int notosans_bold = 2131296261;
    public static int popin_bold_zo = 2131296262;
    public static int popin_regular_zo = 2131296263;
    public static int poppins_medium = 2131296264;
    /**
     * The value 2131296265 is skipped between poppins_medium and rupee_foradian, so font values
     * are not contiguous.
     */
    public static int rupee_foradian = 2131296266;
    public static int sourcecodepro_bold = 2131296267;
    public static int sourcecodepro_light = 2131296268;
    public static int sourcecodepro_medium = 2131296269;
    public static int sourcecodepro_regular = 2131296270;
    public static int verdana_bold = 2131296271;
    public static int vollkorn_bold = 2131296272;

}
