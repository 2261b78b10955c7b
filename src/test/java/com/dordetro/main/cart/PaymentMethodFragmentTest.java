/*
 * Checks each payment method on the checkout payment screen, from a cart holding one item after
 * sign-up and a saved address. Cash on delivery must finish with a successful order at the total
 * checkout showed. UPI, a new card, net banking and the two wallets must each end in an unpaid
 * order back on order history. The private helpers find a section by its title, open it and tap a
 * method row. latestOrder and post read results back from the server rather than trusting the
 * screen.
 */
package com.dordetro.main.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import com.dordetro.main.profile.NewOrderHistoryFragment;
import com.dordetro.zoominphotoprints.ViewIds;
import com.google.gson.JsonObject;
import com.dordetro.lrf.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** Cash on delivery places the order and shows its confirmation; an online payment stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentMethodFragmentTest extends CheckoutRun {
  /** Opens the payment section of this title (its header row) and picks its method row. */
  private View choose(String section, String method) throws Exception {
    // The title text's view is climbed through its parents to the section header; the title must
    // sit inside a view with that id, or the walk runs past the root.
    View header = waitForText(section);
    while (header.getId() != ViewIds.layoutCommonPaymentMethod) header = (View) header.getParent();
    // The header is tapped only while the method row is hidden, so calling choose again on an open
    // section goes straight to the row.
    if (rowShowing(method) == null) Screens.tap(header);
    until(() -> rowShowing(method) != null);
    Screens.tap(rowShowing(method));
    idle();
    // The row is looked up again after the tap and idle, so the caller gets the view that is
    // showing now.
    return rowShowing(method);
  }

  /** Opens a card or net-banking section by its title (header row of this id). */
  private void open(String title, int headerId) throws Exception {
    // Same parent walk as choose, but with the caller's header id, because the card and
    // net-banking sections use their own header layouts.
    View header = waitForText(title);
    while (header.getId() != headerId) header = (View) header.getParent();
    Screens.tap(header);
    idle();
  }

  private static double amount(View text) {
    // Strips non-digits only from both ends, so a currency-prefixed "₹414.61" becomes "414.61";
    // what is left must parse as a double, so any separator inside the number would throw.
    return Double.parseDouble(((android.widget.TextView) text).getText().toString().replaceAll("^[^0-9]*|[^0-9]*$", ""));
  }

  private JsonObject latestOrder() throws Exception {
    // The first entry of page 1 is taken as the newest order, which every test here relies on
    // after placing one.
    JsonObject history = post("api/v4/order-history-list", "{\"page\":1}");
    return history.getAsJsonArray("data").get(0).getAsJsonObject();
  }

  @Test
  public void cashOnDeliveryPlacesTheOrderAndShowsItsConfirmation() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1);
    toPayment();
    View cod = choose("Cash on delivery", "Cash on delivery");
    // The total is read before paying, so the confirmation and the server's amount can later be
    // compared against it.
    double checkout = amount(top().getView().findViewById(ViewIds.tvTotal)); // with shipping, its tax and COD's charge and tax
    shot("J23-payment-cod");
    Screens.tap(cod.findViewById(ViewIds.btnContinuePayment));
    Screens.tap(waitForText("I agree"));
    OrderConfirmationFragment confirmation = waitFor(OrderConfirmationFragment.class);
    JsonObject order = latestOrder();
    // Only cash on delivery expects "success"; the online methods below expect "payment_pending".
    assertEquals("success", order.get("order_status").getAsString());
    waitForText(order.get("order_unique_id").getAsString());
    shot("J24-confirmation");
    // the order's total is the one checkout showed: on the confirmation and in the order history
    assertEquals(checkout, amount(confirmation.getView().findViewById(ViewIds.tvTotal)), 0.005);
    assertEquals(checkout, order.get("amount").getAsDouble(), 0.005);
    // A successful order empties the server-side cart.
    assertEquals(0, post("api/v4/cart-list-theme", "{}").getAsJsonArray("data").size());
  }

  /** Cash on delivery tapped a second time adds its charge once: the order is placed at the total checkout shows. */
  @Test
  public void cashOnDeliveryTappedTwiceAddsItsChargeOnce() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1);
    toPayment();
    choose("Cash on delivery", "Cash on delivery");
    // The second choose finds the row already showing, so it taps the method again without
    // reopening the section; the charge must still be counted once.
    View cod = choose("Cash on delivery", "Cash on delivery");
    double checkout = amount(top().getView().findViewById(ViewIds.tvTotal));
    Screens.tap(cod.findViewById(ViewIds.btnContinuePayment));
    Screens.tap(waitForText("I agree"));
    waitFor(OrderConfirmationFragment.class);
    assertEquals(latestOrder().get("amount").getAsDouble(), checkout, 0.005);
  }

  /** UPI: Continue stays disabled until the server verifies the VPA; the payment then comes back unpaid. */
  @Test
  public void upiNeedsAVerifiedVpaThenComesBackUnpaid() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1);
    toPayment();
    View upi = choose("UPI", "UPI  1 Offer");
    ((EditText) upi.findViewById(ViewIds.etUPI)).setText("asha");
    Screens.tap(upi.findViewById(ViewIds.btnVerifyUPI));
    // The wait is on the request reaching the server, not on any screen change, because the
    // disabled button looks the same before and after.
    until(() -> server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/verify-vpa")));
    assertFalse(rowShowing("UPI  1 Offer").findViewById(ViewIds.btnContinuePayment).isEnabled());
    ((EditText) rowShowing("UPI  1 Offer").findViewById(ViewIds.etUPI)).setText("asha@okbank");
    Screens.tap(rowShowing("UPI  1 Offer").findViewById(ViewIds.btnVerifyUPI));
    until(() -> rowShowing("UPI  1 Offer").findViewById(ViewIds.btnContinuePayment).isEnabled());
    shot("J23-upi-verified");
    Screens.tap(rowShowing("UPI  1 Offer").findViewById(ViewIds.btnContinuePayment));
    waitFor(NewOrderHistoryFragment.class); // the payment stand-in answers unpaid: the failed-payment path
    shot("J23-upi-unpaid-order-history");
    assertEquals("payment_pending", latestOrder().get("order_status").getAsString());
  }

  /** A new card: the card-bin lookup names its type, the order goes to the payment stand-in, unpaid; the card is kept. */
  @Test
  public void newCardIsLookedUpPaysUnpaidAndIsKept() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1);
    toPayment();
    open("Cards", ViewIds.layoutCreditCardMethod);
    Screens.tap(waitForText("Add new card"));
    // The add-card sheet is a fragment found by its tag, so its views come from that fragment
    // rather than from the top screen.
    until(() -> activity.getSupportFragmentManager().findFragmentByTag("AddNewCardFragment") != null);
    View sheet = activity.getSupportFragmentManager().findFragmentByTag("AddNewCardFragment").getView();
    android.view.ViewGroup card = sheet.findViewById(ViewIds.cardInputWidget);
    ((EditText) card.getChildAt(0)).setText("4111 1111 1111 1111");
    ((EditText) card.getChildAt(1)).setText("12/39");
    ((EditText) card.getChildAt(2)).setText("123");
    ((EditText) sheet.findViewById(ViewIds.etNameOnCard)).setText("Asha Rao");
    ((android.widget.CheckBox) sheet.findViewById(ViewIds.cbSaveCard)).setChecked(true);
    Screens.tap(sheet.findViewById(ViewIds.btnProceed));
    waitFor(NewOrderHistoryFragment.class);
    // The bin lookup path carries the first six digits of the typed number, "4111 1111 1111 1111"
    // giving 411111.
    assertTrue(server.seen().stream().anyMatch(s -> s.path().equals("/cardbins/411111")));
    // the stand-in's process_result came back through MainActivity's payment session to the status check
    assertTrue(server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/check-payment-status")));
    assertEquals("payment_pending", latestOrder().get("order_status").getAsString());
    JsonObject kept = post("api/v4/list-stored-cards", "{}").getAsJsonObject("data").getAsJsonArray("cards").get(0).getAsJsonObject();
    // The stored card keeps only its last four digits, masked as shown, because the save box was
    // ticked.
    assertEquals("XXXX-XXXX-XXXX-1111", kept.get("card_number").getAsString());
    // back to the cart from the app bar: the unpaid order left the cart as it was, and the cart says nothing of no data
    Screens.tap(activity.findViewById(ViewIds.iv_cart));
    CartFragment cart = waitFor(CartFragment.class);
    until(() -> cart.getView().findViewById(ViewIds.btnCheckout).isShown());
    shot("J19-cart-after-failed-card");
    // The unpaid order leaves the single item in the cart.
    assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) cart.getView().findViewById(ViewIds.rvCartItems)).getAdapter().getItemCount());
    assertEquals(null, shown("No data found"));
  }

  /** A saved card is listed under Cards and deleted there. */
  @Test
  public void savedCardIsListedAndDeleted() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1);
    // The order is placed straight through the API with save_to_locker set, so a stored card
    // exists without going through the add-card sheet.
    post("api/v4/place-order-dortarix-new-theme", "{\"payment_method_type\":\"CARD\",\"payment_method\":\"VISA\",\"card_number\":\"4111111111111111\","
        + "\"card_exp_month\":\"12\",\"card_exp_year\":\"2039\",\"name_on_card\":\"Asha Rao\",\"save_to_locker\":\"true\"}");
    toPayment(); // that order is unpaid: the cart still holds its item
    open("Cards", ViewIds.layoutCreditCardMethod);
    View saved = rowShowing("XXXX-XXXX-XXXX-1111");
    shot("J23-saved-card");
    Screens.tap(saved.findViewById(ViewIds.ivDelete));
    idle();
    // Deleting asks for confirmation; the row goes only after OK.
    Screens.dialogOk();
    until(() -> rowShowing("XXXX-XXXX-XXXX-1111") == null);
    // The server's stored-card list must be empty too, not just the screen.
    assertEquals(0, post("api/v4/list-stored-cards", "{}").getAsJsonObject("data").getAsJsonArray("cards").size());
    assertEquals(null, rowShowing("XXXX-XXXX-XXXX-1111"));
  }

  /** Net banking (a popular bank) goes to the payment stand-in and comes back unpaid. */
  @Test
  public void netBankingComesBackUnpaid() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1);
    toPayment();
    open("Net banking", ViewIds.layoutNetBankingMethod);
    Screens.tap(rowShowing("SB"));
    idle();
    shot("J23-net-banking");
    Screens.tap(rowShowing("SB").findViewById(ViewIds.btnContinuePaymentNB));
    waitFor(NewOrderHistoryFragment.class);
    // Paying from the row labelled SB records the gateway as nb_sb on the order.
    assertEquals("nb_sb", latestOrder().get("payment_gateway").getAsString());
    assertEquals("payment_pending", latestOrder().get("order_status").getAsString());
  }

  /** The home screen's tip ("Free shipping above 499") goes with the home screen: it is not over the cart or the payment screen. */
  @Test
  public void homeTipIsGoneOnTheCheckoutScreens() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1);
    // A fresh MainActivity with an empty intent starts on the home screen, which is where the tip
    // dialog appears.
    activity = org.robolectric.Robolectric.buildActivity(com.dordetro.main.MainActivity.class, new android.content.Intent()).setup().get();
    until(() -> Screens.dialog().contains("Free shipping above 499"));
    shot("J7-home-tip");
    assertTrue(Screens.dialog().contains("Free shipping above 499"));
    Screens.tap(activity.findViewById(ViewIds.iv_cart));
    CartFragment cart = waitFor(CartFragment.class);
    // Opening the cart must dismiss the tip; the wait and the assertion both read the currently
    // shown dialog text.
    until(() -> !Screens.dialog().contains("Free shipping above 499"));
    shot("J19-cart-no-tip");
    assertFalse(Screens.dialog().contains("Free shipping above 499"));
  }

  /** What the payment page's bridge calls and callbacks logged (the payment stand-in's log). */
  private static boolean logged(String text) {
    // True when any log line under the HyperServices tag contains the text; the wallet test reads
    // the bridge calls and answers from these lines.
    return org.robolectric.shadows.ShadowLog.getLogsForTag("HyperServices").stream().anyMatch(l -> l.msg.contains(text));
  }

  /**
   * Amazon Pay and Google Pay: the payment SDK's page pays through the app's bridges (APayBridge, GPayBridge); there is
   * no Amazon Pay or Google Pay app on the device, so both come back unpaid.
   */
  @Test
  public void walletsPayThroughTheAppsBridgesAndComeBackUnpaid() throws Exception {
    signUp();
    addAddress();
    // Product 101 is used here rather than 501, the item every other test in this file buys.
    addToCart(101, 1);
    toPayment();
    // The first wallet row is tapped by its full label, offer badge included, double space and
    // all.
    Screens.tap(choose("Wallets", "Amazon Pay  1 Offer").findViewById(ViewIds.btnContinuePayment));
    waitFor(NewOrderHistoryFragment.class);
    JsonObject order = latestOrder();
    assertEquals("amazonpay", order.get("payment_gateway").getAsString());
    assertEquals("payment_pending", order.get("order_status").getAsString());
    // APayBridge found the SDK's key, initialised Amazon Pay before reading its metadata, and asked for the charge,
    // which no installed app takes: the page got the bridge's empty charge answer
    assertTrue(logged("onAmazonSdk(true)"));
    assertTrue(logged("\"initialized\":true"));
    assertTrue(logged("\"method\":\"amazonPayProcessCharge\""));
    assertTrue(logged("onEnd({\"signature\":\"\",\"status\":\"\""));

    // the Amazon Pay order is unpaid: its item is still in the cart
    toPayment();
    Screens.tap(choose("Wallets", "Google Pay  1 Offer").findViewById(ViewIds.btnContinuePayment));
    waitFor(NewOrderHistoryFragment.class);
    order = latestOrder();
    assertEquals("googlepay", order.get("payment_gateway").getAsString());
    assertEquals("payment_pending", order.get("order_status").getAsString());
    // GPayBridge asked whether Google Pay can pay: no Google Pay app answers its UPI intent
    assertTrue(logged("onGPayReady({\"inAppSdk\":false,\"upiIntent\":false,\"inAppSupported\":false})"));
  }
}
