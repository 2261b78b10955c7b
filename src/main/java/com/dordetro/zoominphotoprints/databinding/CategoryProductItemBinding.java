/*
 * Binds the category item row, a RelativeLayout root, to two text labels, a CardView and a nested
 * RelativeLayout. inflate creates the row from its layout resource and delegates to bind. bind
 * looks up all four children and fails fast, naming the first one that is missing.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class CategoryProductItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView txtHomeCategoryName;
    public final TextView txtHomeCategoryName1;
    /**
     * Typed as CardView, and the next field as RelativeLayout; bind casts to exactly these
     * classes, so any other widget types in the layout raise ClassCastException.
     */
    public final CardView txtSelectedLayout;
    public final RelativeLayout txtUnSelectedLayout;

    private CategoryProductItemBinding(
            RelativeLayout rootView,
            TextView txtHomeCategoryName,
            TextView txtHomeCategoryName1,
            CardView txtSelectedLayout,
            RelativeLayout txtUnSelectedLayout) {
        this.rootView = rootView;
        this.txtHomeCategoryName = txtHomeCategoryName;
        this.txtHomeCategoryName1 = txtHomeCategoryName1;
        this.txtSelectedLayout = txtSelectedLayout;
        this.txtUnSelectedLayout = txtUnSelectedLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false but still passes parent, so the inflater can build the row
     * root's layout params from it. When attachToParent is true, the view is added afterwards with
     * addView, which needs a non-null parent. Either way the result goes through bind, so a
     * mismatched layout throws here rather than later.
     */
    public static CategoryProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        View view = inflater.inflate(Layout.layout_category_product_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Same all-or-nothing lookup as the other bindings: id is updated before each search, so if
     * txtSelectedLayout is absent the exception names that id. The root is cast to RelativeLayout
     * without any lookup.
     */
    public static CategoryProductItemBinding bind(View view) {
        int id = ViewIds.txtHomeCategoryName;
        TextView txtHomeCategoryName = (TextView) ViewBindings.findChildViewById(view, id);
        if (txtHomeCategoryName != null) {
            id = ViewIds.txtHomeCategoryName1;
            TextView txtHomeCategoryName1 = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtHomeCategoryName1 != null) {
                id = ViewIds.txtSelectedLayout;
                CardView txtSelectedLayout = (CardView) ViewBindings.findChildViewById(view, id);
                if (txtSelectedLayout != null) {
                    id = ViewIds.txtUnSelectedLayout;
                    RelativeLayout txtUnSelectedLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (txtUnSelectedLayout != null) {
                        return new CategoryProductItemBinding(
                                (RelativeLayout) view,
                                txtHomeCategoryName,
                                txtHomeCategoryName1,
                                txtSelectedLayout,
                                txtUnSelectedLayout
                        );
                    }
                }
            }
        }
        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
