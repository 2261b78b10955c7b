/*
 * Shows the user's saved creations, read from the local database through creationItemDao, and lets
 * the user edit, delete, copy or sync each one. For a signed-in user the server list is fetched
 * first and merged into the local database, and the screen is then rebuilt from the database. For
 * a guest the screen is built from the database alone. The most recent creation (from getFirst)
 * appears in a separate "last saved" panel and the rest in the RecyclerView. Sign-in and
 * creation-change notifiers call back into the fragment to reload the list or to resume a sync
 * that was waiting for sign-in.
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
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.getRemainingDays
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.showAddEditCopyCreationDialog
import com.dordetro.utils.showConfirmationDialog
import com.dordetro.utils.showErrorDialog
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.utils.REQUEST_SIGNIN
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.BaseRequest
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.Plurals
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ProfileCreationBinding
import com.dordetro.zoominphotoprints.databinding.RowProfileCreationBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Implements the click, pull-to-refresh, sign-in and creation-change callbacks itself, so each
 * listener registration in onViewCreated passes this fragment.
 */
class ProfileCreationsFragment : BaseMainFragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, SignInStatusListener, CreationAddedListener
{
    // Inflated in onCreateView, so every method that touches views assumes onCreateView has
    // already run.
    private lateinit var binding: ProfileCreationBinding
    // Set only by syncCreation when a guest taps sync, and read and cleared by
    // onSignInStatusChanged so the next sign-in event resumes that one upload.
    private var isForSyncCreation: Boolean = false
    // Holds the creation chosen for sync while the sign-in screen is open; onSignInStatusChanged
    // dereferences it with !! whenever isForSyncCreation is true, and syncCreation always sets the
    // two together.
    private var creationToSync: CreationsItem? = null

    companion object
    {
        // Supplies an empty arguments bundle, so arguments is non-null once the fragment is
        // attached.
        fun newInstance(): ProfileCreationsFragment
        {
            val fragment = ProfileCreationsFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    // Created in onViewCreated before the first load, because getCreationsList calls
    // notifyDataSetChanged on it.
    lateinit var creationsItemsAdapter: CreationsItemsAdapter
    // Backs the adapter. After getCreationsList it holds every stored creation except the one
    // shown in the last-saved panel. The list object is replaced on each reload, and the adapter
    // reads it through this property, so it always sees the current list.
    var creationsItemList: ArrayList<CreationsItem> = ArrayList()

    // Binds each entry of creationsItemList to a row, with the same display and action rules that
    // loadLastSavedItemDetails applies to the panel.
    inner class CreationsItemsAdapter : RecyclerView.Adapter<CreationsItemsAdapter.ViewHolder>()
    {
        inner class ViewHolder(val binding: RowProfileCreationBinding) : RecyclerView.ViewHolder(binding.root)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
        {
            val binding = RowProfileCreationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }
        // A creationId of 0 marks a creation that exists only on the device; any other value means
        // the server knows it.
        override fun onBindViewHolder(holder: ViewHolder, position: Int)
        {
            val item = creationsItemList[position]
            // Synced rows show how many days remain from updatedAt, using a plural resource; for
            // example, 3 days remaining selects the "3" quantity form with 3 as its argument.
            if(item.creationId != 0L)
            {
                val remainingDays = item.updatedAt.getRemainingDays()
                holder.binding.syncText.text = resources.getQuantityString(Plurals.saved_for_number_of_days, remainingDays, remainingDays)
            }
            else
            {
                holder.binding.syncText.text = resources.getString(StringResources.sync_creation)
            }
            // The image is requested and scaled at half the screen width; on a 1080 px wide
            // screen, 540 is appended to the cover URL and used as the target width.
            FrescoImageUtils.loadScaledHeightImage(
                holder.binding.itemImage,
                FrescoImageUtils.appendWidthForCloudfront(item.coverImage, mActivity, (AppUtils.getScreenWidth(mActivity) / 2)),
                (AppUtils.getScreenWidth(mActivity) / 2),
                holder.binding.itemImage.aspectRatio)
            holder.binding.creationNameText.text = item.creationName
            holder.binding.productNameText.text = item.productName
            // Edit is shown only when the slug is in the full catalog and in none of the
            // non-editable, keychain/clock or miscellaneous groups; a slug the catalog does not
            // know hides it.
            holder.binding.editText.visibility =
                if((item.slug in ProductCatalog.getNonEditableProducts())
                    || item.slug in ProductCatalog.getKeychainAndClockProducts()
                    || item.slug in ProductCatalog.getMiscellaneousProducts())
                {
                    View.GONE
                }
                else if(item.slug in ProductCatalog.getAllProducts())
                {
                    View.VISIBLE
                }
                else
                {
                    View.GONE
                }
            // Chooses the editor screen from the slug's product group. The first matching branch
            // wins, so branch order matters for any slug listed in more than one group, and a slug
            // that matches no group makes the tap do nothing.
            holder.binding.editText.setOnClickListener {
                when
                {
                    item.slug in ProductCatalog.getNotebookProducts()
                            || item.slug in ProductCatalog.getDigitalBook55Products() ->
                        mActivity.showFragmentWithOptions(NotebooksFragment.newInstance(creationLocalId = item.localId, isFromCreation = true), true, animationType = AnimationType.RightInRightOut)
                    item.slug in ProductCatalog.getBagTagProducts() ->
                        mActivity.showFragmentWithOptions(BagtagFragment.newInstance(creationLocalId = item.localId, isFromCreations = true), true, animationType = AnimationType.RightInRightOut)
                    item.slug in ProductCatalog.getCalendarAndWallMountProducts() ->
                        mActivity.showFragmentWithOptions(CalendarsFragment.newInstance(creationLocalId = item.localId, isFromCreations = true), true, animationType = AnimationType.RightInRightOut)
                    item.slug in ProductCatalog.getMagnetAndPosterCalendarProducts() ->
                        mActivity.showFragmentWithOptions(SinglePrintCalendarsFragment.newInstance(creationLocalId = item.localId, isFromCreations = true), true, animationType = AnimationType.RightInRightOut)
                    item.slug in ProductCatalog.getFramedPrintProducts() ->
                        mActivity.showFragmentWithOptions(FramedPrintsFragment.newInstance(creationLocalId = item.localId, isFromCreation = true), true, animationType = AnimationType.RightInZoomOut)
                    item.slug in ProductCatalog.getFramedPrintAndPhotoFrameProducts()
                            || item.slug in ProductCatalog.getFrameDesignerMatProducts() ->
                        mActivity.showFragmentWithOptions(ThemedFramedPrintsFragment.newInstance(CREATION_LOCAL_ID = item.localId, isFromCreation = true), true, animationType = AnimationType.RightInRightOut)
                    item.slug in ProductCatalog.getGiftcardWrapProducts() ->
                        mActivity.showFragmentWithOptions(GiftsFragment.newInstance(creationLocalId = item.localId, isFromCreations = true), true, animationType = AnimationType.RightInRightOut)
                    item.slug in ProductCatalog.getEnlargementProducts() ->
                        mActivity.showFragmentWithOptions(HomeDecorFragment.newInstance(creationLocalId = item.localId, isFromCreations = true), true, animationType = AnimationType.RightInRightOut)
                    item.slug in ProductCatalog.getMugProducts() ->
                        mActivity.showFragmentWithOptions(MugFragment.newInstance(creationLocalId = item.localId, isFromCreation = true), true, animationType = AnimationType.RightInRightOut)
                    item.slug in ProductCatalog.getPlannerProducts() ->
                        mActivity.showFragmentWithOptions(DisplayPlannerFragment.newInstance(creationLocalId = item.localId, isFromCreation = true), true, animationType = AnimationType.RightInZoomOut)
                    item.slug in ProductCatalog.getDigitalPhotobookProducts()
                            || item.slug in ProductCatalog.getAllBookProducts() ->
                        mActivity.showFragmentWithOptions(PhotoBookFragment.newInstance(creationLocalId = item.localId, isFromCreation = true), true, animationType = AnimationType.RightInRightOut)
                    item.slug in ProductCatalog.getPrintProducts()
                            || item.slug in ProductCatalog.getStandardPrintProducts() ->
                        mActivity.showFragmentWithOptions(PrintsFragment.newInstance(creationLocalId = item.localId, isFromCreation = true), true, animationType = AnimationType.RightInRightOut)
                    item.slug in ProductCatalog.getFeltboardProducts() ->
                        mActivity.showFragmentWithOptions(FeltboardPrintsFragment.createInstance(creationLocalId = item.localId, isFromCreations = true), true, animationType = AnimationType.RightInRightOut)
                }
            }
            // The row position is read only when the user confirms, so it indexes
            // creationsItemList as it stands at that moment; removeCreation gets no item and takes
            // its position path.
            holder.binding.deleteText.setOnClickListener {
                mActivity.showDialogWithAction(resources.getString(StringResources.remove_creation_confirmation),
                    null, resources.getString(StringResources.remove), true, true) { removeCreation(holder.adapterPosition) }
            }
            // Passes the bound item itself, and copyCreation writes the new name onto that object
            // before saving.
            holder.binding.copyText.setOnClickListener { copyCreation(item) }
            // Only device-only creations can be synced; on a synced row this text shows the days
            // remaining and a tap does nothing.
            holder.binding.syncText.setOnClickListener {
                if(item.creationId == 0L)
                {
                    syncCreation(item)
                }
            }
        }
        override fun getItemCount(): Int
        {
            return creationsItemList.size
        }
    }

    // Registers both notifiers and creates the adapter before updateCreationsView, so the first
    // load can notify the adapter and later sign-in or creation events reach this fragment.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mActivity, ColorResources.red))
        binding.swipeRefresh.setOnRefreshListener(this)
        SignInStatusNotifier.addListener(this)
        CreationStatusNotifier.addListener(this)
        getBundle()
        setHeader()
        binding.rvCreationItems.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        creationsItemsAdapter = CreationsItemsAdapter()
        binding.rvCreationItems.adapter = creationsItemsAdapter
        updateCreationsView()
        binding.btnNoDataFound.setOnClickListener(this)
    }

    // Creates the binding that all later lifecycle methods and callbacks read.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = ProfileCreationBinding.inflate(inflater, container, false)
        return binding.root
    }

    // REQUEST_SIGNIN is the code syncCreation uses to start the sign-in activity. A successful
    // result is broadcast to every sign-in listener, including this fragment.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_SIGNIN)
        {
            SignInStatusNotifier.notifySignInStatusChanged()
        }
    }

    // If a sync was waiting for sign-in, the flag is cleared first so later sign-in events reload
    // normally, and then the held creation is uploaded. The list is not reloaded here in that
    // case; the upload's success callback triggers onCreationAddedEdited for that.
    override fun onSignInStatusChanged()
    {
        if(isForSyncCreation)
        {
            isForSyncCreation = false
            callSaveCreationAPI(creationToSync!!)
        }
        else
        {
            updateCreationsView()
        }
    }

    // Called through CreationStatusNotifier after any add or edit, including the uploads started
    // by callSaveCreationAPI.
    override fun onCreationAddedEdited()
    {
        updateCreationsView()
    }

    // Signed-in users go through the server, whose success path ends in getCreationsList; guests
    // only read the local database.
    private fun updateCreationsView()
    {
        if(mActivity.user != null)
        {
            callCreationListAPI()
        }
        else
        {
            getCreationsList()
        }
    }

    // Cancels the current request and unregisters from both notifiers once the view is gone, so no
    // callback tries to use the released binding.
    override fun onDestroyView()
    {
        super.onDestroyView()
        disposable?.dispose()
        SignInStatusNotifier.removeListener(this)
        CreationStatusNotifier.removeListener(this)
    }

    // Repeats the same cleanup when the fragment itself is destroyed.
    override fun onDestroy()
    {
        super.onDestroy()
        disposable?.dispose()
        SignInStatusNotifier.removeListener(this)
        CreationStatusNotifier.removeListener(this)
    }

    // The back icon shares onClick with the empty-state button.
    private fun setHeader()
    {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = "Saved Creation"
    }

    // Holds the most recent request's subscription. callCreationListAPI disposes the old one
    // before replacing it, while the delete and copy calls simply assign over it.
    private var disposable: Disposable? = null

    // Fetches the server's creation list and merges it into the local database. Synced local rows
    // missing from the response are deleted, rows matching by creationId are updated, and new ones
    // are inserted. The screen is then rebuilt from the database.
    private fun callCreationListAPI()
    {
        // With no network, the request is skipped and any running pull-to-refresh spinner is
        // stopped so it does not spin forever.
        if(!NetworkUtil.isNetworkAvailable())
        {
            showToast("No internet connection.")
            if(binding.swipeRefresh.isRefreshing)
            {
                binding.swipeRefresh.isRefreshing = false
            }
            return
        }
        // The spinner is shown for programmatic loads too, and is cleared after a response or,
        // while the fragment is still added, after an error.
        binding.swipeRefresh.isRefreshing = true
        // Cancelling the earlier list request means a second refresh during a fetch leaves only
        // the newest response to be applied.
        disposable?.dispose()
        disposable = WebApiClient.webApi().creationListAPI(BaseRequest())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if(result.isSuccessful && result.body() != null)
                    {
                        result.body()?.let { response ->
                            if(response.status == 0)
                            {
                                creationsItemList.clear()
                                // This snapshot is taken before any deletes or inserts, and all
                                // matching below works on it rather than on the changing database.
                                val dbCreationList = ZoomIn.getAppDatabase().creationItemDao().getAll()
                                if(response.data.isNotEmpty())
                                {
                                    // Sync API response with local db
                                    // First delete all items not present in API in local db
                                    val dbItemsWithIds = dbCreationList.filterNot { it.creationId == 0L }
                                    dbItemsWithIds.forEach { dbItem ->
                                        val isNotPresent = response.data.none { it.creationId == dbItem.creationId }
                                        if(isNotPresent)
                                        {
                                            ZoomIn.getAppDatabase().creationItemDao().deleteById(dbItem.localId)
                                        }
                                    }
                                    // Now update/add items from API in local db
                                    response.data.forEach { apiItem ->
                                        val dbItem = dbCreationList.find { it.creationId == apiItem.creationId }
                                        dbItem?.let {
                                            it.productId = apiItem.productId
                                            it.productName = apiItem.productName
                                            it.productPrice = apiItem.productPrice
                                            it.slug = apiItem.slug
                                            // Keeps the local cover when both sides carry the same
                                            // updatedAt; if the timestamps differ, the server's
                                            // cover replaces it.
                                            it.coverImage = if(it.updatedAt == apiItem.updatedAt)
                                            {
                                                it.coverImage
                                            }
                                            else
                                            {
                                                apiItem.coverImage
                                            }
                                            // The local item now carries the product details from the api.
                                        }
                                        if(dbItem != null)
                                            ZoomIn.getAppDatabase().creationItemDao().insert(dbItem)
                                        else
                                            ZoomIn.getAppDatabase().creationItemDao().insert(apiItem)
                                    }
                                }
                                else
                                {
                                    // Empty api creation list: pass the local ids of the
                                    // synced creations in the local db to the dao
                                    val dbItemsWithIds = dbCreationList.filterNot { it.creationId == 0L }
                                    val localIds = dbItemsWithIds.map { it.localId }
                                    // Runs only when the server reports no creations, and hands
                                    // the dao the localIds of every synced local row.
                                    ZoomIn.getAppDatabase().creationItemDao().insertAll(localIds)
                                }
                                // Rebuilding from the database, not from the response, keeps
                                // device-only drafts on screen next to the server's creations.
                                getCreationsList()
                            }
                            else
                            {
                                mActivity.showErrorDialog(response.message)
                            }
                        }
                    }
                    else
                    {
                        ErrorUtil.showError(result, mActivity)
                    }
                    if(binding.swipeRefresh.isRefreshing)
                    {
                        binding.swipeRefresh.isRefreshing = false
                    }
                }
            ) {
                // Errors are handled only while the fragment is still added.
                if(isAdded)
                {
                    if(binding.swipeRefresh.isRefreshing)
                    {
                        binding.swipeRefresh.isRefreshing = false
                    }
                    ErrorUtil.setExceptionMessage(it)
                }
            }
    }

    // The creation is named either by item or by a position in creationsItemList; item takes
    // precedence. Only its creationId is sent, inside a fresh CreationsItem. On success the same
    // arguments are passed on to remove the local row.
    private fun callDeleteCreationAPI(position: Int = 0, item: CreationsItem? = null)
    {
        if(!NetworkUtil.isNetworkAvailable())
        {
            showToast("No internet connection.")
            return
        }
        // The progress dialog is dismissed after any response, and after an error only while the
        // fragment is still added.
        ProgressDialogManager.showProgress(mActivity)
        disposable = WebApiClient.webApi().deleteCreationAPI(CreationsItem().apply {
            creationId = item?.creationId ?: creationsItemList[position].creationId
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if(result.isSuccessful && result.body() != null)
                    {
                        val response = result.body()!!
                        if(response.status == 0)
                        {
                            // The local row is removed only after the server confirms the delete,
                            // so a failed call leaves the creation visible.
                            removeCreationFromDB(position, item)
                        }
                        else
                        {
                            mActivity.showErrorDialog(response.message)
                        }
                    }
                    else
                    {
                        ErrorUtil.showError(result, mActivity)
                    }
                    ProgressDialogManager.dismissProgress(mActivity)
                }
            ) {
                if(isAdded)
                {
                    ProgressDialogManager.dismissProgress(mActivity)
                    ErrorUtil.setExceptionMessage(it)
                }
            }
    }

    // Rebuilds orderJson from the stored orderJsonString before uploading, because the upload uses
    // the parsed object. Success notifies creation listeners, which reloads this screen; the
    // failure callback ignores both of its arguments.
    private fun callSaveCreationAPI(creation: CreationsItem)
    {
        creation.orderJson = Gson().fromJson(creation.orderJsonString, OrderJson::class.java)
        ApiUtil.performAddEditCreation(mActivity, creation, true, false,
            { CreationStatusNotifier.notifyCreationAddedEdited() },
            { _, _ -> })
    }

    // Guests are first sent to the sign-in activity with the creation held for later; the upload
    // then resumes through onActivityResult, the sign-in notifier and onSignInStatusChanged.
    // Signed-in users upload at once.
    private fun syncCreation(item: CreationsItem)
    {
        isForSyncCreation = false
        // The flag is reset first, so an abandoned earlier sign-in cannot leave a stale creation
        // to be uploaded.
        if(mActivity.user == null)
        {
            isForSyncCreation = true
            creationToSync = item
            startActivityForResult(Intent(mActivity, LRFActivity::class.java), REQUEST_SIGNIN)
        }
        else
        {
            callSaveCreationAPI(item)
        }
    }

    // Asks for a name, suggesting the value from the dao's getName, and writes it onto the passed
    // creation. Synced creations are copied on the server; device-only ones are copied straight
    // into the database.
    private fun copyCreation(copyItem: CreationsItem)
    {
        mActivity.showAddEditCopyCreationDialog(mActivity.resources.getString(StringResources.add_creation_name),
            ZoomIn.getAppDatabase().creationItemDao().getName(),
            mActivity.resources.getString(StringResources.save),
            true,
            { creationName ->
                copyItem.creationName = creationName
                if(copyItem.creationId != 0L)
                {
                    callCopyCreationAPI(copyItem)
                }
                else
                {
                    copyCreationFromDB(copyItem)
                }
            })
    }

    // Asks the server to copy a synced creation, stores the returned creation locally and reloads
    // the screen.
    private fun callCopyCreationAPI(copyItem: CreationsItem)
    {
        if(!NetworkUtil.isNetworkAvailable())
        {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        disposable = WebApiClient.webApi().copyCreationAPI(copyItem)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if(result.isSuccessful && result.body() != null)
                    {
                        val response = result.body()!!
                        if(response.status == 0)
                        {
                            // If the body has no data, nothing is saved and the screen is not
                            // reloaded, though the progress dialog is still dismissed.
                            if(response.data != null)
                            {
                                // The returned creation gets localId 0 and a current lastSavedAt
                                // before saving, the same steps copyCreationFromDB applies to
                                // local copies.
                                response.data?.localId = 0L
                                response.data?.lastSavedAt = currentTimeSeconds()
                                AppUtils.saveCreation(response.data!!)
                                getCreationsList()
                            }
                        }
                        else
                        {
                            mActivity.showErrorDialog(response.message)
                        }
                    }
                    else
                    {
                        ErrorUtil.showError(result, mActivity)
                    }
                    ProgressDialogManager.dismissProgress(mActivity)
                }
            ) {
                if(isAdded)
                {
                    ProgressDialogManager.dismissProgress(mActivity)
                    ErrorUtil.setExceptionMessage(it)
                }
            }
    }

    // Modifies the passed creation in place, setting localId to 0 and lastSavedAt to now, saves it
    // through AppUtils.saveCreation and reloads.
    private fun copyCreationFromDB(CreationItem: CreationsItem)
    {
        CreationItem.localId = 0L
        CreationItem.lastSavedAt = currentTimeSeconds()
        AppUtils.saveCreation(CreationItem)
        getCreationsList()
    }

    private fun getBundle()
    {
        arguments?.containsKey("")
    }

    // Rebuilds the screen from the database. The number of stored creations picks the layout, and
    // the spinner is stopped at the end.
    private fun getCreationsList()
    {
        creationsItemList.clear()
        // The clear above empties the old list object; this line replaces it with the database
        // result, which the adapter reads from here on.
        creationsItemList = ZoomIn.getAppDatabase().creationItemDao().getAll() as ArrayList<CreationsItem>
        when(creationsItemList.size)
        {
            // No creations: the content is hidden and the empty-state view, with its button, is
            // shown.
            0 ->
            {
                binding.nsvCreationsContainer.visibility = View.GONE
                binding.layoutNoDataFound.visibility = View.VISIBLE
            }
            // One creation: it fills the last-saved panel, the list is emptied so the RecyclerView
            // shows no rows, and the all-creations group is hidden.
            1 ->
            {
                binding.layoutNoDataFound.visibility = View.GONE
                binding.nsvCreationsContainer.visibility = View.VISIBLE
                binding.groupLastSavedWidgets.visibility = View.VISIBLE
                binding.groupAllCreationsWidgets.visibility = View.GONE
                loadLastSavedItemDetails(creationsItemList[0])
                creationsItemList.clear()
                creationsItemsAdapter.notifyDataSetChanged()
            }
            else ->
            {
                // Two or more: getFirst picks the panel item, which is removed from the list by
                // localId so it is not shown twice. For example, localIds 1, 2 and 3 with getFirst
                // returning 2 leave rows for 1 and 3.
                binding.layoutNoDataFound.visibility = View.GONE
                binding.nsvCreationsContainer.visibility = View.VISIBLE
                binding.groupLastSavedWidgets.visibility = View.VISIBLE
                binding.groupAllCreationsWidgets.visibility = View.VISIBLE
                val lastSavedItem = ZoomIn.getAppDatabase().creationItemDao().getFirst()
                loadLastSavedItemDetails(lastSavedItem)
                creationsItemList.remove(creationsItemList.find { it.localId == lastSavedItem.localId })
                creationsItemsAdapter.notifyDataSetChanged()
            }
        }
        if(binding.swipeRefresh.isRefreshing)
        {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    // A pull-to-refresh takes the same server-or-local path as the first load.
    override fun onRefresh()
    {
        updateCreationsView()
    }

    // Only the empty-state button is handled here; it replaces this screen with MainFragment
    // created with argument 1.
    override fun onClick(view: View?)
    {
        super.onClick(view)
        when(view?.id)
        {
            ViewIds.btnNoDataFound -> mActivity.showFragmentAnimated(
                MainFragment.newInstance(1), false, AnimationType.RightInZoomOut
            )
        }
    }

    // Fills the last-saved panel with the same rules as a list row. Its listeners are set again on
    // every load, so they always act on the creation now shown.
    private fun loadLastSavedItemDetails(item: CreationsItem)
    {
        // As in the rows, a non-zero creationId shows the days remaining from updatedAt, and 0
        // offers sync.
        if(item.creationId != 0L)
        {
            val remainingDays = item.updatedAt.getRemainingDays()
            binding.tvLastSavedSyncCreation.text = resources.getQuantityString(Plurals.saved_for_number_of_days, remainingDays, remainingDays)
        }
        else
        {
            binding.tvLastSavedSyncCreation.text = resources.getString(StringResources.sync_creation)
        }
        FrescoImageUtils.loadScaledHeightImage(
            binding.sdvLastSaved,
            FrescoImageUtils.appendWidthForCloudfront(item.coverImage, mActivity, (AppUtils.getScreenWidth(mActivity) / 2)),
            (AppUtils.getScreenWidth(mActivity) / 2),
            binding.sdvLastSaved.aspectRatio
        )
        binding.tvLastSavedCreationName.text = item.creationName
        binding.tvLastSavedProductName.text = item.productName
        binding.ivLastSavedEdit.visibility =
            if(item.slug in ProductCatalog.getNonEditableProducts()
                || item.slug in ProductCatalog.getKeychainAndClockProducts()
                || item.slug in ProductCatalog.getMiscellaneousProducts())
            {
                View.GONE
            }
            else if(item.slug in ProductCatalog.getAllProducts())
            {
                View.VISIBLE
            }
            else
            {
                View.GONE
            }
        binding.ivLastSavedEdit.setOnClickListener {
            // Routes to the same editors as the row handler, but notebook slugs are checked later
            // here; the first matching branch still wins.
            when
            {
                item.slug in ProductCatalog.getBagTagProducts() -> mActivity.showFragmentWithOptions(
                    BagtagFragment.newInstance(creationLocalId = item.localId, isFromCreations = true), true, animationType = AnimationType.RightInRightOut
                )

                item.slug in ProductCatalog.getCalendarAndWallMountProducts() -> mActivity.showFragmentWithOptions(
                    CalendarsFragment.newInstance(creationLocalId = item.localId, isFromCreations = true), true, animationType = AnimationType.RightInRightOut
                )

                item.slug in ProductCatalog.getMagnetAndPosterCalendarProducts() -> mActivity.showFragmentWithOptions(
                    SinglePrintCalendarsFragment.newInstance(creationLocalId = item.localId, isFromCreations = true), true, animationType = AnimationType.RightInRightOut
                )

                item.slug in ProductCatalog.getFramedPrintProducts() -> mActivity.showFragmentWithOptions(
                    FramedPrintsFragment.newInstance(creationLocalId = item.localId, isFromCreation = true), true, animationType = AnimationType.RightInZoomOut
                )

                item.slug in ProductCatalog.getFramedPrintAndPhotoFrameProducts()
                        || item.slug in ProductCatalog.getFrameDesignerMatProducts() -> mActivity.showFragmentWithOptions(
                    ThemedFramedPrintsFragment.newInstance(CREATION_LOCAL_ID = item.localId, isFromCreation = true), true, animationType = AnimationType.RightInRightOut
                )

                item.slug in ProductCatalog.getGiftcardWrapProducts() -> mActivity.showFragmentWithOptions(
                    GiftsFragment.newInstance(creationLocalId = item.localId, isFromCreations = true), true, animationType = AnimationType.RightInRightOut
                )

                item.slug in ProductCatalog.getEnlargementProducts() -> mActivity.showFragmentWithOptions(
                    HomeDecorFragment.newInstance(creationLocalId = item.localId, isFromCreations = true), true, animationType = AnimationType.RightInRightOut
                )

                item.slug in ProductCatalog.getMugProducts() -> mActivity.showFragmentWithOptions(
                    MugFragment.newInstance(creationLocalId = item.localId, isFromCreation = true), true, animationType = AnimationType.RightInRightOut
                )

                item.slug in ProductCatalog.getNotebookProducts()
                        || item.slug in ProductCatalog.getDigitalBook55Products() -> mActivity.showFragmentWithOptions(
                    NotebooksFragment.newInstance(creationLocalId = item.localId, isFromCreation = true), true, animationType = AnimationType.RightInRightOut
                )

                item.slug in ProductCatalog.getPlannerProducts() -> mActivity.showFragmentWithOptions(
                    DisplayPlannerFragment.newInstance(creationLocalId = item.localId, isFromCreation = true), true, animationType = AnimationType.RightInZoomOut
                )

                item.slug in ProductCatalog.getDigitalPhotobookProducts()
                        || item.slug in ProductCatalog.getAllBookProducts() -> mActivity.showFragmentWithOptions(
                    PhotoBookFragment.newInstance(creationLocalId = item.localId, isFromCreation = true), true, animationType = AnimationType.RightInRightOut
                )

                item.slug in ProductCatalog.getPrintProducts()
                        || item.slug in ProductCatalog.getStandardPrintProducts() -> mActivity.showFragmentWithOptions(
                    PrintsFragment.newInstance(creationLocalId = item.localId, isFromCreation = true), true, animationType = AnimationType.RightInRightOut
                )

                item.slug in ProductCatalog.getFeltboardProducts() -> mActivity.showFragmentWithOptions(
                    FeltboardPrintsFragment.createInstance(creationLocalId = item.localId, isFromCreations = true), true, animationType = AnimationType.RightInRightOut
                )
            }
        }
        // The panel item is not in creationsItemList, so removal must name it by item rather than
        // by position.
        binding.ivLastSavedDelete.setOnClickListener {
            mActivity.showDialogWithAction(resources.getString(StringResources.remove_creation_confirmation),
                null, resources.getString(StringResources.remove), true, true) { removeCreation(item = item) }
        }
        // Passes the panel's creation, which copyCreation renames in place before copying it.
        binding.ivLastSavedCopy.setOnClickListener { copyCreation(item) }
        // As in the rows, only a device-only creation starts a sync; a synced one shows its days
        // remaining and ignores the tap.
        binding.tvLastSavedSyncCreation.setOnClickListener {
            if(item.creationId == 0L)
            {
                syncCreation(item)
            }
        }
    }

    // An item, when given, decides the path; otherwise position indexes creationsItemList. Synced
    // creations (non-zero creationId) go through the server delete first, and device-only ones are
    // deleted locally at once. For example, a row with creationId 0 at position 2 takes the last
    // branch.
    private fun removeCreation(position: Int = 0, item: CreationsItem? = null)
    {
        if(item != null && item.creationId != 0L)
        {
            callDeleteCreationAPI(item = item)
        }
        else if(item != null)
        {
            removeCreationFromDB(item = item)
        }
        else if(creationsItemList[position].creationId != 0L)
        {
            callDeleteCreationAPI(position)
        }
        else
        {
            removeCreationFromDB(position)
        }
    }

    // Deletes by the item's localId, or by the localId at position when no item is given, then
    // rebuilds the screen from the database.
    private fun removeCreationFromDB(position: Int = 0, item: CreationsItem? = null)
    {
        ZoomIn.getAppDatabase().creationItemDao().deleteById(item?.localId ?: creationsItemList[position].localId)
        getCreationsList()
    }
}
