/*
 * Binds the recycler_item_a_product_home layout, rooted at a LinearLayout, and exposes two
 * TextViews, a RelativeLayout and a RecyclerView as final fields. inflate builds the tree and
 * calls bind. bind looks up the four views in a fixed order and throws naming the first one that
 * is absent, so a returned binding never holds null.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class RecyclerItemAProductHomeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView homeSelectedCategoryExplore;
    public final TextView tvRtViewMore;
    public final RelativeLayout tvRtViewMoreContainer;
    public final RecyclerView tvrvItems;

    private RecyclerItemAProductHomeBinding(LinearLayout rootView2, TextView homeSelectedCategoryExplore2, TextView tvRtViewMore2, RelativeLayout tvRtViewMoreContainer2, RecyclerView tvrvItems2) {
        this.rootView = rootView2;
        this.homeSelectedCategoryExplore = homeSelectedCategoryExplore2;
        this.tvRtViewMore = tvRtViewMore2;
        this.tvRtViewMoreContainer = tvRtViewMoreContainer2;
        this.tvrvItems = tvrvItems2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static RecyclerItemAProductHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout's root, not parent, goes to bind because attachToRoot is false; the manual
        // addView only happens on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.recycler_item_a_product_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerItemAProductHomeBinding bind(View rootView2) {
        int id = R.id.homeSelectedCategoryExplore;
        TextView homeSelectedCategoryExplore2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
        if (homeSelectedCategoryExplore2 != null) {
            // The resource id is tv_rtViewMore while the field is tvRtViewMore, so renaming the id
            // in the layout means updating this R.id reference.
            id = R.id.tv_rtViewMore;
            TextView tvRtViewMore2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
            if (tvRtViewMore2 != null) {
                id = R.id.tv_rtViewMore_container;
                // The container is cast to RelativeLayout; changing its element type in the layout
                // without changing the field type makes this cast throw ClassCastException.
                RelativeLayout tvRtViewMoreContainer2 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, id);
                if (tvRtViewMoreContainer2 != null) {
                    id = R.id.tvrvItems;
                    RecyclerView tvrvItems2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, id);
                    if (tvrvItems2 != null) {
                        return new RecyclerItemAProductHomeBinding((LinearLayout) rootView2, homeSelectedCategoryExplore2, tvRtViewMore2, tvRtViewMoreContainer2, tvrvItems2);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int id into its
        // package:type/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
