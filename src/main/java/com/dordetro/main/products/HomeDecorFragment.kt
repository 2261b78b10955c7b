/*
 * Home décor editor built on PhotoProductEditorFragment. The base class places the photos into the
 * template pages and calls showPreview, which sizes the background view to the template's aspect
 * ratio in the chosen orientation and shows the first page's photo. Three views open the photo
 * editor for photo 0, and two views toggle the orientation, which reruns placePhotos so the
 * preview is redrawn. selectedOrientation arrives through the arguments, and the base class also
 * restores it from a cart item's or creation's order JSON.
 */
package com.dordetro.main.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordetro.model.Product
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.HomeDecorBinding

/**
 * Home décor (enlargements, cushions): the picked photo on the product's page in the chosen orientation; Adjust opens
 * the photo editor, Change orientation swaps portrait and landscape.
 */
class HomeDecorFragment : PhotoProductEditorFragment() {

    private lateinit var binding: HomeDecorBinding

    /** The photos as the helper classes name them. */
    val selectedPhotosList: ArrayList<SelectedPhotos> get() = selectedPhotoList

    companion object {
        /**
         * A null productSlug is stored as empty text. Only "landscape" is tested, so an empty
         * value shows the portrait ratio, and the first toggle turns it into landscape.
         */
        fun newInstance(
            selectedProduct: Product? = null, productSlug: String? = null, selectedPhotosList: ArrayList<SelectedPhotos>? = null,
            cartItemId: Long = -1L, creationLocalId: Long = -1L, isFromCreations: Boolean = false,
            creationId: Long = creationLocalId
        ): HomeDecorFragment = HomeDecorFragment().apply {
            arguments = Bundle().apply {
                putParcelable("product", selectedProduct)
                // ProductDetailsFragment hands the orientation ("portrait"/"landscape") in this place.
                putString("selectedOrientation", productSlug ?: "")
                putParcelableArrayList("selectedPhotoList", selectedPhotosList)
                putLong("CART_ITEM_ID", cartItemId)
                putLong("CREATION_LOCAL_ID", creationId)
                putBoolean("isFromCreation", isFromCreations)
            }
        }
    }

    /**
     * Each getter creates a new callback on every read, bound to this fragment.
     */
    override val openUpgradeOrDisplay: () -> Unit get() = SuccessManifestNavigationAction(this)
    override val addToCartAfterManifest: () -> Unit get() = HomeDecorSuccessManifestAddToCartAction(this)
    override val addToCartOnManifestError: () -> Unit get() = HomeDecorErrorManifestAddToCartAction(this)
    override val afterSaveConfirmation: () -> Unit get() = SaveCreationNavigationAction(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeDecorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.ivBack.setOnClickListener(this)
        binding.header.ivSave.setOnClickListener { saveCreationAndGetCreationId() }
        binding.btnContinue.setOnClickListener { continueToNextStep() }
        binding.ivAdjust.setOnClickListener { redirectToEditPage(0) }
        binding.tvAdjust.setOnClickListener { redirectToEditPage(0) }
        binding.sdvBg.setOnClickListener { redirectToEditPage(0) }
        binding.ivChangeOrientation.setOnClickListener { changeOrientation() }
        binding.tvChangeOrientation.setOnClickListener { changeOrientation() }
    }

    private fun changeOrientation() {
        // Any value other than "landscape", including an empty one, toggles to landscape;
        // landscape toggles to portrait.
        selectedOrientation = if (selectedOrientation == "landscape") "portrait" else "landscape"
        dosavebagraondOrientation()
    }

    /** Redraws the design after its photo or orientation changed. */
    fun dosavebagraondOrientation() = placePhotos()

    override fun showPreview() {
        if (!::binding.isInitialized) return
        binding.header.tvTitle.text = product?.name ?: ""
        // A missing template size falls back to 1.0 on either side, which gives a square preview.
        val width = if (suggestedCardWidth > 0) suggestedCardWidth else 1.0
        val height = if (suggestedCardHeight > 0) suggestedCardHeight else 1.0
        // Landscape divides the longer side by the shorter and portrait divides the shorter by the
        // longer, however the template lists them. A 400 by 600 template gives 1.5 in landscape
        // and about 0.67 in portrait, as width over height.
        binding.sdvBg.aspectRatio = (if (selectedOrientation == "landscape") maxOf(width, height) / minOf(width, height)
            else minOf(width, height) / maxOf(width, height)).toFloat()
        photoOfPage(0)?.let { binding.sdvBg.setImageURI(it.processedImageUrl.ifEmpty { it.actualImageUrl }) }
    }
}
