/*
 * Connects RecyclerView's ItemTouchHelper to a DragDropListener. A long press starts a drag, and
 * swiping is off. Each step of a drag goes to onItemMoved with the source and target adapter
 * positions, and the end of the drag goes to onItemDropped. The movable flag and pinnedCount
 * together decide which leading positions cannot be dragged.
 */
package com.dordetro.draganddrop;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragDropCallback extends ItemTouchHelper.Callback {

    DragDropListener listener;
    boolean movable;
    /**
     * Defaults to 0, so the two-argument constructor with movable true locks only position 0.
     */
    int pinnedCount = 0;

    public DragDropCallback(DragDropListener listener, boolean movable) {
        this.listener = listener;
        this.movable = movable;
    }

    public DragDropCallback(DragDropListener listener, boolean movable, int pinnedCount) {
        this.listener = listener;
        this.movable = movable;
        this.pinnedCount = pinnedCount;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs once the drag and its settle animation end. It reports the holder's adapter
        // position after all the moves, which can be RecyclerView.NO_POSITION if the holder is no
        // longer bound.
        listener.onItemDropped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * Example: with movable true and pinnedCount 2, positions 0, 1 and 2 get no drag flags. With
     * movable false, every position can be dragged. Swipe flags are always 0.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Items up to pinnedCount cannot be dragged when pinning is on; everything else drags in all directions
        return makeMovementFlags(((movable && viewHolder.getAdapterPosition() <= pinnedCount) ? 0 : (ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.START | ItemTouchHelper.END)), 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // The listener's answer goes straight back to ItemTouchHelper: true means the item was
        // moved to the target position, false means no move took place.
        return listener.onItemMoved(source.getAdapterPosition(),target.getAdapterPosition());
    }
}
