/*
 * Gives typed access to a print row inflated from Layout.row_prints. inflate creates the tree and
 * passes its root to bind. bind looks up the seven children in declaration order, each inside the
 * previous null check, and constructs the binding only when the last lookup succeeds. The first
 * missing child ends the chain, and its ID is turned into the error message. Six IDs come from
 * ViewIds, and the progress bar's ID comes from R.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.R;
import com.dordetro.zoominphotoprints.ViewIds;

/**
 * Binding for a print row with two ConstraintLayouts, two image views, a drawee, an empty-page
 * label and the progress bar shown while the page image loads; all seven are required.
 */
public final class RowPrintsBinding implements ViewBinding {
    /**
     * Private root returned by getRoot; bind casts the root view to ConstraintLayout, so a
     * different root type throws ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout constraintFrame;

    public final ConstraintLayout constraintPreview;

    /**
     * Declared and cast as ImageView, so the view with this ID must be an ImageView or one of its
     * subclasses.
     */
    public final ImageView fabContentMode;

    public final ImageView ivBg;

    public final SimpleDraweeView sdvBg;

    public final TextView tvEmptyPage;

    public final ProgressBar pbPageImage;

    /**
     * Only bind calls this, after all seven lookups returned non-null views.
     */
    private RowPrintsBinding(ConstraintLayout rootView, ConstraintLayout constraintFrame,
            ConstraintLayout constraintPreview, ImageView fabContentMode,
            ImageView ivBg, SimpleDraweeView sdvBg, TextView tvEmptyPage, ProgressBar pbPageImage) {
        this.rootView = rootView;
        this.constraintFrame = constraintFrame;
        this.constraintPreview = constraintPreview;
        this.fabContentMode = fabContentMode;
        this.ivBg = ivBg;
        this.sdvBg = sdvBg;
        this.tvEmptyPage = tvEmptyPage;
        this.pbPageImage = pbPageImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RowPrintsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToParent false so the parent supplies layout params; the manual
        // addView below attaches only when requested and then needs a non-null parent.
        View root = inflater.inflate(Layout.row_prints, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowPrintsBinding bind(View rootView) {
        // id is overwritten before each lookup so that, when a later check fails (e.g. tvEmptyPage
        // missing), id equals ViewIds.tvEmptyPage as control reaches the throw.
        int id;
        id = ViewIds.constraintFrame;
        ConstraintLayout constraintFrame = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (constraintFrame != null) {
            id = ViewIds.constraintPreview;
            ConstraintLayout constraintPreview = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintPreview != null) {
                id = ViewIds.fabContentMode;
                ImageView fabContentMode = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (fabContentMode != null) {
                    id = ViewIds.ivBg;
                    ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivBg != null) {
                        id = ViewIds.sdvBg;
                        SimpleDraweeView sdvBg = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
                        if (sdvBg != null) {
                            id = ViewIds.tvEmptyPage;
                            TextView tvEmptyPage = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvEmptyPage != null) {
                                // This ID is taken from R rather than ViewIds, unlike every other
                                // lookup here.
                                id = R.id.pbPageImage;
                                ProgressBar pbPageImage = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                if (pbPageImage != null) {
                                    return new RowPrintsBinding((ConstraintLayout) rootView, constraintFrame,
                                            constraintPreview, fabContentMode, ivBg, sdvBg, tvEmptyPage, pbPageImage);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup; the stored id is resolved to its resource name for the
        // NullPointerException text.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
