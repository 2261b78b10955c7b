/*
 * Gives a reward-history row, rooted in a LinearLayout, typed access to its date, message and
 * points text views. inflate creates the row and calls bind. bind resolves the three ids in that
 * order and throws an exception naming the first one missing.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowRewardHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    public final TextView tvDate;

    public final TextView tvMessage;

    public final TextView tvPoints;

    /**
     * Private, so every instance comes from bind with all three text views already checked for
     * null.
     */
    private RowRewardHistoryBinding(@NonNull LinearLayout rootView, TextView tvDate,
            TextView tvMessage, TextView tvPoints) {
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.tvMessage = tvMessage;
        this.tvPoints = tvPoints;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowRewardHistoryBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, adds the row only when asked (parent must
        // then be non-null), then binds.
        View root = inflater.inflate(Layout.row_reward_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowRewardHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Labelled failure exit: a null lookup breaks here with id holding the missing id.
        missingId: {
            id = ViewIds.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = ViewIds.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = ViewIds.tvPoints;
            TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvPoints == null) {
                break missingId;
            }

            // Reached only when date, message and points were all found. The cast requires a
            // LinearLayout root.
            return new RowRewardHistoryBinding((LinearLayout) rootView, tvDate,
                    tvMessage, tvPoints);
        }
        // The missing id's resource name goes into the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
