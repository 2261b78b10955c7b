/*
 * Calendar editor screen built on the shared photo product editor. newInstance stores the
 * arguments and keeps the page editor as a static listener. onViewCreated reads the theme id,
 * takes the months from that listener when it is a CalendarEditPageFragment, and sets up a
 * vertical list. templatePages supplies those months, or else the base template; showPreview
 * resolves the theme and refreshes the list. Each card is sized by CalendarsCardLayoutListener,
 * and initiateFraming then draws its photo and month.
 */
package com.dordetro.main.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.model.Product
import com.dordetro.model.ProductDetailsPages
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.FeltboardPrintsBinding
import com.dordetro.zoominphotoprints.databinding.RowGridImageBinding

/**
 * Wall and desk calendars: the theme's pages (cover and months) with the photos in order, listed as cards; a card opens
 * the photo editor on its photo. The tree holds no layout of its own for it: it shows fragment_feltboard_prints
 * (a page list and Continue), as the feltboard prints do.
 */
class CalendarsFragment : PhotoProductEditorFragment() {

    private lateinit var binding: FeltboardPrintsBinding
    private val adapter = ImageAdapter()
    private var themeId = ""
    /** The months as laid out on the calendar page editor that opened this one (their photos and captions). */
    private var editedMonths: List<ProductDetailsPages>? = null

    companion object {
        /** Told when a creation is saved from here (the calendar page editor that opened it). */
        var onUserSaveCreation: CreationSavedListener? = null

        fun newInstance(
            product: Product? = null, themeId: String? = null, selectedPhotoList: ArrayList<SelectedPhotos>? = null,
            cartItemId: Long = -1L, creationLocalId: Long = -1L, listener: CreationSavedListener? = null,
            isFromCreations: Boolean = false, creationId: Long = creationLocalId
        ): CalendarsFragment = CalendarsFragment().apply {
            // onUserSaveCreation lives in the companion object, so every instance shares it, and
            // each newInstance call replaces it, including with null.
            onUserSaveCreation = listener
            arguments = Bundle().apply {
                putParcelable("product", product)
                // A null themeId is stored as an empty string, which showPreview treats as no
                // theme to look up.
                putString("themeId", themeId ?: "")
                putParcelableArrayList("selectedPhotoList", selectedPhotoList)
                putLong("CART_ITEM_ID", cartItemId)
                putLong("CREATION_LOCAL_ID", creationId)
                putBoolean("isFromCreation", isFromCreations)
            }
        }
    }

    override val openUpgradeOrDisplay: () -> Unit get() = NavigateAfterManifest(this)
    override val addToCartAfterManifest: () -> Unit get() = AddToCartAfterManifest(this)
    override val addToCartOnManifestError: () -> Unit get() = AddToCartOnError(this)
    override val afterSaveConfirmation: () -> Unit get() = OpenNextScreenAction(this)

    override fun onCreationSaved(item: CreationsItem?) {
        // Saves made on this screen are forwarded to the page editor's listener. Nothing happens
        // when it is null.
        onUserSaveCreation?.onCreationSaved(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FeltboardPrintsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        themeId = arguments?.getString("themeId") ?: ""
        // Only a CalendarEditPageFragment listener yields months. Any other listener, or none,
        // leaves editedMonths null, so the base template is used.
        editedMonths = (onUserSaveCreation as? CalendarEditPageFragment)?.calanderPagesList
        binding.header.ivBack.setOnClickListener(this)
        binding.header.ivSave.setOnClickListener { saveCreationAndGetCreationId() }
        binding.btnContinue.setOnClickListener { continueToNextStep() }
        binding.rvPages.layoutManager = LinearLayoutManager(mActivity)
        binding.rvPages.adapter = adapter
    }

    override fun templatePages(): List<ProductDetailsPages> =
        editedMonths?.takeIf { it.isNotEmpty() }?.map { ProductDetailsPages.clone(it) } ?: super.templatePages()

    override fun showPreview() {
        if (!::binding.isInitialized) return
        binding.header.tvTitle.text = product?.name ?: ""
        // The theme named by the page editor, looked up once the product's details are read.
        if (selectedTheme == null && themeId.isNotEmpty()) productDetails?.theme?.find { it.themeid == themeId }?.let {
            selectedTheme = it
            placePhotos()
            return
        }
        binding.loadingView.visibility = View.GONE
        adapter.notifyDataSetChanged()
    }

    /** Fits the card to the page's proportions once it is measured (CalendarsCardLayoutListener) and shows its photo. */
    fun initiateFraming(cardBinding: RowGridImageBinding, position: Int) {
        // Without a positive actualCardHeight the view keeps its layout height; requestLayout runs
        // either way.
        if (actualCardHeight > 0) cardBinding.sdvBackground.layoutParams.height = actualCardHeight.toInt()
        cardBinding.sdvBackground.requestLayout()
        val photo = photoOfPage(position)
        // The empty label shows the page's month, or nothing when position lies past the end of
        // selectedPages.
        cardBinding.tvEmptyPage.text = selectedPages.getOrNull(position)?.month ?: ""
        cardBinding.tvEmptyPage.visibility = if (photo == null) View.VISIBLE else View.GONE
        photo?.let { cardBinding.sdvBackground.setImageURI(it.processedImageUrl.ifEmpty { it.actualImageUrl }) }
    }

    inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ViewHolder>() {
        inner class ViewHolder(val binding: RowGridImageBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(RowGridImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = selectedPages.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A new listener is added on every bind. Each one removes itself after its first
            // layout pass.
            holder.binding.sdvBackground.viewTreeObserver.addOnGlobalLayoutListener(
                CalendarsCardLayoutListener(holder.binding, this@CalendarsFragment, holder))
            // The position is read at tap time, so a recycled or moved holder opens the page it
            // shows now.
            holder.binding.root.setOnClickListener { redirectToEditPage(holder.adapterPosition) }
        }
    }
}
