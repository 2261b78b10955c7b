package com.dordetro.main.products

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.LayoutChangeListener
import com.dordetro.interfaces.PageEditedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainActivity
import com.dordetro.main.creations.CreationsFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentSimple
import com.dordetro.utils.showMessageDialog
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.PhotoBookEditPageBinding
import java.util.Calendar

class PhotoBookEditPageFragment : BaseMainFragment(),
    SignInStatusListener,
    CreationItemDetailsListener, ZoomRotateListener, LayoutChangeListener, StickersListListener,
    CreationSavedListener, ToolsAdapter.ItemClickListener {
    /**
     * Set once the picker returns photos for a page.
     */
    var isAnythingUpdate = false
    private lateinit var binding: PhotoBookEditPageBinding
    private var isFromCreation = false
    private var isFromProductDetails = false
    /**
     * -1 means this page was not opened for a cart item.
     */
    private var cartItemId: Long = -1
    private var creationsItem: CreationsItem? = null
    var product: Product? = null
    lateinit var photoBookAdapter: PhotoBookAdapter
    var photoBookPagesList: ArrayList<ProductDetailsPages> = ArrayList()
    private var photoBookDetails: PhotoBookDetails? = null
    var selectedPhoto: SelectedPhotos? = null
    private var adapterUpgradeType: ToolsAdapter? = null
    private var selectedPhotoList: ArrayList<SelectedPhotos> = arrayListOf()
    private var addCaptionAlertDialog: AlertDialog? = null
    private var isClickBack = false
    private var isForSaveCreation = false
    /**
     * -1 until a creation id is obtained. It is passed on as creationId when opening
     * PhotoBookFragment.
     */
    private var creationLocalId: Long = -1

    companion object {
        private var photoBookEditPage: PageEditedListener? = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK && intent != null) {
            when (requestCode) {

                1001 -> {
                    /* This is for result of image picker */
                    isAnythingUpdate = true
                    val selectionList =
                        intent.getSerializableExtra("selectionList") as ArrayList<Selection>

                    // Statuses are numbered from 1 in picker order, so three selections get 1, 2
                    // and 3. They offset the imageId below, keeping ids distinct when several
                    // photos are built in the same millisecond.
                    selectionList.forEachIndexed { index, selection ->
                        selection.status = index + 1
                    }

                    // i walks selectionList in the same order as the empty photo placeholders on
                    // the current page. Selections beyond the number of empty placeholders are
                    // ignored. The picker must return at least one selection per empty
                    // placeholder, or selectionList[i] throws.
                    var i = 0
                    photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders.filter { it.type == "photo" && it.selectedPhoto == null }
                        .forEach { productDetailsPlaceHolder ->
                            val selectedPhoto =
                                SelectedPhotos().apply {
                                    id = productDetailsPlaceHolder.id
                                    // toInt() keeps only the low 32 bits of the epoch
                                    // milliseconds, so the id can be negative. It is unique only
                                    // together with the added status.
                                    imageId =
                                        Calendar.getInstance().timeInMillis.toInt() + selectionList[i].status
                                    uploaderImageUrl = selectionList[i].fileStackUrl
                                    actualImageUrl =
                                        selectionList[i].fileStackUrl
                                    // The picker mode chooses which processing endpoint is used.
                                    // Either way the uploaded file URL is passed as the key.
                                    processedImageUrl = if( PhotoPickerConstants.mode == 0) {
                                        "https://cdn.photoservice.example/photouploader_imageprocess_pdfer" +
                                                "?key=" + selectionList[i].fileStackUrl
                                    } else {
                                        "https://cdn.photoservice.example/appuploader_imageprocess_pdfer" +
                                                "?key=" + selectionList[i].fileStackUrl
                                    }
                                    originalImageUrl = selectionList[i].path
                                    imageProvider = selectionList[i].provider
                                }
                            productDetailsPlaceHolder.selectedPhoto = selectedPhoto
                            i++
                        }
                    // Only the current page is refreshed, because only its placeholders were
                    // filled.
                    photoBookAdapter.notifyItemChanged(binding.vpPhotoBook.currentItem)
                }
                1002 -> {
                    // 1002 is the sign-in screen, which the save button opens when there is no
                    // user.
                    SignInStatusNotifier.notifySignInStatusChanged()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
        )
    }

    /**
     * Back presses are handled in this order: close the open category list, return to creations,
     * then ask before discarding work.
     */
    fun onBackPressed() {
        if (binding.recyclerviewEcategoryContainer.visibility == View.VISIBLE) {
            clearSearchData()
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventClick.visibility = View.GONE
            adapterUpgradeType?.clearSelection()
        } else if (isFromCreation) {
            clearBackStack(mActivity)
            Handler().postDelayed({
                mActivity.showFragmentSimple(CreationsFragment.newInstance())
            }, 200)
        } else {
            // -1 means no cart item. Editing a cart item offers only a confirm-and-leave dialog,
            // without a save option.
            if (cartItemId != -1L) {
                mActivity.showDialogWithPositiveButton(
                    resources.getString(StringResources.erase_all_work),
                    resources.getString(StringResources.are_you_sure),
                    resources.getString(StringResources.ok),
                    true,
                    isCancellable = true
                ) {
                    Handler().postDelayed({
                        // With no product loaded, confirming does not navigate anywhere.
                        product?.let {
                            mActivity.showFragmentSimple(CreationsFragment.newInstance())
                        }
                    }, 200)
                }
            } else {
                isClickBack = true
                mActivity.showDialogWithNeutralAction(
                    resources.getString(StringResources.erase_all_work),
                    resources.getString(StringResources.are_you_sure),
                    "Save & Exit",
                    true, true, true,
                    "Exit",
                    {
                        // Save & Exit goes through the save button's click path, so the sign-in
                        // check and the save API call run exactly as for a direct save.
                        binding.btnSave1.performClick()
                    },
                    {
                        clearBackStack(mActivity)
                        Handler().postDelayed({
                            product?.let {

                                // The theme screen is used only when the catalog is enabled and
                                // both the locale and region codes are non-empty. Otherwise it
                                // falls back to the product page by slug.
                                if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(ProductCatalog.regionCode)) {
                                    mActivity.showFragmentAnimated(
                                        ThemeDetailsFragment.newInstance(
                                            localeCode = ProductCatalog.localeCode,
                                            regionCode = ProductCatalog.regionCode,
                                            currencyCode = ProductCatalog.currencyCode
                                        ),
                                        true,
                                        AnimationType.RightInZoomOut
                                    )
                                } else {
                                    mActivity.showFragmentSimple(
                                        ProductDetailsFragment.newInstance(
                                            product_id = it.slug,
                                        ),
                                    )
                                }
                            }
                        }, 200)
                    },
                )

            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        val id = view?.id
        when (id) {
            ViewIds.ivInfo -> {
                mActivity.showMessageDialog(
                    resources.getString(StringResources.edit_photo_instruction)
                )
            }

            ViewIds.btnAddEdit -> {
                // While the button is not activated, tapping it only shows the instruction dialog.
                if (binding.btnAddEdit.isActivated) {
                    if (isFromProductDetails) {
                        // Any exception, such as a photo placeholder with a null selectedPhoto,
                        // silently stops the loop. Navigation below still runs.
                        // saveCreationAndGetCreationId is called once for every matching
                        // placeholder.
                        try {
                            for (i in 0 until photoBookPagesList.size) {
                                if (photoBookPagesList[i].placeholders.isEmpty()
                                        .not()
                                ) {
                                    photoBookPagesList[i].placeholders.forEach {
                                        if (it.type == "photo" && it.selectedPhoto!!.originalImageUrl.isNotEmpty()) {
                                            it.selectedPhoto!!.actualImageUrl =
                                                it.selectedPhoto!!.actualImageUrl
                                            saveCreationAndGetCreationId()
                                        }
                                    }
                                }
                            }

                        } catch (_: Exception) {
                        }
                        mActivity.showFragment(
                            PhotoBookFragment.newInstance(
                                product!!,
                                photoBookDetails = PhotoBookDetails.clone(photoBookDetails!!).apply {
                                    pages.clear()
                                    photoBookPagesList.forEach { pages.add(ProductDetailsPages.clone(it)) }
                                },
                                creationId = creationLocalId,
                                isFromEditPage = true,
                                photoBookPageEditedListener = this
                            ),
                            true,
                            animationType = AnimationType.RightInRightOut
                        )
                    } else {
                        // The listener is static and shared by every instance. If it is null, the
                        // edits are dropped, but the back stack is still popped.
                        photoBookEditPage?.onPageEdited(photoBookPagesList)
                        mActivity.popBackStack()
                    }
                } else {
                    mActivity.showMessageDialog(
                        mActivity.getString(StringResources.prints_edit_page_instruction)
                    )
                }
            }

            ViewIds.ivPrev -> {
                // Photo selections belong to one page, so they are cleared before moving.
                selectedPhotoList = ArrayList()
                binding.vpPhotoBook.currentItem = binding.vpPhotoBook.currentItem - 1
            }

            ViewIds.ivNext -> {
                selectedPhotoList = ArrayList()
                binding.vpPhotoBook.currentItem = binding.vpPhotoBook.currentItem + 1
            }


            ViewIds.btnSave1 -> {

                // Exceptions are swallowed here as well, so saving and sign-in continue even if
                // the loop stops partway.
                try {
                    for (i in 0 until photoBookPagesList.size) {
                        if (photoBookPagesList[i].placeholders.isEmpty()
                                .not()
                        ) {
                            photoBookPagesList[i].placeholders.forEach {
                                if (it.type == "photo") {
                                    // Only originals that start with "https:" are copied into
                                    // actualImageUrl. Local paths leave it unchanged, and so does
                                    // an empty original.
                                    if (it.selectedPhoto!!.originalImageUrl.isNotEmpty()) {
                                        // Only remote originals replace the actual image URL
                                        if (it.selectedPhoto!!.originalImageUrl.startsWith("https:")) {
                                            it.selectedPhoto!!.actualImageUrl =
                                                it.selectedPhoto!!.originalImageUrl
                                            saveCreationAndGetCreationId()
                                        }
                                    } else {
                                        it.selectedPhoto!!.actualImageUrl =
                                            it.selectedPhoto!!.actualImageUrl
                                        saveCreationAndGetCreationId()
                                    }
                                }
                            }
                        }
                    }

                } catch (_: Exception) {
                }
                // Debouncing happens after the URL loop but before the save or sign-in step, so
                // rapid taps do not start the sign-in screen twice.
                AppUtils.debounceClick(binding.btnSave1)

                isForSaveCreation = true
                // With no signed-in user, the save waits for the sign-in screen, which returns
                // with request code 1002.
                if (mActivity.user == null) {
                    val intent = Intent(mActivity, LRFActivity::class.java)
                    startActivityForResult(intent, 1002)
                } else {
                    callSaveCreationAPI()
                }

            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PhotoBookEditPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreationSaved(creationsItem: CreationsItem?) {
        // let is applied without ?., so the null check inside is what matters. A null item keeps
        // the previous creation and save icon.
        creationsItem.let {
            if (it != null) {
                this.creationsItem = it
                setSaveIcon()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The caption dialog is dismissed, and the sign-in listener removed, in both onDestroyView
        // and onDestroy.
        addCaptionAlertDialog?.dismiss()
        SignInStatusNotifier.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        addCaptionAlertDialog?.dismiss()
        SignInStatusNotifier.removeListener(this)
    }

    override fun onGetCreationItemDetails(
        creationsItem: CreationsItem,
        productData: Product,
        isError: Boolean
    ) {
        this.creationsItem = creationsItem
    }

}
