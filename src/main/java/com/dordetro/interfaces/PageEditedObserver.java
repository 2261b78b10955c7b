package com.dordetro.interfaces;

import com.dordetro.webservices.request.SelectedPhotos;

import java.util.ArrayList;

public interface PageEditedObserver {
	/**
	 * The prints after an edit.
	 */
	void onPageEdited(ArrayList<SelectedPhotos> selectedItems);
}
