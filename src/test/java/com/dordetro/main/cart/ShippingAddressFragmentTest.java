package com.dordetro.main.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import com.dordetro.lrf.Screens;
import com.dordetro.zoominphotoprints.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * A user with no address adds one at checkout (a pincode the server doesn't serve gets its message), adds a second
 * through Add address and delivers to it through Change address, where an address's edit icon opens it and its delete
 * icon deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShippingAddressFragmentTest extends CheckoutRun {
  private void type(View root, int id, String text) {
    ((EditText) root.findViewById(id)).setText(text);
  }

  @Test
  public void newAddressIsSavedAndAnUnservedPincodeShowsTheServersMessage() throws Exception {
    signUp();
    addToCart(101, 1);
    CartFragment cart = openCart();
    until(() -> shown("Square Prints") != null);
    closeGiftPopup();
    Screens.tap(cart.getView().findViewById(ViewIds.btnCheckout));
    View form = waitFor(ShippingAddressFragment.class).getView();
    until(() -> form.findViewById(ViewIds.etFirstName).isShown());

    type(form, ViewIds.etFirstName, "Asha");
    type(form, ViewIds.etLastName, "Rao");
    type(form, ViewIds.etAddress1, "12 Marine Drive");
    type(form, ViewIds.etMobile, "9876543210");
    type(form, ViewIds.etCity, "Nowhere");
    type(form, ViewIds.etState, "Nowhere");
    type(form, ViewIds.etPostalCode, "999999");
    Screens.tap(form.findViewById(ViewIds.btnContinuePayment));
    assertNotNull(waitForText("We don't deliver to this pincode yet."));
    assertEquals(0, post("api/v4/address-list", "{}").getAsJsonArray("data").size());
    shot("J21-address-form");
    Screens.dialogOk();

    type(form, ViewIds.etPostalCode, "400001"); // the pincode lookup fills city and state
    until(() -> "Mumbai".equals(((EditText) form.findViewById(ViewIds.etCity)).getText().toString()));
    Screens.tap(form.findViewById(ViewIds.btnContinuePayment));
    ShippingAddressFragment screen = (ShippingAddressFragment) top();
    androidx.recyclerview.widget.RecyclerView list = form.findViewById(ViewIds.rvAddress);
    until(() -> list.getAdapter().getItemCount() == 1);
    assertEquals("400001", post("api/v4/address-list", "{}").getAsJsonArray("data").get(0).getAsJsonObject().get("postal_code").getAsString());
    // the saved address is the delivery address: the shipping methods for its pincode come next
    until(() -> screen.getChildFragmentManager().findFragmentById(ViewIds.fm_shipping_method) != null);
    assertNotNull(screen.getChildFragmentManager().findFragmentById(ViewIds.fm_shipping_method));
    shot("J21-address-saved");

    // Add address opens its form; a second address is saved there
    Screens.tap(form.findViewById(ViewIds.add_address));
    View second = waitFor(com.dordetro.main.profile.AddEditAddressFragment.class).getView();
    type(second, ViewIds.etFirstName, "Ravi");
    type(second, ViewIds.etLastName, "Rao");
    type(second, ViewIds.etAddress1, "4 MG Road");
    type(second, ViewIds.etMobile, "9876543210");
    type(second, ViewIds.etPostalCode, "560001");
    until(() -> "Bengaluru".equals(((EditText) second.findViewById(ViewIds.etCity)).getText().toString()));
    shot("J21-add-address-form");
    Screens.tap(second.findViewById(ViewIds.btnSave));
    until(() -> Screens.dialog().contains("Address saved."));
    Screens.dialogOk();
    waitFor(ShippingAddressFragment.class);
    assertEquals(2, post("api/v4/address-list", "{}").getAsJsonArray("data").size());

    // Change address lists both and delivers to the one picked (the new one is delivered to first)
    until(() -> Screens.texts(row(list, 0)).contains("Delivering to Ravi Rao"));
    Screens.tap(row(list, 0).findViewById(ViewIds.tvChangeAddress));
    until(() -> rowShowing("Asha Rao") != null && rowShowing("Ravi Rao") != null);
    shot("J21-change-address");
    Screens.tap(rowShowing("Asha Rao").findViewById(ViewIds.tv_deliver_here));
    until(() -> Screens.texts(row(list, 0)).contains("Delivering to Asha Rao"));
    assertTrue(Screens.texts(row(list, 0)).contains("Delivering to Asha Rao"));
    shot("J21-address-changed");

    // the edit icon opens the address in its form; the delete icon deletes it
    Screens.tap(row(list, 0).findViewById(ViewIds.tvChangeAddress));
    until(() -> rowShowing("Ravi Rao") != null);
    Screens.tap(rowShowing("Ravi Rao").findViewById(ViewIds.ivEditAddress));
    View edit = waitFor(com.dordetro.main.profile.AddEditAddressFragment.class).getView();
    assertEquals("Ravi", ((EditText) edit.findViewById(ViewIds.etFirstName)).getText().toString());
    assertEquals(2, post("api/v4/address-list", "{}").getAsJsonArray("data").size());
    activity.onBackPressed();
    waitFor(ShippingAddressFragment.class);
    Screens.tap(row(list, 0).findViewById(ViewIds.tvChangeAddress));
    until(() -> rowShowing("Ravi Rao") != null);
    Screens.tap(rowShowing("Ravi Rao").findViewById(ViewIds.ivDeleteAddress));
    until(() -> list.getAdapter().getItemCount() == 1);
    assertEquals(1, post("api/v4/address-list", "{}").getAsJsonArray("data").size());
  }
}
