/*
 * Binds a list section, inflated from Layout.view_items_list, with two RecyclerViews and three
 * TextViews under a LinearLayout root. bind looks up the five children in a fixed order and
 * creates the binding only when none is missing. The first absent child is named in a
 * NullPointerException.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class ViewItemsListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView rvCategory;

    public final RecyclerView rvItems;

    public final TextView tvCategory;

    public final TextView tvDesignerThemePriceInstruction;

    public final TextView tvViewMore;

    /**
     * Private; bind constructs it only after every child has been found.
     */
    private ViewItemsListBinding(LinearLayout rootView, RecyclerView rvCategory,
            RecyclerView rvItems, TextView tvCategory,
            TextView tvDesignerThemePriceInstruction, TextView tvViewMore) {
        this.rootView = rootView;
        this.rvCategory = rvCategory;
        this.rvItems = rvItems;
        this.tvCategory = tvCategory;
        this.tvDesignerThemePriceInstruction = tvDesignerThemePriceInstruction;
        this.tvViewMore = tvViewMore;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewItemsListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching; attaching happens below only on
        // request and then needs a non-null parent.
        View root = inflater.inflate(Layout.view_items_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewItemsListBinding bind(View rootView) {
        // Tracks the ID being looked up; if both RecyclerViews are found but tvCategory is not, id
        // is ViewIds.tvCategory at the throw and that name is reported.
        int id;
        id = ViewIds.rvCategory;
        RecyclerView rvCategory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (rvCategory != null) {
            id = ViewIds.rvItems;
            RecyclerView rvItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvItems != null) {
                id = ViewIds.tvCategory;
                TextView tvCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvCategory != null) {
                    id = ViewIds.tvDesignerThemePriceInstruction;
                    TextView tvDesignerThemePriceInstruction = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvDesignerThemePriceInstruction != null) {
                        id = ViewIds.tvViewMore;
                        TextView tvViewMore = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvViewMore != null) {
                            // Casting rootView to LinearLayout assumes the layout's root type;
                            // another root type throws ClassCastException.
                            return new ViewItemsListBinding((LinearLayout) rootView, rvCategory, rvItems, tvCategory, tvDesignerThemePriceInstruction, tvViewMore);
                        }
                    }
                }
            }
        }
        // getResourceName maps the numeric id to its package:type/entry form for the error text.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
