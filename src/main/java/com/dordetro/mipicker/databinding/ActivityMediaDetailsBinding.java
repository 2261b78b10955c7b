/*
 * View binding for the mip__activity_media_details layout with a RelativeLayout root. bind checks
 * eight child views one after another: btnNext, empty_view, ivBack, ivLogout, recyclerview,
 * toolbar, tvImageCount and tvTitle. It builds the binding only when all are present, so a layout
 * change that drops or renames any of them makes binding fail with the name of that id.
 */
package com.dordetro.mipicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.mipicker.R;

public final class ActivityMediaDetailsBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final Button nextButton;

    /**
     * Looked up under R.id.empty_view; recyclerView comes from R.id.recyclerview in lower case,
     * unlike the dialog binding's R.id.recyclerView.
     */
    public final TextView emptyView;

    public final ImageView backButton;

    public final ImageView logoutButton;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public final TextView imageCountText;

    public final TextView titleText;

    private ActivityMediaDetailsBinding(RelativeLayout rootView, Button nextButton, TextView emptyView, ImageView backButton, ImageView logoutButton, RecyclerView recyclerView, Toolbar toolbar, TextView imageCountText, TextView titleText) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.emptyView = emptyView;
        this.backButton = backButton;
        this.logoutButton = logoutButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.imageCountText = imageCountText;
        this.titleText = titleText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching.
     */
    public static ActivityMediaDetailsBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static ActivityMediaDetailsBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; the root is added with addView instead,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.mip__activity_media_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMediaDetailsBinding bind(View rootView) {
        // Reassigned before every lookup so that, on falling out of the nested checks, it is the
        // id that returned null.
        int id;
        id = R.id.btnNext;
        Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (nextButton != null) {
            id = R.id.empty_view;
            TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyView != null) {
                id = R.id.ivBack;
                ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (backButton != null) {
                    id = R.id.ivLogout;
                    ImageView logoutButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (logoutButton != null) {
                        // If every view up to ivLogout exists but recyclerview does not, id stays
                        // R.id.recyclerview and the exception reports it.
                        id = R.id.recyclerview;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                id = R.id.tvImageCount;
                                TextView imageCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (imageCountText != null) {
                                    id = R.id.tvTitle;
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        // rootView is cast to RelativeLayout only here, after all
                                        // eight child lookups succeed, and throws
                                        // ClassCastException if the root has another type.
                                        return new ActivityMediaDetailsBinding((RelativeLayout) rootView, nextButton, emptyView, backButton, logoutButton, recyclerView, toolbar, imageCountText, titleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix joined to the resource name of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
