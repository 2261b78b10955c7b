package com.dordetro.interfaces;

import java.util.ArrayList;

public interface PageEditedObserver {
	/**
	 * Raw ArrayList parameter, so callers and implementers must agree on the element type.
	 */
	void onPageEdited(ArrayList selectedItems);
}
