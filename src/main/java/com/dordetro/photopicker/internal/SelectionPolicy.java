/*
 * Rules deciding whether a selection may enter a SelectionStore. ForwardingSelectionPolicy passes
 * both calls straight to its store. SingleSelectionPolicy checks only tryAdd: it lets a call
 * through when the store is empty or when its first selection equals the item, so while one item
 * is held, tryAdd refuses a different one. add reaches the store unchecked in both policies.
 */
package com.dordetro.photopicker.internal;

import com.dordetro.photopicker.Selection;

public interface SelectionPolicy {

    boolean add(Selection selection);

    boolean tryAdd(Selection selection, boolean remove);

    class ForwardingSelectionPolicy implements SelectionPolicy {

        private SelectionStore delegate;

        public ForwardingSelectionPolicy(SelectionStore delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean add(Selection selection) {
            return this.delegate.add(selection);
        }

        @Override
        public boolean tryAdd(Selection item, boolean remove) {
            return delegate.tryAdd(item, remove);
        }
    }

    class SingleSelectionPolicy implements SelectionPolicy {

        public SingleSelectionPolicy(SelectionStore delegate) {
            this.selection = delegate;
        }

        private final SelectionStore selection;

        @Override
        public boolean add(Selection item) {
            return selection.add(item);
        }

        /**
         * An empty store accepts any item. Otherwise only an item equal to the first selection
         * reaches the store, with its remove flag, and any other item gets false without touching
         * the store.
         */
        @Override
        public boolean tryAdd(Selection item, boolean remove) {
            if (selection.isEmpty())
                return selection.tryAdd(item, remove);

            if (selection.getSelections().get(0).equals(item))
                return selection.tryAdd(item, remove);

            return false;
        }
    }
}
