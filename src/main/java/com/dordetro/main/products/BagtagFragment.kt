/*
 * Screen for a two-sided bag tag, built on the shared photo product editor. newInstance packs the
 * product, theme, cart item and creation id into the arguments. onViewCreated wires the header,
 * Continue and the two sides, and showPreview paints each side from photoOfPage. The four
 * overridden lambdas give the base class the actions for four moments: after the manifest loads,
 * after adding to cart, when the manifest call fails, and after a save is confirmed.
 */
package com.dordetro.main.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordetro.model.Product
import com.dordetro.model.Theme
import com.dordetro.zoominphotoprints.databinding.BagtagBinding

/** Bag tags: the theme's front and back pages, each with its photo; tapping a side opens the photo editor on it. */
class BagtagFragment : PhotoProductEditorFragment() {

    private lateinit var binding: BagtagBinding

    companion object {
        /**
         * creationLocalId is used only as the default for creationId. The value stored under
         * CREATION_LOCAL_ID is creationId.
         */
        fun newInstance(
            product: Product? = null, theme: Theme? = null, cartItemId: Long = -1L, creationLocalId: Long = -1L,
            isFromCreations: Boolean = false, creationId: Long = creationLocalId
        ): BagtagFragment = BagtagFragment().apply {
            arguments = Bundle().apply {
                putParcelable("product", product)
                putParcelable("selectedTheme", theme)
                putLong("CART_ITEM_ID", cartItemId)
                putLong("CREATION_LOCAL_ID", creationId)
                putBoolean("isFromCreation", isFromCreations)
            }
        }
    }

    override val openUpgradeOrDisplay: () -> Unit get() = SuccessManifestNavigate(this)
    override val addToCartAfterManifest: () -> Unit get() = SuccessManifestAddToCart(this)
    override val addToCartOnManifestError: () -> Unit get() = ErrorManifestAddToCart(this)
    override val afterSaveConfirmation: () -> Unit get() = SaveCreationAction(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BagtagBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.ivBack.setOnClickListener(this)
        binding.header.ivSave.setOnClickListener { saveCreationAndGetCreationId() }
        binding.btnContinue.setOnClickListener { continueToNextStep() }
        binding.sdvBgFront.setOnClickListener { redirectToEditPage(0) }
        binding.sdvBgBack.setOnClickListener { redirectToEditPage(1) }
    }

    override fun showPreview() {
        // If called before onCreateView has set binding, it returns without touching any view.
        if (!::binding.isInitialized) return
        binding.header.tvTitle.text = product?.name ?: ""
        // Page 0 is the front and page 1 the back. A side with no photo keeps whatever it already
        // shows. The processed URL is used unless it is empty, then the actual URL.
        photoOfPage(0)?.let { binding.sdvBgFront.setImageURI(it.processedImageUrl.ifEmpty { it.actualImageUrl }) }
        photoOfPage(1)?.let { binding.sdvBgBack.setImageURI(it.processedImageUrl.ifEmpty { it.actualImageUrl }) }
    }
}
