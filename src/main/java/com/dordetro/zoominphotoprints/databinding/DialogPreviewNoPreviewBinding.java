/*
 * Binds the views of the dialog_preview_no_preview layout to typed fields. inflate builds the view
 * tree from that layout and hands its root to bind, which finds fourteen required child views by
 * id and passes them, with the root, to the private constructor. A caller uses inflate to create
 * new views, or bind when a view tree already exists, and then reaches the children through the
 * public final fields and the root through getRoot. If any child is missing, bind stops with a
 * NullPointerException that names the id, so a half-filled binding is never built.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputLayout;
import com.zhpan.indicator.IndicatorView;
import com.dordetro.zoominphotoprints.R;

public final class DialogPreviewNoPreviewBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot; bind fills it by casting
   * the passed view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addToCartButton;

  @NonNull
  public final LinearLayout personalizedLayout;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final EditText captionEditText;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final ImageView nextImageView;

  @NonNull
  public final ImageView previousImageView;

  @NonNull
  public final Toolbar buttonTapToolbar;

  @NonNull
  public final IndicatorView pagerIndicator;

  @NonNull
  public final RecyclerView multiTextRecyclerView;

  @NonNull
  public final TextInputLayout captionInputLayout;

  @NonNull
  public final TextView enterDetailTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ViewPager2 previewPager;

  private DialogPreviewNoPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull Button addToCartButton, @NonNull LinearLayout personalizedLayout,
      @NonNull Button skipButton, @NonNull EditText captionEditText,
      @NonNull ImageView closeImageView, @NonNull ImageView nextImageView,
      @NonNull ImageView previousImageView, @NonNull Toolbar buttonTapToolbar,
      @NonNull IndicatorView pagerIndicator, @NonNull RecyclerView multiTextRecyclerView,
      @NonNull TextInputLayout captionInputLayout, @NonNull TextView enterDetailTextView,
      @NonNull TextView nameTextView, @NonNull ViewPager2 previewPager) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.personalizedLayout = personalizedLayout;
    this.skipButton = skipButton;
    this.captionEditText = captionEditText;
    this.closeImageView = closeImageView;
    this.nextImageView = nextImageView;
    this.previousImageView = previousImageView;
    this.buttonTapToolbar = buttonTapToolbar;
    this.pagerIndicator = pagerIndicator;
    this.multiTextRecyclerView = multiTextRecyclerView;
    this.captionInputLayout = captionInputLayout;
    this.enterDetailTextView = enterDetailTextView;
    this.nameTextView = nameTextView;
    this.previewPager = previewPager;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast to use
   * LinearLayout methods on the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewNoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent still supplies layout
    // parameters for the root while attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_preview_no_preview, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; the root is added before bind runs, so it is already in the parent even if bind
    // then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewNoPreviewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends the lookup.
    int id;
    // The labelled block lets any failed lookup jump with break past the return to the throw
    // below; id keeps the last value assigned, which is the id that was not found.
    missingId: {
      id = R.id.btnAddToCartNoPreview;
      // findChildViewById searches the views below the root, not the root itself, and returns null
      // when no view there has the id.
      Button addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.btnPersonalized;
      LinearLayout personalizedLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalizedLayout == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.etAddCaption;
      EditText captionEditText = ViewBindings.findChildViewById(rootView, id);
      if (captionEditText == null) {
        break missingId;
      }

      id = R.id.ivCloseNoPreview;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.ivNextNoPreview;
      ImageView nextImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextImageView == null) {
        break missingId;
      }

      id = R.id.ivPreviousNoPreview;
      ImageView previousImageView = ViewBindings.findChildViewById(rootView, id);
      if (previousImageView == null) {
        break missingId;
      }

      id = R.id.layoutButtonTap;
      Toolbar buttonTapToolbar = ViewBindings.findChildViewById(rootView, id);
      if (buttonTapToolbar == null) {
        break missingId;
      }

      id = R.id.pagerIndicatorNoPreview;
      IndicatorView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.rvMultiTextLayout;
      RecyclerView multiTextRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (multiTextRecyclerView == null) {
        break missingId;
      }

      id = R.id.tilCaption;
      TextInputLayout captionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (captionInputLayout == null) {
        break missingId;
      }

      id = R.id.tvEnterDetailNoPreview;
      TextView enterDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterDetailTextView == null) {
        break missingId;
      }

      id = R.id.tvNameNoPreview;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.vpPreviewNoPreview;
      ViewPager2 previewPager = ViewBindings.findChildViewById(rootView, id);
      if (previewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new DialogPreviewNoPreviewBinding((LinearLayout) rootView, addToCartButton,
          personalizedLayout, skipButton, captionEditText, closeImageView, nextImageView,
          previousImageView, buttonTapToolbar, pagerIndicator, multiTextRecyclerView,
          captionInputLayout, enterDetailTextView, nameTextView, previewPager);
    }
    // The local String has the same name as the block label, but Java keeps labels and variables
    // in separate namespaces, so they do not clash. Example: if btnAddToCartNoPreview is found but
    // btnPersonalized is not, id still holds R.id.btnPersonalized. getResourceName returns a name
    // ending in id/btnPersonalized, and the message is Missing required view with ID: followed by
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
