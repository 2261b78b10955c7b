package com.dordetro.main.products

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.PageEditedListener
import com.dordetro.interfaces.PlaceholderListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.StickerDetailsListener
import com.dordetro.interfaces.ThemeChangeListener
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.Theme
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.dismissAllDialogs
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.NewPhotoBookBinding
import io.reactivex.disposables.Disposable
import java.util.Calendar

class PhotoBookFragment : BaseMainFragment(), SignInStatusListener, CartItemDetailsListener,
        DownloadListener, CreationItemDetailsListener, ThemeChangeListener, PageEditedListener,
        StickerDetailsListener, PlaceholderListener, CreationSavedListener {
    fun onBackPressed() {
        if (isFromCreation) {
            mActivity.popBackStack()
        } else if (cartItemId != (-1).toLong()) {
            showDialogWithPositiveButton(
                activity = mActivity,
                title = resources.getString(StringResources.erase_all_work),
                message = resources.getString(StringResources.are_you_sure),
                positiveButton = resources.getString(StringResources.ok),
                btnCancel = true, isExit = true
            ) { mActivity.popBackStack() }
        } else {
            showDialogWithNeutralAction(
                activity = mActivity,
                title = resources.getString(StringResources.erase_all_work),
                message = resources.getString(StringResources.are_you_sure),
                positiveButton = "Save & Exit", btnCancel = true,
                isCloseButton = true, isFullWidth = true, neutralButton = "Exit",
                onPositiveButtonClick = {
                    binding.header.ivSave.performClick()
                },
                onNeutralButtonClick = {
                    clearBackStack(mActivity)
                    val handler = Handler()
                    handler.postDelayed({
                        if (product != null) {
                            // Theme details open only when the catalog is enabled and both the
                            // locale and region codes are non-empty. Otherwise the screen falls
                            // back to product details by slug.
                            if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(ProductCatalog.regionCode)) {
                                showFragmentAnimated(mActivity, ThemeDetailsFragment.newInstance(localeCode = ProductCatalog.localeCode, regionCode = ProductCatalog.regionCode, currency = ProductCatalog.currencyCode), true, AnimationType.RightInZoomOut)
                            } else {
                                mActivity.showFragment(ProductDetailsFragment.newInstance(productSlug = product?.slug))
                            }
                        }
                    }, 200)
                })
        }
    }

    companion object {
        /**
         * This listener is shared by every instance. Each newInstance call overwrites it, even
         * with null.
         */
        var onUserSaveCreation: CreationSavedListener? = null

        fun newInstance(product: Product? = null, photoBookDetails: PhotoBookDetails? = null, cartItemId: Long = -1.toLong(),
                        creationLocalId: Long = -1.toLong(), isFromEditPage: Boolean = false, onUserSaveCreation: CreationSavedListener? = null,
                        isFromCreation: Boolean = false): PhotoBookFragment {
            val fragment = PhotoBookFragment()
            val bundle = Bundle()
            bundle.putParcelable("product", product)
            bundle.putParcelable("photoBookDetails", photoBookDetails)
            bundle.putLong("CART_ITEM_ID", cartItemId)
            bundle.putLong("CREATION_LOCAL_ID", creationLocalId)
            bundle.putBoolean("isFromEditPage", isFromEditPage)
            bundle.putBoolean("isFromCreation", isFromCreation)
            PhotoBookFragment.onUserSaveCreation = onUserSaveCreation
            fragment.arguments = bundle
            return fragment
        }
    }
    private lateinit var binding: NewPhotoBookBinding

    private var cartData: CartItem? = null
    private var creationsItem: CreationsItem? = null
    var product: Product? = null
    private var productDetails: ProductDetails? = null
    private var photoBookDetails: PhotoBookDetails? = null
    private var selectedTheme: Theme? = null
    private var stickerProduct: Product? = null
    private lateinit var photoBookAdapter: PageAdapter
    private var isFromCreation = false
    private var isForSaveCreation = false
    private var disposable: Disposable? = null

    private var cartItemId: Long = -1.toLong()
    var productSlug = ""
    private var photoBookPagesList = ArrayList<ProductDetailsPages>()

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            ViewIds.ivInfo -> {
                // The info icon needs no action here.
            }

            ViewIds.btnContinue -> {
                // Clearing the flag makes a sign-in started from Continue lead to the next step
                // rather than to a save.
                isForSaveCreation = false
                if (mActivity.user == null) {
                    // Request code 1002 marks sign-in. Its successful result is turned into a
                    // sign-in status notification in onActivityResult.
                    startActivityForResult(Intent(mActivity, LRFActivity::class.java), 1002)
                } else continueToNextStep()
            }

            ViewIds.ivSave -> {
                AppUtils.debounceClick(binding.header.ivSave)
                // This flag must be set before sign-in starts, because onSignInStatusChanged reads
                // it to choose between saving and continuing.
                isForSaveCreation = true
                if (mActivity.user == null) {
                    startActivityForResult(Intent(mActivity, LRFActivity::class.java), 1002)
                } else callSaveCreationAPI()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = NewPhotoBookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These listeners are registered per view. They are removed in both onDestroyView and
        // onDestroy.
        DownloadAndExtractNotifier.addListener(this)
        SignInStatusNotifier.addListener(this)
        getBundle()
        setHeader()
        photoStatus(1)
        binding.tbContinue.visibility = View.VISIBLE
        binding.btnContinue.setOnClickListener(this)
        binding.llDownArrow.setOnClickListener {
            val size = photoBookPagesList.size
            // Keeps only the pages where at least one ProductDetailsPlaceHolder holds a photo with
            // a non-empty processedImageUrl. The flag named isEmpty is true exactly in that case.
            val occupiedPhotoList = ArrayList(photoBookPagesList.filter {
                var isEmpty = false
                it.placeholders.forEach { placeholder ->
                    if (placeholder is ProductDetailsPlaceHolder) {
                        if (placeholder.selectedPhoto != null && !placeholder.selectedPhoto?.processedImageUrl.isNullOrEmpty()) {
                            isEmpty = true
                        }
                    }
                }
                isEmpty
            })
            if (size == 1) {
                binding.rvPageList.smoothScrollToPosition(0)
            } else {
                if (occupiedPhotoList.size == size) {
                    binding.rvPageList.smoothScrollToPosition(size - 1)

                } else {
                    val occupiedPhotoPageId = occupiedPhotoList[occupiedPhotoList.size - 1].pageId
                    // Looks for the page whose id follows the last filled page and scrolls one
                    // page past it, unless it is the last page. If no page has that id,
                    // indexOfFirst returns -1 and the scroll goes to position 0.
                    val index = photoBookPagesList.indexOfFirst { it.pageId == (occupiedPhotoPageId + 1) }
                    if (index == (photoBookPagesList.size - 1))
                        binding.rvPageList.smoothScrollToPosition(index)
                    else
                        binding.rvPageList.smoothScrollToPosition(index + 1)
                }
            }
        }
        binding.llUpArrow.setOnClickListener {
            val occupiedPhotoList = ArrayList(photoBookPagesList.filter {
                var isEmpty = false
                it.placeholders.forEach { placeholder ->
                    if (placeholder is ProductDetailsPlaceHolder) {
                        if (placeholder.selectedPhoto != null
                                && !placeholder.selectedPhoto?.processedImageUrl.isNullOrEmpty()) {
                            isEmpty = true
                        }
                    }
                }
                isEmpty
            })

            // With no filled pages, the up arrow simply returns to the top.
            if (occupiedPhotoList.size == 0)
                binding.rvPageList.smoothScrollToPosition(0)
            else {
                // Targets the page just before the first filled page, counted by pageId, and then
                // scrolls one position further up.
                val occupiedPhotoPageId = occupiedPhotoList[0].pageId
                val index = photoBookPagesList.indexOfFirst { it.pageId == (occupiedPhotoPageId - 1) }
                if (index == 0)
                    binding.rvPageList.smoothScrollToPosition(0)
                else
                    binding.rvPageList.smoothScrollToPosition(index - 1)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This repeats the cleanup from onDestroyView for the case where the view teardown did not
        // run first.
        disposable?.dispose()
        dismissAllDialogs(mActivity)
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        dismissAllDialogs(mActivity)
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, and results without data, are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                when (requestCode) {
                    1001 -> {
                        val selectionList = it.getSerializableExtra("selectionList") as ArrayList<Selection>
                        // Statuses are renumbered from 1 in list order, so the first selection
                        // always ends up with status 1.
                        selectionList.forEachIndexed { index, selection ->
                            selection.status = index + 1
                        }
                        val position = it.getIntExtra("placeholder_position", -1)
                        val modifiedPageId = it.getIntExtra("page_id", -1)
                        val photo = SelectedPhotos().apply {
                            // The id is the current time in milliseconds truncated to Int, plus
                            // the first selection's status, which is always 1 after the
                            // renumbering above. For example, a truncated time of 1000 gives an id
                            // of 1001.
                            imageId = Calendar.getInstance().timeInMillis.toInt() + selectionList[0].status
                            actualImageUrl = selectionList[0].fileStackUrl
                            processedImageUrl = FrescoImageUtils.wrapWithRotation(selectionList[0].fileStackUrl, mActivity)
                            originalImageUrl = selectionList[0].path
                            imageProvider = selectionList[0].provider
                        }

                        // The page is looked up by pageId rather than by position because the
                        // picker returns the id of the edited page.
                        val pageIndex = photoBookPagesList.indexOf(photoBookPagesList.firstOrNull { selectedItem ->
                            selectedItem.pageId == modifiedPageId
                        })
                        val placeHolderIndex = position
                        (photoBookPagesList[pageIndex].placeholders[placeHolderIndex] as ProductDetailsPlaceHolder).apply {
                            selectedPhoto = photo
                        }
                        // For non-layflat books the adapter position is offset from the page
                        // index: page 0 sits at position 1 and every later page is shifted by 2,
                        // so pageIndex 3 refreshes position 5. Layflat slugs use the page index
                        // unchanged.
                        photoBookAdapter.notifyItemChanged(
                            if (!ProductCatalog.layflatBookProducts.contains(productSlug))
                                pageIndex + if (pageIndex == 0) 1 else 2
                            else
                                pageIndex)
                    }
                    1002 -> {
                        SignInStatusNotifier.notifySignInStatusChanged()
                    }
                }
            }
        }
    }

    override fun onGetCartItemDetails(cartData: CartItem, productData: Product, shouldSetDetails: Boolean) {
        // Callbacks that arrive while the fragment is detached or hidden are dropped, so a screen
        // that is not showing never touches the binding.
        if (isAdded && !isHidden) {
            this.cartData = cartData
            product = productData
            if (shouldSetDetails) setProductDetails()
        }
    }

    override fun onErrorWhileGettingCartItemDetails() {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onGetCreationItemDetails(creationsItem: CreationsItem, productData: Product, shouldSetDetails: Boolean) {
        if (isAdded && !isHidden) {
            this.creationsItem = creationsItem
            // An empty slug means the returned product is incomplete, so the product is set up
            // locally instead.
            if (productData.slug != "") product = productData
            else setProductData()
            if (shouldSetDetails) setProductDetails()
        }
    }

    override fun onErrorWhileGettingCreationItemDetails() {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onGetStickerDetails(stickerDetails: Product) {
        if (isAdded && !isHidden) {
            stickerProduct = stickerDetails
            setProductDetails()
        }
    }

    override fun onErrorWhileGettingStickerDetails() {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onThemeChanged(updatedThemeId: String) {
        val productDetails = productDetails
        if (productDetails != null) {
            // An unknown theme id leaves selectedTheme null, and the book details are then not
            // updated.
            selectedTheme = productDetails.theme.firstOrNull {
                it.themeid == updatedThemeId
            }
            if (selectedTheme != null) {
                updatePhotoBookDetails(updatedThemeId)
            }
        }
    }

    override fun onPageEdited(updatedPagesList: ArrayList<ProductDetailsPages>) {
        // The details and the local list are replaced together so that later saves and the scroll
        // arrows see the same pages.
        photoBookDetails?.pages = updatedPagesList
        photoBookPagesList = updatedPagesList
        // Page edits can arrive before the adapter is built, so the refresh is skipped until the
        // adapter exists.
        if (::photoBookAdapter.isInitialized) {
            photoBookAdapter.notifyDataSetChanged()
        }
        saveCreationAndGetCreationId()
    }

    override fun onSignInStatusChanged() {
        // The flag is reset before saving so that later sign-in notifications lead to the continue
        // path.
        if (isForSaveCreation) {
            isForSaveCreation = false
            callSaveCreationAPI()
        } else {
            continueToNextStep()
        }
    }

    fun onDownloadProgressUpdate(progress: Int) {
    }

    override fun onErrorWhileDownloadAndExtract(message: String, includeNetworkError: Boolean, bookTemplateId: Int) {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onSuccessfullyDownloadAndExtract(existingTemplatesDeleted: Boolean) {
        if (isAdded && !isHidden) {
            setProductDetails()
        }
    }

    fun onBookBackgroundsDetails(backgroundDetails: Product) {
        if (isAdded && !isHidden) {
            setProductDetails()
        }
    }

    fun onErrorWhileGettingBookBackgroundsDetails() {
        if (isAdded && !isHidden) {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onCreationSaved(creationsItem: CreationsItem?) {
        // A null result leaves the current creation and the save icon unchanged.
        if (creationsItem != null) {
            this.creationsItem = creationsItem
            setSaveIcon()
        }
    }

}
