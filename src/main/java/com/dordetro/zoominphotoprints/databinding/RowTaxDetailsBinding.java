/*
 * Binds a tax-details row: a LinearLayout root with two TextViews named for a product's name and
 * its tax. inflate creates the row_tax_details layout and passes it to bind. bind checks
 * tvProductName first and tvProductTax second, and returns a binding only when both exist.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowTaxDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvProductName;

    public final TextView tvProductTax;

    private RowTaxDetailsBinding(final LinearLayout rootView, final TextView tvProductName,
                                 final TextView tvProductTax) {
        this.rootView = rootView;
        this.tvProductName = tvProductName;
        this.tvProductTax = tvProductTax;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true the parent must be non-null, since addView is called on it
     * directly. attachToRoot in the inflate call stays false so that the row root, not the parent,
     * reaches bind.
     */
    public static RowTaxDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.row_tax_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowTaxDetailsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId:
        {
            // Checked first, so when both TextViews are missing the error names tvProductName.
            id = ViewIds.tvProductName;
            TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }
            id = ViewIds.tvProductTax;
            TextView tvProductTax = ViewBindings.findChildViewById(rootView, id);
            if (tvProductTax == null) {
                break missingId;
            }
            // Casting the root throws ClassCastException if the layout's root is not a
            // LinearLayout.
            return new RowTaxDetailsBinding((LinearLayout) rootView, tvProductName, tvProductTax);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
