/*
 * Binds the product-pages screen, rooted at a ConstraintLayout, to its controls, containers, list,
 * spinner, label and a header sub-binding. inflate builds the view from its layout and calls bind.
 * bind finds nine children in a fixed order and wraps the header child in HeaderToolbarBinding. It
 * constructs the binding only when all nine are present; otherwise it throws with the name of the
 * first one missing.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

/**
 * All references are final and fixed at bind time. The RecyclerView, Spinner and Toolbar are
 * handed out exactly as found, because this class sets no adapters, listeners or menus on them.
 */
public final class ProductPagesBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button btnContinue;
    public final LinearLayout llCalenderView;
    public final LinearLayout llMain;
    public final ProgressBar progressBar;
    public final RecyclerView rvPages;
    public final Spinner spCalender;
    /**
     * Cast to the androidx.appcompat Toolbar, so the layout must use that class or a subclass, not
     * the platform android.widget.Toolbar.
     */
    public final Toolbar tbContinue;
    public final TextView tvInfo;
    /**
     * A nested binding, built from the child with id viewHeader after that child's presence is
     * checked.
     */
    public final HeaderToolbarBinding viewHeader;

    private ProductPagesBinding(
            ConstraintLayout rootView,
            Button btnContinue,
            LinearLayout llCalenderView,
            LinearLayout llMain,
            ProgressBar progressBar,
            RecyclerView rvPages,
            Spinner spCalender,
            Toolbar tbContinue,
            TextView tvInfo,
            HeaderToolbarBinding viewHeader) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.llCalenderView = llCalenderView;
        this.llMain = llMain;
        this.progressBar = progressBar;
        this.rvPages = rvPages;
        this.spCalender = spCalender;
        this.tbContinue = tbContinue;
        this.tvInfo = tvInfo;
        this.viewHeader = viewHeader;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false, so the inflater uses parent only for layout params. If
     * attachToParent is true the view is added with addView, and bind runs after the view is
     * attached.
     */
    public static ProductPagesBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        View view = inflater.inflate(Layout.fragment_product_pages, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Nine lookups in sequence, each assigning id before its search so a failure reports the right
     * name. For example, if rvPages is absent, the chain stops there with id equal to
     * ViewIds.rvPages, and spCalender, tbContinue, tvInfo and the header are never searched.
     */
    public static ProductPagesBinding bind(View view) {
        int id = ViewIds.btnContinue;
        Button btnContinue = (Button) ViewBindings.findChildViewById(view, id);
        if (btnContinue != null) {
            id = ViewIds.llCalenderView;
            LinearLayout llCalenderView = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llCalenderView != null) {
                id = ViewIds.llMain;
                LinearLayout llMain = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (llMain != null) {
                    id = ViewIds.progressBar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                    if (progressBar != null) {
                        id = ViewIds.rvPages;
                        RecyclerView rvPages = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (rvPages != null) {
                            id = ViewIds.spCalender;
                            Spinner spCalender = (Spinner) ViewBindings.findChildViewById(view, id);
                            if (spCalender != null) {
                                id = ViewIds.tbContinue;
                                Toolbar tbContinue = (Toolbar) ViewBindings.findChildViewById(view, id);
                                if (tbContinue != null) {
                                    id = ViewIds.tvInfo;
                                    TextView tvInfo = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvInfo != null) {
                                        id = ViewIds.viewHeader;
                                        View viewHeaderView = ViewBindings.findChildViewById(view, id);
                                        if (viewHeaderView != null) {
                                            // Runs last, only after every other child was found;
                                            // nothing here catches what the nested bind may throw.
                                            HeaderToolbarBinding viewHeader = HeaderToolbarBinding.bind(viewHeaderView);
                                            // The root is cast to ConstraintLayout, so a different
                                            // root type fails with ClassCastException even after
                                            // all children were found.
                                            return new ProductPagesBinding(
                                                    (ConstraintLayout) view,
                                                    btnContinue,
                                                    llCalenderView,
                                                    llMain,
                                                    progressBar,
                                                    rvPages,
                                                    spCalender,
                                                    tbContinue,
                                                    tvInfo,
                                                    viewHeader
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
