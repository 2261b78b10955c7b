package com.dordetro.main.products;

import static com.dordetro.main.home.ProductDetailsFragmentTest.chooseVariant;
import static com.dordetro.main.home.ProductDetailsFragmentTest.openProduct;
import static com.dordetro.main.home.ProductDetailsFragmentTest.settle;
import static com.dordetro.main.home.ProductDetailsFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.dordetro.ZoomIn;
import com.dordetro.lrf.Screens;
import com.dordetro.main.MainActivity;
import com.dordetro.main.cart.CartFragment;
import com.dordetro.main.editors.ChangeBackgroundFragment;
import com.dordetro.main.home.DigitalAddOnFragment;
import com.dordetro.main.home.DisplayFragment;
import com.dordetro.main.home.ProductDetailsFragment;
import com.dordetro.main.home.UpgradeFragment;
import com.dordetro.main.editors.ZoomAndRotationFragment;
import com.dordetro.main.profile.SignedInRun;
import com.dordetro.mipicker.DeviceGalleryTest.MediaStoreProvider;
import com.dordetro.mipicker.activities.FileChooserActivity;
import com.dordetro.mipicker.filepicker.FilePickerActivity;
import com.dordetro.mipicker.filepicker.MediaDetailsActivity;
import com.dordetro.photopicker.PhotoPickerActivity;
import com.dordetro.photopicker.Selection;
import com.dordetro.zoominphotoprints.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xw.repo.BubbleSeekBar;
import java.io.ByteArrayOutputStream;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/**
 * Prints: three uploaded photos edited (rotate and zoom; filter and border), the preview, the manifest's
 * upsell chain with three display stands, then the cart; a photo below the print's resolution gets the gallery's warning.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 screen, the size the screenshots are drawn at
public class PrintsEditPageFragmentTest {
  private StubServer server;

  @Before
  public void startServer() throws Exception {
    server = new SignedInRun(true).server;
  }

  @After
  public void stopServer() {
    com.dordetro.main.home.ProductDetailsFragmentTest.closeActivity();
    Screens.stopServer();
  }

  /** A photo of this size put into the stub server's bucket, as the picker's upload does. */
  public static void upload(StubServer server, String name, int width, int height, int color) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(color);
    Paint corner = new Paint();
    corner.setColor(Color.WHITE);
    canvas.drawRect(0, 0, width / 3f, height / 3f, corner); // shows which way the photo is turned
    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
    new OkHttpClient().newCall(new Request.Builder().url(server.url() + "placeholder-bucket/" + name)
        .put(RequestBody.create(jpeg.toByteArray(), MediaType.get("image/jpeg"))).build()).execute().close();
  }

  /** The picker's result as PhotoPickerActivity hands it on: uploaded selections and their source. */
  public static Intent pickerResult(StubServer server, String... names) {
    ArrayList<Selection> list = new ArrayList<>();
    for (String name : names) {
      Selection selection = new Selection("device", name, null, name);
      selection.tag = server.url() + "placeholder-bucket/" + name;
      list.add(selection);
    }
    return new Intent().putExtra("selectionList", list).putExtra("selected_source", "device");
  }

  /** Opens the product's details, starts creating and answers the picker with the given photos. */
  public static MainActivity createWithPhotos(StubServer server, String slug, String variant, String... names) throws Exception {
    MainActivity activity = openProduct(slug);
    View screen = ((ProductDetailsFragment) top(activity)).requireView();
    if (variant != null) {
      chooseVariant(screen, variant);
      settle(10);
    }
    Screens.tap(screen.findViewById(R.id.btnCreateNow));
    settle(40);
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, pickerResult(server, names));
    settle(40);
    return activity;
  }

  /** Taps "proceed" on the editor's instruction dialog once its buttons show. */
  public static void proceed() throws Exception {
    Screens.waitUntil(() -> {
      for (Dialog d : ShadowDialog.getShownDialogs()) {
        View b = d.isShowing() ? d.findViewById(R.id.btnProceed) : null;
        if (b != null && b.isShown() && b.isAttachedToWindow()) return true;
      }
      return false;
    });
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      View b = d.isShowing() ? d.findViewById(R.id.btnProceed) : null;
      if (b != null && b.isShown() && b.isAttachedToWindow()) {
        Screens.tap(b);
        break;
      }
    }
    settle(5);
  }

  /** Clicks the row at this position of a list laid out at screen width. */
  public static void clickRow(RecyclerView list, int position) {
    list.scrollToPosition(position);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, list.getMeasuredHeight());
    View row = list.findViewHolderForAdapterPosition(position).itemView;
    View target = row.findViewById(R.id.sdvItemBackground);
    Screens.tap(target != null ? target : row);
  }

  /** The row of a list, laid out at screen width. */
  public static View row(RecyclerView list, int position) {
    list.scrollToPosition(position);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, list.getMeasuredHeight());
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Taps the tool of the editor's tool strip with this label. */
  static void tool(MainActivity activity, String label) {
    RecyclerView tools = Screens.view(activity, R.id.recyclerview_event);
    for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
      View tool = row(tools, i);
      if (Screens.texts(tool).contains(label)) {
        Screens.tap(tool.findViewById(R.id.ll_data_click));
        return;
      }
    }
    throw new AssertionError("no tool " + label);
  }

  /** The cart screen's one row once the cart list arrived, laid out at screen size. */
  public static View cartRow(MainActivity activity) throws Exception {
    Screens.waitUntil(() -> top(activity) instanceof CartFragment && top(activity).getView() != null);
    RecyclerView list = top(activity).requireView().findViewById(R.id.rvCartItems);
    Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    settle(5);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, list.getMeasuredHeight());
    return list.findViewHolderForAdapterPosition(0).itemView;
  }

  /** The signed-in user's cart as the server keeps it. */
  public static JsonArray serverCart(StubServer server) throws Exception {
    Request request = new Request.Builder().url(server.url() + "api/v4/cart-list-theme")
        .header("Authorization", "Bearer " + ZoomIn.appDB.userDao().getData().getToken())
        .post(RequestBody.create("{}", MediaType.get("application/json"))).build();
    try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
      return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("data");
    }
  }

  @Test
  public void threePrintsEditedGoToTheCartWithThreeStands() throws Exception {
    upload(server, "a.jpg", 1800, 1200, Color.rgb(200, 60, 40));
    upload(server, "b.jpg", 1200, 1800, Color.rgb(40, 90, 200));
    upload(server, "c.jpg", 1800, 1200, Color.rgb(60, 160, 60));
    // Three photos of a product of 2 to 50 prints.
    MainActivity activity = createWithPhotos(server, "prints_4x6", "Classic Prints 4x6", "a.jpg", "b.jpg", "c.jpg");
    Screens.shot(activity, "J16-prints-editor");
    assertTrue(top(activity) instanceof PrintsEditPageFragment);

    // First print: rotated a quarter turn and zoomed to 2x in the edit tool.
    tool(activity, "EDIT");
    settle(30);
    assertTrue(top(activity) instanceof ZoomAndRotationFragment);
    Screens.dialogOk(); // the editor's "tap to zoom and pan" hint
    View zoom = top(activity).requireView();
    Screens.tap(zoom.findViewById(R.id.flRotateRight));
    Screens.waitUntil(() -> zoom.findViewById(R.id.btnUpdateEdit).isEnabled());
    settle(10); // the turned picture is shown before it is zoomed
    ((BubbleSeekBar) zoom.findViewById(R.id.seekBar)).setProgress(2f);
    Screens.shot(activity, "J15-zoom-rotate");
    Screens.tap(zoom.findViewById(R.id.btnUpdateEdit));
    settle(20);
    assertTrue(top(activity) instanceof PrintsEditPageFragment);

    // Second print: a filter from the edit tool (the server computes the filtered picture), then a border page.
    Screens.tap(Screens.view(activity, R.id.ivNext));
    settle(10);
    tool(activity, "EDIT");
    settle(30);
    Screens.dialogOk();
    View filter = top(activity).requireView();
    Screens.tap(filter.findViewById(R.id.flFilter));
    settle(2);
    clickRow(filter.findViewById(R.id.rvImagesFilter), 1); // filter 14
    Screens.waitUntil(() -> server.seen().stream().anyMatch(c -> c.path().startsWith("/uploads/filter-14-b.png"))
        && filter.findViewById(R.id.btnUpdateEdit).isEnabled());
    Screens.shot(activity, "J15-filter");
    Screens.tap(filter.findViewById(R.id.btnUpdateEdit));
    settle(20);
    Screens.tap(Screens.view(activity, R.id.ivBorders));
    settle(30);
    assertTrue(top(activity) instanceof ChangeBackgroundFragment);
    Screens.dialogOk(); // the border screen's hint
    View borders = top(activity).requireView();
    clickRow(borders.findViewById(R.id.rvPages), 1); // border-p, beside full-p
    settle(10);
    Screens.shot(activity, "J15-border");
    Screens.tap(borders.findViewById(R.id.btnUpdate));
    settle(20);
    // The border screen hands back to the editor.
    assertTrue(top(activity) instanceof PrintsEditPageFragment);
    ViewPager2 prints = Screens.view(activity, R.id.vpPrints);
    Screens.waitUntil(() -> prints.getAdapter() != null && prints.getAdapter().getItemCount() == 3);
    assertEquals(1, prints.getCurrentItem());
    Screens.shot(activity, "J15-border-applied");
    Screens.tap(Screens.view(activity, R.id.ivNext)); // Proceed asks for every print to be seen
    settle(10);

    // The preview, then continue: the manifest's upsell chain before the cart.
    Screens.tap(Screens.view(activity, R.id.btnAddEdit1));
    settle(30);
    assertTrue(top(activity) instanceof PrintsFragment);
    Screens.shot(activity, "J16-prints-preview");
    Screens.tap(top(activity).requireView().findViewById(R.id.btnContinue));
    proceed();
    Screens.waitUntil(() -> top(activity) instanceof UpgradeFragment && !Screens.screen(activity).isEmpty()
        && ((RecyclerView) Screens.view(activity, R.id.rvUpgradeDisplay)).getAdapter().getItemCount() == 1);
    settle(5);
    // The upgrade offer: polaroid prints for the difference of the two prices.
    RecyclerView offers = Screens.view(activity, R.id.rvUpgradeDisplay);
    View offer = row(offers, 0);
    assertTrue(Screens.texts(offer).contains("Polaroid Prints"));
    Screens.tap(offer.findViewById(R.id.ctvUpgradeDiscard));
    settle(2);
    Screens.shot(activity, "J18-upgrade");
    assertTrue(Screens.texts(offer).contains("Rs.6")); // 18 - 12
    Screens.tap(Screens.view(activity, R.id.btnNext));
    Screens.waitUntil(() -> top(activity) instanceof DisplayFragment && top(activity).getView() != null
        && Screens.screen(activity).contains("Print Display Stand"));
    // Three stands, counted up from none.
    RecyclerView stands = Screens.view(activity, R.id.rvUpgradeDisplay);
    assertEquals("0", ((TextView) row(stands, 0).findViewById(R.id.tvCount)).getText().toString());
    for (int i = 0; i < 3; i++) {
      Screens.tap(row(stands, 0).findViewById(R.id.ivPlus));
      settle(2);
    }
    assertEquals("3", ((TextView) row(stands, 0).findViewById(R.id.tvCount)).getText().toString());
    Screens.shot(activity, "J18-display");
    Screens.tap(Screens.view(activity, R.id.btnNext));
    Screens.waitUntil(() -> top(activity) instanceof DigitalAddOnFragment && top(activity).getView() != null
        && Screens.screen(activity).contains("Digital Copies"));
    Screens.shot(activity, "J18-digital");
    // The last step adds to the cart and updates the app bar's count; its cart icon opens the cart.
    Screens.tap(Screens.view(activity, R.id.tvSkip));
    Screens.waitUntil(() -> "2".contentEquals(((TextView) activity.findViewById(R.id.cartvalue)).getText()));
    Screens.tap(activity.findViewById(R.id.iv_cart));
    Screens.waitUntil(() -> top(activity) instanceof CartFragment && top(activity).getView() != null
        && ((RecyclerView) Screens.view(activity, R.id.rvCartItems)).getAdapter() != null
        && ((RecyclerView) Screens.view(activity, R.id.rvCartItems)).getAdapter().getItemCount() == 2);
    settle(5);
    Screens.shot(activity, "J16-prints-cart");

    // The cart holds the upgraded prints at the server's price, with both edits in the order, and the three stands.
    JsonArray cart = serverCart(server);
    assertEquals(2, cart.size());
    JsonObject item = cart.get(0).getAsJsonObject();
    assertEquals("polaroid_prints", item.get("slug").getAsString());
    JsonArray pages = item.getAsJsonObject("order_json").getAsJsonArray("pages");
    assertEquals(3, pages.size());
    JsonObject first = pages.get(0).getAsJsonObject().getAsJsonArray("placeholders").get(0).getAsJsonObject();
    assertEquals(90, first.get("degree").getAsInt());
    assertEquals(2.0, first.get("zoomScale").getAsDouble(), 0.01);
    JsonArray crop = first.getAsJsonArray("frame"); // x, y, width, height in the photo's pixels: the print's shape
    assertEquals(10.16 / 15.24, crop.get(2).getAsDouble() / crop.get(3).getAsDouble(), 0.02);
    assertEquals(1200 / 2, crop.get(2).getAsInt(), 2); // half the turned photo's width at 2x
    assertEquals("border-p", pages.get(1).getAsJsonObject().get("id").getAsString());
    JsonObject second = pages.get(1).getAsJsonObject().getAsJsonArray("placeholders").get(0).getAsJsonObject();
    assertTrue(second.get("photourl").getAsString(), second.get("photourl").getAsString().endsWith("/uploads/filter-14-b.png"));
    JsonObject stand = cart.get(1).getAsJsonObject();
    assertEquals("print_display_stand", stand.get("slug").getAsString());
    assertEquals(3, stand.get("quantity").getAsInt());
    RecyclerView rows = Screens.view(activity, R.id.rvCartItems);
    assertTrue(Screens.texts(row(rows, 0)).contains("Polaroid Prints"));
    assertTrue(Screens.texts(row(rows, 1)).contains("Print Display Stand"));
  }

  /** Starts the activity that the caller started for a result, as the device would. */
  private static <T extends Activity> T open(Activity caller, Class<T> type) {
    Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().visible().get();
  }

  @Test
  public void aPhotoBelowThePrintsResolutionGetsTheLowResolutionWarning() throws Exception {
    shadowOf((Application) RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
    MediaStoreProvider.install();
    MediaStoreProvider.add("/sdcard/DCIM/Camera/small.jpg", "cam", "Camera", 100L, 600, 400);

    // A 4x6 print at the template's 300 dpi needs 1200x1800 pixels: the product hands that to the picker.
    MainActivity main = openProduct("prints_4x6");
    chooseVariant(((ProductDetailsFragment) top(main)).requireView(), "Classic Prints 4x6");
    settle(10);
    Screens.tap(top(main).requireView().findViewById(R.id.btnCreateNow));
    settle(40);
    PhotoPickerActivity picker = open(main, PhotoPickerActivity.class);
    Screens.tap(picker.findViewById(com.dordetro.photopicker.IdResources.device_container));
    FileChooserActivity chooser = open(picker, FileChooserActivity.class);
    FilePickerActivity folders = open(chooser, FilePickerActivity.class);
    clickRow(folders.findViewById(R.id.recyclerview), 0);
    MediaDetailsActivity photos = open(folders, MediaDetailsActivity.class);
    clickRow(photos.findViewById(R.id.recyclerview), 0);
    settle(2);
    Screens.shot(photos, "J16-low-resolution");
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mip__low_resolution_message),
        ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
  }
}
