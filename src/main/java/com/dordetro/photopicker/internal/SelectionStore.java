package com.dordetro.photopicker.internal;

import com.dordetro.photopicker.Selection;

import java.util.ArrayList;

/**
 * Holds the picker's current selections and notifies listeners when they change or are cleared.
 */
public interface SelectionStore {

    boolean add(Selection selection);

    /**
     * Adds the selection and tells the listener; hideUpload keeps the upload button hidden.
     */
    boolean add(Selection selection, boolean hideUpload);

    void clear();

    ArrayList<Selection> getSelections();

    boolean tryAdd(Selection item, boolean remove);

    void setListener(Listener listener);

    /**
     * Tells the listener that the selections changed.
     */
    void notifyChanged();

    interface Listener {
        void onChanged(boolean selected);
        void onCleared();
    }

    boolean isEmpty();

    boolean isFull();
}
