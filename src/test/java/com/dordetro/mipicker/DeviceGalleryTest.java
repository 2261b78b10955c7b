/*
 * Robolectric tests of the device gallery run against a fake media store, a content provider
 * registered under the MediaStore authority. Tests insert photo rows into it, and it answers
 * queries newest first, either across every folder or for one bucket. The first test reads folders
 * through SelectionManager and checks grouping and the size check. The second drives the chooser,
 * folder list and photo list by hand, handing each result back itself. The third recreates the
 * chooser in landscape and checks that no second folder request starts.
 */
package com.dordetro.mipicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import com.dordetro.lrf.Screens;
import com.dordetro.main.products.PrintsEditPageFragmentTest;
import com.dordetro.mipicker.activities.FileChooserActivity;
import com.dordetro.mipicker.filepicker.FilePicker;
import com.dordetro.mipicker.filepicker.FilePickerActivity;
import com.dordetro.mipicker.filepicker.MediaDetailsActivity;
import com.dordetro.mipicker.filepicker.models.PhotoDirectory;
import com.dordetro.mipicker.filepicker.utils.SelectionManager;
import com.dordetro.zoominphotoprints.R;
import com.google.gson.Gson;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The device gallery lists the media store's photos by folder and refuses photos too small for the product. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceGalleryTest {

  /** The device's media store: the rows a run inserts, newest first, one folder (bucket) or all. */
  public static class MediaStoreProvider extends ContentProvider {
    /**
     * Static, so the static add() and the provider instance built by install() share one list;
     * onCreate empties it when install() sets up a fresh provider.
     */
    static final List<ContentValues> rows = new ArrayList<>();

    @Override public boolean onCreate() { rows.clear(); return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      MatrixCursor cursor = new MatrixCursor(projection);
      // Any selection naming BUCKET_ID is taken to end with the bucket id, so only the last
      // argument is read and the rest of the selection is ignored; for folders("b2") only rows in
      // bucket "b2" pass.
      String bucket = selection.contains(MediaStore.Images.Media.BUCKET_ID) ? args[args.length - 1] : null;
      // The copy is sorted so that rows keeps insertion order, which the _ID numbering in insert
      // depends on.
      List<ContentValues> sorted = new ArrayList<>(rows);
      // Descending DATE_ADDED, so dates 300, 200 and 100 come out as big.jpg, small.jpg, wide.jpg.
      sorted.sort((a, b) -> Long.compare(b.getAsLong(MediaStore.Images.Media.DATE_ADDED), a.getAsLong(MediaStore.Images.Media.DATE_ADDED)));
      for (ContentValues row : sorted) {
        if (bucket != null && !bucket.equals(row.getAsString(MediaStore.Images.Media.BUCKET_ID))) continue;
        Object[] out = new Object[projection.length];
        // Columns are copied in projection order, and a column the row never set comes back null.
        for (int i = 0; i < projection.length; i++) out[i] = row.get(projection[i]);
        cursor.addRow(out);
      }
      return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      // _ID is the row's 1-based insertion position, set before the add so that the first row gets
      // 1, matching the last segment of the returned uri.
      values.put(MediaStore.Images.Media._ID, (long) rows.size() + 1);
      rows.add(values);
      return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

    /** Puts a photo of that size into the store as the device's camera or gallery app would. */
    public static void add(String path, String bucketId, String bucket, long dateAdded, int width, int height) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, path);
      values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
      values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
      values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
      values.put(MediaStore.Images.Media.WIDTH, width);
      values.put(MediaStore.Images.Media.HEIGHT, height);
      values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
      // The row goes through the app's content resolver, so install() must have run first for it
      // to reach MediaStoreProvider.
      RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void install() {
      // Registering under MediaStore.AUTHORITY is what routes the app's queries on
      // EXTERNAL_CONTENT_URI to this fake.
      Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }
  }

  /**
   * A null bucket id asks for all folders. The list is returned right after getDirectories, so it
   * holds only what the callback delivered before that call returned.
   */
  private List<PhotoDirectory> folders(String bucketId) {
    Bundle args = new Bundle();
    args.putString("EXTRA_BUCKET_ID", bucketId);
    List<PhotoDirectory> result = new ArrayList<>();
    SelectionManager.INSTANCE.getDirectories(RuntimeEnvironment.getApplication().getContentResolver(), args, result::addAll);
    return result;
  }

  @Test
  public void photosSmallerThanTheProductNeedsCannotBeChosen() {
    // Width 1200 and height 1800: 4000x3000 passes, 320x240 fails, and the 3000x2000 landscape
    // photo still passes.
    FilePicker.INSTANCE.setRequiredImageWidthHeight(new ArrayList<>(Arrays.asList(1200, 1800)));
    MediaStoreProvider.install();
    MediaStoreProvider.add("/sdcard/DCIM/Camera/big.jpg", "b1", "Camera", 300L, 4000, 3000);
    MediaStoreProvider.add("/sdcard/DCIM/Camera/small.jpg", "b1", "Camera", 200L, 320, 240);
    MediaStoreProvider.add("/sdcard/Pictures/Trips/wide.jpg", "b2", "Trips", 100L, 3000, 2000);

    // Camera comes first, with big (date 300) ahead of small (date 200), matching the provider's
    // newest-first order.
    List<PhotoDirectory> all = folders(null);
    assertEquals(2, all.size());
    assertEquals("Camera", all.get(0).getName());
    assertEquals(2, all.get(0).getMedias().size());
    assertTrue(all.get(0).getMedias().get(0).isValid());
    assertFalse(all.get(0).getMedias().get(1).isValid());
    // A landscape photo covers a portrait size too.
    assertTrue(all.get(1).getMedias().get(0).isValid());

    List<PhotoDirectory> trips = folders("b2");
    assertEquals(1, trips.size());
    assertEquals("/sdcard/Pictures/Trips/wide.jpg", trips.get(0).getMedias().get(0).getPath());
  }

  /** The device gallery for one photo, asked for as the photo picker asks for it. */
  private static Intent chooserRequest() {
    // One photo at minimum and at most, nothing preselected, and a 10x10 minimum that any listed
    // photo meets.
    return new Intent(RuntimeEnvironment.getApplication(), FileChooserActivity.class).putExtra("KEY_OF_MIN_COUNT", 1)
        .putExtra("KEY_OF_MAX_COUNT", 1).putStringArrayListExtra("selected_image", new ArrayList<>())
        .putIntegerArrayListExtra("required_image_width_height", new ArrayList<>(Arrays.asList(10, 10)));
  }

  @Test
  public void aPickedPhotoGoesBackWithoutOpeningAViewer() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Without this permission the gallery has no media access to query.
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    MediaStoreProvider.install();
    // A photo the app's camera took: in the app's Pictures folder, listed in the gallery.
    File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "JPEG_1.jpg");
    // The file is really created, so the path the gallery hands back names an existing file.
    assertTrue(photo.createNewFile());
    MediaStoreProvider.add(photo.getPath(), "p1", "Pictures", 100L, 1800, 1200);

    // Activities started for a result do not run on their own here, so each next screen is built
    // from the intent its caller recorded.
    FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, chooserRequest()).setup().get();
    IntentForResult foldersRequest = shadowOf(chooser).getNextStartedActivityForResult();
    FilePickerActivity folders = Robolectric.buildActivity(FilePickerActivity.class, foldersRequest.intent).setup().get();
    // Tapping row 0 opens the only folder, Pictures, and then row 0 of the photo list picks the
    // photo.
    Screens.tap(PrintsEditPageFragmentTest.row(folders.findViewById(R.id.recyclerview), 0));
    IntentForResult photosRequest = shadowOf(folders).getNextStartedActivityForResult();
    MediaDetailsActivity photos = Robolectric.buildActivity(MediaDetailsActivity.class, photosRequest.intent).setup().get();
    Screens.tap(PrintsEditPageFragmentTest.row(photos.findViewById(R.id.recyclerview), 0));
    // Only the photo list's result code reaches the folder list; its data is passed as null.
    shadowOf(folders).receiveResult(photosRequest.intent, shadowOf(photos).getResultCode(), null);
    // The folder list's result intent is forwarded unchanged to the chooser.
    shadowOf(chooser).receiveResult(foldersRequest.intent, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
    // Runs work the chooser posted to the main looper before its result is read.
    shadowOf(Looper.getMainLooper()).idle();

    // The chooser returns the picked paths as a Gson JSON array under "data".
    assertEquals(new Gson().toJson(Arrays.asList(photo.getPath())), shadowOf(chooser).getResultIntent().getStringExtra("data"));
    assertTrue(chooser.isFinishing());
    assertNotEquals(Intent.ACTION_VIEW, shadowOf(chooser).getNextStartedActivity().getAction());
  }

  @Test
  public void turningThePhoneWhileInTheGalleryOpensNoSecondGallery() {
    shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    ActivityController<FileChooserActivity> chooser = Robolectric.buildActivity(FileChooserActivity.class, chooserRequest()).setup();
    // The first setup starts the folder request for a result.
    assertNotNull(shadowOf(chooser.get()).getNextStartedActivityForResult());
    // Switching to landscape and recreating rebuilds the chooser; the new instance must start no
    // request of its own.
    RuntimeEnvironment.setQualifiers("+land");
    chooser.recreate();
    assertNull(shadowOf(chooser.get()).getNextStartedActivityForResult());
  }
}
