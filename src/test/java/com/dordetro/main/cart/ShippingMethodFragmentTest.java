package com.dordetro.main.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** J22: with a saved address the checkout shows the shipping methods; standard delivery, charged under its threshold, leads on to payment. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShippingMethodFragmentTest extends CheckoutRun {
  @Test
  public void standardShippingLeadsToPayment() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1);
    ShippingMethodFragment method = toShipping();
    android.view.View shipping = method.getView();
    com.dordetro.lrf.Screens.tap(shipping.findViewById(com.dordetro.zoominphotoprints.ViewIds.clStandard));
    idle();
    shot("J22-shipping-method");
    // 349 is under standard's free threshold (499): one chargeable unit pays its normal rate
    assertEquals("49", ((android.widget.TextView) shipping.findViewById(com.dordetro.zoominphotoprints.ViewIds.tvShipping)).getText().toString().replaceAll("[^0-9.]", "").replaceAll("\\.0+$", ""));
    standardToPayment(method);
    waitForText("Cash on delivery"); // the gateways for this order
    shot("J23-payment-methods");
    assertTrue(server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/check-mobile-status")));
  }
}
