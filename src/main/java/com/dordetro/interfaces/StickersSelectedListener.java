/*
 * Hands over the SelectedPhotos whose sticker list should be updated.
 */
package com.dordetro.interfaces;

import com.dordetro.webservices.request.SelectedPhotos;

public interface StickersSelectedListener {
	public void onUpdateStickersList(SelectedPhotos selectedPhotos);
}
