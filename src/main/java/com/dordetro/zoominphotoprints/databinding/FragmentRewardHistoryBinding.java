/*
 * Keeps typed references to the reward history screen: an included header, a banner image, a
 * swipe-refresh container, a RecyclerView list, an expiry row and several text views for points,
 * dates and messages. inflate creates the layout under a LinearLayout root and hands it to bind.
 * bind resolves the header's own binding first, then checks the remaining eleven children in a
 * fixed order. It throws on the first absent id, so a holder is built only when all twelve views
 * exist.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FragmentRewardHistoryBinding implements ViewBinding {
  /**
   * The root is kept private and returned by getRoot; the public fields all come from inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The header is bound as its own binding, so its views are reached through this field.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final ImageView rewardInfoImage;

  /**
   * The expiry row is held as a LinearLayout in its own right, apart from rewardExpiryText, which
   * is looked up separately.
   */
  @NonNull
  public final LinearLayout expiryLayout;

  @NonNull
  public final RecyclerView rewardHistoryList;

  @NonNull
  public final SimpleDraweeView bannerImage;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView rewardExpiryText;

  @NonNull
  public final TextView totalPointsText;

  /**
   * The constructor is private and runs only after all twelve lookups succeed, so none of its
   * arguments is null.
   */
  private FragmentRewardHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderToolbarBinding header, @NonNull ImageView rewardInfoImage,
      @NonNull LinearLayout expiryLayout, @NonNull RecyclerView rewardHistoryList,
      @NonNull SimpleDraweeView bannerImage, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView dateText, @NonNull TextView messageText, @NonNull TextView noDataText,
      @NonNull TextView pointsText, @NonNull TextView rewardExpiryText,
      @NonNull TextView totalPointsText) {
    this.rootView = rootView;
    this.header = header;
    this.rewardInfoImage = rewardInfoImage;
    this.expiryLayout = expiryLayout;
    this.rewardHistoryList = rewardHistoryList;
    this.bannerImage = bannerImage;
    this.swipeRefresh = swipeRefresh;
    this.dateText = dateText;
    this.messageText = messageText;
    this.noDataText = noDataText;
    this.pointsText = pointsText;
    this.rewardExpiryText = rewardExpiryText;
    this.totalPointsText = totalPointsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false means parent gives only layout parameters; addView runs
    // only when the caller asks for it.
    View root = inflater.inflate(Layout.fragment_reward_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardHistoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id at the failing entry.
    // For example, if tvDate is absent, id equals ViewIds.tvDate, and tvMessage through
    // tvTotalPoints are never checked.
    missingId: {
      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Anything thrown while binding the header's children propagates from here, before
      // ivRewardInfo is looked up.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = ViewIds.ivRewardInfo;
      ImageView rewardInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardInfoImage == null) {
        break missingId;
      }

      id = ViewIds.llExpiry;
      LinearLayout expiryLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiryLayout == null) {
        break missingId;
      }

      id = ViewIds.rvRewardHistory;
      RecyclerView rewardHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rewardHistoryList == null) {
        break missingId;
      }

      id = ViewIds.sdvBanner;
      // The banner is looked up under the SimpleDraweeView type; a view with this id of another
      // class fails at the assignment.
      SimpleDraweeView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = ViewIds.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.tvDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.tvMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.tvNoDataFound;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = ViewIds.tvPoints;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = ViewIds.tvRewardExpiry;
      TextView rewardExpiryText = ViewBindings.findChildViewById(rootView, id);
      if (rewardExpiryText == null) {
        break missingId;
      }

      id = ViewIds.tvTotalPoints;
      TextView totalPointsText = ViewBindings.findChildViewById(rootView, id);
      if (totalPointsText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new FragmentRewardHistoryBinding((LinearLayout) rootView, binding_header,
          rewardInfoImage, expiryLayout, rewardHistoryList, bannerImage, swipeRefresh, dateText,
          messageText, noDataText, pointsText, rewardExpiryText, totalPointsText);
    }
    // This line runs only after a break, using the id of the first child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
