/*
 * Takes a one-mug cart to the shipping screen, where the coupon box, the remove button and the
 * offers sheet each change the total shown. The auto-applied coupon is acknowledged and removed
 * first, so every later total is compared with a no-coupon baseline. Each apply waits until the
 * total moves away from that baseline, and a removal is checked by the total returning to it
 * within 0.01.
 */
package com.dordetro.main.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dordetro.lrf.Screens;
import com.dordetro.zoominphotoprints.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A coupon typed at checkout takes the server's discount off the total (one the cart can't use gets the server's
 * reason); removing it puts the total and the summary back; the offers sheet applies one from its list.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponTest extends CheckoutRun {
  private double total(View screen) {
    // Keeps only digits and points, so for example "₹1,234.50" parses as 1234.50.
    return Double.parseDouble(((TextView) screen.findViewById(ViewIds.tvTotal)).getText().toString().replaceAll("[^0-9.]", ""));
  }

  @Test
  public void couponAppliesAndRemoves() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1); // 349
    View shipping = toShipping().getView();
    until(() -> Screens.dialog().contains("'WELCOME10'")); // the auto-applied coupon's popup (ShippingMethodFragmentTest)
    Screens.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.btnYeah));
    Screens.tap(shipping.findViewById(ViewIds.clStandard));
    Screens.tap(shipping.findViewById(ViewIds.ivRemoveCoupon)); // taken off: the total without a coupon
    idle();
    // The total with no coupon applied, which every later check is measured against.
    double before = total(shipping);

    // a code the cart isn't eligible for: the server's refusal is shown
    ((EditText) shipping.findViewById(ViewIds.etCouponCode)).setText("FLAT100");
    Screens.tap(shipping.findViewById(ViewIds.btnApply));
    // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
    // throwing.
    until(() -> "Add items worth 650 more to use FLAT100.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    assertEquals("Add items worth 650 more to use FLAT100.", ShadowToast.getTextOfLatestToast());

    ((EditText) shipping.findViewById(ViewIds.etCouponCode)).setText("WELCOME10");
    Screens.tap(shipping.findViewById(ViewIds.btnApply));
    until(() -> Math.abs(total(shipping) - before) > 0.001);
    // WELCOME10 takes 34.9 (10% of 349) off, and with 12% tax the total falls by 34.9 × 1.12 =
    // 39.088.
    assertEquals(before - 34.9 * 1.12, total(shipping), 0.01); // 10% of 349 off, with its 12% tax
    assertTrue(shipping.findViewById(ViewIds.tvCartTotal).isShown());
    shot("J20-coupon-applied");

    Screens.tap(shipping.findViewById(ViewIds.ivRemoveCoupon));
    idle();
    assertEquals(before, total(shipping), 0.01);
    // the summary's coupon rows go with the coupon
    assertFalse(shipping.findViewById(ViewIds.tvCartTotal).isShown());
    assertFalse(shipping.findViewById(ViewIds.tvDiscounts).isShown());
    shot("J20-coupon-removed");

    // the offers sheet lists the coupons; one applies from its row
    Screens.tap(shipping.findViewById(ViewIds.tvApplyPromoCode));
    until(() -> rowShowing("MUG50") != null);
    shot("J20-offers-sheet");
    Screens.tap(rowShowing("MUG50").findViewById(ViewIds.tvApply));
    until(() -> Math.abs(total(shipping) - before) > 0.001);
    // MUG50 takes a flat 50 off, which is 50 × 1.12 = 56 off the total with tax.
    assertEquals(before - 50 * 1.12, total(shipping), 0.01);
  }
}
