/*
 * Receives a cache key with an x and y position for a detected face.
 */
package com.dordetro.interfaces;

public interface FaceDetectedListener {
  void onFaceDetected(String cacheKey, float x, float y);
}
