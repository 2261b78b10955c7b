/*
 * View binding for the mip__item_doc_layout row, whose root must be a RelativeLayout. bind looks
 * up five children in order: checkbox as a SmoothCheckBox, then file_iv, file_name_tv,
 * file_size_tv and file_type_tv. It throws a NullPointerException naming the first id that returns
 * null.
 */
package com.dordetro.mipicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.mipicker.R;
import com.dordetro.mipicker.filepicker.views.SmoothCheckBox;

public final class ItemDocLayoutBinding implements ViewBinding {

    private final RelativeLayout rootView;

    /**
     * A SmoothCheckBox found under R.id.checkbox; the cast fails if that id holds another view
     * type.
     */
    public final SmoothCheckBox checkBox;

    /**
     * fileIcon, fileNameText, fileSizeText and fileTypeText map to file_iv, file_name_tv,
     * file_size_tv and file_type_tv.
     */
    public final ImageView fileIcon;

    public final TextView fileNameText;

    public final TextView fileSizeText;

    public final TextView fileTypeText;

    private ItemDocLayoutBinding(RelativeLayout rootView, SmoothCheckBox checkBox, ImageView fileIcon, TextView fileNameText, TextView fileSizeText, TextView fileTypeText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.fileIcon = fileIcon;
        this.fileNameText = fileNameText;
        this.fileSizeText = fileSizeText;
        this.fileTypeText = fileTypeText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemDocLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added to parent with addView only when attachToParent is true,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.mip__item_doc_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDocLayoutBinding bind(View rootView) {
        // Set before each lookup so it names the failing one; if file_size_tv is absent, id is
        // R.id.file_size_tv and file_type_tv is never checked.
        int id;
        id = R.id.checkbox;
        SmoothCheckBox checkBox = (SmoothCheckBox) ViewBindings.findChildViewById(rootView, id);
        if (checkBox != null) {
            id = R.id.file_iv;
            ImageView fileIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fileIcon != null) {
                id = R.id.file_name_tv;
                TextView fileNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (fileNameText != null) {
                    id = R.id.file_size_tv;
                    TextView fileSizeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (fileSizeText != null) {
                        id = R.id.file_type_tv;
                        TextView fileTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (fileTypeText != null) {
                            // Reached only when all five children were found.
                            return new ItemDocLayoutBinding((RelativeLayout) rootView, checkBox, fileIcon, fileNameText, fileSizeText, fileTypeText);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
