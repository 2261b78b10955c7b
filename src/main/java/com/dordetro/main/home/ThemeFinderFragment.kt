/*
 * Shows a two-column, paged grid of themes loaded from a web API, with a sort spinner and a
 * fullscreen filter dialog. onActivityCreated sets up the grid, the spinner and a scroll listener,
 * then starts the filter-options request and the first data request without waiting for either.
 * refreshDataForFilter builds a ThemeFinderRequest from the chosen sort key and the isSelected
 * flags in filterCategoryData, unless a request passed in through the arguments is still pending.
 * callThemeFinderAPIData sends page and page_size, replaces the list on a clean load and appends
 * on a scroll load. The inner adapters read the fragment's lists directly, and clickedPosition
 * picks the category whose values the dialog shows and searches.
 */
package com.dordetro.main.home

import android.app.AlertDialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.ShopByThemeList
import com.dordetro.model.ThemeFinderDataList
import com.dordetro.model.ThemeFinderShopByItem
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showToast
import com.dordetro.utils.showTwoButtonDialog
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterItem
import com.dordetro.webservices.request.ThemeFinderRequest
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DimensionResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.databinding.CustomSpinnerItemBinding
import com.dordetro.zoominphotoprints.databinding.CustomSpinnerSelectedItemBinding
import com.dordetro.zoominphotoprints.databinding.FilterCategoryAdapterBinding
import com.dordetro.zoominphotoprints.databinding.FilterSubCategoryBinding
import com.dordetro.zoominphotoprints.databinding.FragmentThemeFinderBinding
import com.dordetro.zoominphotoprints.databinding.FullscreenFilterDialogBinding
import com.dordetro.zoominphotoprints.databinding.RowGridProductItemBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Back-button clicks from the header reach onClick, and onRefresh reloads both the data and the
 * filter options. All three inner adapters read and write this fragment's lists rather than
 * holding copies.
 */
class ThemeFinderFragment : BaseMainFragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: FragmentThemeFinderBinding
    /**
     * Spinner entries. Index 0 is always the placeholder with key "Sort_By" that
     * callThemeFinderFilterAPI inserts, and the server's sortBy items follow it, so a spinner
     * position indexes this list directly. Whether it is empty also tells a data response whether
     * the filter options have loaded.
     */
    val themeFinderShopByItem: ArrayList<ThemeFinderShopByItem> = ArrayList()
    /**
     * Filter categories, each holding its filter_values. The values' isSelected flags are the live
     * selection that refreshDataForFilter reads, and their visibleItem flags hold the result of
     * the dialog's search.
     */
    var filterCategoryData: ArrayList<ShopByThemeList> = arrayListOf()
    var filterCategoryAdapter: FilterCategoryAdapter? = null
    var filterSubCategoryAdapter: FilterSubCategoryAdapter? = null
    /**
     * Index into filterCategoryData of the category whose values FilterSubCategoryAdapter lists
     * and filterData searches. It is reset to 0 each time the dialog opens.
     */
    var clickedPosition = 0
    var gridAdapter: GridAdapter? = null
    /**
     * Rows shown by GridAdapter: replaced on a clean load and extended on a scroll load.
     */
    var themeFinderDataList: ArrayList<ThemeFinderDataList> = arrayListOf()
    /**
     * Holds the latest subscription, and both API calls overwrite it. Each callback checks it for
     * null before touching views, and onDestroyView and onDestroy set it to null.
     */
    private var disposable: Disposable? = null
    /**
     * Sort key sent as sortBy. The empty string means no sort, and it is what the placeholder
     * spinner entry maps to.
     */
    var selectedSortByItem: String = ""

    /**
     * Request passed in through the arguments. It takes precedence over the current sort and
     * filter selections until its selections are restored into the filter options, or a data
     * response with status 0 arrives after those options loaded, and it is set back to null.
     */
    var selectedThemeFinderRequest: ThemeFinderRequest? = null

    /**
     * Request of the last load that returned rows. A scroll load sends it again, and its page
     * field is overwritten with pageSeen first.
     */
    var moreRequestData: ThemeFinderRequest? = null
    /**
     * Next page number to ask for. A clean load resets it to 1, and each non-empty page adds 1.
     * Example: a first load gets 10 rows and pageSeen becomes 2, so scrolling to the bottom asks
     * for page 2.
     */
    private var pageSeen = 1
    /**
     * Sent as page_size on every data request.
     */
    private var perPageCount = 10
    /**
     * Gates scroll loading. It is set true when a clean load starts and when a page returns rows,
     * and set false when a page comes back empty.
     */
    private var isMoreDataToScroll = false
    var customSpinnerAdapter: CustomSpinnerAdapter? = null
    /**
     * Set by the first checkbox toggle in the filter dialog. Apply reloads only when it is true.
     * Opening the dialog, Clear and both choices of the close prompt reset it.
     */
    var isFilterChanged = false

    /**
     * Read from the productBackScreen argument in getBundle. It defaults to false when the key is
     * absent.
     */
    var backToPreviousScreen = false

    companion object {
        /**
         * Both keys are always written, even when selectedRequest is null, so getBundle's
         * containsKey check passes and reads back null in that case.
         */
        fun newInstance(
            productBackScreen: Boolean = false,
            selectedRequest: ThemeFinderRequest? = null
        ): ThemeFinderFragment {
            val fragment = ThemeFinderFragment()
            val bundle = Bundle()
            bundle.putParcelable("selectedThemeFilter", selectedRequest)
            bundle.putBoolean("productBackScreen", productBackScreen)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to container here; the fragment manager attaches it. Every
        // later method uses binding, so this must run first.
        binding = FragmentThemeFinderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getBundle runs here, before onActivityCreated starts loading, so a passed-in request is
        // already set when refreshDataForFilter first runs.
        super.onViewCreated(view, savedInstanceState)
        mActivity.binding.appBarLayout.root.visibility = View.VISIBLE
        getBundle()
        setHeader()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The column count of 2 is also passed to GridAdapter, which divides the screen width by
        // it to size each image.
        binding.rvThemeFinderList.layoutManager = GridLayoutManager(mActivity, 2)
        gridAdapter = GridAdapter(mActivity, 2)
        binding.rvThemeFinderList.adapter = gridAdapter
        gridAdapter!!.refreshItems()

        // The list stays hidden behind the shimmer until the first data response or error arrives.
        binding.rvThemeFinderListContainer.visibility = View.GONE

        binding.shimmerViewContainer.startShimmer()
        binding.shimmerViewContainer.visibility = View.VISIBLE

        binding.txtThemeFinderFilter.setOnClickListener {
            showFullScreenFilterDialog()
        }

        binding.rvThemeFinderList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) is false once the grid is at its bottom edge, and dy > 0
                // limits this to downward scrolling.
                if (!recyclerView.canScrollVertically(1) && dy > 0) {

                    if (isMoreDataToScroll) {
                        //scrollDown
                        moreRequestData?.let {
                            callThemeFinderAPIData(it, false)
                        }
                    }
                }
            }
        })

        //Sort by spinner
        customSpinnerAdapter = CustomSpinnerAdapter(mActivity)
        binding.spinnerSortBy.adapter = customSpinnerAdapter
        // Selecting the placeholder stores "" and triggers no reload, so returning to it leaves
        // the current rows as they are. Any other key reloads from page 1, but a pending passed-in
        // request still overrides the sort.
        binding.spinnerSortBy.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                selectedSortByItem =
                    if (themeFinderShopByItem[position].key.toString().equals("Sort_By", true)) {
                        ""
                    } else {
                        themeFinderShopByItem[position].key.toString()
                    }
                if (!TextUtils.isEmpty(selectedSortByItem)) {
                    refreshDataForFilter()
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Both requests start together, so which response arrives first decides where the
        // passed-in request is cleared. If data comes first, the options list is still empty and
        // the request survives until the filter response restores it. If the options come first,
        // they restore and clear it.
        callThemeFinderFilterAPI()
        refreshDataForFilter()
    }

    /**
     * One FilterItem is added per category, even when none of its values is checked; its filterIds
     * list is then empty. Example: category A with values 3 and 5 where only 5 is checked, and
     * category B with nothing checked, give [{A,[5]},{B,[]}].
     */
    private fun refreshDataForFilter() {

        val selectedThemeFinderRequest = ThemeFinderRequest()
        selectedThemeFinderRequest.sortBy = selectedSortByItem

        val filterList = ArrayList<FilterItem>()
        if (filterCategoryData.isNotEmpty()) {
            for (i in filterCategoryData.indices) {
                val filterItem = FilterItem()
                filterItem.filterBy = filterCategoryData[i].filter_by
                val selectedSubFilter = filterCategoryData[i].filter_values.filter { it.isSelected }
                selectedSubFilter.forEach {
                    filterItem.filterIds.add(it.id.toInt())
                }
                filterList.add(filterItem)
            }
        }
        selectedThemeFinderRequest.filter = filterList

        // The local variable shadows the property, hence the this@ qualifier. The passed-in
        // request object itself is sent, so the page fields set later are written into it.
        if (this@ThemeFinderFragment.selectedThemeFinderRequest != null) {
            // Serialises the pending request to JSON and writes it to the log at error level
            // before sending it.
            val selectedFilterData = Gson().toJson(this@ThemeFinderFragment.selectedThemeFinderRequest)
            Log.e("KAYUNISHKIYA",selectedFilterData)

            callThemeFinderAPIData(this@ThemeFinderFragment.selectedThemeFinderRequest!!)
        }
        else {
            callThemeFinderAPIData(selectedThemeFinderRequest)
        }
    }

    /**
     * isClean true starts a fresh load from page 1 that replaces the list; false continues from
     * pageSeen and appends.
     */
    private fun callThemeFinderAPIData(data: ThemeFinderRequest, isClean: Boolean = true) {

        // When offline, the method returns before changing any paging state or view, so a
        // first-load shimmer stays on screen.
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }

        if (isClean) {
            pageSeen = 1
            isMoreDataToScroll = true
        }

        // The first page blocks the screen with the progress dialog. Later pages dismiss it and
        // show the inline progressBarTheme below the grid instead.
        if (pageSeen == 1) {
            ProgressDialogManager.showProgress(mActivity)
            binding.progressBarTheme.visibility = View.GONE
        } else {
            ProgressDialogManager.dismissSafely(mActivity)
            binding.progressBarTheme.visibility = View.VISIBLE
        }

        // These values are written into the passed object, so the object kept in moreRequestData
        // carries the page that was last sent.
        data.page = pageSeen
        data.page_size = perPageCount

        disposable = WebApiClient.webApi().themeFinderPageAPI(data)
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({ apiResponse ->
                if (disposable != null) {
                    // An unsuccessful HTTP response or an empty body skips the list update, but
                    // still falls through to the shimmer and progress cleanup below.
                    if (apiResponse.isSuccessful && apiResponse.body() != null) {
                        val baseResponse = apiResponse.body()
                        if (baseResponse != null) {
                            if (baseResponse.status == 0) {

                                // Status 0 counts as success. Once the filter options have loaded,
                                // clearing the passed-in request here means later reloads are built
                                // from what is selected in the UI.
                                if (themeFinderShopByItem.isNotEmpty()) {
                                    selectedThemeFinderRequest = null
                                }

                                // moreRequestData keeps this request so the next scroll load
                                // repeats it with the page raised by one.
                                if (baseResponse.data != null && baseResponse.data.isNotEmpty()) {
                                    isMoreDataToScroll = true
                                    pageSeen++
                                    moreRequestData = data

                                    // On a clean load the old rows are dropped before the new ones
                                    // are added, so the page-1 results replace the list.
                                    if (isClean) {
                                        if (themeFinderDataList.isNotEmpty()) {
                                            themeFinderDataList.clear()
                                        }
                                    }
                                    themeFinderDataList.addAll(baseResponse.data)

                                    gridAdapter!!.refreshItems()

                                    // Only a clean load jumps back to the top; a scroll load keeps
                                    // the position where the user was.
                                    if (isClean) {
                                        binding.rvThemeFinderList.scrollToPosition(0)
                                    }
                                } else {
                                    // An empty page stops further scroll loads. A scroll load keeps
                                    // the rows shown; a new sort or filter that matches nothing
                                    // empties the list.
                                    isMoreDataToScroll = false
                                    if (isClean) themeFinderDataList.clear()
                                }

                                // Shows the grid when rows exist, otherwise the empty-state text.
                                if (themeFinderDataList.isNotEmpty() && themeFinderDataList.size > 0) {
                                    binding.rvThemeFinderListContainer.visibility = View.VISIBLE
                                    binding.tvThemeFinderList.visibility = View.GONE
                                } else {
                                    binding.rvThemeFinderListContainer.visibility = View.GONE
                                    binding.tvThemeFinderList.visibility = View.VISIBLE
                                }
                            } else {
                                // A non-zero status shows the server's message. The list and
                                // paging state stay as they were.
                                mActivity.showMessageDialog(baseResponse.message)
                            }
                        }

                    }

                    // Notify the adapter about the updated dataset
                    gridAdapter?.notifyDataSetChanged()

                    // Runs after any response, successful or not, so the first-load shimmer goes
                    // away once the server answers.
                    binding.shimmerViewContainer.stopShimmer()
                    binding.shimmerViewContainer.visibility = View.GONE
                    binding.rvThemeFinderListContainer.visibility = View.VISIBLE


                    if (disposable != null) {
                        mActivity.let {
                            ProgressDialogManager.dismissSafely(it)
                            binding.progressBarTheme.visibility = View.GONE

                        }
                    }
                }

            }, { e ->
                if (disposable != null) {
                    // On error the cause is shown and the loading indicators and the shimmer are
                    // hidden. The list, page counter and scroll flag keep their previous values.
                    ErrorUtil.setExceptionMessage(e)
                    binding.shimmerViewContainer.stopShimmer()
                    binding.shimmerViewContainer.visibility = View.GONE
                    binding.rvThemeFinderListContainer.visibility = View.VISIBLE
                    mActivity.let {
                        ProgressDialogManager.dismissSafely(it)
                        binding.progressBarTheme.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * Loads the sort options and filter categories. Both lists are cleared and refilled from the
     * response, so repeated calls such as onRefresh do not duplicate entries. Checked states held
     * in the old category objects are lost with them, unless a pending passed-in request restores
     * them.
     */
    private fun callThemeFinderFilterAPI() {

        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        // Shows the blocking progress dialog, which the success and error callbacks dismiss.
        ProgressDialogManager.showProgress(mActivity)
        disposable = WebApiClient.webApi().themeFinderFilterAPI().subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({ apiResponse ->
                if (disposable != null) {
                    if (disposable != null) {
                        ProgressDialogManager.dismissSafely(mActivity)
                    }

                    if (apiResponse.isSuccessful && apiResponse.body() != null) {
                        val baseResponse = apiResponse.body()
                        if (baseResponse != null) {
                            if (baseResponse.status == 0) {
                                // When data is null, neither list is touched and the adapters are
                                // not notified.
                                if (baseResponse.data != null) {

                                    if (themeFinderShopByItem.isNotEmpty()) {
                                        themeFinderShopByItem.clear()
                                    }

                                    // The placeholder goes in first so it sits at spinner position
                                    // 0. The spinner listener maps it to an empty sort key.
                                    themeFinderShopByItem.add(
                                        ThemeFinderShopByItem().apply {
                                            key = "Sort_By"
                                            title = "Sort By"
                                        })
                                    themeFinderShopByItem.addAll(baseResponse.data.sortBy)
                                    customSpinnerAdapter?.notifyDataSetChanged()


                                    if (filterCategoryData.isNotEmpty()) {
                                        filterCategoryData.clear()
                                    }

                                    filterCategoryData.addAll(baseResponse.data.filter)

                                    // Restores the checked state from the passed-in request by
                                    // matching filter_by, then id. This only has an effect while
                                    // that request is still set, and it is cleared once restored.
                                    // Once it has been cleared, nothing is restored.
                                    if (selectedThemeFinderRequest != null) {
                                        // Example: a request item with filterBy "x" and filterIds
                                        // [4] flags the category whose filter_by is "x", then
                                        // checks the value in it with id 4. Items with no matching
                                        // category are skipped.
                                        selectedThemeFinderRequest!!.filter?.forEach { filterItem ->
                                            filterCategoryData.firstOrNull { it.filter_by == filterItem.filterBy }?.isSelected =
                                                true
                                            filterCategoryData.firstOrNull { it.filter_by == filterItem.filterBy }?.filter_values?.forEach { item ->
                                                if (filterItem.filterIds.contains(item.id.toInt())) {
                                                    item.isSelected = true
                                                }
                                            }
                                        }
                                        selectedThemeFinderRequest = null
                                    }

                                    // Notify the adapter about the updated dataset
                                    filterCategoryAdapter?.notifyDataSetChanged()
                                    filterSubCategoryAdapter?.notifyDataSetChanged()

                                }
                            } else {
                                mActivity.showMessageDialog(baseResponse.message)
                            }
                        }

                    }
                }
            }, { e ->
                if (disposable != null) {
                    // On error only the progress dialog is dismissed; no message is shown and both
                    // lists keep their previous content.
                    mActivity.let {
                        ProgressDialogManager.dismissSafely(it)
                    }
                }
            })
    }

    /**
     * Hides the soft keyboard before leaving, so it does not stay open over the previous screen.
     */
    fun onBackPressed() {
        AppUtils.hideKeyboard(mActivity)
        mActivity.popBackStack()
    }

    /*-------------------------------------------
                     Header
     -----------------------------------------*/

    private fun getBundle() {
        // Each key is read only when present. A missing selectedThemeFilter leaves any pending
        // request unchanged, and a missing productBackScreen leaves the flag false.
        if (arguments != null) {
            if (requireArguments().containsKey("selectedThemeFilter")) {
                selectedThemeFinderRequest =
                    requireArguments().getParcelable<ThemeFinderRequest?>("selectedThemeFilter")
            }

            if (requireArguments().containsKey("productBackScreen")) {
                backToPreviousScreen =
                    requireArguments().getBoolean("productBackScreen", false)
            }
        }
    }

    private fun setHeader() {
        // Shows the back icon and sends its clicks to this fragment's onClick.
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // All click handling comes from super.onClick, because the when below has no branches.
        super.onClick(v)
        when (v?.id) {
        }

    }

    /*-------------------------------------------
                      Sort By Spinner
    -------------------------------------------*/

    inner class CustomSpinnerAdapter(
        private val context: android.content.Context
    ) : android.widget.BaseAdapter() {

        /**
         * Returns 0 until the filter response fills themeFinderShopByItem, so the spinner starts
         * out empty.
         */
        override fun getCount(): Int = themeFinderShopByItem.size

        override fun getItem(position: Int): Any = themeFinderShopByItem[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(
            position: Int,
            convertView: android.view.View?,
            parent: android.view.ViewGroup?
        ): android.view.View {
            // A recycled view is bound again instead of inflated, and the same holds for the
            // drop-down rows below.
            val binding = if (convertView == null) {
                CustomSpinnerSelectedItemBinding.inflate(
                    android.view.LayoutInflater.from(context), parent, false
                )
            } else {
                CustomSpinnerSelectedItemBinding.bind(convertView)
            }

            binding.text.text = themeFinderShopByItem[position].title
            return binding.root
        }

        override fun getDropDownView(
            position: Int, convertView: android.view.View?, parent: android.view.ViewGroup?
        ): android.view.View {
            val binding = if (convertView == null) {
                CustomSpinnerItemBinding.inflate(
                    android.view.LayoutInflater.from(context), parent, false
                )
            } else {
                CustomSpinnerItemBinding.bind(convertView)
            }

            binding.text.text = themeFinderShopByItem[position].title
            // Only the drop-down row at position 0, the placeholder, gets a fixed height taken
            // from the divider_height dimension. Every other row wraps its content.
            binding.text.layoutParams = if (position == 0) {
                // Height for the first item from the divider_height dimension
                android.widget.AbsListView.LayoutParams(
                    android.widget.AbsListView.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(
                        DimensionResources.divider_height
                    )
                )
            } else {
                // Wrap content for other items
                android.widget.AbsListView.LayoutParams(
                    android.widget.AbsListView.LayoutParams.MATCH_PARENT, android.widget.AbsListView.LayoutParams.WRAP_CONTENT
                )
            }

            return binding.root
        }
    }

    /**
     * Builds a new dialog and new category and value adapters on every opening. Selections live in
     * filterCategoryData rather than in the dialog, so checked values carry over between openings
     * until they are cleared or the options are reloaded.
     */
    private fun showFullScreenFilterDialog() {
        val dialogBinding = FullscreenFilterDialogBinding.inflate(layoutInflater, null, false)
        val filterDialog = AlertDialog.Builder(mActivity, Style2.FullScreenDialogStyle)
            .setView(dialogBinding.root).create()
        filterDialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        isFilterChanged = false

        dialogBinding.searchEditText.text?.clear()
        dialogBinding.searchEditText.clearFocus()
        // Runs before clickedPosition goes back to 0, so it clears the match flags of the category
        // shown last time. It does nothing while filterCategoryData is still empty.
        filterData("")
        // These notifications go to the adapters of the previous opening, because the fields are
        // reassigned below.
        clickedPosition = 0
        filterCategoryAdapter?.notifyDataSetChanged()
        filterSubCategoryAdapter?.notifyDataSetChanged()

        //Filter categories
        val linearLayout = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        dialogBinding.rvFilterCategory.layoutManager = linearLayout
        // Before switching category, the search is cleared and filterData("") makes every value of
        // the old category visible again. Example: searching "bir" in category 0 hides its other
        // values, and tapping category 1 restores them before clickedPosition changes to 1.
        filterCategoryAdapter = FilterCategoryAdapter(mActivity) {
            dialogBinding.searchEditText.text?.clear()
            dialogBinding.searchEditText.clearFocus()
            filterData("")
            hideKeyboard(dialogBinding.searchEditText)
            clickedPosition = it
            filterSubCategoryAdapter?.notifyDataSetChanged()
        }
        dialogBinding.rvFilterCategory.adapter = filterCategoryAdapter
        dialogBinding.rvFilterCategory.addItemDecoration(
            DividerItemDecoration(
                mActivity,
                linearLayout.orientation
            )
        )

        //Filter values of the selected category
        val linearLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        dialogBinding.rvFilterSubCategory.layoutManager = linearLayoutManager
        filterSubCategoryAdapter = FilterSubCategoryAdapter(mActivity)
        dialogBinding.rvFilterSubCategory.adapter = filterSubCategoryAdapter

        // Every change to the search text re-runs filterData on the current category. Clearing the
        // field in code also reaches this watcher.
        dialogBinding.searchEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != null && s.isNotEmpty()) {
                        // The hint is blanked while text is present and set back to "Search" when
                        // the field empties.
                        dialogBinding.textInputLayout.hint = ""
                    } else {
                        dialogBinding.textInputLayout.hint = "Search"
                    }
                    filterData(s.toString())
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
        )

        // Clearing the text goes through the watcher, which shows every value of the current
        // category again.
        dialogBinding.textInputLayout.setEndIconOnClickListener {
            dialogBinding.searchEditText.text?.clear()
            dialogBinding.searchEditText.clearFocus()
            hideKeyboard(dialogBinding.searchEditText)
        }

        // Tapping the category pane or the dialog's background hides the keyboard and removes
        // focus from the search field.
        dialogBinding.rvFilterCategoryContainer.setOnClickListener {
            hideKeyboard(dialogBinding.searchEditText)
            dialogBinding.searchEditText.clearFocus()
        }
        dialogBinding.container.setOnClickListener {
            hideKeyboard(dialogBinding.searchEditText)
            dialogBinding.searchEditText.clearFocus()
        }

        // The dialog closes either way, and the data reloads only if a checkbox was toggled since
        // the dialog opened or since the last Clear.
        dialogBinding.btnApplyFilter.setOnClickListener {
            if (isFilterChanged) {
                refreshDataForFilter()
            }
            filterDialog.dismiss()
        }

        // clearSelectedFilter already reloads the data, so resetting isFilterChanged afterwards
        // keeps a later Apply from loading a second time.
        dialogBinding.btnClearFilter.setOnClickListener {
            clearSelectedFilter()

            dialogBinding.searchEditText.text?.clear()
            dialogBinding.searchEditText.clearFocus()
            filterData("")
            isFilterChanged = false
        }

        // Without changes the dialog simply closes. With changes, a two-button prompt follows: the
        // first callback applies the current selections and reloads, and the second clears every
        // selection and the sort, then reloads.
        dialogBinding.ivCloseDialog.setOnClickListener {
            if (isFilterChanged) {
                mActivity.showTwoButtonDialog(
                    resources.getString(StringResources.theme_filter_dialog_desc),
                    resources.getString(StringResources.theme_filter_dialog_title),
                    resources.getString(StringResources.theme_filter_dialog_button_yes),
                    resources.getString(StringResources.theme_filter_dialog_button_no),
                    true,
                    {
                        isFilterChanged = false
                        refreshDataForFilter()
                        filterDialog.dismiss()
                    },
                    {
                        isFilterChanged = false
                        clearSelectedFilter()
                        filterDialog.dismiss()
                    },
                )
            } else {
                filterDialog.dismiss()
            }
        }

        // Not cancelable, so back and outside taps do not close it; only Apply and the close icon
        // do.
        filterDialog.setCancelable(false)
        filterDialog.show()
    }

    fun hideKeyboard(editText: EditText) {
        val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the field's window token, so the call only works while the field is attached to the
        // dialog window.
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * Marks values of the current category visible when their name contains the text, ignoring
     * case. For example, "bir" matches "Birthday". It indexes filterCategoryData at
     * clickedPosition, and does nothing when there is no category at that position.
     */
    fun filterData(filterText: String) {
        // Only the category at clickedPosition is updated. Values of other categories keep
        // whatever visibility they had.
        filterCategoryData.getOrNull(clickedPosition)?.filter_values?.forEach {
            it.visibleItem = it.name.contains(filterText, ignoreCase = true)
        }
        filterSubCategoryAdapter?.notifyDataSetChanged()
    }

    /**
     * Resets the spinner to the placeholder and unchecks every value in every category. It then
     * loads a request holding an empty sort and one FilterItem per category with no ids. It calls
     * callThemeFinderAPIData directly, so it does not go through refreshDataForFilter and its
     * check for a pending passed-in request.
     */
    fun clearSelectedFilter() {

        val selectedThemeFinderRequest = ThemeFinderRequest()

        // The spinner listener maps position 0 to an empty key and does not reload, so this only
        // resets the display; the reload happens at the end.
        binding.spinnerSortBy.setSelection(0)
        selectedSortByItem = ""
        selectedThemeFinderRequest.sortBy = ""

        val filterList = ArrayList<FilterItem>()
        if (filterCategoryData.isNotEmpty()) {
            for (i in filterCategoryData.indices) {
                val filterItem = FilterItem()
                filterItem.filterBy = filterCategoryData[i].filter_by
                filterCategoryData[i].filter_values.forEach {
                    it.isSelected = false
                }
                filterList.add(filterItem)
            }
        }
        selectedThemeFinderRequest.filter = filterList
        filterCategoryAdapter?.notifyDataSetChanged()
        filterSubCategoryAdapter?.notifyDataSetChanged()
        customSpinnerAdapter?.notifyDataSetChanged()
        callThemeFinderAPIData(selectedThemeFinderRequest)
    }

    /*-------------------------------------------
                      Filter Category Adapter
    -------------------------------------------*/

    inner class FilterCategoryAdapter(
        private val activity: AppCompatActivity,
        private val clickListener: (position: Int) -> Unit,
    ) : RecyclerView.Adapter<FilterCategoryAdapter.CategoryViewHolder>() {

        /**
         * Row that is highlighted. It starts at 0 for each new adapter, which matches
         * clickedPosition being reset to 0 when the dialog opens.
         */
        private var selectedPosition = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val binding = FilterCategoryAdapterBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return CategoryViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return filterCategoryData.size
        }

        /**
         * Number of checked values, shown as a badge on the category row. Example: 2 of 5 values
         * checked shows "2", and 0 hides the badge.
         */
        fun countSelectedValues(themeList: ShopByThemeList): Int {
            val filterValues = themeList.filter_values
            if (filterValues.isEmpty()) return 0

            return filterValues.count { it.isSelected } ?: 0
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val model = filterCategoryData[position]
            val binding = holder.binding

            binding.txtFilterCategoryTitle.text = model.title

            // The highlighted category gets a white background, and the others get bg_best_seller.
            if (selectedPosition == position) {
                binding.txtFilterCategoryTitle.setBackgroundColor(
                    ContextCompat.getColor(
                        activity, ColorResources.white
                    )
                )
            } else {
                binding.txtFilterCategoryTitle.setBackgroundColor(
                    ContextCompat.getColor(
                        activity, ColorResources.bg_best_seller
                    )
                )
            }

            val selectedCount = countSelectedValues(filterCategoryData[position])
            binding.txtFilterSubCategoryCount.text = selectedCount.toString()
            binding.txtFilterSubCategoryCount.isVisible = selectedCount > 0


            // The click updates the highlight, tells the fragment which category to show, then
            // redraws every row so the old highlight is removed.
            binding.root.setOnClickListener {
                selectedPosition = position
                clickListener(position)
                notifyDataSetChanged()
            }
        }

        inner class CategoryViewHolder(val binding: FilterCategoryAdapterBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    inner class FilterSubCategoryAdapter(
        private val activity: AppCompatActivity,
    ) : RecyclerView.Adapter<FilterSubCategoryAdapter.SubCategoryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder {
            val binding = FilterSubCategoryBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return SubCategoryViewHolder(binding)
        }

        override fun getItemCount(): Int {
            // Follows clickedPosition and returns 0 when no category exists at that index.
            return filterCategoryData.getOrNull(clickedPosition)?.filter_values?.size ?: 0
        }

        override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
            // Safe to index directly, since getItemCount returns 0 when clickedPosition has no
            // category.
            val model = filterCategoryData[clickedPosition].filter_values[position]
            val binding = holder.binding

            // Set visibility based on the visibility property
            if (model.visibleItem) {
                binding.contentLayout.visibility = View.VISIBLE
                val params = binding.contentLayout.layoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.contentLayout.layoutParams = params

            } else {
                binding.contentLayout.visibility = View.GONE
                val params = binding.contentLayout.layoutParams
                params.height = 0
                binding.contentLayout.layoutParams = params
            }

            binding.txtFilterSubCategoryTitle.text = model.name
            // The listener is removed before isChecked is set, so binding a recycled row does not
            // fire the previous row's listener and mark a change.
            binding.cbFilterSubCategoryTitle.setOnCheckedChangeListener(null)
            binding.cbFilterSubCategoryTitle.isChecked = model.isSelected
            // Any toggle marks the filter changed, even one that restores the original state. It
            // then stores the new state on the value and redraws the category row so its badge
            // count updates.
            binding.cbFilterSubCategoryTitle.setOnCheckedChangeListener { _, isChecked ->
                if (isFilterChanged.not()) {
                    isFilterChanged = true
                }
                model.isSelected = isChecked
                filterCategoryAdapter?.notifyItemChanged(clickedPosition)
            }

        }

        inner class SubCategoryViewHolder(val binding: FilterSubCategoryBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    /*-------------------------------------------
                      Grid Adapter
    -------------------------------------------*/

    inner class GridAdapter(private val activity: AppCompatActivity, private val columnCount: Int) :
        RecyclerView.Adapter<GridAdapter.GridViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
            val binding = RowGridProductItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return GridViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return themeFinderDataList.size
        }

        /**
         * Integer math truncates. Example: price 499 and offer 399 give 100*100/499 = 20. A price
         * of 0 throws ArithmeticException, which onBindViewHolder's catch block handles.
         */
        fun discountPercent(price: Int, offerPrice: Int): Int {
            return (price - offerPrice) * 100 / price
        }

        /**
         * Redraws every row, since the lists are edited in place.
         */
        fun refreshItems() {
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: GridViewHolder, position: Int) {

            val model = themeFinderDataList[position]
            val binding = holder.binding

            // The theme title is always shown. The product names line is shown only when
            // product_names is neither null nor empty.
            binding.tvName.text = model.theme_home_title

            if (model.product_names.isNullOrEmpty().not()) {
                binding.tvDesc.visibility = View.VISIBLE
                binding.tvDesc.text = model.product_names
            } else {
                binding.tvDesc.visibility = View.GONE
            }

            // The best-seller ribbon wins when both flags are "yes", and both comparisons ignore
            // case.
            if (model.is_best_seller_theme.equals("yes", true)) {
                binding.imgRibbleIcon.visibility = View.VISIBLE
                Glide.with(activity).load(DrawableResources.ic_ribbon_bestseller)
                    .into(binding.imgRibbleIcon)
            }
            else if (model.is_new_theme.equals("yes", true)) {
                binding.imgRibbleIcon.visibility = View.VISIBLE
                Glide.with(activity).load(DrawableResources.ic_ribbon_new_launch)
                    .into(binding.imgRibbleIcon)
            }
            else {
                binding.imgRibbleIcon.visibility = View.GONE
            }

            // There are three cases. A real discount shows the original price struck through, the
            // offer price and the percentage. An offer of exactly 0.0 shows "FREE" and 100 % OFF.
            // Anything else shows only the price, in light gray. Example: price 500.0 with offer
            // 400.0 shows "₹500", "₹400" and "20 % OFF".
            try {
                //Price Offer Calculation
                if (model.price > model.offer_price && model.offer_price > 0) {
                    //Strike Value
                    binding.tvPrice.visibility = View.VISIBLE
                    // toInt drops the fraction, so 499.99 is shown as 499.
                    val priceValue = model.price.toInt()
                    binding.tvPrice.text = " ₹" + priceValue.toString()
                    binding.tvPrice.paintFlags =
                        binding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    //Offer Value
                    val offerPriceValue = model.offer_price.toInt()
                    val offerPrice = "₹" + offerPriceValue
                    binding.tvOfferPrice.text = offerPrice.toString()
                    binding.tvOfferPrice.setTextColor(
                        ContextCompat.getColor(
                            activity, ColorResources.universal_black
                        )
                    )
                    //Offer Percentage
                    binding.tvOfferPercentViewMore.visibility = View.VISIBLE
                    val discountCalc = discountPercent(priceValue,offerPriceValue).toString()+ " % OFF"
                    binding.tvOfferPercentViewMore.text = discountCalc
                }
                else if (model.offer_price == 0.0) {
                    //Strike Value
                    binding.tvPrice.visibility = View.VISIBLE
                    val priceValue = model.price.toInt()
                    binding.tvPrice.text = " ₹" + priceValue.toString()
                    binding.tvPrice.paintFlags =
                        binding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    //Offer Value
                    val offerPriceValue = model.offer_price.toInt()
                    val offerPrice = "FREE"
                    binding.tvOfferPrice.text = offerPrice.toString()
                    binding.tvOfferPrice.setTextColor(
                        ContextCompat.getColor(activity, ColorResources.universal_black)
                    )
                    //Offer Percentage
                    binding.tvOfferPercentViewMore.visibility = View.VISIBLE
                    val discountCalc = discountPercent(priceValue,offerPriceValue).toString()+ " % OFF"
                    binding.tvOfferPercentViewMore.text = discountCalc
                }
                else {
                    // Without a discount the strike-through view is hidden, and its text is set
                    // even though it is not shown. The plain price moves into tvOfferPrice.
                    binding.tvPrice.visibility = View.GONE
                    binding.tvOfferPercentViewMore.visibility = View.GONE
                    binding.tvOfferPrice.setTextColor(
                        ContextCompat.getColor(
                            activity, ColorResources.light_gray
                        )
                    )
                    val priceValue = model.price.toInt()
                    binding.tvPrice.text = priceValue.toString()
                    binding.tvPrice.paintFlags =
                        binding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    val priceValue1 = model.price.toInt()
                    binding.tvOfferPrice.text = "₹$priceValue1"
                }
            }
            catch (e: Exception) {
                // Falls back to the plain-price layout of the no-discount case, for example when
                // discountPercent divides by a zero price.
                binding.tvPrice.visibility = View.GONE
                binding.tvOfferPercentViewMore.visibility = View.GONE
                binding.tvOfferPrice.setTextColor(
                    ContextCompat.getColor(
                        activity, ColorResources.light_gray
                    )
                )
                val priceValue = model.price.toInt()
                binding.tvPrice.text = priceValue.toString()
                binding.tvPrice.paintFlags = binding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                val priceValue1 = model.price.toInt()
                binding.tvOfferPrice.text = "₹$priceValue1"
            }


            // The target width is the screen width divided by the column count. On a 1080 px
            // screen with 2 columns that is 540 px, and the height comes from the view's
            // aspectRatio.
            if (model.mobile_home_image != null && model.mobile_home_image!!.length > 0) {
                FrescoImageUtils.loadScaledHeightImage(
                    binding.sdvItem,
                    model.mobile_home_image,
                    AppUtils.getScreenWidth(activity) / columnCount,
                    binding.sdvItem.aspectRatio

                )
            } else {
                // Removing the controller keeps a recycled cell from showing the previous row's
                // image.
                binding.sdvItem.setController(null)
            }

            binding.root.setOnClickListener {

                // Opens ThemeDetailsFragment with the row's id, product_id and theme_slug
                // converted to strings.
                activity.showFragmentWithOptions(
                    ThemeDetailsFragment.newInstance(
                        localeCode = model.id.toString(),
                        regionCode = model.product_id.toString(),
                        currencyCode = model.theme_slug.toString(),
                    ), true, false, AnimationType.RightInZoomOut
                )
            }
        }

        inner class GridViewHolder(val binding: RowGridProductItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    /*-------------------------------------------
                           Other
   -------------------------------------------*/

    override fun onDestroyView() {
        super.onDestroyView()
        // Any response that arrives after this finds disposable null and skips its view updates.
        disposable = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also cleared when the fragment itself is destroyed, in case a request was started after
        // the view was destroyed.
        disposable = null
    }

    /**
     * Reloads page 1 with an empty sort and no filter list, ignoring the current selections and
     * any pending passed-in request. It then reloads the filter options, which replaces the
     * categories and drops their checked states.
     */
    override fun onRefresh() {
        //Refresh data
        val selectedThemeFinderRequest = ThemeFinderRequest()
        selectedThemeFinderRequest.sortBy = ""
        callThemeFinderAPIData(selectedThemeFinderRequest)
        callThemeFinderFilterAPI()
    }

}
