/*
 * Keeps each product's template JSON at filesDir/<productID>/template.json and decides whether a
 * product is current by comparing that file's version and updated date, and by checking that a URL
 * is stored in preferences under the product ID. Asset paths for stickers, layouts, colors, pages
 * and previews all come from that stored URL: "template.json" is replaced with
 * assets_client/<folder>/<itemID>.<ext>. startDownloadTask records the URL and hands the download
 * to ProductDownloadTask, and downloadFonts hands font downloads to FontDownloadTask. Product
 * details, digital-book manifests and product manifests are fetched over the network, and results
 * are reported through a deferred value, a listener or callbacks. The shared state is the manifest
 * subscription, the isDownloading flag and the per-product preference entry.
 */
package com.dordetro.utils

import android.graphics.Typeface
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import com.dordetro.ZoomIn
import com.dordetro.database.AppPreferences
import com.dordetro.interfaces.DigitalBookListener
import com.dordetro.main.MainActivity
import com.dordetro.model.ManifestDetails
import com.dordetro.model.ProductDetails
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.response.ManifestResponseData
import com.dordetro.zoominphotoprints.StringResources
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CompletableDeferred
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.StringReader

/**
 * Resolved once when this file's top-level values are initialized. Product folders, template files
 * and the fonts folder all live under it.
 */
private val filesDir: File = ZoomIn.getContext().filesDir
val filesDirPath: String = filesDir.path
/**
 * These folder names are joined into asset paths such as assets_client/stickers/<id>.png.
 */
private val assetsFolderName = "assets_client"
private val pagesFolderName = "pages"
private val previewFolderName = "preview"
private val layoutsFolderName = "layouts"
private val colorsFolderName = "colors"
val fontsFolderName = "fonts"
private val stickersFolderName = "stickers"

/**
 * sticker image png path
 * @param itemID - sticker item id
 */
fun getStickerImagePath(itemID: String): String? {
    // The base URL is read from the fixed key "sticker". For example, ".../x/template.json" with
    // itemID "42" becomes ".../x/assets_client/stickers/42.png". The result is null when the
    // preferences instance or the key is missing.
    return AppPreferences.getInstance(
        ZoomIn.getContext()
    )
        ?.getString("sticker")?.replace(
            "template.json",
            assetsFolderName + File.separator + stickersFolderName + File.separator + itemID + ".png",
            false
        )
}

/**
 * Check if the product already exist in device with an updated template file
 * and a stored template url.
 */
fun isProductUpToDate(productID: String, currentVersion: String, currentUpdatedDate: String): Boolean {
    // The product folder is found by an exact name match. The !! throws if filesDir cannot be
    // listed.
    val fileName = filesDir.listFiles()!!
        .firstOrNull { it.name == productID }
    fileName?.apply {
        // The result is true only if the folder exists, the parsed version and updated date both
        // match, and a non-empty URL is stored for productID. A read or parse failure yields null
        // here, so the function returns false.
        val productDetails = readProductDetails(productID)
        productDetails?.apply {
            if (template?.version == currentVersion && updatedDate == currentUpdatedDate) {
                val jsonTemplate =
                    AppPreferences.getInstance(
                        ZoomIn.getContext()
                    )
                        ?.getString((productID))
                if (!TextUtils.isEmpty(jsonTemplate)) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Save product template file to device
 */
fun saveProductTemplate(productID: String, productJsonData: String, currentUpdatedDate: String) {
    ensureDirectory(filesDirPath + File.separator + productID)
    val fullPath = filesDirPath + File.separator + productID
    val file = File(fullPath)
    // Lines are joined with no separator, so line breaks are dropped before parsing.
    val reader = BufferedReader(StringReader(productJsonData))
    try {
        val stringBuilder = StringBuilder()
        var line = reader.readLine()
        while (line != null) {
            stringBuilder.append(line)
            line = reader.readLine()
        }
        val parser: JsonParser = JsonParser()
        val json: JsonElement = parser.parse(stringBuilder.toString())
        val jsonObject = json.asJsonObject
        // An updated_date already in the server JSON is kept; the passed date is written only when
        // that field is missing.
        if (!jsonObject.has("updated_date")) {
            jsonObject.addProperty("updated_date", currentUpdatedDate)
        }
        val templateJson = File(file, "template.json")
        writeTextToFile(
            templateJson, jsonObject.toString()
        )
    } catch (e: Exception) {
        // Invalid JSON, or JSON that is not an object, lands here, and nothing is written.
        e.printStackTrace()
    }
}

/**
 * FileWriter is not opened in append mode, so any existing content is replaced. IO errors are
 * printed and not rethrown, so callers cannot detect a failed write.
 */
private fun writeTextToFile(toFile: File, text: String) {
    var mWriter: BufferedWriter? = null
    try {
        if (!toFile.exists()) {
            toFile.createNewFile()
        }
        mWriter = BufferedWriter(FileWriter(toFile))
        mWriter.write(text)
    } catch (exception: IOException) {
        exception.printStackTrace()
    } finally {
        try {
            mWriter?.close()
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
    }
}

/**
 * Ensure the existence of the directory from the path provided,
 * if not create one
 */
private fun ensureDirectory(path: String) {
    val newFilePath = File(path)
    // mkdirs also creates missing parent folders. Nothing happens if the directory already exists.
    if (path.length >= 0 && !newFilePath.isDirectory) {
        newFilePath.mkdirs()
    }
}

fun startDownloadTask(
    productID: String,
    productURL: String,
    currentUpdatedDate: String,
    unzipToRealm: Boolean = false,
    forceFileDownload:Boolean=false,
    reservedFlag: Boolean = false
): Disposable? {
    // The URL is stored only while no download is in progress, but the task below is started in
    // both cases.
    if (!isDownloading)
        AppPreferences.getInstance(ZoomIn.getContext())
            ?.putString((productID), productURL)
     ProductDownloadTask(productID, productURL, currentUpdatedDate, forceFileDownload).execute()
    return null
}

/**
 * Holds the latest manifest request. Its callbacks drop results once this is null.
 */
private var subscription: Disposable? = null
fun getSubscription(): Disposable? {
    return subscription
}

/**
 * Read by startDownloadTask to decide whether to record the product URL.
 */
var isDownloading: Boolean = false

/**
 * The function suspends until the Retrofit callback completes the deferred value. It returns null
 * on an HTTP error, a network failure or a parse error.
 */
suspend fun fetchProductDetails(productURL: String?): ProductDetails? {
     val deferred: CompletableDeferred<ProductDetails?> = CompletableDeferred()
     var productDetails: ProductDetails? = null
    val webCall = WebApiClient.webApiForDownloadZip().downloadZipFile(productURL)
    webCall.enqueue(object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

            if (response.isSuccessful) {
                try {
                    val gson = Gson()
                    val jsonString = response.body()?.string()
                    productDetails = gson.fromJson(jsonString, ProductDetails::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Completing in finally means a parse exception still resumes await, so the
                    // caller never hangs.
                    deferred.complete(productDetails)
                }
            }else{
                deferred.complete(productDetails)
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            deferred.complete(productDetails)
        }
    })
    return deferred.await()
}
/**
 * The listener receives onGetDigitalBookPrinted only when the manifest parses and has a non-empty
 * print list. Every other outcome calls onCancelOrErrorWhileDigitalBookPrinted.
 */
fun requestDigitalBook(
    productURL: String,
    listener: DigitalBookListener?,
    subOrderId: String
) {
    val webCall: Call<ResponseBody> =
        WebApiClient.webApiForDownloadZip().downloadZipFile(productURL)
    webCall.enqueue(object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>){
            if(response.isSuccessful) {
                var manifestDetails: ManifestDetails? = null
                try {
                    val gson = Gson()
                    val jsonString = response.body()?.string()
                    manifestDetails =
                        gson.fromJson(jsonString, ManifestDetails::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }finally {
                    // The finally block also runs after a parse exception; manifestDetails then
                    // stays null and the cancel path is taken.
                    if (manifestDetails != null) {
                        if (manifestDetails.print.isNotEmpty()) {
                            listener?.onGetDigitalBookPrinted(subOrderId, manifestDetails)
                        }else{
                            // An empty print list also shows a toast before reporting cancel.
                            showToast(ZoomIn.getContext().resources.getString(StringResources.no_any_print_options))
                            listener?.onCancelOrErrorWhileDigitalBookPrinted()
                        }
                    } else {
                        listener?.onCancelOrErrorWhileDigitalBookPrinted()
                    }
                }
            }else{
                listener?.onCancelOrErrorWhileDigitalBookPrinted()
            }

        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            listener?.onCancelOrErrorWhileDigitalBookPrinted()
        }
    })
}

fun downloadFonts(
    fontUrl: String?,
    fontName: String?,
    productID: String?,
    mActivity: MainActivity,
    fontCallback: FileDownloadCallback
) {

    // When offline, the function returns silently and fontCallback is never called.
    if(!NetworkUtil.isNetworkAvailable())
        return
    //create download folder if not exist
    ensureDirectory(filesDirPath + File.separator + fontsFolderName)
    // The fonts folder must exist before the task writes into it.
    FontDownloadTask(fontName, productID, mActivity, fontCallback).execute(fontUrl)

}

/**
 * Files are matched by name without the last extension, so "Roboto.ttf" matches "Roboto"; a name
 * with no dot is compared whole. The first match in listing order wins. The result is null if the
 * folder is missing or has no match.
 */
fun findFontFile(productID: String, fontName: String): File? {

    val fontDirectoryPath = filesDirPath + File.separator + fontsFolderName
    val fontDirectory = File(fontDirectoryPath)

    if(null != fontDirectory.listFiles()) {
        fontDirectory.listFiles()?.let { files ->
            for (file in files) {
                val nameWithExtension = file.name
                val nameWithoutExtension =  nameWithExtension.substringBeforeLast('.', nameWithExtension)
                if (nameWithoutExtension == fontName) {
                   return file
                }
            }
        }
    }
   return null

}


/**
 * Get layout png path
 */
fun getLayoutPngPath(productID: String, itemID: String): String? {
    // Uses the same derivation as the sticker path, but the base URL is keyed by productID.
    return AppPreferences.getInstance(
        ZoomIn.getContext()
    )
        ?.getString(productID)?.replace(
            "template.json",
            assetsFolderName + File.separator + layoutsFolderName + File.separator + itemID + ".png",
            false
        )
}

/**
 * Get color gif path
 */
fun getColorGifPath(productID: String, itemID: String): String? {
    return AppPreferences.getInstance(
        ZoomIn.getContext()
    )
        ?.getString(productID)?.replace(
            "template.json",
            assetsFolderName + File.separator + colorsFolderName + File.separator + itemID + ".gif",
            false
        )
}

/**
 * Get color png path
 */
fun getColorPngPath(productID: String, itemID: String): String? {
    return AppPreferences.getInstance(
        ZoomIn.getContext()
    )
        ?.getString(productID)?.replace(
            "template.json",
            assetsFolderName + File.separator + colorsFolderName + File.separator + itemID + ".png",
            false
        )
}

/**
 * Get png to be shown as the page background
 */
fun getPagePngPath(productID: String, itemID: String): String? {
    return AppPreferences.getInstance(
        ZoomIn.getContext()
    )
        ?.getString(productID)?.replace(
            "template.json",
            assetsFolderName + File.separator + pagesFolderName + File.separator + itemID + ".png",
            false
        )
}

/**
 * Get jpg to be shown as the page background
 */
fun getPageJpgPath(productID: String, itemID: String): String? {
    return AppPreferences.getInstance(
        ZoomIn.getContext()
    )
        ?.getString(productID)?.replace(
            "template.json",
            assetsFolderName + File.separator + pagesFolderName + File.separator + itemID + ".jpg",
            false
        )
}

/**
 * get product details from template json
 */
fun readProductDetails(productID: String): ProductDetails? {
    // Reads filesDir/<productID>/template.json. The lenient JsonReader accepts relaxed JSON
    // syntax.
    try {
        val filePath = filesDirPath + File.separator + productID
        val fileProductDir = File(filePath)

        val jsonFile = File(fileProductDir, "template.json")
        val reader = BufferedReader(FileReader(jsonFile))

        try {
            val stringBuilder = StringBuilder()
            var line = reader.readLine()
            while (line != null) {
                stringBuilder.append(line)
                line = reader.readLine()
            }
            val jsonReader = JsonReader(StringReader(stringBuilder.toString()))
            jsonReader.isLenient = true
            return Gson().fromJson(jsonReader, ProductDetails::class.java)
        } finally {
            reader.close()
        }
    } catch (e: IOException) {
        // IO errors are printed, while any other Throwable is swallowed without output. Both paths
        // fall through to return null.
        e.printStackTrace()
    } catch (e: Throwable) {
    }
    return null
}

fun getProductManifestDetails(manifestId: Long?, myCallback: ManifestCallback) {
    // When offline, a toast is shown and neither callback is called.
    if (!NetworkUtil.isNetworkAvailable()) {
        showToast("No internet connection.")
        return
    }
    // The response is delivered on the main thread. Only a successful response with a body and
    // status 0 reaches onSuccessManifest; every other outcome reports onErrorManifest(null).
    subscription = WebApiClient.webApi()
        .getManifestJsonProductData("https://manifests.example:8080/api/v4/manifests/" + manifestId)
        .subscribeOn(Schedulers.io())
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe({ response ->
            if (getSubscription() == null) {
                return@subscribe
            }
            if (response.isSuccessful && response.body() != null) {
                val manifestResponse: ManifestResponseData = response.body()!!
                if (manifestResponse.status == 0) {
                    myCallback.onSuccessManifest(manifestResponse.data)
                } else {
                    myCallback.onErrorManifest(null)
                }
            } else {
                myCallback.onErrorManifest(null)
            }
        }, {
            // Errors are reported only while the subscription is still set.
            if (getSubscription() != null) {
                myCallback.onErrorManifest(null)
            }
        })
}

/**
 * Replace the product folder of the stored template url with the new product folder
 */
fun replaceProductFolder(productID: String, newProduct: String): String? {
    // Replaces the segment from the first occurrence of productID up to "template.json" with
    // newProduct plus a separator. For example, ".../P1/template.json" with newProduct "P2"
    // becomes ".../P2/template.json". The stored URL must contain productID before
    // "template.json", or substring throws.
    val meerkatAssetUrl =
        AppPreferences.getInstance(
            ZoomIn.getContext()
        )
            ?.getString(productID)
    if (meerkatAssetUrl != null) {
        val startIndex = meerkatAssetUrl.indexOf(productID)
        val endIndex = meerkatAssetUrl.indexOf("template.json")
        val replaceStr = meerkatAssetUrl.substring(startIndex, endIndex)
        //change the folder name
        return meerkatAssetUrl.replace(
            replaceStr,
            newProduct + File.separator,
            false
        )
    }
    return null
}

fun getPreviewPngPath(productID: String, itemID: String): String? {
    return AppPreferences.getInstance(
        ZoomIn.getContext()
    )
        ?.getString(productID)?.replace(
            "template.json",
            assetsFolderName + File.separator + previewFolderName + File.separator + itemID + ".png",
            false
        )
}

/**
 * returns the path for preview image for the given orientation
 */
fun getPreviewPathForOrientation(productID: String, themeOrientation: String): String? {
    // The orientation string is used as the file name, so "landscape" maps to
    // preview/landscape.png.
    return AppPreferences.getInstance(
        ZoomIn.getContext()
    )
        ?.getString(productID)?.replace(
            "template.json",
            assetsFolderName + File.separator + previewFolderName + File.separator + themeOrientation + ".png",
            false
        )
}

/**
 * A missing or invalid font file is caught here, and the view keeps its current typeface.
 */
fun applyFontFile( fontFile: File,txtCaption: AppCompatTextView) {
    try {
        txtCaption.setTypeface(
            Typeface.createFromFile( fontFile),
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
/**
 * Accepts a null file; the resulting exception is caught and printed.
 */
fun applyFontFileToCaption( fontFile: File?, txtCaption: AppCompatTextView) {

    try {
        txtCaption.typeface = Typeface.createFromFile (fontFile)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
