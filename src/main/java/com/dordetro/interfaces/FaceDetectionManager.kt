/*
 * Holds a shared list of face-detection listeners and passes each, in registration order, an image
 * reference with x and y coordinates. The list is built lazily by initList before any access.
 */
package com.dordetro.interfaces

object FaceDetectionManager {
    var faceDetectionList: ArrayList<FaceDetection>? = null

    private fun initList() {
        if (faceDetectionList == null) {
            faceDetectionList = ArrayList()
        }
    }

    fun addCallBack(faceDetection: FaceDetection) {
        initList()
        if (!faceDetectionList!!.contains(faceDetection)) {
            faceDetectionList!!.add(faceDetection)
        }
    }

    /**
     * When no listener is registered, the loop runs zero times and no call is made.
     */
    fun executeCallBacks(imageUrl: String, x: Float, y: Float) {
        initList()
        for (faceDetection in faceDetectionList!!) {
            faceDetection.onFaceDetected(imageUrl, x, y)
        }
    }

    fun removeCallBack(faceDetection: FaceDetection) {
        initList()
        if (faceDetectionList!!.contains(faceDetection)) {
            faceDetectionList!!.remove(faceDetection)
        }
    }
}
