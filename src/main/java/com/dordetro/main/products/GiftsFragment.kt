/*
 * Gifts editor built on PhotoProductEditorFragment. The base class reads the arguments, loads the
 * product, cart item or creation, places the photos and then calls showPreview, which this class
 * answers by drawing the first page's photo and filling the theme row. Save and Continue go to the
 * base class's creation save and manifest check. The four callback properties choose what runs
 * after the manifest and after a confirmed failed save. The theme adapter reads themesList
 * directly from the base class, so it has to be notified whenever that list is replaced.
 */
package com.dordetro.main.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.model.Product
import com.dordetro.model.Theme
import com.dordetro.zoominphotoprints.databinding.GiftsBinding
import com.dordetro.zoominphotoprints.databinding.RowThemeBinding

/**
 * Gifts (posters, canvas, metal and acrylic prints, personalised items): the theme's photos on one design, with the
 * theme list to switch the design; the preview opens the photo editor.
 */
class GiftsFragment : PhotoProductEditorFragment() {

    private lateinit var binding: GiftsBinding
    private lateinit var themeAdapter: ImageAdapter

    companion object {
        /**
         * The creation id is stored under CREATION_LOCAL_ID and defaults to creationLocalId, so
         * callers may pass either one. An id of -1 means none, and the base class turns any stored
         * id that is not above 0 into -1.
         */
        fun newInstance(
            product: Product? = null, theme: Theme? = null, cartItemId: Long = -1L, creationLocalId: Long = -1L,
            isFromCreations: Boolean = false, creationId: Long = creationLocalId
        ): GiftsFragment = GiftsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("product", product)
                putParcelable("selectedTheme", theme)
                putLong("CART_ITEM_ID", cartItemId)
                putLong("CREATION_LOCAL_ID", creationId)
                putBoolean("isFromCreation", isFromCreations)
            }
        }
    }

    /**
     * Each getter builds a new callback object on every read, and each object holds this fragment.
     */
    override val openUpgradeOrDisplay: () -> Unit get() = SuccessManifestOpenNext(this)
    override val addToCartAfterManifest: () -> Unit get() = GiftsSuccessManifestAddToCart(this)
    override val addToCartOnManifestError: () -> Unit get() = GiftsErrorManifestAddToCart(this)
    override val afterSaveConfirmation: () -> Unit get() = SaveCreationCompleteAction(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GiftsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.ivBack.setOnClickListener(this)
        binding.header.ivSave.setOnClickListener { saveCreationAndGetCreationId() }
        binding.continueButton.setOnClickListener { continueToNextStep() }
        // Edits photo 0; redirectToEditPage returns at once when no photo has been picked.
        binding.backgroundDraweeView.setOnClickListener { redirectToEditPage(0) }
        themeAdapter = ImageAdapter()
        binding.themeSelection.rvThemes.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.themeSelection.rvThemes.adapter = themeAdapter
    }

    override fun showPreview() {
        // The base class can call this before the binding exists, and returning here skips drawing
        // until the view is inflated.
        if (!::binding.isInitialized) return
        binding.header.tvTitle.text = product?.name ?: ""
        // The processed URL is shown when one is set, otherwise the actual URL, so a photo that
        // has never been processed shows its original upload.
        photoOfPage(0)?.let { binding.backgroundDraweeView.setImageURI(it.processedImageUrl.ifEmpty { it.actualImageUrl }) }
        // The product's theme list replaces themesList only when it is longer. A list holding just
        // the preselected theme is swapped for the full one, with that theme marked selected by
        // themeid. A list that is already as long is kept, and its selection is left untouched.
        productDetails?.theme?.takeIf { themesList.size < it.size }?.let { themes ->
            themes.forEach { it.isSelected = it.themeid == selectedTheme?.themeid }
            themesList = themes
        }
        // Every row is rebound, since themesList may now be a different list object.
        themeAdapter.notifyDataSetChanged()
    }

    /** The design's themes; a tap selects one (ThemeSelectionAction). */
    inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ViewHolder>() {
        inner class ViewHolder(val binding: RowThemeBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(RowThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = themesList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val theme = themesList[position]
            holder.binding.tvTheme.text = theme.themeLabel
            holder.binding.sdvTheme.setImageURI(theme.themeimages?.firstOrNull() ?: "")
            holder.binding.llThemeParent.isSelected = theme.isSelected
            // A tap hands the row's theme and this adapter to ThemeSelectionAction.
            holder.binding.root.setOnClickListener { ThemeSelectionAction(this@GiftsFragment, theme, this).invoke() }
        }
    }
}
