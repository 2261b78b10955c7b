package com.dordetro.main.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dordetro.lrf.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** With a saved address the checkout shows the shipping methods with the auto-applied coupon; standard delivery, charged under its threshold, leads on to payment. */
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
    // a cart of 150 to 700 gets the auto-applied coupon (10% off) and its popup: 314.10 + 12% tax, shipping 49 + 18% tax, fee 5
    until(() -> Screens.dialog().contains("'WELCOME10'\nCoupon applied"));
    shot("J22-auto-applied-coupon");
    assertTrue(Screens.dialog(), Screens.dialog().contains("Coupon applied: you save ₹34.9"));
    assertEquals(414.61, Double.parseDouble(((android.widget.TextView) shipping.findViewById(com.dordetro.zoominphotoprints.ViewIds.tvTotal)).getText().toString().replaceAll("[^0-9.]", "")), 0.005);
    Screens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.dordetro.zoominphotoprints.ViewIds.btnYeah));
    com.dordetro.lrf.Screens.tap(shipping.findViewById(com.dordetro.zoominphotoprints.ViewIds.clStandard));
    idle();
    shot("J22-shipping-method");
    // 349 (314.10 after the coupon) is under standard's free threshold (499): one chargeable unit pays its normal rate
    assertEquals("49", ((android.widget.TextView) shipping.findViewById(com.dordetro.zoominphotoprints.ViewIds.tvShipping)).getText().toString().replaceAll("[^0-9.]", "").replaceAll("\\.0+$", ""));
    standardToPayment(method);
    waitForText("Cash on delivery"); // the gateways for this order
    shot("J23-payment-methods");
    assertTrue(server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/check-mobile-status")));
  }

  @Test
  public void skippingTheMobileNumberOnAPaidOrderPlacesNoFreeOrder() throws Exception {
    // a user who signed up without a mobile number
    user = new com.google.gson.Gson().fromJson(post("api/v4/signup",
        "{\"name\":\"Asha Rao\",\"email\":\"asha@example.com\",\"password\":\"secret12\"}").get("data"), com.dordetro.database.User.class);
    com.dordetro.ZoomIn.Companion.initDatabase().userDao().insert(user);
    addAddress();
    addToCart(501, 1);
    ShippingMethodFragment method = toShipping();
    until(() -> Screens.dialog().contains("Coupon applied"));
    Screens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.dordetro.zoominphotoprints.ViewIds.btnYeah));
    java.util.function.LongSupplier mobileChecks = () -> server.seen().stream().filter(s -> s.path().equals("/api/v4/check-mobile-status")).count();
    // the order (414.61) is asked a mobile number for; skipping it goes on as continuing does, through the mobile check
    continueWithStandard(method, () -> Screens.dialog().contains("Skip"));
    until(() -> Screens.dialog().contains("Skip"));
    shot("J22-add-mobile");
    Screens.tap(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
    until(() -> mobileChecks.getAsLong() == 2);
    assertEquals(2, mobileChecks.getAsLong());
    // so does skipping the verification of a number added there
    until(() -> Screens.dialog().contains("Skip"));
    androidx.appcompat.app.AlertDialog add = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    ((android.widget.EditText) add.findViewById(com.dordetro.zoominphotoprints.ViewIds.etMobile)).setText("9876543210");
    Screens.tap(add.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    android.view.View verify = waitFor(com.dordetro.lrf.VerificationFragment.class).getView();
    Screens.tap(verify.findViewById(com.dordetro.zoominphotoprints.ViewIds.btnSkip));
    until(() -> mobileChecks.getAsLong() == 3);
    assertEquals(3, mobileChecks.getAsLong());
    assertFalse(server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/place-order-dortarix-new-theme")));
  }
}
