/*
 * Builds image URLs and starts Fresco loads into SimpleDraweeView. The string helpers wrap a bare
 * key in an image-process endpoint chosen by PhotoPickerConstants.mode, then add a width query
 * parameter unless the URL already carries crop= or width=. Because the width is appended with
 * "&", wrapWithRotation is meant to run before the width helpers. Each loader builds an
 * ImageRequest with progressive rendering and usually resize options, stores it in the file-level
 * lastRequest, and hands it to a new controller that reuses the view's old one. FrescoImageUtils
 * and the JvmName functions at the end forward to these helpers under other names and argument
 * orders.
 */
package com.dordetro.utils

import android.content.Context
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
import com.dordetro.facecentercrop.FaceCenterCropPostprocessor
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.zoominphotoprints.Mipmap

/**
 * Shared by every loader in this file and every view they serve: each call overwrites it and then
 * reads it back into its controller builder, so it holds whichever request was built last.
 */
private var lastRequest: ImageRequest? = null
/**
 * Fixed banner address, exposed only through getRewardBannerUrl.
 */
private val rewardBannerUrl = "https://assets.example/reward_history_image/reward_banner.png"

/**
 * Adds a width parameter unless the URL already has crop= or width=, so calling it twice adds only
 * one. A percentage of 40 becomes 40 * 2.5 = 100.0, passed as 100f to AppUtils.pxToDp. A
 * percentage of 0 or below uses AppUtils.getScreenWidth instead. The "&" separator assumes the
 * string already has a query, as wrapWithRotation's output does.
 */
fun String.appendWidth(mActivity: AppCompatActivity,percentage:Int): String {
    var imageProcessURL = this
    if (!imageProcessURL.contains("crop=") && !imageProcessURL.contains("width=")) {
        imageProcessURL += if (percentage > 0)
            "&width=" + AppUtils.pxToDp(mActivity, (percentage * 2.5).toFloat())
        else
            "&width=" + AppUtils.getScreenWidth(mActivity)
    }
    return imageProcessURL
}

/**
 * Same width rule as String.appendWidth, but it takes the URL as a parameter. It logs the result
 * at error level under the tag "imageProcessURL==" on every call, whether or not anything was
 * appended.
 */
fun appendWidthAndLog(mActivity: AppCompatActivity, StringUrl: String,percentage:Int): String {
    var imageProcessURL = StringUrl
    if (!imageProcessURL.contains("crop=") && !imageProcessURL.contains("width=")) {
        imageProcessURL += if (percentage > 0)
            "&width=" + AppUtils.pxToDp(mActivity, (percentage * 2.5).toFloat())
        else
            "&width=" + AppUtils.getScreenWidth(mActivity)
    }
    Log.e("imageProcessURL==", imageProcessURL)
    return imageProcessURL
}

/**
 * Applies the appendWidth rule only to strings that contain one of the two image-process endpoint
 * prefixes produced by wrapWithRotation. Any other URL comes back unchanged, even when it has no
 * width.
 */
fun String.appendWidthForCloudfront(mActivity: AppCompatActivity,percentage:Int): String {
    var imageProcessURL = this
    if ((imageProcessURL.contains("https://images.example/photouploader_imageprocess_pdfer?")
                    || imageProcessURL.contains("https://images.example/appuploader_imageprocess_pdfer?"))
            && !imageProcessURL.contains("crop=") && !imageProcessURL.contains("width=")) {
        imageProcessURL += if (percentage > 0)
            "&width=" + AppUtils.pxToDp(mActivity, (percentage * 2.5).toFloat())
        else
            "&width=" + AppUtils.getScreenWidth(mActivity)
    }

    return imageProcessURL
}

/**
 * A mode of 0 selects the photouploader endpoint and any other value selects the appuploader
 * endpoint. Only the prefix for the current mode is checked, so a string that already holds the
 * other mode's prefix is wrapped again. The key is concatenated as is, without encoding, and
 * rotate=0 is always added.
 */
fun String.wrapWithRotation(mActivity: AppCompatActivity): String {
    var imageProcessURL = this

    // Plain keys are wrapped in the image-process endpoint matching the picker mode
    if (PhotoPickerConstants.mode == 0) {
        if (!imageProcessURL.contains("https://images.example/photouploader_imageprocess_pdfer?")) {
            imageProcessURL = "https://images.example/photouploader_imageprocess_pdfer?key=" + imageProcessURL + "&rotate=0"
        }
    } else {
        if (!imageProcessURL.contains("https://images.example/appuploader_imageprocess_pdfer?")) {
            imageProcessURL = "https://images.example/appuploader_imageprocess_pdfer?key=" + imageProcessURL + "&rotate=0"
        }

    }

    return imageProcessURL
}

/**
 * The requested width is divisor / percentage in Float, truncated to Int, and the height is
 * divisor. With divisor 300 and percentage 0.75f the resize is 400 by 300. A percentage of 0f
 * gives Infinity, which toInt clamps to Int.MAX_VALUE. Exceptions are not caught here.
 */
fun SimpleDraweeView.loadScaledWidthImage(imagePath: String, divisor: Int, percentage: Float) {
    val width = (divisor / percentage).toInt()
    lastRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imagePath))
        .setProgressiveRenderingEnabled(true)
        .setResizeOptions(ResizeOptions(width, divisor))
        .build()

    // Passing the current controller lets Fresco reuse it rather than allocate a fresh one for
    // each load.
    val controller = Fresco.newDraweeControllerBuilder()
        .setOldController(this.controller)
        .setImageRequest(lastRequest)
        .build() as PipelineDraweeController

    this.controller = controller
    this.controller = controller
}

/**
 * Mirrors loadScaledWidthImage with the axes swapped: divisor 300 and percentage 0.75f request 300
 * wide by 400 high.
 */
fun SimpleDraweeView.loadScaledHeightImage(imagePath: String, divisor: Int, percentage: Float) {
    val width = divisor
    val height = (divisor / percentage).toInt()
    lastRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imagePath))
        .setProgressiveRenderingEnabled(true)
        .setResizeOptions(ResizeOptions(width, height))
        .build()

    val controller = Fresco.newDraweeControllerBuilder()
        .setOldController(this.controller)
        .setImageRequest(lastRequest)
        .build() as PipelineDraweeController

    this.controller = controller
    this.controller = controller
}

/**
 * Same sizing as loadScaledWidthImage, but it accepts a null url and catches any exception,
 * printing the stack trace and leaving the view's current controller in place.
 */
fun SimpleDraweeView.loadImageScaledWidthSafe(url: String?, divisor: Int, percentage: Float) {
    try {
        val width = (divisor / percentage).toInt()
        val height = divisor

        lastRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(width, height))
                .build()

        val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(this.controller)
                .setImageRequest(lastRequest)
                .build() as PipelineDraweeController

        this.controller = controller
        this.controller = controller
    }catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Same sizing as loadScaledHeightImage, with the same catch-and-print handling as
 * loadImageScaledWidthSafe.
 */
fun SimpleDraweeView.loadImageAspectSafe(url: String?, divisor: Int, percentage: Float) {
    try {
        val width = divisor
        val height = (divisor / percentage).toInt()

        lastRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setProgressiveRenderingEnabled(true)
            .setResizeOptions(ResizeOptions(width, height))
            .build()

        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(this.controller)
            .setImageRequest(lastRequest)
            .build() as PipelineDraweeController

        this.controller = controller
        this.controller = controller
    }catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Parameters arrive as bottom-right, bottom-left, top-right, top-left. Fresco's fromCornersRadii
 * takes top-left, top-right, bottom-right, bottom-left, hence the reordering. Unset corners stay
 * at 0f and remain square.
 */
fun SimpleDraweeView.loadRoundedImage(url: String?, w: Int, h: Int, br: Float = 0f, bl: Float = 0f, tr: Float = 0f, tl: Float = 0f) {
    try {
        val roundingParams = RoundingParams.fromCornersRadii(tl, tr, br, bl)
        val builder = GenericDraweeHierarchyBuilder(resources)
            .setRoundingParams(roundingParams)
            .build()

        // Replaces the whole hierarchy with one built from defaults plus the rounding, so other
        // hierarchy settings on the view are not carried over.
        hierarchy = builder


        lastRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setProgressiveRenderingEnabled(true)
            .setResizeOptions(ResizeOptions(w, h))
            .build()

        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(this.controller)
            .setImageRequest(lastRequest)
            .build() as PipelineDraweeController

        this.controller = controller
        this.controller = controller
    }catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Requests the caller's exact w by h resize with no derived math; it is the target of several
 * aliases in FrescoImageUtils.
 */
fun SimpleDraweeView.loadImageSized(url: String?, w: Int, h: Int) {
    try {
        lastRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setProgressiveRenderingEnabled(true)
            .setResizeOptions(ResizeOptions(w, h))
            .build()

        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(this.controller)
            .setImageRequest(lastRequest)
            .build() as PipelineDraweeController

        this.controller = controller
        this.controller = controller
    }catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Requests a square resize whose side is the screen width divided by divisor, using integer
 * division. A 1080 screen with divisor 3 gives 360 by 360. A divisor of 0 throws
 * ArithmeticException, which is caught and printed, so nothing loads.
 */
fun SimpleDraweeView.loadImageScaledByDivisor(url: String?, divisor: Int = 1) {
    try {
        val uri = Uri.parse(url)
        val screenWidth = AppUtils.getScreenWidth(context)
        val width = screenWidth / divisor

        lastRequest = ImageRequestBuilder.newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(true)
            .setResizeOptions(ResizeOptions(width, width))
            .build()

        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(this.controller)
            .setImageRequest(lastRequest)
            .build() as PipelineDraweeController

        this.controller = controller
        this.controller = controller
    }catch (e: Exception) {
        e.printStackTrace()
    }
}

fun SimpleDraweeView.loadImageResource(context: Context, resId: Int, divisor: Int = 1) {
    try {
        // Non-zero ids load through newBuilderWithResourceId with progressive rendering. No resize
        // options are set, so decode size is left to Fresco.
        if (resId != 0) {
            val width = AppUtils.getScreenWidth(context)

            lastRequest = ImageRequestBuilder.newBuilderWithResourceId(resId)
                    .setProgressiveRenderingEnabled(true)
                    .build()

            val controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(this.controller)
                    .setImageRequest(lastRequest)
                    .build() as PipelineDraweeController

            this.controller = controller
            this.controller = controller
        } else {
            // Falls back to the launcher icon when no resource is given
            lastRequest = ImageRequestBuilder.newBuilderWithResourceId(Mipmap.ic_launcher)
                    .build()

            val controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(this.controller)
                    .setImageRequest(lastRequest)
                    .build() as PipelineDraweeController

            this.controller = controller
            this.controller = controller
        }
    }catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * With shouldCropFace set, the request also carries a FaceCenterCropPostprocessor built from the
 * same width, height and path. Otherwise it is a plain resize. There is no try/catch, so a failure
 * reaches the caller.
 */
fun SimpleDraweeView.loadImageWithCrop(imagePath: String, width: Int, height: Int, shouldCropFace: Boolean = false) {
    val uri = Uri.parse(imagePath)
    lastRequest = if (shouldCropFace) {
        ImageRequestBuilder.newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(true)
            .setResizeOptions(ResizeOptions(width, height))
            .setPostprocessor(FaceCenterCropPostprocessor(width, height, imagePath)).build()
    } else {
        ImageRequestBuilder.newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(true)
            .setResizeOptions(ResizeOptions(width, height))
            .build()
    }

    val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(this.controller)
            .setImageRequest(lastRequest)
            .build() as PipelineDraweeController

    this.controller = controller
    this.controller = controller
}


/**
 * Splitting "folder/sub/photo.jpg" gives three trimmed segments, and the last two produce
 * "sub/photo.jpg". Input with no "/" yields one segment; indexing size - 2 then throws, the
 * message is logged, and the empty initial value is returned.
 */
fun getImageKey(actualImageUrl: String, context: Context): String {
    var imageKey = ""
    try {
        // The key is made of the last two path segments of the URL
        val urlSplit =
                actualImageUrl.split("/").map { it.trim() }
        imageKey = urlSplit[urlSplit.size - 2] + "/" + urlSplit[urlSplit.size - 1]
    } catch (e: Exception) {
        if (e.message != null) {
            Log.e("getImageKey", e.message!!)
        }
    }
    return imageKey
}

fun getRewardBannerUrl(): String {
    return rewardBannerUrl
}

/** The helpers above called as FrescoImageUtils.x(view, …); the other names are the same helpers. */
object FrescoImageUtils {
    /**
     * Several members below share a target under different names, so changing one helper changes
     * every alias that forwards to it.
     */
    fun appendWidth(url: String, mActivity: AppCompatActivity, percentage: Int) = url.appendWidth(mActivity, percentage)
    fun getResizedImageUrl(url: String, mActivity: AppCompatActivity, percentage: Int) = url.appendWidth(mActivity, percentage)
    fun appendWidthAndLog(mActivity: AppCompatActivity, url: String, percentage: Int) = com.dordetro.utils.appendWidthAndLog(mActivity, url, percentage)
    fun appendWidthForCloudfront(url: String, mActivity: AppCompatActivity, percentage: Int) = url.appendWidthForCloudfront(mActivity, percentage)
    fun wrapWithRotation(url: String, mActivity: AppCompatActivity) = url.wrapWithRotation(mActivity)
    fun getRotatedBitmap(url: String, mActivity: AppCompatActivity) = url.wrapWithRotation(mActivity)
    fun getFilestackUrl(url: String, mActivity: AppCompatActivity) = url.wrapWithRotation(mActivity)
    fun getProcessedImageUrl(url: String, mActivity: AppCompatActivity) = url.wrapWithRotation(mActivity)
    fun getImageKey(url: String, context: Context) = com.dordetro.utils.getImageKey(url, context)
    /**
     * orEmpty turns a null url into an empty string, because the target extension takes a non-null
     * String. The Safe variants below pass null through instead.
     */
    fun loadScaledWidthImage(view: SimpleDraweeView, url: String?, divisor: Int, percentage: Float) = view.loadScaledWidthImage(url.orEmpty(), divisor, percentage)
    fun loadImage(view: SimpleDraweeView, url: String?, divisor: Int, percentage: Float) = view.loadScaledWidthImage(url.orEmpty(), divisor, percentage)
    fun loadImageAdjustWidth(view: SimpleDraweeView, url: String?, divisor: Int, percentage: Float) = view.loadScaledWidthImage(url.orEmpty(), divisor, percentage)
    fun loadScaledHeightImage(view: SimpleDraweeView, url: String?, divisor: Int, percentage: Float) = view.loadScaledHeightImage(url.orEmpty(), divisor, percentage)
    fun loadImageScaledWidthSafe(view: SimpleDraweeView, url: String?, divisor: Int, percentage: Float) = view.loadImageScaledWidthSafe(url, divisor, percentage)
    fun loadImageAspectSafe(view: SimpleDraweeView, url: String?, divisor: Int, percentage: Float) = view.loadImageAspectSafe(url, divisor, percentage)
    fun loadImageSized(view: SimpleDraweeView, url: String?, w: Int, h: Int) = view.loadImageSized(url, w, h)
    fun loadResizedImage(view: SimpleDraweeView, url: String?, w: Int, h: Int) = view.loadImageSized(url, w, h)
    fun loadPageImage(view: SimpleDraweeView, url: String?, w: Int, h: Int) = view.loadImageSized(url, w, h)
    fun loadImageScaledByDivisor(view: SimpleDraweeView, url: String?, divisor: Int = 1) = view.loadImageScaledByDivisor(url, divisor)
    /**
     * Overloads loadImage by arity: four arguments go to loadScaledWidthImage, two go to
     * loadImageScaledByDivisor with the default divisor of 1, which means full screen width.
     */
    fun loadImage(view: SimpleDraweeView, url: String?) = view.loadImageScaledByDivisor(url)
    fun setImage(view: SimpleDraweeView, url: String?) = view.loadImageScaledByDivisor(url)
    fun loadStickerImage(view: SimpleDraweeView, url: String?) = view.loadImageScaledByDivisor(url)
    fun loadRoundedImage(view: SimpleDraweeView, url: String?, w: Int, h: Int, br: Float = 0f, bl: Float = 0f, tr: Float = 0f, tl: Float = 0f) =
        view.loadRoundedImage(url, w, h, br, bl, tr, tl)
    fun loadImageWithCrop(view: SimpleDraweeView, url: String, w: Int, h: Int, shouldCropFace: Boolean = false) = view.loadImageWithCrop(url, w, h, shouldCropFace)
    /**
     * Relies on the default shouldCropFace of false, so it never adds the face postprocessor.
     */
    fun loadImageFitted(view: SimpleDraweeView, url: String, w: Int, h: Int) = view.loadImageWithCrop(url, w, h)
    fun loadImageBounded(view: SimpleDraweeView, url: String, w: Int, h: Int, shouldCropFace: Boolean) = view.loadImageWithCrop(url, w, h, shouldCropFace)
    fun loadFaceCroppedImage(view: SimpleDraweeView, url: String, w: Int, h: Int, shouldCropFace: Boolean) = view.loadImageWithCrop(url, w, h, shouldCropFace)
}

/* The URL helpers above in the form that takes the URL first, as the screens call them. */
@JvmName("appendWidthFor") fun appendWidth(imageUrl: String, mActivity: AppCompatActivity, requiredWidth: Int) = imageUrl.appendWidth(mActivity, requiredWidth)
/**
 * The JvmName is needed because, on the JVM, the extension String.wrapWithRotation compiles to a
 * static method with this same parameter list. Without it the two would clash; the same holds for
 * the appendWidth and loadImageSized pairs.
 */
@JvmName("wrapWithRotationFor") fun wrapWithRotation(imageUrl: String, mActivity: AppCompatActivity) = imageUrl.wrapWithRotation(mActivity)
/**
 * Kotlin callers choose between this and the extension by call form: view.loadImageSized(url, w,
 * h) or loadImageSized(view, url, w, h).
 */
@JvmName("loadImageSizedFor") fun loadImageSized(view: SimpleDraweeView, url: String?, w: Int, h: Int) = view.loadImageSized(url, w, h)
