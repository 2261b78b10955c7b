/*
 * Holds six non-final static string identifiers. The values skip from 2131820546 to 2131820553, so
 * neighbouring names need not differ by one.
 */
package com.dordetro.zoominphotoprints;

public abstract class Strings {
    public static int book_edit_photo = 2131820545;
    public static int common_edit_photo = 2131820546;
    public static int prints_edit_photo = 2131820553;
    public static int product_slugs = 2131820554;
    public static int stickers_editor_instruction = 2131820555;
    public static int under_maintenance = 2131820556;
}
