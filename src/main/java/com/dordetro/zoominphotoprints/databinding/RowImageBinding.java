/*
 * Binds the single-image row: a RelativeLayout root and one SimpleDraweeView beneath it. inflate
 * builds the row_image layout and delegates to bind, which looks up only sdvItem and reports it by
 * resource name when it is absent.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowImageBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Refers to the same object as rootView. bind fills it by casting the root rather than by a
     * lookup, because findChildViewById searches only the root's children and would never return
     * the root.
     */
    public final RelativeLayout layout;

    public final SimpleDraweeView sdvItem;

    private RowImageBinding(final RelativeLayout rootView, final RelativeLayout layout,
                            final SimpleDraweeView sdvItem) {
        this.rootView = rootView;
        this.layout = layout;
        this.sdvItem = sdvItem;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RowImageBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.row_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowImageBinding bind(@NonNull View rootView) {
        // The root view itself doubles as the layout field.
        RelativeLayout layout = (RelativeLayout) rootView;
        int id;
        missingId:
        {
            id = ViewIds.sdvItem;
            SimpleDraweeView sdvItem = ViewBindings.findChildViewById(rootView, id);
            if (sdvItem == null) {
                break missingId;
            }
            return new RowImageBinding((RelativeLayout) rootView, layout, sdvItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
