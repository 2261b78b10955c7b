/*
 * Binds a single-TextView layout, Layout.layout_shop_by_theme_hamburger, whose root is a
 * LinearLayout; inflate builds the tree and bind checks the one child.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class ShopByThemeHamburgerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvShopByThemeName;

    /**
     * Private; reached only from bind once the text view has been found.
     */
    private ShopByThemeHamburgerBinding(LinearLayout rootView, TextView tvShopByThemeName) {
        this.rootView = rootView;
        this.tvShopByThemeName = tvShopByThemeName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ShopByThemeHamburgerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent lends layout params, but the root is attached only when attachToParent is
        // true.
        View root = inflater.inflate(Layout.layout_shop_by_theme_hamburger, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShopByThemeHamburgerBinding bind(View rootView) {
        int id = ViewIds.tv_shop_by_theme_name;
        TextView tvShopByThemeName = (TextView) ViewBindings.findChildViewById(rootView, id);
        // With only one child there is no nesting: a missing view throws at once, with its ID
        // resolved to a resource name for the message.
        if (tvShopByThemeName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ShopByThemeHamburgerBinding((LinearLayout) rootView, tvShopByThemeName);
    }
}
