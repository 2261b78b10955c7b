/*
 * Holds typed references to the views of the fragment_cart layout so callers can reach them
 * without repeated lookups. Callers get an instance from inflate, which inflates the layout and
 * hands its root to bind, or from bind directly when a root view is already inflated. bind looks
 * up each required child id in a fixed order. Only when all of them are found does it pass them to
 * the private constructor, which stores them in final fields; otherwise it throws, naming the
 * first missing id. The root must be a LinearLayout, and that same object is exposed both by
 * getRoot and by the rootLayout field.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputLayout;
import com.dordetro.zoominphotoprints.R;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the views
 * it was bound to even if the hierarchy is later changed.
 */
public final class FragmentCartBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot. bind casts it to LinearLayout, so a root of
   * another type fails with ClassCastException once the lookups before that cast have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheckout;

  @NonNull
  public final Button btnContinueShipping;

  @NonNull
  public final Button btnLoginCart;

  @NonNull
  public final Button btnTraditionalLayout;

  @NonNull
  public final Button btnWrapMyOrder;

  @NonNull
  public final ConstraintLayout clCreateNow;

  @NonNull
  public final ConstraintLayout constraintFrameCart;

  @NonNull
  public final ConstraintLayout constraintTraditionalLayout;

  @NonNull
  public final CardView cvTraditionalLayout;

  @NonNull
  public final EditText etAddCaption;

  @NonNull
  public final ImageView imgMagnifier;

  @NonNull
  public final SimpleDraweeView imgTraditionalLayout;

  @NonNull
  public final LinearLayout layoutGiftWrapList;

  @NonNull
  public final CardView layoutGiftWrapMain;

  @NonNull
  public final LinearLayout layoutLRFAction;

  @NonNull
  public final LinearLayout layoutNoDataFound;

  @NonNull
  public final CardView layoutTraditionalLayout;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDownArrow;

  @NonNull
  public final LinearLayout llOrderStatus;

  @NonNull
  public final LinearLayout llUpArrow;

  /**
   * Despite its ll prefix this is a RelativeLayout, bound from the id llbottom. If the view type
   * in the layout changes, this field's type must change with it, or the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llBottom;

  /**
   * Separate from llDownArrow: this field binds the id lldown, while llDownArrow binds
   * ll_down_arrow.
   */
  @NonNull
  public final LinearLayout lldown;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same LinearLayout object as rootView. It is not looked up by id, so it can never be the
   * view reported as missing.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvCartItems;

  /**
   * Bound from the id rv_orderstatus, so searching the layout for the field's camel-case name will
   * not find it.
   */
  @NonNull
  public final RecyclerView rvOrderStatus;

  @NonNull
  public final RecyclerView rvTheme;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout tbCheckout;

  /**
   * tilCaption and etAddCaption are bound through separate ids, and each is required on its own;
   * finding one does not stand in for the other.
   */
  @NonNull
  public final TextInputLayout tilCaption;

  @NonNull
  public final Toolbar toolbarCart;

  @NonNull
  public final TextView tvNoDataFound;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalLabel;

  @NonNull
  public final TextView txtDescriptionTraditionalLayout;

  @NonNull
  public final TextView txtDiscountCouponInfo;

  @NonNull
  public final TextView txtPriceTraditionalLayout;

  @NonNull
  public final TextView txtTraditionalLayout;

  /**
   * Private, so bind is the only way to create an instance, and every argument it passes has
   * already been checked for null. That is why the assignments below do no checks of their own.
   */
  private FragmentCartBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheckout,
      @NonNull Button btnContinueShipping, @NonNull Button btnLoginCart,
      @NonNull Button btnTraditionalLayout, @NonNull Button btnWrapMyOrder,
      @NonNull ConstraintLayout clCreateNow, @NonNull ConstraintLayout constraintFrameCart,
      @NonNull ConstraintLayout constraintTraditionalLayout, @NonNull CardView cvTraditionalLayout,
      @NonNull EditText etAddCaption, @NonNull ImageView imgMagnifier,
      @NonNull SimpleDraweeView imgTraditionalLayout, @NonNull LinearLayout layoutGiftWrapList,
      @NonNull CardView layoutGiftWrapMain, @NonNull LinearLayout layoutLRFAction,
      @NonNull LinearLayout layoutNoDataFound, @NonNull CardView layoutTraditionalLayout,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llDownArrow,
      @NonNull LinearLayout llOrderStatus, @NonNull LinearLayout llUpArrow,
      @NonNull RelativeLayout llBottom, @NonNull LinearLayout lldown,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout rootLayout,
      @NonNull RecyclerView rvCartItems, @NonNull RecyclerView rvOrderStatus,
      @NonNull RecyclerView rvTheme, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull LinearLayout tbCheckout, @NonNull TextInputLayout tilCaption,
      @NonNull Toolbar toolbarCart, @NonNull TextView tvNoDataFound, @NonNull TextView tvPrice,
      @NonNull TextView tvTotal, @NonNull TextView tvTotalLabel,
      @NonNull TextView txtDescriptionTraditionalLayout, @NonNull TextView txtDiscountCouponInfo,
      @NonNull TextView txtPriceTraditionalLayout, @NonNull TextView txtTraditionalLayout) {
    this.rootView = rootView;
    this.btnCheckout = btnCheckout;
    this.btnContinueShipping = btnContinueShipping;
    this.btnLoginCart = btnLoginCart;
    this.btnTraditionalLayout = btnTraditionalLayout;
    this.btnWrapMyOrder = btnWrapMyOrder;
    this.clCreateNow = clCreateNow;
    this.constraintFrameCart = constraintFrameCart;
    this.constraintTraditionalLayout = constraintTraditionalLayout;
    this.cvTraditionalLayout = cvTraditionalLayout;
    this.etAddCaption = etAddCaption;
    this.imgMagnifier = imgMagnifier;
    this.imgTraditionalLayout = imgTraditionalLayout;
    this.layoutGiftWrapList = layoutGiftWrapList;
    this.layoutGiftWrapMain = layoutGiftWrapMain;
    this.layoutLRFAction = layoutLRFAction;
    this.layoutNoDataFound = layoutNoDataFound;
    this.layoutTraditionalLayout = layoutTraditionalLayout;
    this.llContent = llContent;
    this.llDownArrow = llDownArrow;
    this.llOrderStatus = llOrderStatus;
    this.llUpArrow = llUpArrow;
    this.llBottom = llBottom;
    this.lldown = lldown;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.rvCartItems = rvCartItems;
    this.rvOrderStatus = rvOrderStatus;
    this.rvTheme = rvTheme;
    this.swipeRefresh = swipeRefresh;
    this.tbCheckout = tbCheckout;
    this.tilCaption = tilCaption;
    this.toolbarCart = toolbarCart;
    this.tvNoDataFound = tvNoDataFound;
    this.tvPrice = tvPrice;
    this.tvTotal = tvTotal;
    this.tvTotalLabel = tvTotalLabel;
    this.txtDescriptionTraditionalLayout = txtDescriptionTraditionalLayout;
    this.txtDiscountCouponInfo = txtDiscountCouponInfo;
    this.txtPriceTraditionalLayout = txtPriceTraditionalLayout;
    this.txtTraditionalLayout = txtTraditionalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view. The addView below is therefore the only place the view is attached,
    // and it is attached at most once.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    // With false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs here, a required id missing from fragment_cart surfaces as bind's
    // exception during inflate.
    return bind(root);
  }

  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id kept for the error message below.
    int id;
    missingId: {
      // Example: if btnCheckout is found but btnContinueShipping is not, id holds
      // R.id.btnContinueShipping when the break runs, and the message names that resource.
      id = R.id.btnCheckout;
      Button btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      id = R.id.btnContinueShipping;
      Button btnContinueShipping = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueShipping == null) {
        break missingId;
      }

      id = R.id.btnLoginCart;
      Button btnLoginCart = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginCart == null) {
        break missingId;
      }

      id = R.id.btnTraditionalLayout;
      Button btnTraditionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnTraditionalLayout == null) {
        break missingId;
      }

      id = R.id.btnWrapMyOrder;
      Button btnWrapMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnWrapMyOrder == null) {
        break missingId;
      }

      id = R.id.clCreateNow;
      ConstraintLayout clCreateNow = ViewBindings.findChildViewById(rootView, id);
      if (clCreateNow == null) {
        break missingId;
      }

      id = R.id.constraintFrameCart;
      ConstraintLayout constraintFrameCart = ViewBindings.findChildViewById(rootView, id);
      if (constraintFrameCart == null) {
        break missingId;
      }

      id = R.id.constraintTraditionalLayout;
      ConstraintLayout constraintTraditionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintTraditionalLayout == null) {
        break missingId;
      }

      id = R.id.cvTraditionalLayout;
      CardView cvTraditionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvTraditionalLayout == null) {
        break missingId;
      }

      id = R.id.etAddCaption;
      EditText etAddCaption = ViewBindings.findChildViewById(rootView, id);
      if (etAddCaption == null) {
        break missingId;
      }

      id = R.id.imgMagnifier;
      ImageView imgMagnifier = ViewBindings.findChildViewById(rootView, id);
      if (imgMagnifier == null) {
        break missingId;
      }

      id = R.id.imgTraditionalLayout;
      SimpleDraweeView imgTraditionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgTraditionalLayout == null) {
        break missingId;
      }

      id = R.id.layoutGiftWrapList;
      LinearLayout layoutGiftWrapList = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftWrapList == null) {
        break missingId;
      }

      id = R.id.layoutGiftWrapMain;
      CardView layoutGiftWrapMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftWrapMain == null) {
        break missingId;
      }

      id = R.id.layoutLRFAction;
      LinearLayout layoutLRFAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutLRFAction == null) {
        break missingId;
      }

      id = R.id.layoutNoDataFound;
      LinearLayout layoutNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoDataFound == null) {
        break missingId;
      }

      id = R.id.layoutTraditionalLayout;
      CardView layoutTraditionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutTraditionalLayout == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // The layout ids here and in the next two lookups use underscores (ll_down_arrow,
      // ll_order_status, ll_up_arrow), while the fields are camel case. Renaming either side needs
      // the matching change in this method.
      id = R.id.ll_down_arrow;
      LinearLayout llDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (llDownArrow == null) {
        break missingId;
      }

      id = R.id.ll_order_status;
      LinearLayout llOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (llOrderStatus == null) {
        break missingId;
      }

      id = R.id.ll_up_arrow;
      LinearLayout llUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (llUpArrow == null) {
        break missingId;
      }

      // The typed local makes the call check the view's class. A view with this id that is not a
      // RelativeLayout throws ClassCastException instead of the missing-view exception.
      id = R.id.llbottom;
      RelativeLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.lldown;
      LinearLayout lldown = ViewBindings.findChildViewById(rootView, id);
      if (lldown == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is this view. id keeps the last checked
      // value and no break can occur, but the cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rvCartItems;
      RecyclerView rvCartItems = ViewBindings.findChildViewById(rootView, id);
      if (rvCartItems == null) {
        break missingId;
      }

      // The id is rv_orderstatus, not the field's name; keep the two in step when renaming.
      id = R.id.rv_orderstatus;
      RecyclerView rvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderStatus == null) {
        break missingId;
      }

      id = R.id.rvTheme;
      RecyclerView rvTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvTheme == null) {
        break missingId;
      }

      // Each lookup reassigns id before searching, so id always matches the view currently being
      // checked.
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tbCheckout;
      LinearLayout tbCheckout = ViewBindings.findChildViewById(rootView, id);
      if (tbCheckout == null) {
        break missingId;
      }

      id = R.id.tilCaption;
      TextInputLayout tilCaption = ViewBindings.findChildViewById(rootView, id);
      if (tilCaption == null) {
        break missingId;
      }

      id = R.id.toolbarCart;
      Toolbar toolbarCart = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCart == null) {
        break missingId;
      }

      id = R.id.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalLabel;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      id = R.id.txtDescriptionTraditionalLayout;
      TextView txtDescriptionTraditionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionTraditionalLayout == null) {
        break missingId;
      }

      id = R.id.txtDiscountCouponInfo;
      TextView txtDiscountCouponInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountCouponInfo == null) {
        break missingId;
      }

      id = R.id.txtPriceTraditionalLayout;
      TextView txtPriceTraditionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceTraditionalLayout == null) {
        break missingId;
      }

      // This is the last lookup. If only this view is missing, all earlier locals are dropped and
      // the error names txtTraditionalLayout.
      id = R.id.txtTraditionalLayout;
      TextView txtTraditionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtTraditionalLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each argument is non-null, matching the
      // @NonNull fields. The argument order must match the constructor's parameters. Many share a
      // type, such as LinearLayout or TextView, so a swapped pair would still compile but bind the
      // wrong views.
      return new FragmentCartBinding((LinearLayout) rootView, btnCheckout, btnContinueShipping,
          btnLoginCart, btnTraditionalLayout, btnWrapMyOrder, clCreateNow, constraintFrameCart,
          constraintTraditionalLayout, cvTraditionalLayout, etAddCaption, imgMagnifier,
          imgTraditionalLayout, layoutGiftWrapList, layoutGiftWrapMain, layoutLRFAction,
          layoutNoDataFound, layoutTraditionalLayout, llContent, llDownArrow, llOrderStatus,
          llUpArrow, llBottom, lldown, progressBar, rootLayout, rvCartItems, rvOrderStatus, rvTheme,
          swipeRefresh, tbCheckout, tilCaption, toolbarCart, tvNoDataFound, tvPrice, tvTotal,
          tvTotalLabel, txtDescriptionTraditionalLayout, txtDiscountCouponInfo,
          txtPriceTraditionalLayout, txtTraditionalLayout);
    }
    // Runs only after a break, when id still holds the id that was not found. getResourceName
    // turns that integer into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, and nothing in this class catches it, so it propagates to
    // the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
