/*
 * Routes selection decisions to a shared SelectionSaver. Multi forwards every toggle straight
 * through. Single lets a toggle reach the saver only when nothing is stored or when the item
 * equals the first stored one. Both forward selected-state and count queries unchanged.
 */
package com.dordetro.photopicker.internal;

import com.dordetro.photopicker.Selection;

/**
 * interface implemented by object that manage media item selection.
 */
public interface Selector {

    boolean isSelected(Selection item);

    int selectedItemCount(Selection item);

    boolean toggle(Selection item, boolean fromResumedState);

    class Single implements Selector {

        private final SelectionSaver saver;

        public Single(SelectionSaver saver) {
            this.saver = saver;
        }

        @Override
        public boolean isSelected(Selection item) {
            return this.saver.isSelected(item);
        }

        @Override
        public int selectedItemCount(Selection item) {
            return this.saver.selectedItemCount(item);
        }

        /**
         * @return true if toggled, false if previously selected item is still selected. (single-choice)
         */
        @Override
        public boolean toggle(Selection item, boolean fromResumedState) {
            // only select the item if it wasn't selected yet, otherwise keep the selection.
            if (this.saver.isEmpty()) {
                return this.saver.toggleItem(item, fromResumedState);
            }

            // Reached only when the saver is non-empty, so index 0 exists; only this first stored
            // item is compared.
            final Selection previous = this.saver.getItems().get(0);
            if (previous.equals(item)) {
                return this.saver.toggleItem(item, fromResumedState);
            }
            // A different item arrives while one is held, so the saver is left untouched: holding
            // A, toggle(B) returns false and A stays selected.
            return false;
        }
    }

    class Multi implements Selector {

        private SelectionSaver saver;

        public Multi(SelectionSaver saver) {
            this.saver = saver;
        }

        @Override
        public boolean isSelected(Selection item) {
            return this.saver.isSelected(item);
        }

        @Override
        public int selectedItemCount(Selection item) {
            return this.saver.selectedItemCount(item);
        }

        @Override
        public boolean toggle(Selection item, boolean fromResumedState) {
            // No limit or comparison here; whatever the saver's toggleItem returns is passed back.
            return this.saver.toggleItem(item, fromResumedState);
        }

    }
}
