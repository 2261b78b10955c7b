/*
 * Robolectric tests that write models into a Parcel and rebuild them through their CREATOR,
 * checking that nested lists and objects survive. Each test builds a model, round-trips it through
 * one helper, and compares fields on the copy.
 */
package com.dordetro.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;
import com.dordetro.photopicker.PhotoPicker;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Models handed on in a Bundle come back from a parcel as they went in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhotoPicker.class)
public class ParcelRoundTripTest {

  /**
   * Writes the value, rewinds to position 0 so the creator reads from the start instead of from
   * the end of the written data, and then rebuilds it.
   */
  private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
    Parcel parcel = Parcel.obtain();
    try {
      value.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      return creator.createFromParcel(parcel);
    } finally {
      // Recycling in finally returns the parcel to its pool even when reading throws.
      parcel.recycle();
    }
  }

  @Test
  public void manifestKeepsItsVariantsAndBulkOrder() {
    NewRelatedVariants size = new NewRelatedVariants();
    size.setTitle("8x8");
    size.setSlug("hardcover_8x8_book_40");
    NewRelatedVariants variants = new NewRelatedVariants();
    variants.setHeader_title("Size");
    // The variant is added through the list that getVariants returns, so the copy must give back
    // exactly this one entry.
    variants.getVariants().add(size);
    variants.setSelected(true);
    ManifestDetails manifest = new ManifestDetails();
    manifest.setRelated_variants(variants);
    // Bulk order data is filled through the object getBulkOrderData returns rather than a setter,
    // so it has to be written and read as part of the manifest.
    manifest.getBulkOrderData().setBulk_copy("Ordering 50 or more?");
    manifest.getBulkOrderData().setBulk_link("https://example.test/bulk");
    manifest.setProduct_slug("hardcover_8x8_book_40");

    ManifestDetails copy = roundTrip(manifest, ManifestDetails.CREATOR);

    assertEquals("Size", copy.getRelated_variants().getHeader_title());
    assertTrue(copy.getRelated_variants().isSelected());
    assertEquals(1, copy.getRelated_variants().getVariants().size());
    assertEquals("hardcover_8x8_book_40", copy.getRelated_variants().getVariants().get(0).getSlug());
    assertEquals("Ordering 50 or more?", copy.getBulkOrderData().getBulk_copy());
    assertEquals("https://example.test/bulk", copy.getBulkOrderData().getBulk_link());
    assertEquals("hardcover_8x8_book_40", copy.getProduct_slug());
  }

  @Test
  public void themeFilterListKeepsItsSortOptions() {
    ThemeFinderShopByItem newest = new ThemeFinderShopByItem();
    newest.setKey("newest");
    newest.setTitle("Newest first");
    ThemeFinderFilterList filters = new ThemeFinderFilterList();
    // A single sort option, so the copy's list is read at index 0.
    filters.setSortBy(Collections.singletonList(newest));

    ThemeFinderFilterList copy = roundTrip(filters, ThemeFinderFilterList.CREATOR);

    // The nested item is rebuilt from the parcel, so key and title are checked on the copy's own
    // entry.
    ThemeFinderShopByItem item = copy.getSortBy().get(0);
    assertEquals("newest", item.getKey());
    assertEquals("Newest first", item.getTitle());
  }
}
