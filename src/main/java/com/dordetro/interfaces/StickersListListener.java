/*
 * Hands over the ProductDetailsPages whose sticker list should be updated.
 */
package com.dordetro.interfaces;

import com.dordetro.model.ProductDetailsPages;

public interface StickersListListener {
	public void onUpdateStickersList(ProductDetailsPages productDetailsPages);
}
