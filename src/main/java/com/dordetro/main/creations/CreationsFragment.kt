/*
 * Lists the user's saved creations: one creation goes in a separate "last saved" panel and the
 * rest go in a RecyclerView, each with edit, delete, copy and sync actions. When a user is signed
 * in, updateCreationsView fetches the server list, merges it into the local database reached
 * through ZoomIn.appDB.creationsItemDao(), and then getCreationsList redraws the screen from that
 * database. When signed out, only the database is read. A creationId of 0 marks a creation held
 * only locally: it shows a sync prompt, is deleted only from the database and is copied locally.
 * Syncing while signed out starts sign-in, remembers the item in isForSyncCreation and
 * creationToSync, and resumes in onSignInStatusChanged.
 */
package com.dordetro.main.creations

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CreationAddedListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainFragment
import com.dordetro.main.products.BagtagFragment
import com.dordetro.main.products.CalendarsFragment
import com.dordetro.main.products.DisplayPlannerFragment
import com.dordetro.main.products.FeltboardPrintsFragment
import com.dordetro.main.products.FramedPrintsFragment
import com.dordetro.main.products.GiftsFragment
import com.dordetro.main.products.HomeDecorFragment
import com.dordetro.main.products.MugFragment
import com.dordetro.main.products.NotebooksFragment
import com.dordetro.main.products.PhotoBookFragment
import com.dordetro.main.products.PrintsFragment
import com.dordetro.main.products.SinglePrintCalendarsFragment
import com.dordetro.main.products.ThemedFramedPrintsFragment
import com.dordetro.model.OrderJson
import com.dordetro.utils.showDialogWithAction
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.getRemainingDays
import com.dordetro.utils.showAddEditCopyCreationDialog
import com.dordetro.utils.showConfirmationDialog
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showToast
import com.dordetro.utils.REQUEST_SIGNIN
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.BaseRequest
import com.dordetro.webservices.response.CreationItemListResponse
import com.dordetro.webservices.response.CreationItemResponse
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.Plurals
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.CreationFragmentBinding
import com.dordetro.zoominphotoprints.databinding.CreationRowBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Pull-to-refresh, sign-in changes and creation add or edit events all lead back to
 * updateCreationsView or a save call. The notifier registrations made in onViewCreated are removed
 * in both onDestroyView and onDestroy.
 */
class CreationsFragment : BaseMainFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    SignInStatusListener, CreationAddedListener {
    companion object {
        /**
         * Attaches an empty Bundle, so arguments is non-null but carries no keys.
         */
        fun newInstance(): CreationsFragment {
            val fragment = CreationsFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onCreateView. Any access before that throws, because the property is lateinit.
     */
    private lateinit var binding: CreationFragmentBinding
    /**
     * Created in onViewCreated before the first load, because getCreationsList calls
     * notifyDataSetChanged on it.
     */
    lateinit var creationsItemsAdapter: CreationsItemsAdapter
    /**
     * Backing list for the adapter, which holds every stored creation except the one in the
     * last-saved panel. getCreationsList replaces this reference with the DAO result. The inner
     * adapter reads the field anew on each call, so it sees the new list after
     * notifyDataSetChanged.
     */
    var creationsItemList: ArrayList<CreationsItem> = arrayListOf()
    /**
     * Holds the latest API subscription. callCreationListAPI disposes the previous one before
     * subscribing, while the delete and copy calls overwrite it. The error callbacks only act
     * while it is non-null.
     */
    private var disposable: Disposable? = null
    /**
     * Set to true only by syncCreation when no user is signed in. onSignInStatusChanged reads it
     * and clears it before doing the pending save.
     */
    private var isForSyncCreation: Boolean = false
    /**
     * The creation waiting to be saved once sign-in completes. It is read only when
     * isForSyncCreation is true.
     */
    private var creationToSync: CreationsItem? = null

    /**
     * Disposing here stops a pending response from touching views that no longer exist. Removing
     * the listeners stops notifier callbacks from reaching a fragment that has no view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        SignInStatusNotifier.removeListener(this)
        CreationStatusNotifier.removeListener(this)
    }

    /**
     * Only a RESULT_OK return is handled. If sign-in is cancelled, isForSyncCreation stays set
     * until the next syncCreation call resets it or a later sign-in notification consumes it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Returned from the sign-in screen started by syncCreation
                REQUEST_SIGNIN -> {
                    // Notifies the SignInStatusNotifier listeners. This fragment registered itself
                    // in onViewCreated, so its onSignInStatusChanged can then run the pending
                    // sync.
                    SignInStatusNotifier.notifySignInStatusChanged()
                }
            }
        }
    }

    /**
     * super.onClick runs first. Only the no-data button id is handled here, and it opens
     * MainFragment with the argument 1.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            ViewIds.btnNoDataFound -> {
                mActivity.showFragmentAnimated(
                    MainFragment.newInstance(
                        1
                    ),
                    animationType = AnimationType.RightInZoomOut
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without attaching to the container. The fragment manager adds the returned root
        // view.
        binding = CreationFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reached through CreationStatusNotifier, including from the success callback of
     * callSaveCreationAPI, so a finished save reloads the list.
     */
    override fun onCreationAddedEdited() {
        updateCreationsView()
    }

    /**
     * Repeats the disposal and listener removal done in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        SignInStatusNotifier.removeListener(this)
        CreationStatusNotifier.removeListener(this)
    }

    /**
     * For signed-out users there is no network call, so the spinner the gesture started is stopped
     * at the end of getCreationsList.
     */
    override fun onRefresh() {
        updateCreationsView()
    }

    /**
     * A pending sync takes priority over a plain reload. In that branch no reload happens
     * directly; it follows from notifyCreationAddedEdited once the save succeeds.
     */
    override fun onSignInStatusChanged() {
        if (isForSyncCreation) {
            isForSyncCreation = false
            callSaveCreationAPI(creationToSync!!)
        } else {
            updateCreationsView()
        }
    }

    /**
     * Order matters: the listeners are registered and the adapter is attached before
     * updateCreationsView, so the first load can refresh the adapter and later notifications reach
     * this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, ColorResources.red))
        binding.refreshLayout.setOnRefreshListener(this)
        SignInStatusNotifier.addListener(this)
        CreationStatusNotifier.addListener(this)
        mActivity.binding.appBarLayout.root.visibility = View.VISIBLE
        getBundle()
        binding.creationItems.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        creationsItemsAdapter = CreationsItemsAdapter()
        binding.creationItems.adapter = creationsItemsAdapter
        updateCreationsView()
        binding.noDataButton.setOnClickListener(this)
    }

    /**
     * When offline, this shows a toast, stops any spinner and returns. Otherwise it shows the
     * spinner and disposes any earlier list request, so two list responses cannot both rewrite the
     * database.
     */
    private fun callCreationListAPI() {
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.isRefreshing = false
            }
            return
        }
        binding.refreshLayout.isRefreshing = true
        disposable?.dispose()
        val baseRequest = BaseRequest()
        // A status of 0 in the body is treated as success. Any other status shows the server
        // message and leaves the database and screen unchanged.
        disposable = WebApiClient.webApi().creationListAPI(baseRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: Response<CreationItemListResponse> ->
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.let {
                        if (it.status == 0) {
                            creationsItemList.clear()
                            // Loaded once before merging, so the lookups below see the rows as
                            // they were before this response.
                            val dbCreations = ZoomIn.appDB.creationsItemDao().getAll()
                            // When the server returns an empty list, the deletion and merge steps
                            // below are skipped.
                            if (it.data.isNotEmpty()) {
                                // Removes synced rows (non-zero creationId) that the server no
                                // longer lists. Local-only rows with creationId 0 are never
                                // touched here. Example: local rows with creationIds 12, 0 and 30,
                                // and server ids 12 and 40: the row with 30 is deleted, the one
                                // with 0 is kept, 12 is merged and 40 is inserted.
                                dbCreations.filter { it.creationId != 0L }.forEach { item ->
                                    val isExist = it.data.find { r -> r.creationId == item.creationId }
                                    if (isExist == null) {
                                        ZoomIn.appDB.creationsItemDao().deleteById(item.localId)
                                    }
                                }
                                it.data.forEach { item ->
                                    //Only the cover image depends on whether the local updated date(updatedAt)
                                    //differs from the server's updated date(updatedAt)
                                    val existedCreation =
                                        dbCreations.find { dbCreation -> dbCreation.creationId == item.creationId }
                                    // For a known creation, the product fields and slug are copied
                                    // from the server. Every other local field, updatedAt
                                    // included, keeps its stored value, so the cover image is
                                    // replaced only while the two updatedAt values differ. An
                                    // unknown creation is written exactly as the server sent it.
                                    val itemToUpdate = existedCreation?.apply {
                                        productId = item.productId
                                        productName = item.productName
                                        productPrice = item.productPrice
                                        slug = item.slug
                                        if (updatedAt != item.updatedAt) {
                                            coverImage = item.coverImage
                                        }
                                    } ?: item
                                    ZoomIn.appDB.creationsItemDao().insert(itemToUpdate)
                                }
                            } else {
                                ZoomIn.appDB.creationsItemDao().insertAll(dbCreations.filter { item ->
                                    item.creationId != 0L
                                }.map { item ->
                                    item.localId
                                })
                            }
                            // Redraws from the database after the merge rather than from the
                            // server list, so local-only creations stay on screen.
                            getCreationsList()
                        } else {
                            // Shows the server message. The list is not reloaded, so the previous
                            // contents remain visible.
                            mActivity.showMessageDialog(it.message)
                        }
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                // The spinner is stopped after any server reply, successful or not.
                if (binding.refreshLayout.isRefreshing) {
                    binding.refreshLayout.isRefreshing = false
                }
            }, { error ->
                disposable?.let { disposable ->
                    if (isAdded) {
                        // View work happens only while the fragment is attached, since a failure
                        // may arrive after it has left its activity.
                        if (binding.refreshLayout.isRefreshing) {
                            binding.refreshLayout.isRefreshing = false
                        }
                        ErrorUtil.setExceptionMessage(error)
                    }
                }
            })
    }

    /**
     * The target is taken from creationToDelete when one is given; otherwise it is
     * creationsItemList[position]. Only the creationId is sent, wrapped in a new CreationsItem.
     * After a status-0 reply, the same arguments are passed to removeCreationFromDB, so the local
     * row goes too.
     */
    private fun callDeleteCreationAPI(position: Int = 0, creationToDelete: CreationsItem? = null) {
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        val creationItem = CreationsItem()
        // Example: from the last-saved panel with an item whose creationId is 12, 12 is sent. From
        // row 2 of the list, creationsItemList[2].creationId is sent.
        creationItem.creationId =
            creationToDelete?.creationId ?: creationsItemList[position].creationId
        disposable = WebApiClient.webApi().deleteCreationAPI(creationItem)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: Response<CreationItemListResponse> ->
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.let {
                        if (it.status == 0) {
                            removeCreationFromDB(position, creationToDelete)
                        } else {
                            mActivity.showMessageDialog(it.message)
                        }
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                // The progress dialog shown before the call is dismissed after any response. On a
                // network error it is dismissed in the error callback instead.
                ProgressDialogManager.dismissSafely(mActivity)
            }, { error ->
                disposable?.let { disposable ->
                    if (isAdded) {
                        ProgressDialogManager.dismissSafely(mActivity)
                        ErrorUtil.setExceptionMessage(error)
                    }
                }
            })
    }

    /**
     * The stored JSON string is parsed into orderJson before the item is handed to
     * ApiUtil.performAddEditCreation. On success, CreationStatusNotifier listeners, this fragment
     * among them, reload the list. The failure callback ignores both of its arguments.
     */
    private fun callSaveCreationAPI(creationsItem: CreationsItem) {
        creationsItem.orderJson = Gson().fromJson(creationsItem.orderJsonString, OrderJson::class.java)
        ApiUtil.performAddEditCreation(
            mActivity,
            creationsItem,
            true,
            false,
            {
                CreationStatusNotifier.notifyCreationAddedEdited()
            }, { _, _ ->
            }
        )
    }

    /**
     * The dialog is prefilled with the DAO's getName result. Confirming writes the new name onto
     * the passed object itself. The copy then goes through the server when the item has a
     * creationId, or stays local when the creationId is 0.
     */
    private fun copyCreation(creationsItem: CreationsItem) {
        mActivity.showAddEditCopyCreationDialog(
            title = getString(StringResources.add_creation_name),
            creationName = ZoomIn.appDB.creationsItemDao().getName(),
            positiveButtonLabel = getString(
                StringResources.save
            ),
            positiveFunction = { creationName ->
                creationsItem.creationName = creationName
                if (creationsItem.creationId != 0L) {
                    callCopyCreationAPI(creationsItem)
                } else {
                    copyCreationFromDB(creationsItem)
                }
            }
        )
    }

    /**
     * Mutates the object passed in: localId is reset to 0 and lastSavedAt is set to now before
     * AppUtils.saveCreation stores it. The screen is then rebuilt from the database.
     */
    fun copyCreationFromDB(copyCreation: CreationsItem) {
        copyCreation.localId = 0
        copyCreation.lastSavedAt = currentTimeSeconds()
        AppUtils.saveCreation(copyCreation)
        getCreationsList()
    }

    /**
     * The server returns the new copy in data. It gets the same localId and lastSavedAt reset as a
     * local copy before being saved. If data is null, nothing is stored and the list is not
     * reloaded.
     */
    fun callCopyCreationAPI(creationItem: CreationsItem) {
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        disposable = WebApiClient.webApi().copyCreationAPI(creationItem)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: Response<CreationItemResponse> ->
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.let {
                        if (it.status == 0) {
                            it.data?.let {
                                it.localId = 0
                                it.lastSavedAt = currentTimeSeconds()
                                AppUtils.saveCreation(it)
                                getCreationsList()
                            }
                        } else {
                            mActivity.showMessageDialog(it.message)
                        }
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                ProgressDialogManager.dismissSafely(mActivity)
            }, { error ->
                disposable?.let { disposable ->
                    if (isAdded) {
                        ProgressDialogManager.dismissSafely(mActivity)
                        ErrorUtil.setExceptionMessage(error)
                    }
                }
            })
    }

    private fun getBundle() {
        arguments?.containsKey("")
    }

    /**
     * Rebuilds the screen entirely from the database and picks one of three layouts by row count.
     * With 0 rows, only the empty-state layout is shown. With 1 row, that row fills the panel and
     * the list is emptied. With more rows, the DAO's getFirst row fills the panel and the rest
     * fill the list. Example: rows with localIds 3, 8 and 9, where getFirst returns 8, put 8 in
     * the panel and 3 and 9 in the list.
     */
    private fun getCreationsList() {
        creationsItemList.clear()
        val dbCreations = ZoomIn.appDB.creationsItemDao().getAll()
        creationsItemList = dbCreations as ArrayList<CreationsItem>
        when (creationsItemList.size) {
            0 -> {
                binding.creationsScrollView.visibility = View.GONE
                binding.noDataLayout.visibility = View.VISIBLE
            }
            1 -> {
                binding.noDataLayout.visibility = View.GONE
                binding.creationsScrollView.visibility = View.VISIBLE
                binding.lastSavedGroup.visibility = View.VISIBLE
                binding.allCreationsGroup.visibility = View.GONE
                loadLastSavedItemDetails(creationsItemList[0])
                // Emptied so the single creation is not shown in both the panel and the list.
                creationsItemList.clear()
                creationsItemsAdapter.notifyDataSetChanged()
            }
            else -> {
                binding.noDataLayout.visibility = View.GONE
                binding.creationsScrollView.visibility = View.VISIBLE
                binding.lastSavedGroup.visibility = View.VISIBLE
                binding.allCreationsGroup.visibility = View.VISIBLE
                val firstItem = ZoomIn.appDB.creationsItemDao().getFirst()
                loadLastSavedItemDetails(firstItem)
                // Matched by localId within this list, because the object from getFirst comes from
                // a separate query and need not be the same instance as the list element.
                creationsItemList.remove(creationsItemList.find { it.localId == firstItem.localId })
                creationsItemsAdapter.notifyDataSetChanged()
            }
        }
        // Stops the spinner on paths that never reach the network, such as a signed-out refresh.
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * Rebinds the panel each time the list is rebuilt. Setting new click listeners replaces the
     * earlier ones, so each action acts on the item shown now.
     */
    private fun loadLastSavedItemDetails(lastSavedItem: CreationsItem) {
        if (lastSavedItem.creationId != 0L) {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument. If getRemainingDays returns 1, the singular form is used with 1 filled in.
            val remainingDays = getRemainingDays(lastSavedItem.updatedAt)
            binding.lastSavedSyncStatus.text =
                resources.getQuantityString(
                    Plurals.saved_for_number_of_days,
                    remainingDays,
                    remainingDays
                )
        } else {
            binding.lastSavedSyncStatus.text =
                resources.getString(StringResources.sync_creation)
        }
        // Half the screen width sets both the width passed to appendWidthForCloudfront and the
        // display width. The height follows the view's aspect ratio. Example: a 1080-pixel-wide
        // screen requests and shows the image at 540.
        FrescoImageUtils.loadScaledHeightImage(
            binding.lastSavedImage,
            FrescoImageUtils.appendWidthForCloudfront(
                lastSavedItem.coverImage,
                mActivity,
                AppUtils.getScreenWidth(mActivity) / 2
            ),
            AppUtils.getScreenWidth(mActivity) / 2,
            binding.lastSavedImage.aspectRatio
        )
        binding.lastSavedCreationName.text = lastSavedItem.creationName
        binding.lastSavedProductName.text = lastSavedItem.productName
        // The edit button shows only when the slug is in editableSlugs and in none of the three
        // exclusion sets. Example: a slug in both editableSlugs and editRestrictedSlugs is hidden.
        binding.lastSavedEdit.visibility =
            if (ProductCatalog.editLockedSlugs.contains(lastSavedItem.slug)
                || ProductCatalog.editRestrictedSlugs.contains(lastSavedItem.slug)
                || ProductCatalog.editExcludedSlugs.contains(lastSavedItem.slug)
                || !ProductCatalog.editableSlugs.contains(lastSavedItem.slug)
            ) View.GONE else View.VISIBLE
        // The first set containing the slug decides which product screen opens. A slug in none of
        // them makes the click do nothing. Each screen receives the localId, not the server
        // creationId, plus a from-creations flag, and is added to the back stack.
        binding.lastSavedEdit.setOnClickListener {
            when {
                ProductCatalog.bagtagSlugs.contains(lastSavedItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        BagtagFragment.newInstance(creationId = lastSavedItem.localId, isFromCreations = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.calendarSlugs.contains(lastSavedItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        CalendarsFragment.newInstance(
                            creationId = lastSavedItem.localId,
                            isFromCreations = true
                        ),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.singlePrintCalendarSlugs.contains(lastSavedItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        SinglePrintCalendarsFragment.newInstance(
                            creationId = lastSavedItem.localId,
                            isFromCreations = true
                        ),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.framedPrintSlugs.contains(lastSavedItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        FramedPrintsFragment.newInstance(
                            creationLocalId = lastSavedItem.localId,
                            isFromCreation = true
                        ),
                        addToStack = true,
                        animationType = AnimationType.RightInZoomOut
                    )
                }
                ProductCatalog.themedFramedPrintSlugs.contains(lastSavedItem.slug) ||
                        ProductCatalog.themedFramedPrintVariantSlugs.contains(lastSavedItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        ThemedFramedPrintsFragment.newInstance(CREATION_LOCAL_ID = lastSavedItem.localId, isFromCreation = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.giftSlugs.contains(lastSavedItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        GiftsFragment.newInstance(creationId = lastSavedItem.localId, isFromCreations = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.homeDecorSlugs.contains(lastSavedItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        HomeDecorFragment.newInstance(creationId = lastSavedItem.localId, isFromCreations = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.mugSlugs.contains(lastSavedItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        MugFragment.newInstance(creationLocalId = lastSavedItem.localId, isFromCreation = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.notebookSlugs.contains(lastSavedItem.slug) ||
                        ProductCatalog.notebookVariantSlugs.contains(lastSavedItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        NotebooksFragment.newInstance(creationLocalId = lastSavedItem.localId, isFromCreation = true), addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.displayPlannerSlugs.contains(lastSavedItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        DisplayPlannerFragment.newInstance(creationLocalId = lastSavedItem.localId, isFromCreation = true),
                        addToStack = true,
                        animationType = AnimationType.RightInZoomOut
                    )
                }
                ProductCatalog.photoBookSlugs.contains(lastSavedItem.slug) ||
                        ProductCatalog.photoBookVariantSlugs.contains(lastSavedItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        PhotoBookFragment.newInstance(creationLocalId = lastSavedItem.localId, isFromCreation = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.printSlugs.contains(lastSavedItem.slug) ||
                        ProductCatalog.printVariantSlugs.contains(lastSavedItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        PrintsFragment.newInstance(creationLocalId = lastSavedItem.localId, isFromCreation = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.feltboardPrintSlugs.contains(lastSavedItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        FeltboardPrintsFragment.createInstance(creationId = lastSavedItem.localId, isFromCreations = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
            }
        }
        // Deletion asks for confirmation before anything is removed.
        binding.lastSavedDelete.setOnClickListener {
            confirmRemoveLastSaved(lastSavedItem)
        }
        binding.lastSavedCopy.setOnClickListener {
            copyCreation(lastSavedItem)
        }
        // Only local-only creations (creationId 0) react. Taps on the remaining-days text of
        // synced creations are ignored.
        binding.lastSavedSyncStatus.setOnClickListener {
            if (lastSavedItem.creationId == 0L) {
                syncCreation(lastSavedItem)
            }
        }
    }

    /**
     * Passes the item rather than a position, because the panel's creation has been taken out of
     * creationsItemList.
     */
    private fun confirmRemoveLastSaved(creationsItem: CreationsItem) {
        mActivity.showDialogWithAction(
            resources.getString(StringResources.remove_creation_confirmation),
            null,
            resources.getString(StringResources.remove),
            true,
            false,
            function = {
                creationsItem.let { savedItem ->
                    removeCreation(creationToDelete = savedItem)
                }
            })
    }

    /**
     * Creations with a server id are deleted through the API first. Local-only ones are removed
     * straight from the database. Example: an item with creationId 12 calls the API, while list
     * row 3 with creationId 0 deletes creationsItemList[3] locally.
     */
    private fun removeCreation(position: Int = 0, creationToDelete: CreationsItem? = null) {
        when {
            creationToDelete != null && creationToDelete.creationId != 0L -> {
                callDeleteCreationAPI(creationToDelete = creationToDelete)
            }
            creationToDelete != null -> {
                removeCreationFromDB(creationToDelete = creationToDelete)
            }
            else -> {
                if (creationsItemList[position].creationId != 0L) {
                    callDeleteCreationAPI(position = position)
                } else {
                    removeCreationFromDB(position = position)
                }
            }
        }
    }

    /**
     * Deletes by localId, taken from creationToDelete or from the list position, then rebuilds the
     * screen so the panel and list reflect the removal.
     */
    private fun removeCreationFromDB(position: Int = 0, creationToDelete: CreationsItem? = null) {
        ZoomIn.appDB.creationsItemDao()
            .deleteById(creationToDelete?.localId ?: creationsItemList[position].localId)
        getCreationsList()
    }

    /**
     * The flag is cleared first, so an earlier abandoned sign-in does not leave a stale pending
     * sync. A signed-out user is sent to LRFActivity with the item remembered; a signed-in user
     * saves it at once.
     */
    private fun syncCreation(creation: CreationsItem) {
        isForSyncCreation = false
        if (mActivity.user == null) {
            isForSyncCreation = true
            creationToSync = creation
            startActivityForResult(
                Intent(mActivity, LRFActivity::class.java),
                REQUEST_SIGNIN
            )
        } else {
            callSaveCreationAPI(creation)
        }
    }

    /**
     * Signed-in users get a server merge followed by a database redraw. Everyone else gets only
     * the database redraw.
     */
    private fun updateCreationsView() {
        if (mActivity.user != null) {
            callCreationListAPI()
        } else {
            getCreationsList()
        }
    }

    /**
     * An inner class, so it reads the fragment's current creationsItemList on every call and calls
     * the fragment's remove, copy and sync methods.
     */
    inner class CreationsItemsAdapter : RecyclerView.Adapter<CreationsItemsAdapter.CreationViewHolder>() {
        override fun getItemCount(): Int = creationsItemList.size

        /**
         * Mirrors loadLastSavedItemDetails for one row. Listeners are set again on every bind, so
         * a recycled row never acts on the item it showed before.
         */
        override fun onBindViewHolder(holder: CreationViewHolder, position: Int) {
            with(holder.binding) {
                val creationItem = creationsItemList[position]
                if (creationItem.creationId != 0L) {
                    val remainingDays = getRemainingDays(creationItem.updatedAt)
                    holder.binding.tvSyncCreation.text =
                        resources.getQuantityString(
                            Plurals.saved_for_number_of_days,
                            remainingDays,
                            remainingDays
                        )
                } else {
                    holder.binding.tvSyncCreation.text =
                        resources.getString(StringResources.sync_creation)
                }
                FrescoImageUtils.loadScaledHeightImage(
                    holder.binding.sdvItem,
                    FrescoImageUtils.appendWidthForCloudfront(
                        creationItem.coverImage,
                        mActivity,
                        AppUtils.getScreenWidth(mActivity) / 2
                    ),
                    AppUtils.getScreenWidth(mActivity) / 2,
                    holder.binding.sdvItem.aspectRatio
                )
                holder.binding.tvCreationName.text = creationItem.creationName
                holder.binding.tvProductName.text = creationItem.productName
                holder.binding.ivEdit.visibility =
                    if (ProductCatalog.editLockedSlugs.contains(creationItem.slug)
                        || ProductCatalog.editRestrictedSlugs.contains(creationItem.slug)
                        || ProductCatalog.editExcludedSlugs.contains(creationItem.slug)
                        || !ProductCatalog.editableSlugs.contains(creationItem.slug)
                    ) View.GONE else View.VISIBLE
                ivEdit.setOnClickListener { view -> openProductFragment(creationItem, view) }
                // The holder is passed instead of an index, so the position is read only when the
                // user confirms.
                ivDelete.setOnClickListener { view -> confirmRemove(holder, view) }
                ivCopy.setOnClickListener { view -> copyItem(creationItem, view) }
                tvSyncCreation.setOnClickListener { view -> syncItem(creationItem, view) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreationViewHolder {
            val binding =
                CreationRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CreationViewHolder(binding)
        }

        /**
         * Uses the same slug-to-screen mapping as the panel, but notebook slugs are checked first
         * here. The order only matters if a slug appears in more than one set.
         */
        private fun openProductFragment(creationItem: CreationsItem, view: View) {
            when {
                ProductCatalog.notebookSlugs.contains(creationItem.slug) ||
                        ProductCatalog.notebookVariantSlugs.contains(creationItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        NotebooksFragment.newInstance(creationLocalId = creationItem.localId, isFromCreation = true), addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.bagtagSlugs.contains(creationItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        BagtagFragment.newInstance(creationId = creationItem.localId, isFromCreations = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.calendarSlugs.contains(creationItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        CalendarsFragment.newInstance(
                            creationId = creationItem.localId,
                            isFromCreations = true
                        ),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.singlePrintCalendarSlugs.contains(creationItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        SinglePrintCalendarsFragment.newInstance(
                            creationId = creationItem.localId,
                            isFromCreations = true
                        ),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.framedPrintSlugs.contains(creationItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        FramedPrintsFragment.newInstance(
                            creationLocalId = creationItem.localId,
                            isFromCreation = true
                        ),
                        addToStack = true,
                        animationType = AnimationType.RightInZoomOut
                    )
                }
                ProductCatalog.themedFramedPrintSlugs.contains(creationItem.slug) ||
                        ProductCatalog.themedFramedPrintVariantSlugs.contains(creationItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        ThemedFramedPrintsFragment.newInstance(CREATION_LOCAL_ID = creationItem.localId, isFromCreation = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.giftSlugs.contains(creationItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        GiftsFragment.newInstance(creationId = creationItem.localId, isFromCreations = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.homeDecorSlugs.contains(creationItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        HomeDecorFragment.newInstance(creationId = creationItem.localId, isFromCreations = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.mugSlugs.contains(creationItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        MugFragment.newInstance(creationLocalId = creationItem.localId, isFromCreation = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.displayPlannerSlugs.contains(creationItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        DisplayPlannerFragment.newInstance(creationLocalId = creationItem.localId, isFromCreation = true),
                        addToStack = true,
                        animationType = AnimationType.RightInZoomOut
                    )
                }
                ProductCatalog.photoBookSlugs.contains(creationItem.slug) ||
                        ProductCatalog.photoBookVariantSlugs.contains(creationItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        PhotoBookFragment.newInstance(creationLocalId = creationItem.localId, isFromCreation = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.printSlugs.contains(creationItem.slug) ||
                        ProductCatalog.printVariantSlugs.contains(creationItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        PrintsFragment.newInstance(creationLocalId = creationItem.localId, isFromCreation = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
                ProductCatalog.feltboardPrintSlugs.contains(creationItem.slug) -> {
                    mActivity.showFragmentWithOptions(
                        FeltboardPrintsFragment.createInstance(creationId = creationItem.localId, isFromCreations = true),
                        addToStack = true,
                        animationType = AnimationType.RightInRightOut
                    )
                }
            }
        }

        /**
         * holder.adapterPosition is read when the user confirms, so the row's position at that
         * moment is the one removed.
         */
        private fun confirmRemove(holder: CreationViewHolder, view: View) {
            mActivity.showDialogWithAction(
                resources.getString(StringResources.remove_creation_confirmation),
                null,
                resources.getString(StringResources.remove),
                true,
                false,
                function = {
                    removeCreation(position = holder.adapterPosition)
                })
        }

        private fun copyItem(creationItem: CreationsItem, view: View) {
            copyCreation(creationItem)
        }

        /**
         * Syncing applies only to creations not yet on the server. Tapping the status of a synced
         * row does nothing.
         */
        private fun syncItem(creationItem: CreationsItem, view: View) {
            if (creationItem.creationId == 0L) {
                syncCreation(creationItem)
            }
        }

        /**
         * Keeps the row binding so onBindViewHolder can reach the row's views without looking them
         * up.
         */
        inner class CreationViewHolder(val binding: CreationRowBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
