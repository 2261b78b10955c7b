/*
 * Defines the Room schema migrations for versions 1 through 12 as private Migration objects inside
 * a companion object, each exposed through a static getter. Room runs the steps in version order,
 * so every step expects the schema left by the one before it. Steps 1 to 7 issue their CREATE and
 * ALTER statements unconditionally. From 7to8 on, each added column is first probed with
 * hasColumn, which asks columnExists for a zero-row cursor, so a column that is already present is
 * skipped instead of raising a duplicate-column error. Exceptions in those later steps are caught
 * inside migrate itself.
 */
package com.dordetro.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The class is never instantiated; it only serves as a holder for the companion's migrations and
 * getters.
 */
abstract class DatabaseMigrations {
    companion object {
        /**
         * Creates the Slug table from scratch. The quoted defaults such as '0' are stored as
         * integers because of SQLite's INTEGER affinity.
         */
        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                var query = """
                    CREATE TABLE Slug (
                        id INTEGER PRIMARY KEY NOT NULL DEFAULT '0',
                        slug TEXT NOT NULL DEFAULT '',
                        categorySlug TEXT NOT NULL DEFAULT '',
                        type TEXT NOT NULL DEFAULT ''
                    )
                    """
                // trimIndent removes the raw string's common leading indentation, so the SQL
                // starts at column zero.
                database.execSQL(query.trimIndent())
            }
        }

        /**
         * Creates CreationsItem, then adds three columns to the existing CartItem table. SQLite
         * only allows ADD COLUMN with NOT NULL when a default is given, which is why each
         * statement declares one.
         */
        private val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                var query = """
                    CREATE TABLE CreationsItem (
                        countryId INTEGER NOT NULL DEFAULT '1',
                        userAgent TEXT NOT NULL DEFAULT 'mobile',
                        localId INTEGER PRIMARY KEY NOT NULL DEFAULT '0',
                        creationId INTEGER NOT NULL DEFAULT '0',
                        creationName TEXT NOT NULL DEFAULT '',
                        productId INTEGER NOT NULL DEFAULT '0',
                        cartId INTEGER NOT NULL DEFAULT '0',
                        quantity INTEGER NOT NULL DEFAULT '0',
                        productPrice REAL NOT NULL DEFAULT '0.0',
                        coverImage TEXT NOT NULL DEFAULT '',
                        productName TEXT NOT NULL DEFAULT '',
                        slug TEXT NOT NULL DEFAULT '',
                        orderJsonString TEXT NOT NULL DEFAULT '',
                        updatedAt TEXT NOT NULL DEFAULT '',
                        lastSavedAt INTEGER NOT NULL DEFAULT '0',
                        editorInstructionShowCount INTEGER NOT NULL DEFAULT '0',
                        editPageInstructionShowCount INTEGER NOT NULL DEFAULT '0'
                    )
                    """

                database.execSQL(query.trimIndent())

                // SQLite treats the embedded newline as ordinary whitespace, so the statement
                // parses the same as a single line.
                query =
                    "ALTER TABLE CartItem ADD COLUMN\nlocalId INTEGER NOT NULL DEFAULT '0'"
                database.execSQL(query.trimIndent())


                query =
                    "ALTER TABLE CartItem ADD COLUMN\ncreationId INTEGER NOT NULL DEFAULT '0'"
                database.execSQL(query.trimIndent())

                query =
                    "ALTER TABLE CartItem ADD COLUMN\ncreationName TEXT NOT NULL DEFAULT ''"
                database.execSQL(query.trimIndent())
            }
        }

        private val migration3To4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds the sticker column, which Slug maps to its isSticker field.
                var query = "ALTER TABLE Slug ADD COLUMN\nsticker INTEGER DEFAULT 0 NOT NULL"
                database.execSQL(query.trimIndent())
            }

        }

        private val migration4To5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // aspectFit and upsellImage go in as two separate statements, because each SQLite
                // ALTER TABLE adds only one column.
                var query = "ALTER TABLE Slug ADD COLUMN\naspectFit INTEGER DEFAULT 0 NOT NULL"
                database.execSQL(query.trimIndent())

                query = "ALTER TABLE Slug ADD COLUMN\nupsellImage INTEGER DEFAULT 0 NOT NULL"
                database.execSQL(query.trimIndent())
            }

        }

        private val migration5To6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                var query = "ALTER TABLE Slug ADD COLUMN\ndigitalProduct INTEGER DEFAULT 0 NOT NULL"
                database.execSQL(query.trimIndent())

                // DOUBLE takes REAL affinity in SQLite, so platFormFee holds floating-point
                // values.
                query = "ALTER TABLE User ADD COLUMN\nplatFormFee DOUBLE DEFAULT 0 NOT NULL"
                database.execSQL(query.trimIndent())
            }

        }

        private val migration6To7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column name framedType matches the Slug field of the same name, which has no
                // @ColumnInfo name.
                var query = "ALTER TABLE Slug ADD COLUMN\nframedType TEXT NOT NULL DEFAULT ''"
                database.execSQL(query.trimIndent())
            }

        }

        private val migration7To8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Check if column exists before trying to add it
                try {
                    // If redirect_base already exists, the ALTER is skipped, so running this step
                    // against a table that has the column does not fail.
                    if (!hasColumn(database, "User", "redirect_base")) {
                        val query = "ALTER TABLE User ADD COLUMN\nredirect_base TEXT NOT NULL DEFAULT ''"
                        database.execSQL(query.trimIndent())
                    }
                } catch (e: Exception) {
                    // Any failure is ignored and the migration continues
                }
            }
        }

        /**
         * Each getter returns the migration of that step, as ZoomIn.initDatabase adds them.
         */
        @JvmStatic
        fun getMigration1To2() = migration1To2

        @JvmStatic
        fun getMigration2To3() = migration2To3

        @JvmStatic
        fun getMigration3To4() = migration3To4

        @JvmStatic
        fun getMigration4To5() = migration4To5

        @JvmStatic
        fun getMigration5To6() = migration5To6

        @JvmStatic
        fun getMigration6To7() = migration6To7

        @JvmStatic
        fun getMigration7To8() = migration7To8

        /**
         * All three checks share one try block. If one ALTER throws, the checks after it do not
         * run, and the exception is only printed.
         */
        private val migration8To9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // Check if columns exist before trying to add them
                    if (!hasColumn(database, "Slug", "chart_image")) {
                        val query = "ALTER TABLE Slug ADD COLUMN\nchart_image TEXT NOT NULL DEFAULT ''"
                        database.execSQL(query.trimIndent())
                    }
                    if (!hasColumn(database, "Slug", "is_theme")) {
                        val query = "ALTER TABLE Slug ADD COLUMN\nis_theme INTEGER DEFAULT 0 NOT NULL"
                        database.execSQL(query.trimIndent())
                    }
                    if (!hasColumn(database, "Slug", "is_default_orientation")) {
                        val query = "ALTER TABLE Slug ADD COLUMN\nis_default_orientation INTEGER DEFAULT 0 NOT NULL"
                        database.execSQL(query.trimIndent())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        private val migration9To10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // Check if columns exist before trying to add them
                    if (!hasColumn(database, "Slug", "is_personalized")) {
                        val query = "ALTER TABLE Slug ADD COLUMN\nis_personalized INTEGER DEFAULT 0 NOT NULL"
                        database.execSQL(query.trimIndent())
                    }
                    if (!hasColumn(database, "Slug", "is_inside_page_style")) {
                        val query = "ALTER TABLE Slug ADD COLUMN\nis_inside_page_style INTEGER DEFAULT 0 NOT NULL"
                        database.execSQL(query.trimIndent())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * A single guarded column; an exception is printed and migrate still returns normally.
         */
        private val migration10To11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // Check if column exists before trying to add it
                    if (!hasColumn(database, "Slug", "is_dropdown_selection")) {
                        val query = "ALTER TABLE Slug ADD COLUMN\nis_dropdown_selection INTEGER DEFAULT 0 NOT NULL"
                        database.execSQL(query.trimIndent())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Same pattern as 10to11, this time for is_letter_selection.
         */
        private val migration11To12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // Check if column exists before trying to add it
                    if (!hasColumn(database, "Slug", "is_letter_selection")) {
                        val query = "ALTER TABLE Slug ADD COLUMN\nis_letter_selection INTEGER DEFAULT 0 NOT NULL"
                        database.execSQL(query.trimIndent())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Helper function to check if a column exists in a table
         */
        private fun hasColumn(database: SupportSQLiteDatabase, tableName: String, columnName: String): Boolean {
            // A thin wrapper whose result is exactly that of columnExists.
            return columnExists(database, tableName, columnName)
        }

        /**
         * These getters appear after the private vals they return, which are declared earlier in
         * the companion, so they always return initialized objects.
         */
        @JvmStatic
        fun getMigration8To9() = migration8To9

        @JvmStatic
        fun getMigration9To10() = migration9To10

        @JvmStatic
        fun getMigration10To11() = migration10To11

        @JvmStatic
        fun getMigration11To12() = migration11To12

        /**
         * Helper function to check if a column exists in a table
         */
        private fun columnExists(database: SupportSQLiteDatabase, tableName: String, columnName: String): Boolean {
            // Declared outside try, so that finally can close whichever cursor was opened.
            var cursor: android.database.Cursor? = null
            return try {
                // LIMIT 0 returns no rows, but the cursor still carries the table's column names,
                // which is all getColumnIndex needs.
                cursor = database.query("SELECT * FROM $tableName LIMIT 0", emptyArray())
                val columnIndex = cursor.getColumnIndex(columnName)
                // getColumnIndex gives -1 for an absent name. For example, Slug before 8to9 has no
                // chart_image, so this returns false and the column gets added.
                columnIndex != -1
            } catch (e: Exception) {
                // If there's any error querying, assume column doesn't exist
                false
            } finally {
                // cursor stays null if query threw, so the safe call closes only a cursor that was
                // actually opened, on both the success and the error path.
                cursor?.close()
            }
        }
    }
}
