package com.dordetro.main.cart;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.dordetro.main.profile.NewOrderHistoryFragment;
import com.dordetro.zoominphotoprints.ViewIds;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** J23/J24: cash on delivery places the order and shows its confirmation; an online payment stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PaymentMethodFragmentTest extends CheckoutRun {
  /** Opens the payment section of this title (its header row) and picks its method row. */
  private View choose(String section, String method) throws Exception {
    View header = waitForText(section);
    while (header.getId() != ViewIds.layoutCommonPaymentMethod) header = (View) header.getParent();
    if (rowShowing(method) == null) header.performClick();
    until(() -> rowShowing(method) != null);
    rowShowing(method).performClick();
    idle();
    return rowShowing(method);
  }

  private JsonObject latestOrder() throws Exception {
    JsonObject history = post("api/v4/order-history-list", "{\"page\":1}");
    return history.getAsJsonArray("data").get(0).getAsJsonObject();
  }

  @Test
  public void cashOnDeliveryPlacesTheOrderAndShowsItsConfirmation() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1);
    toPayment();
    choose("Cash on delivery", "Cash on delivery").findViewById(ViewIds.btnContinuePayment).performClick();
    waitForText("I agree").performClick();
    OrderConfirmationFragment confirmation = waitFor(OrderConfirmationFragment.class);
    JsonObject order = latestOrder();
    assertEquals("success", order.get("order_status").getAsString());
    waitForText(order.get("order_unique_id").getAsString());
    assertEquals(0, post("api/v4/cart-list-theme", "{}").getAsJsonArray("data").size());
  }

  @Test
  public void upiPaymentComesBackUnpaidAndLandsOnOrderHistory() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1);
    toPayment();
    View upi = choose("UPI", "UPI  1 Offer");
    ((android.widget.EditText) upi.findViewById(com.dordetro.zoominphotoprints.R.id.etUPI)).setText("asha@okbank");
    upi.findViewById(ViewIds.btnContinuePayment).performClick();
    waitFor(NewOrderHistoryFragment.class); // the payment stand-in answers unpaid: the failed-payment path
    assertEquals("payment_pending", latestOrder().get("order_status").getAsString());
  }
}
