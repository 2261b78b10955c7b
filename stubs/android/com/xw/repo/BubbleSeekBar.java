// Stand-in for BubbleSeekBar (com.xw.repo), which Maven Central does not serve. A horizontal seek
// bar drawn as a track, a filled part and a thumb; while dragged it shows its value in a bubble above
// the thumb. Range and colours come from the layout's bsb_min, bsb_max, bsb_progress, bsb_track_color
// and bsb_second_track_color attributes when they are set (0 to 100 otherwise).
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

public class BubbleSeekBar extends View {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float min;
    private final float max;
    private final int trackColor;
    private final int secondTrackColor;
    private float progress;
    private boolean dragging;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        // Only bsb_min, bsb_max, bsb_progress and the two track colours are read. Other attributes
        // that the library's BubbleSeekBar uses, such as bsb_section_count or bsb_bubble_color,
        // are ignored.
        min = attrs == null ? 0f : attrs.getAttributeFloatValue(NS, "bsb_min", 0f);
        float maxValue = attrs == null ? 100f : attrs.getAttributeFloatValue(NS, "bsb_max", 100f);
        max = maxValue > min ? maxValue : min + 1f;
        trackColor = attrs == null ? Color.LTGRAY : colorAttr(attrs, "bsb_track_color", Color.LTGRAY);
        secondTrackColor = attrs == null ? Color.DKGRAY : colorAttr(attrs, "bsb_second_track_color", Color.DKGRAY);
        progress = clamp(attrs == null ? min : attrs.getAttributeFloatValue(NS, "bsb_progress", min));
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), this.progress, false);
            listener.getProgressOnFinally(this, getProgress(), this.progress, false);
        }
    }

    public int getProgress() {
        return Math.round(progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the bubble is reserved inside this view's own height. The library instead shows
        // its bubble in a separate window above the bar.
        int wanted = (int) (thumbRadius() * 2 + bubbleHeight() + getPaddingTop() + getPaddingBottom());
        int width = resolveSize((int) (180 * density), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float y = getHeight() - getPaddingBottom() - thumbRadius();
        float x = left + (right - left) * (progress - min) / (max - min);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * density);
        paint.setColor(trackColor);
        canvas.drawLine(left, y, right, y, paint);
        paint.setStrokeWidth(3 * density);
        paint.setColor(secondTrackColor);
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, dragging ? thumbRadius() : thumbRadius() * 0.75f, paint);
        if (dragging) {
            float bubbleY = y - thumbRadius() - bubbleHeight() / 2f;
            canvas.drawCircle(x, bubbleY, bubbleHeight() / 2f, paint);
            paint.setColor(Color.WHITE);
            // The value always has one decimal here. The library's BubbleSeekBar shows the
            // whole-number progress unless bsb_is_float_type is set.
            canvas.drawText(String.format(Locale.US, "%.1f", progress), x, bubbleY + paint.getTextSize() / 3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                if (listener != null) {
                    listener.getProgressOnActionUp(this, getProgress(), progress);
                    listener.getProgressOnFinally(this, getProgress(), progress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putFloat("progress", progress);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            progress = clamp(bundle.getFloat("progress", progress));
            super.onRestoreInstanceState(bundle.getParcelable("super"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private void moveTo(float touchX) {
        float left = trackLeft();
        float right = trackRight();
        float fraction = right > left ? (touchX - left) / (right - left) : 0f;
        progress = clamp(min + fraction * (max - min));
        invalidate();
        if (listener != null) listener.onProgressChanged(this, getProgress(), progress, true);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float bubbleHeight() {
        return 28 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private int colorAttr(AttributeSet attrs, String name, int fallback) {
        int resId = attrs.getAttributeResourceValue(NS, name, 0);
        return resId != 0 ? getContext().getColor(resId) : attrs.getAttributeIntValue(NS, name, fallback);
    }
}
