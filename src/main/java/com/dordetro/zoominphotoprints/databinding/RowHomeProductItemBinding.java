/*
 * Binds a product row laid out in a LinearLayout to typed references for its text views, a
 * WrapContentHeightViewPager and its page indicator. inflate creates the row and calls bind. bind
 * checks five ids in order and throws an exception naming the first one that is absent.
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

import com.zhpan.indicator.IndicatorView;
import com.dordetro.utils.WrapContentHeightViewPager;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowHomeProductItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    public final IndicatorView pagerIndicator;

    public final TextView tvItemDescription;

    public final TextView tvItemTitle;

    public final TextView tvViewMore1;

    /**
     * Declared as WrapContentHeightViewPager, so the view behind vpBanners1 must be that class or
     * a subclass. Any other widget fails with ClassCastException when bind assigns the lookup
     * result.
     */
    public final WrapContentHeightViewPager vpBanners1;

    private RowHomeProductItemBinding(@NonNull LinearLayout rootView, IndicatorView pagerIndicator,
            TextView tvItemDescription, TextView tvItemTitle, TextView tvViewMore1,
            WrapContentHeightViewPager vpBanners1) {
        this.rootView = rootView;
        this.pagerIndicator = pagerIndicator;
        this.tvItemDescription = tvItemDescription;
        this.tvItemTitle = tvItemTitle;
        this.tvViewMore1 = tvViewMore1;
        this.vpBanners1 = vpBanners1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowHomeProductItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, attaches only on request, which needs a
        // non-null parent, then always binds.
        View root = inflater.inflate(Layout.row_home_product_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowHomeProductItemBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks here, leaving id set to the id that was not found.
        missingId: {
            id = ViewIds.pagerIndicator;
            IndicatorView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pagerIndicator == null) {
                break missingId;
            }

            id = ViewIds.tvItemDescription;
            TextView tvItemDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvItemDescription == null) {
                break missingId;
            }

            id = ViewIds.tvItemTitle;
            TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemTitle == null) {
                break missingId;
            }

            id = ViewIds.tvViewMore1;
            TextView tvViewMore1 = ViewBindings.findChildViewById(rootView, id);
            if (tvViewMore1 == null) {
                break missingId;
            }

            id = ViewIds.vpBanners1;
            WrapContentHeightViewPager vpBanners1 = ViewBindings.findChildViewById(rootView, id);
            if (vpBanners1 == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null. The root must be a
            // LinearLayout or this cast throws.
            return new RowHomeProductItemBinding((LinearLayout) rootView, pagerIndicator,
                    tvItemDescription, tvItemTitle, tvViewMore1,
                    vpBanners1);
        }
        // Reports the first missing id by resource name. An id unknown to the resources makes
        // getResourceName throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
