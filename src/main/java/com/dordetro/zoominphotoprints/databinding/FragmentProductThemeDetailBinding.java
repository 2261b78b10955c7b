/*
 * Binds the fragment_product_theme_detail layout, a RelativeLayout root whose children include a
 * header toolbar, banner pager with indicator, left and right card buttons, a sort spinner, a
 * list, a shimmer container and several text views. inflate creates the tree unattached, adds it
 * to the parent on request, and passes it to bind. bind looks up fourteen children by id in a
 * fixed order, builds a nested binding for the header, and throws with the id of the first child
 * it cannot find. All fields are final and set once in the private constructor.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zhpan.indicator.IndicatorView;
import com.dordetro.utils.WrapContentHeightViewPager;
import com.dordetro.zoominphotoprints.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentProductThemeDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the header child, giving access to that toolbar layout's own views.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final CardView leftButton;

  /**
   * Page indicator view from the com.zhpan.indicator library, found by the pagerIndicator id.
   */
  @NonNull
  public final IndicatorView pagerIndicator;

  @NonNull
  public final CardView rightButton;

  @NonNull
  public final RecyclerView rvThemeFinderList;

  /**
   * Shimmer container from the Facebook shimmer library, looked up like the other children and
   * cast to ShimmerFrameLayout.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final Spinner spinnerSortBy;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSpecDescription;

  @NonNull
  public final TextView tvThemeFinderList;

  @NonNull
  public final TextView txtProductTitle;

  @NonNull
  public final TextView txtThemeFinderDesc;

  @NonNull
  public final TextView txtThemeFinderFilter;

  /**
   * Held as the project's WrapContentHeightViewPager type, so the view with id vpBanners must be
   * that class or the cast on lookup fails.
   */
  @NonNull
  public final WrapContentHeightViewPager vpBanners;

  /**
   * Private, so bind is the only way an instance is made, and each argument has already passed its
   * null check there.
   */
  private FragmentProductThemeDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderToolbarBinding header, @NonNull CardView leftButton,
      @NonNull IndicatorView pagerIndicator, @NonNull CardView rightButton,
      @NonNull RecyclerView rvThemeFinderList,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull Spinner spinnerSortBy,
      @NonNull TextView tvDescription, @NonNull TextView tvSpecDescription,
      @NonNull TextView tvThemeFinderList, @NonNull TextView txtProductTitle,
      @NonNull TextView txtThemeFinderDesc, @NonNull TextView txtThemeFinderFilter,
      @NonNull WrapContentHeightViewPager vpBanners) {
    this.rootView = rootView;
    this.header = header;
    this.leftButton = leftButton;
    this.pagerIndicator = pagerIndicator;
    this.rightButton = rightButton;
    this.rvThemeFinderList = rvThemeFinderList;
    this.shimmerViewContainer = shimmerViewContainer;
    this.spinnerSortBy = spinnerSortBy;
    this.tvDescription = tvDescription;
    this.tvSpecDescription = tvSpecDescription;
    this.tvThemeFinderList = tvThemeFinderList;
    this.txtProductTitle = txtProductTitle;
    this.txtThemeFinderDesc = txtThemeFinderDesc;
    this.txtThemeFinderFilter = txtThemeFinderFilter;
    this.vpBanners = vpBanners;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent give layout params to the root, while addView below attaches
    // it only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_product_theme_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductThemeDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order, header first and vpBanners last; any null jumps to the error
    // report below with id set to that lookup's id.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's nested bind runs before the later lookups, so a fault inside the header
      // layout surfaces first.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = R.id.leftButton;
      // The generic lookup casts to the declared type on assignment, so a leftButton view that is
      // not a CardView throws ClassCastException rather than breaking out.
      CardView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.pagerIndicator;
      IndicatorView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.rightButton;
      CardView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.rvThemeFinderList;
      RecyclerView rvThemeFinderList = ViewBindings.findChildViewById(rootView, id);
      if (rvThemeFinderList == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.spinnerSortBy;
      Spinner spinnerSortBy = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSortBy == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSpecDescription;
      TextView tvSpecDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecDescription == null) {
        break missingId;
      }

      id = R.id.tvThemeFinderList;
      TextView tvThemeFinderList = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeFinderList == null) {
        break missingId;
      }

      id = R.id.txtProductTitle;
      TextView txtProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtProductTitle == null) {
        break missingId;
      }

      id = R.id.txtThemeFinderDesc;
      TextView txtThemeFinderDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtThemeFinderDesc == null) {
        break missingId;
      }

      id = R.id.txtThemeFinderFilter;
      TextView txtThemeFinderFilter = ViewBindings.findChildViewById(rootView, id);
      if (txtThemeFinderFilter == null) {
        break missingId;
      }

      id = R.id.vpBanners;
      // Last lookup; when it succeeds, every child was found and id is no longer needed.
      WrapContentHeightViewPager vpBanners = ViewBindings.findChildViewById(rootView, id);
      if (vpBanners == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, and the header argument is the nested binding rather
      // than the raw header view.
      return new FragmentProductThemeDetailBinding((RelativeLayout) rootView, binding_header,
          leftButton, pagerIndicator, rightButton, rvThemeFinderList, shimmerViewContainer,
          spinnerSortBy, tvDescription, tvSpecDescription, tvThemeFinderList, txtProductTitle,
          txtThemeFinderDesc, txtThemeFinderFilter, vpBanners);
    }
    // Only the first missing id in lookup order is reported. For example,
    // "com.dordetro.zoominphotoprints:id/leftButton" is reported when leftButton and all later views
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
