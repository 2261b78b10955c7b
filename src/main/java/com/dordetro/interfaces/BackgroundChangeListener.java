package com.dordetro.interfaces;

import com.dordetro.webservices.request.SelectedPhotos;

import java.util.ArrayList;

public interface BackgroundChangeListener {
    /**
     * The photos after their background was changed.
     */
    void onBackgroundChanged(ArrayList<SelectedPhotos> background);
}
