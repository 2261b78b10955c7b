/*
 * Holds one mutable static int, named for the grid column count.
 */
package com.dordetro.photopicker;

public abstract class IntegerResources {
    public static int photopicker__grid_columns = 2131427360;
}
