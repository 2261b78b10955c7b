/*
 * Reports the product id that matches the selected size.
 */
package com.dordetro.interfaces;

public interface SizeSelectedListener {
    public void onSizeSelected(String productId);
}
