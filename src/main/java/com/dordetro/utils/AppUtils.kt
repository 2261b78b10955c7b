/*
 * Gathers small Android helpers as top-level functions, most of them extensions on Context,
 * Resources, View or AppCompatActivity, for unit conversion, screen size, input, sharing, opening
 * URLs, notifications, text autosizing, picking images and building cart rows. Two of them touch
 * app-wide state: saveCreation writes through ZoomIn.appDB and then calls CreationStatusNotifier,
 * and saveSlugs overwrites the ProductCatalog lists from SlugDao queries. The AppUtils object and
 * the @JvmName functions at the end only forward to these helpers with the context first, so
 * behaviour lives in one place.
 */
package com.dordetro.utils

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
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.database.Slug
import com.dordetro.database.SlugDao
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.model.ProductDetailsTemplate
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.FontResources
import com.dordetro.zoominphotoprints.IntegerResources
import com.dordetro.zoominphotoprints.Strings
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.OrderShippingDetailsBinding
import com.dordetro.zoominphotoprints.databinding.RowOrderDetailsBinding

import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.nio.charset.Charset

import kotlin.math.max

import saschpe.android.customtabs.CustomTabsHelper
import saschpe.android.customtabs.WebViewFallback

/**
 * Makes the view unclickable and restores it after 900 ms. A call that finds the view already
 * unclickable returns at once, so rapid taps neither restart the delay nor queue extra restores. A
 * view made unclickable elsewhere is left as it is.
 */
fun debounceClick(view: View) {
    if (!view.isClickable)
        return
    view.isClickable = false
    view.postDelayed({ view.isClickable = true }, 900)
}
/**
 * Needs its own JVM name because View.debounceClick() and debounceClick(view) both compile to a
 * static debounceClick(View) in the same file class.
 */
@JvmName("debounceClickExt") fun View.debounceClick() = debounceClick(this)

/**
 * Scales by densityDpi over DENSITY_DEFAULT (160). At 480 dpi the factor is 3, so 10 dp gives 30
 * px.
 */
fun Context.dpToPx(dp: Float): Float {
    return dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

/**
 * Divides by the same factor and truncates toward zero. At 480 dpi, 31 px gives 10.33, which is
 * returned as 10.
 */
fun Context.pxToDp(px: Float): Int {
    return (px / (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
}

/**
 * The title serves both as the clip label and as the start of the confirmation text passed to
 * showCrouton.
 */
fun copyToClipboard(activity: AppCompatActivity, title: String, message: String) {
    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
    clipboard.setPrimaryClip(android.content.ClipData.newPlainText(title, message))
    activity.showCrouton("$title Copied to Clipboard")
}

/**
 * Returns a spinner that is already started. SRC_IN replaces the stroke colour with the red
 * resource and keeps its shape, so callers only need to set it as a drawable.
 */
fun Context.createLoadingIndicator(): CircularProgressDrawable {
    return CircularProgressDrawable(this).apply {
        setArrowEnabled(true)
        setColorFilter(ContextCompat.getColor(this@createLoadingIndicator, ColorResources.red), PorterDuff.Mode.SRC_IN)
        strokeWidth = 6f
        centerRadius = 20f
        start()
    }
}

/**
 * Returns the first URL containing a keyword: category, tried only when mode is 1, then homepage,
 * then cover, and finally the first entry. For ["a/cover.jpg", "b/homepage.jpg"] with mode 0, the
 * result is b/homepage.jpg. The list must not be empty, since the last fallback reads images[0].
 */
fun findImageUrl(images: ArrayList<String>, mode: Int = 0): String {
    var imageUrl = ""
    if (mode == 1) {
        images.firstOrNull { it.contains("category") }?.let {
            imageUrl = it
        }
    }
    if (!StringUtils.isNotBlank(imageUrl))
        images.firstOrNull { it.contains("homepage") }?.let {
            imageUrl = it
        }
    if (!StringUtils.isNotBlank(imageUrl))
        images.firstOrNull { it.contains("cover") }?.let {
            imageUrl = it
        }
    if (!StringUtils.isNotBlank(imageUrl))
        imageUrl = images[0]
    return imageUrl
}

/**
 * Reads the raw resource into one buffer sized by available() and decodes it with the platform
 * default charset. Any IOException or other Throwable yields null, so callers must handle a
 * missing result.
 */
fun Resources.readProductSlugs(): String? {
    return try {
        val inputStream: InputStream = openRawResource(Strings.product_slugs)
        val size = inputStream.available()
        val buffer1 = ByteArray(size)
        inputStream.read(buffer1)
        inputStream.close()
        String(buffer1, Charset.defaultCharset())
    } catch (e: IOException) {
        e.printStackTrace()
        null
    } catch (e: Throwable) {
        null
    }
}

/**
 * Converts the template's two size values from centimetres to pixels at bestDPI: divide by 2.54,
 * multiply by the DPI, then truncate. Size [10, 15] at 300 DPI gives [1181, 1771]. A null
 * template, a size list without exactly two entries or a bestDPI of 0 gives [0, 0]. The list
 * always holds width, then height.
 */
fun getPrintSizePixels(template: ProductDetailsTemplate?): ArrayList<Int> {
    var width = 0
    var height = 0
    if (template != null && !template.size.isEmpty() && template.size.size == 2 && template.bestDPI != 0) {
        width = (template.size[0].toDouble() / 2.54 * template.bestDPI).toInt()
        height = (template.size[1].toDouble() / 2.54 * template.bestDPI).toInt()
    }
    val arrayList = ArrayList<Int>()
    arrayList.add(width)
    arrayList.add(height)
    return arrayList
}

/**
 * Fills a fresh DisplayMetrics from the default display and returns its height in pixels;
 * getScreenWidth does the same for the width.
 */
fun Context.getScreenHeight(): Int {
    val getWindow = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayMetrics = DisplayMetrics()
    getWindow.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.heightPixels
}

fun Context.getScreenWidth(): Int {
    val getWindow = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayMetrics = DisplayMetrics()
    getWindow.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
}

/**
 * Builds a rectangular TextBanner for the text with the notosans font, peach text colour and a
 * dim_orange fill.
 */
fun Context.createTextBanner(text: String): TextBanner {
    val banner = TextBanner.builder()
        .beginConfig()
        .useFont(ResourcesCompat.getFont(this, FontResources.notosans))
        .textColor(ContextCompat.getColor(this, ColorResources.peach)).endConfig().buildRect(text, ContextCompat.getColor(this, ColorResources.dim_orange))
    return banner
}

/**
 * Opens the URL and decodes it on the calling thread, so it must run off the main thread; use
 * closes the stream even if decoding throws. A stream that does not decode gives null. Otherwise
 * the bitmap keeps the full width and the top height / 2 rows, so a 1000 x 1001 image becomes 1000
 * x 500.
 */
fun downloadTopHalfBitmap(url: String): Bitmap? {
    return URL(url).openStream().use { inputStream ->
        BitmapFactory.decodeStream(inputStream)?.let { bitmap ->
            Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height / 2
            )
        }
    }
}

/**
 * Sets the window to keep the soft keyboard hidden. If a view has focus, it also hides the
 * keyboard already shown for that view's window token; with no focused view, only the window mode
 * changes.
 */
fun AppCompatActivity.hideKeyboard() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    val focusedView: View? = currentFocus
    if (focusedView != null) {
        val inputManager: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
    }
}

/**
 * Replaces a blank name on the passed item with the DAO's new creation name before the insert. The
 * notifier runs only after insertCreation returns, so listeners see the new row, and the id from
 * the insert is returned. All database work runs on the calling thread.
 */
fun saveCreation(creationsItem: CreationsItem): Long {
    creationsItem.creationName =
        if (StringUtils.isNotBlank(creationsItem.creationName)) creationsItem.creationName else ZoomIn.appDB.creationsDao().getNewCreationName()
    val id = ZoomIn.appDB.creationsDao().insertCreation(creationsItem)
    CreationStatusNotifier.notifyCreationAddedEdited()
    return id
}

fun showUploadNotification(mActivity: Activity) {
    val channelId = ZoomIn.getAppContext().resources.getString(StringResources.default_notification_channel_id)
    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    // Request code 0 with FLAG_UPDATE_CURRENT reuses and refreshes any matching PendingIntent.
    // FLAG_IMMUTABLE supplies the mutability flag that newer Android versions require.
    val pendingIntent = PendingIntent.getActivity(
        mActivity,
        0 /* Request code */, Intent(mActivity, ZoomIn::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val notificationBuilder = NotificationCompat.Builder(mActivity, channelId)
        .setSmallIcon(DrawableResources.ic_notification)
        .setContentTitle(mActivity.resources.getString(StringResources.upload_notification_title))
        .setContentText(mActivity.resources.getString(StringResources.upload_notification_message))
        .setColor(
            ContextCompat.getColor(
                ZoomIn.getAppContext(),
                ColorResources.orange
            )
        )
        .setAutoCancel(true)
        .setSound(defaultSoundUri)
        .setContentIntent(pendingIntent)
    val notificationManager = mActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // From API 26 a notification needs an existing channel, so the channel is created before
    // notify; repeating the call with the same id does not add a second channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        notificationManager.createNotificationChannel(NotificationChannel(channelId, ZoomIn.getAppContext().resources.getString(StringResources.general_notifications), NotificationManager.IMPORTANCE_DEFAULT))
    }
    // The fixed id 1992 makes each call replace the earlier upload notification instead of
    // stacking another one.
    notificationManager.notify(1992, notificationBuilder.build())
}

/**
 * Sets uniform autosize bounds for the caption. The upper bound is the view width divided by 1.3
 * times factor, and the lower bound is that upper bound scaled by value / max.
 */
fun Context.setAutoSizeText(
    txtCaption: AppCompatTextView,
    width: Int,
    value: Int,
    max: Int,
    factor: Int,
    density: Int
) {
    // A value equal to max drops to max - 1 so the lower bound stays under the upper bound, as the
    // autosize setup requires. A value below 1 starts at half of max.
    val valueLastTime = when {
        value == max -> { max - 1 }
        value < 1 -> { max / 2 }
        else -> { value }
    }
    val correction = if (factor < 1) 1.0 else factor.toDouble()
    // A width below 1 falls back to 96 times density, just as a factor below 1 counts as 1.
    val viewWidth = if (width < 1) (density * 96).toDouble() else width.toDouble()
    // For width 0 and density 3 the width is 288; with factor 2 this gives 288 / 2.6 = 110 px.
    // Value 5 of max 10 then gives a lower bound of 55 px, so the text sizes between 55 and 110 px
    // in steps of auto_size_step_granulariy.
    val maxSize = (viewWidth / (correction + 0.30 * correction)).toInt()
    val newFontSize = (maxSize * (max(valueLastTime,1).toDouble() / max)).toInt()
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        txtCaption,
        newFontSize,
        maxSize, resources.getInteger(IntegerResources.auto_size_step_granulariy),
        TypedValue.COMPLEX_UNIT_PX
    )
}

/**
 * Copies the product lists of the slug table into ProductCatalog, each into the list that holds
 * the same kind of products. Call it after the table is written so the catalog matches it.
 */
fun saveSlugs(slugDao: SlugDao) {
    ProductCatalog.allProducts = slugDao.getAllProducts()
    ProductCatalog.bagTagProducts = slugDao.getBagTagProducts()
    ProductCatalog.calendarAndWallMountProducts = slugDao.getCalendarProducts()
    ProductCatalog.magnetAndPosterCalendarProducts = slugDao.getSinglePrintCalendarProducts()
    ProductCatalog.framedPrintProducts = slugDao.getFramedPrintProducts()
    ProductCatalog.framedPrintAndPhotoFrameProducts = slugDao.getThemedFramedPrintProducts()
    ProductCatalog.frameDesignerMatProducts = slugDao.getDesignerFramedPrintProducts()
    ProductCatalog.framedPrintMatProducts = slugDao.getBasicFramedProducts()
    ProductCatalog.colouredFramedPrintProducts = slugDao.getColoredFramedProducts()
    ProductCatalog.giftcardWrapProducts = slugDao.getGiftWrapProducts()
    ProductCatalog.magnetProducts = slugDao.getMagnetProducts()
    ProductCatalog.canvasMountedProducts = slugDao.getCanvasProducts()
    // Joins the gifts list and the home decor list in that order, so a product present in both
    // appears twice.
    ProductCatalog.posterCanvasMetalAcrylicProducts = slugDao.getGiftsProducts() + slugDao.getHomeDecorProducts()
    ProductCatalog.cushionProducts = slugDao.getPillowProducts()
    ProductCatalog.mugProducts = slugDao.getMugProducts()
    ProductCatalog.notebookProducts = slugDao.getNotebooksProducts()
    ProductCatalog.photobook55Products = slugDao.getEasyBookProducts()
    ProductCatalog.layflatBookProducts = slugDao.getLayflatPhotoBookProducts()
    ProductCatalog.allBookProducts = slugDao.getPhotoBookProducts()
    ProductCatalog.digitalPhotobookProducts = slugDao.getDigitalProducts()
    ProductCatalog.printProducts = slugDao.getSquarePrintProducts()
    ProductCatalog.standardPrintProducts = slugDao.getPrintProducts()
    ProductCatalog.feltboardProducts = slugDao.getFeltboardPrintsProducts()
    ProductCatalog.plannerProducts = slugDao.getPlannerProducts()
    // Keeps only rows marked is_theme, and from them only their slug values.
    ProductCatalog.wishlistProducts = slugDao.getData().filter { it.is_theme }.map { it.slug } // themeSlugs
}

/**
 * Opens the system chooser titled Share with the message as plain text. Nothing is sent until the
 * user picks an app.
 */
fun shareText(activity: AppCompatActivity, message: String) {
    ShareCompat.IntentBuilder.from(activity)
        .setText(message)
        .setType("text/plain")
        .setChooserTitle("Share")
        .startChooser()
}

fun Context.openInCustomTab(webUrl: String) {
    val customTabsIntent = CustomTabsIntent.Builder()
        .setShowTitle(true)
        .build()
    CustomTabsHelper.addKeepAliveExtra(this, customTabsIntent.intent)
    val theUri = if (!webUrl.startsWith("http://") && !webUrl.startsWith("https://")) {
        "http://$webUrl"
    } else {
        webUrl
    }
    CustomTabsHelper.openCustomTab(
        this,
        customTabsIntent,
        Uri.parse(theUri),
        WebViewFallback()
    )
}

/**
 * Appends one OrderShippingDetailsBinding row per cart item to llOrders without clearing it, so a
 * second call shows each item twice. Each row is inflated against llOrders for its layout params
 * but attached by addView. The cover image loads asynchronously through Glide, tied to the
 * activity.
 */
fun addCartItemViews(mActivity: AppCompatActivity, cartList: ArrayList<CartItem>, llOrders: LinearLayout) {
    cartList.forEach {
        val k1 = OrderShippingDetailsBinding.inflate(LayoutInflater.from(mActivity), llOrders, false)
        k1.tvQty.text = "${it.quantity} x "
        k1.tvTitle.text = " ${it.creationName}"
        Glide.with(mActivity)
            .asBitmap()
            .load(it.coverImage)
            .into(k1.sdvItemOrder)
        k1.tvName.text = " ${it.productName}   ${it.creationName}"
        k1.tvAmount.text = StringUtils.run { it.productFinalPrice.toString().formatPrice() }
        llOrders.addView(k1.root)
    }
}

/**
 * Follows the same steps as addCartItemViews but inflates RowOrderDetailsBinding for each item.
 */
fun addCartItemRows(mActivity: AppCompatActivity, cartList: ArrayList<CartItem>, llOrders: LinearLayout) {
    cartList.forEach {
        val k1 = RowOrderDetailsBinding.inflate(LayoutInflater.from(mActivity), llOrders, false)
        k1.tvQty.text = "${it.quantity} x "
        k1.tvTitle.text = " ${it.creationName}"
        Glide.with(mActivity)
            .asBitmap()
            .load(it.coverImage)
            .into(k1.sdvItemOrder)
        k1.tvName.text = " ${it.productName}   ${it.creationName}"
        k1.tvAmount.text = StringUtils.run { it.productFinalPrice.toString().formatPrice() }
        llOrders.addView(k1.root)
    }
}

fun Context.openInBrowserChooser(webUrl: String) {
    val theUri = if (!webUrl.startsWith("http://") && !webUrl.startsWith("https://")) {
        "http://$webUrl"
    } else {
        webUrl
    }
    val inn = Intent(Intent.ACTION_VIEW)
    inn.data = Uri.parse(theUri)
    startActivity(Intent.createChooser(inn, "Browse"))
}

/** Stores the slug table the server (or the bundled config) sent and refreshes the product lists. */
fun saveSlugDetails(slugDetails: ArrayList<Slug>, updatedAt: String) = updateProductSlugs(slugDetails, updatedAt)

/** The helpers above called as AppUtils.x(context, …); the other names are the same helpers. */
object AppUtils {
    fun debounceClick(view: View) = com.dordetro.utils.debounceClick(view)
    fun preventDoubleClick(view: View) = com.dordetro.utils.debounceClick(view)
    fun dpToPx(context: Context, dp: Float) = context.dpToPx(dp)
    fun convertDpToPixel(context: Context, dp: Float) = context.dpToPx(dp)
    fun pxToDp(context: Context, px: Float) = context.pxToDp(px)
    fun copyToClipboard(activity: AppCompatActivity, title: String, message: String) = com.dordetro.utils.copyToClipboard(activity, title, message)
    fun createLoadingIndicator(context: Context) = context.createLoadingIndicator()
    fun getLoadingDrawable(context: Context) = context.createLoadingIndicator()
    fun findImageUrl(images: ArrayList<String>, mode: Int = 0) = com.dordetro.utils.findImageUrl(images, mode)
    fun readProductSlugs(resources: Resources) = resources.readProductSlugs()
    fun getPrintSizePixels(template: ProductDetailsTemplate?) = com.dordetro.utils.getPrintSizePixels(template)
    fun getRequiredImageSize(template: ProductDetailsTemplate?) = com.dordetro.utils.getPrintSizePixels(template)
    fun getScreenHeight(context: Context) = context.getScreenHeight()
    fun getScreenWidth(context: Context) = context.getScreenWidth()
    fun createTextBanner(context: Context, text: String) = context.createTextBanner(text)
    fun getNumberDrawable(context: Context, text: String) = context.createTextBanner(text)
    fun downloadTopHalfBitmap(url: String) = com.dordetro.utils.downloadTopHalfBitmap(url)
    fun hideKeyboard(activity: AppCompatActivity) = activity.hideKeyboard()
    fun saveCreation(creationsItem: CreationsItem) = com.dordetro.utils.saveCreation(creationsItem)
    fun saveCreationItem(creationsItem: CreationsItem) = com.dordetro.utils.saveCreation(creationsItem)
    fun showUploadNotification(activity: Activity) = com.dordetro.utils.showUploadNotification(activity)
    fun setAutoSizeText(context: Context, txtCaption: AppCompatTextView, width: Int, value: Int, max: Int, factor: Int, density: Int) =
        context.setAutoSizeText(txtCaption, width, value, max, factor, density)
    fun autoFitText(context: Context, txtCaption: AppCompatTextView, width: Int, value: Int, max: Int, factor: Int, density: Int) =
        context.setAutoSizeText(txtCaption, width, value, max, factor, density)
    fun shareText(activity: AppCompatActivity, message: String) = com.dordetro.utils.shareText(activity, message)
    fun openInCustomTab(context: Context, webUrl: String) = context.openInCustomTab(webUrl)
    fun addCartItemViews(mActivity: AppCompatActivity, cartList: ArrayList<CartItem>, llOrders: LinearLayout) = com.dordetro.utils.addCartItemViews(mActivity, cartList, llOrders)
    fun addCartItemRows(mActivity: AppCompatActivity, cartList: ArrayList<CartItem>, llOrders: LinearLayout) = com.dordetro.utils.addCartItemRows(mActivity, cartList, llOrders)
    fun openInBrowserChooser(context: Context, webUrl: String) = context.openInBrowserChooser(webUrl)
    fun saveSlugDetails(slugDetails: ArrayList<Slug>, updatedAt: String) = com.dordetro.utils.saveSlugDetails(slugDetails, updatedAt)
}

/* The helpers above in the form that takes the context first, as the screens call them. */
@JvmName("dpToPxFor") fun dpToPx(context: Context, dp: Float) = context.dpToPx(dp)
/**
 * Like debounceClickExt, each context-first form needs a JVM name because it compiles to the same
 * static signature as the extension it forwards to, for example dpToPx(Context, float).
 */
@JvmName("getScreenWidthFor") fun getScreenWidth(context: Context) = context.getScreenWidth()
@JvmName("createLoadingIndicatorFor") fun createLoadingIndicator(context: Context) = context.createLoadingIndicator()
@JvmName("hideKeyboardFor") fun hideKeyboard(activity: AppCompatActivity) = activity.hideKeyboard()
@JvmName("createTextBannerFor") fun createTextBanner(context: Context, text: String) = context.createTextBanner(text)
@JvmName("setAutoSizeTextFor")
fun setAutoSizeText(context: Context, txtCaption: AppCompatTextView, width: Int, value: Int, max: Int, factor: Int, density: Int) =
    context.setAutoSizeText(txtCaption, width, value, max, factor, density)
