/*
 * Members of a fragment that edits a themed framed print page. They keep the page's "lt1" photo
 * placeholder in step with cart data, switch between a sticker panel and a background panel, add
 * stickers to the page, and load a background picture into the sticker canvas. The methods share
 * updatedPage (the page being edited), selectedPhotoList, stickersAdapter and the view binding. A
 * background load is expected to end in either onBackgroundImageReady or onBackgroundImageError,
 * and both dismiss the progress dialog that ProgressDialogManager shows. Sticker edits go through
 * updatedPage's placeholders and are then redrawn with showUpdatedPage and an adapter row refresh.
 */
package com.dordetro.main.products

import com.dordetro.zoominphotoprints.R
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.view.DragEvent
import android.view.DragEvent.ACTION_DROP
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.DragShadowBuilder
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.database.ZoominPreferences
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.FaceDetectionNotifier
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.itemdecoration.HeaderSpacingDecoration
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainActivity
import com.dordetro.main.editors.AddStickerFragment
import com.dordetro.main.editors.ZoomAndRotationFragment
import com.dordetro.main.home.DisplayFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.main.home.UpgradeFragment
import com.dordetro.model.Category
import com.dordetro.model.Colors
import com.dordetro.model.CordsData
import com.dordetro.model.FilterViewModel
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.Theme
import com.dordetro.photopicker.Config
import com.dordetro.photopicker.PhotoPicker
import com.dordetro.photopicker.PhotoPickerActivity
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ManifestCallback
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.TextInputFilter
import com.dordetro.utils.addFragment
import com.dordetro.utils.appendWidth
import com.dordetro.utils.applyFontFile
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.createTextBanner
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.downloadFonts
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.findFontFile
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.framedPrintAndPhotoFrameProducts
import com.dordetro.utils.getAlertDialog
import com.dordetro.utils.getFontsFolderName
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.isNotNullOrEmpty
import com.dordetro.utils.isValidString
import com.dordetro.utils.loadImage
import com.dordetro.utils.loadImageSized
import com.dordetro.utils.loadImageWithCrop
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.logProductPreview
import com.dordetro.utils.openFragment
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.setAlertDialog
import com.dordetro.utils.showAlert
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showAlertWithAction
import com.dordetro.utils.showConfirmationAlert
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showEditorInstructionDialog
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showInstructionDialog
import com.dordetro.utils.wrapWithRotation
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.CategoryStickerRowBinding
import com.dordetro.zoominphotoprints.databinding.ColorRowBinding
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import com.dordetro.zoominphotoprints.databinding.RowHorizontalThemeBinding
import com.dordetro.zoominphotoprints.databinding.StickerRowBinding
import com.dordetro.zoominphotoprints.databinding.StickerVariantRowBinding
import com.dordetro.zoominphotoprints.databinding.ThemedFramedPrintsBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * Members of another version of ThemedFramedPrintsFragment that nothing calls: they override interfaces
 * this tree does not have (a cart-product listener, a sticker/background panel listener, a download-progress
 * listener) and use a local-cart model it lacks. Kept out of the build; see README.
 */
class ThemedFramedPrintsFragment : BaseMainFragment(), ZoomRotateListener,
    View.OnClickListener, SignInStatusListener, CartItemDetailsListener, DownloadListener,
    FaceDetectedListener, CreationItemDetailsListener, StickersListListener,
    ToolsAdapter.ItemClickListener, StickersSelectedListener {
    /**
     * Nullable but starts as an empty string, so readers must handle both null and empty.
     */
    var retailPrice: String? = ""

    var localCart: LocalCart? = null

    /**
     * Starts at zero.
     */
    var imagesCount = 0

    /**
     * Progress updates are ignored, so no progress is shown while a download runs.
     */
    override fun onDownloadProgressUpdate(progress: Int) {
    }

    /**
     * Reads only the first cart product, and only the page with the same pageId as updatedPage.
     * Nothing happens if the list is null or empty, if updatedPage is null, or if no matching page
     * or "lt1" placeholder exists.
     */
    override fun onUpdateCreationItem(cartProduct: List<CartProduct>?) {
        if (cartProduct != null && cartProduct.isNotEmpty()) {
            // Inside run, pageId and the other unqualified page members refer to updatedPage.
            updatedPage?.run {
                // productPages may be null, and then the update stops here.
                cartProduct[0].productPages?.let { cPage ->
                    val cartPage = cPage.firstOrNull { it.pageId == pageId }
                    cartPage?.let { cpPage ->
                        val placeHolder =
                            cpPage.placeholders.firstOrNull { it.imagePlaceholderName == "lt1" }
                        // Only the placeholder named "lt1" is synced; any other placeholders on
                        // the page are left as they are.
                        placeHolder?.let { pHolder ->
                            if (pHolder.imagePlaceholderName == "lt1") {
                                // The placeholder's selected photo id, converted to Int, is used
                                // as the adapter position both for the item lookup and for the row
                                // refresh below.
                                val index = pHolder.placeholderSelectedPhotoId.toInt()
                                // With photos already chosen, the first one takes on the
                                // placeholder's transformation, filter, orientation, zoom and
                                // colour. With none chosen, the placeholder's own photo is
                                // appended if it is not null.
                                if (selectedPhotoList.size > 0) {
                                    selectedPhotoList[0].transformation = pHolder.transformation
                                    selectedPhotoList[0].filter = pHolder.filterName
                                    // A null or empty orientation becomes "0", so a stored ""
                                    // turns into "0" while "90" is kept as is.
                                    selectedPhotoList[0].orientation = if (pHolder.orientation.isNullOrEmpty()) { "0" } else { pHolder.orientation }
                                    selectedPhotoList[0].zoom_scale_value = pHolder.zoomScaleValue
                                    // A null colorClicked is stored as an empty string, so later
                                    // reads never see null.
                                    selectedPhotoList[0].color_clicked = if (pHolder.colorClicked.isNullOrEmpty()) { "" } else { pHolder.colorClicked }
                                }else{
                                    pHolder.selectedPhoto?.let { mPhotos ->
                                        selectedPhotoList.add(mPhotos)
                                    }
                                }

                                (stickersAdapter.getItemData(index) as? ProductDetailsPlaceHolder)?.run {
                                    onUpdateStickersList(selectedPhotoList[0])
                                }
                                // The refresh is handed to a worker thread that posts back to the
                                // UI thread, so it runs after this method returns. By then the
                                // fragment may be removed or hidden, which is why the state is
                                // checked before notifying.
                                Executors.newSingleThreadExecutor().execute {
                                    (mActivity as BaseActivity).runOnUiThread {
                                        if (isAdded && !isDetached && !isHidden)
                                            stickersAdapter.notifyItemChanged(index)
                                    }
                                }
                            }

                        }
                    }
                }
            }

        }
    }

    /**
     * The sticker and background panels are shown one at a time; this shows stickers and hides
     * backgrounds.
     */
    private fun onStickersClicked() {
        binding.llStickers.visibility = View.VISIBLE
        binding.llBackgroundList.visibility = View.GONE
    }

    /**
     * Opposite of onStickersClicked: the background list is shown and the sticker panel is hidden.
     */
    private fun onBackgroundClicked() {
        binding.llStickers.visibility = View.GONE
        binding.llBackgroundList.visibility = View.VISIBLE


    }

    /**
     * The tool at position 0 opens stickers and position 1 opens backgrounds; any other position
     * does nothing.
     */
    override fun onItemClick(position: Int) {
        when (position) {
            0 -> {
                onStickersClicked()
            }
            1 -> {
                onBackgroundClicked()
            }
        }
    }

    /**
     * Uses the adapter's current adapterPosition. If that item is not a placeholder, or its
     * selectedPhoto is null, it returns without rebuilding the sticker list.
     */
    override fun onStickerSelected() {
        (stickersAdapter.getItemData(stickersAdapter.adapterPosition) as? ProductDetailsPlaceHolder)?.run {
            onUpdateStickersList(selectedPhoto ?: return)
        }
    }

    override fun onAddStickers(addedStickers: ArrayList<ProductDetailsPlaceHolder>) {
        // The new stickers are appended after the page's existing placeholders. If updatedPage or
        // its placeholders are null, nothing is added, but the redraw and row refresh below still
        // run.
        updatedPage?.placeholders?.addAll(addedStickers)
        showUpdatedPage()
        // Only the row at the current adapterPosition is refreshed, not the whole list.
        stickersAdapter.notifyItemChanged(stickersAdapter.adapterPosition)
    }

    /**
     * Called once the background request has finished. The progress dialog is dismissed first, so
     * it closes even when updatedPage is null and no image is loaded.
     */
    private fun onBackgroundImageReady(response: BaseResponse, backgroundUrl: String?) {
        ProgressDialogManager.instance.stopProgress()
        updatedPage?.run {
            // Loads original_url from the response, or backgroundUrl when that is null. For
            // example, with data missing, backgroundUrl is what gets loaded.
            GlideApp.with(mActivity).asBitmap().load(response.data?.original_url ?: backgroundUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The bitmap becomes the canvas background. The canvas is then reinitialised
                    // with false and invalidated so it redraws with the new picture.
                    binding.looStickers.mCurrentBackgroundBitmap = resource
                    binding.looStickers.initializeComponents(false)
                    binding.looStickers.invalidate()
                    // Stores the response's original_url under TEMPORARY_URL. When the fallback
                    // backgroundUrl was the one loaded, the value stored is null, not the
                    // fallback.
                    PreferanceUtil.putString2(PhotoEditorFragment.TEMPORARY_URL, response.data?.original_url)
                }

                // Nothing is done on clear, so the canvas keeps the last bitmap it was given.
                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
        }
    }

    /**
     * The progress dialog is dismissed and the stack trace is printed. No message is shown, and
     * the current background stays unchanged.
     */
    private fun onBackgroundImageError(throwable: Throwable) {
        ProgressDialogManager.instance.stopProgress()

        throwable.printStackTrace()
    }
}
