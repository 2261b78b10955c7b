/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.dordetro.main.editors;

public abstract class EditorsBaseHolder {
}
