/*
 * View binding for the mip__activity_file_picker layout, whose root must be a LinearLayout.
 * inflate or inflateAndAttach builds the view tree and passes it to bind. bind looks up seven
 * child views by id in a fixed order and fails on the first one that is absent; otherwise the
 * binding holds them as final public fields.
 */
package com.dordetro.mipicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.mipicker.R;

public final class ActivityFilePickerBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Found under R.id.btnNext; the other fields map in declaration order to container, ivBack,
     * ivLogout, toolbar, tvImageCount and tvTitle.
     */
    public final Button nextButton;

    public final FrameLayout containerLayout;

    public final ImageView backButton;

    public final ImageView logoutButton;

    public final Toolbar toolbar;

    public final TextView imageCountText;

    public final TextView titleText;

    private ActivityFilePickerBinding(LinearLayout rootView, Button nextButton, FrameLayout containerLayout, ImageView backButton, ImageView logoutButton, Toolbar toolbar, TextView imageCountText, TextView titleText) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.containerLayout = containerLayout;
        this.backButton = backButton;
        this.logoutButton = logoutButton;
        this.toolbar = toolbar;
        this.imageCountText = imageCountText;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflateAndAttach with no parent, so the view is never attached.
     */
    public static ActivityFilePickerBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static ActivityFilePickerBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView after inflating rather than by the inflater, so bind always
        // gets the layout root; parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.mip__activity_file_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFilePickerBinding bind(View rootView) {
        // Holds the id of the latest lookup, so after a failed lookup it names the missing view;
        // for example, if btnNext is found but container is not, id is still R.id.container when
        // the nesting falls through.
        int id;
        id = R.id.btnNext;
        // Each cast fails with ClassCastException if the view under that id has another type.
        Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (nextButton != null) {
            id = R.id.container;
            FrameLayout containerLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerLayout != null) {
                id = R.id.ivBack;
                ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (backButton != null) {
                    id = R.id.ivLogout;
                    ImageView logoutButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (logoutButton != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = R.id.tvImageCount;
                            TextView imageCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (imageCountText != null) {
                                id = R.id.tvTitle;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    return new ActivityFilePickerBinding((LinearLayout) rootView, nextButton, containerLayout, backButton, logoutButton, toolbar, imageCountText, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
