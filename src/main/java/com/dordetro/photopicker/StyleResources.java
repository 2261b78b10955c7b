/*
 * Binds eight style names to fixed ints as mutable public static fields of an abstract class.
 */
package com.dordetro.photopicker;

public abstract class StyleResources {
    public static int NewProfileLabelsStyle = 2131951981;

    public static int PhotoPickerAppButtonStyle = 2131951989;

    public static int PhotoPickerAppTextViewStyle = 2131951990;

    public static int PhotoPickerHeaderIconStyle = 2131951991;

    public static int PhotoPickerNoActionBar = 2131951992;

    /**
     * Listed out of value order: these two are lower than the four above.
     */
    public static int IGDialogStyle = 2131951931;

    public static int NewDialog = 2131951978;

    public static int Text_space_bold_jumbo = 2131952215;
}
