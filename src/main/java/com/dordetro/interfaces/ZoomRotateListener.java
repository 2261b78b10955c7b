package com.dordetro.interfaces;

import com.dordetro.webservices.request.SelectedPhotos;

import java.util.ArrayList;

public interface ZoomRotateListener {
	/**
	 * The edited photos, handed back by the zoom and rotate editor.
	 */
	void onZoomAndRotatePhotoList(ArrayList<SelectedPhotos> photoList);
}
