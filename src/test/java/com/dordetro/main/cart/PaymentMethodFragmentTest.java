package com.dordetro.main.cart;

import static org.junit.Assert.assertEquals;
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

/** J23/J24: cash on delivery places the order and shows its confirmation; an online payment stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentMethodFragmentTest extends CheckoutRun {
  /** Opens the payment section of this title (its header row) and picks its method row. */
  private View choose(String section, String method) throws Exception {
    View header = waitForText(section);
    while (header.getId() != ViewIds.layoutCommonPaymentMethod) header = (View) header.getParent();
    if (rowShowing(method) == null) Screens.tap(header);
    until(() -> rowShowing(method) != null);
    Screens.tap(rowShowing(method));
    idle();
    return rowShowing(method);
  }

  /** Opens a card or net-banking section by its title (header row of this id). */
  private void open(String title, int headerId) throws Exception {
    View header = waitForText(title);
    while (header.getId() != headerId) header = (View) header.getParent();
    header.performClick();
    idle();
  }

  private static double amount(View text) {
    return Double.parseDouble(((android.widget.TextView) text).getText().toString().replaceAll("^[^0-9]*|[^0-9]*$", ""));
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
    View cod = choose("Cash on delivery", "Cash on delivery");
    double checkout = amount(top().getView().findViewById(ViewIds.tvTotal)); // with shipping, its tax and COD's charge and tax
    shot("J23-payment-cod");
    Screens.tap(cod.findViewById(ViewIds.btnContinuePayment));
    Screens.tap(waitForText("I agree"));
    OrderConfirmationFragment confirmation = waitFor(OrderConfirmationFragment.class);
    JsonObject order = latestOrder();
    assertEquals("success", order.get("order_status").getAsString());
    waitForText(order.get("order_unique_id").getAsString());
    shot("J24-confirmation");
    // the order's total is the one checkout showed: on the confirmation and in the order history
    assertEquals(checkout, amount(confirmation.getView().findViewById(ViewIds.tvTotal)), 0.005);
    assertEquals(checkout, order.get("amount").getAsDouble(), 0.005);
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
    waitForText("Add new card").performClick();
    until(() -> activity.getSupportFragmentManager().findFragmentByTag("AddNewCardFragment") != null);
    View sheet = activity.getSupportFragmentManager().findFragmentByTag("AddNewCardFragment").getView();
    android.view.ViewGroup card = sheet.findViewById(ViewIds.cardInputWidget);
    ((EditText) card.getChildAt(0)).setText("4111 1111 1111 1111");
    ((EditText) card.getChildAt(1)).setText("12/39");
    ((EditText) card.getChildAt(2)).setText("123");
    ((EditText) sheet.findViewById(ViewIds.etNameOnCard)).setText("Asha Rao");
    ((android.widget.CheckBox) sheet.findViewById(ViewIds.cbSaveCard)).setChecked(true);
    sheet.findViewById(ViewIds.btnProceed).performClick();
    waitFor(NewOrderHistoryFragment.class);
    assertTrue(server.seen().stream().anyMatch(s -> s.path().equals("/cardbins/411111")));
    // the stand-in's process_result came back through MainActivity's payment session to the status check
    assertTrue(server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/check-payment-status")));
    assertEquals("payment_pending", latestOrder().get("order_status").getAsString());
    JsonObject kept = post("api/v4/list-stored-cards", "{}").getAsJsonObject("data").getAsJsonArray("cards").get(0).getAsJsonObject();
    assertEquals("XXXX-XXXX-XXXX-1111", kept.get("card_number").getAsString());
  }

  /** A saved card is listed under Cards and deleted there. */
  @Test
  public void savedCardIsListedAndDeleted() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1);
    post("api/v4/place-order-dortarix-new-theme", "{\"payment_method_type\":\"CARD\",\"payment_method\":\"VISA\",\"card_number\":\"4111111111111111\","
        + "\"card_exp_month\":\"12\",\"card_exp_year\":\"2039\",\"name_on_card\":\"Asha Rao\",\"save_to_locker\":\"true\"}");
    addToCart(501, 1);
    toPayment();
    open("Cards", ViewIds.layoutCreditCardMethod);
    View saved = rowShowing("XXXX-XXXX-XXXX-1111");
    shot("J23-saved-card");
    saved.findViewById(ViewIds.ivDelete).performClick();
    idle();
    Screens.dialogOk();
    until(() -> rowShowing("XXXX-XXXX-XXXX-1111") == null);
    assertEquals(0, post("api/v4/list-stored-cards", "{}").getAsJsonObject("data").getAsJsonArray("cards").size());
    assertEquals(null, rowShowing("XXXX-XXXX-XXXX-1111"));
  }

  /** Net banking (a popular bank) and a wallet both go to the payment stand-in and come back unpaid. */
  @Test
  public void netBankingAndWalletComeBackUnpaid() throws Exception {
    signUp();
    addAddress();
    addToCart(501, 1);
    toPayment();
    open("Net banking", ViewIds.layoutNetBankingMethod);
    View bank = rowShowing("SB");
    bank.performClick();
    idle();
    shot("J23-net-banking");
    rowShowing("SB").findViewById(ViewIds.btnContinuePaymentNB).performClick();
    waitFor(NewOrderHistoryFragment.class);
    assertEquals("nb_sb", latestOrder().get("payment_gateway").getAsString());

    addToCart(101, 1);
    toPayment();
    choose("Wallets", "Amazon Pay  1 Offer").findViewById(ViewIds.btnContinuePayment).performClick();
    waitFor(NewOrderHistoryFragment.class);
    JsonObject order = latestOrder();
    assertEquals("amazonpay", order.get("payment_gateway").getAsString());
    assertEquals("payment_pending", order.get("order_status").getAsString());
  }
}
