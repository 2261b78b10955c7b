/*
 * Gathers named int values as static fields of an abstract class, read directly as
 * DimensionResources.radius and the like. Names are in alphabetical order, and values rise
 * strictly with them from 2131165266 to 2131165879, so each declared value is distinct.
 */
package com.dordetro.zoominphotoprints;

public abstract class DimensionResources {
    public static int activity_horizontal_margin = 2131165266;
    public static int activity_vertical_margin = 2131165267;
    /**
     * box_28 and box_30 differ by one in value, 2131165282 and 2131165283. Nothing in the ints
     * themselves links them to the numbers in their names.
     */
    public static int box_28 = 2131165282;
    public static int box_30 = 2131165283;
    public static int box_inset_layout_padding = 2131165284;
    public static int divider_height = 2131165372;
    public static int fab_margin = 2131165411;
    public static int inner_frame_layout_padding = 2131165422;
    public static int layout_border = 2131165427;
    public static int nav_header_height = 2131165725;
    public static int nav_header_vertical_spacing = 2131165726;
    public static int offset = 2131165742;
    public static int offsetBanner = 2131165743;
    public static int pageMargin = 2131165745;
    public static int pageMarginAndOffset = 2131165746;
    public static int pageMarginBanner = 2131165747;
    public static int preview_border = 2131165763;
    public static int radius = 2131165764;
    /**
     * The sixteen space_ fields fill 2131165765 to 2131165780 with no gap, so adding one in the
     * middle of this run would collide with a neighbour's value.
     */
    public static int space_jumbo = 2131165765;
    public static int space_l = 2131165766;
    public static int space_m = 2131165767;
    public static int space_mini = 2131165768;
    public static int space_s = 2131165769;
    public static int space_x_jumbo = 2131165770;
    public static int space_xl = 2131165771;
    public static int space_xl_jumbo = 2131165772;
    public static int space_xm = 2131165773;
    public static int space_xs = 2131165774;
    public static int space_xxl = 2131165775;
    public static int space_xxl_jumbo = 2131165776;
    public static int space_xxl_jumbo_pro = 2131165777;
    public static int space_xxm = 2131165778;
    public static int space_xxs = 2131165779;
    public static int space_xxxl = 2131165780;
    /**
     * The sixteen text_size_ fields likewise fill 2131165864 to 2131165879 without gaps. Their
     * values follow alphabetical order of the names, for example text_size_xs at 2131165876 is
     * below text_size_xxs at 2131165878.
     */
    public static int text_size_15 = 2131165864;
    public static int text_size_default = 2131165865;
    public static int text_size_jumbo = 2131165866;
    public static int text_size_l = 2131165867;
    public static int text_size_l_13 = 2131165868;
    public static int text_size_m = 2131165869;
    public static int text_size_s = 2131165870;
    public static int text_size_sm = 2131165871;
    public static int text_size_x = 2131165872;
    public static int text_size_x_jumbo = 2131165873;
    public static int text_size_xl = 2131165874;
    public static int text_size_xl_jumbo = 2131165875;
    public static int text_size_xs = 2131165876;
    public static int text_size_xxl = 2131165877;
    public static int text_size_xxs = 2131165878;
    public static int text_size_xxxl = 2131165879;
}
