package com.dordetro.main.products

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.LayoutChangeListener
import com.dordetro.interfaces.PageEditedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Category
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.loadImageScaledByDivisor
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.databinding.PhotoBookEditPageBinding
import com.dordetro.zoominphotoprints.databinding.RowCategoryBinding
import com.dordetro.zoominphotoprints.databinding.StickerRowBinding

/**
 * Editor for one photo book page. It receives layout, sticker, zoom/rotate, sign-in and save
 * callbacks and keeps photoBookPagesList in step with them.
 */
class PhotoBookEditPageFragment : BaseMainFragment(),
    SignInStatusListener,
    CreationItemDetailsListener,
    ZoomRotateListener, LayoutChangeListener,
    StickersListListener, CreationSavedListener,
    ToolsAdapter.ItemClickListener {
    private lateinit var stickersAdapter: StickerAdapter
    private lateinit var binding: PhotoBookEditPageBinding
    var product: Product? = null
    private var productSlug = ""
    var photoBookPagesList = ArrayList<ProductDetailsPages>()
    private var allStickersList = ArrayList<ProductDetailsPages>()
    private var selectedCategoryStickersList = ArrayList<ProductDetailsPages>()
    private var selectedCategoryBackgroundsList = ArrayList<String>()
    private var selectedTheme: Theme? = null
    var selectedCategoryThemesList = ArrayList<Theme>()
    var selectedPhoto: SelectedPhotos? = null
    lateinit var photoBookAdapter: PhotoBookAdapter
    private var categoriesList = ArrayList<Category>()
    private var isForSaveCreation = false
    private var isClickBack = false
    private var adapterUpgradeType: ToolsAdapter? = null
    var isAnythingUpdate = false

    override fun onErrorWhileGettingCreationItemDetails() {

    }

    /**
     * Replaces the page with the same pageId, redraws only that row and saves. An unknown pageId
     * changes nothing and triggers no save.
     */
    override fun onLayoutChange(updatedLayout: ProductDetailsPages) {
        isAnythingUpdate = true
        val pageIndex = photoBookPagesList.indexOfFirst { it.pageId == updatedLayout.pageId }
        if (pageIndex != -1) {
            photoBookPagesList[pageIndex] = updatedLayout
            photoBookAdapter.notifyItemChanged(pageIndex)
            saveCreationAndGetCreationId()
        }
    }

    /**
     * Resumes a save that was waiting for sign-in. The flags are cleared before the API call, so a
     * repeated sign-in notification will not save twice.
     */
    override fun onSignInStatusChanged() {
        if (isForSaveCreation) {
            isForSaveCreation = false
            isClickBack = false
            callSaveCreationAPI()
        }
    }

    /**
     * Applies the sticker edit to the matching page. The stored tool state is reset even when no
     * page matches.
     */
    override fun onUpdateStickersList(updatedProductDetailsPages: ProductDetailsPages) {
        isAnythingUpdate = true
        val pageIndex =
            photoBookPagesList.indexOfFirst { it.pageId == updatedProductDetailsPages.pageId }
        if (pageIndex != -1) {
            photoBookPagesList[pageIndex] = updatedProductDetailsPages
            photoBookAdapter.notifyItemChanged(pageIndex)
            saveCreationAndGetCreationId()
        }
        val pref = ZoomIn.getAppContext().getSharedPreferences(
            PreferanceUtil.getPreferenceFileName(),
            Context.MODE_PRIVATE
        )
        val editor = pref.edit()
        editor.putString("ItemsViewModel", "")
        // commit() writes synchronously, so the empty value is stored before onItemClick below
        // runs.
        editor.commit()
        // An empty, unselected model resets the tools panel. clearSelection then drops the
        // highlight in the tools list.
        val obj = ItemsViewModel("", false)
        onItemClick(obj)
        adapterUpgradeType?.clearSelection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SignInStatusNotifier.addListener(this)
        getBundle()
        setHeader12()
        photoStatus(1)
        binding.ivPrev.setOnClickListener(this)
        binding.ivNext.setOnClickListener(this)
        binding.llDownArrow.setOnClickListener {
            // Jumps to the last item. The RecyclerView must already have an adapter, or the !!
            // throws.
            binding.rvPhotoBook.layoutManager?.scrollToPosition(binding.rvPhotoBook.adapter!!.getItemCount() - 1)
            binding.llDownArrow.visibility = View.GONE
            binding.llUpArrow.visibility = View.VISIBLE
        }
        binding.llUpArrow.setOnClickListener {
            binding.rvPhotoBook.layoutManager?.scrollToPosition(0)
            binding.llUpArrow.visibility = View.GONE
            binding.llDownArrow.visibility = View.VISIBLE
        }
        initilize_list()
    }

    /**
     * Only the first entry of updatedPhotoList is used. Its imageId is matched against photo
     * placeholders, and the first match is replaced before returning. The list must be non-empty
     * once any photo placeholder holds a photo, or [0] throws.
     */
    override fun onZoomAndRotatePhotoList(updatedPhotoList: ArrayList<SelectedPhotos>) {
        isAnythingUpdate = true
        // The range is empty when there are no pages, so nothing happens.
        for (i in 0..photoBookPagesList.size - 1) {
            if (photoBookPagesList[i].placeholders.isNotEmpty()) {
                for (j in photoBookPagesList[i].placeholders) {
                    if (j.type == "photo" && j.selectedPhoto != null) {
                        if (j.selectedPhoto!!.imageId == updatedPhotoList[0].imageId) {
                            j.selectedPhoto = updatedPhotoList[0]
                            photoBookAdapter.notifyItemChanged(i)
                            val pref = ZoomIn.getAppContext().getSharedPreferences(
                                PreferanceUtil.getPreferenceFileName(),
                                Context.MODE_PRIVATE
                            )
                            // Re-applies the stored tool state, marked selected, so the active
                            // tool stays open after the zoom/rotate update.
                            val ber = pref.getString("ItemsViewModel", "") ?: ""
                            val obj = ItemsViewModel(ber, true)
                            onItemClick(obj)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows selectedCategoryBackgroundsList straight from the fragment. Changes to that list show
     * only after a notify call.
     */
    inner class BackgroundAdapter() :
        RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder>() {
        override fun getItemCount(): Int {
            return selectedCategoryBackgroundsList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): BackgroundViewHolder {
            val binding = StickerRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BackgroundViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
            val backGroundImage = selectedCategoryBackgroundsList[position]
            with(holder.getBinding()) {
                sdvSticker.loadImageScaledByDivisor(productSlug.getPagePngPath(backGroundImage))
                // A background is highlighted when it equals the backgroundId of the page
                // currently shown in vpPhotoBook.
                container.isSelected =
                    selectedCategoryBackgroundsList?.get(position) == photoBookPagesList.get(
                        binding.vpPhotoBook.currentItem
                    ).backgroundId
                root.setOnClickListener {
                    doBackgroundChanges(false, backGroundImage)
                    // A full refresh is needed because the previously highlighted row must lose
                    // its selection too.
                    notifyDataSetChanged()
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")


        @Suppress("RedundantOverride")
        inner class BackgroundViewHolder(private val binding: StickerRowBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun getBinding() = binding
        }
    }

    /**
     * Category chips for stickers. Exactly one category is selected after any click.
     */
    inner class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        override fun getItemCount(): Int {
            return categoriesList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): CategoryViewHolder {
            return CategoryViewHolder(
                RowCategoryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        @SuppressLint("UseCompatLoadingForColorStateLists", "ResourceType")
        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val data = categoriesList[position]
            with(holder.getBinding()) {
                categoryCheck.text = data.categoryname
                categoryParent.isSelected =
                    data.isSelected
                categoryCheck.isChecked = data.isSelected
                // Black is set first so a recycled row from a selected category does not keep
                // white text.
                categoryCheck.setTextColor(ContextCompat.getColor(mActivity, ColorResources.black))
                if (data.isSelected) {
                    categoryCheck.setTextColor(ContextCompat.getColor(mActivity, ColorResources.white))
                }
                holder.itemView.setOnClickListener {

                    // Tapping the already-selected category does nothing, so search data and
                    // sticker selection are kept.
                    if (!data.isSelected) {
                        clearSearchData()
                        categoriesList.forEach {
                            it.isSelected = false
                        }
                        data.isSelected = true
                        // Sticker highlights are reset whenever the category changes.
                        allStickersList.forEach {
                            it.isSelected = false
                        }
                        selectedCategoryStickersList = when (data.categoryid) {
                            "All Stickers" -> {
                                // "All Stickers" shares the same list instance, so flags set on it
                                // also change allStickersList.
                                allStickersList
                            }
                            "Theme Stickers" -> {
                                allStickersList.filter {
                                    // Keeps stickers whose themeid contains the selected theme's
                                    // id. With no theme selected, null is passed to contains.
                                    it.themeid.contains(selectedTheme?.themeid)
                                } as ArrayList<ProductDetailsPages>
                            }
                            else -> {
                                allStickersList.filter {
                                    it.categoryid == data.categoryid
                                } as ArrayList<ProductDetailsPages>
                            }
                        }

                        notifyDataSetChanged()
                        stickersAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")


        @Suppress("RedundantOverride")
        inner class CategoryViewHolder(private val binding: RowCategoryBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun getBinding() = binding
        }
    }

    /**
     * The listeners live here statically rather than in the Bundle. Each create4 call replaces the
     * ones set before, for every instance.
     */
    companion object Factory {
        private var photoBookEditPage: PageEditedListener? = null

        fun setPhotoBookEditPage(photoBookEditPage: PageEditedListener?) {
            this.photoBookEditPage = photoBookEditPage
        }

        internal var onUserSaveCreation: CreationSavedListener? = null
        /**
         * A cart item id or local creation id of -1 is the default when none is given.
         */
        fun create4(
            product: Product? = null,
            photoBookDetails: PhotoBookDetails? = null,
            isFromProductDetails: Boolean = false,
            cartItemId: Long = -1,
            creationLocalId: Long = -1,
            pageEditedListener: PageEditedListener? = null,
            saveCreationListener: CreationSavedListener? = null,
            isFromCreation: Boolean = false,
        ): PhotoBookEditPageFragment {
            val fragment = PhotoBookEditPageFragment()
            val args = Bundle()
            args.putParcelable("product", product)
            args.putParcelable("photoBookDetails", photoBookDetails)
            args.putBoolean("IS_FROM_PRODUCT_DETAILS", isFromProductDetails)
            args.putLong("CART_ITEM_ID", cartItemId)
            args.putLong("CREATION_LOCAL_ID", creationLocalId)
            args.putBoolean("isFromCreation", isFromCreation)
            fragment.arguments = args
            // Listeners cannot go into the arguments Bundle, so they are kept in the companion.
            // Passing null clears them.
            setPhotoBookEditPage(pageEditedListener)
            onUserSaveCreation = saveCreationListener
            return fragment
        }
    }
}
