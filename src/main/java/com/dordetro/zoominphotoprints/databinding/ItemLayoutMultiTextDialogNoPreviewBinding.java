/*
 * Binds item_layout_multi_text_dialog_no_preview: a ConstraintLayout root holding an EditText and
 * a TextView. bind looks up the edit text first, then the text view, and builds the holder only
 * when both exist. Otherwise it throws a NullPointerException naming the first missing id. inflate
 * creates the tree unattached, adds it to parent if asked, and defers to bind.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class ItemLayoutMultiTextDialogNoPreviewBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final EditText etMultiTextTitle;

    public final TextView txtMultiTextCount;

    /**
     * Only bind calls this, after both lookups returned non-null, so neither field is ever null.
     */
    private ItemLayoutMultiTextDialogNoPreviewBinding(ConstraintLayout root,
            EditText etMultiTextTitle, TextView txtMultiTextCount) {
        this.root = root;
        this.etMultiTextTitle = etMultiTextTitle;
        this.txtMultiTextCount = txtMultiTextCount;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemLayoutMultiTextDialogNoPreviewBinding bind(View rootView) {
        // Each lookup leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = R.id.etMultiTextTitle;
            EditText etMultiTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (etMultiTextTitle == null) {
                break missingId;
            }

            // Reached only when etMultiTextTitle was found. With both views missing, the error
            // names etMultiTextTitle, since that check comes first.
            id = R.id.txtMultiTextCount;
            TextView txtMultiTextCount = ViewBindings.findChildViewById(rootView, id);
            if (txtMultiTextCount == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs after both lookups succeed. A root of another type
            // throws ClassCastException here, not the missing-id error.
            return new ItemLayoutMultiTextDialogNoPreviewBinding((ConstraintLayout) rootView,
                    etMultiTextTitle, txtMultiTextCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemLayoutMultiTextDialogNoPreviewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root rather than parent, which is
        // what bind expects. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_layout_multi_text_dialog_no_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
