/*
 * Turns pinch and drag gestures into one image matrix. Touch events feed a scale detector and a
 * scroll detector, which only change zoom and pan and then call update. update derives the fitted
 * scale from the view and drawable sizes, clamps the pan, writes the matrix and reports to the
 * listener. Every setter and every size or drawable change also goes through update, so zoom, pan
 * and the matrix never drift apart.
 */
package com.dordetro.customgesture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that the user can pinch to zoom and drag to pan, used by the crop editors.
 * The drawable is first fitted to the view by the transformation (centre-crop by default, so it
 * covers the view; centre-inside for the fit-centre editors), then scaled by zoom (1 = fitted) and
 * moved by pan. Pan is kept in drawable units, the form moveTo takes back: the drawable's top-left
 * corner sits at (panX, panY) * scale from the view's top-left corner. The drawable is never
 * dragged off an edge it covers; along an axis it does not cover it sits per the gravity.
 */
public class ZoomImageView extends AppCompatImageView {

    public static final int TRANSFORMATION_CENTER_INSIDE = 0;
    public static final int TRANSFORMATION_CENTER_CROP = 1;

    /**
     * Zoom stays between 1 (fitted) and 10 times the fitted scale, and clampZoom enforces this
     * wherever zoom is set.
     */
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 10f;

    private static final ZoomLogger LOG = ZoomLogger.create("ZoomImageView");

    private final Matrix imageMatrix = new Matrix();
    private int transformation = TRANSFORMATION_CENTER_CROP;
    private int gravity = Gravity.CENTER;
    private float zoom = 1f;
    private float panX = 0f;
    private float panY = 0f;
    /** Until the first pan is asked for or made, the fitted drawable sits per the gravity. */
    private boolean panSet = false;
    private GestureBoundsListener boundsListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector panDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the MATRIX scale type makes the view draw with the matrix that update sets.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAround(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to see the moves that produce
                // onScroll.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float scale = realZoom();
                // Without a drawable or a measured size the scale is 0, so a drag is ignored
                // rather than divided by zero.
                if (scale <= 0f) return false;
                // distanceX is the last position minus the new one, hence the subtraction.
                // Dividing by scale turns view pixels into drawable units: a 40 px drag at scale 2
                // moves pan by 20.
                panX -= distanceX / scale;
                panY -= distanceY / scale;
                panSet = true;
                update();
                return true;
            }
        });
    }

    public void setGestureBoundsListener(GestureBoundsListener listener) {
        boundsListener = listener;
        update();
    }

    /** The zoom on top of the fitted size (1 = fitted). */
    public float getZoom() {
        return zoom;
    }

    /** Sets how the drawable is fitted before zooming, and where it sits along an uncovered axis. */
    public void setTransformation(int transformation, int gravity) {
        this.transformation = transformation;
        this.gravity = gravity;
        update();
    }

    /** Zooms keeping the view's centre on the same point of the drawable. */
    public void zoomTo(float zoom, boolean animate) {
        zoomAround(zoom, getWidth() / 2f, getHeight() / 2f);
    }

    /** Sets zoom and pan at once; x and y are in drawable units (the listener reports them times scale). */
    public void moveTo(float zoom, float x, float y, boolean animate) {
        // The pan is taken as given and clamped later by update, so an out-of-range x or y snaps
        // to the nearest allowed position.
        this.zoom = clampZoom(zoom);
        panX = x;
        panY = y;
        panSet = true;
        update();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable changes the fitted scale, so the matrix is recomputed, while zoom and pan
        // carry over and are reclamped.
        update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The editors place this view in a scroll view: while a finger is down the gesture is ours.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Both detectors always see the event: the pan detector is called on the left of ||, so a
        // handled scale event cannot short-circuit it.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = panDetector.onTouchEvent(event) || handled;
        return handled || super.onTouchEvent(event);
    }

    private void zoomAround(float newZoom, float focusX, float focusY) {
        float oldScale = realZoom();
        zoom = clampZoom(newZoom);
        float newScale = realZoom();
        // Without a usable scale both before and after, only zoom changes and pan keeps its old
        // value.
        if (oldScale > 0f && newScale > 0f) {
            // The drawable point under the focus stays under it.
            float contentX = focusX / oldScale - panX;
            float contentY = focusY / oldScale - panY;
            // Example: at scale 1 with pan -100, focus 200 shows drawable point 300. At scale 2
            // the pan becomes 100 - 300 = -200, and (300 - 200) * 2 = 200 puts that point back
            // under the focus.
            panX = focusX / newScale - contentX;
            panY = focusY / newScale - contentY;
            panSet = true;
        }
        update();
    }

    private static float clampZoom(float zoom) {
        // NaN would pass straight through Math.max and Math.min, so it is mapped to the minimum
        // first.
        if (Float.isNaN(zoom)) return MIN_ZOOM;
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private float baseZoom() {
        Drawable drawable = getDrawable();
        // 0 means there is no usable fit: no drawable, an unmeasured view, or a drawable without
        // an intrinsic size. Callers skip their work on 0.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) return 0f;
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) return 0f;
        float sx = getWidth() / (float) dw;
        float sy = getHeight() / (float) dh;
        // Example: a 1000 x 500 view and a 2000 x 2000 drawable give sx 0.5 and sy 0.25.
        // Centre-crop takes 0.5, so the drawable covers the view; centre-inside takes 0.25, so it
        // fits inside.
        return transformation == TRANSFORMATION_CENTER_INSIDE ? Math.min(sx, sy) : Math.max(sx, sy);
    }

    private float realZoom() {
        return baseZoom() * zoom;
    }

    /** Keeps the drawable over the view along each axis it covers, else places it per gravity. */
    private float clampPan(float pan, float viewSize, float scaledSize, float scale, int axisGravity) {
        if (scaledSize >= viewSize) {
            // Pan may range from (viewSize - scaledSize) / scale up to 0. With a 1000 px view and
            // a 2000 px scaled width at scale 1, -1500 clamps to -1000 and 200 clamps to 0, so no
            // gap opens at either edge.
            return Math.max((viewSize - scaledSize) / scale, Math.min(0f, pan));
        }
        return placed(viewSize, scaledSize, scale, axisGravity);
    }

    /** The pan that puts the drawable per the gravity: start, end or (default) centre. */
    private static float placed(float viewSize, float scaledSize, float scale, int axisGravity) {
        float offset;
        // Anything other than LEFT/TOP or RIGHT/BOTTOM after masking centres. Example: view height
        // 500 and scaled height 400 at scale 0.2 give offset 50 and pan 250.
        if (axisGravity == Gravity.LEFT || axisGravity == Gravity.TOP) offset = 0f;
        else if (axisGravity == Gravity.RIGHT || axisGravity == Gravity.BOTTOM) offset = viewSize - scaledSize;
        else offset = (viewSize - scaledSize) / 2f;
        return offset / scale;
    }

    private void update() {
        Drawable drawable = getDrawable();
        float scale = realZoom();
        if (drawable == null || scale <= 0f) {
            imageMatrix.reset();
            setImageMatrix(imageMatrix);
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // While panSet is false, placement is recomputed on every update, so a resize or a new
        // drawable re-places the image instead of keeping a stale pan.
        if (!panSet) {
            // Before any pan the overflow is split per the gravity (centred by default).
            panX = placed(getWidth(), dw * scale, scale, gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
            panY = placed(getHeight(), dh * scale, scale, gravity & Gravity.VERTICAL_GRAVITY_MASK);
        }
        // Clamping runs on every update because zoom or size may have changed since pan was last
        // set.
        panX = clampPan(panX, getWidth(), dw * scale, scale, gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        panY = clampPan(panY, getHeight(), dh * scale, scale, gravity & Gravity.VERTICAL_GRAVITY_MASK);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(panX * scale, panY * scale);
        setImageMatrix(imageMatrix);
        LOG.verbose("zoom", zoom, "pan", panX, panY, "scale", scale);
        if (boundsListener != null) {
            boundsListener.onBoundUpdated(panX * scale, panY * scale, scale, dw, dh);
        }
    }
}
