/*
 * Stores and queries the product rows of the Slug table through Room. setData inserts rows inside
 * a transaction and replaces any that conflict. getData maps every column back into Slug objects,
 * and getCategoryName looks up a single slug. Each list getter passes a fixed SQL string to
 * querySlugs, which returns the first column of every row. No query has ORDER BY, so list order is
 * whatever SQLite yields, and none uses DISTINCT, so duplicate slugs come back duplicated.
 */
package com.dordetro.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the Slug table, implementing SlugDao. Each list getter runs its fixed query and
 * returns the slug column of the matching rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SlugDao_Impl implements SlugDao {
  // Every query and transaction goes through this one database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every setData call.
  private final EntityInsertionAdapter<Slug> __insertionAdapterOfSlug;

  // One compiled DELETE shared between calls; acquire and release bracket each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  public SlugDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSlug = new EntityInsertionAdapter<Slug>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that violates a primary-key or unique constraint replace
        // the existing row instead of failing the insert.
        return "INSERT OR REPLACE INTO `Slug` (`id`,`slug`,`categorySlug`,`type`,`sticker`,`aspectFit`,`upsellImage`,`digitalProduct`,`framedType`,`chart_image`,`is_theme`,`is_default_orientation`,`is_personalized`,`is_inside_page_style`,`is_dropdown_selection`,`is_letter_selection`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Slug value) {
        // Bind indexes 1 to 16 follow the column list in the INSERT above, so reordering either
        // side alone writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        bindText(stmt, 2, value.getSlug());
        bindText(stmt, 3, value.getCategorySlug());
        bindText(stmt, 4, value.getType());
        // Flags are written as integers. getData turns sticker and the is_ columns back into
        // booleans by testing != 0, while aspectFit, upsellImage and digitalProduct stay integers.
        stmt.bindLong(5, value.getIsSticker());
        stmt.bindLong(6, value.getAspectFit());
        stmt.bindLong(7, value.getUpsellImage());
        stmt.bindLong(8, value.getDigitalProduct());
        bindText(stmt, 9, value.getFramedType());
        bindText(stmt, 10, value.getChart_image());
        stmt.bindLong(11, value.getIsTheme());
        stmt.bindLong(12, value.getDefaultOrientation());
        stmt.bindLong(13, value.getIsPesonalized());
        stmt.bindLong(14, value.getIsInsidePageStyle());
        stmt.bindLong(15, value.getIsDropDownSelectionSlug());
        stmt.bindLong(16, value.getIsLetterSelectionSlug());
      }
    };
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Slug";
        return _query;
      }
    };
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    // A null field becomes SQL NULL instead of being passed to bindString.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void setData(final List<Slug> data) {
    // Throws if called inside a suspending Room transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction, so a failure part-way rolls back every row of this
      // call. An empty list commits nothing.
      __insertionAdapterOfSlug.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran, so an exception from insert
      // rolls everything back.
      __db.endTransaction();
    }
  }

  @Override
  public void updateData(final List<Slug> data) {
    __db.beginTransaction();
    try {
      // The interface's own default body runs inside this transaction, so whatever steps it takes
      // commit or roll back together.
      SlugDao.DefaultImpls.updateData(SlugDao_Impl.this, data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even if the delete threw, so the shared statement is
      // free for the next deleteData.
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  @Override
  public List<Slug> getData() {
    final String _sql = "SELECT * FROM Slug";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and the pooled query released in finally, so nothing leaks if a read
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfCategorySlug = CursorUtil.getColumnIndexOrThrow(_cursor, "categorySlug");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "sticker");
      final int _cursorIndexOfAspectFit = CursorUtil.getColumnIndexOrThrow(_cursor, "aspectFit");
      final int _cursorIndexOfUpsellImage = CursorUtil.getColumnIndexOrThrow(_cursor, "upsellImage");
      final int _cursorIndexOfDigitalProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalProduct");
      final int _cursorIndexOfFramedType = CursorUtil.getColumnIndexOrThrow(_cursor, "framedType");
      final int _cursorIndexOfChartImage = CursorUtil.getColumnIndexOrThrow(_cursor, "chart_image");
      final int _cursorIndexOfIsTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "is_theme");
      final int _cursorIndexOfIsDefaultOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default_orientation");
      final int _cursorIndexOfIsPersonalized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_personalized");
      final int _cursorIndexOfIsInsidePageStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "is_inside_page_style");
      final int _cursorIndexOfIsDropdownSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dropdown_selection");
      final int _cursorIndexOfIsLetterSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_letter_selection");
      // Sized from the row count; an empty table returns an empty list, never null.
      final List<Slug> _result = new ArrayList<Slug>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Slug _item = new Slug();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        // Text columns map SQL NULL to null.
        _item.setSlug(_cursor.isNull(_cursorIndexOfSlug) ? null : _cursor.getString(_cursorIndexOfSlug));
        _item.setCategorySlug(_cursor.isNull(_cursorIndexOfCategorySlug) ? null : _cursor.getString(_cursorIndexOfCategorySlug));
        _item.setType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
        // Any non-zero stored value reads as true.
        _item.setSticker(_cursor.getInt(_cursorIndexOfSticker) != 0);
        _item.setAspectFit(_cursor.getInt(_cursorIndexOfAspectFit));
        _item.setUpsellImage(_cursor.getInt(_cursorIndexOfUpsellImage));
        _item.setDigitalProduct(_cursor.getInt(_cursorIndexOfDigitalProduct));
        _item.setFramedType(_cursor.isNull(_cursorIndexOfFramedType) ? null : _cursor.getString(_cursorIndexOfFramedType));
        _item.setChart_image(_cursor.isNull(_cursorIndexOfChartImage) ? null : _cursor.getString(_cursorIndexOfChartImage));
        _item.set_theme(_cursor.getInt(_cursorIndexOfIsTheme) != 0);
        _item.set_default_orientation(_cursor.getInt(_cursorIndexOfIsDefaultOrientation) != 0);
        _item.setPesonalized(_cursor.getInt(_cursorIndexOfIsPersonalized) != 0);
        _item.setInsidePageStyle(_cursor.getInt(_cursorIndexOfIsInsidePageStyle) != 0);
        _item.setDropDownSelectionSlug(_cursor.getInt(_cursorIndexOfIsDropdownSelection) != 0);
        _item.setLetterSelectionSlug(_cursor.getInt(_cursorIndexOfIsLetterSelection) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getCategoryName(final String slugName) {
    // COALESCE turns both a missing slug and a NULL categorySlug into an empty string, so the
    // query always yields one row. If several rows share the slug, the scalar subquery takes the
    // first one SQLite yields.
    final String _sql = "SELECT COALESCE((SELECT Slug.categorySlug FROM Slug WHERE slug=?), '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null slugName binds NULL, and slug = NULL is never true, so the result is then the empty
    // string.
    if (slugName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, slugName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllProducts() {
    // Every row's slug, with NULL slugs kept as null entries.
    return querySlugs("SELECT Slug.slug FROM Slug");
  }

  @Override
  public List<String> getAllStickerProducts() {
    // Sticker rows of every type. getGiftsStickerProducts narrows this to the magnet and poster
    // types.
    return querySlugs("SELECT Slug.slug FROM Slug WHERE (Slug.sticker == '1')");
  }

  @Override
  public List<String> getAllDegitalProducts() {
    // Selects by the digitalProduct flag, whereas getDigitalProducts selects by type
    // 'digitalbook', so the two lists can differ.
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.digitalProduct == '1'");
  }

  @Override
  public List<String> getFitCenterProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.aspectFit == '1'");
  }

  @Override
  public List<String> getUpSellImageProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.upsellImage == '1'");
  }

  @Override
  public List<String> getPhotoBookProducts() {
    // The union of the easybook, layflat and digitalbook lists below, plus type 'photobook'.
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type in ('easybook','layflat','photobook','digitalbook')");
  }

  @Override
  public List<String> getEasyBookProducts() {
    // Always a subset of getPhotoBookProducts.
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'easybook'");
  }

  @Override
  public List<String> getDigitalProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'digitalbook'");
  }

  @Override
  public List<String> getBagTagProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'bagtag'");
  }

  @Override
  public List<String> getLayflatPhotoBookProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'layflat'");
  }

  @Override
  public List<String> getPlannerProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'planner'");
  }

  @Override
  public List<String> getFeltboardPrintsProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'feltboard_print'");
  }

  @Override
  public List<String> getCalendarProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'calendar'");
  }

  @Override
  public List<String> getSinglePrintCalendarProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'poster_calendar'");
  }

  @Override
  public List<String> getDisplayCalendarProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'static_calendar'");
  }

  @Override
  public List<String> getPillowProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'pillow'");
  }

  @Override
  public List<String> getMugProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'mug'");
  }

  @Override
  public List<String> getGiftWrapProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'gift_wrap'");
  }

  @Override
  public List<String> getSquarePrintProducts() {
    // Both types land in one list, so this list alone cannot tell square prints from magnet
    // prints.
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type in ('square_print','magnet_print')");
  }

  @Override
  public List<String> getGiftsProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type in ('magnet','poster')");
  }

  @Override
  public List<String> getGiftsStickerProducts() {
    // Equals getGiftsProducts narrowed to rows whose sticker flag is 1.
    return querySlugs("SELECT Slug.slug FROM Slug WHERE (Slug.type in ('magnet','poster') AND Slug.sticker == '1')");
  }

  @Override
  public List<String> getFramedPrintProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'framedprint'");
  }

  @Override
  public List<String> getBasicFramedProducts() {
    // The three framed lists filter on framedType, not type, so they can include rows of any
    // product type.
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.framedType == 'basic'");
  }

  @Override
  public List<String> getClassicFramedProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.framedType == 'classic'");
  }

  @Override
  public List<String> getColoredFramedProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.framedType == 'colored'");
  }

  @Override
  public List<String> getCanvasProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'canvas_mounted'");
  }

  @Override
  public List<String> getHomeDecorProducts() {
    // Includes every row of getCanvasProducts, plus the enlargement and metal types.
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type in ('canvas_mounted','enlargement','metal')");
  }

  @Override
  public List<String> getThemedFramedPrintProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'framedprint_style'");
  }

  @Override
  public List<String> getDesignerFramedPrintProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'designer_frame'");
  }

  @Override
  public List<String> getNotebooksProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'notebooks'");
  }

  @Override
  public List<String> getCanvaProducts() {
    // Matches type 'canva' only, not the 'canvas_mounted' rows of getCanvasProducts.
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'canva'");
  }

  @Override
  public List<String> getPrintProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'print'");
  }

  @Override
  public List<String> getProductsWithCategoryAndTheme() {
    // Returns everything except the listed types. A row whose type is NULL is left out too,
    // because NOT IN against NULL is never true.
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type not in ('static_calendar', 'framedprint', 'gift_wrap', 'canvas_mounted' , 'canva', 'enlargement', 'metal', 'square_print', 'magnet_print' ,'planner', 'feltboard_print', 'print', 'display')");
  }

  @Override
  public List<String> getDisplayProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'display'");
  }

  @Override
  public List<String> getMagnetProducts() {
    // Magnet rows also appear in getGiftsProducts.
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'magnet'");
  }

  @Override
  public List<String> getNoPreviewProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'theme_no_preview'");
  }

  @Override
  public List<String> getZoobooProducts() {
    return querySlugs("SELECT Slug.slug FROM Slug WHERE Slug.type == 'zooboo'");
  }

  // Runs one of the fixed queries above and returns column 0 of every row.
  private List<String> querySlugs(final String _sql) {
    // The fixed SQL has no placeholders, so the pooled query is acquired with 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A NULL slug is kept as a null entry rather than skipped, so the list size equals the
        // number of matching rows.
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed for this DAO.
    return Collections.emptyList();
  }
}
