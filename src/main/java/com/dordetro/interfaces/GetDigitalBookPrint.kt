/*
 * Reports a printed digital book's sub-order id and manifest, or a cancel or error.
 */
package com.dordetro.interfaces

import com.dordetro.model.ManifestDetails

interface GetDigitalBookPrint {
    fun onGetDigitalBookPrinted(subOrderId:String, manifestDetails: ManifestDetails)
    fun onCancelOrErrorWhileDigitalBookPrinted()
}
