package com.dordetro.interfaces;

import java.util.ArrayList;

public interface PageEditedListener {
	/**
	 * Raw ArrayList, so the element type is not fixed by this signature.
	 */
	void onPageEdited(ArrayList photos);
}
