/*
 * Binds the four required children of the row_popular_bank layout, whose root must be a
 * ConstraintLayout, to final fields. inflate creates the row detached, attaches it to parent on
 * request and passes it to bind, which looks up each id in a fixed order and throws naming the
 * first one missing.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;
import com.dordetro.zoominphotoprints.ViewIds;

public final class PopularBankItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button continuePaymentButton;

  @NonNull
  public final ImageView bankIcon;

  /**
   * Typed CheckedTextView, so the layout must declare that class or a subclass under tvTitle; a
   * plain TextView there fails the cast in bind.
   */
  @NonNull
  public final CheckedTextView title;

  /**
   * Declared as plain View, so any view class under viewPaymentDividerNB is accepted without a
   * ClassCastException.
   */
  @NonNull
  public final View paymentDivider;

  private PopularBankItemBinding(@NonNull ConstraintLayout root,
      @NonNull Button continuePaymentButton, @NonNull ImageView bankIcon,
      @NonNull CheckedTextView title, @NonNull View paymentDivider) {
    this.root = root;
    this.continuePaymentButton = continuePaymentButton;
    this.bankIcon = bankIcon;
    this.title = title;
    this.paymentDivider = paymentDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopularBankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the row root, not parent; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.row_popular_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularBankItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks straight to the throw. If btnContinuePaymentNB is found but
    // sdvBankIcon is not, id holds ViewIds.sdvBankIcon and the remaining two ids are not looked
    // up.
    missingId: {
      id = ViewIds.btnContinuePaymentNB;
      Button continuePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (continuePaymentButton == null) {
        break missingId;
      }

      id = ViewIds.sdvBankIcon;
      ImageView bankIcon = ViewBindings.findChildViewById(rootView, id);
      if (bankIcon == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      CheckedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.viewPaymentDividerNB;
      View paymentDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentDivider == null) {
        break missingId;
      }

      return new PopularBankItemBinding((ConstraintLayout) rootView, continuePaymentButton,
          bankIcon, title, paymentDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
