/*
 * View binding for the mip__fragment_media_folder_picker layout with a RelativeLayout root; bind
 * requires the children empty_view and recyclerview and throws, naming the id, on the first one
 * missing.
 */
package com.dordetro.mipicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.mipicker.R;

public final class FragmentMediaFolderPickerBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView emptyView;

    /**
     * Bound from R.id.recyclerview, spelled in lower case.
     */
    public final RecyclerView recyclerView;

    private FragmentMediaFolderPickerBinding(RelativeLayout rootView, TextView emptyView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentMediaFolderPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is added to parent by addView only when attachToParent is true, so a null
        // parent is allowed only with false.
        View root = inflater.inflate(R.layout.mip__fragment_media_folder_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMediaFolderPickerBinding bind(View rootView) {
        // If empty_view exists but recyclerview does not, id still holds R.id.recyclerview when
        // the checks fall through, and that name goes into the exception.
        int id;
        id = R.id.empty_view;
        TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (emptyView != null) {
            id = R.id.recyclerview;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                return new FragmentMediaFolderPickerBinding((RelativeLayout) rootView, emptyView, recyclerView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
