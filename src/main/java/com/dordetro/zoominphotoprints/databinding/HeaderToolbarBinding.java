/*
 * Wraps a Toolbar that has already been inflated, giving typed access to one Button, eight
 * ImageViews and two TextViews inside it. Only bind builds an instance. It takes the Toolbar
 * itself from the root by cast, looks up eleven children by id in order, and throws naming the
 * first one that is missing. The toolbar field and getRoot() hold the same object.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class HeaderToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Button btnAdd;

  /**
   * Same object as rootView; bind assigns both from casts of the one root view.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivReload;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivStickers;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitle;

  private HeaderToolbarBinding(@NonNull Toolbar rootView, @NonNull Button btnAdd,
      @NonNull Toolbar toolbar, @NonNull ImageView ivAppLogo, @NonNull ImageView ivBack,
      @NonNull ImageView ivClose, @NonNull ImageView ivFilter, @NonNull ImageView ivInfo,
      @NonNull ImageView ivReload, @NonNull ImageView ivSave, @NonNull ImageView ivStickers,
      @NonNull TextView tvSkip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.toolbar = toolbar;
    this.ivAppLogo = ivAppLogo;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivFilter = ivFilter;
    this.ivInfo = ivInfo;
    this.ivReload = ivReload;
    this.ivSave = ivSave;
    this.ivStickers = ivStickers;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  /**
   * Takes a view that already exists; this class has no method that creates one.
   */
  @NonNull
  public static HeaderToolbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnAdd;
      // A Button is required at btnAdd. A null here skips straight to the throw, before the root's
      // type is ever checked.
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // The toolbar is the root itself, not a child, so it is cast instead of looked up, because
      // findChildViewById only searches below rootView. The cast runs after the btnAdd lookup, so
      // a root that is not a Toolbar throws ClassCastException only when btnAdd is present.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.ivAppLogo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivReload;
      ImageView ivReload = ViewBindings.findChildViewById(rootView, id);
      if (ivReload == null) {
        break missingId;
      }

      id = R.id.ivSave;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.ivStickers;
      ImageView ivStickers = ViewBindings.findChildViewById(rootView, id);
      if (ivStickers == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. rootView is cast again here and passed as
      // both rootView and toolbar.
      return new HeaderToolbarBinding((Toolbar) rootView, btnAdd, toolbar, ivAppLogo, ivBack,
          ivClose, ivFilter, ivInfo, ivReload, ivSave, ivStickers, tvSkip, tvTitle);
    }
    // id still holds the failed lookup. If ivReload and tvTitle are both absent, ivReload is
    // named, since it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
