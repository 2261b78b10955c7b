/*
 * A Robolectric test of framed prints, run with a stub server from SignedInRun and the upload,
 * create, row-click and cart helpers of PrintsEditPageFragmentTest. A 2400x1800 photo of a known
 * colour is uploaded, and the 6x4 framed-print editor is opened with it. The test checks that the
 * frame draws the photo, then picks the second size and the second layout from their bottom
 * sheets. It continues to the cart and checks both the cart row and the server's single cart item.
 * sheet finds a shown bottom sheet by its type, and assertPhotoDrawn checks pixels in the drawn
 * frame.
 */
package com.dordetro.main.products;

import static com.dordetro.main.home.ProductDetailsFragmentTest.settle;
import static com.dordetro.main.home.ProductDetailsFragmentTest.top;
import static com.dordetro.main.products.PrintsEditPageFragmentTest.clickRow;
import static com.dordetro.main.products.PrintsEditPageFragmentTest.createWithPhotos;
import static com.dordetro.main.products.PrintsEditPageFragmentTest.proceed;
import static com.dordetro.main.products.PrintsEditPageFragmentTest.serverCart;
import static com.dordetro.main.products.PrintsEditPageFragmentTest.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dordetro.lrf.Screens;
import com.dordetro.main.MainActivity;
import com.dordetro.main.profile.ChooseLayoutBottomSheetDialogFragment;
import com.dordetro.main.profile.ChooseSizeBottomSheetDialogFragment;
import com.dordetro.main.profile.SignedInRun;
import com.dordetro.zoominphotoprints.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import stubserver.StubServer;

/** Framed prints: the uploaded photo in a frame, another size and layout picked from their sheets, then the cart. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramedPrintsFragmentTest {
  private StubServer server;

  @Before
  public void startServer() throws Exception {
    // The stub server is taken from SignedInRun rather than started directly.
    server = new SignedInRun(true).server;
    com.dordetro.main.home.HomeFragmentTest.picturesOnTheJvm();
  }

  @After
  public void stopServer() {
    com.dordetro.main.home.ProductDetailsFragmentTest.closeActivity();
    Screens.stopServer();
  }

  /** The bottom sheet of this type that the editor showed. */
  private static <T extends DialogFragment> T sheet(MainActivity activity, Class<T> type) throws Exception {
    // The method waits until a fragment of that type is attached and then returns the first match.
    // The AssertionError is reached only if the fragment is gone by the time the loop runs.
    Screens.waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
    throw new AssertionError();
  }

  /** The editor's shown photo frame (placeholder photo1) draws the picked photo: its colour away from the white corner. */
  public static void assertPhotoDrawn(View editor, int color) {
    // The walk is depth-first. Every view tagged "photo1" that is shown and has a width is drawn
    // into an ARGB bitmap and sampled at one pixel. If none matches the colour, the message lists
    // each sampled pixel in hex.
    java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.List.of(editor));
    String seen = "";
    while (!views.isEmpty()) {
      View frame = views.pop();
      // Children are pushed before the skip below, so views that are not the photo frame are still
      // searched inside.
      if (frame instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) frame).getChildCount(); i++) views.push(((android.view.ViewGroup) frame).getChildAt(i));
      if (!"photo1".equals(frame.getTag()) || !frame.isShown() || frame.getWidth() == 0) continue;
      android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
      frame.draw(new android.graphics.Canvas(drawn));
      // The pixel sits at three quarters of the width and height; a 400x300 frame is sampled at
      // (300, 225).
      int pixel = drawn.getPixel(frame.getWidth() * 3 / 4, frame.getHeight() * 3 / 4);
      // The summed channel difference must be under 40. Expecting (90,140,60), a pixel of
      // (100,130,70) gives 30 and passes, while (130,140,60) gives 40 and fails.
      if (Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
          + Math.abs(Color.blue(pixel) - Color.blue(color)) < 40) return;
      seen += Integer.toHexString(pixel) + " ";
    }
    throw new AssertionError("no photo drawn: " + seen);
  }

  @Test
  public void aFramedPrintGetsASizeAndALayoutAndGoesToTheCart() throws Exception {
    // This colour must match the one assertPhotoDrawn expects below.
    upload(server, "frame.jpg", 2400, 1800, Color.rgb(90, 140, 60));
    MainActivity activity = createWithPhotos(server, "framedprint_6_4", "Framed Print 6x4", "frame.jpg");
    assertTrue(top(activity) instanceof FramedPrintsFragment);
    View editor = top(activity).requireView();
    com.dordetro.main.home.HomeFragmentTest.shot(activity, "J16-framed-editor");
    assertPhotoDrawn(editor, Color.rgb(90, 140, 60));

    // The size sheet lists the frame's sizes; the 7x9 frame's template replaces the 6x4 one.
    Screens.tap(editor.findViewById(R.id.clFrameSize));
    settle(5);
    ChooseSizeBottomSheetDialogFragment sizes = sheet(activity, ChooseSizeBottomSheetDialogFragment.class);
    RecyclerView sizeRows = sizes.requireView().findViewById(R.id.rvAvailableOptions);
    Screens.shot(activity, "J16-framed-sizes");
    sizeRows.scrollToPosition(1);
    // The list is measured and laid out by hand at 1080 wide and up to 1920 tall. Without that
    // layout, no holder exists for position 1 and the lookup below returns null.
    sizeRows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    sizeRows.layout(0, 0, 1080, sizeRows.getMeasuredHeight());
    View size = sizeRows.findViewHolderForAdapterPosition(1).itemView;
    assertTrue(Screens.texts(size).contains("7x9 in"));
    Screens.tap(size);
    settle(30);

    // The layout sheet of the 7x9 frame: its matted layout.
    Screens.tap(editor.findViewById(R.id.flSelectedLayout));
    settle(5);
    ChooseLayoutBottomSheetDialogFragment layouts = sheet(activity, ChooseLayoutBottomSheetDialogFragment.class);
    // Row 1 is the matted layout, which the order JSON's first page id "mat" confirms below.
    clickRow(layouts.requireView().findViewById(R.id.rvAvailableOptions), 1);
    settle(20);
    Screens.shot(activity, "J16-framed-layout");

    Screens.tap(editor.findViewById(R.id.btnContinue));
    proceed();
    View row = PrintsEditPageFragmentTest.cartRow(activity);
    Screens.shot(activity, "J16-framed-cart");
    assertTrue(Screens.texts(row).contains("Framed Print 7x9"));
    JsonArray cart = serverCart(server);
    assertEquals(1, cart.size());
    JsonObject item = cart.get(0).getAsJsonObject();
    // Choosing 7x9 switches the product, so both the slug and the price of 899 come from the new
    // size rather than the 6x4.
    assertEquals("framedprint_7x9_5x7", item.get("slug").getAsString());
    assertEquals(899.0, item.get("product_price").getAsDouble(), 0.01);
    assertEquals("mat", item.getAsJsonObject("order_json").getAsJsonArray("pages").get(0).getAsJsonObject().get("id").getAsString());
  }
}
