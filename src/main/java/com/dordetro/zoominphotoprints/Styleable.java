/*
 * Pairs two int arrays of attribute identifiers with index constants that name positions in them.
 * ZoomEngine_x indexes ZoomEngine and SmileRating_x indexes SmileRating, so ZoomEngine_maxZoom = 2
 * picks 2130969284.
 */
package com.dordetro.zoominphotoprints;

public abstract class Styleable {
    /**
     * With no initializer, Java gives this the default 0, which selects the first ZoomEngine
     * entry.
     */
    public static int ZoomEngine_hasClickableChildren;
    public static int ZoomEngine_horizontalPanEnabled = 1;
    public static int ZoomEngine_maxZoom = 2;
    public static int ZoomEngine_maxZoomType = 3;
    public static int ZoomEngine_minZoom = 4;
    public static int ZoomEngine_minZoomType = 5;
    public static int ZoomEngine_overPinchable = 6;
    public static int ZoomEngine_overScrollHorizontal = 7;
    public static int ZoomEngine_overScrollVertical = 8;
    public static int ZoomEngine_transformation = 9;
    public static int ZoomEngine_transformationGravity = 10;
    public static int ZoomEngine_verticalPanEnabled = 11;
    public static int ZoomEngine_zoomEnabled = 12;
    public static int SmileRating_angryColor = 0;
    public static int SmileRating_drawingColor = 1;
    public static int SmileRating_isIndicator = 2;
    public static int SmileRating_normalColor = 3;
    public static int SmileRating_placeHolderBackgroundColor = 4;
    public static int SmileRating_placeHolderSmileColor = 5;
    public static int SmileRating_showLine = 6;
    public static int SmileRating_textNonSelectionColor = 7;
    public static int SmileRating_textSelectionColor = 8;
    /**
     * This array has nine entries, matching the indexes 0 to 8, and they ascend by value. The
     * thirteen-entry ZoomEngine array below likewise matches indexes 0 to 12. Inserting or
     * reordering an entry shifts every index after it.
     */
    public static int[] SmileRating = {2130968627, 2130968954, 2130969109, 2130969339, 2130969378, 2130969379, 2130969492, 2130969617, 2130969618};
    public static int[] ZoomEngine = {2130969066, 2130969086, 2130969284, 2130969285, 2130969294, 2130969295, 2130969348, 2130969349, 2130969350, 2130969675, 2130969676, 2130969702, 2130969728};
}
