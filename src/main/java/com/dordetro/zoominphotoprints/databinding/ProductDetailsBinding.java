/*
 * Gathers the views of the fragment_product_details layout into one object, with a typed final
 * field for each, so callers reach them without their own lookups. inflate builds the view tree
 * from that layout, optionally adds it to a parent, and passes the root to bind. bind can also be
 * called directly on an already inflated root. bind looks up each child by its ViewIds constant in
 * a fixed order and, only when every lookup has succeeded, passes them in order to the private
 * constructor, which stores them. A failed lookup ends in a NullPointerException that carries the
 * resource name of the ID that was not found, and no instance is returned.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zhpan.indicator.IndicatorView;
import com.dordetro.utils.WrapContentHeightViewPager;

/**
 * Implements ViewBinding so that generic code can ask any binding for its root through getRoot.
 * Because the constructor is private, every instance comes from bind, directly or through inflate,
 * and so has passed all of bind's checks.
 */
public final class ProductDetailsBinding implements ViewBinding {

    /**
     * The layout root, kept private and reached only through getRoot. bind fills it by casting the
     * view it was given to LinearLayout, so a root of any other class fails with
     * ClassCastException, and only after every child lookup has already succeeded.
     */
    private final LinearLayout rootLayout;

    /**
     * Filled from ViewIds.appBarLayout by the first lookup in bind, so a missing app bar is
     * reported ahead of any other missing view, even when several are absent at once.
     */
    public final AppBarLayout appBarLayout;

    /**
     * Second lookup, from ViewIds.btnCreateNow. findChildViewById takes its return type from this
     * declared type, so a view of another class at that ID throws ClassCastException inside bind
     * rather than producing the missing-view error.
     */
    public final Button btnCreateNow;

    /**
     * Declared as a TextView despite its btn prefix, and filled by the third lookup from
     * ViewIds.btnProductStatus. Any TextView subclass at that ID passes the assignment, Button
     * included, because Button extends TextView.
     */
    public final TextView btnProductStatus;

    /**
     * Fourth lookup, from ViewIds.clCreateNow. It is the only ConstraintLayout field, so the
     * layout must declare that ID on a ConstraintLayout or a subclass of it.
     */
    public final ConstraintLayout clCreateNow;

    /**
     * Fifth lookup, from ViewIds.ctvLandscape. This and ctvPortrait are separate CheckedTextView
     * fields, and nothing in this class links their checked states, so any coupling between the
     * two must come from the code that uses the binding.
     */
    public final CheckedTextView ctvLandscape;

    /**
     * Sixth lookup, from ViewIds.ctvPortrait, made right after ctvLandscape. If both views are
     * absent, the error names ctvLandscape alone, because the lookups stop at the first null.
     */
    public final CheckedTextView ctvPortrait;

    /**
     * The only EditText field, filled by the seventh lookup from ViewIds.etValidatePin. It is
     * distinct from the TextView tvValidatePin, which is looked up much later, at step 63.
     */
    public final EditText etValidatePin;

    /**
     * A nested binding, not a view. bind finds the view at ViewIds.header and wraps it with
     * HeaderToolbarBinding.bind, so the header's own children are reached through this object
     * rather than through fields of this class.
     */
    public final HeaderToolbarBinding header;

    /**
     * Ninth lookup, from ViewIds.layoutAverageRating. It is one of three CardView fields, with
     * leftButton and rightButton, and all three must be CardView or a subclass in the layout.
     */
    public final CardView layoutAverageRating;

    /**
     * Tenth lookup, from ViewIds.layoutEstimatedResult, held as a LinearLayout. Like every field
     * here it is required, so removing it from the layout makes bind throw unless this class and
     * bind are changed together.
     */
    public final LinearLayout layoutEstimatedResult;

    /**
     * Eleventh lookup, from ViewIds.layoutProductCouponCode, held as a LinearLayout and stored in
     * the same position in the constructor's parameter list.
     */
    public final LinearLayout layoutProductCouponCode;

    /**
     * Twelfth lookup, from ViewIds.layoutProductUserReview, and the last of the four
     * layout-prefixed fields in lookup order.
     */
    public final LinearLayout layoutProductUserReview;

    /**
     * Thirteenth lookup, from ViewIds.leftButton. It is held as a CardView rather than a Button,
     * so the layout must use a CardView there despite the name.
     */
    public final CardView leftButton;

    /**
     * Fourteenth lookup, from ViewIds.llColors. It starts a run of six ll-prefixed LinearLayout
     * lookups, Colors, Finish, Orientation, Parent, SizeAndPages and Types, which are made one
     * after another before llRelatedVariants.
     */
    public final LinearLayout llColors;

    /**
     * Fifteenth lookup, from ViewIds.llFinish, held as a LinearLayout like the other ll-prefixed
     * fields.
     */
    public final LinearLayout llFinish;

    /**
     * Sixteenth lookup, from ViewIds.llOrientation. It holds the same LinearLayout type as its
     * neighbours in the run.
     */
    public final LinearLayout llOrientation;

    /**
     * Seventeenth lookup, from ViewIds.llParent. Despite the name it is not the binding's root:
     * findChildViewById only searches below the root, and the root is passed to the constructor
     * separately as rootLayout.
     */
    public final LinearLayout llParent;

    /**
     * Eighteenth lookup, from ViewIds.llSizeAndPages. The RecyclerView counterpart is spelled
     * rvSizesAndPages, which matters when searching for the related views.
     */
    public final LinearLayout llSizeAndPages;

    /**
     * Nineteenth lookup, from ViewIds.llTypes, and the last of the run of six ll-prefixed lookups.
     */
    public final LinearLayout llTypes;

    /**
     * Filled by the twentieth lookup from ViewIds.llrelated_variants, whose spelling differs from
     * the field name. Renaming the field does not change which view is found. Renaming the ID
     * constant means editing bind.
     */
    public final LinearLayout llRelatedVariants;

    /**
     * mainLayoutContainer1 to 4 are looked up in numeric order as steps 21 to 24, each from the
     * ViewIds constant with the same name. Nothing in this class ties container n to the tvVariant
     * or rvGenericProductDetail fields that carry the same number.
     */
    public final LinearLayout mainLayoutContainer1;

    /**
     * Step 22, from ViewIds.mainLayoutContainer2. If container 1 is missing this lookup never
     * runs, and the error names container 1.
     */
    public final LinearLayout mainLayoutContainer2;

    /**
     * Step 23, from ViewIds.mainLayoutContainer3, stored as a LinearLayout like the others in its
     * group.
     */
    public final LinearLayout mainLayoutContainer3;

    /**
     * Step 24, from ViewIds.mainLayoutContainer4, the last of the numbered container group.
     */
    public final LinearLayout mainLayoutContainer4;

    /**
     * Step 25, from ViewIds.pagerIndicator, typed as the library's IndicatorView. The binding only
     * stores it and does not attach it to bannerPager or to anything else.
     */
    public final IndicatorView pagerIndicator;

    /**
     * Step 26, from ViewIds.rightButton. It is a CardView like leftButton and, like it, is
     * declared a CardView rather than a Button.
     */
    public final CardView rightButton;

    /**
     * Step 27, from ViewIds.rvColors, and the first of eleven RecyclerView fields. The binding
     * only finds these views and sets no adapter or layout manager on any of them.
     */
    public final RecyclerView rvColors;

    /**
     * Step 28, from ViewIds.rvEstimatedDeliveryDate, held as a RecyclerView.
     */
    public final RecyclerView rvEstimatedDeliveryDate;

    /**
     * Step 29, from ViewIds.rvFinishing, stored without any further setup, like the other
     * RecyclerView fields.
     */
    public final RecyclerView rvFinishing;

    /**
     * rvGenericProductDetail1 to 4 are steps 30 to 33, each from the ViewIds constant with the
     * same name and looked up in numeric order.
     */
    public final RecyclerView rvGenericProductDetail1;

    /**
     * Step 31, from ViewIds.rvGenericProductDetail2.
     */
    public final RecyclerView rvGenericProductDetail2;

    /**
     * Step 32, from ViewIds.rvGenericProductDetail3.
     */
    public final RecyclerView rvGenericProductDetail3;

    /**
     * Step 33, from ViewIds.rvGenericProductDetail4, the last of the numbered RecyclerView group.
     */
    public final RecyclerView rvGenericProductDetail4;

    /**
     * Step 34, from ViewIds.rvProductReviewDetails, held as a RecyclerView.
     */
    public final RecyclerView rvProductReviewDetails;

    /**
     * Step 35, from ViewIds.rvSizesAndPages. Note the plural Sizes, while llSizeAndPages and
     * tvSizeAndPages use Size.
     */
    public final RecyclerView rvSizesAndPages;

    /**
     * Step 36, from ViewIds.rvTypes, the RecyclerView matching llTypes and tvTypes by name.
     */
    public final RecyclerView rvTypes;

    /**
     * Step 37, from ViewIds.rvrelated_variants. As with llRelatedVariants, the constant's spelling
     * and the field name differ, and bind uses the constant.
     */
    public final RecyclerView rvRelatedVariants;

    /**
     * Step 38, from ViewIds.toolbar. The type is the androidx appcompat Toolbar named in the
     * imports, not android.widget.Toolbar, so a platform Toolbar at that ID would fail the cast in
     * bind.
     */
    public final Toolbar toolbar;

    /**
     * Step 39, from ViewIds.tvBulkOrderLink. It is the first of the long run of TextView lookups,
     * which make up most of bind's steps.
     */
    public final TextView tvBulkOrderLink;

    /**
     * Step 40, from ViewIds.tvCategory, held as a TextView.
     */
    public final TextView tvCategory;

    /**
     * Step 41, from ViewIds.tvColor. It is looked up immediately before its paired tvColorError.
     */
    public final TextView tvColor;

    /**
     * Step 42, from ViewIds.tvColorError. It is required like every other field, so a layout
     * without it fails bind here even when tvColor is present.
     */
    public final TextView tvColorError;

    /**
     * Step 43, from ViewIds.tvDescription. It is a separate view from tvItemDescription and
     * tvSpecDescription, each with its own ID and lookup.
     */
    public final TextView tvDescription;

    /**
     * Step 44, from ViewIds.tvFinish, looked up right before tvFinishError.
     */
    public final TextView tvFinish;

    /**
     * Step 45, from ViewIds.tvFinishError, the second half of the Finish pair.
     */
    public final TextView tvFinishError;

    /**
     * Step 46, from ViewIds.tvFrom, held as a TextView.
     */
    public final TextView tvFrom;

    /**
     * Step 47, from ViewIds.tvItemDescription. It is looked up just before tvItemTitle, the
     * reverse of the usual title-then-description order, because lookups follow alphabetical field
     * order here.
     */
    public final TextView tvItemDescription;

    /**
     * Step 48, from ViewIds.tvItemTitle, held as a TextView.
     */
    public final TextView tvItemTitle;

    /**
     * Step 49, from ViewIds.tvLblSizeChart. It and tvLblSizeChartNew are both required, so the
     * layout must keep both IDs even if only one is used.
     */
    public final TextView tvLblSizeChart;

    /**
     * Step 50, from ViewIds.tvLblSizeChartNew, looked up directly after tvLblSizeChart.
     */
    public final TextView tvLblSizeChartNew;

    /**
     * Step 51, from ViewIds.tvOfferPercentProductDetails, held as a TextView.
     */
    public final TextView tvOfferPercentProductDetails;

    /**
     * Step 52, from ViewIds.tvOfferPricedetail, with a lower-case d, while the field uses an
     * upper-case D. bind uses the constant, so any change to the ID name must be made there.
     */
    public final TextView tvOfferPriceDetail;

    /**
     * Step 53, from ViewIds.tvOrientation, held as a TextView.
     */
    public final TextView tvOrientation;

    /**
     * Step 54, from ViewIds.tvPricedetail, which also differs in case from the field name. It is a
     * separate view from tvOfferPriceDetail.
     */
    public final TextView tvPriceDetail;

    /**
     * Step 55, from ViewIds.tvRetry, held as a TextView like the other tv fields.
     */
    public final TextView tvRetry;

    /**
     * Step 56, from ViewIds.tvSizeAndPages, looked up right before its Error counterpart.
     */
    public final TextView tvSizeAndPages;

    /**
     * Step 57, from ViewIds.tvSizeAndPagesError, the second half of that pair.
     */
    public final TextView tvSizeAndPagesError;

    /**
     * Step 58, from ViewIds.tvSpecDescription, the third description-named TextView in the
     * binding.
     */
    public final TextView tvSpecDescription;

    /**
     * Step 59, from ViewIds.tvTypes, looked up right before tvTypesError.
     */
    public final TextView tvTypes;

    /**
     * Step 60, from ViewIds.tvTypesError, the second half of the Types pair.
     */
    public final TextView tvTypesError;

    /**
     * Step 61, from ViewIds.tvUseCodeString. It and tvUseCodeString1 are distinct views with
     * distinct IDs.
     */
    public final TextView tvUseCodeString;

    /**
     * Step 62, from ViewIds.tvUseCodeString1, looked up immediately after tvUseCodeString.
     */
    public final TextView tvUseCodeString1;

    /**
     * Step 63, from ViewIds.tvValidatePin. It is a TextView, while the EditText of the same stem
     * is etValidatePin, found at step 7.
     */
    public final TextView tvValidatePin;

    /**
     * tvVariantDesc1 to 4 are steps 64 to 67. bind finds all four Desc views first, then the four
     * SubTitle views, then the four Title views, rather than going variant by variant.
     */
    public final TextView tvVariantDesc1;

    /**
     * Step 65, from ViewIds.tvVariantDesc2.
     */
    public final TextView tvVariantDesc2;

    /**
     * Step 66, from ViewIds.tvVariantDesc3.
     */
    public final TextView tvVariantDesc3;

    /**
     * Step 67, from ViewIds.tvVariantDesc4, the last Desc lookup before the SubTitle group starts.
     */
    public final TextView tvVariantDesc4;

    /**
     * tvVariantSubTitle1 to 4 are steps 68 to 71, each from the ViewIds constant with the same
     * name.
     */
    public final TextView tvVariantSubTitle1;

    /**
     * Step 69, from ViewIds.tvVariantSubTitle2.
     */
    public final TextView tvVariantSubTitle2;

    /**
     * Step 70, from ViewIds.tvVariantSubTitle3.
     */
    public final TextView tvVariantSubTitle3;

    /**
     * Step 71, from ViewIds.tvVariantSubTitle4.
     */
    public final TextView tvVariantSubTitle4;

    /**
     * tvVariantTitle1 to 4 are steps 72 to 75. So for variant 1 the description is found eight
     * steps before its title.
     */
    public final TextView tvVariantTitle1;

    /**
     * Step 73, from ViewIds.tvVariantTitle2.
     */
    public final TextView tvVariantTitle2;

    /**
     * Step 74, from ViewIds.tvVariantTitle3.
     */
    public final TextView tvVariantTitle3;

    /**
     * Step 75, from ViewIds.tvVariantTitle4, the last of the numbered variant views.
     */
    public final TextView tvVariantTitle4;

    /**
     * Step 76, from ViewIds.tvrelated_variants, whose spelling differs from the field name just as
     * with llRelatedVariants and rvRelatedVariants.
     */
    public final TextView tvRelatedVariants;

    /**
     * Step 77, from ViewIds.tvrelated_variantsError, looked up right after tvRelatedVariants.
     */
    public final TextView tvRelatedVariantsError;

    /**
     * Step 78, from ViewIds.txtTotalRatingFromReviews. The last four TextView fields use a txt
     * prefix instead of tv but are bound the same way.
     */
    public final TextView txtTotalRatingFromReviews;

    /**
     * Step 79, from ViewIds.txtTotalRatingFromReviews1, a separate view from the unnumbered one.
     */
    public final TextView txtTotalRatingFromReviews1;

    /**
     * Step 80, from ViewIds.txtUnitSold, held as a TextView.
     */
    public final TextView txtUnitSold;

    /**
     * Step 81, from ViewIds.txtViewAllReviews, the last TextView lookup in bind.
     */
    public final TextView txtViewAllReviews;

    /**
     * Filled by the final lookup, from ViewIds.vpBanners, not from an ID named bannerPager. Its
     * declared type is the WrapContentHeightViewPager class from com.dordetro.utils, so the layout
     * must use that class or a subclass at that ID.
     */
    public final WrapContentHeightViewPager bannerPager;

    /**
     * Private, so bind is the only caller, and every view argument it receives was checked for
     * null just before. The parameters are positional and many share the TextView type, so
     * swapping two arguments here or in bind's call still compiles but silently binds the wrong
     * views.
     */
    private ProductDetailsBinding(LinearLayout rootView,
            AppBarLayout appBarLayout, Button btnCreateNow,
            TextView btnProductStatus,
            ConstraintLayout clCreateNow,
            CheckedTextView ctvLandscape,
            CheckedTextView ctvPortrait, EditText etValidatePin,
            HeaderToolbarBinding header,
            CardView layoutAverageRating, LinearLayout layoutEstimatedResult, LinearLayout layoutProductCouponCode,
            LinearLayout layoutProductUserReview, CardView leftButton,
            LinearLayout llColors, LinearLayout llFinish,
            LinearLayout llOrientation, LinearLayout llParent,
            LinearLayout llSizeAndPages, LinearLayout llTypes,
            LinearLayout llRelatedVariants, LinearLayout mainLayoutContainer1,
            LinearLayout mainLayoutContainer2, LinearLayout mainLayoutContainer3, LinearLayout mainLayoutContainer4,
            IndicatorView pagerIndicator,
            CardView rightButton, RecyclerView rvColors,
            RecyclerView rvEstimatedDeliveryDate,
            RecyclerView rvFinishing, RecyclerView rvGenericProductDetail1,
            RecyclerView rvGenericProductDetail2,
            RecyclerView rvGenericProductDetail3, RecyclerView rvGenericProductDetail4,
            RecyclerView rvProductReviewDetails,
            RecyclerView rvSizesAndPages, RecyclerView rvTypes,
            RecyclerView rvRelatedVariants, Toolbar toolbar,
            TextView tvBulkOrderLink, TextView tvCategory,
            TextView tvColor, TextView tvColorError,
            TextView tvDescription, TextView tvFinish,
            TextView tvFinishError, TextView tvFrom,
            TextView tvItemDescription,
            TextView tvItemTitle, TextView tvLblSizeChart,
            TextView tvLblSizeChartNew,
            TextView tvOfferPercentProductDetails, TextView tvOfferPriceDetail,
            TextView tvOrientation,
            TextView tvPriceDetail, TextView tvRetry,
            TextView tvSizeAndPages,
            TextView tvSizeAndPagesError, TextView tvSpecDescription,
            TextView tvTypes, TextView tvTypesError,
            TextView tvUseCodeString, TextView tvUseCodeString1,
            TextView tvValidatePin,
            TextView tvVariantDesc1, TextView tvVariantDesc2,
            TextView tvVariantDesc3, TextView tvVariantDesc4,
            TextView tvVariantSubTitle1, TextView tvVariantSubTitle2,
            TextView tvVariantSubTitle3, TextView tvVariantSubTitle4,
            TextView tvVariantTitle1, TextView tvVariantTitle2,
            TextView tvVariantTitle3, TextView tvVariantTitle4,
            TextView tvRelatedVariants, TextView tvRelatedVariantsError,
            TextView txtTotalRatingFromReviews, TextView txtTotalRatingFromReviews1,
            TextView txtUnitSold, TextView txtViewAllReviews,
            WrapContentHeightViewPager bannerPager) {
        // Stores the root apart from the public fields; it is exposed only through getRoot, whose
        // return type matches it.
        this.rootLayout = rootView;
        // Each assignment stores the reference it was given, so the fields point at the live views
        // in the inflated tree, not at copies.
        this.appBarLayout = appBarLayout;
        this.btnCreateNow = btnCreateNow;
        this.btnProductStatus = btnProductStatus;
        this.clCreateNow = clCreateNow;
        this.ctvLandscape = ctvLandscape;
        this.ctvPortrait = ctvPortrait;
        this.etValidatePin = etValidatePin;
        // The only argument that is a binding rather than a view. It comes from
        // HeaderToolbarBinding.bind in bind, not from a direct lookup.
        this.header = header;
        this.layoutAverageRating = layoutAverageRating;
        this.layoutEstimatedResult = layoutEstimatedResult;
        this.layoutProductCouponCode = layoutProductCouponCode;
        this.layoutProductUserReview = layoutProductUserReview;
        this.leftButton = leftButton;
        this.llColors = llColors;
        this.llFinish = llFinish;
        this.llOrientation = llOrientation;
        this.llParent = llParent;
        this.llSizeAndPages = llSizeAndPages;
        this.llTypes = llTypes;
        this.llRelatedVariants = llRelatedVariants;
        // The numbered groups are assigned in numeric order, matching their order in the parameter
        // list and in bind's lookups.
        this.mainLayoutContainer1 = mainLayoutContainer1;
        this.mainLayoutContainer2 = mainLayoutContainer2;
        this.mainLayoutContainer3 = mainLayoutContainer3;
        this.mainLayoutContainer4 = mainLayoutContainer4;
        this.pagerIndicator = pagerIndicator;
        this.rightButton = rightButton;
        this.rvColors = rvColors;
        this.rvEstimatedDeliveryDate = rvEstimatedDeliveryDate;
        this.rvFinishing = rvFinishing;
        // The four rvGenericProductDetail fields follow the same numeric order as the parameters
        // they come from.
        this.rvGenericProductDetail1 = rvGenericProductDetail1;
        this.rvGenericProductDetail2 = rvGenericProductDetail2;
        this.rvGenericProductDetail3 = rvGenericProductDetail3;
        this.rvGenericProductDetail4 = rvGenericProductDetail4;
        this.rvProductReviewDetails = rvProductReviewDetails;
        this.rvSizesAndPages = rvSizesAndPages;
        this.rvTypes = rvTypes;
        this.rvRelatedVariants = rvRelatedVariants;
        this.toolbar = toolbar;
        this.tvBulkOrderLink = tvBulkOrderLink;
        this.tvCategory = tvCategory;
        this.tvColor = tvColor;
        this.tvColorError = tvColorError;
        this.tvDescription = tvDescription;
        this.tvFinish = tvFinish;
        this.tvFinishError = tvFinishError;
        this.tvFrom = tvFrom;
        this.tvItemDescription = tvItemDescription;
        this.tvItemTitle = tvItemTitle;
        this.tvLblSizeChart = tvLblSizeChart;
        this.tvLblSizeChartNew = tvLblSizeChartNew;
        this.tvOfferPercentProductDetails = tvOfferPercentProductDetails;
        this.tvOfferPriceDetail = tvOfferPriceDetail;
        this.tvOrientation = tvOrientation;
        this.tvPriceDetail = tvPriceDetail;
        this.tvRetry = tvRetry;
        this.tvSizeAndPages = tvSizeAndPages;
        this.tvSizeAndPagesError = tvSizeAndPagesError;
        this.tvSpecDescription = tvSpecDescription;
        this.tvTypes = tvTypes;
        this.tvTypesError = tvTypesError;
        this.tvUseCodeString = tvUseCodeString;
        this.tvUseCodeString1 = tvUseCodeString1;
        this.tvValidatePin = tvValidatePin;
        // The variant fields are assigned in Desc, SubTitle, Title order, the same grouping bind
        // uses when it finds them.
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
        this.tvRelatedVariants = tvRelatedVariants;
        this.tvRelatedVariantsError = tvRelatedVariantsError;
        this.txtTotalRatingFromReviews = txtTotalRatingFromReviews;
        this.txtTotalRatingFromReviews1 = txtTotalRatingFromReviews1;
        this.txtUnitSold = txtUnitSold;
        this.txtViewAllReviews = txtViewAllReviews;
        // Last assignment, matching the last parameter and the last lookup. Adding a view to this
        // binding needs a field, a parameter, an assignment here, a lookup in bind and an argument
        // in bind's constructor call, all in the same position.
        this.bannerPager = bannerPager;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, which Java allows
     * as a covariant return, so callers get LinearLayout methods without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        // Returns the same object that bind received and cast, so changes made through it affect
        // the displayed tree.
        return rootLayout;
    }

    /**
     * Inflates with attachToRoot false and attaches by hand. The view passed to bind is therefore
     * the layout's own top view, never parent. When attachToParent is true, parent must not be
     * null, because parent.addView would then throw NullPointerException.
     */
    public static ProductDetailsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the inflated top view itself. With true it would return
        // parent, which bind would then search and try to cast to LinearLayout. A non-null parent
        // still lets the inflater give the top view layout parameters suited to parent.
        View root = inflater.inflate(com.dordetro.zoominphotoprints.Layout.fragment_product_details, parent, false);
        // addView uses the layout parameters that inflate already set from parent, so the root
        // keeps the sizing the layout declares.
        if (attachToParent) {
            parent.addView(root);
        }
        // All checking happens in bind. inflate adds none of its own and returns whatever bind
        // returns or lets its exception through.
        return bind(root);
    }

    // Every child view is required; the first one not found aborts the bind.
    public static ProductDetailsBinding bind(View rootView) {
        // Assigned before every lookup, so after a failed check it still holds the ID whose lookup
        // returned null. It is assigned by the first statement, so it is definitely assigned on
        // the path to the throw at the end.
        int id;
        // Storing the ID before searching is what lets the final message name the missing view
        // without tracking which branch failed.
        id = com.dordetro.zoominphotoprints.ViewIds.appBarLayout;
        // findChildViewById searches the root's descendants, not the root itself, and returns null
        // when none of them has the ID. The result type is inferred from the variable, so a view
        // of the wrong class throws ClassCastException at this assignment.
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        // Each if encloses all remaining steps. So the constructor call is reached only when every
        // lookup is non-null, and the first null falls out through every enclosing brace to the
        // throw.
        if (appBarLayout != null) {
            id = com.dordetro.zoominphotoprints.ViewIds.btnCreateNow;
            Button btnCreateNow = ViewBindings.findChildViewById(rootView, id);
            // Example trace: with no view at ViewIds.btnCreateNow, id was just set to that
            // constant, this test fails, and the exception names btnCreateNow, even when later
            // views are also absent.
            if (btnCreateNow != null) {
                id = com.dordetro.zoominphotoprints.ViewIds.btnProductStatus;
                TextView btnProductStatus = ViewBindings.findChildViewById(rootView, id);
                if (btnProductStatus != null) {
                    id = com.dordetro.zoominphotoprints.ViewIds.clCreateNow;
                    ConstraintLayout clCreateNow = ViewBindings.findChildViewById(rootView, id);
                    if (clCreateNow != null) {
                        id = com.dordetro.zoominphotoprints.ViewIds.ctvLandscape;
                        CheckedTextView ctvLandscape = ViewBindings.findChildViewById(rootView, id);
                        if (ctvLandscape != null) {
                            id = com.dordetro.zoominphotoprints.ViewIds.ctvPortrait;
                            CheckedTextView ctvPortrait = ViewBindings.findChildViewById(rootView, id);
                            if (ctvPortrait != null) {
                                id = com.dordetro.zoominphotoprints.ViewIds.etValidatePin;
                                EditText etValidatePin = ViewBindings.findChildViewById(rootView, id);
                                if (etValidatePin != null) {
                                    // The header step follows the same pattern, but its result is
                                    // wrapped in another binding before the next lookup.
                                    id = com.dordetro.zoominphotoprints.ViewIds.header;
                                    // Held as a plain View, so no cast happens here; the concrete
                                    // type the header needs is left to HeaderToolbarBinding.bind.
                                    View headerView = ViewBindings.findChildViewById(rootView, id);
                                    if (headerView != null) {
                                        // Only headerView itself is null-checked here. Whatever
                                        // checks HeaderToolbarBinding.bind makes on its own
                                        // children run at this point, before layoutAverageRating
                                        // and every later lookup.
                                        HeaderToolbarBinding header = HeaderToolbarBinding.bind(headerView);
                                        // From here on, id is overwritten again, so a failure
                                        // below never names the header ID.
                                        id = com.dordetro.zoominphotoprints.ViewIds.layoutAverageRating;
                                        CardView layoutAverageRating = ViewBindings.findChildViewById(rootView, id);
                                        if (layoutAverageRating != null) {
                                            id = com.dordetro.zoominphotoprints.ViewIds.layoutEstimatedResult;
                                            LinearLayout layoutEstimatedResult = ViewBindings.findChildViewById(rootView, id);
                                            if (layoutEstimatedResult != null) {
                                                id = com.dordetro.zoominphotoprints.ViewIds.layoutProductCouponCode;
                                                LinearLayout layoutProductCouponCode = ViewBindings.findChildViewById(rootView, id);
                                                if (layoutProductCouponCode != null) {
                                                    id = com.dordetro.zoominphotoprints.ViewIds.layoutProductUserReview;
                                                    LinearLayout layoutProductUserReview = ViewBindings.findChildViewById(rootView, id);
                                                    if (layoutProductUserReview != null) {
                                                        // leftButton is the thirteenth step. A failure here
                                                        // means the app bar, header and the twelve earlier
                                                        // views were all found.
                                                        id = com.dordetro.zoominphotoprints.ViewIds.leftButton;
                                                        CardView leftButton = ViewBindings.findChildViewById(rootView, id);
                                                        if (leftButton != null) {
                                                            // The six ll-prefixed lookups run back to back. The
                                                            // first missing one among them decides the ID in the
                                                            // message.
                                                            id = com.dordetro.zoominphotoprints.ViewIds.llColors;
                                                            LinearLayout llColors = ViewBindings.findChildViewById(rootView, id);
                                                            if (llColors != null) {
                                                                id = com.dordetro.zoominphotoprints.ViewIds.llFinish;
                                                                LinearLayout llFinish = ViewBindings.findChildViewById(rootView, id);
                                                                if (llFinish != null) {
                                                                    id = com.dordetro.zoominphotoprints.ViewIds.llOrientation;
                                                                    LinearLayout llOrientation = ViewBindings.findChildViewById(rootView, id);
                                                                    if (llOrientation != null) {
                                                                        // If llParent is missing, the error names
                                                                        // ViewIds.llParent even though llSizeAndPages and
                                                                        // llTypes were never looked up.
                                                                        id = com.dordetro.zoominphotoprints.ViewIds.llParent;
                                                                        LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
                                                                        if (llParent != null) {
                                                                            id = com.dordetro.zoominphotoprints.ViewIds.llSizeAndPages;
                                                                            LinearLayout llSizeAndPages = ViewBindings.findChildViewById(rootView, id);
                                                                            if (llSizeAndPages != null) {
                                                                                id = com.dordetro.zoominphotoprints.ViewIds.llTypes;
                                                                                LinearLayout llTypes = ViewBindings.findChildViewById(rootView, id);
                                                                                if (llTypes != null) {
                                                                                    // Uses the constant llrelated_variants. A search for
                                                                                    // the field name llRelatedVariants in ViewIds would
                                                                                    // not find this ID.
                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.llrelated_variants;
                                                                                    LinearLayout llRelatedVariants = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (llRelatedVariants != null) {
                                                                                        // The four containers are checked in order 1 to 4.
                                                                                        // With containers 2 and 4 both absent, the message
                                                                                        // names container 2, and container 4 is never
                                                                                        // searched for.
                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.mainLayoutContainer1;
                                                                                        LinearLayout mainLayoutContainer1 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (mainLayoutContainer1 != null) {
                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.mainLayoutContainer2;
                                                                                            LinearLayout mainLayoutContainer2 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (mainLayoutContainer2 != null) {
                                                                                                id = com.dordetro.zoominphotoprints.ViewIds.mainLayoutContainer3;
                                                                                                LinearLayout mainLayoutContainer3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (mainLayoutContainer3 != null) {
                                                                                                    // Container 4 is the twenty-fourth step. Passing it
                                                                                                    // means every LinearLayout field except the root has
                                                                                                    // been found.
                                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.mainLayoutContainer4;
                                                                                                    LinearLayout mainLayoutContainer4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (mainLayoutContainer4 != null) {
                                                                                                        // The IndicatorView lookup sits between the
                                                                                                        // container group and rightButton, following
                                                                                                        // alphabetical order rather than screen position.
                                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.pagerIndicator;
                                                                                                        IndicatorView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (pagerIndicator != null) {
                                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.rightButton;
                                                                                                            CardView rightButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (rightButton != null) {
                                                                                                                // Starts the eleven RecyclerView lookups. Each one
                                                                                                                // only finds the view and does no further setup.
                                                                                                                id = com.dordetro.zoominphotoprints.ViewIds.rvColors;
                                                                                                                RecyclerView rvColors = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (rvColors != null) {
                                                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.rvEstimatedDeliveryDate;
                                                                                                                    RecyclerView rvEstimatedDeliveryDate = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (rvEstimatedDeliveryDate != null) {
                                                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.rvFinishing;
                                                                                                                        RecyclerView rvFinishing = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (rvFinishing != null) {
                                                                                                                            // The four generic detail lists are checked 1 to 4.
                                                                                                                            // The first missing one ends the bind, as with the
                                                                                                                            // containers.
                                                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.rvGenericProductDetail1;
                                                                                                                            RecyclerView rvGenericProductDetail1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (rvGenericProductDetail1 != null) {
                                                                                                                                id = com.dordetro.zoominphotoprints.ViewIds.rvGenericProductDetail2;
                                                                                                                                RecyclerView rvGenericProductDetail2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (rvGenericProductDetail2 != null) {
                                                                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.rvGenericProductDetail3;
                                                                                                                                    RecyclerView rvGenericProductDetail3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (rvGenericProductDetail3 != null) {
                                                                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.rvGenericProductDetail4;
                                                                                                                                        RecyclerView rvGenericProductDetail4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (rvGenericProductDetail4 != null) {
                                                                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.rvProductReviewDetails;
                                                                                                                                            RecyclerView rvProductReviewDetails = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (rvProductReviewDetails != null) {
                                                                                                                                                // The constant is rvSizesAndPages, with a plural
                                                                                                                                                // Sizes, unlike the ll and tv lookups for
                                                                                                                                                // SizeAndPages.
                                                                                                                                                id = com.dordetro.zoominphotoprints.ViewIds.rvSizesAndPages;
                                                                                                                                                RecyclerView rvSizesAndPages = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (rvSizesAndPages != null) {
                                                                                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.rvTypes;
                                                                                                                                                    RecyclerView rvTypes = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (rvTypes != null) {
                                                                                                                                                        // Uses rvrelated_variants, another constant whose
                                                                                                                                                        // spelling differs from the field it fills.
                                                                                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.rvrelated_variants;
                                                                                                                                                        RecyclerView rvRelatedVariants = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (rvRelatedVariants != null) {
                                                                                                                                                            // The Toolbar lookup comes after all the
                                                                                                                                                            // RecyclerViews. By this step 37 views, including
                                                                                                                                                            // the header's view, have passed.
                                                                                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.toolbar;
                                                                                                                                                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (toolbar != null) {
                                                                                                                                                                // Starts the TextView lookups, which make up most of
                                                                                                                                                                // the remaining steps. Any TextView subclass at
                                                                                                                                                                // these IDs passes the inferred cast.
                                                                                                                                                                id = com.dordetro.zoominphotoprints.ViewIds.tvBulkOrderLink;
                                                                                                                                                                TextView tvBulkOrderLink = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (tvBulkOrderLink != null) {
                                                                                                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.tvCategory;
                                                                                                                                                                    TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (tvCategory != null) {
                                                                                                                                                                        // Each name-and-Error pair is checked name first.
                                                                                                                                                                        // With both views absent the message names tvColor,
                                                                                                                                                                        // not tvColorError.
                                                                                                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.tvColor;
                                                                                                                                                                        TextView tvColor = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (tvColor != null) {
                                                                                                                                                                            // Reached only if tvColor was found, so a message
                                                                                                                                                                            // naming tvColorError means only the Error view is
                                                                                                                                                                            // missing.
                                                                                                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.tvColorError;
                                                                                                                                                                            TextView tvColorError = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (tvColorError != null) {
                                                                                                                                                                                id = com.dordetro.zoominphotoprints.ViewIds.tvDescription;
                                                                                                                                                                                TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (tvDescription != null) {
                                                                                                                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.tvFinish;
                                                                                                                                                                                    TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (tvFinish != null) {
                                                                                                                                                                                        // The same ordering applies to the Finish pair.
                                                                                                                                                                                        // tvFinishError is reached only after tvFinish has
                                                                                                                                                                                        // been found.
                                                                                                                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.tvFinishError;
                                                                                                                                                                                        TextView tvFinishError = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (tvFinishError != null) {
                                                                                                                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.tvFrom;
                                                                                                                                                                                            TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (tvFrom != null) {
                                                                                                                                                                                                id = com.dordetro.zoominphotoprints.ViewIds.tvItemDescription;
                                                                                                                                                                                                TextView tvItemDescription = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (tvItemDescription != null) {
                                                                                                                                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.tvItemTitle;
                                                                                                                                                                                                    TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (tvItemTitle != null) {
                                                                                                                                                                                                        // Both size chart labels are required. A layout that
                                                                                                                                                                                                        // keeps only the New one stops here at
                                                                                                                                                                                                        // tvLblSizeChart.
                                                                                                                                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.tvLblSizeChart;
                                                                                                                                                                                                        TextView tvLblSizeChart = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (tvLblSizeChart != null) {
                                                                                                                                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.tvLblSizeChartNew;
                                                                                                                                                                                                            TextView tvLblSizeChartNew = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (tvLblSizeChartNew != null) {
                                                                                                                                                                                                                id = com.dordetro.zoominphotoprints.ViewIds.tvOfferPercentProductDetails;
                                                                                                                                                                                                                TextView tvOfferPercentProductDetails = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (tvOfferPercentProductDetails != null) {
                                                                                                                                                                                                                    // The constant is tvOfferPricedetail with a
                                                                                                                                                                                                                    // lower-case d. It fills tvOfferPriceDetail, and a
                                                                                                                                                                                                                    // search for the field name would not find this ID.
                                                                                                                                                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.tvOfferPricedetail;
                                                                                                                                                                                                                    TextView tvOfferPriceDetail = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (tvOfferPriceDetail != null) {
                                                                                                                                                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.tvOrientation;
                                                                                                                                                                                                                        TextView tvOrientation = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                        if (tvOrientation != null) {
                                                                                                                                                                                                                            // Likewise tvPricedetail fills tvPriceDetail. The
                                                                                                                                                                                                                            // two price lookups are separated by tvOrientation.
                                                                                                                                                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.tvPricedetail;
                                                                                                                                                                                                                            TextView tvPriceDetail = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                            if (tvPriceDetail != null) {
                                                                                                                                                                                                                                // Worked case: if tvRetry is absent, steps 1 to 54
                                                                                                                                                                                                                                // succeed, id becomes ViewIds.tvRetry, the test
                                                                                                                                                                                                                                // below fails, and the message ends with that ID's
                                                                                                                                                                                                                                // resource name.
                                                                                                                                                                                                                                id = com.dordetro.zoominphotoprints.ViewIds.tvRetry;
                                                                                                                                                                                                                                TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                if (tvRetry != null) {
                                                                                                                                                                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.tvSizeAndPages;
                                                                                                                                                                                                                                    TextView tvSizeAndPages = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                    if (tvSizeAndPages != null) {
                                                                                                                                                                                                                                        // Reached only after tvSizeAndPages was found, so a
                                                                                                                                                                                                                                        // failure here points only at the Error view.
                                                                                                                                                                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.tvSizeAndPagesError;
                                                                                                                                                                                                                                        TextView tvSizeAndPagesError = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                        if (tvSizeAndPagesError != null) {
                                                                                                                                                                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.tvSpecDescription;
                                                                                                                                                                                                                                            TextView tvSpecDescription = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                            if (tvSpecDescription != null) {
                                                                                                                                                                                                                                                id = com.dordetro.zoominphotoprints.ViewIds.tvTypes;
                                                                                                                                                                                                                                                TextView tvTypes = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                if (tvTypes != null) {
                                                                                                                                                                                                                                                    // Second half of the Types pair, checked only when
                                                                                                                                                                                                                                                    // tvTypes exists.
                                                                                                                                                                                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.tvTypesError;
                                                                                                                                                                                                                                                    TextView tvTypesError = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                    if (tvTypesError != null) {
                                                                                                                                                                                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.tvUseCodeString;
                                                                                                                                                                                                                                                        TextView tvUseCodeString = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                        if (tvUseCodeString != null) {
                                                                                                                                                                                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.tvUseCodeString1;
                                                                                                                                                                                                                                                            TextView tvUseCodeString1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                            if (tvUseCodeString1 != null) {
                                                                                                                                                                                                                                                                // The TextView at ViewIds.tvValidatePin is separate
                                                                                                                                                                                                                                                                // from the EditText found at step 7. Both must exist
                                                                                                                                                                                                                                                                // for the binding to be built.
                                                                                                                                                                                                                                                                id = com.dordetro.zoominphotoprints.ViewIds.tvValidatePin;
                                                                                                                                                                                                                                                                TextView tvValidatePin = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                if (tvValidatePin != null) {
                                                                                                                                                                                                                                                                    // The variant text views are checked by kind. All
                                                                                                                                                                                                                                                                    // four Desc views come first, so a missing
                                                                                                                                                                                                                                                                    // tvVariantTitle1 is only reported after all Desc
                                                                                                                                                                                                                                                                    // and SubTitle views have been found.
                                                                                                                                                                                                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.tvVariantDesc1;
                                                                                                                                                                                                                                                                    TextView tvVariantDesc1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                    if (tvVariantDesc1 != null) {
                                                                                                                                                                                                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.tvVariantDesc2;
                                                                                                                                                                                                                                                                        TextView tvVariantDesc2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                        if (tvVariantDesc2 != null) {
                                                                                                                                                                                                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.tvVariantDesc3;
                                                                                                                                                                                                                                                                            TextView tvVariantDesc3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                            if (tvVariantDesc3 != null) {
                                                                                                                                                                                                                                                                                id = com.dordetro.zoominphotoprints.ViewIds.tvVariantDesc4;
                                                                                                                                                                                                                                                                                TextView tvVariantDesc4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                if (tvVariantDesc4 != null) {
                                                                                                                                                                                                                                                                                    // SubTitle lookups, numbered 1 to 4, begin here
                                                                                                                                                                                                                                                                                    // after all four Desc views have passed.
                                                                                                                                                                                                                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.tvVariantSubTitle1;
                                                                                                                                                                                                                                                                                    TextView tvVariantSubTitle1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                    if (tvVariantSubTitle1 != null) {
                                                                                                                                                                                                                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.tvVariantSubTitle2;
                                                                                                                                                                                                                                                                                        TextView tvVariantSubTitle2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                        if (tvVariantSubTitle2 != null) {
                                                                                                                                                                                                                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.tvVariantSubTitle3;
                                                                                                                                                                                                                                                                                            TextView tvVariantSubTitle3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                            if (tvVariantSubTitle3 != null) {
                                                                                                                                                                                                                                                                                                id = com.dordetro.zoominphotoprints.ViewIds.tvVariantSubTitle4;
                                                                                                                                                                                                                                                                                                TextView tvVariantSubTitle4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                if (tvVariantSubTitle4 != null) {
                                                                                                                                                                                                                                                                                                    // Title lookups come last of the variant groups. A
                                                                                                                                                                                                                                                                                                    // failure at tvVariantTitle1 means 71 earlier
                                                                                                                                                                                                                                                                                                    // lookups succeeded.
                                                                                                                                                                                                                                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.tvVariantTitle1;
                                                                                                                                                                                                                                                                                                    TextView tvVariantTitle1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                    if (tvVariantTitle1 != null) {
                                                                                                                                                                                                                                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.tvVariantTitle2;
                                                                                                                                                                                                                                                                                                        TextView tvVariantTitle2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                        if (tvVariantTitle2 != null) {
                                                                                                                                                                                                                                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.tvVariantTitle3;
                                                                                                                                                                                                                                                                                                            TextView tvVariantTitle3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                            if (tvVariantTitle3 != null) {
                                                                                                                                                                                                                                                                                                                id = com.dordetro.zoominphotoprints.ViewIds.tvVariantTitle4;
                                                                                                                                                                                                                                                                                                                TextView tvVariantTitle4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                if (tvVariantTitle4 != null) {
                                                                                                                                                                                                                                                                                                                    // Uses tvrelated_variants, matching the spelling of
                                                                                                                                                                                                                                                                                                                    // the ll and rv related-variant constants rather
                                                                                                                                                                                                                                                                                                                    // than the field names.
                                                                                                                                                                                                                                                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.tvrelated_variants;
                                                                                                                                                                                                                                                                                                                    TextView tvRelatedVariants = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                    if (tvRelatedVariants != null) {
                                                                                                                                                                                                                                                                                                                        // The Error constant keeps the same spelling with an
                                                                                                                                                                                                                                                                                                                        // Error suffix, and it is checked only after
                                                                                                                                                                                                                                                                                                                        // tvrelated_variants has been found.
                                                                                                                                                                                                                                                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.tvrelated_variantsError;
                                                                                                                                                                                                                                                                                                                        TextView tvRelatedVariantsError = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                        if (tvRelatedVariantsError != null) {
                                                                                                                                                                                                                                                                                                                            // Starts the four txt-prefixed lookups, which follow
                                                                                                                                                                                                                                                                                                                            // the tv ones because of where their names fall
                                                                                                                                                                                                                                                                                                                            // alphabetically.
                                                                                                                                                                                                                                                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.txtTotalRatingFromReviews;
                                                                                                                                                                                                                                                                                                                            TextView txtTotalRatingFromReviews = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                            if (txtTotalRatingFromReviews != null) {
                                                                                                                                                                                                                                                                                                                                id = com.dordetro.zoominphotoprints.ViewIds.txtTotalRatingFromReviews1;
                                                                                                                                                                                                                                                                                                                                TextView txtTotalRatingFromReviews1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                if (txtTotalRatingFromReviews1 != null) {
                                                                                                                                                                                                                                                                                                                                    id = com.dordetro.zoominphotoprints.ViewIds.txtUnitSold;
                                                                                                                                                                                                                                                                                                                                    TextView txtUnitSold = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                    if (txtUnitSold != null) {
                                                                                                                                                                                                                                                                                                                                        id = com.dordetro.zoominphotoprints.ViewIds.txtViewAllReviews;
                                                                                                                                                                                                                                                                                                                                        TextView txtViewAllReviews = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                        if (txtViewAllReviews != null) {
                                                                                                                                                                                                                                                                                                                                            // The final lookup uses ViewIds.vpBanners. A message
                                                                                                                                                                                                                                                                                                                                            // naming vpBanners therefore refers to the
                                                                                                                                                                                                                                                                                                                                            // bannerPager field.
                                                                                                                                                                                                                                                                                                                                            id = com.dordetro.zoominphotoprints.ViewIds.vpBanners;
                                                                                                                                                                                                                                                                                                                                            WrapContentHeightViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                            if (bannerPager != null) {
                                                                                                                                                                                                                                                                                                                                                // The root is cast to LinearLayout only here, so a
                                                                                                                                                                                                                                                                                                                                                // root of another class fails with
                                                                                                                                                                                                                                                                                                                                                // ClassCastException after all 82 lookups have
                                                                                                                                                                                                                                                                                                                                                // passed, never with the missing-view message. The
                                                                                                                                                                                                                                                                                                                                                // arguments must match the constructor's parameter
                                                                                                                                                                                                                                                                                                                                                // order exactly.
                                                                                                                                                                                                                                                                                                                                                return new ProductDetailsBinding((LinearLayout) rootView, appBarLayout,
                                                                                                                                                                                                                                                                                                                                                        btnCreateNow, btnProductStatus, clCreateNow, ctvLandscape, ctvPortrait,
                                                                                                                                                                                                                                                                                                                                                        etValidatePin, header, layoutAverageRating, layoutEstimatedResult,
                                                                                                                                                                                                                                                                                                                                                        layoutProductCouponCode, layoutProductUserReview, leftButton, llColors,
                                                                                                                                                                                                                                                                                                                                                        llFinish, llOrientation, llParent, llSizeAndPages, llTypes,
                                                                                                                                                                                                                                                                                                                                                        llRelatedVariants, mainLayoutContainer1, mainLayoutContainer2, mainLayoutContainer3,
                                                                                                                                                                                                                                                                                                                                                        mainLayoutContainer4, pagerIndicator, rightButton, rvColors,
                                                                                                                                                                                                                                                                                                                                                        rvEstimatedDeliveryDate, rvFinishing, rvGenericProductDetail1,
                                                                                                                                                                                                                                                                                                                                                        rvGenericProductDetail2, rvGenericProductDetail3, rvGenericProductDetail4,
                                                                                                                                                                                                                                                                                                                                                        rvProductReviewDetails, rvSizesAndPages, rvTypes, rvRelatedVariants,
                                                                                                                                                                                                                                                                                                                                                        toolbar, tvBulkOrderLink, tvCategory, tvColor, tvColorError, tvDescription,
                                                                                                                                                                                                                                                                                                                                                        tvFinish, tvFinishError, tvFrom, tvItemDescription, tvItemTitle,
                                                                                                                                                                                                                                                                                                                                                        tvLblSizeChart, tvLblSizeChartNew, tvOfferPercentProductDetails,
                                                                                                                                                                                                                                                                                                                                                        tvOfferPriceDetail, tvOrientation, tvPriceDetail, tvRetry, tvSizeAndPages,
                                                                                                                                                                                                                                                                                                                                                        tvSizeAndPagesError, tvSpecDescription, tvTypes, tvTypesError,
                                                                                                                                                                                                                                                                                                                                                        tvUseCodeString, tvUseCodeString1, tvValidatePin, tvVariantDesc1,
                                                                                                                                                                                                                                                                                                                                                        tvVariantDesc2, tvVariantDesc3, tvVariantDesc4, tvVariantSubTitle1,
                                                                                                                                                                                                                                                                                                                                                        tvVariantSubTitle2, tvVariantSubTitle3, tvVariantSubTitle4,
                                                                                                                                                                                                                                                                                                                                                        tvVariantTitle1, tvVariantTitle2, tvVariantTitle3, tvVariantTitle4,
                                                                                                                                                                                                                                                                                                                                                        tvRelatedVariants, tvRelatedVariantsError, txtTotalRatingFromReviews,
                                                                                                                                                                                                                                                                                                                                                        txtTotalRatingFromReviews1, txtUnitSold, txtViewAllReviews, bannerPager);
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a check failed, since the success path returns from the innermost
        // block. getResourceName returns the package:type/entry form for id, and throws
        // Resources.NotFoundException instead if the ID has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException whose message is the fixed prefix joined with the
        // resource name by concat. A missing tvRetry, for example, gives a message ending in that
        // ID's entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
