/*
 * Holds typed references to the views of the change-background screen so callers reach them
 * without repeated lookups. A caller either uses inflate, which builds the layout and then hands
 * it to bind, or calls bind directly on a root that was inflated elsewhere. bind looks up each
 * required child by id in a fixed order and creates the object only when all of them are found.
 * The first missing id stops the chain with a NullPointerException that names it. The included
 * header is wrapped in its own HeaderToolbarBinding rather than kept as a plain view.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class ChangeBackgroundBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; it is returned by getRoot and not
     * otherwise exposed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnUpdate;

    @NonNull
    public final ConstraintLayout constraintFrame;

    @NonNull
    public final ConstraintLayout constraintPreview;

    /**
     * Wraps the included header view, whose own children are bound by HeaderToolbarBinding.bind
     * while this class is being bound.
     */
    @NonNull
    public final HeaderToolbarBinding header;

    @NonNull
    public final RecyclerView rvPages;

    @NonNull
    public final SimpleDraweeView sdvBg;

    @NonNull
    public final ScrollView svPreview;

    @NonNull
    public final Toolbar tb;

    @NonNull
    public final TabLayout tbFilters;

    /**
     * Only stores its arguments. Every check happens in bind, and this constructor is private, so
     * any existing instance has all fields non-null.
     */
    private ChangeBackgroundBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull HeaderToolbarBinding headerToolbarBinding, @NonNull RecyclerView recyclerView, @NonNull SimpleDraweeView simpleDraweeView, @NonNull ScrollView scrollView, @NonNull Toolbar toolbar, @NonNull TabLayout tabLayout) {
        this.rootView = constraintLayout;
        this.btnUpdate = button;
        this.constraintFrame = constraintLayout2;
        this.constraintPreview = constraintLayout3;
        this.header = headerToolbarBinding;
        this.rvPages = recyclerView;
        this.sdvBg = simpleDraweeView;
        this.svPreview = scrollView;
        this.tb = toolbar;
        this.tbFilters = tabLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup searches the descendants of view with ViewBindings.findChildViewById, which
     * returns null when the id is absent. i is set before every lookup so that, if the chain falls
     * through, it still holds the failing id. For example, if rvPages is missing, i equals
     * ViewIds.rvPages and the message shows that resource name. A found view of the wrong class
     * fails its cast with ClassCastException instead.
     */
    @NonNull
    public static ChangeBackgroundBinding bind(@NonNull View view) {
        View headerView;
        int i = ViewIds.btnUpdate;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = ViewIds.constraintFrame;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (constraintLayout != null) {
                i = ViewIds.constraintPreview;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                // The header id is assigned to i inside the condition itself, so a missing header
                // is still reported under its own id.
                if (constraintLayout2 != null && (headerView = ViewBindings.findChildViewById(view, (i = ViewIds.header))) != null) {
                    HeaderToolbarBinding bind = HeaderToolbarBinding.bind(headerView);
                    i = ViewIds.rvPages;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                    if (recyclerView != null) {
                        i = ViewIds.sdvBg;
                        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, i);
                        if (simpleDraweeView != null) {
                            i = ViewIds.svPreview;
                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                            if (scrollView != null) {
                                i = ViewIds.tb;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                                if (toolbar != null) {
                                    i = ViewIds.tb_filters;
                                    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, i);
                                    if (tabLayout != null) {
                                        // The passed view becomes the root through a
                                        // ConstraintLayout cast, so bind must be given this
                                        // layout's root and not one of its children.
                                        return new ChangeBackgroundBinding((ConstraintLayout) view, button, constraintLayout, constraintLayout2, bind, recyclerView, simpleDraweeView, scrollView, toolbar, tabLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with attachToRoot false so the parent can still supply layout params, then adds the
     * view by hand when attachToParent is true. In that case viewGroup must be non-null for
     * addView.
     */
    @NonNull
    public static ChangeBackgroundBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(Layout.fragment_change_background, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
