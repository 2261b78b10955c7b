package com.dordetro.main.cart;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dordetro.zoominphotoprints.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** J20: a coupon typed at checkout takes the server's discount off the total; removing it puts it back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponTest extends CheckoutRun {
  private double total(View screen) {
    return Double.parseDouble(((TextView) screen.findViewById(ViewIds.tvTotal)).getText().toString().replaceAll("[^0-9.]", ""));
  }

  @Test
  public void couponAppliesAndRemoves() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1); // 349
    View shipping = toShipping().getView();
    shipping.findViewById(ViewIds.clStandard).performClick();
    idle();
    double before = total(shipping);

    ((EditText) shipping.findViewById(ViewIds.etCouponCode)).setText("WELCOME10");
    shipping.findViewById(ViewIds.btnApply).performClick();
    until(() -> Math.abs(total(shipping) - before) > 0.001);
    assertEquals(before - 34.9 * 1.12, total(shipping), 0.01); // 10% of 349 off, with its 12% tax
    shot("J20-coupon-applied");

    shipping.findViewById(ViewIds.ivRemoveCoupon).performClick();
    idle();
    assertEquals(before, total(shipping), 0.01);
  }
}
