/*
 * Binds a product tab row whose RelativeLayout root holds a clickable LinearLayout, a TextView
 * label and a plain View. inflate builds Layout.row_horizontal_product__tabitem and passes it to
 * bind. bind finds the three children in order and throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class ProductTabItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llProductClick;

    @NonNull
    public final TextView txtProduct;

    /**
     * Kept as a plain View, so bind does no cast for it and any widget with this id is accepted.
     */
    @NonNull
    public final View view;

    /**
     * view2 is stored in the field view; the constructor only assigns and relies on bind for the
     * checks.
     */
    private ProductTabItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull View view2) {
        this.rootView = relativeLayout;
        this.llProductClick = linearLayout;
        this.txtProduct = textView;
        this.view = view2;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * The ids ll_product_click, txt_product and view map to the fields llProductClick, txtProduct
     * and view. i always holds the id just tried, so the error message names the missing one.
     */
    @NonNull
    public static ProductTabItemBinding bind(@NonNull View view) {
        int i = ViewIds.ll_product_click;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = ViewIds.txt_product;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ViewIds.view;
                View childView = ViewBindings.findChildViewById(view, i);
                if (childView != null) {
                    // The root is cast to RelativeLayout, so bind must receive this layout's root
                    // view.
                    return new ProductTabItemBinding((RelativeLayout) view, linearLayout, textView, childView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with attachToRoot false so viewGroup still supplies layout params, then calls
     * addView only when attachToParent is true, which needs a non-null viewGroup.
     */
    @NonNull
    public static ProductTabItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(Layout.row_horizontal_product__tabitem, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
