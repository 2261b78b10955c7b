/*
 * Plays both the app and the device for the device photo source. Every activity started for a
 * result is built by hand from a Parcel copy of its intent. Each finished one's result is handed
 * back to its caller, innermost first, with the main looper idled after each. The first test
 * follows a print order from the product screen through the picker, chooser, folder list and photo
 * grid, then the upload service and its status screen, to the editor; it ends by checking that the
 * next app start clears the uploads table. The other tests cover too few photos and a failed
 * upload that is sent again when the network returns. With the looper paused only explicit idles
 * advance it, and native graphics make the drawn bitmaps real.
 */
package com.dordetro.photopicker;

import static com.dordetro.main.home.ProductDetailsFragmentTest.chooseVariant;
import static com.dordetro.main.home.ProductDetailsFragmentTest.openProduct;
import static com.dordetro.main.home.ProductDetailsFragmentTest.settle;
import static com.dordetro.main.home.ProductDetailsFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.dordetro.lrf.Screens;
import com.dordetro.main.MainActivity;
import com.dordetro.main.home.ProductDetailsFragment;
import com.dordetro.main.products.PrintsEditPageFragment;
import com.dordetro.mipicker.DeviceGalleryTest.MediaStoreProvider;
import com.dordetro.mipicker.activities.FileChooserActivity;
import com.dordetro.mipicker.filepicker.FilePickerActivity;
import com.dordetro.mipicker.filepicker.MediaDetailsActivity;
import com.dordetro.photopicker.internal.AwsUploadHelper;
import com.dordetro.photopicker.internal.CloudAuthHelper;
import com.dordetro.photopicker.internal.FacebookPhotosHelper;
import com.dordetro.photopicker.internal.GooglePhotosHelper;
import com.dordetro.photopicker.internal.InstagramPhotosHelper;
import com.dordetro.photopicker.internal.UploadService;
import com.dordetro.photopicker.internal.Util;
import com.dordetro.zoominphotoprints.R;
import com.google.gson.Gson;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** Device source: a product asks the picker for photos, the gallery gives two, they are uploaded and the editor gets them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerDeviceTest {
  /**
   * Its url() prefixes every uploaded photo URL the tests check.
   */
  private StubServer server;

  /**
   * Each test stands for a new app process, with its own Application and folders; Robolectric keeps the static
   * state that a process would start without: the picker's helpers (holding the last test's Application) and
   * FileProvider's cache of folders.
   */
  static void newProcess() throws Exception {
    // Each helper's static instance field is set to null, so the next use builds it with the
    // current Application.
    for (Class<?> helper : new Class<?>[] {AwsUploadHelper.class, CloudAuthHelper.class, FacebookPhotosHelper.class,
        GooglePhotosHelper.class, InstagramPhotosHelper.class}) {
      Field instance = helper.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
    }
    // FileProvider keeps its folder lookups in the static map sCache; clearing it makes paths
    // resolve against this test's folders.
    Field cache = FileProvider.class.getDeclaredField("sCache");
    cache.setAccessible(true);
    ((Map<?, ?>) cache.get(null)).clear();
  }

  @Before
  public void start() throws Exception {
    newProcess();
    server = Screens.server();
    // Both read permissions are granted so the gallery can read photos whichever one it checks.
    shadowOf((Application) RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
  }

  @After
  public void stop() {
    Screens.stopServer();
  }

  /** A photo taken on the device: a JPEG file, listed in the media store. */
  private static String photo(String name, int color, long dateAdded) throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), name);
    // The photo is 1800x1200, filled with one color and saved as JPEG at quality 80. It is listed
    // with the same size under bucket cam, folder Camera, and the returned path is what the
    // gallery later hands back.
    Bitmap bitmap = Bitmap.createBitmap(1800, 1200, Bitmap.Config.ARGB_8888);
    new Canvas(bitmap).drawColor(color);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
    }
    MediaStoreProvider.add(file.getAbsolutePath(), "cam", "Camera", dateAdded, 1800, 1200);
    return file.getAbsolutePath();
  }

  /** Starts the activity that the caller started for a result, as the device would (with its own copy of the intent). */
  private static <T extends Activity> T open(Activity caller, Class<T> type) {
    // Takes the caller's next recorded start; the test fails if it is not for the expected
    // activity.
    Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, parceled(intent)).setup().visible().get();
  }

  /** Hands the finished activity's result back to its caller, as the device would. */
  private static void answer(Activity caller, Activity finished, Intent request) {
    ShadowActivity done = shadowOf(finished);
    assertTrue(finished.isFinishing());
    Intent result = done.getResultIntent();
    // receiveResult matches the request intent to find the call it answers, which is why callers
    // peek each request before open takes it. The result is parcelled like an intent crossing
    // components, and a null result stays null.
    shadowOf(caller).receiveResult(request, done.getResultCode(), result == null ? null : parceled(result));
    // Runs the work the caller posted while handling the result.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The next start of the upload service (the app's other services started meanwhile are passed over). */
  static Intent uploadStarted() {
    Intent started;
    do {
      // Every start read here is removed from the recorded list, including those passed over; null
      // means no upload start is left.
      started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
    } while (started != null && !started.getComponent().getClassName().equals(UploadService.class.getName()));
    return started;
  }

  /** The intent as another component receives it on a device: its own copy, through a Parcel. */
  private static Intent parceled(Intent intent) {
    Parcel parcel = Parcel.obtain();
    intent.writeToParcel(parcel, 0);
    // Rewound so reading starts at the first byte written.
    parcel.setDataPosition(0);
    Intent copy = Intent.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    return copy;
  }

  private static View item(RecyclerView list, int position) {
    // The list is measured at exactly 1080 wide and at most 1920 high, then laid out at its
    // measured height; the position asked for must be among the rows laid out.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, list.getMeasuredHeight());
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void twoGalleryPhotosOfAPrintOrderAreUploadedIntoItsEditor() throws Exception {
    MediaStoreProvider.install();
    // beach has the later date, so the gallery lists it first and the chooser returns it first.
    String beach = photo("beach.jpg", Color.rgb(40, 120, 200), 200L);
    String park = photo("park.jpg", Color.rgb(60, 160, 60), 100L);

    // The prints product asks the picker for photos.
    MainActivity main = openProduct("prints_4x6");
    chooseVariant(((ProductDetailsFragment) top(main)).requireView(), "Classic Prints 4x6");
    settle(10);
    Screens.tap(top(main).requireView().findViewById(R.id.btnCreateNow));
    settle(40);
    // Peeked, not taken, so answer can match the same request later; open takes it next. Each
    // screen below is opened the same way.
    Intent pickerRequest = shadowOf(main).peekNextStartedActivityForResult().intent;
    PhotoPickerActivity picker = open(main, PhotoPickerActivity.class);

    // The device source opens the app's gallery: its folders, then the photos of "All photos".
    Screens.tap(picker.findViewById(IdResources.device_container));
    Intent chooserRequest = shadowOf(picker).peekNextStartedActivityForResult().intent;
    FileChooserActivity chooser = open(picker, FileChooserActivity.class);
    Intent foldersRequest = shadowOf(chooser).peekNextStartedActivityForResult().intent;
    FilePickerActivity folders = open(chooser, FilePickerActivity.class);
    // The first folder is "All photos", which holds both photos.
    Screens.tap(item(folders.findViewById(R.id.recyclerview), 0));
    Intent photosRequest = shadowOf(folders).peekNextStartedActivityForResult().intent;
    MediaDetailsActivity photos = open(folders, MediaDetailsActivity.class);
    RecyclerView grid = photos.findViewById(R.id.recyclerview);
    assertEquals(2, grid.getAdapter().getItemCount());
    Screens.tap(item(grid, 0));
    Screens.tap(item(grid, 1));
    assertEquals("2 of 50 selected", ((TextView) photos.findViewById(R.id.tvImageCount)).getText().toString());
    // Waits for the second thumbnail to be decoded before the screenshot.
    Screens.waitUntil(() -> ((android.widget.ImageView) item(grid, 1).findViewById(R.id.thumbnail)).getDrawable()
        instanceof android.graphics.drawable.BitmapDrawable);
    Screens.shot(photos, "J14-gallery");
    Screens.tap(photos.findViewById(R.id.btnNext));
    shadowOf(Looper.getMainLooper()).idle(); // the upload dialog attaches to its window
    Dialog upload = ShadowDialog.getLatestDialog();
    // Confirms the dialog that opens after Next.
    Screens.tap(upload.findViewById(R.id.positiveButton));

    // Results go back innermost first, because each caller finishes only after its own callee has
    // answered.
    answer(folders, photos, photosRequest);
    answer(chooser, folders, foldersRequest);
    // The chooser answers with the photos' paths as a JSON array, newest first.
    assertEquals(new Gson().toJson(Arrays.asList(beach, park)), shadowOf(chooser).getResultIntent().getStringExtra("data"));
    answer(picker, chooser, chooserRequest);
    // The selections arrive asynchronously after the chooser's result.
    Screens.waitUntil(() -> Util.getSelectionStore().getSelections().size() == 2);
    settle(2);
    Screens.shot(picker, "J14-picker");
    assertEquals("(2/50)", ((TextView) picker.findViewById(IdResources.tvImageCount)).getText().toString());

    // Upload: the service puts both photos into the bucket, the status screen hands them back.
    Screens.tap(picker.findViewById(IdResources.btnUpload));
    // The service start is read before the status screen opens. The service runs only when started
    // by hand below, and the status screen finishes once the uploads are done.
    Intent service = uploadStarted();
    Intent statusRequest = shadowOf(picker).peekNextStartedActivityForResult().intent;
    ImagesUploadStatusActivity status = open(picker, ImagesUploadStatusActivity.class);
    Robolectric.buildService(UploadService.class, parceled(service)).create().startCommand(0, 1);
    Screens.waitUntil(status::isFinishing);
    Screens.shot(status, "J14-upload-status");
    assertEquals("(2/2)", ((TextView) status.findViewById(IdResources.tvImageCount)).getText().toString());
    answer(picker, status, statusRequest);
    answer(main, picker, pickerRequest);
    // The picker tells the product screen which source the photos came from.
    assertEquals("device", shadowOf(picker).getResultIntent().getStringExtra("selected_source"));
    settle(40);

    // The editor that asked holds both photos by their uploaded URLs.
    assertTrue(top(main) instanceof PrintsEditPageFragment);
    Screens.shot(main, "J14-prints-editor");
    ArrayList<com.dordetro.webservices.request.SelectedPhotos> placed = top(main).requireArguments().getParcelableArrayList("selectedPhotoList");
    assertEquals(2, placed.size());
    for (int i = 0; i < 2; i++) {
      String url = placed.get(i).getActualImageUrl();
      assertTrue(url, url.startsWith(server.url() + "placeholder-bucket/"));
      // Fetching each URL back from the stub server shows the photo's bytes were stored there.
      byte[] kept = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
      assertTrue(kept.length > 0);
    }

    // The next start deletes the uploaded photos and empties the table that recorded them.
    assertEquals(2, PhotoPicker.filestackDB.uploadedImagesDao().getData().size());
    // The table holds two rows, one per uploaded photo; a newly set-up MainActivity is the next
    // app start here.
    Robolectric.buildActivity(MainActivity.class).setup();
    Screens.waitUntil(() -> PhotoPicker.filestackDB.uploadedImagesDao().getData().isEmpty());
  }

  /** A picker asked for min..max photos, given these paths by the gallery. */
  private static PhotoPickerActivity pick(int min, int max, String... paths) throws Exception {
    // Required size 10x10, so any test photo meets it.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class)
        .putExtra("min_limit", min).putExtra("max_limit", max)
        .putIntegerArrayListExtra("required_image_width_height", new ArrayList<>(Arrays.asList(10, 10)));
    PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
    Screens.tap(picker.findViewById(IdResources.device_container));
    // The chooser is never opened. Its request is taken and answered with code 144 and the paths
    // in the same JSON shape the chooser returns.
    Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
    shadowOf(picker).receiveResult(chooser, 144, new Intent().putExtra("data", new Gson().toJson(Arrays.asList(paths))));
    Screens.waitUntil(() -> Util.getSelectionStore().getSelections().size() == paths.length);
    settle(2);
    return picker;
  }

  @Test
  public void fewerPhotosThanTheProductNeedsAreNotUploaded() throws Exception {
    MediaStoreProvider.install();
    // min equals max, so the picker wants exactly two photos and is given one.
    PhotoPickerActivity picker = pick(2, 2, photo("one.jpg", Color.RED, 100L));

    assertEquals(View.GONE, picker.findViewById(IdResources.btnUpload).getVisibility());
    TextView limit = picker.findViewById(IdResources.txtLimit);
    assertEquals(View.VISIBLE, limit.getVisibility());
    assertEquals("Select 2 photos", limit.getText().toString());
    // No upload service was started for the short selection.
    assertNull(uploadStarted());
  }

  @Test
  public void aFailedUploadIsSentAgainWhenTheNetworkReturns() throws Exception {
    MediaStoreProvider.install();
    PhotoPickerActivity picker = pick(1, 1, photo("one.jpg", Color.RED, 100L));
    Application app = RuntimeEnvironment.getApplication();
    // No upload tap is made here: with one of one photo picked, the upload start and the status
    // screen have already been recorded.
    Intent service = uploadStarted();
    ImagesUploadStatusActivity status = open(picker, ImagesUploadStatusActivity.class);

    // The server can't be reached: the photo is marked for another try.
    StubServer.stop();
    // With the server stopped this run fails, and the status screen marks the photo hidden and
    // shows its retry icon.
    Robolectric.buildService(UploadService.class, parceled(service)).create().startCommand(0, 1);
    Screens.waitUntil(() -> ((Selection) status.selections.get(0)).hidden);
    Screens.shot(status, "J14-upload-retry");
    RecyclerView rows = status.findViewById(IdResources.rvSelectedImages);
    assertEquals(1, rows.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(IdResources.img_retry).getVisibility());

    // Offline nothing is sent; once the network is back the photo goes up again and the screen hands it back.
    ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // The current network info is kept so it can be restored below.
    NetworkInfo connected = network.getActiveNetworkInfo();
    shadowOf(network).setActiveNetworkInfo(null);
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    settle(2);
    // No upload start is recorded while offline.
    assertNull(uploadStarted());
    StubServer.start();
    shadowOf(network).setActiveNetworkInfo(connected);
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    settle(2);
    // The start recorded after the network returned is the retry; it is run like the first.
    Robolectric.buildService(UploadService.class, parceled(uploadStarted())).create().startCommand(0, 1);
    Screens.waitUntil(status::isFinishing);
    // The status screen hands back the uploaded list under selectionList.
    ArrayList<Selection> uploaded = (ArrayList<Selection>) shadowOf(status).getResultIntent().getSerializableExtra("selectionList");
    assertTrue(uploaded.get(0).tag, uploaded.get(0).tag.startsWith(server.url() + "placeholder-bucket/"));
  }
}
