/*
 * Top-level helpers for product images, unit conversion, saving creations and product slugs, order
 * rows, and launching share, mail, browser, store and notification intents. Kotlin compiles them
 * into static methods of one file class, which is why pairs below with the same JVM signature
 * carry @JvmName. Slug data moves in a fixed order: updateProductSlugs writes the slug table,
 * setUpdatedProductData copies query results into global product lists, and the server timestamp
 * is saved last. Database helpers call ZoomIn.appDB and return its results directly, and
 * getTopHalfBitmap opens a network stream, so all of these block the calling thread.
 */
package com.dordetro.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.dordetro.R
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.database.Slug
import com.dordetro.database.SlugDao
import com.dordetro.interfaces.CreationStatusManager
import com.dordetro.model.ProductDetailsTemplate

import java.io.IOException
import java.net.URL
import java.nio.charset.Charset

import saschpe.android.customtabs.CustomTabsHelper
import saschpe.android.customtabs.WebViewFallback

/**
 * Picks a cover by filename substring in priority order: "category" (only when subcategory is 1),
 * then "homepage", then "cover", then the first entry. Each later search runs only while the
 * current pick fails isRequiredField, and a search that finds nothing keeps the previous value.
 * The list must be non-empty when no substring matches, since images[0] throws
 * IndexOutOfBoundsException on an empty list.
 */
fun getCoverImage(images: ArrayList<String>, subcategory: Int = 0): String {
    var image = ""
    if (subcategory == 1) {
        image = images.firstOrNull { it.contains("category") } ?: ""
    }
    if (!image.isRequiredField()) {
        image = images.firstOrNull { it.contains("homepage") } ?: image
    }
    if (!image.isRequiredField()) {
        image = images.firstOrNull { it.contains("cover") } ?: image
    }
    if (!image.isRequiredField()) {
        image = images[0]
    }
    return image
}

fun getImages(images: ArrayList<String>, containValue: String): ArrayList<String> {
    val imagesTmpArray = ArrayList<String>()
    for (img in images) {
        if (img.contains(containValue) && img.contains("@3x")) {
            imagesTmpArray.add(img)
        }
    }
    if (imagesTmpArray.isEmpty()) {
        for (img in images) {
            if (img.contains(containValue)) {
                imagesTmpArray.add(img)
            }
        }
    }
    return imagesTmpArray

}

/**
 * Converts a template's size in centimetres to pixels at its bestDPI, returned as [width, height].
 * For size [10, 15] and bestDPI 300: 10 / 2.54 * 300 = 1181.1 gives 1181, and 15 / 2.54 * 300 =
 * 1771.65 gives 1771, both truncated. A null template, a size list without exactly two entries, or
 * a bestDPI of 0 yields [0, 0].
 */
fun getRequiredImageWidthHeight(template: ProductDetailsTemplate?): ArrayList<Int> {
    val imagesDPI = arrayListOf<Int>()
    var width = 0
    var height = 0
    if (template != null && template.size.isNotEmpty() && template.size.size == 2 && template.bestDPI != 0) {
        width = (template.size[0].toDouble() / 2.54 * template.bestDPI).toInt()
        height = (template.size[1].toDouble() / 2.54 * template.bestDPI).toInt()
    }
    imagesDPI.add(width)
    imagesDPI.add(height)
    return imagesDPI
}

/**
 * Does the same centimetre-to-pixel conversion by way of millimetres but keeps Double values
 * without truncation: 10 cm at 300 dpi is 100 mm * 300 / 25.4 = 1181.1. size must hold at least
 * two entries, or the indexing throws.
 */
fun Context.getRequiredImageSize(size: ArrayList<Double>, dpi: Int): ArrayList<Double> {
    //1 inch = 2.54cm = 25.4mm So, 1cm = 10mm, 1mm = 0.1cm
    val sizeImages = arrayListOf<Double>()
    sizeImages.add(size[0] * 10.0 * dpi / 25.4)
    sizeImages.add(size[1] * 10.0 * dpi / 25.4)
    return sizeImages
}

/**
 * Reads the raw product_slugs resource into one string using the platform default charset. Any
 * failure returns null, and only an IOException prints its stack trace, so callers must handle
 * null.
 */
fun Resources.getProductSlugsJsonString(): String? {
    return try {
        val inputStream = openRawResource(R.raw.product_slugs)
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        String(buffer, Charset.defaultCharset())
    } catch (e: IOException) {
        e.printStackTrace()
        null
    } catch (ex: Throwable) {
        null
    }
}

/**
 * Looks up the category name for a slug through the slug DAO and hands the DAO's result straight
 * back.
 */
fun fetchCategoryNameFromSlug(slugName: String): String {
    return ZoomIn.appDB.slugDao().getCategoryName(slugName)
}

/**
 * Downloads the image and returns the top half of it
 */
fun getTopHalfBitmap(url: String): Bitmap? {
    // openStream blocks on the network, so this must run off the main thread. use closes the
    // stream even if decoding throws.
    val bmp =
        URL(url).openStream().use { inputStream -> BitmapFactory.decodeStream(inputStream) }
    // decodeStream gives null for data it cannot decode, and the function then returns null.
    // Otherwise it crops rows 0 to height / 2 with integer division, so a 1000 x 801 image becomes
    // 1000 x 400.
    return bmp?.let {
        Bitmap.createBitmap(
            it, 0, 0, it.width, it.height / 2
        )
    }
}

fun Context.getPrimaryColor(): Int {
    val typedValue = TypedValue()
    // Resolves colorPrimary through a styled-attribute lookup. The default of 0 is returned when
    // the attribute does not resolve.
    val a = this.obtainStyledAttributes(typedValue.data, intArrayOf(R.attr.colorPrimary))
    val color = a.getColor(0, 0)
    // The TypedArray must be recycled after use, so the color is read before this call.
    a.recycle()
    return color
}

/**
 * densityDpi / 160 is the dp scale factor: at 480 dpi it is 3, so 10 dp becomes 30 px.
 */
fun Context.convertDpToPixel(dp: Float): Float {
    val metrics = resources.displayMetrics
    return dp * (metrics.densityDpi / 160f)
}

/**
 * Reverses convertDpToPixel and truncates to Int: 31 px at 480 dpi is 10.33 dp and returns 10.
 */
fun Context.convertPixelsToDp(px: Float): Int {
    val resources = resources
    val metrics = resources.displayMetrics
    return (px / (metrics.densityDpi / 160f)).toInt()
}

/**
 * applyDimension with SP units includes the user's font scale. The result is truncated to Int.
 */
fun Context.convertSpToPixels(sp: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics
    ).toInt()
}

/**
 * When the item's name fails isRequiredField, the DAO supplies a new name, and the item passed in
 * is changed in place. CreationStatusManager callbacks run only after setData returns, so
 * listeners see the stored item. setData's result is returned unchanged.
 */
fun saveCreationItem(creationsItem: CreationsItem): Long {
    creationsItem.creationName = if (creationsItem.creationName.isRequiredField()) {
        creationsItem.creationName
    } else {
        ZoomIn.appDB.creationsItemDao().getNewCreationName()
    }
    val temp = ZoomIn.appDB.creationsItemDao().setData(creationsItem)
    //method to update status of the job
    CreationStatusManager.executeCallBacks()
    return temp

}

/**
 * Opens the system chooser to share message as plain text.
 */
fun shareContent(activity: AppCompatActivity, message: String) {
    ShareCompat.IntentBuilder.from(activity).setText(message).setType("text/plain")
        .setChooserTitle("Share").startChooser()
}

fun copyContent(activity: AppCompatActivity, title: String, message: String) {
    copyToClipboard(activity, title, message)
}

/**
 * Appends one inflated row per cart item to llOrders. Existing children are not removed, so
 * calling this twice on the same layout shows each item twice.
 */
@SuppressLint("SetTextI18n")
fun showOrdersWithSubTotal(
    mActivity: AppCompatActivity, cartList: ArrayList<CartItem>, llOrders: LinearLayout
) {
    for (orderDetail: CartItem in cartList) {
        // attachToRoot is false, so the row takes llOrders' layout params without being attached
        // yet. addView at the end of the loop attaches it.
        val rowView = LayoutInflater.from(mActivity)
            .inflate(R.layout.row_order_details, llOrders, false)
        // The !! checks make a layout that lacks any of these ids fail with NullPointerException
        // instead of skipping the field.
        val tvQTY = rowView.findViewById<TextView>(R.id.tv_qty)!!
        tvQTY.text = "${orderDetail.quantity} x "
        val tvTitle = rowView.findViewById<TextView>(R.id.tvTitle)!!
        tvTitle.text = " ${orderDetail.creationName}"
        val sdvItem = rowView.findViewById<ImageView>(R.id.sdvItem_order)!!
        // Glide loads the cover asynchronously, and the request is tied to the activity's
        // lifecycle.
        GlideApp.with(mActivity).asBitmap().load(orderDetail.coverImage).into(sdvItem)
        val tvName = rowView.findViewById<TextView>(R.id.tvName)!!
        tvName.text = " ${orderDetail.productName}   ${orderDetail.creationName}"
        val tvAmount = rowView.findViewById<TextView>(R.id.tvAmount)!!
        tvAmount.text = orderDetail.productFinalPrice.toString().showWithCurrency()
        llOrders.addView(rowView)
    }
}

/**
 * Builds the same rows as showOrdersWithSubTotal but inflates row_order_shipping_details, so that
 * layout must contain the same five ids.
 */
@SuppressLint("SetTextI18n")
fun showOrdersShippingWithSubTotal(
    mActivity: AppCompatActivity, cartList: ArrayList<CartItem>, llOrders: LinearLayout
) {
    for (orderDetail: CartItem in cartList) {
        val rowView = LayoutInflater.from(mActivity)
            .inflate(R.layout.row_order_shipping_details, llOrders, false)
        val tvQTY = rowView.findViewById<TextView>(R.id.tv_qty)!!
        tvQTY.text = "${orderDetail.quantity} x "
        val tvTitle = rowView.findViewById<TextView>(R.id.tvTitle)!!
        tvTitle.text = " ${orderDetail.creationName}"
        val sdvItem = rowView.findViewById<ImageView>(R.id.sdvItem_order)!!
        GlideApp.with(mActivity).asBitmap().load(orderDetail.coverImage).into(sdvItem)
        val tvName = rowView.findViewById<TextView>(R.id.tvName)!!
        tvName.text = " ${orderDetail.productName}   ${orderDetail.creationName}"
        val tvAmount = rowView.findViewById<TextView>(R.id.tvAmount)!!
        tvAmount.text = orderDetail.productFinalPrice.toString().showWithCurrency()
        llOrders.addView(rowView)
    }
}

fun setUpdatedProductData(slugDao: SlugDao) {
    // Each global list is replaced by a fresh DAO query. This must run after the slug table has
    // been written, or the lists will reflect the old rows.
    ALL_PRODUCTS = slugDao.getAllProducts()
    BAG_TAG_PRODUCTS = slugDao.getBagTagProducts()
    CALENDAR_PRODUCTS = slugDao.getCalendarProducts()
    DISPLAY_CALENDAR_PRODUCTS = slugDao.getDisplayCalendarProducts()
    SINGLE_PRINT_CALENDAR_PRODUCTS = slugDao.getSinglePrintCalendarProducts()
    FRAMED_PRINTS_PRODUCTS = slugDao.getFramedPrintProducts()
    THEMED_FRAMED_PRINTS_PRODUCTS = slugDao.getThemedFramedPrintProducts()
    DESIGNER_FRAMED_PRINTS_PRODUCTS = slugDao.getDesignerFramedPrintProducts()
    GIFT_WRAP_PRODUCTS = slugDao.getGiftWrapProducts()
    MAGNET_PRODUCTS = slugDao.getMagnetProducts()
    GIFTS_PRODUCTS = slugDao.getGiftsProducts()
    CANVAS_PRODUCTS = slugDao.getCanvasProducts()
    HOME_DECOR_PRODUCTS = slugDao.getHomeDecorProducts()
    MUG_PRODUCTS = slugDao.getMugProducts()
    NOTEBOOKS_PRODUCTS = slugDao.getNotebooksProducts()
    EASY_BOOK_PRODUCTS = slugDao.getEasyBookProducts()
    LAYFLAT_PHOTO_BOOK_PRODUCTS = slugDao.getLayflatPhotoBookProducts()
    PHOTO_BOOK_PRODUCTS = slugDao.getPhotoBookProducts()
    DIGITAL_PRODUCTS = slugDao.getDigitalProducts()
    SQUARE_PRINT_PRODUCTS = slugDao.getSquarePrintProducts()
    FELTBOARD_PRINT_PRODUCTS = slugDao.getFeltboardPrintsProducts()
    PRINT_PRODUCTS = slugDao.getPrintProducts()
    DISPLAY_PRODUCTS = slugDao.getDisplayProducts()
    DISPLAY_PRODUCTS_NO_PREVIEW = slugDao.getNoPreviewProducts()
    PRODUCT_TYPE_PLANNER = slugDao.getPlannerProducts()
    CANVA_PRODUCTS = slugDao.getCanvaProducts()
    ZOOBOO_PRODUCTS = slugDao.getZoobooProducts()
    FIT_CENTER_ASPECT_RATIO_PRODUCT = slugDao.getFitCenterProducts()
    PRODUCT_WITH_UPSELL_IMAGE = slugDao.getUpSellImageProducts()
    PRODUCTS_WITH_CATEGORY_AND_THEME = slugDao.getProductsWithCategoryAndTheme()
    ALL_DIGITAL_PRODUCTS = slugDao.getAllDegitalProducts()
    ALL_STICKER_PRODUCTS = slugDao.getAllStickerProducts()
    BASIC_FRAME_PRODUCTS = slugDao.getBasicFramedProducts()
    CLASSIC_FRAME_PRODUCTS = slugDao.getClassicFramedProducts()
    COLORED_FRAME_PRODUCTS = slugDao.getColoredFramedProducts()
    // The same lists under the names of ProductCatalog, which most screens read.
    saveSlugs(slugDao)

}

/**
 * Inserts when the slug table is empty and updates it otherwise, then rebuilds the global lists
 * from the table. The timestamp is stored last, so it is saved only if the database steps finished
 * without throwing.
 */
fun updateProductSlugs(slugDetails: ArrayList<Slug>, updatedAt: String) {
    val slugDao = ZoomIn.appDB.slugDao()
    if (slugDao.getData().isEmpty()) {
        slugDao.setData(slugDetails)
    } else {
        slugDao.updateData(slugDetails)
    }
    setUpdatedProductData(slugDao)
    //To check when last slug updated in server
    PreferanceUtil.setPref("pref_product_slug_updated_at", updatedAt)
}

fun Context.sendMail(subject: String = "", extraText: String = "", emailId: String) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:") // only email apps should handle this
        putExtra(Intent.EXTRA_EMAIL, arrayOf(emailId))
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, extraText)
    }
    // When no app resolves the intent, the function returns silently instead of letting
    // startActivity throw ActivityNotFoundException.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(Intent.createChooser(intent, "Send mail using:"))
    }
}

/**
 * Posts the upload notification on the default channel id. Tapping it launches ZoomIn through the
 * PendingIntent.
 */
fun sendNotification(mActivity: Activity) {
    val CHANNEL_ID =
        ZoomIn.appContext.resources.getString(R.string.default_notification_channel_id)
    val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. FLAG_UPDATE_CURRENT
    // refreshes the extras of an existing matching PendingIntent.
    val intent = PendingIntent.getActivity(
        mActivity, 0, Intent(mActivity, ZoomIn::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val notificationBuilder =
        NotificationCompat.Builder(mActivity, CHANNEL_ID).setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(mActivity.resources.getString(R.string.upload_notification_title))
            .setContentText(mActivity.resources.getString(R.string.upload_notification_message))
            .setColor(ContextCompat.getColor(ZoomIn.appContext, R.color.orange)).setAutoCancel(true)
            .setSound(soundUri).setContentIntent(intent)
    val notificationManager =
        mActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Notification channels are required from Android 8.0
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            CHANNEL_ID,
            ZoomIn.appContext.resources.getString(R.string.general_notifications),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // Creating a channel whose id already exists does not duplicate it, so this can run on
        // every call.
        notificationManager.createNotificationChannel(channel)
    }
    // The notification id is fixed, so each call replaces the previous notification instead of
    // adding another.
    notificationManager.notify(1992, notificationBuilder.build())

}

fun Context.rateApp() {
    // The market scheme resolves only when a store app is installed. If none resolves, the
    // function does nothing.
    val uri = Uri.parse("market://details?id=" + packageName)
    val rateAppIntent = Intent(Intent.ACTION_VIEW, uri)

    if (rateAppIntent.resolveActivity(packageManager) != null) {
        startActivity(rateAppIntent)
    }
}

/**
 * Returns a drawable that is already animating, tinted red, with a stroke width of 6 and a radius
 * of 20 in pixels. Callers do not need to call start.
 */
fun Context.getCircularProgressDrawable(): CircularProgressDrawable {
    val circularProgressDrawable = CircularProgressDrawable(this)
    circularProgressDrawable.arrowEnabled = true
    circularProgressDrawable.setColorFilter(
        ContextCompat.getColor(
            this, R.color.red
        ), PorterDuff.Mode.SRC_IN
    )
    circularProgressDrawable.strokeWidth = 6f
    circularProgressDrawable.centerRadius = 20f
    circularProgressDrawable.start()
    return circularProgressDrawable
}

/**
 * Builds a rectangular TextDrawable that shows text in peach Noto Sans on a dim_orange background.
 */
fun Context.getTextDrawable(text: String): TextDrawable {
    return TextDrawable.builder().beginConfig().useFont(
            ResourcesCompat.getFont(
                this, R.font.notosans
            )
        ).textColor(ContextCompat.getColor(this, R.color.peach)).endConfig()
        .buildRect(text, ContextCompat.getColor(this, R.color.dim_orange))
}

fun Context.setAutoSizeTextView(
    txtCaption: AppCompatTextView,
    previewHeight: Int,
    minFontSize: Int,
    fontSize: Int,
    numberOfLines: Int,
    viewHeight: Int
) {
    // Computes the autosize range in pixels. Trace for fontSize 20, minFontSize 10, previewHeight
    // 300 and numberOfLines 2: size = 300 / (2 + 0.6) = 115, and the minimum is 115 * 10 / 20 =
    // 57. minSize is pushed below fontSize when the two are equal, and replaced by fontSize / 2
    // when it is under 1.
    var minSize = minFontSize
    if (minSize == fontSize) minSize = fontSize - 1
    if (minSize < 1) minSize = fontSize / 2
    val lengthTemp = when {
        numberOfLines < 1 -> 1.0
        else -> numberOfLines.toDouble()
    }
    val sizeTemp: Double = when {
        // When there is no preview height, viewHeight times 96 is used as the available height.
        previewHeight < 1 -> (viewHeight * 96).toDouble()
        else -> previewHeight.toDouble()
    }
    // Each line is given 1.3 times its share of the height, so the maximum size is height / (lines
    // * 1.3).
    val size = (sizeTemp / (lengthTemp + (lengthTemp * 0.3))).toInt()
    // The minimum scales the maximum by minSize / fontSize. minFontSize should not exceed
    // fontSize, because the autosize API rejects a minimum above the maximum with
    // IllegalArgumentException.
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtCaption,
        (size * ((if (minSize < 1) 1 else minSize).toDouble() / fontSize)).toInt(),
        size,
        resources.getInteger(R.integer.auto_size_step_granulariy),
        TypedValue.COMPLEX_UNIT_PX)
}

fun Context.showWeb(webUrl: String) {
    var url = webUrl
    if (!webUrl.startsWith("http://") && !webUrl.startsWith("https://")) url = "http://$url"
    val webIntent = Intent(Intent.ACTION_VIEW)
    webIntent.data = Uri.parse(url)
    startActivity(Intent.createChooser(webIntent, "Browse"))
}


/**
 * Open the link in custom tab
 */
fun Context.showCustomWeb(webUrl: String) {
    var url = webUrl
    if (!webUrl.startsWith("http://") && !webUrl.startsWith("https://")) url = "http://$url"
    val builder = CustomTabsIntent.Builder().setShowTitle(true).build()
    // The keep-alive extra asks the browser to keep this app's process alive while the tab is
    // shown. WebViewFallback opens the page when no Custom Tabs browser is available.
    CustomTabsHelper.addKeepAliveExtra(this, builder.intent)
    CustomTabsHelper.openCustomTab(this, builder, Uri.parse(url), WebViewFallback())
}

/**
 * Disables clicks on the view for 900 ms, then restores them. A view that is already not clickable
 * returns early, so rapid taps never queue a second restore.
 */
fun avoidDoubleClicks(view: View) {
    if (!view.isClickable) {
        return
    }
    view.isClickable = false
    view.postDelayed({ restoreClickable(view) }, 900)
}

/**
 * Both forms compile to a static avoidDoubleClicks(View) in the file class, and this JvmName keeps
 * their JVM signatures distinct.
 */
@JvmName("avoidDoubleClicksExt") fun View.avoidDoubleClicks() = avoidDoubleClicks(this)

private fun restoreClickable(view: View) {
    view.isClickable = true
}

/**
 * These wrappers would clash with the extension functions above on the JVM signatures (Context)
 * and (Context, Float), so each one gets its own JvmName.
 */
@JvmName("getCircularProgressDrawableFor") fun getCircularProgressDrawable(context: Context) = context.getCircularProgressDrawable()
@JvmName("convertDpToPixelFor") fun convertDpToPixel(context: Context, dp: Float) = context.convertDpToPixel(dp)
