/*
 * Binds a toolbar layout whose root is a LinearLayout, giving typed access to the toolbar, its
 * icons, the cart count text and two RelativeLayout containers. Only bind is offered, so the
 * caller must supply a view hierarchy that has already been built. bind checks ten child ids in a
 * fixed order. It returns the holder once all ten are found and otherwise throws, naming the first
 * id that was missing.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.ViewIds;

public final class MainToolbarBinding implements ViewBinding {
  /**
   * The view passed to bind, kept so that getRoot can return it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cartValue;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final ImageView cartIcon;

  @NonNull
  public final ImageView creationIcon;

  @NonNull
  public final ImageView infoDragIcon;

  @NonNull
  public final ImageView menuSelectIcon;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final RelativeLayout loginLayout;

  /**
   * An androidx.appcompat Toolbar found below the root, not the root itself.
   */
  @NonNull
  public final Toolbar mainToolBar;

  @NonNull
  public final RelativeLayout cartLayout;

  /**
   * Private, so every instance comes from bind, after all ten lookups have succeeded.
   */
  private MainToolbarBinding(@NonNull LinearLayout rootView, @NonNull TextView cartValue,
      @NonNull ImageView appLogo, @NonNull ImageView cartIcon, @NonNull ImageView creationIcon,
      @NonNull ImageView infoDragIcon, @NonNull ImageView menuSelectIcon,
      @NonNull ImageView notificationIcon, @NonNull RelativeLayout loginLayout,
      @NonNull Toolbar mainToolBar, @NonNull RelativeLayout cartLayout) {
    this.rootView = rootView;
    this.cartValue = cartValue;
    this.appLogo = appLogo;
    this.cartIcon = cartIcon;
    this.creationIcon = creationIcon;
    this.infoDragIcon = infoDragIcon;
    this.menuSelectIcon = menuSelectIcon;
    this.notificationIcon = notificationIcon;
    this.loginLayout = loginLayout;
    this.mainToolBar = mainToolBar;
    this.cartLayout = cartLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout whose descendants carry all ten ids; the root's own id is
   * never matched, because the lookups search only below it.
   */
  @NonNull
  public static MainToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // Because id is updated before each lookup, breaking out leaves it set to the id just not
    // found; if several are absent, the earliest in this order is the one reported.
    missingId: {
      id = ViewIds.cartvalue;
      TextView cartValue = ViewBindings.findChildViewById(rootView, id);
      if (cartValue == null) {
        break missingId;
      }

      id = ViewIds.ivAppLogo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = ViewIds.iv_cart;
      ImageView cartIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_creation;
      ImageView creationIcon = ViewBindings.findChildViewById(rootView, id);
      if (creationIcon == null) {
        break missingId;
      }

      id = ViewIds.ivInfodrag;
      ImageView infoDragIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoDragIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_menuselect;
      ImageView menuSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuSelectIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_notification;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = ViewIds.ll_login_layout;
      RelativeLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = ViewIds.mainToolBar;
      // A view with this id that is not an androidx Toolbar, such as a platform toolbar, fails at
      // this assignment with a ClassCastException instead of breaking out.
      Toolbar mainToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolBar == null) {
        break missingId;
      }

      id = ViewIds.rlivcart;
      RelativeLayout cartLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartLayout == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every child is found, so a root of the wrong type
      // throws a ClassCastException here.
      return new MainToolbarBinding((LinearLayout) rootView, cartValue, appLogo, cartIcon,
          creationIcon, infoDragIcon, menuSelectIcon, notificationIcon, loginLayout, mainToolBar,
          cartLayout);
    }
    // Resolves the saved id to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
