/*
 * Adds pixel gaps around RecyclerView items: the constructor converts each dp margin to pixels
 * once with the activity's display density, and getItemOffsets gives every item the same left and
 * right gap, treating adapter position 0 apart on top.
 */
package com.dordetro.photopicker;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private float leftMargin, rightMargin, firstTopMargin, topMargin;
    private AppCompatActivity activity;
    private boolean useTopMargin;

    public SpacingItemDecoration(AppCompatActivity activity, float firstTopMargin, float topMargin,
                                 float leftMargin, float rightMargin, boolean useTopMargin) {
        this.activity = activity;
        this.useTopMargin = useTopMargin;
        this.leftMargin = dpToPx(leftMargin);
        this.rightMargin = dpToPx(rightMargin);
        this.firstTopMargin = dpToPx(firstTopMargin);
        this.topMargin = dpToPx(topMargin);
    }

    private float dpToPx(Float dp) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // densityDpi / 160 in float, so the scale keeps its fraction: 420 dpi gives 2.625.
        return dp * (metrics.densityDpi / 160f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so bottom stays 0.
        super.getItemOffsets(outRect, view, parent, state);
        // A view with no adapter position reports -1 here, so it falls to the else branch and gets
        // topMargin.
        if (parent.getChildAdapterPosition(view) == 0) {
            if (useTopMargin)
                outRect.top = (int) firstTopMargin;
            else
                // top margin for first row is 0
                outRect.top = (int) topMargin - (int) topMargin;
        } else {
            // The int cast truncates: 8 dp at scale 2.625 is exactly 21, while 5 dp gives 13.125
            // and becomes 13.
            outRect.top = (int) topMargin;
        }
        // left, right margin are the same for all items
        outRect.left = (int) leftMargin;
        outRect.right = (int) rightMargin;
    }
}
