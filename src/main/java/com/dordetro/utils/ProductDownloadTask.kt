/*
 * Downloads a product's manifest JSON from productUrl, saves it under productSlug with
 * updatedDate, and reports the result through DownloadAndExtractNotifier, passing forced with each
 * notice. doInBackground only checks the connection and enqueues the request, so it returns before
 * the response arrives, and the rest happens in the Retrofit callback. For slugs in the framed
 * print and photo frame list, the shared isDownloading flag drives two stages. The first manifest
 * starts a theme download. A manifest that arrives while the flag is set is merged with the saved
 * details and ends with a success notice.
 */
package com.dordetro.utils

import android.os.AsyncTask
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.database.ZoominPreferences
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductDownloadTask(val productSlug: String, private val productUrl: String, val updatedDate: String,
                          val forced:Boolean) : AsyncTask<Void, Void, Void>()  {

    override fun doInBackground(vararg p0: Void?): Void? {
        return downloadManifest(*p0)
    }

    private fun downloadManifest(vararg p0: Void?): Void? {
        // With no connection, the flag is cleared and an error notice is sent before any request
        // is made.
        if (!NetworkUtil.instance.isConnected()) {
            showToast("No internet connection.")
            isDownloading = false
            DownloadAndExtractNotifier.notifyErrorWhileDownloadAndExtract(forced)
            return null
        }
            // enqueue runs the call asynchronously, so downloadManifest returns null right after
            // this point, and the task's own result carries nothing.
            val manifestCall = WebApiClient.webApiForDownloadZip().getManifestJson(productUrl)
            manifestCall.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A cancelled call sends no error notice and leaves isDownloading as it was.
                    if (!manifestCall.isCanceled) {
                        isDownloading = false
                        ErrorUtil.setExceptionMessage(t)
                        DownloadAndExtractNotifier.notifyErrorWhileDownloadAndExtract(forced)
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>,
                ) {
                    if (response.isSuccessful) {
                        // string() reads the whole body into memory. When the body is null nothing
                        // is saved, but the check after this block still runs and can send a
                        // success notice.
                        val template = response.body()?.string()
                        if (template != null){
                        if (ProductCatalog.getFramedPrintAndPhotoFrameProducts().contains(productSlug)) {
                            // isDownloading is set true below, just before the theme download
                            // starts. In that case the colours and template fields already saved
                            // for productSlug take precedence over the new manifest.
                            if (isDownloading) {
                                // Carry the previously saved colours and template fields over to the new manifest
                                val existingDetailsTemplate = readProductDetails(productSlug)
                                // The old details must be read before this save replaces them. The
                                // second read then parses the new manifest, so the saved colours
                                // and template fields can be copied onto it.
                                saveProductTemplate(productSlug, template, updatedDate)
                                val latestDetailsTemplate = readProductDetails(productSlug)
                                latestDetailsTemplate?.colors = existingDetailsTemplate!!.colors
                                latestDetailsTemplate?.template?.id =
                                    existingDetailsTemplate?.template?.id.toString()
                                latestDetailsTemplate?.template?.category =
                                    existingDetailsTemplate?.template?.category.toString()
                                latestDetailsTemplate?.template?.version =
                                    existingDetailsTemplate?.template?.version.toString()
                                latestDetailsTemplate?.template?.name =
                                    existingDetailsTemplate?.template?.name.toString()
                                latestDetailsTemplate?.template?.description =
                                    existingDetailsTemplate?.template?.description.toString()
                                latestDetailsTemplate?.template?.displaySize =
                                    existingDetailsTemplate?.template?.displaySize!!
                                latestDetailsTemplate?.template?.displayTruncatingOffset =
                                    existingDetailsTemplate?.template?.displayTruncatingOffset!!
                                latestDetailsTemplate?.template?.fetchTheme =
                                    existingDetailsTemplate?.template?.fetchTheme.toString()
                                // The merged details are turned back into JSON and saved over the
                                // raw manifest, with the same updatedDate.
                                val jsonTemplate = Gson().toJson(latestDetailsTemplate)
                                saveProductTemplate(productSlug, jsonTemplate, updatedDate)
                            }else{
                                saveProductTemplate(productSlug, template, updatedDate)
                            }
                        }else{
                            saveProductTemplate(productSlug, template, updatedDate)
                        }
                        }
                        if (ProductCatalog.getFramedPrintAndPhotoFrameProducts()
                                .contains(productSlug) && !isDownloading
                        ) {
                            // Setting the flag before the theme download starts sends the next
                            // manifest for this product down the merge path above.
                            isDownloading = true
                            val productDetails = readProductDetails(productSlug)
                            // fetchTheme holds the folder-adjusted theme location, or null when
                            // the saved details have none. When it is null, no theme download
                            // starts and the flag stays set with no notice sent.
                            val fetchTheme = productDetails?.template?.fetchTheme?.let {
                                replaceProductFolder(
                                    productSlug, it
                                )
                            }
                            // The preference key is the original fetchTheme value, and the stored
                            // value is its folder-adjusted form.
                            ZoominPreferences.getInstance(ZoomIn.initBridge())?.putString(
                                productDetails?.template?.fetchTheme,
                                replaceProductFolder(
                                    productSlug,
                                    productDetails?.template?.fetchTheme.toString()
                                )
                            )
                            if (fetchTheme != null) {
                                startDownloadTask(productSlug, fetchTheme, updatedDate, true)
                            }
                        } else {
                            isDownloading = false
                            DownloadAndExtractNotifier.notifySuccessfullyDownloadAndExtract(forced)
                        }
                    } else {
                        // A non-2xx response clears the flag and sends an error notice, whatever
                        // the product type.
                        isDownloading = false
                        DownloadAndExtractNotifier.notifyErrorWhileDownloadAndExtract(forced)
                    }
                }
            })
        return null
    }
}
