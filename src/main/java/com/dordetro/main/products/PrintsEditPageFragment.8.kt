package com.dordetro.main.products

import android.os.Bundle
import android.view.View
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.BackgroundChangeListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.FragmentPrintsEditPageBinding

class PrintsEditPageFragment : BaseMainFragment(), SignInStatusListener, CreationItemDetailsListener,
    ZoomRotateListener, BackgroundChangeListener, StickersSelectedListener, CreationSavedListener,
    ToolsAdapter.ItemClickListener {

    private lateinit var binding: FragmentPrintsEditPageBinding
    private lateinit var imageAdapter: ImageAdapter
    private var isAnythingUpdate = false
    private var isForSaveCreation = false
    private var isOnlyPhotoUpdate = false
    private var loadedPhotoList = ArrayList<SelectedPhotos>()

    override fun onSignInStatusChanged() {
        try {
            // The flag is cleared before the call, so one pending save runs at most once per
            // sign-in change. Any exception from the save is dropped here.
            if (isForSaveCreation) {
                isForSaveCreation = false
                callSaveCreationAPI()
            }
        }catch (ex:Exception){}
    }

    override fun onUpdateStickersList(updatedPhoto: SelectedPhotos) {
        // This is set even when no photo matches, so later checks see a change that was never
        // applied.
        isAnythingUpdate = true
        val photo = loadedPhotoList.find {
            it.imageId == updatedPhoto.imageId
        }
        // When no imageId matches, find gives null and indexOf returns -1, so nothing is replaced
        // or saved.
        val index = loadedPhotoList.indexOf(photo)
        if (index != -1) {
            loadedPhotoList[index] = updatedPhoto
            imageAdapter.notifyItemChanged(index)
            saveCreationAndGetCreationId()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This registers the fragment so a sign-in can resume a save that was waiting.
        SignInStatusNotifier.addListener(this)
        getBundle()
        setHeaderedit()
        //adjust buttons adn text are invisible
        binding.tvAdjust.visibility = View.GONE
        binding.ivAdjust.visibility = View.GONE
        binding.ivAdjust.setOnClickListener(this)
        binding.ivOrientation.setOnClickListener(this)

        binding.ivBorders.setOnClickListener(this)
        binding.ivSticker.setOnClickListener(this)
        binding.ivPrev.setOnClickListener(this)
        binding.ivNext.setOnClickListener(this)
    }

    override fun onZoomAndRotatePhotoList(updatedPhotoList: ArrayList<SelectedPhotos>) {
        // Only the first entry of the list is used, and an empty list throws before the flag is
        // reset.
        isOnlyPhotoUpdate = true
        val photo = loadedPhotoList.find {
            it.imageId == updatedPhotoList[0].imageId
        }
        val index = loadedPhotoList.indexOf(photo)
        if (index != -1) {
            loadedPhotoList[index] = updatedPhotoList[0]
            imageAdapter.notifyItemChanged(index)
            saveCreationAndGetCreationId()
        }
    }


}
