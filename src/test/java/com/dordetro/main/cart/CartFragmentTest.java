/*
 * Runs cart journeys from a signed-in user, or a guest, with items already put on the stub server
 * by CheckoutRun's helpers, then opened through the launcher. Quantity changes and removals are
 * checked twice: on the screen, and by rereading the cart from the server with post, so a change
 * that was only shown would fail. Dialog buttons are found by their text in the showing dialogs'
 * view trees, because the popups are not part of the fragment's views.
 */
package com.dordetro.main.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dordetro.lrf.LRFActivity;
import com.dordetro.main.products.PrintsFragment;
import com.google.gson.JsonArray;
import org.robolectric.shadows.ShadowDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.dordetro.lrf.Screens;
import com.dordetro.zoominphotoprints.ViewIds;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** A signed-in user with two cart items raises a quantity (the total follows, the server keeps it) and checks out. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
    // 361 is 12 + 349 for the two items at quantity 1.
    assertTrue(total.getText().toString(), total.getText().toString().contains("361"));
    closeGiftPopup();
    shot("J19-cart");

    Screens.tap(row(list, 1).findViewById(ViewIds.ivPlus));
    // Raising the mug from 1 to 2 gives 12 + 2 × 349 = 710.
    until(() -> total.getText().toString().contains("710"));
    assertTrue(total.getText().toString(), total.getText().toString().contains("710"));
    JsonObject cartOnServer = post("api/v4/cart-list-theme", "{}");
    // The server copy of item 1 must now hold quantity 2, proving the change was saved and not
    // only drawn.
    assertEquals(2, cartOnServer.getAsJsonArray("data").get(1).getAsJsonObject().get("quantity").getAsInt());

    Screens.tap(cart.getView().findViewById(ViewIds.btnCheckout));
    // Checkout with a signed-in user goes on to the address screen.
    waitFor(ShippingAddressFragment.class);
  }

  /** The button of the dialog showing (not the screen) whose text is this. */
  private void tapInDialog(String text) throws Exception {
    // dialogButton returns null until the dialog is showing, so the wait ends when the button
    // exists. idle afterwards runs what the tap posted.
    until(() -> dialogButton(text) != null);
    Screens.tap(dialogButton(text));
    idle();
  }

  /**
   * Searches each showing dialog's view tree depth-first with a stack, for a shown TextView whose
   * text equals the given text exactly. The first match wins, and null means no such view is
   * showing.
   */
  private View dialogButton(String text) {
    for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
      if (!d.isShowing()) continue;
      java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.List.of(d.getWindow().getDecorView()));
      while (!views.isEmpty()) {
        View v = views.pop();
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.push(((ViewGroup) v).getChildAt(i));
      }
    }
    return null;
  }

  /** An item edits back into its editor (detail-cart), one moves to My creations, the other is removed. */
  @Test
  public void itemsEditInTheirEditorMoveToCreationsAndAreRemoved() throws Exception {
    signUp();
    addToCart(102, 1); // classic prints
    addToCart(501, 1); // mug
    CartFragment cart = openCart();
    RecyclerView list = cart.getView().findViewById(ViewIds.rvCartItems);
    until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    // Taken before any change, so the creation made later can be matched to this cart row.
    long printsId = cart.getCartItemList().get(0).getId();
    closeGiftPopup();

    Screens.tap(row(list, 0).findViewById(ViewIds.ivEdit));
    waitFor(PrintsFragment.class);
    // The editor loads the saved item through detail-cart, and the stub server records that call
    // in seen.
    until(() -> server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/detail-cart")));
    assertTrue(server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/detail-cart")));
    activity.getSupportFragmentManager().popBackStack();
    // Popping PrintsFragment shows the cart again with a new view, so its list is looked up anew
    // and not reused from before.
    RecyclerView items = waitFor(CartFragment.class).getView().findViewById(ViewIds.rvCartItems); // the cart as it shows again
    until(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);

    Screens.tap(row(items, 0).findViewById(ViewIds.ivMinus)); // at quantity 1 minus asks to remove
    // Saving as a creation takes the row out of the cart, and the first entry in My creations must
    // carry the printed item's cart id.
    tapInDialog(activity.getString(com.dordetro.zoominphotoprints.R.string.sav_creation));
    until(() -> items.getAdapter().getItemCount() == 1);
    JsonArray creations = post("api/v4/creation-list", "{}").getAsJsonArray("data");
    assertEquals(printsId, creations.get(0).getAsJsonObject().get("cart_id").getAsLong());

    Screens.tap(row(items, 0).findViewById(ViewIds.ivMinus)); // at quantity 1 minus asks to remove
    tapInDialog(activity.getString(com.dordetro.zoominphotoprints.R.string.remove));
    until(() -> items.getAdapter().getItemCount() == 0);
    // The server's cart is empty too, and the screen shows its no-data layout.
    assertEquals(0, post("api/v4/cart-list-theme", "{}").getAsJsonArray("data").size());
    assertTrue(cart.getView().findViewById(ViewIds.layoutNoDataFound).isShown());
  }

  /** The special gift offered in its popup, and a gift wrap with a theme and a note, both go into the cart. */
  @Test
  public void specialGiftAndGiftWrapAreAdded() throws Exception {
    signUp();
    addToCart(501, 1);
    CartFragment cart = openCart();
    until(() -> dialogButton(activity.getString(com.dordetro.zoominphotoprints.R.string.add_to_cart)) != null); // the special-gift popup opens by itself
    Screens.tap(((View) dialogButton(activity.getString(com.dordetro.zoominphotoprints.R.string.add_to_cart)).getParent()));
    RecyclerView list = cart.getView().findViewById(ViewIds.rvCartItems);
    until(() -> list.getAdapter().getItemCount() == 2); // the cart reloads with the gift
    // 702 is the product id the stub server gives the special gift, and it becomes the second cart
    // row.
    assertEquals(702, post("api/v4/cart-list-theme", "{}").getAsJsonArray("data").get(1).getAsJsonObject().get("product_id").getAsInt());

    RecyclerView themes = cart.getView().findViewById(ViewIds.rvTheme);
    until(() -> themes.getAdapter() != null && themes.getAdapter().getItemCount() > 0);
    Screens.tap(row(themes, 0));
    ((android.widget.EditText) cart.getView().findViewById(ViewIds.etAddCaption)).setText("Happy birthday");
    // A theme row and a caption are set first, since the wrap is sent with both.
    Screens.tap(cart.getView().findViewById(ViewIds.btnWrapMyOrder));
    until(() -> list.getAdapter().getItemCount() == 3);
    JsonObject wrap = post("api/v4/cart-list-theme", "{}").getAsJsonArray("data").get(2).getAsJsonObject();
    // The wrap is the third row, product 701, and its caption travels inside order_json.
    assertEquals(701, wrap.get("product_id").getAsInt());
    assertTrue(wrap.get("order_json").toString().contains("Happy birthday"));
    shot("J19-cart-gift-and-wrap");
  }

  /** A guest's cart asks to sign in; the button opens the sign-in screen. */
  @Test
  public void guestCartOpensSignIn() throws Exception {
    // No signUp here, so there is no stored user and the cart shows its sign-in prompt.
    CartFragment cart = openCart();
    assertTrue(cart.getView().findViewById(ViewIds.layoutLRFAction).isShown());
    Screens.tap(cart.getView().findViewById(ViewIds.btnLoginCart));
    // The sign-in screen must be started for a result, which getNextStartedActivityForResult
    // records.
    assertEquals(LRFActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
  }
}
