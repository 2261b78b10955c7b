/*
 * Wraps the home-screen layout, whose root is a SwipeRefreshLayout, in an object that holds a
 * typed, non-null reference to each required child view. inflate builds the view tree and hands it
 * to bind. bind looks up each child by id in a fixed order inside a labelled block. It then either
 * constructs the holder or drops out of the block to report the first id it could not find.
 * Callers put getRoot on screen and reach the children through the public final fields, which
 * never change after construction.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zhpan.indicator.IndicatorView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FragmentNewHomeScreenBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind passes this same object in as refreshLayout too, so the two
     * fields always refer to one view.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    public final RelativeLayout btnJoinNowLoveSection;

    public final LinearLayout llBestSellers;

    public final LinearLayout llOurBlogs;

    public final LinearLayout llOurOffers;

    public final LinearLayout llOurPromise;

    public final LinearLayout llOurRefferal;

    public final LinearLayout llProducts;

    public final LinearLayout llProducts1;

    public final LinearLayout llThemeFinder;

    public final NestedScrollView nscHome;

    public final IndicatorView pagerIndicator;

    public final IndicatorView pagerwalletIndicator;

    public final PlayerView playerView;

    public final ImageView sdvItemCampaignBanner;

    public final CardView sdvItemCampaignBannerContainer;

    /**
     * Not looked up by id: bind casts the root itself into this field, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public final TextView txtFollowOnInstagram;

    public final TextView txtHeader;

    public final ViewPager2 vpBanners;

    public final ViewPager2 vpwalletBanners;

    public final WebView webTrustIndexReview;

    public final WebView webTrustIndexSocial;

    /**
     * Private, so instances come only from bind, which has already checked every view argument for
     * null before calling it.
     */
    private FragmentNewHomeScreenBinding(@NonNull SwipeRefreshLayout rootView,
            RelativeLayout btnJoinNowLoveSection, LinearLayout llBestSellers,
            LinearLayout llOurBlogs, LinearLayout llOurOffers, LinearLayout llOurPromise,
            LinearLayout llOurRefferal, LinearLayout llProducts, LinearLayout llProducts1,
            LinearLayout llThemeFinder, NestedScrollView nscHome, IndicatorView pagerIndicator,
            IndicatorView pagerwalletIndicator, PlayerView playerView,
            ImageView sdvItemCampaignBanner, CardView sdvItemCampaignBannerContainer,
            @NonNull SwipeRefreshLayout refreshLayout, TextView txtFollowOnInstagram,
            TextView txtHeader, ViewPager2 vpBanners, ViewPager2 vpwalletBanners,
            WebView webTrustIndexReview, WebView webTrustIndexSocial) {
        this.rootView = rootView;
        this.btnJoinNowLoveSection = btnJoinNowLoveSection;
        this.llBestSellers = llBestSellers;
        this.llOurBlogs = llOurBlogs;
        this.llOurOffers = llOurOffers;
        this.llOurPromise = llOurPromise;
        this.llOurRefferal = llOurRefferal;
        this.llProducts = llProducts;
        this.llProducts1 = llProducts1;
        this.llThemeFinder = llThemeFinder;
        this.nscHome = nscHome;
        this.pagerIndicator = pagerIndicator;
        this.pagerwalletIndicator = pagerwalletIndicator;
        this.playerView = playerView;
        this.sdvItemCampaignBanner = sdvItemCampaignBanner;
        this.sdvItemCampaignBannerContainer = sdvItemCampaignBannerContainer;
        this.refreshLayout = refreshLayout;
        this.txtFollowOnInstagram = txtFollowOnInstagram;
        this.txtHeader = txtHeader;
        this.vpBanners = vpBanners;
        this.vpwalletBanners = vpwalletBanners;
        this.webTrustIndexReview = webTrustIndexReview;
        this.webTrustIndexSocial = webTrustIndexSocial;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates against parent so the root gets layout params from it, but never lets the inflater
     * attach. Attaching happens here only when asked, and bind always runs afterwards. With
     * attachToParent true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static FragmentNewHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout.fragment_new_home_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewHomeScreenBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. When a lookup fails, the break leaves it set to
        // that id, and the code after the block turns it into a resource name.
        int id;
        // Labelled block used as the single failure exit: every null lookup breaks out of it, and
        // the only normal way out is the return at its end.
        missingId: {
            id = ViewIds.btnJoinNowLoveSection;
            // findChildViewById searches the root's children rather than the root itself and
            // returns null when nothing matches. Lookups run in this order, so when several ids
            // are absent only the first in this sequence is reported. For example, if both
            // llOurBlogs and txtHeader are missing, the exception names the llOurBlogs id.
            RelativeLayout btnJoinNowLoveSection = ViewBindings.findChildViewById(rootView, id);
            if (btnJoinNowLoveSection == null) {
                break missingId;
            }

            id = ViewIds.llBestSellers;
            LinearLayout llBestSellers = ViewBindings.findChildViewById(rootView, id);
            if (llBestSellers == null) {
                break missingId;
            }

            id = ViewIds.llOurBlogs;
            LinearLayout llOurBlogs = ViewBindings.findChildViewById(rootView, id);
            if (llOurBlogs == null) {
                break missingId;
            }

            id = ViewIds.llOurOffers;
            LinearLayout llOurOffers = ViewBindings.findChildViewById(rootView, id);
            if (llOurOffers == null) {
                break missingId;
            }

            id = ViewIds.llOurPromise;
            LinearLayout llOurPromise = ViewBindings.findChildViewById(rootView, id);
            if (llOurPromise == null) {
                break missingId;
            }

            id = ViewIds.llOurRefferal;
            LinearLayout llOurRefferal = ViewBindings.findChildViewById(rootView, id);
            if (llOurRefferal == null) {
                break missingId;
            }

            id = ViewIds.llProducts;
            LinearLayout llProducts = ViewBindings.findChildViewById(rootView, id);
            if (llProducts == null) {
                break missingId;
            }

            id = ViewIds.llProducts1;
            LinearLayout llProducts1 = ViewBindings.findChildViewById(rootView, id);
            if (llProducts1 == null) {
                break missingId;
            }

            id = ViewIds.llThemeFinder;
            LinearLayout llThemeFinder = ViewBindings.findChildViewById(rootView, id);
            if (llThemeFinder == null) {
                break missingId;
            }

            // The field nscHome is fed from the id nsc_home, so an error for this view shows the
            // underscored id name, not the field name.
            id = ViewIds.nsc_home;
            NestedScrollView nscHome = ViewBindings.findChildViewById(rootView, id);
            if (nscHome == null) {
                break missingId;
            }

            id = ViewIds.pagerIndicator;
            IndicatorView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pagerIndicator == null) {
                break missingId;
            }

            id = ViewIds.pagerwalletIndicator;
            IndicatorView pagerwalletIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pagerwalletIndicator == null) {
                break missingId;
            }

            id = ViewIds.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = ViewIds.sdvItemCampaignBanner;
            ImageView sdvItemCampaignBanner = ViewBindings.findChildViewById(rootView, id);
            if (sdvItemCampaignBanner == null) {
                break missingId;
            }

            id = ViewIds.sdvItemCampaignBannerContainer;
            CardView sdvItemCampaignBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (sdvItemCampaignBannerContainer == null) {
                break missingId;
            }

            // The refresh layout is the root, so it is cast instead of searched for. A root of any
            // other type makes this cast throw ClassCastException before the remaining lookups
            // run.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

            id = ViewIds.txtFollowOnInstagram;
            TextView txtFollowOnInstagram = ViewBindings.findChildViewById(rootView, id);
            if (txtFollowOnInstagram == null) {
                break missingId;
            }

            id = ViewIds.txtHeader;
            TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtHeader == null) {
                break missingId;
            }

            id = ViewIds.vpBanners;
            ViewPager2 vpBanners = ViewBindings.findChildViewById(rootView, id);
            if (vpBanners == null) {
                break missingId;
            }

            id = ViewIds.vpwalletBanners;
            ViewPager2 vpwalletBanners = ViewBindings.findChildViewById(rootView, id);
            if (vpwalletBanners == null) {
                break missingId;
            }

            id = ViewIds.webTrustIndexReview;
            WebView webTrustIndexReview = ViewBindings.findChildViewById(rootView, id);
            if (webTrustIndexReview == null) {
                break missingId;
            }

            id = ViewIds.webTrustIndexSocial;
            WebView webTrustIndexSocial = ViewBindings.findChildViewById(rootView, id);
            if (webTrustIndexSocial == null) {
                break missingId;
            }

            // Reached only when all twenty-one id lookups returned non-null. The root goes in
            // twice, once as rootView and once as refreshLayout.
            return new FragmentNewHomeScreenBinding((SwipeRefreshLayout) rootView, 
            		btnJoinNowLoveSection, llBestSellers,
                    llOurBlogs, llOurOffers, llOurPromise,
                    llOurRefferal, llProducts, llProducts1,
                    llThemeFinder, nscHome, pagerIndicator,
                    pagerwalletIndicator, playerView, sdvItemCampaignBanner,
                    sdvItemCampaignBannerContainer, refreshLayout, txtFollowOnInstagram,
                    txtHeader, vpBanners, vpwalletBanners,
                    webTrustIndexReview, webTrustIndexSocial);
        }
        // Turns the failing id into its full resource name for the message.
        // getResources().getResourceName itself throws Resources.NotFoundException if the id is
        // not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException at bind time, so a layout that drops
        // or renames any of these ids fails here instead of at the field's first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
