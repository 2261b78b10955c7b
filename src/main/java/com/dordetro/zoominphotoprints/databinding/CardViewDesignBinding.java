/*
 * Binds the card_view_design layout. inflate builds the view tree and passes its root to bind.
 * bind looks up an image, three linear layouts and a text view by id, then wraps them with the
 * root in one holder that cannot be changed. Callers reach the views through the public final
 * fields and the root through getRoot. If an id is absent, bind stops at the first missing one and
 * throws a NullPointerException that names it, so it never builds a holder with a null view.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

/**
 * Instances exist only through bind, which calls the private constructor after every lookup
 * returned non-null, so no field is ever null.
 */
public final class CardViewDesignBinding implements ViewBinding {
    private final LinearLayout root;

    public final ImageView imgIconLower;

    public final LinearLayout llDataClick;

    public final LinearLayout llDataClickLeft;

    public final LinearLayout llDataClickRight;

    public final TextView textView;

    private CardViewDesignBinding(LinearLayout root, ImageView imgIconLower, LinearLayout llDataClick,
            LinearLayout llDataClickLeft, LinearLayout llDataClickRight, TextView textView) {
        this.root = root;
        this.imgIconLower = imgIconLower;
        this.llDataClick = llDataClick;
        this.llDataClickLeft = llDataClickLeft;
        this.llDataClickRight = llDataClickRight;
        this.textView = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static CardViewDesignBinding bind(View rootView) {
        // Each lookup leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = R.id.imgIconLower;
            // findChildViewById is generic, so this assignment casts the found view to ImageView.
            // A view with this id but another class throws ClassCastException here rather than
            // taking the missing-id exit.
            ImageView imgIconLower = ViewBindings.findChildViewById(rootView, id);
            if (imgIconLower == null) {
                break missingId;
            }

            id = R.id.ll_data_click;
            LinearLayout llDataClick = ViewBindings.findChildViewById(rootView, id);
            if (llDataClick == null) {
                break missingId;
            }

            id = R.id.ll_data_click_left;
            LinearLayout llDataClickLeft = ViewBindings.findChildViewById(rootView, id);
            if (llDataClickLeft == null) {
                break missingId;
            }

            id = R.id.ll_data_click_right;
            LinearLayout llDataClickRight = ViewBindings.findChildViewById(rootView, id);
            if (llDataClickRight == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all five lookups succeed. A root of another
            // type throws ClassCastException at this point, not the missing-id error.
            return new CardViewDesignBinding((LinearLayout) rootView, imgIconLower, llDataClick,
                    llDataClickLeft, llDataClickRight, textView);
        }
        // getResourceName turns the numeric id into its resource name for the message. For
        // example, a layout without textView passes the first four checks, id still holds
        // R.id.textView, and the message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardViewDesignBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent, and
        // bind needs that root; parent still supplies layout params. parent must be non-null when
        // attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.card_view_design, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
