/*
 * Holds typed references to the views of the fragment_add_new_card layout, so card-entry code can
 * reach each widget directly. inflate builds the view tree and hands it to bind. bind looks up
 * each required child in a fixed order, wraps the header child in its own HeaderToolbarBinding,
 * and only then builds the immutable instance. A missing view aborts bind with an exception naming
 * that id, so a returned binding has every field set.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.android.view.CardInputWidget;
import com.dordetro.zoominphotoprints.R;
import com.dordetro.zoominphotoprints.ViewIds;

public final class AddNewCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final CheckBox cbSaveCard;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText etNameOnCard;

  /**
   * Nested binding built in bind from the child found under ViewIds.headerLayout, not a plain view
   * reference.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final LinearLayout lldiscount;

  @NonNull
  public final TextView tvCardDiscountOffer;

  @NonNull
  public final RelativeLayout txtAddCard;

  /**
   * Only bind calls this, and only after every lookup has returned non-null.
   */
  private AddNewCardBinding(@NonNull LinearLayout rootView, @NonNull Button btnProceed,
      @NonNull CardInputWidget cardInputWidget, @NonNull CheckBox cbSaveCard,
      @NonNull ImageView closeButton, @NonNull EditText etNameOnCard,
      @NonNull HeaderToolbarBinding header, @NonNull LinearLayout lldiscount,
      @NonNull TextView tvCardDiscountOffer, @NonNull RelativeLayout txtAddCard) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.cardInputWidget = cardInputWidget;
    this.cbSaveCard = cbSaveCard;
    this.closeButton = closeButton;
    this.etNameOnCard = etNameOnCard;
    this.header = header;
    this.lldiscount = lldiscount;
    this.tvCardDiscountOffer = tvCardDiscountOffer;
    this.txtAddCard = txtAddCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view; attaching happens below. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_add_new_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation happens only in bind, so a tree missing a view still throws even if it was
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static AddNewCardBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found breaks out with its id.
    int id;
    // A break jumps past the return with id still holding the lookup that failed. For example, if
    // cbSaveCard is absent, id equals ViewIds.cbSaveCard when control reaches the exception below.
    missingId: {
      id = ViewIds.btnProceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = ViewIds.cardInputWidget;
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = ViewIds.cbSaveCard;
      CheckBox cbSaveCard = ViewBindings.findChildViewById(rootView, id);
      if (cbSaveCard == null) {
        break missingId;
      }

      id = ViewIds.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.etNameOnCard;
      EditText etNameOnCard = ViewBindings.findChildViewById(rootView, id);
      if (etNameOnCard == null) {
        break missingId;
      }

      id = ViewIds.headerLayout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header is bound as soon as its view is found; if a later lookup fails, this nested
      // binding is discarded.
      HeaderToolbarBinding header = HeaderToolbarBinding.bind(headerLayout);

      id = ViewIds.lldiscount;
      LinearLayout lldiscount = ViewBindings.findChildViewById(rootView, id);
      if (lldiscount == null) {
        break missingId;
      }

      id = ViewIds.tvcarddiscountoffer;
      TextView tvCardDiscountOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDiscountOffer == null) {
        break missingId;
      }

      id = ViewIds.txtAddCard;
      RelativeLayout txtAddCard = ViewBindings.findChildViewById(rootView, id);
      if (txtAddCard == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new AddNewCardBinding((LinearLayout) rootView, btnProceed, cardInputWidget, cbSaveCard,
          closeButton, etNameOnCard, header, lldiscount, tvCardDiscountOffer, txtAddCard);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
