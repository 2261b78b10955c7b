package com.dordetro.interfaces;

import java.util.ArrayList;

public interface BackgroundChangeListener {
    /**
     * Receives a raw ArrayList, so the element type is unchecked at compile time.
     */
    void onBackgroundChanged(ArrayList background);
}
