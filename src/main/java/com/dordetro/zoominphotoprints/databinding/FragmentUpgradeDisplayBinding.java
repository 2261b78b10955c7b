/*
 * Wraps the fragment_upgrade_display layout in sixteen typed child fields plus the LinearLayout
 * root. The fields include an included header, a toolbar, a RecyclerView, a progress bar,
 * ConstraintLayout helpers and a set of price labels. inflate builds the tree and passes the root
 * to bind. bind searches for each id one after another, in the same order as the fields, and turns
 * the header view into a nested HeaderToolbarBinding. Any missing id ends bind with an exception
 * naming it, so a returned instance always has every field set. The fields are final and public,
 * and callers reach the views directly through them.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FragmentUpgradeDisplayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnNext;

    /**
     * A ConstraintLayout Group, a helper view that stands for a set of other views by their ids.
     */
    @NonNull
    public final Group groupUpgradeDisplayPrice;

    /**
     * Guidelines are layout helpers used only for positioning, but they are still required: bind
     * fails if one is missing.
     */
    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    /**
     * Nested wrapper built from the included header view by HeaderToolbarBinding.bind.
     */
    @NonNull
    public final HeaderToolbarBinding header;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final RecyclerView rvUpgradeDisplay;

    /**
     * A Toolbar stored apart from the header binding and found by its own id.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvNoDataFound;

    @NonNull
    public final TextView tvPriceLabel;

    @NonNull
    public final TextView tvProductName;

    @NonNull
    public final TextView tvProductPrice;

    @NonNull
    public final TextView tvTotalPrice;

    @NonNull
    public final TextView tvTotalPriceLabel;

    @NonNull
    public final TextView tvUpgradeDisplayPrice;

    @NonNull
    public final TextView tvUpgradeDisplayPriceLabel;

    /**
     * Private; the parameter order matches the order of the lookups in bind.
     */
    private FragmentUpgradeDisplayBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
                                          @NonNull Group groupUpgradeDisplayPrice, @NonNull Guideline guidelineEnd,
                                          @NonNull Guideline guidelineStart, @NonNull HeaderToolbarBinding header,
                                          @NonNull ProgressBar progressbar,
                                          @NonNull RecyclerView rvUpgradeDisplay, @NonNull Toolbar toolbar,
                                          @NonNull TextView tvNoDataFound, @NonNull TextView tvPriceLabel,
                                          @NonNull TextView tvProductName, @NonNull TextView tvProductPrice,
                                          @NonNull TextView tvTotalPrice, @NonNull TextView tvTotalPriceLabel,
                                          @NonNull TextView tvUpgradeDisplayPrice,
                                          @NonNull TextView tvUpgradeDisplayPriceLabel) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.groupUpgradeDisplayPrice = groupUpgradeDisplayPrice;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.header = header;
        this.progressbar = progressbar;
        this.rvUpgradeDisplay = rvUpgradeDisplay;
        this.toolbar = toolbar;
        this.tvNoDataFound = tvNoDataFound;
        this.tvPriceLabel = tvPriceLabel;
        this.tvProductName = tvProductName;
        this.tvProductPrice = tvProductPrice;
        this.tvTotalPrice = tvTotalPrice;
        this.tvTotalPriceLabel = tvTotalPriceLabel;
        this.tvUpgradeDisplayPrice = tvUpgradeDisplayPrice;
        this.tvUpgradeDisplayPriceLabel = tvUpgradeDisplayPriceLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUpgradeDisplayBinding inflate(@NonNull LayoutInflater inflater,
                                                        @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(Layout.fragment_upgrade_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUpgradeDisplayBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be named in the error.
        int id;
        missingId:
        {
            // Sixteen lookups in a fixed order. For example, if tvTotalPrice is missing, twelve
            // views have already been found, id is left at tvTotalPrice, and tvTotalPriceLabel and
            // the two upgrade-price views are never searched for.
            id = ViewIds.btnNext;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            // Group is found like any other view, so it must carry this id somewhere under the
            // root.
            id = ViewIds.groupUpgradeDisplayPrice;
            Group groupUpgradeDisplayPrice = ViewBindings.findChildViewById(rootView, id);
            if (groupUpgradeDisplayPrice == null) {
                break missingId;
            }

            // Both guidelines are checked end before start, matching their order in the fields.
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

            // The header's raw view is checked for null before it is wrapped, so a missing include
            // is reported as header.
            id = ViewIds.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Runs before progressbar is searched for, so any checks made on the header come
            // before the remaining eleven lookups.
            HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

            id = ViewIds.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = ViewIds.rvUpgradeDisplay;
            // The list view is stored as-is; nothing here sets its adapter or layout manager.
            RecyclerView rvUpgradeDisplay = ViewBindings.findChildViewById(rootView, id);
            if (rvUpgradeDisplay == null) {
                break missingId;
            }

            // Checked after the header, so a layout that has only the header still fails here,
            // with id set to toolbar.
            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.tvNoDataFound;
            TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
            if (tvNoDataFound == null) {
                break missingId;
            }

            id = ViewIds.tvPriceLabel;
            TextView tvPriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceLabel == null) {
                break missingId;
            }

            id = ViewIds.tvProductName;
            TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }

            id = ViewIds.tvProductPrice;
            TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvProductPrice == null) {
                break missingId;
            }

            id = ViewIds.tvTotalPrice;
            TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPrice == null) {
                break missingId;
            }

            id = ViewIds.tvTotalPriceLabel;
            TextView tvTotalPriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPriceLabel == null) {
                break missingId;
            }

            id = ViewIds.tvUpgradeDisplayPrice;
            TextView tvUpgradeDisplayPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvUpgradeDisplayPrice == null) {
                break missingId;
            }

            // The last lookup; once it succeeds, every field is non-null.
            id = ViewIds.tvUpgradeDisplayPriceLabel;
            TextView tvUpgradeDisplayPriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvUpgradeDisplayPriceLabel == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a LinearLayout.
            return new FragmentUpgradeDisplayBinding((LinearLayout) rootView, btnNext,
                groupUpgradeDisplayPrice, guidelineEnd, guidelineStart, binding_header, progressbar,
                rvUpgradeDisplay, toolbar, tvNoDataFound, tvPriceLabel, tvProductName, tvProductPrice,
                tvTotalPrice, tvTotalPriceLabel, tvUpgradeDisplayPrice, tvUpgradeDisplayPriceLabel);
        }
        // The message names the resource of the first missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
