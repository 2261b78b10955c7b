/*
 * View binding for item_media grid cells. bind looks up five required children in turn and builds
 * the binding only when all of them are found. inflate creates the cell detached and then binds
 * it. The checkbox, the two overlays, the thumbnail and the video icon are exposed as public final
 * fields on a square root.
 */
package com.dordetro.mipicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.mipicker.R;
import com.dordetro.mipicker.filepicker.views.SmoothCheckBox;
import com.dordetro.mipicker.filepicker.views.SquareRelativeLayout;

/**
 * Typed views of one item_media grid cell.
 */
public final class ItemMediaBinding implements ViewBinding {

    private final SquareRelativeLayout rootView;

    public final SmoothCheckBox checkbox;

    public final View invalidOverlay;

    public final View selectedOverlay;

    public final ImageView thumbnail;

    public final ImageView videoIcon;

    private ItemMediaBinding(SquareRelativeLayout rootView, SmoothCheckBox checkbox, View invalidOverlay, View selectedOverlay, ImageView thumbnail, ImageView videoIcon) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.invalidOverlay = invalidOverlay;
        this.selectedOverlay = selectedOverlay;
        this.thumbnail = thumbnail;
        this.videoIcon = videoIcon;
    }

    @Override
    public SquareRelativeLayout getRoot() {
        return rootView;
    }

    public static ItemMediaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching by hand after inflating detached keeps the returned root as the cell itself,
        // not the parent passed in.
        View root = inflater.inflate(R.layout.item_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMediaBinding bind(View rootView) {
        // id always holds the last id searched, so the error names the first missing child. For
        // example, if checkbox and invalid_overlay are found but selected_overlay is absent, the
        // message names selected_overlay.
        int id;
        id = R.id.checkbox;
        SmoothCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
        if (checkbox != null) {
            id = R.id.invalid_overlay;
            View invalidOverlay = ViewBindings.findChildViewById(rootView, id);
            if (invalidOverlay != null) {
                id = R.id.selected_overlay;
                View selectedOverlay = ViewBindings.findChildViewById(rootView, id);
                if (selectedOverlay != null) {
                    id = R.id.thumbnail;
                    ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
                    if (thumbnail != null) {
                        id = R.id.video_icon;
                        ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
                        if (videoIcon != null) {
                            // The root is cast to SquareRelativeLayout, so a layout with any other
                            // root type fails here.
                            return new ItemMediaBinding((SquareRelativeLayout) rootView, checkbox, invalidOverlay, selectedOverlay, thumbnail, videoIcon);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; the remaining children are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
