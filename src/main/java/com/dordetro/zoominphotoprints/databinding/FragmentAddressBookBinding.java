/*
 * Binds the address-book screen layout: inflate builds it from Layout.fragment_address_book, and
 * bind resolves five required children under a LinearLayout root into final fields. The header
 * child is an included layout, so it is exposed as a nested HeaderToolbarBinding built from that
 * view rather than as a raw View. Instances come only from bind, after every lookup has succeeded.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FragmentAddressBookBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btnAddNew;

    /**
     * Nested binding for the included header; bind creates it as soon as the header view is found,
     * before the remaining views are looked up.
     */
    public final HeaderToolbarBinding header;

    public final ProgressBar progressBar;

    public final RecyclerView rvAddress;

    public final TextView tvNoDataFound;

    private FragmentAddressBookBinding(LinearLayout rootView, Button btnAddNew,
            HeaderToolbarBinding header, ProgressBar progressBar,
            RecyclerView rvAddress, TextView tvNoDataFound) {
        this.rootView = rootView;
        this.btnAddNew = btnAddNew;
        this.header = header;
        this.progressBar = progressBar;
        this.rvAddress = rvAddress;
        this.tvNoDataFound = tvNoDataFound;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAddressBookBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passes the parent to inflate so its layout params apply, but never attaches there;
        // attaching is done below only when attachToParent is true, which then needs a non-null
        // parent.
        View root = inflater.inflate(Layout.fragment_address_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAddressBookBinding bind(View rootView) {
        int id;
        id = ViewIds.btnAddNew;
        Button btnAddNew = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnAddNew != null) {
            id = ViewIds.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                // Runs before the progress bar is checked, so any exception thrown by
                // HeaderToolbarBinding.bind ends this method before the later lookups.
                HeaderToolbarBinding headerBinding = HeaderToolbarBinding.bind(header);
                // The ID constant is spelled progressbar, unlike the progressBar field it fills.
                id = ViewIds.progressbar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = ViewIds.rvAddress;
                    RecyclerView rvAddress = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (rvAddress != null) {
                        id = ViewIds.tvNoDataFound;
                        TextView tvNoDataFound = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvNoDataFound != null) {
                            return new FragmentAddressBookBinding((LinearLayout) rootView, btnAddNew, headerBinding, progressBar, rvAddress, tvNoDataFound);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; id still holds that lookup's ID, e.g.
        // ViewIds.rvAddress if only the list is absent, and its resource name goes into the
        // NullPointerException message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
