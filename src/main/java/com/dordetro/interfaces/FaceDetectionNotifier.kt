/*
 * Relays face-detection results to every registered FaceDetectedListener in registration order,
 * passing the image URL and the left and top coordinates through unchanged. Listeners sit in a
 * list created on first use, are added at most once and stay until removeListener.
 */
package com.dordetro.interfaces

object FaceDetectionNotifier {

    private var listeners: ArrayList<FaceDetectedListener>? = null

    private fun ensureListenersInitialized() {
        if (listeners == null) {
            listeners = ArrayList()
        }
    }

    fun addListener(faceDetection: FaceDetectedListener) {
        ensureListenersInitialized()
        if (listeners?.contains(faceDetection) == false) {
            listeners?.add(faceDetection)
        }
    }

    fun notifyFaceDetected(imageUrl: String, left: Float, top: Float) {
        ensureListenersInitialized()
        listeners?.forEach { listener ->
            listener.onFaceDetected(imageUrl, left, top)
        }
    }

    fun removeListener(faceDetection: FaceDetectedListener) {
        ensureListenersInitialized()
        if (listeners?.contains(faceDetection) == true) {
            listeners?.remove(faceDetection)
        }
    }
}
