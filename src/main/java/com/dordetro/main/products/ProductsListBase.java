/*
 * Declares an empty abstract class with no members.
 */
package com.dordetro.main.products;

public abstract class ProductsListBase {
}
