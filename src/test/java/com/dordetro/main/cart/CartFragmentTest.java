package com.dordetro.main.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dordetro.zoominphotoprints.R;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** J19: a signed-in user opens the cart from the app bar, raises a quantity (the total follows) and checks out. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CartFragmentTest extends CheckoutRun {
  @Test
  public void cartQuantityChangesTheTotalAndCheckoutOpensTheAddress() throws Exception {
    signUp();
    addToCart(101, 1); // prints 12
    addToCart(501, 1); // mug 349
    openMain();
    activity.findViewById(R.id.cartIcon).performClick();
    CartFragment cart = waitFor(CartFragment.class);
    RecyclerView list = cart.getView().findViewById(R.id.rvCartItems);
    until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    TextView total = cart.getView().findViewById(R.id.tvTotal);
    assertTrue(total.getText().toString(), total.getText().toString().contains("361"));
    shot("j19-cart");

    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivPlus).performClick();
    until(() -> total.getText().toString().contains("710"));
    assertTrue(total.getText().toString(), total.getText().toString().contains("710"));
    JsonObject cartOnServer = post("api/v4/cart-list-theme", "{}");
    assertEquals(2, cartOnServer.getAsJsonArray("data").get(1).getAsJsonObject().get("quantity").getAsInt());

    cart.getView().findViewById(R.id.btnCheckout).performClick();
    waitFor(ShippingAddressFragment.class);
  }
}
