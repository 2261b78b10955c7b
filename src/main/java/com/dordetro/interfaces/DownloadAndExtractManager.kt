/*
 * Process-wide registry that passes download-and-extract events to each registered
 * DownloadAndExtract listener in registration order. Listeners join once through addCallBack and
 * leave through removeCallBack. The list is created lazily, so a notification sent before any
 * registration reaches no one.
 */
package com.dordetro.interfaces

import com.dordetro.utils.isRequiredField

object DownloadAndExtractManager {

    var downloadAndExtractList: ArrayList<DownloadAndExtract>? = null

    private fun ensureList() {
        if (downloadAndExtractList == null) {
            downloadAndExtractList = arrayListOf()
        }
    }

    fun addCallBack(downloadAndExtract: DownloadAndExtract) {
        ensureList()
        if (!downloadAndExtractList!!.contains(downloadAndExtract)) {
            downloadAndExtractList!!.add(downloadAndExtract)
        }
    }

    /**
     * Chooses the event by precedence: error, then progress, then success. A message that passes
     * isRequiredField reports an error even when isForProgressUpdate is true, and a call with no
     * arguments reports success.
     */
    fun executeCallBacks(message: String = "", isFromProductDetails: Boolean = false, errorCode: Int = 0, isForProgressUpdate: Boolean = false, progress: Int = 0) {
        ensureList()
        for (downloadAndExtract in downloadAndExtractList!!) {
            if (message.isRequiredField()) {
                downloadAndExtract.onErrorWhileDownloadAndExtract(message, isFromProductDetails, errorCode)
            } else if (isForProgressUpdate) {
                downloadAndExtract.onDownloadProgressUpdate(progress)
            } else {
                downloadAndExtract.onSuccessfullyDownloadAndExtract(isFromProductDetails)
            }
        }
    }

    fun executeCallBacksSuccess(isFromProductDetails: Boolean = false) {
        ensureList()
        for (downloadAndExtract in downloadAndExtractList!!) {
            downloadAndExtract.onSuccessfullyDownloadAndExtract(isFromProductDetails)
        }
    }

    /**
     * Sends an empty message and code 0 directly, skipping the isRequiredField check that
     * executeCallBacks applies.
     */
    fun executeCallBacksError(isFromProductDetails: Boolean = false) {
        ensureList()
        for (downloadAndExtract in downloadAndExtractList!!) {
            downloadAndExtract.onErrorWhileDownloadAndExtract("", isFromProductDetails, 0)
        }
    }

    fun removeCallBack(downloadAndExtract: DownloadAndExtract) {
        ensureList()
        if (downloadAndExtractList!!.contains(downloadAndExtract)) {
            downloadAndExtractList!!.remove(downloadAndExtract)
        }
    }
}
