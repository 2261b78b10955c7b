/*
 * Turns stored image keys into processing-endpoint URLs, adds a width parameter to them, makes
 * cache file paths, saves bitmaps as JPEG files and loads images into a SimpleDraweeView through
 * Fresco. Every loader follows the same steps: it builds an ImageRequest with progressive
 * rendering and, except for resources, ResizeOptions computed from the sizes passed in. It stores
 * that request in the file-level lastImageRequest, builds a controller that reuses the view's
 * current one through setOldController, and assigns it to the view. The file and resource variants
 * catch any exception and print it, so the view keeps whatever it showed before.
 */
package com.dordetro.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.dordetro.R
import com.dordetro.facecentercrop.FaceCenterCropPostprocessor
import com.dordetro.photopicker.PhotoPickerConstants
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Fixed banner address; getRewardBannerImage is the only reader shown.
 */
private val rewardBannerImageUrl = "https://assets.example/reward_history_image/reward_banner.png"
/**
 * Shared by every loader in this file and overwritten on each call, so it holds the request built
 * most recently for any view, not for one particular view.
 */
private var lastImageRequest: ImageRequest? = null

/**
 * Leaves the URL unchanged if it already has "crop=" or "width=". Otherwise it appends "&width="
 * with a value from convertPixelsToDp or getScreenWidth. The leading "&" assumes the URL already
 * has a query string, such as the one convertToProcessedUrl adds.
 */
fun String.appendViewWidth(mActivity: AppCompatActivity, viewWidth: Int = 0): String {
    // A positive viewWidth is scaled by 2.5 before conversion: viewWidth 400 passes 1000f to
    // convertPixelsToDp. Zero or a negative value falls back to getScreenWidth.
    return if (!this.contains("crop=") && !this.contains("width=")) this + (if (viewWidth > 0)
        "&width=" + mActivity.convertPixelsToDp((viewWidth * 2.5).toFloat()) else
        "&width=" + mActivity.getScreenWidth()) else this
}

/**
 * Same rule as String.appendViewWidth, taking the URL as a parameter and logging the result before
 * returning it.
 */
fun appendViewWidth1(mActivity: AppCompatActivity, StringUrl: String, viewWidth: Int = 0): String {
    var imageProcessURL = StringUrl
    if (!imageProcessURL.contains("crop=") && !imageProcessURL.contains("width=")) {
        imageProcessURL += if (viewWidth > 0) {
            "&width=" + mActivity.convertPixelsToDp((viewWidth * 2.5).toFloat())
        } else {
            "&width=" + mActivity.getScreenWidth()
        }
    }
    Log.e("imageProcessURL==",imageProcessURL)
    return imageProcessURL
}

/**
 * Appends a width only to URLs that contain one of the two processing prefixes and have neither
 * "crop=" nor "width=". Any other URL is returned as given. The width value is chosen as in
 * appendViewWidth.
 */
fun String.checkAndappendViewWidth(mActivity: AppCompatActivity, viewWidth: Int = 0): String {
    if ((this.contains("https://cdn.example/photouploader_imageprocess_pdfer?") ||
                    this.contains("https://cdn.example/appuploader_imageprocess_pdfer?")) &&
            !this.contains("crop=") && !this.contains("width=")) {
        return this + (if (viewWidth > 0) "&width=" + mActivity.convertPixelsToDp((viewWidth * 2.5).toFloat())
        else "&width=" + mActivity.getScreenWidth())
    }
    return this
}


/**
 * Wraps the receiver as the key parameter of a processing URL and adds "rotate=0". The result can
 * then go to checkAndappendViewWidth, which recognises these prefixes.
 */
fun String.convertToProcessedUrl(mActivity: AppCompatActivity): String {
    var url = this

    // A mode of 0 picks the photouploader endpoint and any other value picks appuploader. A
    // URL that already contains the matching prefix is not wrapped again.
    if (PhotoPickerConstants.mode == 0) {
        if (!url.contains("https://cdn.example/photouploader_imageprocess_pdfer?")) {
            url = "https://cdn.example/photouploader_imageprocess_pdfer?key=$url&rotate=0"
        }
    } else {
        if (!url.contains("https://cdn.example/appuploader_imageprocess_pdfer?")) {
            url = "https://cdn.example/appuploader_imageprocess_pdfer?key=$url&rotate=0"
        }
    }

    return url
}

/**
 * Unlike convertToProcessedUrl, this wraps the URL with no prefix check, so passing a URL that is
 * already processed nests it inside a second key parameter.
 */
fun convertToProcessedUrl1(mActivity: AppCompatActivity, StringUrl: String): String {
    var url = StringUrl

    if (PhotoPickerConstants.mode == 0) {
            url = "https://cdn.example/photouploader_imageprocess_pdfer?key=$url&rotate=0"
    } else {
            url = "https://cdn.example/appuploader_imageprocess_pdfer?key=$url&rotate=0"
    }

    return url
}


/**
 * Builds a new file path under cacheDir/<app_name>/Images and creates the directory if it is
 * missing. The file itself is not created; storeImageToStorage writes to it.
 */
fun getOutputMediaFile(mActivity: AppCompatActivity): File {
    val mediaStorageDir = File(mActivity.cacheDir.toString() + "/" + mActivity.resources.getString(R.string.app_name) + "/Images")
    if (!mediaStorageDir.exists())
        mediaStorageDir.mkdirs()

    val mediaFile: File
    // The timestamp goes down to milliseconds (day, month, year, then hour to millisecond), so two
    // calls within the same millisecond produce the same name.
    val mImageName = "Profile_pic" + SimpleDateFormat("ddMMyyyy_HHmmssSSS").format(Date()) + ".jpg"
    mediaFile = File(mediaStorageDir.path + File.separator + mImageName)
    return mediaFile
}

fun getRewardBannerImage(): String {
    return rewardBannerImageUrl
}

/**
 * Requests a square decode whose side is the screen width divided by aspectRatio with integer
 * division. A 1080-pixel screen and aspectRatio 2 give 540x540. An aspectRatio of 0 throws
 * ArithmeticException here, because this variant has no try/catch.
 */
fun SimpleDraweeView.loadFrescoImage(imagePath: String, aspectRatio: Int = 1) {
    val uri = Uri.parse(imagePath)
    val rectWidth = context.getScreenWidth() / aspectRatio
    lastImageRequest = ImageRequestBuilder
            .newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(true)
            .setResizeOptions(ResizeOptions(rectWidth, rectWidth))
            .build()
    val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(this.controller)
            .setImageRequest(lastImageRequest)
            .build() as PipelineDraweeController
    this.controller = controller
    this.controller = this.controller
}

/**
 * Width is derived from height: viewHeight 600 and aspectRatio 1.5f give a 400x600 resize. With
 * aspectRatio 0f the division gives Infinity, which toInt turns into Int.MAX_VALUE instead of
 * throwing.
 */
fun SimpleDraweeView.loadFrescoImageAccordingToHeightAndRatio(imagePath: String,
                                                              viewHeight: Int,
                                                              aspectRatio: Float = 1f) {
    lastImageRequest = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(imagePath))
            .setProgressiveRenderingEnabled(true)
            .setResizeOptions(ResizeOptions((viewHeight / aspectRatio).toInt(), viewHeight))
            .build()
    val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(this.controller)
            .setImageRequest(lastImageRequest)
            .build() as PipelineDraweeController
    this.controller = controller
    this.controller = this.controller
}

/**
 * When faceDetectionRequired is true, the request also carries a FaceCenterCropPostprocessor built
 * from the same width, height and path. Otherwise the image is only resized to viewWidth x
 * viewHeight.
 */
fun SimpleDraweeView.loadFrescoImageAccordingToWidthAndHeight(imagePath: String,
                                                              viewWidth: Int,
                                                              viewHeight: Int,
                                                              faceDetectionRequired: Boolean = false) {

    val uri = Uri.parse(imagePath)
    lastImageRequest = if(faceDetectionRequired){
        ImageRequestBuilder
            .newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(true)
            .setResizeOptions(ResizeOptions(viewWidth, viewHeight))
            .setPostprocessor(FaceCenterCropPostprocessor(viewWidth,viewHeight,imagePath))
            .build()
    }else{
        ImageRequestBuilder
            .newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(true)
            .setResizeOptions(ResizeOptions(viewWidth, viewHeight))
            .build()
    }
    val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(this.controller)
            .setImageRequest(lastImageRequest)
            .build() as PipelineDraweeController
    this.controller = controller
    this.controller = this.controller
}

/**
 * Height is derived from width, the reverse of the height-based variant: viewWidth 400 and
 * aspectRatio 2f give a 400x200 resize.
 */
fun SimpleDraweeView.loadFrescoImageAccordingToWidthAndRatio(imagePath: String,
                                                             viewWidth: Int,
                                                             aspectRatio: Float = 1f) {
    lastImageRequest = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(imagePath))
            .setProgressiveRenderingEnabled(true)
            .setResizeOptions(ResizeOptions(viewWidth, (viewWidth / aspectRatio).toInt()))
            .build()
    val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(this.controller)
            .setImageRequest(lastImageRequest)
            .build() as PipelineDraweeController
    this.controller = controller
    this.controller = this.controller
}

/**
 * Same square sizing as loadFrescoImage, but a null path, a zero aspectRatio or any other
 * exception is caught and printed, leaving the view's previous controller in place.
 */
fun SimpleDraweeView.loadFrescoImageFromFile(file: String?, aspectRatio: Int = 1) {
    try {
        val uri = Uri.parse(file)
        val rectWidth = context.getScreenWidth() / aspectRatio
        lastImageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(rectWidth, rectWidth))
                .build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(this.controller)
                .setImageRequest(lastImageRequest)
                .build() as PipelineDraweeController
        this.controller = controller
        this.controller = this.controller
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
    }
}

/**
 * File counterpart of loadFrescoImageAccordingToHeightAndRatio, with the resize width equal to
 * viewHeight / aspectRatio. Failures are only printed.
 */
fun SimpleDraweeView.loadFrescoImageFromFileAccordingToHeightAndRatio(file: String?,
                                                                      viewHeight: Int, aspectRatio: Float = 1f) {
    try {
        lastImageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(file))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions((viewHeight / aspectRatio).toInt(), viewHeight))
                .build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(this.controller)
                .setImageRequest(lastImageRequest)
                .build() as PipelineDraweeController
        this.controller = controller
        this.controller = this.controller
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
    }
}

/**
 * Replaces the view's whole hierarchy with one built from builder defaults plus these corner
 * radii. Any placeholder or scale type set on the old hierarchy is lost before the image loads.
 */
fun SimpleDraweeView.loadFrescoImageFromFileAccordingToWHAndCornerRadius(file: String?,
                                                                         viewWidth: Int, viewHeight: Int, leftTopCorner: Float = 0F, leftBottomCorner: Float = 0F, rightTopCorner: Float = 0F, rightBottomCorner: Float = 0F) {
    try {
        // fromCornersRadii takes the corners clockwise from top-left (top-left, top-right,
        // bottom-right, bottom-left), which is why the arguments are reordered from the parameter
        // list.
        val roundingParams: RoundingParams = RoundingParams.fromCornersRadii(leftTopCorner,rightTopCorner,rightBottomCorner,leftBottomCorner)
        val hierarchy = GenericDraweeHierarchyBuilder(this.resources)
                .setRoundingParams(roundingParams)
                .build()
        this.hierarchy=hierarchy

        lastImageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(file))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(viewWidth, viewHeight))
                .build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(this.controller)
                .setImageRequest(lastImageRequest)
                .build() as PipelineDraweeController
        this.controller = controller
        this.controller = this.controller
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
    }
}

/**
 * Resizes to exactly viewWidth x viewHeight. Errors are caught and printed.
 */
fun SimpleDraweeView.loadFrescoImageFromFileAccordingToWidthAndHeight(file: String?,
                                                                      viewWidth: Int, viewHeight: Int) {
    try {
        lastImageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(file))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(viewWidth, viewHeight))
                .build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(this.controller)
                .setImageRequest(lastImageRequest)
                .build() as PipelineDraweeController
        this.controller = controller
        this.controller = this.controller
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
    }
}

/**
 * File counterpart of loadFrescoImageAccordingToWidthAndRatio: the height is viewWidth /
 * aspectRatio.
 */
fun SimpleDraweeView.loadFrescoImageFromFileAccordingToWidthAndRatio(file: String?,
                                                                     viewWidth: Int, aspectRatio: Float = 1f) {
    try {
        lastImageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(file))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(viewWidth, (viewWidth / aspectRatio).toInt()))
                .build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(this.controller)
                .setImageRequest(lastImageRequest)
                .build() as PipelineDraweeController
        this.controller = controller
        this.controller = this.controller
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
    }
}

/**
 * Loads a drawable or mipmap by resource ID with no resize options.
 */
fun SimpleDraweeView.loadFrescoImageFromResource(context: Context, resourceId: Int, aspectRatio: Int = 1) {
    try {
        // Android treats 0 as no resource, so a zero ID shows the launcher icon instead.
        if (resourceId != 0) {
            val rectWidth = context.getScreenWidth() / 1
            lastImageRequest = ImageRequestBuilder
                    .newBuilderWithResourceId(resourceId)
                    .setProgressiveRenderingEnabled(true)
                    .build()
            val controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(this.controller)
                    .setImageRequest(lastImageRequest)
                    .build() as PipelineDraweeController
            this.controller = controller
            this.controller = this.controller
        } else {
            lastImageRequest = ImageRequestBuilder
                    .newBuilderWithResourceId(R.mipmap.ic_launcher)
                    .build()
            val controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(this.controller)
                    .setImageRequest(lastImageRequest)
                    .build() as PipelineDraweeController
            this.controller = controller
            this.controller = this.controller
        }
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
    }
}

/**
 * Compresses the bitmap as a JPEG at quality 100 into the file from getOutputMediaFile and returns
 * its absolute path. If opening or writing the file raises an IO exception, it returns an empty
 * string.
 */
fun storeImageToStorage(image: Bitmap, mActivity: AppCompatActivity): String {
    var savedImagePath = ""
    val outputMediaFile = getOutputMediaFile(mActivity)
    val fileName: String = File(outputMediaFile.toString()).getName()

    // Rebuilds the same directory and file name as outputMediaFile, so this path points at the
    // file about to be written, and any existing copy is deleted first.
    val filePath = File(File(mActivity.cacheDir.toString() + "/" + mActivity.resources.getString(R.string.app_name) + "/Images", fileName).toString())
    if (filePath.exists()) {
        filePath.delete()
    }
    // The absolute path is recorded only after flush and close succeed, so a caller that gets a
    // non-empty string has a fully written file.
    try {
        val fos = FileOutputStream(outputMediaFile)
        image.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
        savedImagePath = outputMediaFile.absolutePath
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return savedImagePath
}

/**
 * A top-level function with the view as its first parameter compiles to the same JVM signature as
 * the extension above. The JvmName annotation gives it a separate name so both can exist, and it
 * simply delegates to the extension.
 */
@JvmName("loadFrescoImageAccordingToWidthAndRatioFor")
fun loadFrescoImageAccordingToWidthAndRatio(view: SimpleDraweeView, imagePath: String, viewWidth: Int, aspectRatio: Float = 1f) =
    view.loadFrescoImageAccordingToWidthAndRatio(imagePath, viewWidth, aspectRatio)
