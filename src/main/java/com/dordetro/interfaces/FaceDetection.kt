/*
 * Callback that reports a detected face for an image URL, with two float coordinates.
 */
package com.dordetro.interfaces

interface FaceDetection {
    fun onFaceDetected(imageUrl: String, x: Float, y: Float)

}
