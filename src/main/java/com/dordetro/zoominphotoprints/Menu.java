/*
 * Holds two non-final static menu identifiers with consecutive values, 2131623937 and 2131623938.
 */
package com.dordetro.zoominphotoprints;

public abstract class Menu {
    public static int menu_main_bottom_navigation_view = 2131623937;
    public static int menu_order_history_filter = 2131623938;
}
