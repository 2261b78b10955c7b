/*
 * Order-history journeys built on CheckoutRun, whose helpers sign up, add addresses, fill the
 * cart, place orders and post to the stub server. Each test places its orders first, then opens
 * the app from a push intent and drives the history list, order details, address picker or
 * reorder. It checks both which fragment is reached and what the server now stores. History rows
 * are read by position, newest order first. One test changes the JVM's default time zone and
 * restores it in finally.
 */
package com.dordetro.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dordetro.main.cart.CheckoutRun;
import com.dordetro.main.cart.OrderDetailsFragment;
import com.dordetro.lrf.CMSFragment;
import com.dordetro.lrf.Screens;
import com.dordetro.main.cart.SelectAddressFragment;
import com.dordetro.main.cart.ShippingAddressFragment;
import com.google.gson.JsonObject;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;
import com.dordetro.zoominphotoprints.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** A payment-failed push opens order history; the unpaid order retries into checkout, a row opens its details. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderHistoryFragmentTest extends CheckoutRun {
  @Test
  public void unpaidOrderRetriesAndARowOpensItsDetails() throws Exception {
    // Two orders: two units of product 101 paid cash on delivery, then one unit of 501 by card.
    // placeOrder returns each order's id, and the card order stays unpaid.
    signUp();
    addAddress();
    addToCart(101, 2);
    String cod = placeOrder("COD");
    addToCart(501, 1);
    String card = placeOrder("CARD");

    // A payment-failed push is what opens the order history here.
    openFromPush(new Intent().putExtra("type", "payment_failed"));
    OrderHistoryFragment history = waitFor(OrderHistoryFragment.class);
    RecyclerView list = history.getView().findViewById(ViewIds.rvOrderHistory);
    // until waits for both orders; the assert then fixes the count at exactly two.
    until(() -> list.getAdapter().getItemCount() == 2);
    assertEquals(2, list.getAdapter().getItemCount());
    // the COD order's total as checkout shows it: 24 + 12% tax, standard shipping 59 (two units under 499) + 18% tax,
    // COD 40 + 7.20 tax, platform fee 5
    String amount = ((android.widget.TextView) row(list, 1).findViewById(ViewIds.tvAmount)).getText().toString();
    // Worked out: 24 + 2.88 = 26.88, 59 + 10.62 = 69.62, 40 + 7.20 = 47.20, plus 5 gives 148.70.
    // The regex strips leading and trailing non-digits, such as a currency sign, before the number
    // is parsed.
    assertEquals(148.70, Double.parseDouble(amount.replaceAll("^[^0-9]*|[^0-9]*$", "")), 0.005);
    shot("J25-order-history");

    Screens.tap(row(list, 1)); // the COD order (newest first)
    OrderDetailsFragment details = waitFor(OrderDetailsFragment.class);
    // The details fragment was given the COD order's id as its argument, and that id then appears
    // on its screen.
    assertEquals(cod, details.getArguments().getString("orderUniqueId"));
    waitForText(cod);
    shot("J25-order-details");
    // Popping the back stack returns to the history screen, and its list is read again from the
    // same view.
    activity.getSupportFragmentManager().popBackStack();
    waitFor(OrderHistoryFragment.class);

    Screens.tap(row(list, 0).findViewById(ViewIds.btnOrderStatus)); // the card order is still unpaid: retry
    waitFor(ShippingAddressFragment.class);
    // The retry is proven twice: the shipping screen is reached, and the server received the retry
    // call.
    assertTrue(server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/retry-order-theme")));
    shot("J25-retry-checkout");
  }

  /** A shipped order is tracked from its row; its details change the delivery address and re-order it. */
  @Test
  public void shippedOrderTracksChangesItsAddressAndReorders() throws Exception {
    signUp();
    addAddress();
    // A second address, an office with postal code 560001, is added through the API so that the
    // picker later lists two rows.
    post("api/v4/add-edit-address", "{\"first_name\":\"Ravi\",\"last_name\":\"Rao\",\"address_1\":\"4 MG Road\","
        + "\"postal_code\":\"560001\",\"contact_number\":\"9876543210\",\"address_type\":\"Office\"}");
    addToCart(101, 2);
    String cod = placeOrder("COD");
    // The stub server marks the order shipped before the app loads it, so its status button offers
    // tracking.
    server.markShipped(cod);

    openFromPush(new Intent().putExtra("type", "payment_failed"));
    RecyclerView list = waitFor(OrderHistoryFragment.class).getView().findViewById(ViewIds.rvOrderHistory);
    until(() -> list.getAdapter().getItemCount() == 1);
    Screens.tap(row(list, 0).findViewById(ViewIds.btnOrderStatus)); // "Track order": the order's tracking page
    // The tracking page is a CMSFragment whose cmsValue is the server URL followed by track/ and
    // the order id.
    assertEquals(server.url() + "track/" + cod, waitFor(CMSFragment.class).getArguments().getString("cmsValue"));
    activity.getSupportFragmentManager().popBackStack();
    waitFor(OrderHistoryFragment.class);

    Screens.tap(row(list, 0));
    OrderDetailsFragment details = waitFor(OrderDetailsFragment.class);
    // The edit icon appears only once the details have loaded, so the tap waits for it.
    until(() -> details.getView().findViewById(ViewIds.ivEdit).isShown());
    Screens.tap(details.getView().findViewById(ViewIds.ivEdit)); // change the delivery address
    SelectAddressFragment select = waitFor(SelectAddressFragment.class);
    RecyclerView addresses = select.getView().findViewById(ViewIds.rvAddress);
    until(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 2);
    // Row 1 is the office address, the second one added.
    Screens.tap(row(addresses, 1));
    shot("J25-change-address");
    Screens.tap(select.getView().findViewById(ViewIds.btnContinuePayment));
    waitForText("The delivery address has been changed.");
    // The change is read back from the server's order detail, not from the screen.
    JsonObject order = post("api/v4/order-detail", "{\"order_id\":\"" + cod + "\"}").getAsJsonObject("data");
    assertEquals("560001", order.getAsJsonObject("user_shipping_address").get("postal_code").getAsString());
    // Dismissing the confirmation; popping the back stack returns to the order's details.
    Screens.dialogOk();
    activity.getSupportFragmentManager().popBackStack();
    waitFor(OrderDetailsFragment.class);

    until(() -> details.getView().findViewById(ViewIds.btnReOrder).isShown());
    Screens.tap(details.getView().findViewById(ViewIds.btnReOrder)); // the order's items back in a new checkout
    waitFor(ShippingAddressFragment.class);
    shot("J25-reorder-checkout");
    // The cart's first line is product 101 again, so the reorder put the order's items back in the
    // cart.
    assertEquals(101, post("api/v4/cart-list-theme", "{}").getAsJsonArray("data").get(0).getAsJsonObject().get("product_id").getAsInt());
  }

  /** The address picker opens on the order's own address, not the default one, and Submit keeps that address. */
  @Test
  public void addressPickerSubmitsTheAddressItShowsChecked() throws Exception {
    signUp();
    addAddress(); // the default address
    // The office address's id comes back as recent_address_id, and the order is placed with it
    // directly, so the order's address is not the default one.
    long office = post("api/v4/add-edit-address", "{\"first_name\":\"Ravi\",\"last_name\":\"Rao\",\"address_1\":\"4 MG Road\","
        + "\"postal_code\":\"560001\",\"contact_number\":\"9876543210\",\"address_type\":\"Office\"}").get("recent_address_id").getAsLong();
    addToCart(101, 2);
    String cod = post("api/v4/place-order-dortarix-new-theme", "{\"payment_method_type\":\"COD\",\"payment_method\":\"COD\","
        + "\"shipping_type\":\"standard\",\"shipping_amount\":49,\"address_id\":" + office + "}").getAsJsonObject("data").get("order_id").getAsString();

    // An order-placed push that carries the order id opens that order's details.
    openFromPush(new Intent().putExtra("type", "order_placed").putExtra("order_id", cod));
    OrderDetailsFragment details = waitFor(OrderDetailsFragment.class);
    until(() -> details.getView().findViewById(ViewIds.ivEdit).isShown());
    Screens.tap(details.getView().findViewById(ViewIds.ivEdit));
    SelectAddressFragment select = waitFor(SelectAddressFragment.class);
    RecyclerView addresses = select.getView().findViewById(ViewIds.rvAddress);
    until(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 2);
    // Before any tap, the second row, the office address, is already checked.
    assertTrue(((android.widget.Checkable) row(addresses, 1).findViewById(ViewIds.ctvName)).isChecked());
    // Submitting without changing the choice must leave 560001 on the order.
    Screens.tap(select.getView().findViewById(ViewIds.btnContinuePayment));
    waitForText("The delivery address has been changed.");
    JsonObject order = post("api/v4/order-detail", "{\"order_id\":\"" + cod + "\"}").getAsJsonObject("data");
    assertEquals("560001", order.getAsJsonObject("user_shipping_address").get("postal_code").getAsString());
  }

  /** An order placed at noon is listed with its afternoon time. */
  @Test
  public void anOrderPlacedAtNoonShowsItsTimeAfterNoon() throws Exception {
    // The zone is saved so finally can restore it, leaving later tests in the zone they started
    // with.
    TimeZone zone = TimeZone.getDefault();
    // the device's zone is one where it is now noon, so the server stamps the order at 12 o'clock
    TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - OffsetDateTime.now(ZoneOffset.UTC).getHour())));
    try {
      signUp();
      addAddress();
      addToCart(101, 1);
      placeOrder("COD");
      openFromPush(new Intent().putExtra("type", "payment_failed"));
      RecyclerView list = waitFor(OrderHistoryFragment.class).getView().findViewById(ViewIds.rvOrderHistory);
      until(() -> list.getAdapter().getItemCount() == 1);
      String date = ((TextView) row(list, 0).findViewById(ViewIds.tvDate)).getText().toString();
      // The listed time ends in PM, the 12-hour form of a noon time. A failed assert shows the
      // date text.
      assertTrue(date, date.endsWith("PM"));
    } finally {
      TimeZone.setDefault(zone);
    }
  }
}
