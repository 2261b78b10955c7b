/*
 * View binding for the mip__dialog_custom layout, whose root must be a CardView. Unlike the
 * activity bindings it offers only the three-argument inflate. bind requires four children,
 * dialogCancel, dialogTitle, positiveButton and recyclerView, looked up in that order, and throws
 * on the first missing one.
 */
package com.dordetro.mipicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.mipicker.R;

public final class DialogCustomBinding implements ViewBinding {

    private final CardView rootView;

    /**
     * Bound from R.id.dialogCancel; this is the only field here whose name differs from its id.
     */
    public final ImageView cancelButton;

    public final TextView dialogTitle;

    public final Button positiveButton;

    public final RecyclerView recyclerView;

    private DialogCustomBinding(CardView rootView, ImageView cancelButton, TextView dialogTitle, Button positiveButton, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.dialogTitle = dialogTitle;
        this.positiveButton = positiveButton;
        this.recyclerView = recyclerView;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * The root is inflated unattached and added with addView only when attachToParent is true,
     * which then needs a non-null parent.
     */
    public static DialogCustomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mip__dialog_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCustomBinding bind(View rootView) {
        int id;
        // id always holds the most recent lookup, so if positiveButton is missing the error names
        // R.id.positiveButton.
        id = R.id.dialogCancel;
        ImageView cancelButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = R.id.dialogTitle;
            TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle != null) {
                id = R.id.positiveButton;
                Button positiveButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (positiveButton != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        // The root is cast to CardView only after all four children are found.
                        return new DialogCustomBinding((CardView) rootView, cancelButton, dialogTitle, positiveButton, recyclerView);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown message ends with the missing id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
