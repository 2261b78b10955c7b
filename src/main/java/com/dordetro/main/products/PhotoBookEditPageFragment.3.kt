package com.dordetro.main.products

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrenor.muthootandroidapp.accountscreen.adapter.PhotoTrackerAdapter
import com.calrenor.muthootandroidapp.accountscreen.model.PhotoTrackerModelProvider
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.LayoutChangeListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.creations.CreationsFragment
import com.dordetro.model.Category
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.StickerData
import com.dordetro.model.Theme
import com.dordetro.photopicker.Config
import com.dordetro.photopicker.PhotoPickerActivity
import com.dordetro.utils.AppUtils
import com.dordetro.utils.StringUtils
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.PhotoBookEditPageBinding

class PhotoBookEditPageFragment : BaseMainFragment(),
    SignInStatusListener,
    CreationItemDetailsListener,
    ZoomRotateListener,
    LayoutChangeListener, StickersListListener, CreationSavedListener,
    ToolsAdapter.ItemClickListener {

    companion object

    private lateinit var binding: PhotoBookEditPageBinding
    private var adapterUpgradeType: ToolsAdapter? = null
    private var morderAdapter: PhotoTrackerAdapter? = null
    private var needToShowStickerButton = false
    private var isPhotoPlaceHolderAvailableInCurrentPage = false
    private var creationsItem: CreationsItem? = null
    private var isFromProductDetails = false
    private var data = ArrayList<ItemsViewModel>()
    private var categoriesList = ArrayList<Category>()

    private var cartItemId: Long = -1
    private var creationLocalId: Long = -1
    internal var product: Product? = null
    private var productDetails: ProductDetails? = null
    internal var selectedPhoto: SelectedPhotos? = null
    private var selectedTheme: Theme? = null
    internal var photoBookPagesList: ArrayList<ProductDetailsPages> = ArrayList()

    private fun getCreationItem(): CreationsItem {
        val creationItem = CreationsItem()
        val orderJson = OrderJson()
        val orderJsonPagesList: ArrayList<OrderJsonPages> = ArrayList()

        photoBookPagesList.forEachIndexed { _, productDetailsPages ->
            val orderJsonPages = OrderJsonPages()
            orderJsonPages.id = productDetailsPages.id

            val orderJsonPlaceHolderList: ArrayList<OrderJsonPlaceHolder> = ArrayList()
            val stickerDataList: ArrayList<StickerData> = ArrayList()

            productDetailsPages.placeholders.forEach {
                val orderJsonPlaceHolder = OrderJsonPlaceHolder()

                orderJsonPlaceHolder.id = it.id
                orderJsonPlaceHolder.type = it.type
                orderJsonPlaceHolder.contentMode = it.contentMode

                // A photo placeholder with no selected photo is still written out, but only with
                // its id, type and content mode.
                if (it.type == "photo") {
                    it.selectedPhoto?.let {
                        // The first photo placeholder of the page supplies the cover image
                        if (!StringUtils.isNotBlank(creationItem.coverImage)) {
                            // Only the first page that has a selected photo sets the cover,
                            // because every later page finds coverImage already filled.
                            creationItem.coverImage = productDetailsPages.placeholders.first {
                                it.type == "photo"
                            }.selectedPhoto!!.processedImageUrl
                        }

                        // The frame is stored in the order pan X, pan Y, width, height.
                        orderJsonPlaceHolder.frame =
                            arrayListOf(it.panXtoPass, it.panYtoPass, it.width, it.height)
                        orderJsonPlaceHolder.degree = it.rotation
                        orderJsonPlaceHolder.zoomScale = it.zoomFactor
                        orderJsonPlaceHolder.photourl = it.actualImageUrl
                    }
                }
                if (it.type == "text") {
                    orderJsonPlaceHolder.text = it.captionText
                }

                orderJsonPlaceHolderList.add(orderJsonPlaceHolder)
            }

            productDetailsPages.stickers.forEach {
                val stickerData = StickerData()
                stickerData.id = it.id
                stickerData.type = it.type
                stickerData.degrees = it.degrees
                stickerData.frame = it.frame
                stickerDataList.add(stickerData)
            }

            orderJsonPages.placeholders = orderJsonPlaceHolderList
            orderJsonPages.stickers = stickerDataList
            orderJsonPages.backgroundId = productDetailsPages.backgroundId
            orderJsonPages.insidePageStyle = productDetailsPages.insidePageStyle
            orderJsonPagesList.add(orderJsonPages)

            // Once any page has stickers, the order becomes "designer" and stays that way for the
            // remaining pages.
            if (orderJson.themeType != "designer" && orderJsonPages.stickers.size > 0) {
                orderJson.themeType = "designer"
            }
        }

        orderJson.pages = orderJsonPagesList
        // These lines require productDetails.template, selectedTheme and product to be loaded, or
        // they throw a NullPointerException.
        orderJson.id = productDetails!!.template!!.id
        orderJson.version = productDetails!!.template!!.version
        orderJson.themeid = selectedTheme!!.themeid
        orderJson.category = productDetails!!.template!!.category

        val gson = Gson()
        val creationsObj =
            ZoomIn.appDB.creationsDao().getCreationById(creationLocalId)

        // Keep the dedication messages already stored with the saved creation
        val orderJsonTemp = gson.fromJson(creationsObj?.orderJsonString, OrderJson::class.java)
        orderJson.dedicationmessage = orderJsonTemp?.dedicationmessage ?: java.util.ArrayList()
        Log.e("orderJsonString 3 >>", orderJson.dedicationmessage.toString())

        creationItem.productId = product!!.id
        creationItem.productName = product!!.name
        creationItem.productPrice = product!!.price
        creationItem.orderJsonString = Gson().toJson(orderJson, OrderJson::class.java)
        creationItem.slug = product!!.slug

        // -1 means the creation has not been saved locally yet, so localId and creationName are
        // left at their defaults.
        if (creationLocalId != -1L) {
            creationItem.localId = creationLocalId
            val creationLocalItem =
                ZoomIn.appDB.creationsDao().getCreationById(creationLocalId)
            creationItem.creationName = creationLocalItem?.creationName ?: ""

            // The server creation id and updatedAt are carried over only when an existing creation
            // was loaded into this screen.
            if (creationsItem != null) {
                creationItem.creationId = creationsItem!!.creationId
                creationItem.updatedAt = creationsItem!!.updatedAt
            }

        }

        // -1 means the creation was not opened from a cart item, so no cart id is attached.
        if (cartItemId != -1L) creationItem.cartId = cartItemId
        creationItem.lastSavedAt = currentTimeSeconds()

        return creationItem
    }


    /**
     * The result is empty when the theme has no layout with this id.
     */
    private fun getFullBleedLayout(): List<ProductDetailsPages> {
        return selectedTheme!!.layouts.filter { it.id == "full-bleed" }
    }

    /**
     * Only photo placeholders are counted, so a layout with one photo plus text slots still
     * qualifies.
     */
    private fun getLayoutsWith1Photo(): List<ProductDetailsPages> {
        return selectedTheme!!.layouts.filter {
            it.placeholders.filter { it.type == "photo" }.size == 1
        }
    }

    private fun hideKeyboard(edittext:EditText){
        val inputMethodManager: InputMethodManager =
            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(edittext.windowToken, 0)
    }

    /**
     * The tool list is rebuilt from scratch on each call, in the order Edit, Layout, Backgrounds,
     * Stickers.
     */
    private fun initilize_list() {
        try {
            binding.recyclerviewEvent.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            data = ArrayList()
            if (isPhotoPlaceHolderAvailableInCurrentPage) data.add(ItemsViewModel("Edit", false))
            // Layout and Backgrounds are never offered on the first page (index 0).
            if (binding.vpPhotoBook.currentItem != 0) data.add(
                    ItemsViewModel(
                        "Layout",
                        false
                    )
                )

            // Backgrounds also requires a designer theme.
            if (binding.vpPhotoBook.currentItem != 0) if (selectedTheme?.themeType == "designer") data.add(
                    ItemsViewModel("Backgrounds", false)
                )

            // Stickers needs both the sticker flag and a photo placeholder on the current page.
            if (needToShowStickerButton && isPhotoPlaceHolderAvailableInCurrentPage) data.add(
                ItemsViewModel(
                    "Stickers",
                    false
                )
            )
            adapterUpgradeType = ToolsAdapter(requireContext(), data, this)
            binding.recyclerviewEvent.adapter = adapterUpgradeType
            categoriesList = ArrayList<Category>()
            binding.recyclerviewEventClick.visibility = View.GONE
            binding.recyclerviewEventContainer.visibility = View.VISIBLE

            binding.tvEditPhotoUpgradeInstruction.text = "Enhance your photos with fun & quirky stickers for just Rs.29/-"
        } catch (e: java.lang.Exception) { }

    }

    override fun onActivityCreated() {

        binding.clearAndHide.setOnClickListener {
            clearSearchData()
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventClick.visibility = View.GONE
            adapterUpgradeType?.clearSelection()
        }

        binding.clearSearch.setOnClickListener { clearSearchData() }
        binding.clearSearch.visibility = View.GONE
        binding.searchEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.searchEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // Done and Next both close the keyboard and apply the filter. Every action returns true,
        // so the editor never moves focus on its own.
        binding.searchEditText.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.searchEditText.clearFocus()
                hideKeyboard(binding.searchEditText)
                filterData(binding.searchEditText.text.toString())
                return@OnEditorActionListener true
            }

            return@OnEditorActionListener true
        })

        setUpBackgrounds()
        initilize_list()
    }


    /**
     * When no product is loaded, the back press does nothing here.
     */
    override fun onBackPressed() {
        if (product != null) {
            showFragmentWithOptions(mActivity, CreationsFragment.newInstance())
        }
    }

    /**
     * The status panel starts expanded. The up arrow re-expands it, and the down arrow collapses
     * it into llDown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.llDown.visibility = View.GONE
        binding.llOrderStatus.visibility = View.VISIBLE
        binding.llUpArrow.visibility = View.VISIBLE
        binding.llUpArrow.setOnClickListener {
            binding.llDown.visibility = View.GONE
            binding.llOrderStatus.visibility = View.VISIBLE
            binding.llUpArrow.visibility = View.VISIBLE

        }
        binding.llDownArrow.setOnClickListener {
            binding.llOrderStatus.visibility = View.GONE
            binding.llUpArrow.visibility = View.GONE
            binding.llDown.visibility = View.VISIBLE
        }
    }

    /**
     * The picker asks for exactly as many photos as the current page has empty photo placeholders,
     * with min and max set to the same count. For example, 3 photo slots with 1 filled gives min =
     * max = 2. When every slot is filled, nothing is launched.
     */
    private fun openFilestackPicker() {
        val list2 = photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders.filter {
            it.type == "photo"
        }

        val list = list2.toMutableList<ProductDetailsPlaceHolder>() as ArrayList<ProductDetailsPlaceHolder>

        list.removeAll { it.selectedPhoto != null }

        if (list.size > 0) {
            val intent = Intent(mActivity, PhotoPickerActivity::class.java)
            intent.putExtra(
                "config",
                Config("")
            )
            intent.putExtra("mimeTypes", arrayOf("image/*"))
            intent.putIntegerArrayListExtra(
                "required_image_width_height",
                AppUtils.getPrintSizePixels(productDetails?.template)
            )
            intent.putExtra("max_limit", list.size)
            intent.putExtra("min_limit", list.size)
            // Request code 1001 is the value the picker result is matched against.
            startActivityForResult(intent, 1001)
        }
    }

    /**
     * A new adapter is built on each call, with position marking the current step among the photo
     * order steps.
     */
    private fun photoStatus(position: Int) {
        var photoTrackerModelProvider = PhotoTrackerModelProvider()
        morderAdapter = PhotoTrackerAdapter(
            mActivity,
            photoTrackerModelProvider.getPhotoOrderSteps(), position
        )
        binding.rvOrderStatus.layoutManager =
            LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        binding.rvOrderStatus.adapter = morderAdapter
    }

    /**
     * The returned local id is kept so that later calls to getCreationItem reuse the same row and
     * its stored dedication messages.
     */
    internal fun saveCreationAndGetCreationId() {
        if (isFromProductDetails) {
            creationLocalId = AppUtils.saveCreation(getCreationItem())
        }
    }

    private fun setHeader12() {
        binding.btnAddEdit.visibility = View.VISIBLE
        binding.btnAddEdit.text = resources.getString(StringResources.proceed)
        binding.btnAddEdit.background = ContextCompat.getDrawable(mActivity, DrawableResources.selector_button_done)
        binding.btnAddEdit.setOnClickListener(this)
        binding.btnSave1.isEnabled = true
        setSaveIcon()
    }

}
