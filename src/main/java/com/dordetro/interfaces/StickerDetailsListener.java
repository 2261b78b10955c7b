/*
 * Delivers a sticker's Product details, or signals that fetching them failed.
 */
package com.dordetro.interfaces;

import com.dordetro.model.Product;

public interface StickerDetailsListener {
	void onGetStickerDetails(Product product);
	void onErrorWhileGettingStickerDetails();
}
