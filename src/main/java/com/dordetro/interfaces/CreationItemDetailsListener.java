/*
 * Delivers a saved creation with its product and editability, or reports that fetching them
 * failed.
 */
package com.dordetro.interfaces;

import com.dordetro.database.CreationsItem;
import com.dordetro.model.Product;

public interface CreationItemDetailsListener {
	void onGetCreationItemDetails(CreationsItem item, Product product, boolean isEditable);

	void onErrorWhileGettingCreationItemDetails();
}
