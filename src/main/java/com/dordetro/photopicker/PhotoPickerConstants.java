/*
 * Process-wide static state: a shared raw list that resetSelections empties and replaces, and a
 * mode starting at 1.
 */
package com.dordetro.photopicker;

import java.util.ArrayList;

public class PhotoPickerConstants {
    public static ArrayList selectedList = new ArrayList();
    public static int mode = 1;

    public static void resetSelections() {
        selectedList.clear();
        selectedList = new ArrayList();
    }
}
