package com.dordetro.interfaces;

import java.util.ArrayList;

public interface ZoomRotateListener {
	/**
	 * Raw ArrayList parameter, so the element type is unchecked at compile time.
	 */
	void onZoomAndRotatePhotoList(ArrayList photoList);
}
