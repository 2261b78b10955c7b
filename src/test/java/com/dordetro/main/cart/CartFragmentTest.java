package com.dordetro.main.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dordetro.zoominphotoprints.ViewIds;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** J19: a signed-in user with two cart items raises a quantity (the total follows, the server keeps it) and checks out. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CartFragmentTest extends CheckoutRun {
  @Test
  public void cartQuantityChangesTheTotalAndCheckoutOpensTheAddress() throws Exception {
    signUp();
    addToCart(101, 1); // prints 12
    addToCart(501, 1); // mug 349
    CartFragment cart = openCart();
    RecyclerView list = cart.getView().findViewById(ViewIds.rvCartItems);
    until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    TextView total = cart.getView().findViewById(ViewIds.tvTotal);
    assertTrue(total.getText().toString(), total.getText().toString().contains("361"));

    row(list, 1).findViewById(ViewIds.ivPlus).performClick();
    until(() -> total.getText().toString().contains("710"));
    assertTrue(total.getText().toString(), total.getText().toString().contains("710"));
    JsonObject cartOnServer = post("api/v4/cart-list-theme", "{}");
    assertEquals(2, cartOnServer.getAsJsonArray("data").get(1).getAsJsonObject().get("quantity").getAsInt());

    cart.getView().findViewById(ViewIds.btnCheckout).performClick();
    waitFor(ShippingAddressFragment.class);
  }
}
