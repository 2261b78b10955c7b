package com.dordetro.interfaces;

import com.dordetro.model.ProductDetailsPages;

import java.util.ArrayList;

public interface PageEditListener {
	/**
	 * The calendar pages after an edit.
	 */
	void onPageEdited(ArrayList<ProductDetailsPages> selectedItems);
}
