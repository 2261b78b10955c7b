/*
 * Feltboard prints editor built on the shared photo product editor. createInstance packs the
 * product, the picked photos, the cart item and the creation id into the arguments. onViewCreated
 * wires the header, Continue and a vertical list with one row per entry in selectedPages.
 * showPreview sets the title, hides the loading view and redraws every row. Each bound row
 * attaches CardSizeLayoutListener, which leads to initiateFraming sizing the card and showing the
 * print's photo.
 */
package com.dordetro.main.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.model.Product
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.FeltboardPrintsBinding
import com.dordetro.zoominphotoprints.databinding.RowGridImageBinding

/** Feltboard prints: one print per picked photo, listed as cards; tapping a card opens the photo editor on it. */
class FeltboardPrintsFragment : PhotoProductEditorFragment() {

    private lateinit var binding: FeltboardPrintsBinding
    private val adapter = ImageAdapter()
    /**
     * pagePerPhoto is overridden to true here; CalendarsFragment and BagtagFragment keep the base
     * value.
     */
    override val pagePerPhoto = true

    companion object {
        /**
         * creationLocalId serves only as the default for creationId. The value stored under
         * CREATION_LOCAL_ID is creationId.
         */
        fun createInstance(
            selectedProduct: Product? = null, selectedPhotosList: ArrayList<SelectedPhotos>? = null, cartItemId: Long = -1L,
            creationLocalId: Long = -1L, isFromCreations: Boolean = false, creationId: Long = creationLocalId
        ): FeltboardPrintsFragment = FeltboardPrintsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("product", selectedProduct)
                putParcelableArrayList("selectedPhotoList", selectedPhotosList)
                putLong("CART_ITEM_ID", cartItemId)
                putLong("CREATION_LOCAL_ID", creationId)
                putBoolean("isFromCreation", isFromCreations)
            }
        }
    }

    /**
     * A new action object, holding this fragment, is created on every read of these properties.
     */
    override val openUpgradeOrDisplay: () -> Unit get() = FeltboardUpgradeOrDisplayAction(this)
    override val addToCartAfterManifest: () -> Unit get() = AddToCartSuccessAction(this)
    override val addToCartOnManifestError: () -> Unit get() = FeltboardAddToCartOnErrorAction(this)
    override val afterSaveConfirmation: () -> Unit get() = FeltboardNavigateAfterSaveAction(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FeltboardPrintsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.ivBack.setOnClickListener(this)
        binding.header.ivSave.setOnClickListener { saveCreationAndGetCreationId() }
        binding.btnContinue.setOnClickListener { continueToNextStep() }
        binding.rvPages.layoutManager = LinearLayoutManager(mActivity)
        binding.rvPages.adapter = adapter
    }

    override fun showPreview() {
        // If called before onCreateView has set binding, it returns without touching any view.
        if (!::binding.isInitialized) return
        binding.header.tvTitle.text = product?.name ?: ""
        binding.loadingView.visibility = View.GONE
        adapter.notifyDataSetChanged()
    }

    /** Fits the card to the print's proportions once it is measured (CardSizeLayoutListener) and shows its photo. */
    fun initiateFraming(holder: ImageAdapter.ImageViewHolder, position: Int) {
        // Only a positive actualCardHeight resizes the card; otherwise the layout height stays,
        // and requestLayout still runs.
        if (actualCardHeight > 0) holder.binding.sdvBackground.layoutParams.height = actualCardHeight.toInt()
        holder.binding.sdvBackground.requestLayout()
        val photo = photoOfPage(position)
        // The empty label is shown only when the row has no photo; unlike calendars, its text is
        // not set here.
        holder.binding.tvEmptyPage.visibility = if (photo == null) View.VISIBLE else View.GONE
        photo?.let { holder.binding.sdvBackground.setImageURI(it.processedImageUrl.ifEmpty { it.actualImageUrl }) }
    }

    inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
        inner class ImageViewHolder(val binding: RowGridImageBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ImageViewHolder(RowGridImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = selectedPages.size

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // A fresh CardSizeLayoutListener gets the holder and this fragment on each bind; the
            // position itself is not passed.
            holder.binding.sdvBackground.viewTreeObserver.addOnGlobalLayoutListener(
                CardSizeLayoutListener(holder, this@FeltboardPrintsFragment))
            // adapterPosition is read when tapped, so the click follows the row's current place in
            // the list.
            holder.binding.root.setOnClickListener { redirectToEditPage(holder.adapterPosition) }
        }
    }
}
