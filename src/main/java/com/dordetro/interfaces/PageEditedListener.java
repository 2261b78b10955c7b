package com.dordetro.interfaces;

import com.dordetro.model.ProductDetailsPages;

import java.util.ArrayList;

public interface PageEditedListener {
	/**
	 * The photo book pages after an edit.
	 */
	void onPageEdited(ArrayList<ProductDetailsPages> photos);
}
