/*
 * View binding for item_image_preview. inflate creates the cell and passes it to bind, which looks
 * up imageView and wraps the root, throwing at once when that view is absent. The root itself is
 * the square layout, so getRoot and squareLayout return the same view.
 */
package com.dordetro.mipicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.mipicker.R;
import com.dordetro.mipicker.filepicker.views.SquareRelativeLayout;

/**
 * Typed views of one item_image_preview cell of the upload dialog.
 */
public final class ItemImagePreviewBinding implements ViewBinding {

    private final SquareRelativeLayout rootView;

    public final ImageView imageView;

    public final SquareRelativeLayout squareLayout;

    private ItemImagePreviewBinding(SquareRelativeLayout rootView, ImageView imageView, SquareRelativeLayout squareLayout) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.squareLayout = squareLayout;
    }

    @Override
    public SquareRelativeLayout getRoot() {
        return rootView;
    }

    public static ItemImagePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the view by hand, so bind always receives the cell root
        // rather than the parent.
        View root = inflater.inflate(R.layout.item_image_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemImagePreviewBinding bind(View rootView) {
        int id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            // The cast requires the layout root to be a SquareRelativeLayout; any other root type
            // throws ClassCastException here.
            SquareRelativeLayout squareLayout = (SquareRelativeLayout) rootView;
            return new ItemImagePreviewBinding(squareLayout, imageView, squareLayout);
        }
        // The message names the missing view by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
