/*
 * Adds spacing around each row of a vertical RecyclerView list. The constructor converts its dp
 * values to pixels once, and getItemOffsets applies them to every item. The adapter's first item
 * gets its own top gap or none, and every item gets the same left and right gaps.
 */
package com.dordetro.photopicker;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerDecorationJ extends RecyclerView.ItemDecoration {
    private float firstItemTopOffset;
    private float topOffset;
    private float leftOffset;
    private float rightOffset;
    private boolean showFirstItemTop;
    private AppCompatActivity activity;

    public VerticalDividerDecorationJ(AppCompatActivity activity, float firstItemTopOffset, float topOffset, float leftOffset, float rightOffset, boolean showFirstItemTop) {
        // Must be assigned before the dpToPx calls below, since dpToPx reads this activity's
        // resources.
        this.activity = activity;
        this.showFirstItemTop = showFirstItemTop;
        this.leftOffset = dpToPx(leftOffset);
        this.rightOffset = dpToPx(rightOffset);
        this.firstItemTopOffset = dpToPx(firstItemTopOffset);
        this.topOffset = dpToPx(topOffset);
    }

    //Convert offset from dp to pixels
    private float dpToPx(Float offset) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Scales by densityDpi over the 160 dpi baseline; for example 8 dp at 480 dpi gives 8 × 3
        // = 24 px.
        return (offset * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) == 0) {
            if (showFirstItemTop) {
                outRect.top = (int) firstItemTopOffset;
            } else {
                // Subtracting the value from itself always yields 0, so the first item gets no top
                // gap.
                outRect.top = (int) topOffset - (int) topOffset;
            }
        } else {
            outRect.top = (int) topOffset;
        }

        // The int casts truncate, so 10.5 px becomes 10.
        outRect.left = (int) leftOffset;
        outRect.right = (int) rightOffset;
    }
}
