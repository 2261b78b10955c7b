/*
 * Public class with no fields, constructors or methods.
 */
package com.dordetro.photopicker;

public class PhotoPickerBuilder {
}
