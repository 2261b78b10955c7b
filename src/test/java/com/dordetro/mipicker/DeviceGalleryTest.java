package com.dordetro.mipicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import com.dordetro.mipicker.filepicker.FilePicker;
import com.dordetro.mipicker.filepicker.models.PhotoDirectory;
import com.dordetro.mipicker.filepicker.utils.SelectionManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device gallery lists the media store's photos by folder and refuses photos too small for the product. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceGalleryTest {

  /** The device's media store with three photos in two folders. */
  public static class MediaStoreProvider extends ContentProvider {
    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      MatrixCursor cursor = new MatrixCursor(projection);
      Object[][] rows = {
        {1L, "/sdcard/DCIM/Camera/big.jpg", "b1", "Camera", 300L, 4000, 3000},
        {2L, "/sdcard/DCIM/Camera/small.jpg", "b1", "Camera", 200L, 320, 240},
        {3L, "/sdcard/Pictures/Trips/wide.jpg", "b2", "Trips", 100L, 3000, 2000},
      };
      List<String> columns = Arrays.asList(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
          MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
          MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT);
      String bucket = selection.contains(MediaStore.Images.Media.BUCKET_ID) ? args[args.length - 1] : null;
      for (Object[] row : rows) {
        if (bucket != null && !bucket.equals(row[2])) continue;
        Object[] out = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) out[i] = row[columns.indexOf(projection[i])];
        cursor.addRow(out);
      }
      return cursor;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  private List<PhotoDirectory> folders(String bucketId) {
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    Bundle args = new Bundle();
    args.putString("EXTRA_BUCKET_ID", bucketId);
    List<PhotoDirectory> result = new ArrayList<>();
    SelectionManager.INSTANCE.getDirectories(RuntimeEnvironment.getApplication().getContentResolver(), args, result::addAll);
    return result;
  }

  @Test
  public void photosSmallerThanTheProductNeedsCannotBeChosen() {
    FilePicker.INSTANCE.setRequiredImageWidthHeight(new ArrayList<>(Arrays.asList(1200, 1800)));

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
}
