/*
 * Walks a signed-up user from two cash-on-delivery orders to printing the digital one. The test
 * reaches order history through a push intent, narrows the list with the filter popup, opens the
 * print screen from the remaining row and adds one listed book to the cart. The helpers inherited
 * from CheckoutRun drive every step and wait between taps. The cart is then read back from the
 * server, not from the screen.
 */
package com.dordetro.main.cart;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import com.dordetro.lrf.Screens;
import com.dordetro.main.home.DigitalToPrintFragment;
import com.dordetro.main.profile.OrderHistoryFragment;
import com.dordetro.zoominphotoprints.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowPopupMenu;

/** Order history filtered to digital books; the digital book is printed: its manifest's printed books, one chosen, goes into the cart. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DigitalToPrintFragmentTest extends CheckoutRun {
  @Test
  public void digitalBookIsOrderedAsAPrintedBook() throws Exception {
    signUp();
    addAddress();
    // Product 203 is ordered first and 501 second, so history holds two orders and the digital
    // filter must leave exactly one.
    addToCart(203, 1); // the digital book
    placeOrder("COD");
    addToCart(501, 1);
    placeOrder("COD");

    // A push-style intent with type payment_failed is how the app is made to open order history
    // here, as the waitFor on the next line shows.
    openFromPush(new Intent().putExtra("type", "payment_failed"));
    OrderHistoryFragment history = waitFor(OrderHistoryFragment.class);
    RecyclerView orders = history.getView().findViewById(ViewIds.rvOrderHistory);
    // Waiting for both rows keeps the filter from acting on a half-loaded list; otherwise the
    // later count of 1 could pass before filtering ran.
    until(() -> orders.getAdapter().getItemCount() == 2);
    Screens.tap(history.getView().findViewById(ViewIds.ivFilter)); // the filter: digital books only
    // The shadow hands back the most recently shown popup, so it has to be read straight after the
    // filter tap.
    PopupMenu filter = ShadowPopupMenu.getLatestPopupMenu();
    filter.getMenu().performIdentifierAction(ViewIds.digitalBook, 0); // the item tapped: the menu invokes it
    until(() -> orders.getAdapter().getItemCount() == 1);
    assertEquals(1, orders.getAdapter().getItemCount());
    Screens.tap(row(orders, 0).findViewById(ViewIds.btnReOrder)); // "Print"
    DigitalToPrintFragment print = waitFor(DigitalToPrintFragment.class);
    RecyclerView books = print.getView().findViewById(ViewIds.rvPrint);
    // The print screen lists two books and the test picks the one at index 1.
    until(() -> books.getAdapter().getItemCount() == 2);
    Screens.tap(row(books, 1).findViewById(ViewIds.ctvUpgradeDiscard)); // the hardcover book
    shot("J26-digital-to-print");
    Screens.tap(print.getView().findViewById(ViewIds.btnAddToCart));
    waitFor(CartFragment.class);
    // The first cart entry must be product 202, not the 203 ordered before: the cart holds the
    // chosen printed book rather than the digital one.
    assertEquals(202, post("api/v4/cart-list-theme", "{}").getAsJsonArray("data").get(0).getAsJsonObject().get("product_id").getAsInt());
  }
}
