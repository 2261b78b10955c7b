package com.dordetro.main.products;

import static com.dordetro.main.home.ProductDetailsFragmentTest.openProduct;
import static com.dordetro.main.home.ProductDetailsFragmentTest.settle;
import static com.dordetro.main.home.ProductDetailsFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.dordetro.ZoomIn;
import com.dordetro.adapters.ToolsAdapter;
import com.dordetro.database.CreationsItem;
import com.dordetro.draganddrop.DragDropListener;
import com.dordetro.lrf.Screens;
import com.dordetro.main.MainActivity;
import com.dordetro.main.cart.CartFragment;
import com.dordetro.main.editors.ZoomAndRotationPhotobookEditFragment;
import com.dordetro.main.home.ThemeDetailsFragment;
import com.dordetro.main.home.UpgradeFragment;
import com.dordetro.model.ItemsViewModel;
import com.dordetro.utils.AnimationType;
import com.dordetro.utils.FragmentUtilKt;
import com.dordetro.zoominphotoprints.R;
import com.facebook.drawee.view.SimpleDraweeView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** Photo books from the start: theme, photos, order, page editor, preview, upgrade step, cart. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoBookEditorTest {
  private StubServer server;

  @Before
  public void startServer() throws Exception {
    server = Screens.server();
  }

  @After
  public void stopServer() {
    Screens.stopServer();
  }

  /**
   * A photo book from a theme's "create now": six uploaded photos reordered with one picked as cover, the cover's
   * caption and photo edited, the theme changed, a page's layout changed, then the preview, the upgrade step and the
   * cart at the server's price.
   */
  @Test
  public void photoBookFromUploadedPhotosGoesToTheCart() throws Exception {
    CalendarEditorTest.signIn();
    MainActivity activity = pickPhotos(server);

    // Reorder (a drag ends in onItemMoved), then tap the photo for the cover and go on to the page editor.
    RecyclerView photos = activity.findViewById(R.id.rvPreview);
    assertEquals(6, photos.getAdapter().getItemCount());
    ((DragDropListener) photos.getAdapter()).onItemMoved(5, 1);
    Screens.shot(activity, "tmp");
    Screens.tap(photos.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.sdvBg));
    settle(10);
    Screens.tap(shown(activity).requireView().findViewById(R.id.btnContinue));
    settle(40);
    assertTrue(shown(activity) instanceof PhotoBookEditPageFragment);

    // The cover's caption.
    Screens.tap(find(page(activity, 0), TextView.class, 1));
    Dialog captionDialog = showingWith(R.id.etAddCaption);
    ((EditText) captionDialog.findViewById(R.id.etAddCaption)).setText("Mia turns 30");
    Screens.tap(captionDialog.findViewById(R.id.btnAdd));
    settle(5);
    assertTrue(Screens.texts(page(activity, 0)).contains("Mia turns 30"));
    Screens.shot(activity, "J16-photobook-editor");

    // The cover photo in its editor: rotated, then back on the page.
    Screens.tap(find(page(activity, 0), SimpleDraweeView.class, 1));
    settle(20);
    assertTrue(shown(activity) instanceof ZoomAndRotationPhotobookEditFragment);
    rotateAndUpdate(activity);
    assertTrue(shown(activity) instanceof PhotoBookEditPageFragment);

    // The cover's tools change the theme: the second of the category's themes.
    tool(activity, "Change Theme");
    settle(5);
    RecyclerView themes = shown(activity).requireView().findViewById(R.id.recyclerview_eventclick);
    assertEquals(2, themes.getAdapter().getItemCount());
    themes.scrollToPosition(1);
    Screens.shot(activity, "tmp");
    View onTheRoad = themes.findViewHolderForAdapterPosition(1).itemView;
    assertTrue(Screens.texts(onTheRoad).contains("On the Road"));
    Screens.tap(onTheRoad.findViewById(R.id.llThemeParent));
    settle(5);

    // Page 1 (two photos) takes the first layout, a single full-bleed photo.
    assertEquals(2, count(page(activity, 1), SimpleDraweeView.class));
    tool(activity, "Layout");
    settle(5);
    RecyclerView layouts = shown(activity).requireView().findViewById(R.id.recyclerview_eventclick);
    Screens.tap(layouts.findViewHolderForAdapterPosition(0).itemView);
    settle(10);
    assertEquals(1, count(page(activity, 1), SimpleDraweeView.class));

    // Every page seen, the book's preview, then Continue: the manifest's upgrade step, then the cart.
    for (int i = 2; i < 5; i++) page(activity, i);
    Screens.tap(shown(activity).requireView().findViewById(R.id.btnAddEdit));
    settle(30);
    assertTrue(shown(activity) instanceof PhotoBookFragment);
    Screens.shot(activity, "J16-photobook-preview");
    // The book as kept on the device: the chosen theme and the cover's caption.
    String order = ZoomIn.Companion.getAppDB().creationsDao().getAll().get(0).getOrderJsonString();
    assertTrue(order, order.contains("\"themeid\":\"13\"") && order.contains("Mia turns 30"));
    // The editor's GIF instructions count as seen (android.graphics.Movie decodes no GIF here).
    for (CreationsItem c : ZoomIn.Companion.getAppDB().creationsDao().getAll()) {
      c.setEditorInstructionShowCount(1);
      ZoomIn.Companion.getAppDB().creationsDao().insert(c);
    }
    Screens.tap(shown(activity).requireView().findViewById(R.id.btnContinue));
    settle(30);
    assertTrue(shown(activity) instanceof UpgradeFragment);
    clickText(shown(activity).requireView(), "Next");
    settle(40);
    assertTrue(shown(activity) instanceof CartFragment);
    Screens.shot(activity, "J16-photobook-cart");
    assertTrue(Screens.texts(shown(activity).requireView()).contains("Rs.499"));
  }

  /**
   * A digital photo book from its product page: the theme chooser, six uploaded photos, the pages, then the book's
   * Continue opens the dedication step; the typed message goes into the order and the book into the cart.
   */
  @Test
  public void digitalPhotoBookTakesADedication() throws Exception {
    CalendarEditorTest.signIn();
    MainActivity activity = openProduct("digital_photobook");
    com.dordetro.main.home.ProductDetailsFragmentTest.chooseVariant(top(activity).requireView(), "Digital Photo Book");
    settle(10);
    Screens.tap(top(activity).requireView().findViewById(R.id.btnCreateNow));
    Screens.waitUntil(() -> !com.dordetro.main.home.CategoryAndThemeChooserFragment.Companion.getSelectedCategoryThemesList().isEmpty());
    settle(5);
    // The first theme's Preview marks it chosen; its preview closed, the chooser's Next asks for the photos.
    Screens.shot(activity, "tmp");
    Screens.tap(top(activity).requireView().findViewById(R.id.tvPreview));
    settle(5);
    Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivClose));
    Screens.tap(top(activity).requireView().findViewById(R.id.ibNext));
    settle(40);
    // The template's five photos, then the cover's photo asked for by the chooser's dialog.
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, uploaded(server, "a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg"));
    settle(10);
    Screens.dialogOk();
    picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, uploaded(server, "f.jpg"));
    settle(40);
    assertTrue(shown(activity) instanceof PhotoBookWithDragAndDropFragment);
    RecyclerView photos = activity.findViewById(R.id.rvPreview);
    Screens.tap(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sdvBg));
    settle(10);
    Screens.tap(shown(activity).requireView().findViewById(R.id.btnContinue));
    settle(40);
    clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ok");
    for (int i = 0; i < 5; i++) page(activity, i);
    Screens.tap(shown(activity).requireView().findViewById(R.id.btnAddEdit));
    settle(30);
    for (CreationsItem c : ZoomIn.Companion.getAppDB().creationsDao().getAll()) {
      c.setEditorInstructionShowCount(1);
      ZoomIn.Companion.getAppDB().creationsDao().insert(c);
    }
    Screens.tap(shown(activity).requireView().findViewById(R.id.btnContinue));
    settle(30);
    assertTrue(shown(activity) instanceof DedicationMessageFragment);

    // The dedication's text: typed in the caption dialog, drawn on the page and kept in the book's order.
    clickText(shown(activity).requireView(), "For you");
    Dialog captionDialog = showingWith(R.id.etAddCaption);
    ((EditText) captionDialog.findViewById(R.id.etAddCaption)).setText("For Mia with love");
    Screens.tap(captionDialog.findViewById(R.id.btnAdd));
    settle(5);
    assertTrue(Screens.texts(shown(activity).requireView()).contains("For Mia with love"));
    Screens.shot(activity, "J16-photobook-dedication");
    String order = ZoomIn.Companion.getAppDB().creationsDao().getAll().get(0).getOrderJsonString();
    assertTrue(order, order.contains("\"dedicationmessage\":[{") && order.contains("For Mia with love"));
    Screens.tap(shown(activity).requireView().findViewById(R.id.btnContinue));
    settle(40);
    assertTrue(shown(activity) instanceof CartFragment);
    assertTrue(Screens.texts(shown(activity).requireView()).contains("Rs.249"));
    // The server's cart item carries the dedication page with its text.
    com.dordetro.model.OrderJson ordered = com.dordetro.webservices.WebApiClient.Companion.webApi()
        .cartListAPI(new com.dordetro.webservices.request.BaseRequest()).blockingFirst().body().getData().get(0).getOrderJson();
    assertEquals("For Mia with love", ordered.getDedicationmessage().get(0).getPlaceholders().get(0).getText());
  }

  /** A photo turned once and saved, then turned again in its editor: the editor shows the whole photo upside down. */
  @Test
  public void aSavedTurnIsTurnedFurtherOnTheWholePhoto() throws Exception {
    CalendarEditorTest.signIn();
    MainActivity activity = pickPhotos(server);
    RecyclerView photos = activity.findViewById(R.id.rvPreview);
    Screens.tap(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sdvBg));
    settle(10);
    Screens.tap(shown(activity).requireView().findViewById(R.id.btnContinue));
    settle(40);
    for (int turn = 0; turn < 2; turn++) {
      Screens.tap(find(page(activity, 0), SimpleDraweeView.class, 1));
      settle(20);
      View editor = shown(activity).requireView();
      Screens.waitUntil(() -> editor.findViewById(R.id.btnUpdateEdit).isEnabled());
      Screens.tap(editor.findViewById(R.id.flRotateRight));
      Screens.waitUntil(() -> editor.findViewById(R.id.btnUpdateEdit).isEnabled());
      settle(10);
      if (turn == 1) {
        // The 800x600 photo turned half way round is 800x600 again, not cut to the quarter turn's crop.
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) editor.findViewById(R.id.zivImage)).getDrawable();
        assertEquals(800f / 600f, shown.getIntrinsicWidth() / (float) shown.getIntrinsicHeight(), 0.02f);
      }
      Screens.tap(editor.findViewById(R.id.btnUpdateEdit));
      settle(20);
      assertTrue(shown(activity) instanceof PhotoBookEditPageFragment);
    }
  }

  /** From the book's details: "create now", the chooser's theme, six photos uploaded and handed back by the picker. */
  static MainActivity pickPhotos(StubServer server) throws Exception {
    MainActivity activity = com.dordetro.main.home.ProductDetailsFragmentTest.startThemed("softcover_5.5_book_20", "Softcover Book 5.5x5.5", "Happy Birthday");
    Screens.tap(top(activity).requireView().findViewById(R.id.ll_add));
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
        uploaded(server, "a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg", "f.jpg"));
    settle(40);
    assertTrue(shown(activity) instanceof PhotoBookWithDragAndDropFragment);
    return activity;

  }

  /** Signed in, six photos picked, the first tapped and Continue: the book's page editor. */
  private MainActivity pageEditor() throws Exception {
    CalendarEditorTest.signIn();
    MainActivity activity = pickPhotos(server);
    RecyclerView photos = activity.findViewById(R.id.rvPreview);
    Screens.shot(activity, "tmp");
    Screens.tap(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sdvBg));
    settle(10);
    Screens.tap(shown(activity).requireView().findViewById(R.id.btnContinue));
    settle(40);
    return activity;
  }

  /** A page switched to a two-photo layout keeps its one photo: the book's Continue names the missing photo. */
  @Test
  public void anEmptyPhotoSlotStopsTheBook() throws Exception {
    MainActivity activity = pageEditor();
    assertEquals(1, count(page(activity, 2), SimpleDraweeView.class));
    tool(activity, "Layout");
    settle(5);
    RecyclerView layouts = shown(activity).requireView().findViewById(R.id.recyclerview_eventclick);
    layouts.scrollToPosition(3);
    Screens.shot(activity, "tmp");
    Screens.tap(layouts.findViewHolderForAdapterPosition(3).itemView);
    settle(10);
    assertEquals(2, count(page(activity, 2), SimpleDraweeView.class));
    for (int i = 3; i < 5; i++) page(activity, i);
    Screens.tap(shown(activity).requireView().findViewById(R.id.btnAddEdit));
    settle(30);
    Screens.tap(shown(activity).requireView().findViewById(R.id.btnContinue));
    settle(10);
    assertTrue(shown(activity) instanceof PhotoBookFragment);
    assertTrue(Screens.dialog().contains(activity.getString(R.string.missed_photo)));
  }

  /** The cover's Edit tool opens its photo's editor; "no filter" keeps its photo; rotated and updated, the page editor shows again. */
  @Test
  public void editToolReturnsToThePageEditor() throws Exception {
    MainActivity activity = pageEditor();
    page(activity, 0);
    tool(activity, "Edit");
    settle(20);
    assertTrue(shown(activity) instanceof ZoomAndRotationPhotobookEditFragment);
    Screens.tap(shown(activity).requireView().findViewById(R.id.flFilter));
    PrintsEditPageFragmentTest.clickRow(shown(activity).requireView().findViewById(R.id.rvImagesFilter), 0); // no filter
    Screens.waitUntil(() -> shown(activity).requireView().findViewById(R.id.btnUpdateEdit).isEnabled());
    rotateAndUpdate(activity);
    assertTrue(shown(activity) instanceof PhotoBookEditPageFragment);
  }

  /** The picker's result for photos uploaded to the server (800x600 pictures). */
  static Intent uploaded(StubServer server, String... names) throws Exception {
    java.util.ArrayList<com.dordetro.photopicker.Selection> list = new java.util.ArrayList<>();
    for (String name : names) {
      java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
      javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(800, 600, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
      java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL(server.url() + "uploads/" + name).openConnection();
      put.setRequestMethod("PUT");
      put.setDoOutput(true);
      put.getOutputStream().write(png.toByteArray());
      assertEquals(200, put.getResponseCode());
      com.dordetro.photopicker.Selection selection = new com.dordetro.photopicker.Selection("device", name, null, name);
      selection.tag = server.url() + "uploads/" + name;
      list.add(selection);
    }
    return new Intent().putExtra("selectionList", list).putExtra("selected_source", "device");
  }

  /** The showing dialog with this view. */
  static Dialog showingWith(int id) {
    shadowOf(android.os.Looper.getMainLooper()).idle(); // a dialog's window is attached once the looper runs
    Dialog out = null;
    for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) out = d;
    return out;
  }

  /** In the photo editor on screen: turned right, then Update once the photo is in. */
  static void rotateAndUpdate(MainActivity activity) throws Exception {
    Screens.tap(shown(activity).requireView().findViewById(R.id.flRotateRight));
    Screens.waitUntil(() -> shown(activity).requireView().findViewById(R.id.btnUpdateEdit).isEnabled()); // once the photo is in
    Screens.tap(shown(activity).requireView().findViewById(R.id.btnUpdateEdit));
    settle(20);
  }

  /** The fragment on screen: replace() with a back stack re-adds the hidden ones in another order on pop. */
  static Fragment shown(MainActivity activity) {
    Fragment out = null;
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f.isVisible()) out = f;
    return out;
  }

  /** The drawn page i of the page editor's pager. */
  static View page(MainActivity activity, int i) throws Exception {
    ViewPager2 pager = shown(activity).requireView().findViewById(R.id.vpPhotoBook);
    pager.setCurrentItem(i, false);
    settle(3);
    Screens.shot(activity, "tmp");
    RecyclerView pages = (RecyclerView) pager.getChildAt(0);
    return pages.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.constraintPreview);
  }

  static int count(View root, Class<?> type) {
    int n = 0;
    while (true) {
      try {
        find(root, type.asSubclass(View.class), n + 1);
        n++;
      } catch (AssertionError none) {
        return n;
      }
    }
  }

  /** Taps the editor's tool row with this label. */
  static void tool(MainActivity activity, String label) throws Exception {
    RecyclerView tools = shown(activity).requireView().findViewById(R.id.recyclerview_event);
    java.util.List<ItemsViewModel> items = ((ToolsAdapter) tools.getAdapter()).getItems();
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).getText().equals(label)) {
        tools.scrollToPosition(i);
        Screens.shot(activity, "tmp");
        Screens.tap(tools.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_data_click));
        return;
      }
    }
    throw new AssertionError("no tool " + label);
  }

  static void clickText(View root, String text) {
    java.util.ArrayDeque<View> q = new java.util.ArrayDeque<>();
    q.add(root);
    while (!q.isEmpty()) {
      View v = q.poll();
      if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        Screens.tap(v);
        return;
      }
      if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) q.add(((android.view.ViewGroup) v).getChildAt(i));
    }
    throw new AssertionError("no " + text);
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T find(View root, Class<T> type, int nth) {
    java.util.ArrayDeque<View> q = new java.util.ArrayDeque<>();
    q.add(root);
    while (!q.isEmpty()) {
      View v = q.poll();
      if (type.isInstance(v) && v.hasOnClickListeners() && --nth == 0) return (T) v;
      if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) q.add(((android.view.ViewGroup) v).getChildAt(i));
    }
    throw new AssertionError("no " + type.getSimpleName());
  }
}
