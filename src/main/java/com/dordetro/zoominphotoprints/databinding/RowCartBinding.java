/*
 * Binds one cart row: it resolves twenty child views under a ConstraintLayout root and keeps them
 * in public final fields, so code that fills a row needs no repeated tree searches. inflate
 * creates the view from the row_cart layout and hands it to bind, which may also be called
 * directly on an already inflated row. Lookups run in declaration order and stop at the first
 * absent view, which is reported by resource name in a NullPointerException. A binding object
 * therefore exists only when all twenty views were found and each matched its declared type.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowCartBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The assignment in bind casts the found view to LinearLayout, so a view of another type under
     * this id fails with ClassCastException rather than the missing-view error.
     */
    public final LinearLayout counter;

    public final FrameLayout flProgress;

    /**
     * The five Guideline fields are required like every other view. A layout lacking any one of
     * them makes bind throw, even though a Guideline only positions other views in the
     * ConstraintLayout.
     */
    public final Guideline guidelineBottom;

    public final Guideline guidelineCenter;

    public final Guideline guidelineEnd;

    public final Guideline guidelineStart;

    public final Guideline guidelineTop;

    public final ImageView ivEdit;

    public final ImageView ivMinus;

    public final ImageView ivPlus;

    public final ProgressBar progressbar;

    /**
     * Typed as the Fresco SimpleDraweeView. sdvItemImageView below is a separate RelativeLayout
     * with its own id, not this image view.
     */
    public final SimpleDraweeView sdvItem;

    public final RelativeLayout sdvItemImageView;

    public final TextView tvCategory;

    public final TextView tvCount;

    public final TextView tvName;

    public final TextView tvPersonalisedText;

    public final TextView tvPrice;

    public final TextView tvRemove;

    public final TextView tvSelectedDeviceName;

    /**
     * Private, so instances come only from bind, which passes every argument non-null. It stores
     * references and does no checks of its own.
     */
    private RowCartBinding(final ConstraintLayout rootView, final LinearLayout counter,
                           final FrameLayout flProgress, final Guideline guidelineBottom,
                           final Guideline guidelineCenter, final Guideline guidelineEnd,
                           final Guideline guidelineStart, final Guideline guidelineTop, final ImageView ivEdit,
                           final ImageView ivMinus, final ImageView ivPlus, final ProgressBar progressbar,
                           final SimpleDraweeView sdvItem, final RelativeLayout sdvItemImageView,
                           final TextView tvCategory, final TextView tvCount, final TextView tvName,
                           final TextView tvPersonalisedText, final TextView tvPrice, final TextView tvRemove,
                           final TextView tvSelectedDeviceName) {
        this.rootView = rootView;
        this.counter = counter;
        this.flProgress = flProgress;
        this.guidelineBottom = guidelineBottom;
        this.guidelineCenter = guidelineCenter;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.ivEdit = ivEdit;
        this.ivMinus = ivMinus;
        this.ivPlus = ivPlus;
        this.progressbar = progressbar;
        this.sdvItem = sdvItem;
        this.sdvItemImageView = sdvItemImageView;
        this.tvCategory = tvCategory;
        this.tvCount = tvCount;
        this.tvName = tvName;
        this.tvPersonalisedText = tvPersonalisedText;
        this.tvPrice = tvPrice;
        this.tvRemove = tvRemove;
        this.tvSelectedDeviceName = tvSelectedDeviceName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists, so callers always pass a parent and say whether to
     * attach. With attachToParent true the parent must be non-null, since addView is called on it
     * directly.
     */
    public static RowCartBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the row root instead of the parent,
        // which is the view bind needs. Any attaching happens on the following lines.
        View root = inflater.inflate(Layout.row_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose root is a ConstraintLayout holding all twenty ids among its
     * descendants. findChildViewById searches only below the root, so the root's own id is never
     * matched.
     */
    public static RowCartBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId:
        {
            // Order matters only for reporting. If both counter and tvPrice are absent, the error
            // names counter because it is checked first.
            id = ViewIds.counter;
            LinearLayout counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }
            id = ViewIds.flProgress;
            FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
            if (flProgress == null) {
                break missingId;
            }
            id = ViewIds.guidelineBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }
            id = ViewIds.guidelineCenter;
            Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCenter == null) {
                break missingId;
            }
            id = ViewIds.guidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }
            id = ViewIds.guidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }
            id = ViewIds.guidelineTop;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }
            id = ViewIds.ivEdit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }
            id = ViewIds.ivMinus;
            ImageView ivMinus = ViewBindings.findChildViewById(rootView, id);
            if (ivMinus == null) {
                break missingId;
            }
            id = ViewIds.ivPlus;
            ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
            if (ivPlus == null) {
                break missingId;
            }
            // This ProgressBar is a different view from the FrameLayout flProgress found earlier,
            // and both must be present for bind to succeed.
            id = ViewIds.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }
            // A SimpleDraweeView is needed here. A plain ImageView under this id passes the null
            // check but fails the cast in this assignment.
            id = ViewIds.sdvItem;
            SimpleDraweeView sdvItem = ViewBindings.findChildViewById(rootView, id);
            if (sdvItem == null) {
                break missingId;
            }
            id = ViewIds.sdvItemImageView;
            RelativeLayout sdvItemImageView = ViewBindings.findChildViewById(rootView, id);
            if (sdvItemImageView == null) {
                break missingId;
            }
            id = ViewIds.tvCategory;
            TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }
            id = ViewIds.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }
            id = ViewIds.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = ViewIds.tvPersonalisedText;
            TextView tvPersonalisedText = ViewBindings.findChildViewById(rootView, id);
            if (tvPersonalisedText == null) {
                break missingId;
            }
            id = ViewIds.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }
            id = ViewIds.tvRemove;
            TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
            if (tvRemove == null) {
                break missingId;
            }
            id = ViewIds.tvSelectedDeviceName;
            TextView tvSelectedDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedDeviceName == null) {
                break missingId;
            }
            // All twenty views are non-null at this point. The root cast throws ClassCastException
            // if the row layout's root is another view type, even though every lookup succeeded.
            return new RowCartBinding((ConstraintLayout) rootView, counter, flProgress,
                    guidelineBottom, guidelineCenter, guidelineEnd, guidelineStart, guidelineTop,
                    ivEdit, ivMinus, ivPlus, progressbar, sdvItem, sdvItemImageView, tvCategory,
                    tvCount, tvName, tvPersonalisedText, tvPrice, tvRemove, tvSelectedDeviceName);
        }
        // Reached only through a break, with id holding the failed view's id. getResourceName
        // turns that id into a readable package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
