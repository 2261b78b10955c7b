package com.dordetro.main.products

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.FaceDetectionNotifier
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainActivity
import com.dordetro.model.Category
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.showAlertDialog
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.CategoryStickerRowBinding
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import com.dordetro.zoominphotoprints.databinding.ThemedFramedPrintsBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.Executors

class ThemedFramedPrintsFragment :
    BaseMainFragment(),
    ZoomRotateListener,
    View.OnClickListener,
    SignInStatusListener,
    CartItemDetailsListener,
    DownloadListener,
    CreationItemDetailsListener,
    FaceDetectedListener,
    StickersListListener,
    ToolsAdapter.ItemClickListener,
    StickersSelectedListener {

    private lateinit var binding: ThemedFramedPrintsBinding
    private var disposable: Disposable? = null
    var category: String? = ""
    var productName: String? = ""
    var retailPrice: String? = ""
    private var isForSaveCreation = false
    var localCart: LocalCart? = null
    lateinit var selectedPhoto: SelectedPhotos
    var imagesCount = 0
    private lateinit var stickersAdapter: StickerAdapter
    private var updatedPage: ProductDetailsPages? = null
    private var allStickersList = arrayListOf<ProductDetailsPages>()
    private var selectedCategoryStickersList = arrayListOf<ProductDetailsPages>()
    private var backgroundPhotoList = arrayListOf<String>()
    private var categoriesList = arrayListOf<Category>()
    var originalPhotoUrl = ""
    var selectedPhotoList = arrayListOf<SelectedPhotos>()

    companion object {
        var CATEGORY = "category"
        var PRODUCT_NAME = "product_name"
        var RETAIL_PRICE = "retail_price"
        var LOCAL_KEY = "local"
        var CART_KEY = "cart"
        var PHOTO_LIST = "photo_list"
        var UPDATE_CREATION = "update_creation"

        // The category is written into the caller's bundle, which then becomes this fragment's
        // arguments, so the caller's bundle also gains the CATEGORY key.
        fun newInstance(category: String, bundle: Bundle) = ThemedFramedPrintsFragment().apply {
            arguments = bundle.apply {
                putString(CATEGORY, category)
            }
        }
    }

    /**
     * The flag is cleared before saving, so only the first sign-in change after it was set saves a
     * creation. Later changes go to the delivery step.
     */
    override fun onSignInStatusChanged() {
        if (isForSaveCreation) {
            isForSaveCreation = false
            callSaveCreationAPI()
        } else {
            continueToNextStep()
        }
    }

    override fun onSuccessfullyDownloadAndExtract(status: Boolean) {
        // This listener is registered globally and can fire while the fragment is detached or
        // hidden. The page is only laid out when it is showing.
        if (isAdded && !isHidden) {
            setProductDetails()
        }
    }

    override fun onDownloadProgressUpdate(progress: Int) {
    }

    /**
     * Does nothing when no page is loaded.
     */
    override fun onUpdateStickersList(updatedProductDetailsPages: ProductDetailsPages) {
        updatedPage?.run {
            stickers = updatedProductDetailsPages.stickers
            showUpdatedPage()
        }
    }

    /**
     * Swaps the edited photo into selectedPhotoList by imageId. Then only the first placeholder
     * holding that imageId is updated, and the page is redrawn once. Requires updatedPage to be
     * set.
     */
    override fun onUpdateStickersList(updatedPhoto: SelectedPhotos) {
        val photo = selectedPhotoList.firstOrNull { it.imageId == updatedPhoto.imageId }
        photo?.let { mPhoto ->
            selectedPhotoList[selectedPhotoList.indexOf(mPhoto)] = updatedPhoto
        }
        updatedPage!!.placeholders.forEach { placeHolder ->
            if (placeHolder.selectedPhoto?.imageId == updatedPhoto.imageId) {
                // The placeholder's own id is copied onto the incoming photo so the slot keeps its
                // identity. It falls back to "" when the old photo has no id.
                updatedPhoto.id = placeHolder.selectedPhoto?.id ?: ""
                placeHolder.selectedPhoto = updatedPhoto
                showUpdatedPage()
                return
            }
        }
    }


    private fun setHeader() {
        val header = mActivity.getHeader()
        header?.run {
            tvTitle.text = productName
            // Every header button is hidden, but the button container itself stays visible.
            for (c in headerBtnLayout.children) {
                c.isVisible = false
            }
            headerBtnLayout.isVisible = true

        }
    }





    private fun initilize_list() {
        stickersAdapter = StickerAdapter()
        binding.rcvStickers.adapter = stickersAdapter
        // With no item animator, notifyItemChanged redraws the row in place without a change
        // animation.
        binding.rcvStickers.itemAnimator = null
        binding.rvHorizontalList.adapter = BackgroundHorizontalAdapter()
        binding.rvHorizontalList.itemAnimator = null
        binding.rvCategory.adapter = CategoryAdapter()
        binding.rvCategory.itemAnimator = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DownloadAndExtractNotifier.addListener(this)
        SignInStatusNotifier.addListener(this)
        FaceDetectionNotifier.addListener(this)

        // Arguments are read before the header because the title shows productName.
        getBundle()
        setHeader()
        binding.btnContinue.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        binding.btnDone.setOnClickListener(this)
        // Only Continue is shown at first. Cancel and Done stay gone.
        binding.btnContinue.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE
        binding.btnDone.visibility = View.GONE
        initilize_list()
    }

    override fun onZoomAndRotatePhotoList(updatedPhotoList: ArrayList<SelectedPhotos>) {
        val photo = selectedPhotoList.firstOrNull { it.imageId == updatedPhotoList[0].imageId }
        photo?.let { mPhoto ->
            selectedPhotoList[selectedPhotoList.indexOf(mPhoto)] = updatedPhotoList[0]
        }
        // Same flow as the sticker update, using only the first photo of the list. An empty list
        // throws at index 0.
        updatedPage!!.placeholders.forEach { placeHolder ->
            if (placeHolder.selectedPhoto?.imageId == updatedPhotoList[0].imageId) {
                updatedPhotoList[0].id = placeHolder.selectedPhoto?.id ?: ""
                placeHolder.selectedPhoto = updatedPhotoList[0]
                showUpdatedPage()
                return
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.btnCancel -> {

                mActivity.onBackPressed()
            }
            binding.btnDone -> {
                // Done needs a loaded page. Continue, below, needs at least one photo.
                if (updatedPage == null) {
                    Utils.showAlertDialog(
                        mActivity,
                        mActivity.resources.getString(StringResources.please_add_photo)
                    )
                } else {
                    callSaveCreationAPI()
                }
            }
            binding.btnContinue -> {
                if (selectedPhotoList.isEmpty()) {
                    Utils.showAlertDialog(
                        mActivity,
                        mActivity.resources.getString(StringResources.please_add_photo)
                    )
                } else {
                    continueToNextStep()
                }
            }
        }

    }

    private fun continueToNextStep() {
        // When localCart is null, none of these fields are set. Product id and quantity are fixed
        // at "1" and 1. The thumbnail falls back to "" when the page has no image.
        localCart.run {
            this?.productId = "1"
            this?.frontPlaceholders = GeneratePlaceHolder.getFrontPrintedPlaceholders(updatedPage?.placeholders)
            this?.backPlaceholders = GeneratePlaceHolder.getBackPrintedPlaceholders(updatedPage?.placeholders)
            this?.selectedPhotoList = selectedPhotoList
            this?.qty = 1
            this?.isMultipleImagesAllowed =
                GeneratePlaceHolder.isMultipleImagesAllowed(updatedPage?.placeholders)
            this?.thumbnail = updatedPage?.image ?: ""
            this?.updatePage = updatedPage
        }
        (mActivity as MainActivity).addDeliveryProductData(localCart as LocalCart)
    }

    private fun callSaveCreationAPI() {
        val cart = CartData()
        // With no page, the cart keeps its defaults. cartId "0" is set alongside the fixed product
        // id, and the title is trimmed.
        updatedPage?.run {
            cart.productId = "1"
            cart.name = binding.edtCreationTitle.text.toString().trim()
            cart.frontPlaceholders = GeneratePlaceHolder.getFrontPrintedPlaceholders(placeholders)
            cart.backPlaceholders = GeneratePlaceHolder.getBackPrintedPlaceholders(placeholders)
            cart.selectedPhotoList = selectedPhotoList
            cart.qty = 1
            cart.isMultipleImagesAllowed =
                GeneratePlaceHolder.isMultipleImagesAllowed(placeholders)
            cart.thumbnail = image ?: ""
            cart.cartId = "0"
            cart.updatePage = this
        }
    }

    override fun onUpdateCreationItem(cartProduct: List<CartProduct>?) {
        // Only the first cart product is used. Its page is matched by pageId, and only the
        // placeholder named "lt1" is read.
        if (cartProduct != null && cartProduct.isNotEmpty()) {
            updatedPage?.run {
                cartProduct[0].productPages?.let { cPage ->
                    val cartPage = cPage.firstOrNull { it.pageId == pageId }
                    cartPage?.let { cpPage ->
                        val placeHolder =
                            cpPage.placeholders.firstOrNull { it.imagePlaceholderName == "lt1" }
                        placeHolder?.let { pHolder ->
                            if (pHolder.imagePlaceholderName == "lt1") {
                                // placeholderSelectedPhotoId must be numeric; toInt throws
                                // NumberFormatException otherwise.
                                val index = pHolder.placeholderSelectedPhotoId.toInt()
                                if (selectedPhotoList.size > 0) {
                                    // An existing first photo takes the saved edits. Orientation
                                    // defaults to "0" and the clicked colour to "" when empty.
                                    selectedPhotoList[0].transformation = pHolder.transformation
                                    selectedPhotoList[0].filter = pHolder.filterName
                                    selectedPhotoList[0].orientation = if (pHolder.orientation.isNullOrEmpty()) { "0" } else { pHolder.orientation }
                                    selectedPhotoList[0].zoom_scale_value = pHolder.zoomScaleValue
                                    selectedPhotoList[0].color_clicked = if (pHolder.colorClicked.isNullOrEmpty()) { "" } else { pHolder.colorClicked }
                                }else{
                                    // With no photos yet, the saved photo is added instead of
                                    // being edited.
                                    pHolder.selectedPhoto?.let { mPhotos ->
                                        selectedPhotoList.add(mPhotos)
                                    }
                                }

                                (stickersAdapter.getItemData(index) as? ProductDetailsPlaceHolder)?.run {
                                    onUpdateStickersList(selectedPhotoList[0])
                                }
                                // runOnUiThread called from the worker thread posts to the main
                                // queue. The row refresh therefore runs after the current
                                // main-thread work, and only if the fragment is still attached and
                                // visible.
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

    private fun setProductDetails() {
        StickerSizeUtil.plotPlaceholderOnTemplate(
            mActivity,
            this,
            null,
            updatedPage ?: return,
            updatedPage?.placeholders ?: arrayListOf(),
            binding.rcvStickers.width
        )

        // Both sizes are forced non-null and truncated to Int.
        binding.looStickers.mWidth = updatedPage?.width!!.toInt()
        binding.looStickers.mHeight = updatedPage?.height!!.toInt()
        // ARGB 0xffffffff is opaque white, which is -1 as an Int.
        binding.looStickers.mCurrentBackgroundColor = 0xffffffff.toInt()

        binding.looStickers.borderLevel = "0"
        // The redraw is posted to run after 100 ms instead of inline.
        binding.looStickers.postDelayed({
            showUpdatedPage()
        }, 100)
    }

    private fun showUpdatedPage() {
        // Requires a loaded page whose placeholders and stickers are non-null. Passing true here
        // differs from the false used after a background bitmap loads.
        binding.looStickers.def_placeholders = updatedPage?.placeholders!!
        binding.looStickers.def_stickers = updatedPage?.stickers!!
        binding.looStickers.initializeComponents(true)
        binding.looStickers.invalidate()
    }

    private fun getBundle() {
        // Missing keys leave the matching field null.
        arguments?.run {
            category = getString(CATEGORY)
            productName = getString(PRODUCT_NAME)
            retailPrice = getString(RETAIL_PRICE)
        }

    }

    fun showErrorMessageDialog() {
        showAlertDialog(mActivity, mActivity.resources.getString(StringResources.missed_text_for_multiple_res))
    }

    private fun onStickersClicked() {
        binding.llStickers.visibility = View.VISIBLE
        binding.llBackgroundList.visibility = View.GONE
    }

    private fun onBackgroundClicked() {
        binding.llStickers.visibility = View.GONE
        binding.llBackgroundList.visibility = View.VISIBLE


    }

    override fun onItemClick(position: Int) {
        // Position 0 shows the stickers panel and 1 the background panel. The two panels are
        // mutually exclusive, and other positions are ignored.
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
     * Nothing happens unless the item at adapterPosition is a ProductDetailsPlaceHolder.
     */
    override fun onStickerSelected() {
        (stickersAdapter.getItemData(stickersAdapter.adapterPosition) as? ProductDetailsPlaceHolder)?.run {
            onUpdateStickersList(selectedPhoto ?: return)
        }
    }

    override fun onAddStickers(addedStickers: ArrayList<ProductDetailsPlaceHolder>) {
        // New stickers are appended to the page's placeholders before the redraw, then the current
        // row is refreshed.
        updatedPage?.placeholders?.addAll(addedStickers)
        showUpdatedPage()
        stickersAdapter.notifyItemChanged(stickersAdapter.adapterPosition)
    }

    internal inner class StickerAdapter : GenericAdapter<ProductDetailsPlaceHolder>() {
        override fun onBindView(holder: ViewHolder, _item: ProductDetailsPlaceHolder, _position: Int) {
            val binding = holder.binding as CategoryStickerRowBinding
            binding.ivProdImg.setImageURL(_item.item)
            binding.parent.setOnClickListener {
                // Category stickers get a border built from categoryImage, and are flagged when
                // the item has a sticker. Other items add their own image directly.
                if (_item.isFromCategory && _item.categoryImage != null) {
                    val stickerBorder = StickerSizeUtil.getStickerSticker(
                        mActivity, _item.categoryImage!!
                    )
                    binding.looStickers.addStickersToPlaceholder(
                        _item,
                        stickerBorder,
                        false,
                        !_item.sticker.isNullOrEmpty(),
                        true,
                        "0"
                    )
                } else {
                    binding.looStickers.addStickersToPlaceholder(_item, _item.item, false, false, true, "0")
                }
                // The tapped position is recorded before the photo list changes. Each tap appends
                // selectedPhoto, so repeated taps add it again.
                adapterPosition = _position
                selectedPhotoList.add(selectedPhoto)
                onRemoveStickers(0)
                onUpdateStickersList(selectedPhoto)
            }
        }
    }

    internal inner class BackgroundHorizontalAdapter : RecyclerView.Adapter<BackgroundHorizontalAdapter.BackgroundViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder {
            val ll = RowFilterBackgroundBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return BackgroundViewHolder(ll)
        }

        override fun getItemCount(): Int {
            return backgroundPhotoList.size
        }

        override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
            val color = backgroundPhotoList[position]
            holder.binding.run {
                // Color.parseColor throws on an unrecognised string. Such a row is left without a
                // background colour.
                try {
                    sdvItemBackground.setBackgroundColor(Color.parseColor(color))
                } catch (e: Exception) {

                }

                sdvItemBackground.setOnClickListener {
                    if (originalPhotoUrl == "") {
                        // holder.adapterPosition is read at tap time, so the colour matches the
                        // row's current position rather than the one it was bound at.
                        callToGetBackgroundImage(selectedPhoto.actualImageUrl, backgroundPhotoList[holder.adapterPosition])
                    } else {
                        callToGetBackgroundImage(originalPhotoUrl, backgroundPhotoList[holder.adapterPosition])
                    }

                }
            }
        }

        private fun callToGetBackgroundImage(imageUrl: String, selectedColor: String) {
            var currentUrl = PreferanceUtil.getString2("original_url")
            // The saved background URL is read now and used later as the image fallback if the
            // response has no URL.
            val backgroundUrl = PreferanceUtil.getString2("background_url")
            val filteredUrl = PreferanceUtil.getString2("filtered_url")
            val uploadedUrl = PreferanceUtil.getString2("uploader_url")

            // A filtered image wins over an uploaded one, and either wins over the original
            currentUrl = if (filteredUrl != "") {
                filteredUrl
            } else if (uploadedUrl != "") { uploadedUrl } else { currentUrl }


            val colorList = arrayListOf<String>()
            // The request carries a single colour.
            colorList.add(selectedColor)

            val requestobj = FilterPhotoRequest()
            requestobj.url = currentUrl
            requestobj.color = colorList
            ProgressDialogManager.instance.showProgress(mActivity)
            // The call runs on the io scheduler and its result is delivered on the main thread.
            // Each tap replaces the stored disposable, and both outcomes close the progress
            // dialog.
            disposable = WebApiClient.webApiForColorBackground().getColorBackgroundFilterAPI(requestobj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { response -> onBackgroundImageReady(response, backgroundUrl) },
                    { throwable -> onBackgroundImageError(throwable) })

        }

        internal inner class BackgroundViewHolder(val binding: RowFilterBackgroundBinding) : RecyclerView.ViewHolder(binding.root)
    }

    private fun onBackgroundImageReady(response: BaseResponse, backgroundUrl: String?) {
        // The progress dialog closes even when no page is loaded and nothing is drawn.
        ProgressDialogManager.instance.stopProgress()
        updatedPage?.run {
            // Loads the returned original_url, or the saved background URL when the response has
            // none.
            GlideApp.with(mActivity).asBitmap().load(response.data?.original_url ?: backgroundUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    binding.looStickers.mCurrentBackgroundBitmap = resource
                    binding.looStickers.initializeComponents(false)
                    binding.looStickers.invalidate()
                    // The response URL is saved only after the bitmap is on screen.
                    PreferanceUtil.putString2(PhotoEditorFragment.TEMPORARY_URL, response.data?.original_url)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
        }
    }

    private fun onBackgroundImageError(throwable: Throwable) {
        // Failures only close the dialog and print the stack trace; the user sees no message.
        ProgressDialogManager.instance.stopProgress()

        throwable.printStackTrace()
    }

    internal inner class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val binding = CategoryStickerRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CategoryViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return categoriesList.size
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val selectedItem = categoriesList[position]
            holder.bindView(selectedItem)
        }

        internal inner class CategoryViewHolder(val binding: CategoryStickerRowBinding) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Selection is single-choice, and tapping the already selected category does nothing.
             * "All Stickers" shows the full list; any other id shows only stickers with that
             * categoryid.
             */
            fun bindView(categoryListData: Category) {
                binding.run {
                    categoryCheckbox.text = categoryListData.categoryname
                    categoryParent.isSelected = categoryListData.isSelected
                    categoryCheckbox.isChecked = categoryListData.isSelected
                    root.setOnClickListener {
                        if (!categoryListData.isSelected) {
                            categoriesList.forEach { it.isSelected = false }
                            categoryListData.isSelected = true
                            // Sticker selection is cleared on every category change.
                            allStickersList.forEach { it.isSelected = false }
                            val list = if (categoryListData.categoryid == "All Stickers") {
                                allStickersList
                            } else {
                                allStickersList.filter { it.categoryid == categoryListData.categoryid } as ArrayList<ProductDetailsPages>
                            }

                            selectedCategoryStickersList = list
                            // Both lists are refreshed, the categories for the checkmarks and the
                            // stickers for the new list.
                            notifyDataSetChanged()
                            stickersAdapter.notifyDataSetChanged()
                        }
                    }

                }
            }
        }
    }


}
