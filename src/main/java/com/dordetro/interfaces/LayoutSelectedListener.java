/*
 * Reports the id of a layout once it has been selected.
 */
package com.dordetro.interfaces;

public interface LayoutSelectedListener {
    public void onLayoutSelected(String layoutId);
}
