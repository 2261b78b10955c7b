package com.dordetro.main.products

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.BackgroundChangeListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.PageEditedObserver
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Category
import com.dordetro.model.Product
import com.dordetro.model.ProductDetailsPages
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.databinding.CategoryStickerRowBinding
import com.dordetro.zoominphotoprints.databinding.FragmentPrintsEditPageBinding
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding

class PrintsEditPageFragment : BaseMainFragment(),
    SignInStatusListener,
    CreationItemDetailsListener,
    ZoomRotateListener,
    BackgroundChangeListener,
    StickersSelectedListener,
    CreationSavedListener, ToolsAdapter.ItemClickListener {

    companion object {
        fun newInstance(
            product: Product? = null,
            selectedPhotoList: ArrayList<SelectedPhotos>? = null,
            isFromProductDetails: Boolean = false,
            isForEdit: Boolean = false,
            cartItemId: Long = -1,
            creationLocalId: Long = -1,
            onPagesEdit: PageEditedObserver? = null,
            onUserSaveCreation: CreationSavedListener? = null,
            isFromCreation: Boolean = false
        ): PrintsEditPageFragment {
            val fragment = PrintsEditPageFragment()
            val bundle = Bundle()
            bundle.putParcelable("product", product)
            bundle.putParcelableArrayList("selectedPhotoList", selectedPhotoList)
            bundle.putBoolean("IS_FROM_PRODUCT_DETAILS", isFromProductDetails)
            bundle.putBoolean("IS_FOR_EDIT", isForEdit)
            // Both ids default to -1 when not given.
            bundle.putLong("CART_ITEM_ID", cartItemId)
            bundle.putLong("CREATION_LOCAL_ID", creationLocalId)
            bundle.putBoolean("isFromCreation", isFromCreation)
            // The listeners go into companion fields, not the bundle, so every instance shares
            // them and the most recent newInstance call replaces them, including with null when
            // omitted.
            setPrintsEditPage(onPagesEdit)
            setOnUserSaveCreation(onUserSaveCreation)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * These fields outlive any one fragment and are not rebuilt from arguments when the
         * fragment is recreated.
         */
        private var printsEditPage: PageEditedObserver? = null
        private var onUserSaveCreation: CreationSavedListener? = null

        fun setOnUserSaveCreation(onUserSaveCreation: CreationSavedListener?) {
            Companion.onUserSaveCreation = onUserSaveCreation
        }

        fun getOnUserSaveCreation(): CreationSavedListener? {
            return onUserSaveCreation
        }

        fun setPrintsEditPage(printsEditPage: PageEditedObserver?) {
            Companion.printsEditPage = printsEditPage
        }
    }

    lateinit var binding: FragmentPrintsEditPageBinding
    var product: Product? = null
    lateinit var selectedPhoto: SelectedPhotos
    private lateinit var stickersAdapter: StickersAdapter
    private var categoriesList: ArrayList<Category> = ArrayList()
    private var backgroundPhotoList: ArrayList<String> = ArrayList()
    private var allStickersList: ArrayList<ProductDetailsPages> = ArrayList()
    private var selectedCategoryStickersList: ArrayList<ProductDetailsPages> = ArrayList()
    /**
     * An empty string means no original URL has been recorded, so background requests fall back to
     * selectedPhoto.actualImageUrl.
     */
    var originalPhotoUrl: String = ""

    inner class CategoryAdapter :
        RecyclerView.Adapter<PrintsEditPageFragment.CategoryAdapter.CategoryViewHolder>() {

        inner class CategoryViewHolder(val binding: CategoryStickerRowBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            return CategoryViewHolder(
                CategoryStickerRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            bindCategory(holder, position)
        }

        private fun bindCategory(holder: CategoryViewHolder, position: Int) {
            val category = categoriesList[position]
            holder.binding.apply {
                categoryCheckbox.text = category.categoryname
                categoryParent.isSelected = category.isSelected
                categoryCheckbox.isChecked = category.isSelected
                // Rows are recycled, so the colour is reset to black on every bind before an
                // unselected row can keep white from a previous use.
                categoryCheckbox.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        ColorResources.black
                    )
                )
                if (category.isSelected) {
                    categoryCheckbox.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            ColorResources.white
                        )
                    )
                }
                // Clicking the already selected category does nothing, so the sticker grid is only
                // rebuilt on a real change of category.
                root.setOnClickListener(View.OnClickListener {
                    if (!category.isSelected) {
                        // Only one category stays selected: all are cleared before the clicked one
                        // is marked.
                        for (item in categoriesList) {
                            item.isSelected = false
                        }
                        category.isSelected = true
                        // Sticker selection is cleared across the whole list, not just the visible
                        // category, so no hidden sticker stays selected after switching.
                        for (selectedItem in allStickersList) {
                            selectedItem.isSelected = false
                        }
                        // This compares the category id, not the display name, with the literal
                        // "All Stickers".
                        if (category.categoryid == "All Stickers") {
                            // This shares the same list object rather than copying it, so changes
                            // to either list show up in both.
                            selectedCategoryStickersList = allStickersList
                        } else {
                            selectedCategoryStickersList = ArrayList()
                            for (selectedItem in allStickersList) {
                                if (selectedItem.categoryid == category.categoryid) {
                                    selectedCategoryStickersList.add(selectedItem)
                                }
                            }
                        }
                        // Both adapters are refreshed because the category highlight and the
                        // sticker grid both change.
                        notifyDataSetChanged()
                        stickersAdapter.notifyDataSetChanged()
                    }
                })
            }
        }

        override fun getItemCount(): Int {
            return categoriesList.size
        }
    }

    inner class BackgroundPhotoAdapter :
        RecyclerView.Adapter<PrintsEditPageFragment.BackgroundPhotoAdapter.BackgroundViewHolder>() {

        inner class BackgroundViewHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder {
            return BackgroundViewHolder(
                RowFilterBackgroundBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
            bindBackground(holder, position)
        }

        private fun bindBackground(holder: BackgroundViewHolder, position: Int) {
            val backgroundData = backgroundPhotoList[position]
            holder.binding.apply {
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse,
                // such as image URLs. The exception is swallowed, and the row keeps whatever
                // background it already had.
                try {
                    val colorInt = Color.parseColor(backgroundData)
                    sdvItemBackground.setBackgroundColor(colorInt)
                } catch (e: Exception) {
                }
                // The listener keeps the position from bind time, so it relies on the list not
                // shifting without a rebind.
                sdvItemBackground.setOnClickListener(View.OnClickListener {
                    // The first entry restores the original image
                    if (position.toString() == "0") {
                        actualimageshow()
                    } else {
                        // The original URL is used once set, so every later background starts from
                        // the unmodified photo.
                        if (originalPhotoUrl == "") {
                            callToGetBackgroundImage(
                                selectedPhoto.actualImageUrl,
                                backgroundData
                            )
                        } else {
                            callToGetBackgroundImage(originalPhotoUrl, backgroundData)
                        }
                    }
                })
            }
        }

        override fun getItemCount(): Int {
            return backgroundPhotoList.size
        }
    }

}
