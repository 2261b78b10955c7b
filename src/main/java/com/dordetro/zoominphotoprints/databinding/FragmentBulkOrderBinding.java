/*
 * Keeps typed references to the bulk order form: three spinners, four text inputs, a submit
 * button, a progress bar and an included header. inflate creates the layout and delegates to bind.
 * bind checks each child in a fixed order and binds the header's own views through
 * HeaderToolbarBinding before the later children are checked. The holder exists only when every
 * lookup succeeds; otherwise an exception names the first missing id.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FragmentBulkOrderBinding implements ViewBinding {
  /**
   * The root is exposed through getRoot and always matches the view that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText commentsInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText mobileInput;

  @NonNull
  public final EditText nameInput;

  /**
   * This is a nested binding rather than a plain view, so widgets inside the header are reached as
   * header's fields.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatSpinner categorySpinner;

  @NonNull
  public final AppCompatSpinner productSpinner;

  @NonNull
  public final AppCompatSpinner quantitySpinner;

  /**
   * The constructor is private, so bind is the only path to an instance and every field is
   * non-null.
   */
  private FragmentBulkOrderBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton,
      @NonNull EditText commentsInput, @NonNull EditText emailInput, @NonNull EditText mobileInput,
      @NonNull EditText nameInput, @NonNull HeaderToolbarBinding header,
      @NonNull ProgressBar progressBar, @NonNull AppCompatSpinner categorySpinner,
      @NonNull AppCompatSpinner productSpinner, @NonNull AppCompatSpinner quantitySpinner) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.commentsInput = commentsInput;
    this.emailInput = emailInput;
    this.mobileInput = mobileInput;
    this.nameInput = nameInput;
    this.header = header;
    this.progressBar = progressBar;
    this.categorySpinner = categorySpinner;
    this.productSpinner = productSpinner;
    this.quantitySpinner = quantitySpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBulkOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached to parent only when the caller asks for it. With attachToParent false,
    // parent only supplies layout parameters for the root.
    View root = inflater.inflate(Layout.fragment_bulk_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBulkOrderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // The lookup order decides which id is reported. If both etEmail and spQuantity are absent,
    // the block breaks at etEmail, and that is the id whose name appears in the message.
    missingId: {
      id = ViewIds.btnSubmit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.etComments;
      EditText commentsInput = ViewBindings.findChildViewById(rootView, id);
      if (commentsInput == null) {
        break missingId;
      }

      id = ViewIds.etEmail;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.etMobile;
      EditText mobileInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = ViewIds.etName;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's own children are bound right away. Anything thrown here propagates before
      // progressBar and the spinners are looked up.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.spCategory;
      AppCompatSpinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = ViewIds.spProduct;
      AppCompatSpinner productSpinner = ViewBindings.findChildViewById(rootView, id);
      if (productSpinner == null) {
        break missingId;
      }

      id = ViewIds.spQuantity;
      AppCompatSpinner quantitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (quantitySpinner == null) {
        break missingId;
      }

      // The form's root must be a LinearLayout for this cast to succeed.
      return new FragmentBulkOrderBinding((LinearLayout) rootView, submitButton, commentsInput,
          emailInput, mobileInput, nameInput, binding_header, progressBar, categorySpinner,
          productSpinner, quantitySpinner);
    }
    // The resource name is fetched from the root's Resources for the id left by the last break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
