/*
 * Callbacks for each drag step, by adapter position, and for the final drop.
 */
package com.dordetro.draganddrop;

public interface DragDropListener {

    boolean onItemMoved(int from, int to);
    void onItemDropped(int position);
}
