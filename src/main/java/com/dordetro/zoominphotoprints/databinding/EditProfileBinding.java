/*
 * Binds the profile-editing screen, rooted at a LinearLayout, to its save button, three text
 * inputs, a delete-account label and a header sub-binding. inflate builds the view from its layout
 * and calls bind. bind finds each child by id in sequence and wraps the header child in
 * HeaderToolbarBinding. It constructs the binding only if every child was found; otherwise it
 * throws with the first missing id.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class EditProfileBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btnSave;
    public final EditText etEmail;
    public final EditText etMobile;
    public final EditText etName;
    /**
     * A nested binding rather than a view, created during bind from the child with id header.
     */
    public final HeaderToolbarBinding header;
    public final TextView txtDeleteAccount;

    private EditProfileBinding(
            LinearLayout rootView,
            Button btnSave,
            EditText etEmail,
            EditText etMobile,
            EditText etName,
            HeaderToolbarBinding header,
            TextView txtDeleteAccount) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.etEmail = etEmail;
        this.etMobile = etMobile;
        this.etName = etName;
        this.header = header;
        this.txtDeleteAccount = txtDeleteAccount;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent is passed to the inflater only for layout params. Attaching, when requested, happens
     * through addView, so passing attachToParent true with a null parent throws
     * NullPointerException.
     */
    public static EditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        View view = inflater.inflate(Layout.fragment_edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static EditProfileBinding bind(View view) {
        int id = ViewIds.btnSave;
        Button btnSave = (Button) ViewBindings.findChildViewById(view, id);
        if (btnSave != null) {
            id = ViewIds.etEmail;
            EditText etEmail = (EditText) ViewBindings.findChildViewById(view, id);
            if (etEmail != null) {
                id = ViewIds.etMobile;
                EditText etMobile = (EditText) ViewBindings.findChildViewById(view, id);
                if (etMobile != null) {
                    id = ViewIds.etName;
                    EditText etName = (EditText) ViewBindings.findChildViewById(view, id);
                    if (etName != null) {
                        id = ViewIds.header;
                        // The header is fetched as a plain View and handed to
                        // HeaderToolbarBinding.bind only after the null check. That call runs
                        // before txtDeleteAccount is searched, so any exception from the nested
                        // bind comes first.
                        View headerView = ViewBindings.findChildViewById(view, id);
                        if (headerView != null) {
                            HeaderToolbarBinding header = HeaderToolbarBinding.bind(headerView);
                            id = ViewIds.txtDeleteAccount;
                            TextView txtDeleteAccount = (TextView) ViewBindings.findChildViewById(view, id);
                            if (txtDeleteAccount != null) {
                                return new EditProfileBinding(
                                        (LinearLayout) view,
                                        btnSave,
                                        etEmail,
                                        etMobile,
                                        etName,
                                        header,
                                        txtDeleteAccount
                                );
                            }
                        }
                    }
                }
            }
        }
        // Uses whichever id was assigned last. For example, if the header is present but
        // txtDeleteAccount is not, id equals ViewIds.txtDeleteAccount and its resource name ends
        // the message.
        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
