package com.dordetro.interfaces;

import java.util.ArrayList;

public interface PageEditListener {
	/**
	 * Uses the same raw-ArrayList signature as PageEditedListener and PageEditedObserver.
	 */
	void onPageEdited(ArrayList selectedItems);
}
