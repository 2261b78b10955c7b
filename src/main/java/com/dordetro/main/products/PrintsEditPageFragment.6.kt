package com.dordetro.main.products

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.BackgroundChangeListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.PageEditedObserver
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.editors.AddStickerFragment
import com.dordetro.main.editors.ChangeBackgroundFragment
import com.dordetro.main.editors.ZoomAndRotationFragment
import com.dordetro.main.editors.ZoomAndRotationWithFitCenterFragment
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.Product
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.utils.AnimationType
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.debounceClick
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showErrorDialog
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.smallBookAndPrintProducts
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentPrintsEditPageBinding
import io.reactivex.disposables.Disposable

class PrintsEditPageFragment : BaseMainFragment(), SignInStatusListener, CreationItemDetailsListener, ZoomRotateListener, BackgroundChangeListener, StickersSelectedListener, CreationSavedListener, ToolsAdapter.ItemClickListener {

    var product: Product? = null
    private var isForEdit = false
    private var isAnythingUpdate = false
    private var isFromProductDetails = false
    private var isForSaveCreation = false
    private var creationLocalId: Long = -1
    var loadedPhotoList = ArrayList<SelectedPhotos>()
    private var selectedPhotosList = ArrayList<SelectedPhotos>()
    private var needToShowChangeOrientationWithStickerInstruction = true
    private var imageRatio = ""
    private var disposable: Disposable? = null
    lateinit var binding: FragmentPrintsEditPageBinding
    lateinit var imageAdapter: ImageAdapter
    private var creationsItem: CreationsItem? = null

    companion object {
        private var printsEditPage: PageEditedObserver? = null
    }

    override fun onClick(clickedButton: View?) {
        super.onClick(clickedButton)
        when (clickedButton?.id) {
            ViewIds.btnAddEdit1 ->
                if (binding.btnAddEdit1.isActivated) {
                    when {
                        isFromProductDetails -> {
                            val updatedList = ArrayList<SelectedPhotos>()
                            for (photo in loadedPhotoList)
                                updatedList.add(SelectedPhotos.clone(photo))
                            // Each photo goes through SelectedPhotos.clone before being handed to
                            // PrintsFragment, so that screen receives its own list of entries
                            // rather than loadedPhotoList.
                            mActivity.showFragmentWithOptions(PrintsFragment.newInstance(product, updatedList, creationLocalId = creationLocalId, isForEdit =  true, creationSavedListener = this@PrintsEditPageFragment), true, animationType = AnimationType.RightInRightOut)
                        }
                        else -> {
                            // printsEditPage lives in the companion object, so it is shared by
                            // every instance of this fragment; a null observer silently drops the
                            // edited list before popping back.
                            printsEditPage?.onPageEdited(loadedPhotoList)
                            mActivity.popBackStack()
                        }
                    }

                } else {
                    mActivity.showErrorDialog(mActivity.getString(StringResources.prints_edit_page_instruction))
                }

            ViewIds.ivAdjust -> {
                val index =
                    loadedPhotoList[binding.vpPrints.currentItem].page!!.placeholders[0] as ProductDetailsPlaceHolder
                val widthRatio = index.frame[2] as Number
                val heightRatio = index.frame[3] as Number

                // frame[2] and frame[3] are used as width and height; for example, 4 and 6 give
                // "4.00:6.00".
                imageRatio =
                    "%.02f:%.02f".format(widthRatio.toDouble(), heightRatio.toDouble())

                val selectedPhotos = ArrayList<SelectedPhotos>()
                val selectedImage = SelectedPhotos.clone(loadedPhotoList[binding.vpPrints.currentItem])
                selectedImage.isSelected = true
                selectedPhotos.add(selectedImage)

                // Small book and print products whose first placeholder uses "aspectFit" open the
                // fit-center editor; everything else opens the regular zoom editor.
                if (smallBookAndPrintProducts.contains(product?.slug) && loadedPhotoList[binding.vpPrints.currentItem].page!!.placeholders[0].contentMode == "aspectFit"
                )
                    mActivity.showFragmentWithOptions(
                        ZoomAndRotationWithFitCenterFragment.newInstance(
                            selectedPhotosList, selectedPhotos, product?.slug ?: "", this, imageRatio, isForEdit),
                        true,
                        animationType = AnimationType.RightInZoomOut
                    )
                else
                    mActivity.showFragmentWithOptions(
                        ZoomAndRotationFragment.newInstance(
                            selectedPhotosList,
                            selectedPhotos,
                            product?.slug ?: "",
                            this,
                            imageRatio,isForEdit
                        ),
                        true,
                        animationType = AnimationType.RightInZoomOut
                    )
            }

            ViewIds.ivOrientation -> {
                // Set before the dialog, so it stays true even if the dialog is cancelled without
                // changing orientation.
                isAnythingUpdate = true
                // The sticker warning is shown at most once per fragment instance; after that,
                // orientation changes directly.
                if (loadedPhotoList[binding.vpPrints.currentItem].page?.stickers.isNullOrEmpty() || !needToShowChangeOrientationWithStickerInstruction) {
                    doChangeOrientation()
                } else {
                    needToShowChangeOrientationWithStickerInstruction = false
                    mActivity.showDialogWithPositiveButton(mActivity.resources.getString(
                        StringResources.change_orientation_with_stickers_instruction), positiveButtonText = mActivity.resources.getString(
                        StringResources.continue_), isCancelable = true, isCanceledOnTouchOutside = true, onClickPositiveButton = {
                        doChangeOrientation()
                    })
                }
            }

            ViewIds.ivBorders -> {
                val selectedImages = ArrayList<SelectedPhotos>()
                selectedImages.add(SelectedPhotos.clone(loadedPhotoList[binding.vpPrints.currentItem]))
                mActivity.showFragmentWithOptions(
                    ChangeBackgroundFragment.newInstance(
                        selectedImages, product!!, this, isForEdit
                    ),
                    isToEnterFromLeft = true,
                    animationType = AnimationType.RightInZoomOut
                )
            }

            ViewIds.ivSticker -> {
                mActivity.showFragmentWithOptions(
                    AddStickerFragment.newPhotoInstance(
                        product!!, SelectedPhotos.clone(loadedPhotoList[binding.vpPrints.currentItem]), this, !loadedPhotoList.any { it.page?.stickers?.isNotEmpty() == true }, isForEdit
                    ),
                    isToEnterFromLeft = true,
                    animationType = AnimationType.RightInZoomOut
                )
            }

            ViewIds.ivPrev -> {
                binding.vpPrints.setCurrentItem(binding.vpPrints.currentItem - 1)
                // After moving the pager, re-applies the tool selection stored under
                // "ItemsViewModel", using an empty string when nothing is stored.
                onItemClick(
                    ItemsViewModel(
                        ZoomIn.appContext.getSharedPreferences(
                            PreferanceUtil.preferenceFileName,
                            Context.MODE_PRIVATE
                        ).getString("ItemsViewModel", "") ?: "", true
                    )
                )
            }

            ViewIds.ivNext -> {
                binding.vpPrints.setCurrentItem(binding.vpPrints.currentItem + 1)
                onItemClick(
                    ItemsViewModel(
                        ZoomIn.appContext.getSharedPreferences(
                            PreferanceUtil.preferenceFileName,
                            Context.MODE_PRIVATE
                        ).getString("ItemsViewModel", "") ?: "", true
                    )
                )
            }
            ViewIds.btnSave2 -> {
                binding.btnSave2.debounceClick()
                // Set before the sign-in check, so it is true both when saving now and when
                // sign-in is shown first.
                isForSaveCreation = true
                if (mActivity.user != null) {
                    callSaveCreationAPI()
                } else
                    // not signed in: open the sign-in screen first
                    startActivityForResult(
                        Intent(
                            mActivity,
                            LRFActivity::class.java
                        ), 1002
                    )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrintsEditPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onGetCreationItemDetails(
        creationsItem: CreationsItem,
        productData: Product,
        isEditing: Boolean
    ) {
        this.creationsItem = creationsItem
    }

    override fun onBackgroundChanged(updatedPhotoList: java.util.ArrayList<SelectedPhotos>) {
        isAnythingUpdate = true
        // Only the first updated photo is used, matched by imageId; an empty updatedPhotoList
        // throws here.
        val ind = loadedPhotoList.indexOf(loadedPhotoList.find {
            it.imageId == updatedPhotoList[0].imageId
        })
        // If no loaded photo has that imageId, nothing is replaced and no save is triggered.
        if (ind != -1) {
            loadedPhotoList[ind] = updatedPhotoList[0]
            imageAdapter.notifyItemChanged(ind)
            saveCreationAndGetCreationId()
        }
    }


    override fun onCreationSaved(creation: CreationsItem?) {
        // A null creation is ignored; any exception from setSaveIcon is swallowed.
        if (creation != null)
            try {
                creationsItem = creation
                setSaveIcon()
            } catch (e: Exception) {
            }
    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            // The same cleanup runs in onDestroyView, so it also happens when only the view is
            // torn down; disposing an RxJava Disposable a second time does nothing.
            disposable?.dispose()
            SignInStatusNotifier.removeListener(this)
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            disposable?.dispose()
            SignInStatusNotifier.removeListener(this)
        } catch (e: Exception) {
        }
    }

}
