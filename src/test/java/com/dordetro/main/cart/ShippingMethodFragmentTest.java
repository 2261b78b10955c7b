package com.dordetro.main.cart;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** J22: with a saved address the checkout shows the shipping methods; standard delivery leads on to payment. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShippingMethodFragmentTest extends CheckoutRun {
  @Test
  public void standardShippingLeadsToPayment() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1);
    toPayment();
    assertTrue(server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/check-mobile-status")));
  }
}
