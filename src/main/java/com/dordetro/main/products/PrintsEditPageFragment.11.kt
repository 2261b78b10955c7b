package com.dordetro.main.products

import android.content.SharedPreferences
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.BackgroundChangeListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.FragmentPrintsEditPageBinding
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PrintsEditPageFragment : BaseMainFragment(),
    SignInStatusListener,
    CreationItemDetailsListener,
    ZoomRotateListener,
    BackgroundChangeListener,
    StickersSelectedListener,
    CreationSavedListener,
    ToolsAdapter.ItemClickListener {

    lateinit var binding: FragmentPrintsEditPageBinding

    private var disposable: Disposable? = null

    var loadedPhotoList: ArrayList<SelectedPhotos> = ArrayList()

    inner class FilterHorizontalAdapter() : RecyclerView.Adapter<FilterHorizontalAdapter.FilterHolder>() {

        inner class FilterHolder(val binding: RowFilterBackgroundBinding) : RecyclerView.ViewHolder(binding.root)

        // `filterName` is not read. Every lookup uses `binding.vpPrints.currentItem` as an index
        // into `loadedPhotoList`, so a pager position past the list end throws inside the try
        // blocks.
        private fun callToGetFilterImage(filterName: String, filterId: String) {
            var imageUrl = ""
            var originalUrl = ""
            var backgroundUrl = ""

            try {
                // The current page is stored as JSON under "MyObject" only when it is non-null.
                // `commit()` writes synchronously before the URL logic runs.
                if (loadedPhotoList?.get(binding.vpPrints.currentItem)?.page != null) {
                    val prefs: SharedPreferences =
                        ZoomIn.getContext().getSharedPreferences(PreferanceUtil.preferenceFileName, 0)
                    val prefsEditor: SharedPreferences.Editor = prefs.edit()
                    val gson = Gson()
                    val json = gson.toJson(loadedPhotoList?.get(binding.vpPrints.currentItem)?.page)
                    prefsEditor.putString("MyObject", json)
                    prefsEditor.commit()
                }
                val item = loadedPhotoList?.get(binding.vpPrints.currentItem)?.page
                // A null page throws here and the catch swallows it, so this step only logs and
                // never stops the filter request.
                android.util.Log.e("loadedPhotoList orientation 1 >>", item!!.id)
            } catch (e: Exception) {
            }

            try {
                // Any of these URLs being null makes `!!` throw into the empty catch below. Values
                // assigned before the throw are kept and the rest stay "", so a null uploader URL
                // leaves all three empty.
                imageUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.uploaderImageUrl!!
                originalUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl!!
                backgroundUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.processedImageUrl!!
                backgroundUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl!!
                // An empty uploader URL is filled from the actual URL before the S3 checks, so the
                // uploader branch below can match it.
                if (loadedPhotoList?.get(binding.vpPrints.currentItem)?.uploaderImageUrl == "") {
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.uploaderImageUrl =
                        loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl!!
                }
                android.util.Log.e(
                    "PREF_UPLOADERURL processedImageUrl >>>",
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.uploaderImageUrl!!
                )

                // a local original is replaced by its copy in an S3 bucket
                if (originalUrl.contains("/storage") &&
                    (loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl?.contains(
                        requireContext().getString(StringResources.s3_bucket_name)
                    ) == true ||
                            loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl?.contains(
                                requireContext().getString(StringResources.s3_bucket_name_live)
                            ) == true)
                ) {
                    // The local path is overwritten in the list too, so later calls for this page
                    // skip the "/storage" check.
                    originalUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl!!
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl =
                        loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl!!

                    val prefs = ZoomIn.getContext().getSharedPreferences(PreferanceUtil.preferenceFileName, 0)
                    val editor = prefs.edit()
                    editor.putString("svoriginalImageUrl", loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl!!)
                    editor.commit()
                }
                // This re-reads the list so it picks up a replacement made just above.
                // "svoriginalImageUrl" is written whether or not a replacement happened.
                originalUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl!!
                loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl =
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl!!

                val prefs = ZoomIn.getContext().getSharedPreferences(PreferanceUtil.preferenceFileName, 0)
                val editor = prefs.edit()
                editor.putString("svoriginalImageUrl", originalUrl)
                editor.commit()

                // the first URL that already points at an S3 bucket is used
                if (loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name
                        )
                    ) == true ||
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name_live
                        )
                    ) == true
                ) {
                    // Order of preference is actual, uploader, original, processed. If none of
                    // them contains either bucket name, the result is empty.
                    imageUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.actualImageUrl!!
                } else if (loadedPhotoList?.get(binding.vpPrints.currentItem)?.uploaderImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name
                        )
                    ) == true ||
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.uploaderImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name_live
                        )
                    ) == true
                ) {
                    imageUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.uploaderImageUrl!!
                } else if (loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name
                        )
                    ) == true ||
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name_live
                        )
                    ) == true
                ) {
                    imageUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.originalImageUrl!!
                } else if (loadedPhotoList?.get(binding.vpPrints.currentItem)?.processedImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name
                        )
                    ) == true ||
                    loadedPhotoList?.get(binding.vpPrints.currentItem)?.processedImageUrl?.contains(
                        requireContext().getString(
                            StringResources.s3_bucket_name_live
                        )
                    ) == true
                ) {
                    imageUrl = loadedPhotoList?.get(binding.vpPrints.currentItem)?.processedImageUrl!!
                } else {
                    imageUrl = ""
                }
            } catch (e: Exception) {
            }

            android.util.Log.e("PREF_UPLOADERURL processedImageUrl >>>", imageUrl)
            android.util.Log.e("PREF_ORIGINALURL processedImageUrl >>>", originalUrl)
            android.util.Log.e("PREF_BACKGROUNDURL processedImageUrl >>>", backgroundUrl)

            /**
             * The original URL always wins when non-empty; the S3 pick is used only when there is
             * no original, and the background URL only when both are empty. Example: original "",
             * S3 pick "" and background "b" send "b".
             */
            imageUrl = if (originalUrl != "") {
                originalUrl
            } else if (imageUrl == "") {
                backgroundUrl
            } else {
                imageUrl
            }

            val request = FilterPhotoRequest().apply {
                url = imageUrl
                this.filterId = filterId
            }
            /**
             * Progress is shown before subscribing and is hidden on both success and error. The
             * response body is not used here.
             */
            ProgressDialogManager.instance.showProgress(mActivity)

            /**
             * The request runs on the IO scheduler, and its callbacks run on the main thread. This
             * method keeps only the latest subscription in `disposable`.
             */
            disposable = WebApiClient.webApiForFilter().getPhotoFilterAPI(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ProgressDialogManager.instance.hideProgress()
                }, {
                    ProgressDialogManager.instance.hideProgress()
                })
        }
    }
}
