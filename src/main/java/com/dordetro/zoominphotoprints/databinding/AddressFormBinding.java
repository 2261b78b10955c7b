/*
 * Binds an already inflated address form, whose root must be a ScrollView, to typed references for
 * its inputs, buttons, progress bars, labels, a bottom container and a nested mobile-number
 * sub-binding. The static bind method walks the view tree once and looks up each required child by
 * id in a fixed order. Only when every lookup succeeds does it pass all the references to the
 * private constructor. The first absent id stops the walk, and its resource name is reported in a
 * NullPointerException.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.ViewIds;

/**
 * Every reference is final and set once by the private constructor. The references therefore stay
 * tied to the views that existed when bind ran, and callers read the public fields directly
 * instead of calling findViewById.
 */
public final class AddressFormBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy, kept private and exposed through getRoot; it is the same object
     * that was passed to bind, narrowed to ScrollView.
     */
    private final ScrollView rootView;

    /**
     * Each public field below is non-null once construction succeeds, because bind returns a
     * binding only after every lookup has found its view.
     */
    public final Button btnSave;
    public final CheckBox cbDefaultAddress;
    public final EditText etAddress1;
    public final EditText etAddress2;
    public final EditText etAddress3;
    public final EditText etAddressType;
    public final EditText etCity;
    public final EditText etCountry;
    public final EditText etFirstName;
    public final EditText etLastName;
    public final EditText etPostalCode;
    public final EditText etState;
    public final FrameLayout flBottomView;
    /**
     * Both progress bars are required like any other child, so bind throws if the layout omits
     * either one, even on a screen that never shows them.
     */
    public final ProgressBar progressBarCity;
    public final ProgressBar progressBarState;
    public final TextView tvFirstName;
    public final TextView tvLastName;
    public final TextView tvMsg;
    /**
     * Not a View but a nested binding, built from the child with id viewMobileNumber; its own
     * fields come from MobileInputBinding.bind, whose lookups run in addition to this class's.
     */
    public final MobileInputBinding mobileNumber;

    /**
     * Reached only from bind, which passes only non-null arguments; it stores the references as
     * given, without validating them.
     */
    private AddressFormBinding(
            ScrollView rootView,
            Button btnSave,
            CheckBox cbDefaultAddress,
            EditText etAddress1,
            EditText etAddress2,
            EditText etAddress3,
            EditText etAddressType,
            EditText etCity,
            EditText etCountry,
            EditText etFirstName,
            EditText etLastName,
            EditText etPostalCode,
            EditText etState,
            FrameLayout flBottomView,
            ProgressBar progressBarCity,
            ProgressBar progressBarState,
            TextView tvFirstName,
            TextView tvLastName,
            TextView tvMsg,
            MobileInputBinding mobileNumber) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.cbDefaultAddress = cbDefaultAddress;
        this.etAddress1 = etAddress1;
        this.etAddress2 = etAddress2;
        this.etAddress3 = etAddress3;
        this.etAddressType = etAddressType;
        this.etCity = etCity;
        this.etCountry = etCountry;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etPostalCode = etPostalCode;
        this.etState = etState;
        this.flBottomView = flBottomView;
        this.progressBarCity = progressBarCity;
        this.progressBarState = progressBarState;
        this.tvFirstName = tvFirstName;
        this.tvLastName = tvLastName;
        this.tvMsg = tvMsg;
        this.mobileNumber = mobileNumber;
    }

    /**
     * Satisfies ViewBinding with a covariant ScrollView return type, so callers get the concrete
     * root type without casting.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Resolves each required child under view and returns a fully populated binding, or throws if
     * any child is missing. The local id always holds the id being searched, so when a lookup
     * returns null the nested ifs fall through with id still naming that view. For example, if
     * btnSave, cbDefaultAddress and etAddress1 are found but etAddress2 is not, control skips to
     * the end with id equal to ViewIds.etAddress2, and that name appears in the exception. A child
     * of the wrong class fails its cast with ClassCastException instead of producing this message.
     */
    public static AddressFormBinding bind(View view) {
        // The order of these checks decides which id is reported when several views are missing:
        // only the first absent one in this sequence is named.
        int id = ViewIds.btnSave;
        Button btnSave = (Button) ViewBindings.findChildViewById(view, id);
        if (btnSave != null) {
            id = ViewIds.cbDefaultAddress;
            CheckBox cbDefaultAddress = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (cbDefaultAddress != null) {
                id = ViewIds.etAddress1;
                EditText etAddress1 = (EditText) ViewBindings.findChildViewById(view, id);
                if (etAddress1 != null) {
                    id = ViewIds.etAddress2;
                    EditText etAddress2 = (EditText) ViewBindings.findChildViewById(view, id);
                    if (etAddress2 != null) {
                        id = ViewIds.etAddress3;
                        EditText etAddress3 = (EditText) ViewBindings.findChildViewById(view, id);
                        if (etAddress3 != null) {
                            id = ViewIds.etAddressType;
                            EditText etAddressType = (EditText) ViewBindings.findChildViewById(view, id);
                            if (etAddressType != null) {
                                id = ViewIds.etCity;
                                EditText etCity = (EditText) ViewBindings.findChildViewById(view, id);
                                if (etCity != null) {
                                    id = ViewIds.etCountry;
                                    EditText etCountry = (EditText) ViewBindings.findChildViewById(view, id);
                                    if (etCountry != null) {
                                        id = ViewIds.etFirstName;
                                        EditText etFirstName = (EditText) ViewBindings.findChildViewById(view, id);
                                        if (etFirstName != null) {
                                            id = ViewIds.etLastName;
                                            EditText etLastName = (EditText) ViewBindings.findChildViewById(view, id);
                                            if (etLastName != null) {
                                                id = ViewIds.etPostalCode;
                                                EditText etPostalCode = (EditText) ViewBindings.findChildViewById(view, id);
                                                if (etPostalCode != null) {
                                                    id = ViewIds.etState;
                                                    EditText etState = (EditText) ViewBindings.findChildViewById(view, id);
                                                    if (etState != null) {
                                                        id = ViewIds.flBottomView;
                                                        FrameLayout flBottomView = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                        if (flBottomView != null) {
                                                            id = ViewIds.progressBarCity;
                                                            ProgressBar progressBarCity = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                                            if (progressBarCity != null) {
                                                                id = ViewIds.progressBarState;
                                                                ProgressBar progressBarState = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                                                if (progressBarState != null) {
                                                                    id = ViewIds.tvFirstName;
                                                                    TextView tvFirstName = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (tvFirstName != null) {
                                                                        id = ViewIds.tvLastName;
                                                                        TextView tvLastName = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (tvLastName != null) {
                                                                            id = ViewIds.tvMsg;
                                                                            TextView tvMsg = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (tvMsg != null) {
                                                                                id = ViewIds.viewMobileNumber;
                                                                                // Looked up as a plain View because it is only the
                                                                                // root of the included mobile-input layout; its own
                                                                                // children are resolved by the nested binding, not
                                                                                // here.
                                                                                View mobileView = ViewBindings.findChildViewById(view, id);
                                                                                if (mobileView != null) {
                                                                                    // Called only after mobileView is known to be
                                                                                    // non-null; nothing here catches what
                                                                                    // MobileInputBinding.bind may throw, so any such
                                                                                    // exception reaches the caller of this bind.
                                                                                    MobileInputBinding mobileNumber = MobileInputBinding.bind(mobileView);
                                                                                    // The root is cast, not searched for, so view must
                                                                                    // itself be a ScrollView; any other root type fails
                                                                                    // with ClassCastException even when every child was
                                                                                    // found.
                                                                                    return new AddressFormBinding(
                                                                                            (ScrollView) view,
                                                                                            btnSave,
                                                                                            cbDefaultAddress,
                                                                                            etAddress1,
                                                                                            etAddress2,
                                                                                            etAddress3,
                                                                                            etAddressType,
                                                                                            etCity,
                                                                                            etCountry,
                                                                                            etFirstName,
                                                                                            etLastName,
                                                                                            etPostalCode,
                                                                                            etState,
                                                                                            flBottomView,
                                                                                            progressBarCity,
                                                                                            progressBarState,
                                                                                            tvFirstName,
                                                                                            tvLastName,
                                                                                            tvMsg,
                                                                                            mobileNumber
                                                                                    );
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the int id into its
        // package:type/entry resource name, so the message names the layout element rather than a
        // bare number.
        String missing = view.getResources().getResourceName(id);
        // The binding is all-or-nothing: no partially filled instance is ever returned.
        // NullPointerException is unchecked, so callers are not forced to handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
