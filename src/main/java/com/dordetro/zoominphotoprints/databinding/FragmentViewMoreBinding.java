/*
 * Binds the view-more fragment layout, whose root is a LinearLayout. It holds a header, a category
 * banner image and its card, a category container, a customer-story pager with an indicator, an
 * item list, a swipe-to-refresh layout and several text views. inflate builds the tree and hands
 * it to bind, which finds each child by ID in a fixed order and throws NullPointerException naming
 * the first one it cannot find. The header is wrapped in its own HeaderToolbarBinding rather than
 * kept as a bare view. A returned instance therefore holds a non-null reference to every listed
 * view.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhpan.indicator.IndicatorView;
import com.dordetro.zoominphotoprints.R;

public final class FragmentViewMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, built inside bind from the view with ID header rather than stored as that
   * view itself.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final SimpleDraweeView imgCatBanner;

  @NonNull
  public final CardView imgCatBannerCard;

  @NonNull
  public final LinearLayout llThemeFinderCategory;

  /**
   * Holds the IndicatorView found under ID pager_customer_story; the ViewPager2 is the separate
   * field vpCustomerStory.
   */
  @NonNull
  public final IndicatorView pagerCustomerStory;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoDataFound;

  @NonNull
  public final TextView tvProductName;

  /**
   * Filled from ID txlabelcustomerstory, whose spelling differs from this field's name; bind looks
   * it up by that ID.
   */
  @NonNull
  public final TextView txLabelCustomerStory;

  @NonNull
  public final TextView txtViewMoreDesc;

  @NonNull
  public final TextView txtViewMoreHeader;

  @NonNull
  public final TextView txtViewMoreStartingPrice;

  @NonNull
  public final TextView txtViewMoreSubDesc;

  @NonNull
  public final ViewPager2 vpCustomerStory;

  private FragmentViewMoreBinding(@NonNull LinearLayout rootView, @NonNull HeaderToolbarBinding header,
      @NonNull SimpleDraweeView imgCatBanner, @NonNull CardView imgCatBannerCard,
      @NonNull LinearLayout llThemeFinderCategory, @NonNull IndicatorView pagerCustomerStory,
      @NonNull RecyclerView rvItems, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvNoDataFound, @NonNull TextView tvProductName,
      @NonNull TextView txLabelCustomerStory, @NonNull TextView txtViewMoreDesc,
      @NonNull TextView txtViewMoreHeader, @NonNull TextView txtViewMoreStartingPrice,
      @NonNull TextView txtViewMoreSubDesc, @NonNull ViewPager2 vpCustomerStory) {
    this.rootView = rootView;
    this.header = header;
    this.imgCatBanner = imgCatBanner;
    this.imgCatBannerCard = imgCatBannerCard;
    this.llThemeFinderCategory = llThemeFinderCategory;
    this.pagerCustomerStory = pagerCustomerStory;
    this.rvItems = rvItems;
    this.swipeRefresh = swipeRefresh;
    this.tvNoDataFound = tvNoDataFound;
    this.tvProductName = tvProductName;
    this.txLabelCustomerStory = txLabelCustomerStory;
    this.txtViewMoreDesc = txtViewMoreDesc;
    this.txtViewMoreHeader = txtViewMoreHeader;
    this.txtViewMoreStartingPrice = txtViewMoreStartingPrice;
    this.txtViewMoreSubDesc = txtViewMoreSubDesc;
    this.vpCustomerStory = vpCustomerStory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while still letting the parent supply layout params.
    // Attaching happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_view_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewMoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.header;
      // Looked up as a plain View, because its typed form is the nested binding built on the next
      // line.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding is built from the header view alone, right after it is found and before
      // the remaining lookups run.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      // Snake-case IDs such as img_cat_banner are read into camel-case locals such as
      // imgCatBanner; the ID spelling is what must match the layout.
      id = R.id.img_cat_banner;
      SimpleDraweeView imgCatBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgCatBanner == null) {
        break missingId;
      }

      id = R.id.img_cat_banner_card;
      CardView imgCatBannerCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCatBannerCard == null) {
        break missingId;
      }

      id = R.id.llThemeFinderCategory;
      LinearLayout llThemeFinderCategory = ViewBindings.findChildViewById(rootView, id);
      if (llThemeFinderCategory == null) {
        break missingId;
      }

      id = R.id.pager_customer_story;
      IndicatorView pagerCustomerStory = ViewBindings.findChildViewById(rootView, id);
      if (pagerCustomerStory == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      // Each lookup searches below the root independently, so how the swipe layout and the list
      // are nested in the layout does not affect bind.
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.txlabelcustomerstory;
      TextView txLabelCustomerStory = ViewBindings.findChildViewById(rootView, id);
      if (txLabelCustomerStory == null) {
        break missingId;
      }

      id = R.id.txtViewMoreDesc;
      TextView txtViewMoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtViewMoreDesc == null) {
        break missingId;
      }

      id = R.id.txtViewMoreHeader;
      TextView txtViewMoreHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtViewMoreHeader == null) {
        break missingId;
      }

      id = R.id.txtViewMoreStartingPrice;
      TextView txtViewMoreStartingPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtViewMoreStartingPrice == null) {
        break missingId;
      }

      id = R.id.txtViewMoreSubDesc;
      TextView txtViewMoreSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtViewMoreSubDesc == null) {
        break missingId;
      }

      id = R.id.vp_customer_story;
      ViewPager2 vpCustomerStory = ViewBindings.findChildViewById(rootView, id);
      if (vpCustomerStory == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The header argument is the nested binding, not the raw
      // header view.
      return new FragmentViewMoreBinding((LinearLayout) rootView, binding_header, imgCatBanner,
          imgCatBannerCard, llThemeFinderCategory, pagerCustomerStory, rvItems, swipeRefresh,
          tvNoDataFound, tvProductName, txLabelCustomerStory, txtViewMoreDesc, txtViewMoreHeader,
          txtViewMoreStartingPrice, txtViewMoreSubDesc, vpCustomerStory);
    }
    // getResourceName gives the full name, e.g. "com.dordetro.zoominphotoprints:id/header", which
    // ends the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
