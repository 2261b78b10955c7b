/*
 * Wraps the main-activity layout, whose root is a drawer layout, and exposes its required child
 * views as final fields. Callers either inflate the layout through one of the two inflate methods
 * or pass an existing root view to bind. Both paths end in bind, which looks up every id in a
 * fixed order and turns the two included layouts into their own binding objects. It calls the
 * private constructor only when every view was found. If any lookup fails, bind throws a
 * NullPointerException naming the first missing id, so no instance is ever built with a null
 * field.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.dordetro.zoominphotoprints.R;

/**
 * Every field is final and set once in the constructor, and each refers to a view inside the tree
 * returned by getRoot.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which narrows the ViewBinding return type to
   * DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView allproductlink;

  /**
   * Holds a nested binding rather than a raw view because this id marks an included layout, so the
   * toolbar's own child views are reached through this object.
   */
  @NonNull
  public final MainToolbarBinding appBarLayout;

  @NonNull
  public final TextView cartvalueDrawer;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of searching
   * for a child under this name.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView ivCartDrawer;

  @NonNull
  public final ImageView ivCloseDrawer;

  @NonNull
  public final ImageView ivmenuAppLogo;

  @NonNull
  public final RelativeLayout llLoginLayoutDrawer;

  @NonNull
  public final LinearLayout llProductsHome;

  @NonNull
  public final LinearLayout lloccasion;

  @NonNull
  public final LinearLayout llourbrand;

  /**
   * Nested binding for the included content layout, built by ContentMainBinding.bind from the view
   * found under this id.
   */
  @NonNull
  public final ContentMainBinding includedContent;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RelativeLayout rlivcartDrawer;

  @NonNull
  public final RecyclerView rvAboutUs;

  @NonNull
  public final RecyclerView rvShopByThemeCategory;

  @NonNull
  public final RecyclerView rvStayInTouch;

  @NonNull
  public final RecyclerView rvThemeDetailLayout;

  @NonNull
  public final RecyclerView rvUsefulLinks;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvOccasion;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tvOccasionView;

  @NonNull
  public final TextView tvOurBrand;

  @NonNull
  public final TextView tvStayInTouch;

  @NonNull
  public final TextView tvUsefulLink;

  @NonNull
  public final TextView tvVersionDrawer;

  @NonNull
  public final LinearLayout tvzooboLink;

  @NonNull
  public final LinearLayout tvzoominLink;

  /**
   * Stores references in the order bind passes them. Here includedContent follows ivmenuAppLogo,
   * although its field is declared later. Many parameters share a type, so a positional swap would
   * still compile but bind the wrong views.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull TextView allproductlink,
      @NonNull MainToolbarBinding appBarLayout, @NonNull TextView cartvalueDrawer,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView ivCartDrawer,
      @NonNull ImageView ivCloseDrawer, @NonNull ImageView ivmenuAppLogo,
      @NonNull ContentMainBinding includedContent,
      @NonNull RelativeLayout llLoginLayoutDrawer, @NonNull LinearLayout llProductsHome,
      @NonNull LinearLayout lloccasion, @NonNull LinearLayout llourbrand,
      @NonNull NavigationView navView, @NonNull RelativeLayout rlivcartDrawer,
      @NonNull RecyclerView rvAboutUs, @NonNull RecyclerView rvShopByThemeCategory,
      @NonNull RecyclerView rvStayInTouch, @NonNull RecyclerView rvThemeDetailLayout,
      @NonNull RecyclerView rvUsefulLinks, @NonNull TextView tvAboutUs,
      @NonNull TextView tvOccasion, @NonNull View tvOccasionView, @NonNull TextView tvOurBrand,
      @NonNull TextView tvStayInTouch, @NonNull TextView tvUsefulLink,
      @NonNull TextView tvVersionDrawer, @NonNull LinearLayout tvzooboLink,
      @NonNull LinearLayout tvzoominLink) {
    this.rootView = rootView;
    this.allproductlink = allproductlink;
    this.appBarLayout = appBarLayout;
    this.cartvalueDrawer = cartvalueDrawer;
    this.drawerLayout = drawerLayout;
    this.ivCartDrawer = ivCartDrawer;
    this.ivCloseDrawer = ivCloseDrawer;
    this.ivmenuAppLogo = ivmenuAppLogo;
    this.includedContent = includedContent;
    this.llLoginLayoutDrawer = llLoginLayoutDrawer;
    this.llProductsHome = llProductsHome;
    this.lloccasion = lloccasion;
    this.llourbrand = llourbrand;
    this.navView = navView;
    this.rlivcartDrawer = rlivcartDrawer;
    this.rvAboutUs = rvAboutUs;
    this.rvShopByThemeCategory = rvShopByThemeCategory;
    this.rvStayInTouch = rvStayInTouch;
    this.rvThemeDetailLayout = rvThemeDetailLayout;
    this.rvUsefulLinks = rvUsefulLinks;
    this.tvAboutUs = tvAboutUs;
    this.tvOccasion = tvOccasion;
    this.tvOccasionView = tvOccasionView;
    this.tvOurBrand = tvOurBrand;
    this.tvStayInTouch = tvStayInTouch;
    this.tvUsefulLink = tvUsefulLink;
    this.tvVersionDrawer = tvVersionDrawer;
    this.tvzooboLink = tvzooboLink;
    this.tvzoominLink = tvzoominLink;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, and bind receives the drawer layout. Passing parent still lets layout parameters
    // be created from it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true and a null parent, parent.addView throws a NullPointerException
    // before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Any lookup that returns null breaks out of this block, which skips the constructor and falls
    // through to the exception below. Checks run in the listed order, so only the first missing id
    // is reported. For example, if allproductlink is found but appBarLayout is not, id still
    // equals R.id.appBarLayout when the block is left.
    missingId: {
      id = R.id.allproductlink;
      TextView allproductlink = ViewBindings.findChildViewById(rootView, id);
      if (allproductlink == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // Delegates to the toolbar binding's own bind, which throws its own exception if a view
      // inside the included layout is missing, before cartvalue_drawer is checked.
      MainToolbarBinding binding_appBarLayout = MainToolbarBinding.bind(appBarLayout);

      id = R.id.cartvalue_drawer;
      TextView cartvalueDrawer = ViewBindings.findChildViewById(rootView, id);
      if (cartvalueDrawer == null) {
        break missingId;
      }

      // Casts the root instead of looking up an id. A root that is not a DrawerLayout fails here
      // with a ClassCastException rather than with the missing-view exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.iv_cart_drawer;
      ImageView ivCartDrawer = ViewBindings.findChildViewById(rootView, id);
      if (ivCartDrawer == null) {
        break missingId;
      }

      id = R.id.iv_close_drawer;
      ImageView ivCloseDrawer = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDrawer == null) {
        break missingId;
      }

      id = R.id.ivmenuAppLogo;
      ImageView ivmenuAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivmenuAppLogo == null) {
        break missingId;
      }

      id = R.id.includedContent;
      View includedContent = ViewBindings.findChildViewById(rootView, id);
      if (includedContent == null) {
        break missingId;
      }
      // As with the toolbar, a view missing inside the included content layout is reported by
      // ContentMainBinding.bind, not by the checks in this block.
      ContentMainBinding binding_includedContent = ContentMainBinding.bind(includedContent);

      id = R.id.ll_login_layout_drawer;
      RelativeLayout llLoginLayoutDrawer = ViewBindings.findChildViewById(rootView, id);
      if (llLoginLayoutDrawer == null) {
        break missingId;
      }

      id = R.id.llProductsHome;
      LinearLayout llProductsHome = ViewBindings.findChildViewById(rootView, id);
      if (llProductsHome == null) {
        break missingId;
      }

      id = R.id.lloccasion;
      LinearLayout lloccasion = ViewBindings.findChildViewById(rootView, id);
      if (lloccasion == null) {
        break missingId;
      }

      id = R.id.llourbrand;
      LinearLayout llourbrand = ViewBindings.findChildViewById(rootView, id);
      if (llourbrand == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.rlivcartDrawer;
      RelativeLayout rlivcartDrawer = ViewBindings.findChildViewById(rootView, id);
      if (rlivcartDrawer == null) {
        break missingId;
      }

      id = R.id.rvAboutUs;
      RecyclerView rvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (rvAboutUs == null) {
        break missingId;
      }

      id = R.id.rvShopByThemeCategory;
      RecyclerView rvShopByThemeCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvShopByThemeCategory == null) {
        break missingId;
      }

      id = R.id.rvStayInTouch;
      RecyclerView rvStayInTouch = ViewBindings.findChildViewById(rootView, id);
      if (rvStayInTouch == null) {
        break missingId;
      }

      id = R.id.rvThemeDetailLayout;
      RecyclerView rvThemeDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (rvThemeDetailLayout == null) {
        break missingId;
      }

      id = R.id.rvUsefulLinks;
      RecyclerView rvUsefulLinks = ViewBindings.findChildViewById(rootView, id);
      if (rvUsefulLinks == null) {
        break missingId;
      }

      id = R.id.tv_about_us;
      TextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tv_occasion;
      TextView tvOccasion = ViewBindings.findChildViewById(rootView, id);
      if (tvOccasion == null) {
        break missingId;
      }

      id = R.id.tv_occasion_view;
      // Looked up as a plain View, so a view of any class carrying this id passes the check.
      View tvOccasionView = ViewBindings.findChildViewById(rootView, id);
      if (tvOccasionView == null) {
        break missingId;
      }

      id = R.id.tv_our_brand;
      TextView tvOurBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvOurBrand == null) {
        break missingId;
      }

      id = R.id.tv_stay_in_touch;
      TextView tvStayInTouch = ViewBindings.findChildViewById(rootView, id);
      if (tvStayInTouch == null) {
        break missingId;
      }

      id = R.id.tv_useful_link;
      TextView tvUsefulLink = ViewBindings.findChildViewById(rootView, id);
      if (tvUsefulLink == null) {
        break missingId;
      }

      id = R.id.tvVersionDrawer;
      TextView tvVersionDrawer = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionDrawer == null) {
        break missingId;
      }

      id = R.id.tvzooboolink;
      LinearLayout tvzooboLink = ViewBindings.findChildViewById(rootView, id);
      if (tvzooboLink == null) {
        break missingId;
      }

      id = R.id.tvzoominlink;
      LinearLayout tvzoominLink = ViewBindings.findChildViewById(rootView, id);
      if (tvzoominLink == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The same root object goes in both as rootView and
      // as drawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, allproductlink, binding_appBarLayout,
          cartvalueDrawer, drawerLayout, ivCartDrawer, ivCloseDrawer, ivmenuAppLogo,
          binding_includedContent, llLoginLayoutDrawer, llProductsHome, lloccasion, llourbrand,
          navView, rlivcartDrawer,
          rvAboutUs, rvShopByThemeCategory, rvStayInTouch, rvThemeDetailLayout, rvUsefulLinks,
          tvAboutUs, tvOccasion, tvOccasionView, tvOurBrand, tvStayInTouch, tvUsefulLink,
          tvVersionDrawer, tvzooboLink, tvzoominLink);
    }
    // getResourceName turns the integer id into a readable name of the form package:id/entry,
    // ending in id/appBarLayout in the case traced above. It throws Resources.NotFoundException if
    // the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers never receive a binding with a
    // null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
