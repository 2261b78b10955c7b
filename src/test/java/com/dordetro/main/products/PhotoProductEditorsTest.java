package com.dordetro.main.products;

import static com.dordetro.main.home.ProductDetailsFragmentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.dordetro.ZoomIn;
import com.dordetro.lrf.Screens;
import com.dordetro.main.cart.CartFragment;
import com.dordetro.main.cart.CheckoutRun;
import com.dordetro.main.creations.CreationsFragment;
import com.dordetro.main.home.ProductDetailsFragmentTest;
import com.dordetro.main.home.ThemeDetailsFragment;
import com.dordetro.utils.AnimationType;
import com.dordetro.utils.FragmentUtilKt;
import com.dordetro.zoominphotoprints.R;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * J16 gifts, home décor, bag tags, feltboard prints, calendars and single-print calendars: each created from uploaded
 * photos along its route, saved as a creation, added to the cart at the server's price, then reopened in its editor
 * from the cart (detail-cart) and from My creations.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoProductEditorsTest extends CheckoutRun {

  @Before
  public void signedInWithPhotos() throws Exception {
    signUp();
    PrintsEditPageFragmentTest.upload(server, "a.jpg", 1200, 1200, Color.rgb(200, 60, 40));
    PrintsEditPageFragmentTest.upload(server, "b.jpg", 1200, 1200, Color.rgb(40, 90, 200));
    PrintsEditPageFragmentTest.imagesToServer(server);
  }

  /** Product details, "create now", the picker's photos. */
  private void fromDetails(String slug, String variant) throws Exception {
    activity = PrintsEditPageFragmentTest.createWithPhotos(server, slug, variant, "a.jpg", "b.jpg");
  }

  /** A theme's details, "create now", the chooser's photo step, the picker's photos. */
  private void fromTheme(String slug, String themeId, String productId, String themeSlug, String... photos) throws Exception {
    activity = ProductDetailsFragmentTest.openProduct(slug);
    FragmentUtilKt.showFragmentWithOptions(activity,
        ThemeDetailsFragment.Companion.newInstance(null, null, false, false, null, themeId, productId, themeSlug, null),
        true, false, AnimationType.RightInZoomOut);
    settle(40);
    top().requireView().findViewById(R.id.btnCreateNow).performClick();
    settle(40);
    System.out.println("DBG chooser " + top());
    top().requireView().findViewById(R.id.ll_add).performClick();
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PrintsEditPageFragmentTest.pickerResult(server, photos));
    settle(40);
  }

  /**
   * In the editor: saved as a creation, then Continue adds it to the cart at the server's price; the cart's edit and
   * My creations' edit reopen it in the same editor with its photo.
   */
  private void createSaveAddReopen(Class<? extends PhotoProductEditorFragment> type, String name, int continueId,
      int productId, String price) throws Exception {
    System.out.println("DBG editor " + top());
    PhotoProductEditorFragment editor = waitFor(type);
    until(() -> editor.photoOfPage(0) != null);
    assertTrue(editor.photoOfPage(0).getActualImageUrl().endsWith("a.jpg"));
    Screens.shot(activity, "J16-" + name + "-editor");

    editor.requireView().findViewById(R.id.ivSave).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.etCreationName)).setText("My " + name);
    dialog.findViewById(R.id.btnCreateUpdate).performClick();
    until(() -> !ZoomIn.Companion.getAppDB().creationsDao().getAll().isEmpty());
    assertEquals(1, post("api/v4/creation-list", "{}").getAsJsonArray("data").size());
    System.out.println("DBG dialog after save: " + Screens.dialog());

    editor.requireView().findViewById(continueId).performClick();
    CartFragment cart = waitFor(CartFragment.class);
    RecyclerView list = cart.requireView().findViewById(R.id.rvCartItems);
    until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    JsonObject item = post("api/v4/cart-list-theme", "{}").getAsJsonArray("data").get(0).getAsJsonObject();
    assertEquals(productId, item.get("product_id").getAsInt());
    assertEquals(price, item.get("product_price").getAsString());
    assertTrue(item.get("order_json").toString().contains("a.jpg"));
    Screens.shot(activity, "J16-" + name + "-cart");

    row(list, 0).findViewById(R.id.ivEdit).performClick();
    PhotoProductEditorFragment fromCart = waitFor(type);
    until(() -> fromCart.photoOfPage(0) != null);
    assertTrue(fromCart.photoOfPage(0).getActualImageUrl().endsWith("a.jpg"));
    Screens.shot(activity, "J16-" + name + "-from-cart");

    CreationsFragment creations = CreationsFragment.Companion.newInstance();
    FragmentUtilKt.showFragmentWithOptions(activity, creations, true, false, AnimationType.RightInZoomOut);
    until(() -> creations.getView() != null && creations.requireView().findViewById(R.id.ivLastSavedEdit).isShown());
    creations.requireView().findViewById(R.id.ivLastSavedEdit).performClick();
    PhotoProductEditorFragment fromCreations = waitFor(type);
    System.out.println("DBG creations top " + top() + " local=" + fromCreations.getCreationLocalId() + " db=" + ZoomIn.Companion.getAppDB().creationsDao().getAll().get(0).getOrderJsonString());
    for (Object s : server.seen()) System.out.println("DBG seen " + s);
    until(() -> fromCreations.photoOfPage(0) != null);
    assertTrue(fromCreations.photoOfPage(0).getActualImageUrl().endsWith("a.jpg"));
    Screens.shot(activity, "J16-" + name + "-from-creations");
  }

  @Test
  public void canvasGift() throws Exception {
    fromDetails("canvas_mounted_8x8", "Canvas Print 8x8");
    createSaveAddReopen(GiftsFragment.class, "gifts", R.id.btnContinue, 804, "899.0");
  }

  @Test
  public void enlargementHomeDecor() throws Exception {
    fromDetails("enlargement_16x20", "Enlargement 16x20");
    createSaveAddReopen(HomeDecorFragment.class, "home-decor", R.id.btnContinue, 802, "749.0");
  }

  @Test
  public void feltboardPrints() throws Exception {
    fromDetails("feltboard_4x4", "Feltboard Prints 4x4");
    createSaveAddReopen(FeltboardPrintsFragment.class, "feltboard", R.id.btnContinue, 104, "299.0");
  }

  @Test
  public void bagTag() throws Exception {
    fromTheme("bagtag", "15", "803", "travel-tag", "a.jpg");
    createSaveAddReopen(BagtagFragment.class, "bagtag", R.id.btnContinue, 803, "199.0");
  }

  @Test
  public void magnetCalendar() throws Exception {
    fromTheme("magnet_calendar_6x8", "16", "403", "fridge-months", "a.jpg");
    createSaveAddReopen(SinglePrintCalendarsFragment.class, "single-print-calendar", R.id.btnContinue, 403, "349.0");
  }

  @Test
  public void deskCalendar() throws Exception {
    String[] photos = new String[13];
    for (int i = 0; i < photos.length; i++) photos[i] = i % 2 == 0 ? "a.jpg" : "b.jpg";
    fromTheme("calendar_6x6", "14", "401", "family-year", photos);
    System.out.println("DBG dnd " + top());
    top().requireView().findViewById(R.id.btnContinue).performClick();
    settle(30);
    System.out.println("DBG editpage " + top());
    for (int i = 0; i < 13; i++) {
      top().requireView().findViewById(R.id.ivNext).performClick();
      settle(2);
    }
    top().requireView().findViewById(R.id.btnAddEdit).performClick();
    settle(30);
    createSaveAddReopen(CalendarsFragment.class, "calendar", R.id.btnContinue, 401, "399.0");
  }
}
