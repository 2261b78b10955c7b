/*
 * Wraps the views of the fullscreen filter dialog in typed final fields, so callers reach them
 * without repeated lookups. inflate builds the hierarchy from Layout.dialog_fullscreen_filter,
 * optionally attaches it to a parent, and then hands the result to bind. bind looks up each
 * required child by its ViewIds constant and calls the private constructor only when every one is
 * found. The instance then keeps those same view objects for its lifetime, and getRoot returns the
 * inflated root.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FullscreenFilterDialogBinding implements ViewBinding {
    
    /**
     * Root of the inflated hierarchy, returned by getRoot; bind stores the same LinearLayout
     * object both here and in container.
     */
    private final LinearLayout rootView;
    public final Button btnApplyFilter;

    public final Button btnClearFilter;

    public final ImageView ivCloseDialog;

    /**
     * Typed as a Toolbar, so bind's cast throws ClassCastException if the layout puts this id on
     * any other kind of view.
     */
    public final Toolbar layoutFilterButtons;

    /**
     * Not filled by a child lookup: bind passes the root view itself, so this is the same object
     * as rootView.
     */
    public final LinearLayout container;

    public final RecyclerView rvFilterCategory;

    public final RelativeLayout rvFilterCategoryContainer;

    public final RecyclerView rvFilterSubCategory;

    public final TextInputEditText searchEditText;

    public final TextInputLayout textInputLayout;

    /**
     * Arguments are stored by position without checks; bind passes the root as both linearlayout
     * and container2.
     */
    private FullscreenFilterDialogBinding(LinearLayout linearlayout, Button btnApplyFilter2, Button btn, ImageView img, Toolbar toolbar, LinearLayout container2, RecyclerView rvFilterCategory2, RelativeLayout relativelayout, RecyclerView recycler_view1, TextInputEditText editText, TextInputLayout textinputLayout) {
        super();
        this.rootView = linearlayout;
        btnApplyFilter = btnApplyFilter2;
        btnClearFilter = btn;
        ivCloseDialog = img;
        layoutFilterButtons = toolbar;
        container = container2;
        rvFilterCategory = rvFilterCategory2;
        rvFilterCategoryContainer = relativelayout;
        rvFilterSubCategory = recycler_view1;
        searchEditText = editText;
        textInputLayout = textinputLayout;
    }

    /**
     * Always inflates with attachToRoot false and adds the view itself only when flag is true, so
     * a true flag needs a non-null viewgroup. With flag false the parent only supplies layout
     * parameters, and the returned binding's root stays detached.
     */
    public static FullscreenFilterDialogBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag) {
        View v = layoutinflater.inflate(Layout.dialog_fullscreen_filter, viewgroup, false);
        if(flag)
        {
            viewgroup.addView(v);
        }
        return FullscreenFilterDialogBinding.bind(v);
    }

    public static FullscreenFilterDialogBinding bind(View view) {
        
        // i always holds the id about to be looked up, so when a lookup returns null and control
        // falls out of the nested ifs, the throw names that exact view; if btnClearFilter is
        // absent, i is ViewIds.btnClearFilter when the throw runs.
        int i = ViewIds.btnApplyFilter;
        Button btnApplyFilter =(Button) ViewBindings.findChildViewById(view, ViewIds.btnApplyFilter);
        if(btnApplyFilter != null)
        {
            i = ViewIds.btnClearFilter;
            Button btnClearFilter =(Button) ViewBindings.findChildViewById(view, ViewIds.btnClearFilter);
            if(btnClearFilter != null)
            {
                i = ViewIds.ivCloseDialog;
                ImageView ivCloseDialog =(ImageView) ViewBindings.findChildViewById(view, ViewIds.ivCloseDialog);
                if(ivCloseDialog != null)
                {
                    i = ViewIds.layoutFilterButtons;
                    Toolbar layoutFilterButtons =(Toolbar) ViewBindings.findChildViewById(view, ViewIds.layoutFilterButtons);
                    if(layoutFilterButtons != null)
                    {
                        // The root itself becomes container, with no lookup, because
                        // findChildViewById searches only inside the root's children. The cast
                        // throws ClassCastException if the layout's root is not a LinearLayout,
                        // and i is left unchanged here.
                        LinearLayout container = (LinearLayout) view;
                        i = ViewIds.rvFilterCategory;
                        RecyclerView rvFilterCategory =(RecyclerView) ViewBindings.findChildViewById(view, ViewIds.rvFilterCategory);
                        if(rvFilterCategory != null)
                        {
                            i = ViewIds.rvFilterCategoryContainer;
                            RelativeLayout rvFilterCategoryContainer =(RelativeLayout) ViewBindings.findChildViewById(view, ViewIds.rvFilterCategoryContainer);
                            if(rvFilterCategoryContainer != null)
                            {
                                i = ViewIds.rvFilterSubCategory;
                                RecyclerView rvFilterSubCategory =(RecyclerView) ViewBindings.findChildViewById(view, ViewIds.rvFilterSubCategory);
                                if(rvFilterSubCategory != null)
                                {
                                    i = ViewIds.searchEditText;
                                    TextInputEditText searchEditText = (TextInputEditText) ViewBindings.findChildViewById(view, ViewIds.searchEditText);
                                    if(searchEditText != null)
                                    {
                                        i = ViewIds.textInputLayout;
                                        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, ViewIds.textInputLayout);
                                        if(textInputLayout != null)
                                        {
                                            // The root is passed twice, once for rootView and once
                                            // for container, matching the constructor's positional
                                            // order.
                                            return new FullscreenFilterDialogBinding(container, btnApplyFilter, btnClearFilter, ivCloseDialog, layoutFilterButtons, container, rvFilterCategory, rvFilterCategoryContainer, rvFilterSubCategory, searchEditText, textInputLayout);
            
                                        }
                                       
                                    }
                            
                                   
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns i into the resource's
        // full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
