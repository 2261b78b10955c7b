package com.dordetro.photopicker.internal;

import com.dordetro.photopicker.Selection;

import java.util.ArrayList;

/**
 * Holds the picker's current selections and notifies listeners when they change or are cleared.
 */
public interface SelectionStore {

    boolean add(Selection selection);

    void clear();

    ArrayList getItems();

    boolean tryAdd(Selection item, boolean remove);

    void addListener(SelectionStoreListener listener);

    interface SelectionStoreListener {
        void onChanged(boolean selected);
        void onCleared();
    }

    boolean isEmpty();

    boolean isFull();
}
