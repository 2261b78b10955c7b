/*
 * Stores and queries Slug rows in a Room-managed SQLite table. insertData and replaceData write
 * entities, clearData empties the table, and each get...Slugs method returns the slug column of
 * the rows that match one fixed WHERE filter. Writes go through the insertion adapter, which binds
 * each Slug's sixteen fields by position into an INSERT OR REPLACE statement; getData reads every
 * column back by name into new Slug objects, so the two mappings must stay in step with each other
 * and with the table. Every database read acquires a pooled RoomSQLiteQuery, runs it through
 * DBUtil.query, copies the cursor into an ArrayList, then closes the cursor and releases the query
 * in a finally block. All methods share the one RoomDatabase given to the constructor, and each
 * write method wraps its work in a transaction.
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
 * Each public query method overrides a DataListStore member and returns a raw List. In every case
 * but one the list holds String slug values; getData instead returns Slug objects.
 */
public final class SlugDaoImpl
implements DataListStore {
    /**
     * Every method uses this one database. Each read asserts against it before querying, and each
     * write brackets its work with its beginTransaction and endTransaction calls.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused by every insertData call. It compiles the statement
     * text from createQuery and calls bind once for each entity it is given.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSlug;
    /**
     * A single reusable compiled DELETE statement. clearData must hand it back with release after
     * each acquire so that later calls can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearData;

    /**
     * Only wires the adapters to the database. No SQL is executed here; a statement is first
     * compiled when it is acquired.
     */
    public SlugDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSlug = new EntityInsertionAdapter<Slug>(roomDatabase){

            @Override
            public String createQuery() {
                // The column order here fixes placeholder positions 1 to 16, which bindSlug fills.
                // With OR REPLACE, an inserted row that collides with an existing row on a unique
                // or primary key replaces that row instead of failing, so re-inserting an existing
                // key overwrites all sixteen columns.
                return "INSERT OR REPLACE INTO `Slug` (`id`,`slug`,`categorySlug`,`type`,`sticker`,`aspectFit`,`upsellImage`,`digitalProduct`,`framedType`,`chart_image`,`is_theme`,`is_default_orientation`,`is_personalized`,`is_inside_page_style`,`is_dropdown_selection`,`is_letter_selection`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The adapter calls this once per entity before executing the statement. It only
            // forwards to bindSlug.
            @Override
            public void bind(SupportSQLiteStatement stmt, Slug slug) {
                this.bindSlug(stmt, slug);
            }

            // Placeholder numbers are 1-based and must follow the column list in createQuery: id
            // is 1, slug is 2, and is_letter_selection is 16. If the columns are reordered in one
            // place but not the other, values land in the wrong columns, because SQLite accepts
            // mismatched values without complaint.
            public void bindSlug(SupportSQLiteStatement stmt, Slug slug) {
                // bindLong takes a primitive long, so this path never writes NULL for id.
                stmt.bindLong(1, slug.getId());
                // Each nullable String column takes this branch because bindString rejects null. A
                // null field is therefore stored as SQL NULL rather than as text.
                if (slug.getSlug() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, slug.getSlug());
                }
                if (slug.getCategorySlug() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, slug.getCategorySlug());
                }
                if (slug.getType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, slug.getType());
                }
                // sticker, aspectFit, upsellImage and digitalProduct are stored as integers.
                // Several read methods below select rows where one of these equals 1.
                stmt.bindLong(5, slug.getSticker());
                stmt.bindLong(6, slug.getAspectFit());
                stmt.bindLong(7, slug.getUpsellImage());
                stmt.bindLong(8, slug.getDigitalProduct());
                if (slug.getFramedType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, slug.getFramedType());
                }
                if (slug.getChartImage() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, slug.getChartImage());
                }
                // The six is_ flag columns at positions 11 to 16 are also integers. Five of them
                // are filtered by getThemeSlugs, getDefaultOrientationSlugs, getPersonalizedSlugs,
                // getInsidePageStyleSlugs and getDropdownSelectionSlugs; is_letter_selection is
                // only read back by getData.
                stmt.bindLong(11, slug.getTheme());
                stmt.bindLong(12, slug.getDefaultOrientation());
                stmt.bindLong(13, slug.getPersonalized());
                stmt.bindLong(14, slug.getInsidePageStyle());
                stmt.bindLong(15, slug.getDropDownSelection());
                stmt.bindLong(16, slug.getLetterSelection());
            }
        };
        // This statement has no placeholders, so the same compiled statement is reused on every
        // clearData call without rebinding.
        this.__preparedStmtOfClearData = new SharedSQLiteStatement(roomDatabase){

            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row in the table is deleted.
                return "DELETE FROM Slug";
            }
        };
    }

    /**
     * Returns the shared immutable list from Collections.emptyList, so any attempt to add to it
     * throws UnsupportedOperationException. It touches no database state.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    /**
     * Returns the slug of each row whose type is exactly 'layflat'. These rows also appear in
     * getBookSlugs, whose IN list includes 'layflat'.
     */
    @Override
    public List getLayflatSlugs() {
        // The second argument to acquire is the number of bind arguments. It is zero here because
        // the filter value is written directly in the SQL text. The pooled query object must be
        // released after use, which the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'layflat'", 0);
        // Room throws here if this blocking call is made from a coroutine context that has
        // inherited a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // Passing false tells DBUtil not to copy the cursor, so rows are read from the live
        // cursor. Passing null means the query gets no cancellation signal.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // getCount sizes the list to the number of matching rows up front. With no matches the
            // loop never runs, and an empty, mutable ArrayList is returned rather than null.
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column 0 is the only selected column, Slug.slug. A row with a NULL slug adds a
                // null element instead of being skipped, so callers can receive nulls.
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            // Runs whether or not the loop throws, so the cursor is always closed and the query is
            // returned to Room's pool. The query object must not be touched after release because
            // the pool can hand it to another caller.
            cursor.close();
            query.release();
        }
    }

    /**
     * Selects rows whose sticker flag is 1, whatever their type. getStickerMagnetAndPosterSlugs
     * narrows the same flag to magnet and poster rows.
     */
    @Override
    public List getStickerSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE (Slug.sticker == '1')", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Exact match on type 'mug'. 'mug' is absent from getOtherProductSlugs' exclusion list, so
     * every slug returned here is also returned there.
     */
    @Override
    public List getMugSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'mug'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Type 'gift_wrap' only. This value is in getOtherProductSlugs' exclusion list, so these slugs
     * appear here but never there.
     */
    @Override
    public List getGiftWrapSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'gift_wrap'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Matches only the exact value 'print'. '=='-style equality does no prefix or suffix matching,
     * so rows typed 'square_print' or 'magnet_print' are left to getSquareAndMagnetPrintSlugs.
     */
    @Override
    public List getPrintSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'print'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Rows with type 'planner'. getOtherProductSlugs excludes this type.
     */
    @Override
    public List getPlannerSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'planner'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Rows with type 'feltboard_print'. This value is also in getOtherProductSlugs' exclusion
     * list.
     */
    @Override
    public List getFeltboardPrintSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'feltboard_print'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * The literal is the plural 'notebooks', so a row stored with any other spelling does not
     * match.
     */
    @Override
    public List getNotebookSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'notebooks'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * IN accepts either value. For example, rows typed 'magnet', 'poster' and 'mug' yield only the
     * first two slugs. The 'magnet' rows here are the same ones getMagnetSlugs returns.
     */
    @Override
    public List getMagnetAndPosterSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type in ('magnet','poster')", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Union of three type values. 'canvas_mounted' rows appear both here and in
     * getCanvasMountedSlugs.
     */
    @Override
    public List getCanvasEnlargementAndMetalSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type in ('canvas_mounted','enlargement','metal')", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the slug of every row whose type is none of the thirteen listed values. For example,
     * rows typed 'mug', 'print' and NULL yield only the 'mug' slug. NOT IN against a NULL type
     * evaluates to NULL, which WHERE treats as false, so rows with no type never appear here.
     */
    @Override
    public List getOtherProductSlugs() {
        // Values such as 'magnet', 'poster', 'layflat', 'easybook', 'calendar' and 'mug' are not
        // in this list. Their rows are therefore returned here as well as by their own queries.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type not in ('static_calendar', 'framedprint', 'gift_wrap', 'canvas_mounted' , 'canva', 'enlargement', 'metal', 'square_print', 'magnet_print' ,'planner', 'feltboard_print', 'print', 'display')", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Only type 'magnet', which makes this a subset of getMagnetAndPosterSlugs. It is also not
     * excluded by getOtherProductSlugs.
     */
    @Override
    public List getMagnetSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'magnet'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Exact match on type 'bagtag'. This type is not in getOtherProductSlugs' exclusion list.
     */
    @Override
    public List getBagTagSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'bagtag'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * No filter, so there is one entry per row. Without ORDER BY the order is whatever SQLite
     * produces. Without DISTINCT, a slug stored on two rows is listed twice.
     */
    @Override
    public List getAllSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Matches only type 'canva'. Equality does not match prefixes, so 'canvas_mounted' rows are
     * not included.
     */
    @Override
    public List getCanvaSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'canva'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Rows of type 'digitalbook', which getBookSlugs also returns. The digitalProduct flag is a
     * separate column queried by getDigitalProductSlugs, so a row can appear in one result without
     * the other.
     */
    @Override
    public List getDigitalBookSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'digitalbook'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Filters on the type column, not on framedType. The basic, colored and classic frame queries
     * read framedType instead.
     */
    @Override
    public List getDesignerFrameSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'designer_frame'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Selects rows whose is_dropdown_selection flag is 1. bindSlug writes this flag from
     * getDropDownSelection.
     */
    @Override
    public List getDropdownSelectionSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE (Slug.is_dropdown_selection == '1')", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Deletes every Slug row within a transaction of its own.
     */
    @Override
    public void clearData() {
        this.__db.assertNotSuspendingTransaction();
        // Takes the shared compiled DELETE. The finally block returns it with release whether or
        // not the delete succeeds.
        SupportSQLiteStatement stmt = this.__preparedStmtOfClearData.acquire();
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back, leaving all rows in place.
        this.__db.beginTransaction();
        try {
            // The deleted-row count this returns is ignored.
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            // Release comes after the transaction ends so the statement is not handed out again
            // while still in use here.
            this.__preparedStmtOfClearData.release(stmt);
        }
    }

    /**
     * Writes the whole list in one transaction. If any insert throws, endTransaction rolls back
     * the rows already written, so either all rows are stored or none. An empty list commits
     * without changing anything. Elements must be Slug instances, because the adapter's bind casts
     * each one to Slug.
     */
    @Override
    public void insertData(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Each element is bound by bindSlug and executed as INSERT OR REPLACE. If two elements
            // in the same list collide on a unique key, only the later element's values remain.
            this.__insertionAdapterOfSlug.insert(list);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Both conditions must hold. A 'poster' row with sticker 0 is excluded, and so is a 'mug' row
     * with sticker 1. The result is the overlap of getStickerSlugs and getMagnetAndPosterSlugs.
     */
    @Override
    public List getStickerMagnetAndPosterSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE (Slug.type in ('magnet','poster') AND Slug.sticker == '1')", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Filters on the is_theme flag column. That flag is independent of the type value
     * 'theme_no_preview', which getThemeNoPreviewSlugs queries.
     */
    @Override
    public List getThemeSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE (Slug.is_theme == '1')", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Selects rows whose is_inside_page_style flag is 1. bindSlug writes this flag from
     * getInsidePageStyle.
     */
    @Override
    public List getInsidePageStyleSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE (Slug.is_inside_page_style == '1')", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Rows whose framedType is 'basic'. A row whose framedType is NULL, which bindSlug writes when
     * getFramedType returns null, matches none of the three frame-style queries.
     */
    @Override
    public List getBasicFrameSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.framedType == 'basic'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Selects rows whose is_personalized flag is 1, regardless of type.
     */
    @Override
    public List getPersonalizedSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE (Slug.is_personalized == '1')", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns full Slug objects rather than slug strings, one per row. Like the other reads, it
     * returns an empty list when the table is empty.
     */
    @Override
    public List getData() {
        // SELECT * lets the table definition decide the column positions. The lookups below find
        // each column by name, so the mapping does not depend on that order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Slug", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Each index is resolved once before the loop because it is the same for every row.
            // getColumnIndexOrThrow throws if a column is missing, so renaming a table column
            // without updating these names makes getData fail instead of reading the wrong data.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
            int categorySlugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categorySlug");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int stickerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sticker");
            int aspectFitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aspectFit");
            int upsellImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upsellImage");
            int digitalProductIndex = CursorUtil.getColumnIndexOrThrow(cursor, "digitalProduct");
            int framedTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "framedType");
            int chartImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chart_image");
            int themeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_theme");
            int defaultOrientationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_default_orientation");
            int personalizedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_personalized");
            int insidePageStyleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_inside_page_style");
            int dropDownSelectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_dropdown_selection");
            int letterSelectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_letter_selection");
            ArrayList<Slug> slugs = new ArrayList<Slug>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Creates a new Slug for each row and fills it through setters. Slug therefore
                // needs a no-argument constructor and one setter for each of the sixteen columns.
                Slug slug = new Slug();
                // Read with getLong to match the bindLong used when writing id.
                slug.setId(cursor.getLong(idIndex));
                // Every String column checks isNull first, so SQL NULL comes back as Java null.
                // This mirrors the bindNull branches in bindSlug.
                slug.setSlug(cursor.isNull(slugIndex) ? null : cursor.getString(slugIndex));
                slug.setCategorySlug(cursor.isNull(categorySlugIndex) ? null : cursor.getString(categorySlugIndex));
                slug.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                // The integer flags are read with getInt to match the int-valued setters, although
                // bindSlug wrote them with bindLong.
                slug.setSticker(cursor.getInt(stickerIndex));
                slug.setAspectFit(cursor.getInt(aspectFitIndex));
                slug.setUpsellImage(cursor.getInt(upsellImageIndex));
                slug.setDigitalProduct(cursor.getInt(digitalProductIndex));
                slug.setFramedType(cursor.isNull(framedTypeIndex) ? null : cursor.getString(framedTypeIndex));
                slug.setChartImage(cursor.isNull(chartImageIndex) ? null : cursor.getString(chartImageIndex));
                slug.setTheme(cursor.getInt(themeIndex));
                slug.setDefaultOrientation(cursor.getInt(defaultOrientationIndex));
                slug.setPersonalized(cursor.getInt(personalizedIndex));
                slug.setInsidePageStyle(cursor.getInt(insidePageStyleIndex));
                slug.setDropDownSelection(cursor.getInt(dropDownSelectionIndex));
                slug.setLetterSelection(cursor.getInt(letterSelectionIndex));
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Type 'static_calendar' only. The value heads getOtherProductSlugs' exclusion list, so these
     * rows are never returned there.
     */
    @Override
    public List getStaticCalendarSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'static_calendar'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Selects rows whose aspectFit flag is 1. bindSlug writes this value at placeholder 6.
     */
    @Override
    public List getAspectFitSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.aspectFit == '1'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Type 'framedprint' exactly. Rows typed 'framedprint_style' are returned by
     * getFramedPrintStyleSlugs instead.
     */
    @Override
    public List getFramedPrintSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'framedprint'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Either of two print types. Both values are also excluded by getOtherProductSlugs.
     */
    @Override
    public List getSquareAndMagnetPrintSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type in ('square_print','magnet_print')", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Only 'calendar'. 'static_calendar' and 'poster_calendar' are different values with their own
     * queries, so rows typed with them are not returned here.
     */
    @Override
    public List getCalendarSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'calendar'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Rows whose framedType column is 'colored'. The comparison does not involve type.
     */
    @Override
    public List getColoredFrameSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.framedType == 'colored'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Rows whose framedType column is 'classic'. The basic, colored and classic queries never
     * overlap because each tests a different exact value.
     */
    @Override
    public List getClassicFrameSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.framedType == 'classic'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Exact match on type 'poster_calendar'. This value is not covered by the 'poster' checks
     * elsewhere, which compare whole values.
     */
    @Override
    public List getPosterCalendarSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'poster_calendar'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Four book types in one list. For example, rows typed 'layflat', 'easybook' and 'calendar'
     * yield the first two slugs. Each of the four also has its own single-type query, except
     * 'photobook'.
     */
    @Override
    public List getBookSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type in ('easybook','layflat','photobook','digitalbook')", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Selects rows whose digitalProduct flag is 1, independent of type.
     */
    @Override
    public List getDigitalProductSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.digitalProduct == '1'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Exact match on type 'zooboo'. This type is not excluded by getOtherProductSlugs, so these
     * rows appear there too.
     */
    @Override
    public List getZoobooSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'zooboo'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Only 'canvas_mounted' rows. This is a subset of getCanvasEnlargementAndMetalSlugs.
     */
    @Override
    public List getCanvasMountedSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'canvas_mounted'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    // Runs the interface's default replace logic inside a single transaction.
    @Override
    public void replaceData(List list) {
        // If the helper throws, setTransactionSuccessful is skipped and endTransaction undoes
        // whatever it had already changed. Any transaction that its calls open on this database
        // nests inside this one, so nothing commits until the outer endTransaction.
        this.__db.beginTransaction();
        try {
            // Passes this store itself, so the helper's work runs through this object's own
            // methods.
            DataListStore.DataListStoreHelper.replaceAll(this, list);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Rows typed 'easybook'. getBookSlugs also returns them.
     */
    @Override
    public List getEasybookSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'easybook'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Selects rows whose upsellImage flag is 1. bindSlug writes this value at placeholder 7.
     */
    @Override
    public List getUpsellImageSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.upsellImage == '1'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Rows typed 'display'. This value is in getOtherProductSlugs' exclusion list, so these rows
     * never appear there.
     */
    @Override
    public List getDisplaySlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'display'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Selects rows whose is_default_orientation flag is 1. bindSlug writes this flag at
     * placeholder 12.
     */
    @Override
    public List getDefaultOrientationSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE (Slug.is_default_orientation == '1')", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Type 'framedprint_style' only. Unlike 'framedprint', this value is not excluded by
     * getOtherProductSlugs.
     */
    @Override
    public List getFramedPrintStyleSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'framedprint_style'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Exact match on type 'theme_no_preview'. A row's is_theme flag does not affect whether it
     * appears here.
     */
    @Override
    public List getThemeNoPreviewSlugs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Slug.slug FROM Slug WHERE Slug.type == 'theme_no_preview'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList<String> slugs = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String slug = cursor.isNull(0) ? null : cursor.getString(0);
                slugs.add(slug);
            }
            return slugs;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

}
