package com.dordetro.main.cart;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** J22: with a saved address the checkout shows the shipping methods; standard delivery leads on to payment. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShippingMethodFragmentTest extends CheckoutRun {
  @Test
  public void standardShippingLeadsToPayment() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1);
    android.view.View shipping = toShipping().getView();
    shipping.findViewById(com.dordetro.zoominphotoprints.ViewIds.clStandard).performClick();
    idle();
    shot("J22-shipping-method");
    shipping.findViewById(com.dordetro.zoominphotoprints.ViewIds.btnContinuePayment).performClick();
    waitFor(PaymentMethodFragment.class);
    waitForText("Cash on delivery"); // the gateways for this order
    shot("J23-payment-methods");
    assertTrue(server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/check-mobile-status")));
  }
}
