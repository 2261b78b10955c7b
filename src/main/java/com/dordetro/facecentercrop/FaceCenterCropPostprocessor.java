package com.dordetro.facecentercrop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.dordetro.facecentercrop.core.FrescoFaceDetector;
import com.dordetro.interfaces.FaceDetectionNotifier;

/**
 * Scales the source to cover width x height and shifts the overflow so detected faces stay in
 * view. The shift is reported through FaceDetectionNotifier.
 */
public class FaceCenterCropPostprocessor extends BasePostprocessor {
  protected int width, height;
  private String cacheKey;

  public FaceCenterCropPostprocessor(int width, int height, String cacheKey) {
    this.width = width; // In pixels
    this.height = height; // In pixels
    this.cacheKey = cacheKey;
  }

  /**
   * Falls back to the bitmap center when the detector is not operational or finds no face. The
   * center uses integer division, so a width of 101 gives 50.
   */
  private void computeFaceCenter(Bitmap bitmap, PointF center) {
    FaceDetector detector = FrescoFaceDetector.getDetector();
    if (detector.isOperational()) {
      Frame frame = new Frame.Builder().setBitmap(bitmap).build();
      SparseArray<Face> faces = detector.detect(frame);
      int faceNum = faces.size();
      if (faceNum > 0) {
        float centerX = 0, centerY = 0;
        // SparseArray keys need not run 0..n-1, so faces are read through keyAt.
        for (int i = 0; i < faceNum; ++i) {
          PointF faceCenter = new PointF();
          setFaceCenter(faces.get(faces.keyAt(i)), faceCenter);
          centerX += faceCenter.x;
          centerY += faceCenter.y;
        }
        // Average center of all detected faces
        center.set(centerX / faceNum, centerY / faceNum);
        return;
      }
    }

    // Do not detect any avaiable face, use the center instead
    center.set(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    return;
  }

  /**
   * The center is the position shifted by half of the face width and half of its height.
   */
  private void setFaceCenter(Face face, PointF point) {
    float x = face.getPosition().x;
    float y = face.getPosition().y;
    float centerX = x + face.getWidth() / 2.0f;
    float centerY = y + face.getHeight() / 2.0f;
    point.set(centerX, centerY);
  }

  /**
   * Returns the x offset for drawing. For example, with view 100 and bitmap 300, a face at 200
   * gives 50 - 200 = -150, which puts the face at 50. A face at 260 gives -200, so the right edges
   * align.
   */
  private float computeHorizontalOffset(int viewWidth, float bitmapWidth, float faceCenterX) {
    // This is integer division before widening, so a viewWidth of 101 gives 50.
    float halfViewWidth = viewWidth / 2;
    if (faceCenterX <= halfViewWidth) {
      // Far left already
      return 0;
    }
    // Not far left
    if (bitmapWidth - faceCenterX <= halfViewWidth) {
      // Far right
      // keep right edge aligned
      return viewWidth - bitmapWidth;
    }
    // In the center
    return halfViewWidth - faceCenterX;
  }

  /**
   * Uses the same three cases as computeHorizontalOffset, applied to rows.
   */
  private float computeVerticalOffset(int viewHeight, float bitmapHeight, float faceCenterY) {
    float halfViewHeight = viewHeight / 2;
    if (faceCenterY <= halfViewHeight) {
      // Far top already
      return 0;
    }
    // Not far top
    if (bitmapHeight - faceCenterY <= halfViewHeight) {
      // Far bottom
      // keep bottom edge aligned
      return viewHeight - bitmapHeight;
    }
    // In the center
    return halfViewHeight - faceCenterY;
  }

  @Override
  public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
    // A zero side would make one scale factor 0.
    if (this.width == 0 || this.height == 0) {
      throw new IllegalArgumentException("width or height should not be zero!");
    }
    float factor = (float) this.width / (float) sourceBitmap.getWidth();
    float yFactor = (float) this.height / (float) sourceBitmap.getHeight();
    // This is an exact float comparison. Ratios that differ only by rounding still go through the
    // cropping path.
    if (factor == yFactor) {
      // Same aspect ratio, nothing to crop
      return super.process(sourceBitmap, bitmapFactory);
    }
    // otherwise, We can safely use the returned value of getConfig()
    // 1. If the config is not null, use it
    // 2. If null, use ARGB_8888 as default
    Bitmap.Config bitmapConfig = sourceBitmap.getConfig();
    if (bitmapConfig == null) {
      bitmapConfig = Bitmap.Config.ARGB_8888;
    }
    CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap(width, height, bitmapConfig);
    try {
      Bitmap destBitmap = bitmapRef.get();
      float xOffset = 0, yOffset = 0;
      float destBitmapWidth = this.width;
      float destBitmapHeight = this.height;
      // The larger factor makes the scaled source cover both sides. For example, 100x100 from
      // 200x400 gives 0.5, which scales to 100x200 and shifts vertically.
      factor = Math.max(factor, yFactor);

      PointF faceCenter = new PointF();
      // The face center comes back in source pixels and is scaled below to destination pixels.
      computeFaceCenter(sourceBitmap, faceCenter);
      if (factor == yFactor) {
        destBitmapWidth = factor * sourceBitmap.getWidth();
        faceCenter.x *= factor;
        xOffset = computeHorizontalOffset(width, destBitmapWidth, faceCenter.x);
      } else {
        destBitmapHeight = factor * sourceBitmap.getHeight();
        faceCenter.y *= factor;
        yOffset = computeVerticalOffset(height, destBitmapHeight, faceCenter.y);
      }

      Canvas canvas = new Canvas(destBitmap);
      RectF dirtyRect = new RectF(xOffset, yOffset, xOffset + destBitmapWidth, yOffset + destBitmapHeight);
      canvas.drawBitmap(sourceBitmap, null, dirtyRect, null);

      // Only one branch sets an offset, so one reported value is always 0. Offsets are rescaled by
      // width/destBitmapWidth, so -50 with 100/200 gives -25.
      FaceDetectionNotifier.INSTANCE.notifyFaceDetected(cacheKey, (width * xOffset) /destBitmapWidth, (height * yOffset) /destBitmapHeight);

      // The clone goes to the caller, and finally closes this method's own reference.
      return CloseableReference.cloneOrNull(bitmapRef);
    } catch (Exception e) {
      // If fails, fall back to the default postprocessing
      e.printStackTrace();
      // The bitmap allocated above is still released by finally.
      return super.process(sourceBitmap, bitmapFactory);
    } finally {
      CloseableReference.closeSafely(bitmapRef);
    }
  }
}
