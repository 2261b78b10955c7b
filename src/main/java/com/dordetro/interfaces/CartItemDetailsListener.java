/*
 * Delivers a cart item with its product and editability, or reports that fetching them failed.
 */
package com.dordetro.interfaces;

import com.dordetro.database.CartItem;
import com.dordetro.model.Product;

public interface CartItemDetailsListener {
	void onGetCartItemDetails(CartItem item, Product product, boolean isEditable);

	void onErrorWhileGettingCartItemDetails();
}
