/*
 * Callback for a long press on the item at the given list position.
 */
package com.dordetro.photopicker.internal;

public interface ImageOnLongClickListener {
    public void onItemLongClick(int position);
}
