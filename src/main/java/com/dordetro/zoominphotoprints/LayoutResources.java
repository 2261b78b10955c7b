/*
 * Holds four named int values as mutable static fields of an abstract class, rising from
 * 2130903040 with values 2130903041 to 2130903044 unused here.
 */
package com.dordetro.zoominphotoprints;

public abstract class LayoutResources {
    public static int edit_page_instructions = 2130903040;
    public static int names = 2130903045;
    public static int photobook_instructions = 2130903046;
    public static int quantity = 2130903047;
}
