/*
 * Contract for the store of picked Selection items, which Selector queries for membership, counts
 * and toggling, plus a Listener with callbacks for emptiness changes and for finishing selection.
 */
package com.dordetro.photopicker.internal;

import com.dordetro.photopicker.Selection;

import java.util.ArrayList;

public interface SelectionSaver {

    ArrayList<Selection> getItems();

    void clear();

    void setItemChangeListener(Listener listener);

    public interface Listener {
        void onEmptyChanged(boolean empty);

        void onSelectionDone();
    }

    boolean isEmpty();

    boolean isSelected(Selection item);

    boolean toggleItem(Selection item, boolean fromResumedState);

    int selectedItemCount(Selection item);

    boolean doneSelection();
}
