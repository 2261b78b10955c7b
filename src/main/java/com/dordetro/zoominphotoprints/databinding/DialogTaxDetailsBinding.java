/*
 * Wraps the tax-details dialog layout, whose root is a CardView, in a binding that exposes a close
 * button, an order-info container, a tax-details container and three text views as final fields.
 * inflate creates the tree from R.layout.dialog_tax_details and passes it to bind. bind resolves
 * each child by ID and throws if any is absent, so a returned binding always holds all six views.
 * Only the three-argument inflate exists here, so every caller must choose a parent and whether to
 * attach.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class DialogTaxDetailsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCloseButton;

  @NonNull
  public final ConstraintLayout clOrderInfo;

  /**
   * Only the reference to this container is held here; nothing in this binding adds rows to it.
   */
  @NonNull
  public final LinearLayout llTaxDetails;

  @NonNull
  public final TextView tvTotalLabel;

  @NonNull
  public final TextView tvTotalTax;

  @NonNull
  public final TextView txtHeaderTax;

  private DialogTaxDetailsBinding(@NonNull CardView rootView, @NonNull Button btnCloseButton,
      @NonNull ConstraintLayout clOrderInfo, @NonNull LinearLayout llTaxDetails,
      @NonNull TextView tvTotalLabel, @NonNull TextView tvTotalTax, @NonNull TextView txtHeaderTax) {
    this.rootView = rootView;
    this.btnCloseButton = btnCloseButton;
    this.clOrderInfo = clOrderInfo;
    this.llTaxDetails = llTaxDetails;
    this.tvTotalLabel = tvTotalLabel;
    this.tvTotalTax = tvTotalTax;
    this.txtHeaderTax = txtHeaderTax;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaxDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent only shapes the root's layout
    // params. The addView below runs only when attachToParent is true, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.dialog_tax_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaxDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // Lookups run in the order the fields are declared. If both tvTotalTax and txtHeaderTax are
    // missing, only tvTotalTax is reported, because the first failed lookup ends the block.
    missingId: {
      id = R.id.btnCloseButton;
      Button btnCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseButton == null) {
        break missingId;
      }

      id = R.id.clOrderInfo;
      ConstraintLayout clOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (clOrderInfo == null) {
        break missingId;
      }

      id = R.id.llTaxDetails;
      LinearLayout llTaxDetails = ViewBindings.findChildViewById(rootView, id);
      if (llTaxDetails == null) {
        break missingId;
      }

      id = R.id.tvTotalLabel;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalTax;
      TextView tvTotalTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTax == null) {
        break missingId;
      }

      id = R.id.txtHeaderTax;
      TextView txtHeaderTax = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTax == null) {
        break missingId;
      }

      // The root must be a CardView. This cast is checked only after every child has been found.
      return new DialogTaxDetailsBinding((CardView) rootView, btnCloseButton, clOrderInfo,
          llTaxDetails, tvTotalLabel, tvTotalTax, txtHeaderTax);
    }
    // getResourceName gives the full name, e.g. "com.dordetro.zoominphotoprints:id/tvTotalTax",
    // which is appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown on purpose, so callers see a missing layout child as a
    // failure at bind time rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
