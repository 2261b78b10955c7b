/*
 * View binding for the mip__item_folder_layout tile, whose root must be a SquareRelativeLayout.
 * bind finds folder_count, folder_title, iv_photo, ll_folder_details and transparent_bg in that
 * order and throws a NullPointerException naming the first missing id. Otherwise all five are held
 * as final public fields.
 */
package com.dordetro.mipicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.mipicker.R;
import com.dordetro.mipicker.filepicker.views.SquareRelativeLayout;

public final class ItemFolderLayoutBinding implements ViewBinding {

    private final SquareRelativeLayout rootView;

    /**
     * folderCountText and folderTitleText come from folder_count and folder_title, photoImage from
     * iv_photo, and folderDetailsLayout from ll_folder_details.
     */
    public final TextView folderCountText;

    public final TextView folderTitleText;

    public final ImageView photoImage;

    public final LinearLayout folderDetailsLayout;

    /**
     * Typed as plain View, so transparent_bg may be any view type.
     */
    public final View transparentBackground;

    private ItemFolderLayoutBinding(SquareRelativeLayout rootView, TextView folderCountText, TextView folderTitleText, ImageView photoImage, LinearLayout folderDetailsLayout, View transparentBackground) {
        this.rootView = rootView;
        this.folderCountText = folderCountText;
        this.folderTitleText = folderTitleText;
        this.photoImage = photoImage;
        this.folderDetailsLayout = folderDetailsLayout;
        this.transparentBackground = transparentBackground;
    }

    @Override
    public SquareRelativeLayout getRoot() {
        return rootView;
    }

    public static ItemFolderLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is added to parent by addView only when attachToParent is true; a null parent
        // is allowed only with false.
        View root = inflater.inflate(R.layout.mip__item_folder_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFolderLayoutBinding bind(View rootView) {
        // Tracks the current lookup; with iv_photo missing, id stays R.id.iv_photo and the message
        // names it.
        int id;
        id = R.id.folder_count;
        TextView folderCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (folderCountText != null) {
            id = R.id.folder_title;
            TextView folderTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (folderTitleText != null) {
                id = R.id.iv_photo;
                ImageView photoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (photoImage != null) {
                    id = R.id.ll_folder_details;
                    LinearLayout folderDetailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (folderDetailsLayout != null) {
                        id = R.id.transparent_bg;
                        // There is no cast here, unlike the other lookups, so only absence can
                        // fail this check.
                        View transparentBackground = ViewBindings.findChildViewById(rootView, id);
                        if (transparentBackground != null) {
                            // Casting the root to SquareRelativeLayout throws ClassCastException
                            // if the layout root has another type.
                            return new ItemFolderLayoutBinding((SquareRelativeLayout) rootView, folderCountText, folderTitleText, photoImage, folderDetailsLayout, transparentBackground);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
