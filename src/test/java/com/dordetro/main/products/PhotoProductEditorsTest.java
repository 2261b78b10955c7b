package com.dordetro.main.products;

import static com.dordetro.main.home.ProductDetailsFragmentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.dordetro.lrf.Screens;
import com.dordetro.main.cart.CartFragment;
import com.dordetro.main.cart.CheckoutRun;
import com.dordetro.main.creations.CreationsFragment;
import com.dordetro.main.creations.ProfileCreationsFragment;
import com.dordetro.main.MainFragment;
import com.dordetro.main.home.ProductDetailsFragmentTest;
import com.dordetro.main.profile.ProfileFragment;
import com.dordetro.zoominphotoprints.R;
import com.dordetro.zoominphotoprints.ViewIds;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Gifts, home décor, bag tags, feltboard prints, calendars and single-print calendars: each created from uploaded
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
  }

  /** The screen once its photos had time to load. */
  private void editorShot(String name) throws Exception {
    settle(10);
    shot("J16-" + name);
  }

  /** Taps the view of a showing dialog whose text is this (ignoring case), once one shows. */
  private void tapInDialog(String text) throws Exception {
    until(() -> dialogView(text) != null);
    Screens.tap(dialogView(text));
    idle();
  }

  private static android.view.View dialogView(String text) {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (!d.isShowing()) continue;
      java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>(java.util.List.of(d.getWindow().getDecorView()));
      while (!views.isEmpty()) {
        android.view.View v = views.pop();
        if (v instanceof android.widget.TextView && v.isShown() && ((android.widget.TextView) v).getText().toString().equalsIgnoreCase(text)) return v;
        if (v instanceof android.view.ViewGroup) {
          for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.push(((android.view.ViewGroup) v).getChildAt(i));
        }
      }
    }
    return null;
  }

  private int serverCreations() {
    try {
      return post("api/v4/creation-list", "{}").getAsJsonArray("data").size();
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** Product details, "create now", the picker's photos. */
  private void fromDetails(String slug, String variant) throws Exception {
    activity = PrintsEditPageFragmentTest.createWithPhotos(server, slug, variant, "a.jpg", "b.jpg");
  }

  /** The product's details, "create now", the chooser's theme and its photo step, the picker's photos. */
  private void fromTheme(String slug, String variant, String theme, String... photos) throws Exception {
    activity = ProductDetailsFragmentTest.startThemed(slug, variant, theme);
    Screens.tap(top().requireView().findViewById(R.id.ll_add));
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PrintsEditPageFragmentTest.pickerResult(server, photos));
    settle(40);
  }

  /**
   * In the editor: saved as a creation, then Continue adds it to the cart at the server's price; the cart's edit and
   * My creations' edit reopen it in the same editor with its photo.
   */
  private void createSaveAddReopen(Class<? extends PhotoProductEditorFragment> type, String name, int continueId,
      int productId, String price, Class<? extends androidx.fragment.app.Fragment> creationsType) throws Exception {
    PhotoProductEditorFragment editor = waitFor(type);
    until(() -> editor.photoOfPage(0) != null);
    assertTrue(editor.photoOfPage(0).getActualImageUrl().endsWith(".jpg"));
    editorShot(name + "-editor");

    Screens.tap(editor.requireView().findViewById(R.id.ivSave));
    Dialog dialog = PhotoBookEditorTest.showingWith(R.id.etCreationName);
    ((EditText) dialog.findViewById(R.id.etCreationName)).setText("My " + name);
    Screens.tap(dialog.findViewById(R.id.btnCreateUpdate));
    until(() -> serverCreations() == 1);
    assertEquals(1, serverCreations());
    tapInDialog("Cancel"); // "Creation saved.": stay in the editor

    Screens.tap(editor.requireView().findViewById(continueId));
    CartFragment cart = waitFor(CartFragment.class);
    RecyclerView list = cart.requireView().findViewById(R.id.rvCartItems);
    until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    // The cart's special-gift offer opens by itself: closed.
    until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.txtCloseTraditional) != null));
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.findViewById(R.id.txtCloseTraditional) != null) Screens.tap(d.findViewById(R.id.txtCloseTraditional));
    }
    JsonObject item = post("api/v4/cart-list-theme", "{}").getAsJsonArray("data").get(0).getAsJsonObject();
    assertEquals(productId, item.get("product_id").getAsInt());
    assertEquals(price, item.get("product_price").getAsString());
    assertTrue(item.get("order_json").toString().contains("placeholder-bucket/"));
    editorShot(name + "-cart");

    Screens.tap(row(list, 0).findViewById(R.id.ivEdit));
    PhotoProductEditorFragment fromCart = waitFor(type);
    until(() -> fromCart.photoOfPage(0) != null);
    assertTrue(fromCart.photoOfPage(0).getActualImageUrl().endsWith(".jpg"));
    editorShot(name + "-from-cart");

    androidx.fragment.app.Fragment creations = openCreations(creationsType);
    until(() -> creations.getView() != null && creations.requireView().findViewById(R.id.ivLastSavedEdit).isShown()
        && shown("My " + name) != null);
    Screens.tap(creations.requireView().findViewById(R.id.ivLastSavedEdit));
    PhotoProductEditorFragment fromCreations = waitFor(type);
    until(() -> fromCreations.photoOfPage(0) != null);
    assertTrue(fromCreations.photoOfPage(0).getActualImageUrl().endsWith(".jpg"));
    editorShot(name + "-from-creations");
  }

  /**
   * My creations as a user reaches it: the toolbar's creations icon (CreationsFragment), or the back key to the tabs,
   * then Profile → Creations (ProfileCreationsFragment).
   */
  private androidx.fragment.app.Fragment openCreations(Class<? extends androidx.fragment.app.Fragment> type) throws Exception {
    if (type == CreationsFragment.class && activity.getBinding().appBarLayout.creationIcon.isShown()) {
      Screens.tap(activity.getBinding().appBarLayout.creationIcon);
      return waitFor(type);
    }
    for (int i = 0; i < 6 && !(top() instanceof MainFragment && top().getView() != null); i++) {
      activity.getOnBackPressedDispatcher().onBackPressed();
      idle();
    }
    if (type == CreationsFragment.class) {
      Screens.tap(activity.getBinding().appBarLayout.creationIcon);
    } else {
      MainFragment tabs = (MainFragment) top();
      Screens.tap(tabs.requireView().<TabLayout>findViewById(R.id.tabLayout).getTabAt(3).view);
      ProfileFragment profile = (ProfileFragment) tabs.getViewPagerAdapter().getFragmentAt(3);
      until(() -> profile.getView() != null && profile.requireView().findViewById(ViewIds.tvCreationProfile).isShown());
      Screens.tap(profile.requireView().findViewById(ViewIds.tvCreationProfile));
    }
    return waitFor(type);
  }

  @Test
  public void canvasGift() throws Exception {
    fromDetails("canvas_mounted_8x8", "Canvas Print 8x8");
    createSaveAddReopen(GiftsFragment.class, "gifts", R.id.btnContinue, 804, "899.0", CreationsFragment.class);
  }

  /** A poster from its theme: the photo product editor of gifts, not the notebook's text editor. */
  @Test
  public void posterGift() throws Exception {
    fromTheme("poster_12x18", "Photo Poster 12x18", "Big Moments", "a.jpg");
    createSaveAddReopen(GiftsFragment.class, "poster", R.id.btnContinue, 801, "399.0", CreationsFragment.class);
  }

  @Test
  public void enlargementHomeDecor() throws Exception {
    fromDetails("enlargement_16x20", "Enlargement 16x20");
    createSaveAddReopen(HomeDecorFragment.class, "home-decor", R.id.btnContinue, 802, "749.0", ProfileCreationsFragment.class);
    // (reopened from Profile → Creations, the other list of My creations)
  }

  @Test
  public void feltboardPrints() throws Exception {
    fromDetails("feltboard_4x4", "Feltboard Prints 4x4");
    createSaveAddReopen(FeltboardPrintsFragment.class, "feltboard", R.id.btnContinue, 104, "299.0", CreationsFragment.class);
  }

  /**
   * The second print edited in the photo editor comes back in its own place (all prints share one placeholder id);
   * "no filter" there keeps its photo.
   */
  @Test
  public void feltboardSecondPrintIsEditedInPlace() throws Exception {
    fromDetails("feltboard_4x4", "Feltboard Prints 4x4");
    FeltboardPrintsFragment prints = waitFor(FeltboardPrintsFragment.class);
    RecyclerView pages = prints.requireView().findViewById(R.id.rvPages);
    until(() -> pages.getAdapter().getItemCount() == 2);
    Screens.tap(row(pages, 1));
    android.view.View editor = waitFor(com.dordetro.main.editors.ZoomAndRotationFragment.class).requireView();
    android.view.View update = editor.findViewById(R.id.btnUpdateEdit);
    until(update::isEnabled); // once the photo is in
    Screens.tap(editor.findViewById(R.id.flFilter));
    PrintsEditPageFragmentTest.clickRow(editor.findViewById(R.id.rvImagesFilter), 0); // no filter
    until(update::isEnabled);
    Screens.tap(update);
    waitFor(FeltboardPrintsFragment.class);
    assertTrue(prints.getSelectedPhotoList().get(0).getActualImageUrl().endsWith("a.jpg"));
    assertTrue(prints.getSelectedPhotoList().get(1).getActualImageUrl().endsWith("b.jpg"));
    assertTrue(prints.photoOfPage(1).getActualImageUrl().endsWith("b.jpg"));
  }

  @Test
  public void bagTag() throws Exception {
    fromTheme("bagtag", "Bag Tag", "Travel Tag", "a.jpg");
    createSaveAddReopen(BagtagFragment.class, "bagtag", R.id.btnContinue, 803, "199.0", CreationsFragment.class);
  }

  @Test
  public void magnetCalendar() throws Exception {
    fromTheme("magnet_calendar_6x8", "Magnet Calendar 6x8", "Fridge Months", "a.jpg");
    createSaveAddReopen(SinglePrintCalendarsFragment.class, "single-print-calendar", R.id.btnContinue, 403, "349.0", CreationsFragment.class);
  }

  @Test
  public void deskCalendar() throws Exception {
    String[] photos = new String[12];
    for (int i = 0; i < photos.length; i++) {
      photos[i] = "c" + i + ".jpg";
      PrintsEditPageFragmentTest.upload(server, photos[i], 300, 300, Color.rgb(20 * i, 120, 60));
    }
    toCalendarEditor(photos);
    createSaveAddReopen(CalendarsFragment.class, "calendar", R.id.btnContinue, 401, "399.0", CreationsFragment.class);
  }

  /** A calendar's months with no photo: Continue tells of the missed photo and nothing reaches the cart. */
  @Test
  public void calendarWithEmptyMonthsStaysOutOfTheCart() throws Exception {
    toCalendarEditor("a.jpg");
    CalendarsFragment calendar = waitFor(CalendarsFragment.class);
    until(() -> calendar.getSelectedPages().size() == 12);
    Screens.tap(calendar.requireView().findViewById(R.id.btnContinue));
    settle(10);
    assertTrue(Screens.dialog(), Screens.dialog().contains(activity.getString(R.string.missed_photo)));
    assertEquals(0, post("api/v4/cart-list-theme", "{}").getAsJsonArray("data").size());
    assertTrue(server.seen().stream().noneMatch(s -> s.path().equals("/api/v4/add-edit-cart")));
  }

  /** The theme's desk calendar: photos laid out on the months (drag and drop), paged through, then the calendar editor. */
  private void toCalendarEditor(String... photos) throws Exception {
    fromTheme("calendar_6x6", "Desk Calendar 6x6", "Family Year", photos);
    Screens.tap(top().requireView().findViewById(R.id.btnContinue));
    settle(30);
    for (int i = 0; i < 12; i++) {
      if (top().requireView().findViewById(R.id.ivNext).isShown()) Screens.tap(top().requireView().findViewById(R.id.ivNext));
      settle(2);
    }
    Screens.tap(top().requireView().findViewById(R.id.btnAddEdit));
    settle(30);
  }
}
