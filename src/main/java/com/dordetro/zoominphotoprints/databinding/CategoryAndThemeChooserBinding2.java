/*
 * Looks up the required child views of a RelativeLayout-rooted tree by id and keeps them in public
 * final fields, so callers reach them without further lookups. inflate builds the tree from
 * Layout.fragment_category_and_theme_new_chooser and passes it to bind. bind checks each id in a
 * fixed order, wraps the header view in its own HeaderToolbarBinding, and calls the private
 * constructor only when every lookup has succeeded. The first absent id stops the process with a
 * NullPointerException that names it.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class CategoryAndThemeChooserBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btndesigner;

  @NonNull
  public final Button btnsimple;

  @NonNull
  public final RelativeLayout dummyView;

  /**
   * Holds a nested binding over the header subtree, so the header's own children are reached
   * through this object rather than through fields of this class.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final ImageButton ibNext;

  @NonNull
  public final LinearLayout llDesiThemeBottun;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llParentTheme;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvLabelChoosetheme;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private CategoryAndThemeChooserBinding2(@NonNull RelativeLayout rootView,
      @NonNull Button btndesigner, @NonNull Button btnsimple, @NonNull RelativeLayout dummyView,
      @NonNull HeaderToolbarBinding header, @NonNull ImageButton ibNext,
      @NonNull LinearLayout llDesiThemeBottun, @NonNull LinearLayout llParent,
      @NonNull LinearLayout llParentTheme, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvLabelChoosetheme) {
    this.rootView = rootView;
    this.btndesigner = btndesigner;
    this.btnsimple = btnsimple;
    this.dummyView = dummyView;
    this.header = header;
    this.ibNext = ibNext;
    this.llDesiThemeBottun = llDesiThemeBottun;
    this.llParent = llParent;
    this.llParentTheme = llParentTheme;
    this.scrollView = scrollView;
    this.tvLabelChoosetheme = tvLabelChoosetheme;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryAndThemeChooserBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from the
    // parent while the step below does the actual attaching. attachToParent true with a null
    // parent makes addView fail.
    View root = inflater.inflate(Layout.fragment_category_and_theme_new_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryAndThemeChooserBinding2 bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break out of the labelled block
    // the code below knows which view was absent.
    int id;
    missingId: {
      id = ViewIds.btndesigner;
      Button btndesigner = ViewBindings.findChildViewById(rootView, id);
      if (btndesigner == null) {
        break missingId;
      }

      id = ViewIds.btnsimple;
      Button btnsimple = ViewBindings.findChildViewById(rootView, id);
      if (btnsimple == null) {
        break missingId;
      }

      id = ViewIds.dummyView;
      RelativeLayout dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only once the header view has been found, and before ibNext is checked. The nested
      // bind looks up its own children inside that subtree.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = ViewIds.ibNext;
      ImageButton ibNext = ViewBindings.findChildViewById(rootView, id);
      if (ibNext == null) {
        break missingId;
      }

      id = ViewIds.ll_desi_theme_bottun;
      LinearLayout llDesiThemeBottun = ViewBindings.findChildViewById(rootView, id);
      if (llDesiThemeBottun == null) {
        break missingId;
      }

      id = ViewIds.llParent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = ViewIds.llParentTheme;
      LinearLayout llParentTheme = ViewBindings.findChildViewById(rootView, id);
      if (llParentTheme == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.tv_label_choosetheme;
      TextView tvLabelChoosetheme = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelChoosetheme == null) {
        break missingId;
      }

      // The cast assumes bind was given a RelativeLayout root. Any other root type throws
      // ClassCastException here, after all the lookups have passed.
      return new CategoryAndThemeChooserBinding2((RelativeLayout) rootView, btndesigner, btnsimple,
          dummyView, binding_header, ibNext, llDesiThemeBottun, llParent, llParentTheme, scrollView,
          tvLabelChoosetheme);
    }
    // Reached only through a break. For example, if btndesigner is found but btnsimple is not, id
    // still holds ViewIds.btnsimple, and the message ends with that resource's full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
