/*
 * Round-trips rows through the app's Room database and the photo picker's database in one
 * Robolectric test, using the DAO calls the app itself makes. The test opens its own AppDB through
 * CWAC SafeRoom's SQLCipher helper, with the app's migration and builder options. It then walks
 * the user, cart and creation tables in turn, and closes the database. Last, it uses the picker
 * database that PhotoPicker's application start already opened. Each block clears or checks its
 * table before relying on it, so the order of the steps matters.
 */
package com.dordetro.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import androidx.room.Room;
import com.commonsware.cwac.saferoom.SafeHelperFactory;
import com.dordetro.photopicker.PhotoPicker;
import com.dordetro.photopicker.database.UploadedImages;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Writes and reads rows through the DAO calls the screens make. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhotoPicker.class)
public class AppDatabaseTest {

  /**
   * Opens an AppDB file under the Robolectric application. Main-thread queries are allowed because
   * the test calls DAOs directly. fallbackToDestructiveMigration means any schema step other than
   * the 11-to-12 migration rebuilds the file instead of failing.
   */
  private AppDB openAppDB() {
    // Built as ZoomIn.initDatabase builds it.
    return Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDB.class, "printshop-database-301")
        .allowMainThreadQueries()
        .addMigrations(DatabaseMigrations.getMigration11To12())
        .fallbackToDestructiveMigration()
        .openHelperFactory(SafeHelperFactory.fromUser(new SpannableStringBuilder("DATABASE_PASSPHRASE_PLACEHOLDER")))
        .build();
  }

  @Test
  public void userCartCreationAndUploadRowsRoundTrip() {
    AppDB db = openAppDB();

    User user = new User();
    user.setName("Asha");
    user.setRedirectBase("https://example.test/");
    // Cleared first so that getData, which yields a single user, reads this row and not one left
    // by an earlier test.
    db.userDao().deleteAll();
    db.userDao().insertUser(user);
    assertEquals("Asha", db.userDao().getData().getName());
    assertEquals("https://example.test/", db.userDao().getData().getRedirectBase());
    user.setName("Asha K");
    db.userDao().updateUser(user);
    assertEquals("Asha K", db.userDao().getData().getName());
    db.userDao().clearUser();
    // After clearUser the table is empty, and getData yields null rather than throwing.
    assertNull(db.userDao().getData());

    CartItem cartItem = new CartItem();
    cartItem.setId(7);
    cartItem.setProductName("Prints");
    // insertAll takes a list, so the single item goes in wrapped in a one-element list.
    db.cartDao().insertAll(Collections.singletonList(cartItem));
    assertEquals("Prints", db.cartDao().getData().get(0).getProductName());
    db.cartDao().deleteAll();
    // After deleteAll, getData yields an empty list, not null.
    assertTrue(db.cartDao().getData().isEmpty());

    // The next default name follows the highest local id.
    assertEquals("Creation 1", db.creationDao().getDefaultCreationName());
    CreationsItem creation = new CreationsItem();
    // The name is taken before the insert, so with no creations stored it is Creation 1. Once the
    // row exists, the same call yields Creation 2.
    creation.setCreationName(db.creationsItemDao().getNewCreationName());
    // insertCreation returns the generated local id, which the reads below use.
    long localId = db.creationsDao().insertCreation(creation);
    assertEquals("Creation 1", db.creationsDao().getCreationByLocalId(localId).getCreationName());
    assertEquals("Creation 2", db.creationsItemDao().getNewCreationName());
    // insertAll takes local ids: the rows that the logout drops.
    db.creationsDao().insertAll(Collections.singletonList(localId));
    // After that call the row with this local id is gone, so the lookup yields null.
    assertNull(db.creationsDao().getCreationById(localId));
    // Closed before the picker block, which works on PhotoPicker's own database.
    db.close();

    // The uploaded-images table of the picker's own database, opened by the application's start.
    UploadedImages image = new UploadedImages();
    image.setHandle("uploads/a.jpg");
    // filestackDB is a static of PhotoPicker, the application class that @Config sets for this
    // test.
    PhotoPicker.filestackDB.uploadedImagesDao().insert(image);
    assertEquals("uploads/a.jpg", PhotoPicker.filestackDB.uploadedImagesDao().getData().get(0).getHandle());
    // Rows are deleted by their handle string, not by the row object.
    PhotoPicker.filestackDB.uploadedImagesDao().delete("uploads/a.jpg");
    // Emptiness is read through the picker bridge's photoManager, so the check holds only if that
    // view sees the delete made through the DAO.
    assertTrue(PhotoPicker.Companion.initBridge().photoManager().getData().isEmpty());
  }
}
