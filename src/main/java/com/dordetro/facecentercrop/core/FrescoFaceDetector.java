/*
 * Holds one process-wide Play services FaceDetector, built lazily from the application context
 * with tracking off. Call initialize before getDetector or getAppContext, since both throw while
 * no context is stored. release frees the detector and clears the context, so initialize must run
 * again before the next use.
 */
package com.dordetro.facecentercrop.core;

import android.content.Context;

import com.google.android.gms.vision.face.FaceDetector;

public class FrescoFaceDetector {
  /**
   * volatile, so the double-checked locking in ensureDetector shows other threads a fully built
   * detector.
   */
  private static volatile FaceDetector detector;
  private static Context appContext;

  public static Context getAppContext() {
    if (appContext == null) {
      throw new RuntimeException(
          "Initialize FrescoFaceDetector by calling FrescoFaceDetector.initialize(context).");
    }
    return appContext;
  }

  public static FaceDetector getDetector() {
    if (appContext == null) {
      throw new RuntimeException(
          "Initialize FrescoFaceDetector by calling FrescoFaceDetector.initialize(context).");
    }
    ensureDetector();
    return detector;
  }

  private static void ensureDetector() {
    if (detector == null) {
      synchronized (FrescoFaceDetector.class) {
        if (detector == null) {
          FaceDetector.Builder builder = new FaceDetector.Builder(getAppContext());
          builder.setTrackingEnabled(false);
          detector = builder.build();
        }
      }
    }
  }

  public static void initialize(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("Context must not be null.");
    }

    // Keeps the application context rather than the caller's, so an activity passed in is not
    // held.
    appContext = context.getApplicationContext();
  }

  public static void release() {
    if (detector != null) {
      detector.release();
      detector = null;
    }
    appContext = null;
  }
}
