/*
 * Declares the single callback through which ZoomImageView reports each new drawable position and
 * scale to whatever must track it.
 */
package com.dordetro.customgesture;

/**
 * Told by {@link ZoomImageView} after every zoom or pan: x and y are the view-space offsets of the
 * scaled drawable's top-left corner (zero or negative while the drawable covers the view), scale is
 * the drawable-to-view scale, and the last two are the drawable's intrinsic size.
 */
public interface GestureBoundsListener {
    void onBoundUpdated(double x, double y, double scale, int drawableWidth, int drawableHeight);
}
