/*
 * An empty public class with no fields or methods.
 */
package com.dordetro.photopicker;

public class Sources {}
