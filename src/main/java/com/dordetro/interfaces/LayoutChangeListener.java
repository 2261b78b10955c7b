/*
 * Hands over the ProductDetailsPages whose layout has changed.
 */
package com.dordetro.interfaces;

import com.dordetro.model.ProductDetailsPages;

public interface LayoutChangeListener {
    void onLayoutChange(ProductDetailsPages productDetailsPages);
}
