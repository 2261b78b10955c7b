/*
 * Binds fragment_digital_to_print: a button, an included header, a progress bar, a RecyclerView, a
 * toolbar and a text view under a LinearLayout root. bind resolves the ids in a fixed order. For
 * the header, it wraps the found view in its own HeaderToolbarBinding, so callers reach that
 * nested layout's views through the header field. inflate builds the tree unattached, adds it to
 * parent if asked, then defers to bind. A missing id ends in a NullPointerException that names it.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class FragmentDigitalToPrintBinding implements ViewBinding {
    private final LinearLayout root;

    public final Button btnAddToCart;

    /**
     * Holds a nested binding, not a View. bind creates it by passing the view with id header to
     * HeaderToolbarBinding.bind.
     */
    public final HeaderToolbarBinding header;

    public final ProgressBar progressBar;

    public final RecyclerView rvPrint;

    public final Toolbar toolbar;

    public final TextView tvNoDataFound;

    /**
     * Only bind calls this, once every lookup returned non-null, so each field of an instance is
     * set and non-null.
     */
    private FragmentDigitalToPrintBinding(LinearLayout root, Button btnAddToCart,
            HeaderToolbarBinding header, ProgressBar progressBar, RecyclerView rvPrint,
            Toolbar toolbar, TextView tvNoDataFound) {
        this.root = root;
        this.btnAddToCart = btnAddToCart;
        this.header = header;
        this.progressBar = progressBar;
        this.rvPrint = rvPrint;
        this.toolbar = toolbar;
        this.tvNoDataFound = tvNoDataFound;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentDigitalToPrintBinding bind(View rootView) {
        // Each lookup leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = R.id.btnAddToCart;
            Button btnAddToCart = ViewBindings.findChildViewById(rootView, id);
            if (btnAddToCart == null) {
                break missingId;
            }

            id = R.id.header;
            // Looked up as a plain View because it is handed straight to
            // HeaderToolbarBinding.bind. Anything that call throws is not caught by the labeled
            // block, so it leaves bind directly rather than through the missing-id message.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            HeaderToolbarBinding headerBinding = HeaderToolbarBinding.bind(header);

            // The progressBar field is filled from the id progressbar, all lowercase. The layout
            // must define that exact id for bind to succeed.
            id = R.id.progressbar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rvPrint;
            RecyclerView rvPrint = ViewBindings.findChildViewById(rootView, id);
            if (rvPrint == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvNoDataFound;
            TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
            if (tvNoDataFound == null) {
                break missingId;
            }

            // The LinearLayout cast happens only after all six lookups pass. A root of another
            // type throws ClassCastException here, not the missing-id error.
            return new FragmentDigitalToPrintBinding((LinearLayout) rootView, btnAddToCart, headerBinding,
                    progressBar, rvPrint, toolbar, tvNoDataFound);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentDigitalToPrintBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root rather than parent, so bind
        // gets the right view whether or not it is then attached. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_digital_to_print, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
