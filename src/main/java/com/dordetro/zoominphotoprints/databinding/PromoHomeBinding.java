/*
 * Binds the promo home screen, inflated from Layout.fragment_promo_home, to eight required
 * children: an included header exposed as a nested HeaderToolbarBinding, six LinearLayout sections
 * and a SwipeRefreshLayout. bind checks the children one by one in declaration order and nests
 * each check inside the previous one. Construction therefore happens only after all eight are
 * found, and the first missing one decides the error. The root must be a LinearLayout for the
 * final cast to succeed.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class PromoHomeBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Nested binding for the included toolbar, created from the header view during bind rather
     * than looked up directly as a typed view.
     */
    public final HeaderToolbarBinding header;

    public final LinearLayout llBanner;

    public final LinearLayout llGetInspired;

    public final LinearLayout llProduct;

    public final LinearLayout llTermCondition;

    public final LinearLayout llTextOffer;

    public final LinearLayout llload;

    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Private; bind is the sole caller and passes only non-null views.
     */
    private PromoHomeBinding(LinearLayout rootView, HeaderToolbarBinding header,
            LinearLayout llBanner, LinearLayout llGetInspired, LinearLayout llProduct,
            LinearLayout llTermCondition, LinearLayout llTextOffer, LinearLayout llload,
            SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.header = header;
        this.llBanner = llBanner;
        this.llGetInspired = llGetInspired;
        this.llProduct = llProduct;
        this.llTermCondition = llTermCondition;
        this.llTextOffer = llTextOffer;
        this.llload = llload;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PromoHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates against the parent without attaching, so layout params come from the parent;
        // the root is attached below only on request, and then the parent must be non-null.
        View root = inflater.inflate(Layout.fragment_promo_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PromoHomeBinding bind(View rootView) {
        int id;
        // Each lookup stores its ID in id first; if llTextOffer is missing, for instance, id is
        // ViewIds.ll_text_offer when control falls out of the nest, and that resource name is
        // reported.
        id = ViewIds.header;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            // Built before any LinearLayout is checked, so an exception from
            // HeaderToolbarBinding.bind stops the method before the sections are looked up.
            HeaderToolbarBinding headerBinding = HeaderToolbarBinding.bind(header);
            id = ViewIds.ll_banner;
            LinearLayout llBanner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBanner != null) {
                id = ViewIds.ll_get_inspired;
                LinearLayout llGetInspired = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (llGetInspired != null) {
                    id = ViewIds.ll_product;
                    LinearLayout llProduct = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (llProduct != null) {
                        id = ViewIds.ll_term_condition;
                        LinearLayout llTermCondition = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (llTermCondition != null) {
                            id = ViewIds.ll_text_offer;
                            LinearLayout llTextOffer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (llTextOffer != null) {
                                id = ViewIds.llload;
                                LinearLayout llload = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (llload != null) {
                                    id = ViewIds.swipeRefresh;
                                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (swipeRefresh != null) {
                                        return new PromoHomeBinding((LinearLayout) rootView, headerBinding,
                                                llBanner, llGetInspired, llProduct, llTermCondition, llTextOffer, llload, swipeRefresh);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reachable after a null lookup; getResourceName converts the stored ID to a readable
        // name, and would itself throw Resources.NotFoundException if the ID were unknown to the
        // resources.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
