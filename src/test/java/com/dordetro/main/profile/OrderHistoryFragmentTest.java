package com.dordetro.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.dordetro.main.cart.CheckoutRun;
import com.dordetro.main.cart.OrderDetailsFragment;
import com.dordetro.main.cart.ShippingAddressFragment;
import com.dordetro.zoominphotoprints.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** J25: a payment-failed push opens order history; the unpaid order retries into checkout, a row opens its details. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderHistoryFragmentTest extends CheckoutRun {
  @Test
  public void unpaidOrderRetriesAndARowOpensItsDetails() throws Exception {
    signUp();
    addAddress();
    addToCart(101, 2);
    String cod = placeOrder("COD");
    addToCart(501, 1);
    String card = placeOrder("CARD");

    openFromPush(new Intent().putExtra("type", "payment_failed"));
    OrderHistoryFragment history = waitFor(OrderHistoryFragment.class);
    RecyclerView list = history.getView().findViewById(ViewIds.rvOrderHistory);
    until(() -> list.getAdapter().getItemCount() == 2);
    assertEquals(2, list.getAdapter().getItemCount());

    row(list, 1).performClick(); // the COD order (newest first)
    OrderDetailsFragment details = waitFor(OrderDetailsFragment.class);
    assertEquals(cod, details.getArguments().getString("orderUniqueId"));
    activity.getSupportFragmentManager().popBackStack();
    waitFor(OrderHistoryFragment.class);

    row(list, 0).findViewById(ViewIds.btnOrderStatus).performClick(); // the card order is still unpaid: retry
    waitFor(ShippingAddressFragment.class);
    assertTrue(server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/retry-order-theme")));
  }
}
