/*
 * Wraps the fragment_change_password layout in typed fields: three password inputs, a submit
 * button, a reset-password text and an included header. inflate builds the tree and calls bind.
 * bind checks each child in a fixed order and, for the header, hands the found view to
 * HeaderToolbarBinding.bind so it can build its own nested wrapper. The first missing id stops the
 * whole bind with an exception naming it. Because the constructor is private, a returned instance
 * holds every field.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FragmentChangePasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final EditText etConfirmPassword;

    @NonNull
    public final EditText etNewPassword;

    @NonNull
    public final EditText etOldPassword;

    /**
     * A nested binding, not a raw view: its own fields reach into the included header layout.
     */
    @NonNull
    public final HeaderToolbarBinding header;

    @NonNull
    public final TextView tvResetPassword;

    /**
     * Private, reached only from bind after every lookup has succeeded.
     */
    private FragmentChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
                                          @NonNull EditText etConfirmPassword, @NonNull EditText etNewPassword,
                                          @NonNull EditText etOldPassword, @NonNull HeaderToolbarBinding header,
                                          @NonNull TextView tvResetPassword) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etConfirmPassword = etConfirmPassword;
        this.etNewPassword = etNewPassword;
        this.etOldPassword = etOldPassword;
        this.header = header;
        this.tvResetPassword = tvResetPassword;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                        @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(Layout.fragment_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be named in the error.
        int id;
        missingId:
        {
            // Lookup order is btnSubmit, etConfirmPassword, etNewPassword, etOldPassword, header,
            // tvResetPassword. If etNewPassword is missing, the first two are found, id is left at
            // etNewPassword, and the rest are skipped.
            id = ViewIds.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = ViewIds.etConfirmPassword;
            EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = ViewIds.etNewPassword;
            EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etNewPassword == null) {
                break missingId;
            }

            id = ViewIds.etOldPassword;
            EditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
            if (etOldPassword == null) {
                break missingId;
            }

            // The header is found as a plain View because only its id is known here. Its typed
            // children are bound by HeaderToolbarBinding below.
            id = ViewIds.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Runs before tvResetPassword is searched for, so any checks it makes on the header
            // come first.
            HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

            id = ViewIds.tvResetPassword;
            TextView tvResetPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvResetPassword == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a LinearLayout.
            return new FragmentChangePasswordBinding((LinearLayout) rootView, btnSubmit, etConfirmPassword,
                etNewPassword, etOldPassword, binding_header, tvResetPassword);
        }
        // id still holds the lookup that failed, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
