/*
 * Holds direct references to the four required child views of the dialog_frame_size_chart layout,
 * so callers skip repeated id lookups. inflate builds the view tree and hands its root to bind,
 * which finds each child in a fixed order and throws with the missing view's resource name if one
 * is absent. getRoot returns the top ConstraintLayout.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class DialogFrameSizeChartBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button btnClose;
    public final ImageView ivChart;
    public final TextView tvDesc;
    public final TextView tvTitle;

    private DialogFrameSizeChartBinding(ConstraintLayout rootView2, Button btnClose2, ImageView ivChart2, TextView tvDesc2, TextView tvTitle2) {
        this.rootView = rootView2;
        this.btnClose = btnClose2;
        this.ivChart = ivChart2;
        this.tvDesc = tvDesc2;
        this.tvTitle = tvTitle2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogFrameSizeChartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's own root rather than
        // parent, while parent still supplies layout params; when attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_frame_size_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFrameSizeChartBinding bind(View rootView2) {
        // id always holds the lookup being tried, so the exception names the first missing view:
        // with btnClose present and ivChart absent, id stays R.id.ivChart.
        int id = R.id.btnClose;
        Button btnClose2 = (Button) ViewBindings.findChildViewById(rootView2, id);
        if (btnClose2 != null) {
            id = R.id.ivChart;
            ImageView ivChart2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
            if (ivChart2 != null) {
                id = R.id.tvDesc;
                TextView tvDesc2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                if (tvDesc2 != null) {
                    id = R.id.tvTitle;
                    TextView tvTitle2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                    if (tvTitle2 != null) {
                        // The root is cast without a check; a layout whose root is not a
                        // ConstraintLayout throws ClassCastException here.
                        return new DialogFrameSizeChartBinding((ConstraintLayout) rootView2, btnClose2, ivChart2, tvDesc2, tvTitle2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
