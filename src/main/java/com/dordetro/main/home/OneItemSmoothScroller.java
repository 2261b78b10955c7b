/*
 * Smooth-scrolls a RecyclerView to a target item, aligning that item's top with the list's top.
 */
package com.dordetro.main.home;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class OneItemSmoothScroller extends LinearSmoothScroller {

    public OneItemSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        // Overrides the default, which scrolls only enough to bring the target into view.
        return SNAP_TO_START;
    }
}
