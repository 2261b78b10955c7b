/*
 * Turns the view tree of the layout Layout.fragment_theme_details into one object that holds a
 * typed, final reference for each view id it needs, so callers read fields instead of calling
 * findViewById themselves. inflate builds that tree and hands it to bind, and bind can also be
 * called directly on a tree inflated elsewhere. bind looks up each id from ViewIds in a fixed
 * order. It stops at the first id that is absent and throws a NullPointerException naming it, so a
 * binding exists only when all its views were found. The header view is wrapped in its own
 * HeaderToolbarBinding, and the root must be a LinearLayout, which getRoot returns.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zhpan.indicator.IndicatorView;
import com.dordetro.utils.WrapContentHeightViewPager;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

/**
 * Instances are fixed holders. The constructor is private, so every instance in this class comes
 * from bind, and all fields refer to views of the one tree rooted at rootView. A reachable binding
 * keeps every one of these views reachable as well.
 */
public final class ThemeDetailsBinding implements ViewBinding {
    /**
     * The top of the bound tree: the same object given to bind, cast to LinearLayout. It is
     * private and read only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by ViewIds.appBarLayout below the root. Like every view field here it is non-null,
     * because bind throws before construction if any lookup fails.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Typed as Button, so the view under ViewIds.btnCreateNow must be a Button or a subclass, or
     * the typed lookup in bind throws ClassCastException.
     */
    @NonNull
    public final Button btnCreateNow;

    /**
     * Typed as RelativeLayout, a container rather than a text widget, so this field exposes
     * ViewGroup methods and no text methods.
     */
    @NonNull
    public final RelativeLayout btnDropDownDialog;

    /**
     * Declared as TextView despite its prefix; the lookup accepts any TextView subclass, Button
     * included, because Button extends TextView.
     */
    @NonNull
    public final TextView btnProductStatus;

    /**
     * Requires the androidx ConstraintLayout class under ViewIds.clCreateNow; a view of any other
     * class makes bind throw ClassCastException.
     */
    @NonNull
    public final ConstraintLayout clCreateNow;

    /**
     * An EditText, so its text can be edited by the user; reading it at any time returns whatever
     * is currently in the box.
     */
    @NonNull
    public final EditText etValidatePin;

    /**
     * A nested binding rather than a view, built by HeaderToolbarBinding.bind on the view found
     * under ViewIds.header. Children of that view are reached through this object, not through
     * fields of this class.
     */
    @NonNull
    public final HeaderToolbarBinding header;

    /**
     * The CardView fields here, including leftButton and rightButton, require the androidx
     * CardView class under their ids.
     */
    @NonNull
    public final CardView layoutAverageRating;

    @NonNull
    public final LinearLayout layoutDropDownProduct;

    @NonNull
    public final LinearLayout layoutEstimatedResult;

    @NonNull
    public final LinearLayout layoutProductCouponCode;

    @NonNull
    public final LinearLayout layoutProductUserReview;

    @NonNull
    public final CardView leftButton;

    @NonNull
    public final LinearLayout llBestSellers;

    @NonNull
    public final LinearLayout llColors;

    @NonNull
    public final LinearLayout llParent;

    @NonNull
    public final LinearLayout llShopTheDesign;

    /**
     * mainLayoutContainer1 to 4 are four separate views under four separate ids. Nothing in this
     * class links them by their digits, so code that treats them as a group must list the fields
     * itself.
     */
    @NonNull
    public final LinearLayout mainLayoutContainer1;

    @NonNull
    public final LinearLayout mainLayoutContainer2;

    @NonNull
    public final LinearLayout mainLayoutContainer3;

    @NonNull
    public final LinearLayout mainLayoutContainer4;

    /**
     * Typed as IndicatorView from com.zhpan.indicator, so the view under ViewIds.pagerIndicator
     * must be that class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final IndicatorView pagerIndicator;

    @NonNull
    public final CardView rightButton;

    /**
     * bind only locates each RecyclerView. It sets no adapter or layout manager, and a
     * RecyclerView shows no items until both are set, so callers must do that themselves.
     */
    @NonNull
    public final RecyclerView rvColors;

    /**
     * Declared as plain View, unlike its neighbours, so any view class under
     * ViewIds.rvColorsViewLine is accepted, and widget-specific methods need a cast.
     */
    @NonNull
    public final View rvColorsViewLine;

    @NonNull
    public final RecyclerView rvEstimatedDeliveryDate;

    /**
     * rvGenericProductDetail1 to 4 are four independent lists under four ids. Each needs its own
     * adapter and layout manager; no index ties them together here.
     */
    @NonNull
    public final RecyclerView rvGenericProductDetail1;

    @NonNull
    public final RecyclerView rvGenericProductDetail2;

    @NonNull
    public final RecyclerView rvGenericProductDetail3;

    @NonNull
    public final RecyclerView rvGenericProductDetail4;

    @NonNull
    public final RecyclerView rvProductReviewDetails;

    /**
     * The androidx appcompat Toolbar, not android.widget.Toolbar. The two classes are unrelated,
     * so a platform Toolbar under ViewIds.toolbar would fail the typed lookup in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvBulkOrderLink;

    @NonNull
    public final TextView tvCategory;

    @NonNull
    public final TextView tvColor;

    @NonNull
    public final TextView tvColorError;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvDetailDescription;

    @NonNull
    public final TextView tvDetailSubDescription;

    @NonNull
    public final TextView tvFrom;

    @NonNull
    public final TextView tvItemDescription;

    @NonNull
    public final TextView tvItemSubTitle;

    @NonNull
    public final TextView tvItemTitle;

    @NonNull
    public final TextView tvLblSizeChartNew;

    @NonNull
    public final TextView tvOfferPercentProductDetails;

    @NonNull
    public final TextView tvOfferPricedetail;

    @NonNull
    public final TextView tvPricedetail;

    @NonNull
    public final TextView tvRetry;

    @NonNull
    public final TextView tvSpecDescription;

    @NonNull
    public final TextView tvUseCodeString;

    /**
     * tvUseCodeString and tvUseCodeString1 are distinct views under distinct ids; the trailing 1
     * creates no link between them in this class. The same holds for txtTotalRatingFromReviews and
     * txtTotalRatingFromReviews1.
     */
    @NonNull
    public final TextView tvUseCodeString1;

    @NonNull
    public final TextView tvValidatePin;

    /**
     * The tvVariant fields form four numbered groups, each with a description, subtitle and title
     * view, all required and all independent of one another.
     */
    @NonNull
    public final TextView tvVariantDesc1;

    @NonNull
    public final TextView tvVariantDesc2;

    @NonNull
    public final TextView tvVariantDesc3;

    @NonNull
    public final TextView tvVariantDesc4;

    @NonNull
    public final TextView tvVariantSubTitle1;

    @NonNull
    public final TextView tvVariantSubTitle2;

    @NonNull
    public final TextView tvVariantSubTitle3;

    @NonNull
    public final TextView tvVariantSubTitle4;

    @NonNull
    public final TextView tvVariantTitle1;

    @NonNull
    public final TextView tvVariantTitle2;

    @NonNull
    public final TextView tvVariantTitle3;

    @NonNull
    public final TextView tvVariantTitle4;

    @NonNull
    public final TextView txtDropDownDialog;

    @NonNull
    public final TextView txtDropDownSelectedTitle;

    @NonNull
    public final TextView txtDropDownTitle;

    @NonNull
    public final TextView txtTotalRatingFromReviews;

    @NonNull
    public final TextView txtTotalRatingFromReviews1;

    @NonNull
    public final TextView txtUnitSold;

    @NonNull
    public final TextView txtViewAllReviews;

    /**
     * Typed as WrapContentHeightViewPager from com.dordetro.utils. bind requires the view under
     * ViewIds.vpBanners to be that class or a subclass.
     */
    @NonNull
    public final WrapContentHeightViewPager vpBanners;

    /**
     * Takes one argument per field, in field declaration order, and only stores them. It checks
     * nothing, so the non-null guarantee rests wholly on bind, its only caller here.
     */
    private ThemeDetailsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
                                @NonNull Button btnCreateNow, @NonNull RelativeLayout btnDropDownDialog,
                                @NonNull TextView btnProductStatus, @NonNull ConstraintLayout clCreateNow,
                                @NonNull EditText etValidatePin, @NonNull HeaderToolbarBinding header,
                                @NonNull CardView layoutAverageRating,
                                @NonNull LinearLayout layoutDropDownProduct,
                                @NonNull LinearLayout layoutEstimatedResult,
                                @NonNull LinearLayout layoutProductCouponCode,
                                @NonNull LinearLayout layoutProductUserReview, @NonNull CardView leftButton,
                                @NonNull LinearLayout llBestSellers, @NonNull LinearLayout llColors,
                                @NonNull LinearLayout llParent, @NonNull LinearLayout llShopTheDesign,
                                @NonNull LinearLayout mainLayoutContainer1,
                                @NonNull LinearLayout mainLayoutContainer2,
                                @NonNull LinearLayout mainLayoutContainer3,
                                @NonNull LinearLayout mainLayoutContainer4,
                                @NonNull IndicatorView pagerIndicator, @NonNull CardView rightButton,
                                @NonNull RecyclerView rvColors, @NonNull View rvColorsViewLine,
                                @NonNull RecyclerView rvEstimatedDeliveryDate,
                                @NonNull RecyclerView rvGenericProductDetail1,
                                @NonNull RecyclerView rvGenericProductDetail2,
                                @NonNull RecyclerView rvGenericProductDetail3,
                                @NonNull RecyclerView rvGenericProductDetail4,
                                @NonNull RecyclerView rvProductReviewDetails, @NonNull Toolbar toolbar,
                                @NonNull TextView tvBulkOrderLink, @NonNull TextView tvCategory,
                                @NonNull TextView tvColor, @NonNull TextView tvColorError,
                                @NonNull TextView tvDescription, @NonNull TextView tvDetailDescription,
                                @NonNull TextView tvDetailSubDescription, @NonNull TextView tvFrom,
                                @NonNull TextView tvItemDescription, @NonNull TextView tvItemSubTitle,
                                @NonNull TextView tvItemTitle, @NonNull TextView tvLblSizeChartNew,
                                @NonNull TextView tvOfferPercentProductDetails,
                                @NonNull TextView tvOfferPricedetail, @NonNull TextView tvPricedetail,
                                @NonNull TextView tvRetry, @NonNull TextView tvSpecDescription,
                                @NonNull TextView tvUseCodeString, @NonNull TextView tvUseCodeString1,
                                @NonNull TextView tvValidatePin, @NonNull TextView tvVariantDesc1,
                                @NonNull TextView tvVariantDesc2, @NonNull TextView tvVariantDesc3,
                                @NonNull TextView tvVariantDesc4, @NonNull TextView tvVariantSubTitle1,
                                @NonNull TextView tvVariantSubTitle2, @NonNull TextView tvVariantSubTitle3,
                                @NonNull TextView tvVariantSubTitle4, @NonNull TextView tvVariantTitle1,
                                @NonNull TextView tvVariantTitle2, @NonNull TextView tvVariantTitle3,
                                @NonNull TextView tvVariantTitle4, @NonNull TextView txtDropDownDialog,
                                @NonNull TextView txtDropDownSelectedTitle,
                                @NonNull TextView txtDropDownTitle,
                                @NonNull TextView txtTotalRatingFromReviews,
                                @NonNull TextView txtTotalRatingFromReviews1,
                                @NonNull TextView txtUnitSold, @NonNull TextView txtViewAllReviews,
                                @NonNull WrapContentHeightViewPager vpBanners) {
        // Each assignment copies a reference and the views stay in the tree, so a change made
        // through a field shows in the tree returned by getRoot.
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnCreateNow = btnCreateNow;
        this.btnDropDownDialog = btnDropDownDialog;
        this.btnProductStatus = btnProductStatus;
        this.clCreateNow = clCreateNow;
        this.etValidatePin = etValidatePin;
        // Stores the nested binding built in bind, not the raw header view, which this class never
        // keeps.
        this.header = header;
        this.layoutAverageRating = layoutAverageRating;
        this.layoutDropDownProduct = layoutDropDownProduct;
        this.layoutEstimatedResult = layoutEstimatedResult;
        this.layoutProductCouponCode = layoutProductCouponCode;
        this.layoutProductUserReview = layoutProductUserReview;
        this.leftButton = leftButton;
        this.llBestSellers = llBestSellers;
        this.llColors = llColors;
        this.llParent = llParent;
        this.llShopTheDesign = llShopTheDesign;
        this.mainLayoutContainer1 = mainLayoutContainer1;
        this.mainLayoutContainer2 = mainLayoutContainer2;
        this.mainLayoutContainer3 = mainLayoutContainer3;
        this.mainLayoutContainer4 = mainLayoutContainer4;
        this.pagerIndicator = pagerIndicator;
        this.rightButton = rightButton;
        this.rvColors = rvColors;
        this.rvColorsViewLine = rvColorsViewLine;
        this.rvEstimatedDeliveryDate = rvEstimatedDeliveryDate;
        this.rvGenericProductDetail1 = rvGenericProductDetail1;
        this.rvGenericProductDetail2 = rvGenericProductDetail2;
        this.rvGenericProductDetail3 = rvGenericProductDetail3;
        this.rvGenericProductDetail4 = rvGenericProductDetail4;
        this.rvProductReviewDetails = rvProductReviewDetails;
        this.toolbar = toolbar;
        this.tvBulkOrderLink = tvBulkOrderLink;
        this.tvCategory = tvCategory;
        this.tvColor = tvColor;
        this.tvColorError = tvColorError;
        this.tvDescription = tvDescription;
        this.tvDetailDescription = tvDetailDescription;
        this.tvDetailSubDescription = tvDetailSubDescription;
        this.tvFrom = tvFrom;
        this.tvItemDescription = tvItemDescription;
        this.tvItemSubTitle = tvItemSubTitle;
        this.tvItemTitle = tvItemTitle;
        this.tvLblSizeChartNew = tvLblSizeChartNew;
        this.tvOfferPercentProductDetails = tvOfferPercentProductDetails;
        this.tvOfferPricedetail = tvOfferPricedetail;
        this.tvPricedetail = tvPricedetail;
        this.tvRetry = tvRetry;
        this.tvSpecDescription = tvSpecDescription;
        this.tvUseCodeString = tvUseCodeString;
        this.tvUseCodeString1 = tvUseCodeString1;
        this.tvValidatePin = tvValidatePin;
        this.tvVariantDesc1 = tvVariantDesc1;
        this.tvVariantDesc2 = tvVariantDesc2;
        this.tvVariantDesc3 = tvVariantDesc3;
        this.tvVariantDesc4 = tvVariantDesc4;
        this.tvVariantSubTitle1 = tvVariantSubTitle1;
        this.tvVariantSubTitle2 = tvVariantSubTitle2;
        this.tvVariantSubTitle3 = tvVariantSubTitle3;
        this.tvVariantSubTitle4 = tvVariantSubTitle4;
        this.tvVariantTitle1 = tvVariantTitle1;
        this.tvVariantTitle2 = tvVariantTitle2;
        this.tvVariantTitle3 = tvVariantTitle3;
        this.tvVariantTitle4 = tvVariantTitle4;
        this.txtDropDownDialog = txtDropDownDialog;
        this.txtDropDownSelectedTitle = txtDropDownSelectedTitle;
        this.txtDropDownTitle = txtDropDownTitle;
        this.txtTotalRatingFromReviews = txtTotalRatingFromReviews;
        this.txtTotalRatingFromReviews1 = txtTotalRatingFromReviews1;
        this.txtUnitSold = txtUnitSold;
        this.txtViewAllReviews = txtViewAllReviews;
        // All fields are final, so a binding cannot be pointed at another tree. Binding a new tree
        // means calling bind again and replacing the whole object.
        this.vpBanners = vpBanners;
    }

    /**
     * Implements ViewBinding.getRoot with the narrower LinearLayout return type, which Java's
     * covariant returns allow, so callers that need LinearLayout methods need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new tree from Layout.fragment_theme_details on every call and binds it. A layout
     * lacking any required id makes this throw from bind instead of returning. When attachToParent
     * is true, parent must be non-null, because it is dereferenced to add the root.
     */
    @NonNull
    public static ThemeDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed so the inflater can derive layout params for the root from it, while
        // false stops the inflater from attaching. Attaching, when wanted, is done by hand just
        // below. With a null parent the root gets no params from a parent here.
        View root = inflater.inflate(Layout.fragment_theme_details, parent, false);
        if (attachToParent) {
            // addView appends the root as the parent's last child. This happens before bind runs,
            // so if bind then throws, the root stays attached to parent.
            parent.addView(root);
        }
        // bind receives the fresh root, so its lookups run only on the tree just inflated.
        return bind(root);
    }

    /**
     * Builds a binding from an existing tree. Every child lookup runs before the root is cast to
     * LinearLayout. A missing child is therefore reported first, and a root of another class fails
     * with ClassCastException only after all children were found.
     */
    @NonNull
    public static ThemeDetailsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        // A labeled block used as a forward jump: break missingId skips the remaining lookups and
        // the return, landing on the error code after the block. That break is the only way to get
        // past the block's end, since the last statement inside it returns.
        missingId: {
            // id is reassigned before each lookup, so at a break it still holds the id that just
            // failed. The error path depends on this assignment coming before the lookup, not
            // after it.
            id = ViewIds.appBarLayout;
            // findChildViewById searches below rootView and returns null when nothing there has
            // the id. Its generic result takes the declared variable type, so a view of the wrong
            // class throws ClassCastException here rather than yielding null, and that exception
            // escapes bind in place of the NullPointerException below.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.btnCreateNow;
            Button btnCreateNow = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateNow == null) {
                break missingId;
            }

            id = ViewIds.btnDropDownDialog;
            RelativeLayout btnDropDownDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnDropDownDialog == null) {
                break missingId;
            }

            id = ViewIds.btnProductStatus;
            TextView btnProductStatus = ViewBindings.findChildViewById(rootView, id);
            if (btnProductStatus == null) {
                break missingId;
            }

            id = ViewIds.clCreateNow;
            ConstraintLayout clCreateNow = ViewBindings.findChildViewById(rootView, id);
            if (clCreateNow == null) {
                break missingId;
            }

            id = ViewIds.etValidatePin;
            EditText etValidatePin = ViewBindings.findChildViewById(rootView, id);
            if (etValidatePin == null) {
                break missingId;
            }

            id = ViewIds.header;
            // Fetched as plain View because this class does not store the header view; it only
            // wraps it in a binding of its own.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // HeaderToolbarBinding.bind runs on the header subtree before the remaining ids are
            // tried, so anything it throws surfaces before those later lookups happen.
            HeaderToolbarBinding bindingHeader = HeaderToolbarBinding.bind(header);

            // Lookups resume against the outer rootView. bindingHeader is the only thing kept from
            // the header step.
            id = ViewIds.layoutAverageRating;
            CardView layoutAverageRating = ViewBindings.findChildViewById(rootView, id);
            if (layoutAverageRating == null) {
                break missingId;
            }

            id = ViewIds.layoutDropDownProduct;
            LinearLayout layoutDropDownProduct = ViewBindings.findChildViewById(rootView, id);
            if (layoutDropDownProduct == null) {
                break missingId;
            }

            id = ViewIds.layoutEstimatedResult;
            LinearLayout layoutEstimatedResult = ViewBindings.findChildViewById(rootView, id);
            if (layoutEstimatedResult == null) {
                break missingId;
            }

            id = ViewIds.layoutProductCouponCode;
            LinearLayout layoutProductCouponCode = ViewBindings.findChildViewById(rootView, id);
            if (layoutProductCouponCode == null) {
                break missingId;
            }

            id = ViewIds.layoutProductUserReview;
            LinearLayout layoutProductUserReview = ViewBindings.findChildViewById(rootView, id);
            if (layoutProductUserReview == null) {
                break missingId;
            }

            id = ViewIds.leftButton;
            CardView leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = ViewIds.llBestSellers;
            LinearLayout llBestSellers = ViewBindings.findChildViewById(rootView, id);
            if (llBestSellers == null) {
                break missingId;
            }

            id = ViewIds.llColors;
            LinearLayout llColors = ViewBindings.findChildViewById(rootView, id);
            if (llColors == null) {
                break missingId;
            }

            id = ViewIds.llParent;
            LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
            if (llParent == null) {
                break missingId;
            }

            id = ViewIds.llShopTheDesign;
            LinearLayout llShopTheDesign = ViewBindings.findChildViewById(rootView, id);
            if (llShopTheDesign == null) {
                break missingId;
            }

            id = ViewIds.mainLayoutContainer1;
            LinearLayout mainLayoutContainer1 = ViewBindings.findChildViewById(rootView, id);
            if (mainLayoutContainer1 == null) {
                break missingId;
            }

            id = ViewIds.mainLayoutContainer2;
            LinearLayout mainLayoutContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (mainLayoutContainer2 == null) {
                break missingId;
            }

            id = ViewIds.mainLayoutContainer3;
            LinearLayout mainLayoutContainer3 = ViewBindings.findChildViewById(rootView, id);
            if (mainLayoutContainer3 == null) {
                break missingId;
            }

            id = ViewIds.mainLayoutContainer4;
            LinearLayout mainLayoutContainer4 = ViewBindings.findChildViewById(rootView, id);
            if (mainLayoutContainer4 == null) {
                break missingId;
            }

            id = ViewIds.pagerIndicator;
            IndicatorView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pagerIndicator == null) {
                break missingId;
            }

            id = ViewIds.rightButton;
            CardView rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = ViewIds.rvColors;
            RecyclerView rvColors = ViewBindings.findChildViewById(rootView, id);
            if (rvColors == null) {
                break missingId;
            }

            // Requested as View, so this lookup can fail only through absence, never through
            // class.
            id = ViewIds.rvColorsViewLine;
            View rvColorsViewLine = ViewBindings.findChildViewById(rootView, id);
            if (rvColorsViewLine == null) {
                break missingId;
            }

            id = ViewIds.rvEstimatedDeliveryDate;
            RecyclerView rvEstimatedDeliveryDate = ViewBindings.findChildViewById(rootView, id);
            if (rvEstimatedDeliveryDate == null) {
                break missingId;
            }

            id = ViewIds.rvGenericProductDetail1;
            RecyclerView rvGenericProductDetail1 = ViewBindings.findChildViewById(rootView, id);
            if (rvGenericProductDetail1 == null) {
                break missingId;
            }

            id = ViewIds.rvGenericProductDetail2;
            RecyclerView rvGenericProductDetail2 = ViewBindings.findChildViewById(rootView, id);
            if (rvGenericProductDetail2 == null) {
                break missingId;
            }

            id = ViewIds.rvGenericProductDetail3;
            RecyclerView rvGenericProductDetail3 = ViewBindings.findChildViewById(rootView, id);
            if (rvGenericProductDetail3 == null) {
                break missingId;
            }

            id = ViewIds.rvGenericProductDetail4;
            RecyclerView rvGenericProductDetail4 = ViewBindings.findChildViewById(rootView, id);
            if (rvGenericProductDetail4 == null) {
                break missingId;
            }

            id = ViewIds.rvProductReviewDetails;
            RecyclerView rvProductReviewDetails = ViewBindings.findChildViewById(rootView, id);
            if (rvProductReviewDetails == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.tvBulkOrderLink;
            TextView tvBulkOrderLink = ViewBindings.findChildViewById(rootView, id);
            if (tvBulkOrderLink == null) {
                break missingId;
            }

            id = ViewIds.tvCategory;
            TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }

            // Worked case: if tvColor and tvRetry are both absent, every lookup through tvCategory
            // succeeds, id becomes ViewIds.tvColor, this lookup returns null and control leaves
            // the block. The message names only tvColor, and tvRetry is never tried.
            id = ViewIds.tvColor;
            TextView tvColor = ViewBindings.findChildViewById(rootView, id);
            if (tvColor == null) {
                break missingId;
            }

            id = ViewIds.tvColorError;
            TextView tvColorError = ViewBindings.findChildViewById(rootView, id);
            if (tvColorError == null) {
                break missingId;
            }

            id = ViewIds.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = ViewIds.tvDetailDescription;
            TextView tvDetailDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailDescription == null) {
                break missingId;
            }

            id = ViewIds.tvDetailSubDescription;
            TextView tvDetailSubDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailSubDescription == null) {
                break missingId;
            }

            id = ViewIds.tvFrom;
            TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
            if (tvFrom == null) {
                break missingId;
            }

            id = ViewIds.tvItemDescription;
            TextView tvItemDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvItemDescription == null) {
                break missingId;
            }

            id = ViewIds.tvItemSubTitle;
            TextView tvItemSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemSubTitle == null) {
                break missingId;
            }

            id = ViewIds.tvItemTitle;
            TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemTitle == null) {
                break missingId;
            }

            id = ViewIds.tvLblSizeChartNew;
            TextView tvLblSizeChartNew = ViewBindings.findChildViewById(rootView, id);
            if (tvLblSizeChartNew == null) {
                break missingId;
            }

            id = ViewIds.tvOfferPercentProductDetails;
            TextView tvOfferPercentProductDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvOfferPercentProductDetails == null) {
                break missingId;
            }

            id = ViewIds.tvOfferPricedetail;
            TextView tvOfferPricedetail = ViewBindings.findChildViewById(rootView, id);
            if (tvOfferPricedetail == null) {
                break missingId;
            }

            id = ViewIds.tvPricedetail;
            TextView tvPricedetail = ViewBindings.findChildViewById(rootView, id);
            if (tvPricedetail == null) {
                break missingId;
            }

            id = ViewIds.tvRetry;
            TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry == null) {
                break missingId;
            }

            id = ViewIds.tvSpecDescription;
            TextView tvSpecDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecDescription == null) {
                break missingId;
            }

            id = ViewIds.tvUseCodeString;
            TextView tvUseCodeString = ViewBindings.findChildViewById(rootView, id);
            if (tvUseCodeString == null) {
                break missingId;
            }

            id = ViewIds.tvUseCodeString1;
            TextView tvUseCodeString1 = ViewBindings.findChildViewById(rootView, id);
            if (tvUseCodeString1 == null) {
                break missingId;
            }

            id = ViewIds.tvValidatePin;
            TextView tvValidatePin = ViewBindings.findChildViewById(rootView, id);
            if (tvValidatePin == null) {
                break missingId;
            }

            // The variant views are looked up as descriptions 1 to 4, then subtitles 1 to 4, then
            // titles 1 to 4. With several missing, a missing tvVariantDesc4 is reported ahead of a
            // missing tvVariantTitle1.
            id = ViewIds.tvVariantDesc1;
            TextView tvVariantDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvVariantDesc1 == null) {
                break missingId;
            }

            id = ViewIds.tvVariantDesc2;
            TextView tvVariantDesc2 = ViewBindings.findChildViewById(rootView, id);
            if (tvVariantDesc2 == null) {
                break missingId;
            }

            id = ViewIds.tvVariantDesc3;
            TextView tvVariantDesc3 = ViewBindings.findChildViewById(rootView, id);
            if (tvVariantDesc3 == null) {
                break missingId;
            }

            id = ViewIds.tvVariantDesc4;
            TextView tvVariantDesc4 = ViewBindings.findChildViewById(rootView, id);
            if (tvVariantDesc4 == null) {
                break missingId;
            }

            id = ViewIds.tvVariantSubTitle1;
            TextView tvVariantSubTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvVariantSubTitle1 == null) {
                break missingId;
            }

            id = ViewIds.tvVariantSubTitle2;
            TextView tvVariantSubTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvVariantSubTitle2 == null) {
                break missingId;
            }

            id = ViewIds.tvVariantSubTitle3;
            TextView tvVariantSubTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (tvVariantSubTitle3 == null) {
                break missingId;
            }

            id = ViewIds.tvVariantSubTitle4;
            TextView tvVariantSubTitle4 = ViewBindings.findChildViewById(rootView, id);
            if (tvVariantSubTitle4 == null) {
                break missingId;
            }

            id = ViewIds.tvVariantTitle1;
            TextView tvVariantTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvVariantTitle1 == null) {
                break missingId;
            }

            id = ViewIds.tvVariantTitle2;
            TextView tvVariantTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvVariantTitle2 == null) {
                break missingId;
            }

            id = ViewIds.tvVariantTitle3;
            TextView tvVariantTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (tvVariantTitle3 == null) {
                break missingId;
            }

            id = ViewIds.tvVariantTitle4;
            TextView tvVariantTitle4 = ViewBindings.findChildViewById(rootView, id);
            if (tvVariantTitle4 == null) {
                break missingId;
            }

            id = ViewIds.txtDropDownDialog;
            TextView txtDropDownDialog = ViewBindings.findChildViewById(rootView, id);
            if (txtDropDownDialog == null) {
                break missingId;
            }

            id = ViewIds.txtDropDownSelectedTitle;
            TextView txtDropDownSelectedTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtDropDownSelectedTitle == null) {
                break missingId;
            }

            id = ViewIds.txtDropDownTitle;
            TextView txtDropDownTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtDropDownTitle == null) {
                break missingId;
            }

            id = ViewIds.txtTotalRatingFromReviews;
            TextView txtTotalRatingFromReviews = ViewBindings.findChildViewById(rootView, id);
            if (txtTotalRatingFromReviews == null) {
                break missingId;
            }

            id = ViewIds.txtTotalRatingFromReviews1;
            TextView txtTotalRatingFromReviews1 = ViewBindings.findChildViewById(rootView, id);
            if (txtTotalRatingFromReviews1 == null) {
                break missingId;
            }

            id = ViewIds.txtUnitSold;
            TextView txtUnitSold = ViewBindings.findChildViewById(rootView, id);
            if (txtUnitSold == null) {
                break missingId;
            }

            id = ViewIds.txtViewAllReviews;
            TextView txtViewAllReviews = ViewBindings.findChildViewById(rootView, id);
            if (txtViewAllReviews == null) {
                break missingId;
            }

            // vpBanners is the last lookup, so reaching the return below means every required id,
            // the header included, was found.
            id = ViewIds.vpBanners;
            WrapContentHeightViewPager vpBanners = ViewBindings.findChildViewById(rootView, id);
            if (vpBanners == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root throws
            // ClassCastException here even though all children were found. Arguments follow the
            // constructor's parameter order, with bindingHeader in the header slot in place of the
            // raw view.
            return new ThemeDetailsBinding((LinearLayout) rootView, appBarLayout, btnCreateNow,
                                           btnDropDownDialog, btnProductStatus, clCreateNow,
                                           etValidatePin, bindingHeader, layoutAverageRating,
                                           layoutDropDownProduct, layoutEstimatedResult,
                                           layoutProductCouponCode, layoutProductUserReview, leftButton,
                                           llBestSellers, llColors, llParent, llShopTheDesign,
                                           mainLayoutContainer1, mainLayoutContainer2,
                                           mainLayoutContainer3, mainLayoutContainer4, pagerIndicator,
                                           rightButton, rvColors, rvColorsViewLine,
                                           rvEstimatedDeliveryDate, rvGenericProductDetail1,
                                           rvGenericProductDetail2, rvGenericProductDetail3,
                                           rvGenericProductDetail4, rvProductReviewDetails, toolbar,
                                           tvBulkOrderLink, tvCategory, tvColor, tvColorError,
                                           tvDescription, tvDetailDescription, tvDetailSubDescription,
                                           tvFrom, tvItemDescription, tvItemSubTitle, tvItemTitle,
                                           tvLblSizeChartNew, tvOfferPercentProductDetails,
                                           tvOfferPricedetail, tvPricedetail, tvRetry, tvSpecDescription,
                                           tvUseCodeString, tvUseCodeString1, tvValidatePin,
                                           tvVariantDesc1, tvVariantDesc2, tvVariantDesc3,
                                           tvVariantDesc4, tvVariantSubTitle1, tvVariantSubTitle2,
                                           tvVariantSubTitle3, tvVariantSubTitle4, tvVariantTitle1,
                                           tvVariantTitle2, tvVariantTitle3, tvVariantTitle4,
                                           txtDropDownDialog, txtDropDownSelectedTitle, txtDropDownTitle,
                                           txtTotalRatingFromReviews, txtTotalRatingFromReviews1,
                                           txtUnitSold, txtViewAllReviews, vpBanners);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name, so the message names the view instead of a bare integer. If the
        // id has no resource entry, getResourceName throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns null: callers get either a complete binding or this exception, with
        // the resource name appended to the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
