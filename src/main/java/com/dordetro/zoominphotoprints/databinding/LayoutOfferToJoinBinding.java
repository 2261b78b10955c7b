/*
 * Binds the layout_offer_to_join layout, a ConstraintLayout root holding an icon, a header text,
 * two sub point texts and a join text. inflate creates the view tree unattached, adds it to the
 * parent when attachToParent is true, and then hands it to bind. bind looks up the five children
 * by id in a fixed order and throws with the resource name of the first one missing. Each field is
 * final and set only by the private constructor.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class LayoutOfferToJoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a TextView, so the view with this id must be a TextView or the lookup's cast fails.
   */
  @NonNull
  public final TextView btnJoinNowOfferSection;

  /**
   * Icon image for the offer, found by id and held as an ImageView.
   */
  @NonNull
  public final ImageView imgOfferIcon;

  @NonNull
  public final TextView txtOfferIconHeader;

  @NonNull
  public final TextView txtOfferIconSubPoint;

  @NonNull
  public final TextView txtOfferIconSubPoint2;

  /**
   * Private, so instances come only from bind after all five lookups have succeeded.
   */
  private LayoutOfferToJoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnJoinNowOfferSection, @NonNull ImageView imgOfferIcon,
      @NonNull TextView txtOfferIconHeader, @NonNull TextView txtOfferIconSubPoint,
      @NonNull TextView txtOfferIconSubPoint2) {
    this.rootView = rootView;
    this.btnJoinNowOfferSection = btnJoinNowOfferSection;
    this.imgOfferIcon = imgOfferIcon;
    this.txtOfferIconHeader = txtOfferIconHeader;
    this.txtOfferIconSubPoint = txtOfferIconSubPoint;
    this.txtOfferIconSubPoint2 = txtOfferIconSubPoint2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOfferToJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the parent's layout params on the root; the attach is done separately
    // below.
    View root = inflater.inflate(R.layout.layout_offer_to_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOfferToJoinBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // First lookup; if this view is absent, the error names btnJoinNowOfferSection and no other
      // id is checked.
      id = R.id.btnJoinNowOfferSection;
      TextView btnJoinNowOfferSection = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinNowOfferSection == null) {
        break missingId;
      }

      id = R.id.imgOfferIcon;
      ImageView imgOfferIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgOfferIcon == null) {
        break missingId;
      }

      id = R.id.txtOfferIconHeader;
      TextView txtOfferIconHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtOfferIconHeader == null) {
        break missingId;
      }

      id = R.id.txtOfferIconSubPoint;
      TextView txtOfferIconSubPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtOfferIconSubPoint == null) {
        break missingId;
      }

      id = R.id.txtOfferIconSubPoint2;
      TextView txtOfferIconSubPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (txtOfferIconSubPoint2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's root must be of that type.
      return new LayoutOfferToJoinBinding((ConstraintLayout) rootView, btnJoinNowOfferSection,
          imgOfferIcon, txtOfferIconHeader, txtOfferIconSubPoint, txtOfferIconSubPoint2);
    }
    // The resource name gives package, type and entry, for example
    // "com.dordetro.zoominphotoprints:id/imgOfferIcon", instead of the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
