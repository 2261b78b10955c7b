/*
 * Declares an abstract class holding no fields and no methods at all.
 */
package com.dordetro.main.home;

public abstract class HomeSectionBase {
}
