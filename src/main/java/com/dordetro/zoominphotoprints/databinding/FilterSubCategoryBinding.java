/*
 * Binds the filter sub-category row, a LinearLayout that holds a checkbox and a title label. bind
 * looks up those two children and reuses the root itself as contentLayout. As a result, every
 * binding from inflate or bind has contentLayout and getRoot() referring to the same object.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FilterSubCategoryBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CheckBox cbFilterSubCategoryTitle;
    /**
     * Not a separate child: bind assigns the root LinearLayout here, so changes made through this
     * field act on the whole row.
     */
    public final LinearLayout contentLayout;
    public final TextView txtFilterSubCategoryTitle;

    private FilterSubCategoryBinding(
            LinearLayout rootView,
            CheckBox cbFilterSubCategoryTitle,
            LinearLayout contentLayout,
            TextView txtFilterSubCategoryTitle) {
        this.rootView = rootView;
        this.cbFilterSubCategoryTitle = cbFilterSubCategoryTitle;
        this.contentLayout = contentLayout;
        this.txtFilterSubCategoryTitle = txtFilterSubCategoryTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, then adds the view to parent only when attachToParent is true;
     * bind then checks the result.
     */
    public static FilterSubCategoryBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(Layout.filter_sub_category_adapter, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FilterSubCategoryBinding bind(View view) {
        int id = ViewIds.cbFilterSubCategoryTitle;
        CheckBox cbFilterSubCategoryTitle = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (cbFilterSubCategoryTitle != null) {
            // No lookup and no null check here; the cast is the only requirement, and it fails
            // with ClassCastException before the title is searched if the root is another type.
            LinearLayout contentLayout = (LinearLayout) view;
            id = ViewIds.txtFilterSubCategoryTitle;
            TextView txtFilterSubCategoryTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtFilterSubCategoryTitle != null) {
                return new FilterSubCategoryBinding(
                        (LinearLayout) view,
                        cbFilterSubCategoryTitle,
                        contentLayout,
                        txtFilterSubCategoryTitle
                );
            }
        }
        // id is left at whichever lookup failed, the checkbox or the title, and that resource name
        // is reported.
        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
