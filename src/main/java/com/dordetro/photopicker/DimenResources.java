/*
 * Binds fifteen dimension names to fixed ints as mutable public static fields of an abstract class
 * with no methods, so a reassignment here is seen by every later read.
 */
package com.dordetro.photopicker;

public abstract class DimenResources {
    public static int photopicker__activity_horizontal_margin = 2131165748;

    public static int photopicker__activity_vertical_margin = 2131165749;

    public static int photopicker__fab_margin = 2131165750;

    public static int photopicker__grid_spacing = 2131165751;

    /**
     * Each list padding field holds its own value, so changing one side or part leaves the others
     * as they are.
     */
    public static int photopicker__list_icon_padding = 2131165752;

    public static int photopicker__list_icon_size = 2131165753;

    public static int photopicker__list_item_height = 2131165754;

    public static int photopicker__list_item_horizontal_padding = 2131165755;

    public static int photopicker__list_item_vertical_padding = 2131165756;

    public static int photopicker__list_text_end_padding = 2131165757;

    public static int photopicker__list_text_start_padding = 2131165758;

    public static int photopicker__list_text_vertical_padding = 2131165759;

    public static int photopicker__list_vertical_padding = 2131165760;

    public static int photopicker__nav_header_height = 2131165761;

    public static int photopicker__nav_header_vertical_spacing = 2131165762;
}
