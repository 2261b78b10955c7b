/*
 * Builds a product detail screen: a manifest request fills the title, description, specification
 * and banner pager, while a theme-finder request fills a two-column grid of themes for the
 * product. A separate filter request supplies the sort choices and filter categories. The sort
 * spinner, the full-screen filter dialog and the coupon dialogs all send their changes through
 * refreshDataForFilter, which rebuilds the whole request and always adds a product_id filter. The
 * lists themeFinderDataList, filterCategoryData and themeFinderShopByItem are shared: network
 * callbacks refill them in place, the inner adapters read them directly, and each change must be
 * followed by a notify call. Every request stores its subscription in the one disposable field,
 * and a callback that finds it null only dismisses the progress dialog and returns.
 */
package com.dordetro.main.home

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.dordetro.adapters.BannersAdapter
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainActivity
import com.dordetro.main.MainFragment
import com.dordetro.model.ManifestDetails
import com.dordetro.model.ProductList
import com.dordetro.model.ShopByThemeList
import com.dordetro.model.ThemeFilterValue
import com.dordetro.model.ThemeFinderDataList
import com.dordetro.model.ThemeFinderShopByItem
import com.dordetro.photopicker.internal.Util
import com.dordetro.utils.AnalyticsLogger
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.showActionDialog
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showInfoDialog
import com.dordetro.utils.showToast
import com.dordetro.utils.showTwoButtonDialog
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterItem
import com.dordetro.webservices.request.ThemeFinderRequest
import com.dordetro.webservices.response.ThemeFinderFilterAPIResponse
import com.dordetro.webservices.response.ThemeFinderListResponse
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DimensionResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.databinding.ApplyCouponDialogBinding
import com.dordetro.zoominphotoprints.databinding.CustomSpinnerItemBinding
import com.dordetro.zoominphotoprints.databinding.CustomSpinnerSelectedItemBinding
import com.dordetro.zoominphotoprints.databinding.FilterCategoryAdapterBinding
import com.dordetro.zoominphotoprints.databinding.FilterSubCategoryBinding
import com.dordetro.zoominphotoprints.databinding.FragmentProductThemeDetailBinding
import com.dordetro.zoominphotoprints.databinding.FullscreenFilterDialogBinding
import com.dordetro.zoominphotoprints.databinding.NewThemeCouponDialogLayoutBinding
import com.dordetro.zoominphotoprints.databinding.RowGridProductItemBinding
import com.dordetro.zoominphotoprints.databinding.SaveDialogLayoutBinding
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class ProductThemeBasedDetailFragment : BaseMainFragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onCreateView and read with !! everywhere else, so any method that touches views
     * assumes the view has been created.
     */
    private var binding: FragmentProductThemeDetailBinding? = null
    /**
     * Toggled by the tvDescription click handler in updateManifestRelatedUI; true means
     * tvSpecDescription is currently visible.
     */
    private var isSpecificationVisible: Boolean = false
    /**
     * Filled from the productID argument in getBundle. refreshDataForFilter and
     * clearSelectedFilter parse it with toInt, so callers must pass a numeric id or those calls
     * throw; the manifest URL embeds it as text.
     */
    private var selectedProductID: String = ""

    /**
     * Parsed with toLong in callThemeFinderFilterAPI, and only when selectedFilterByTheme is not
     * empty.
     */
    private var selectedThemeID: String = ""

    /**
     * Becomes true once a typed coupon comes back as the applied coupon. After that,
     * callThemeFinderAPIData stops comparing coupons and no longer shows the save popup.
     */
    var isAnotherCouponAppliedSuccessfully: Boolean = false
    /**
     * Becomes true only when callThemeFinderAPIData shows the auto-applied coupon dialog. Until
     * then, the typed-coupon branch in that callback is not reached.
     */
    var isAppliedCouponShown: Boolean = false
    /**
     * Passed to ThemeDetailsFragment from every grid item click. It is set only after the server
     * confirms a typed coupon.
     */
    var appliedCouponToSave: String = ""
    /**
     * True once any checkbox in the filter dialog is toggled. It is reset when the dialog opens
     * and on Clear, and read on close to decide whether the grid is reloaded.
     */
    var isFilterChanged: Boolean = false

    /**
     * Compared with each category's filter_by after the filter request returns; while it is empty,
     * nothing is preselected.
     */
    private var selectedFilterByTheme: String = ""

    /**
     * Banner media for vpBanners: the mobile video URL first, when present, then the mobile
     * images. updateManifestRelatedUI appends to this list and does not clear it.
     */
    private val productImageList: ArrayList<String> = ArrayList()

    /**
     * Created once in onActivityCreated with spanCount 2, matching the GridLayoutManager.
     */
    var gridAdapter: GridAdapter? = null
    var customSpinnerAdapter: CustomSpinnerAdapter? = null
    /**
     * This adapter and the next one are recreated each time the filter dialog opens. Before the
     * first opening they are null, so the ?. notify calls elsewhere do nothing.
     */
    var filterSubCategoryAdapter: FilterSubCategoryAdapter? = null
    var filterCategoryAdapter: FilterCategoryAdapter? = null

    /**
     * Holds whichever subscription was started last, because every request overwrites it.
     * onDestroyView and onDestroy set it to null without disposing it, and the callbacks test for
     * null to skip UI work.
     */
    private var disposable: Disposable? = null
    /**
     * setHeader uses its name as the header title when it is non-null.
     */
    var productDetails: ProductList? = null
    /**
     * Payload of the manifest request; updateManifestRelatedUI does nothing while this is null.
     */
    var manifestDetails: ManifestDetails? = null
    /**
     * Grid rows. On each successful theme-finder response this list is cleared and refilled, and
     * GridAdapter reads it directly.
     */
    var themeFinderDataList = ArrayList<ThemeFinderDataList>()
    /**
     * Filter categories, each holding filter_values. The isSelected flag on each value is the
     * filter state that refreshDataForFilter sends, and both filter adapters read and change it.
     */
    var filterCategoryData = ArrayList<ShopByThemeList>()
    /**
     * Sort options for the spinner. Once callThemeFinderFilterAPI fills it, index 0 is the
     * "Sort_By" placeholder and the server's options follow.
     */
    val themeFinderShopByItem = ArrayList<ThemeFinderShopByItem>()
    /**
     * Sent as sortBy. An empty value means no sort, which is also the result of choosing the
     * placeholder.
     */
    var selectedSortByItem = ""

    /**
     * Taken from the productBackScreen argument. onBackPressed uses it to choose between popping
     * the back stack and showing MainFragment.
     */
    var backToPreviousScreen = false

    /**
     * Wraps the text in a SpannableStringBuilder and attaches a ViewMoreLessSpan over
     * spanableText. For example, "abc...View More" with "...View More" gets the span over indexes
     * 3 to 15.
     */
    fun addClickablePartTextViewResizable(
        strSpanned: String, tv: TextView,
        maxLine: Int, spanableText: String, viewMore: Boolean
    ): SpannableStringBuilder {

        val str = strSpanned
        val ssb = SpannableStringBuilder(str)

        // indexOf picks the first occurrence only; if the marker is absent, the text is returned
        // with no span.
        if (str.contains(spanableText)) {
            ssb.setSpan(
                ViewMoreLessSpan(
                    viewMore,
                    tv,
                    this@ProductThemeBasedDetailFragment
                ), str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length, 0
            )
        }
        return ssb
    }

    /**
     * Runs in onViewCreated, which comes before onActivityCreated, so the id is in place before
     * any request is built. A missing key keeps the default, and a key that holds null fails at
     * !!.
     */
    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("productID")) {
                selectedProductID = it.getString("productID")!!
            }
            if (it.containsKey("productBackScreen")) {
                backToPreviousScreen = it.getBoolean("productBackScreen")
            }
        }
    }

    companion object {

        /**
         * Stores both values in the arguments Bundle so they survive fragment recreation and
         * getBundle can read them. The "" default for productID cannot pass the later toInt parse,
         * so callers need to supply a numeric id.
         */
        fun newInstance(
            productID: String = "",
            productBackScreen: Boolean = false
        ): ProductThemeBasedDetailFragment {
            val themeProductsFragment = ProductThemeBasedDetailFragment()
            val bundle = Bundle()
            bundle.putString("productID", productID)
            bundle.putBoolean("productBackScreen", productBackScreen)
            themeProductsFragment.arguments = bundle
            return themeProductsFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a field because later lifecycle steps and network callbacks use
        // it.
        binding = FragmentProductThemeDetailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Order matters here. The manifest request starts first, the grid is created and hidden behind
     * the shimmer, the sort spinner is wired, and then the filter request and the grid request are
     * started one after the other.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        callToFetchProductManifestDetails()
        binding!!.rvThemeFinderList.layoutManager = GridLayoutManager(mActivity, 2)
        gridAdapter = GridAdapter(mActivity, 2)
        binding!!.rvThemeFinderList.adapter = gridAdapter
        // The grid stays hidden and the shimmer keeps running until a theme-finder callback swaps
        // them.
        binding!!.rvThemeFinderList.visibility = View.GONE
        binding!!.shimmerViewContainer?.startShimmer()
        binding!!.shimmerViewContainer?.visibility = View.VISIBLE

        binding!!.txtThemeFinderFilter.setOnClickListener {
            showFullScreenFilterDialog()
        }

        // Posted with a 500 ms delay so it runs after layout. It tells the title's parent that the
        // title is its focused child.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            binding!!.txtProductTitle.parent.requestChildFocus(binding!!.txtProductTitle, binding!!.txtProductTitle)
        }, 500)

        customSpinnerAdapter = CustomSpinnerAdapter(mActivity)
        binding!!.spinnerSortBy.adapter = customSpinnerAdapter

        // Choosing the placeholder (key "Sort_By", compared ignoring case) clears the sort but
        // sends nothing. Any other key is stored and triggers a full reload with the current
        // filters.
        binding!!.spinnerSortBy.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedSortByItem = if (themeFinderShopByItem[position].key.toString()
                        .equals("Sort_By", ignoreCase = true)
                ) "" else themeFinderShopByItem[position].key.toString()
                if (!TextUtils.isEmpty(selectedSortByItem)) {
                    refreshDataForFilter()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        callThemeFinderFilterAPI()  // Loads the sort-by options and the filter categories
        // Sent at once, without waiting for the filter categories, so the first request carries
        // only the sort and the product_id item. Its subscription replaces the filter request's
        // one in disposable.
        refreshDataForFilter()
    }


    /**
     * Builds the whole request from current state. There is one FilterItem per category, holding
     * the ids of its selected values, and a category with nothing checked still sends an empty
     * list. A final product_id item is added after them. Example: categories A (ids 4 and 7
     * checked) and B (none) give [A:[4,7], B:[], product_id:[id]].
     */
    fun refreshDataForFilter(couponCode: String = "") {

        val productThemeFinderRequest = ThemeFinderRequest()
        productThemeFinderRequest.sortBy = selectedSortByItem

        val innerObjectList = java.util.ArrayList<FilterItem>()

        if (filterCategoryData.isNotEmpty()) {
            val size: Int = filterCategoryData.size
            for (i in 0 until size) {
                val innerItem = FilterItem()
                innerItem.filterBy = filterCategoryData[i].filter_by
                val filteredFilterValue = ArrayList<ThemeFilterValue>()
                filterCategoryData[i].filter_values.forEach {
                    if (it.isSelected) {
                        filteredFilterValue.add(it)
                    }
                }
                filteredFilterValue.forEach {
                    // Each id is narrowed with toInt before it is added to the request's integer
                    // list.
                    innerItem.filterIds?.add(it.id.toInt())
                }
                innerObjectList.add(innerItem)
            }
        }
        val innerItem = FilterItem()
        innerItem.filterBy = "product_id"
        innerItem.filterIds.add(selectedProductID.toInt())
        innerObjectList.add(innerItem)

        productThemeFinderRequest.filter = innerObjectList
        productThemeFinderRequest.coupon = couponCode
        // A page size of 99999 makes one response hold the whole result set; there is no paging
        // here.
        productThemeFinderRequest.page_size = 99999
        callThemeFinderAPIData(productThemeFinderRequest, couponCode)
    }

    /**
     * The when has no branches, so a click such as the back arrow registered in setHeader is
     * handled only by super.onClick.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {

        }
    }

    /**
     * With no network, a toast is shown and nothing else happens. The progress dialog is shown
     * only if one is not already up. The request fetches the manifest for selectedProductID, and a
     * body status of 0 counts as success.
     */
    private fun callToFetchProductManifestDetails() {
        if (!NetworkUtil.isNetworkAvailable) {
            showToast("No internet connection.")
            return
        }

        if (!ProgressDialogManager.isShowing()) {
            ProgressDialogManager.showProgress(mActivity)
        }

        disposable = WebApiClient.webApi().getManifestJsonProductData("https://api.example:8080/api/v4/manifests/$selectedProductID")
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { response ->
                    if (disposable == null) {
                        ProgressDialogManager.dismissSafely(mActivity)
                        return@subscribe
                    }
                    if (response.isSuccessful && response.body() != null) {
                        val body = response.body()
                        if (body!!.status == 0) {
                            // updateManifestRelatedUI is called in finally, so the UI still
                            // updates when the analytics call throws. A missing product_slug only
                            // skips the logging.
                            try {
                                manifestDetails = body.data
                                if (manifestDetails != null && manifestDetails!!.product_slug != null) {
                                    AnalyticsLogger.logProductThemeViewed(
                                        manifestDetails!!.product_slug,
                                        mActivity.userName
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                updateManifestRelatedUI()
                            }
                        } else {
                            // A non-zero status and an HTTP failure both go to
                            // ErrorUtil.showError.
                            ErrorUtil.showError(response, mActivity)
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }
                    // Reached on each success-callback path that did not return early, so the
                    // progress dialog closes after any response.
                    ProgressDialogManager.dismissSafely(mActivity)

                },
                {
                    if (disposable == null) {
                        ProgressDialogManager.dismissSafely(mActivity)
                        return@subscribe
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription is not disposed; setting the field to null is what makes late callbacks
        // return early.
        disposable = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the activity's app bar again. Another screen may have hidden it.
        mActivity.binding.appBarLayout.root.visibility = View.VISIBLE
        getBundle()
        setHeader()
    }

    /**
     * The back arrow gets this fragment as its listener. The title stays unchanged when
     * productDetails is null.
     */
    private fun setHeader() {
        binding!!.header.ivBack.visibility = View.VISIBLE
        binding!!.header.ivBack.setOnClickListener(this)
        if (productDetails != null) {
            binding!!.header.tvTitle.text = productDetails!!.name
        }
    }


    /**
     * Also called from callThemeFinderAPIData when the server returns an error status and no rows.
     * Without productBackScreen, the screen is replaced by MainFragment.newInstance(0) with the
     * RightInZoomOut animation.
     */
    fun onBackPressed() {
        AppUtils.hideKeyboard(mActivity)
        if (backToPreviousScreen) {
            mActivity.popBackStack()
        } else {
            mActivity.showFragmentAnimated(
                MainFragment.newInstance(0),
                false,
                AnimationType.RightInZoomOut
            )
        }
    }

    fun hideKeyboard(view: EditText) {
        // Hides the soft keyboard for the window the given field belongs to; flag 0 means no extra
        // hide conditions.
        val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before onDestroy, so callbacks that arrive after the view is gone already see null.
        disposable = null
    }

    /**
     * A swipe-to-refresh gesture has no effect on this screen.
     */
    override fun onRefresh() {
    }

    /**
     * Moves the banner pager by amount pages, with smooth scrolling. A target outside 0 to count-1
     * is ignored: from page 0, -1 gives -1 and nothing happens. The adapter is read with !!, which
     * holds because the arrow buttons are wired only after the adapter is set.
     */
    private fun scrollViewPager(amount: Int) {
        val currentItem = binding!!.vpBanners.currentItem + amount
        if (currentItem >= 0 && currentItem < binding!!.vpBanners.adapter!!.count) {
            binding!!.vpBanners.setCurrentItem(currentItem, true)
        }
    }

    private fun setupIndicater() {
        // Unselected dots use unselected_indicator and the current one uses orange; gap, width and
        // height come from dimension resources. It is called after vpBanners has its adapter.
        val indicatorView = binding!!.pagerIndicator.setSliderColor(
            ContextCompat.getColor(requireContext(), ColorResources.unselected_indicator),
            ContextCompat.getColor(requireContext(), ColorResources.orange)
        )
            .setSliderGap(resources.getDimension(DimensionResources.space_xxm))
            .setSliderWidth(resources.getDimension(DimensionResources.space_s))
            .setSliderHeight(resources.getDimension(DimensionResources.space_xxs))
            .setIndicatorStyle(0)
            .setSlideMode(2)
        indicatorView.setupWithViewPager(binding!!.vpBanners)
    }

    private fun updateManifestRelatedUI() {
        if (manifestDetails != null) {
            // group is preferred as the title; name is used when group is blank.
            binding!!.txtProductTitle.text = if (StringUtils.isNotBlank(manifestDetails!!.group)) {
                manifestDetails!!.group
            } else {
                manifestDetails!!.name
            }

            try {
                binding!!.txtThemeFinderDesc.text = manifestDetails!!.description
                binding!!.tvSpecDescription.text = manifestDetails!!.specification
                // The description is passed with a 3-line limit and "...View More" as the expand
                // text; see makeTextViewResizable.
                makeTextViewResizable(binding!!.txtThemeFinderDesc, 3, "...View More", true)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            binding!!.tvDescription.setOnClickListener {
                if (isSpecificationVisible) {
                    isSpecificationVisible = false
                    binding!!.tvSpecDescription.visibility = View.GONE
                } else {
                    isSpecificationVisible = true
                    binding!!.tvSpecDescription.visibility = View.VISIBLE
                }
            }

            if (!TextUtils.isEmpty(manifestDetails!!.media_mobile_video)) {
                productImageList.add(manifestDetails!!.media_mobile_video)
            }

            // The images are added only when the list is non-null and non-empty; with no video and
            // no images, the pager gets an empty adapter.
            if (manifestDetails!!.media_mobile_images != null && !manifestDetails!!.media_mobile_images.isEmpty()
                && manifestDetails!!.media_mobile_images.size > 0
            ) {
                productImageList.addAll(manifestDetails!!.media_mobile_images)
            }

            val adapter = BannersAdapter(
                mActivity,
                Layout.row_banner_item_details_new,
                mediaUrls = productImageList
            )
            binding!!.vpBanners.adapter = adapter

            setupIndicater()
            binding!!.leftButton.setOnClickListener { scrollViewPager(-1) }
            binding!!.rightButton.setOnClickListener { scrollViewPager(1) }
        }
    }

    /**
     * Sets visibleItem on every value of the category at clickedPosition by a case-insensitive
     * substring match. An empty node matches everything, so filterData("") shows all values. Other
     * categories keep their old flags, and the method returns early while clickedPosition is out
     * of range, for example before the filter data arrives.
     */
    fun filterData(node: String) {
        if (clickedPosition !in filterCategoryData.indices) return
        for (i in filterCategoryData[clickedPosition].filter_values) {
            i.visibleItem = i.name.contains(node, ignoreCase = true)
        }
        filterSubCategoryAdapter?.notifyDataSetChanged()
    }


    /**
     * The original text is saved in the view's tag on the first call only, so later calls keep
     * that first text. Each call adds another ReadMoreLayoutListener to the view tree observer,
     * built from the same arguments.
     */
    fun makeTextViewResizable(
        tv: TextView,
        maxLine: Int,
        expandText: String,
        viewMore: Boolean
    ) {
        if (tv.tag == null) {
            tv.tag = tv.text
        }
        tv.viewTreeObserver.addOnGlobalLayoutListener(
            ReadMoreLayoutListener(
                tv, maxLine, expandText, this, viewMore
            )
        )
    }

    /**
     * Index of the category whose values the sub-category list shows. Category clicks set it,
     * opening the dialog resets it to 0, and filterData and FilterSubCategoryAdapter read it.
     */
    var clickedPosition: Int = 0

    //region ****************************************** Adapters *****************************************

    inner class CustomSpinnerAdapter(private val context: Context) : BaseAdapter() {


        /**
         * Reads themeFinderShopByItem directly, so the spinner sees new options only after the
         * notifyDataSetChanged in callThemeFinderFilterAPI.
         */
        override fun getCount(): Int = themeFinderShopByItem.size

        override fun getItem(position: Int): Any = themeFinderShopByItem[position]

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Row views are recycled: the binding is stored in the view's tag on inflation and read
         * back when convertView is reused.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val binding: CustomSpinnerSelectedItemBinding
            val view: View
            if (convertView == null) {
                binding = CustomSpinnerSelectedItemBinding.inflate(LayoutInflater.from(context), parent, false)
                view = binding.root
                view.tag = binding
            } else {
                view = convertView
                binding = convertView.tag as CustomSpinnerSelectedItemBinding
            }
            binding.text.text = themeFinderShopByItem[position].title
            return view
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val binding: CustomSpinnerItemBinding
            val view: View
            if (convertView == null) {
                binding = CustomSpinnerItemBinding.inflate(LayoutInflater.from(context), parent, false)
                view = binding.root
                view.tag = binding
            } else {
                view = convertView
                binding = convertView.tag as CustomSpinnerItemBinding
            }
            binding.text.text = themeFinderShopByItem[position].title

            // Row 0 is the placeholder, and its text gets the divider_height dimension as its
            // height in the drop-down. Other rows wrap content. The params are set on every bind
            // because rows are recycled between positions.
            val params: AbsListView.LayoutParams = if (position == 0) {
                AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(DimensionResources.divider_height))
            } else {
                AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)
            }
            binding.text.layoutParams = params
            return view
        }
    }

    /**
     * Lists the categories in the filter dialog. The selected row has a white background and the
     * others bg_best_seller, and each row shows a badge with its count of checked values. A new
     * instance is built each time the dialog opens, so the highlight starts at 0, the same as
     * clickedPosition.
     */
    inner class FilterCategoryAdapter(private val activity: AppCompatActivity, private val clickListener: (position: Int) -> Unit, ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var selectedPosition = 0


        override fun getItemCount(): Int {
            return filterCategoryData.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return CategoryViewHolder(FilterCategoryAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bind(holder as CategoryViewHolder, position)
        }
        /**
         * Counts the checked values of one category; for example, 2 checked out of 5 gives 2.
         */
        fun countSelected(objects: ShopByThemeList) = objects.filter_values.count { it.isSelected }

        fun bind(holder: CategoryViewHolder, position: Int) {
            if (filterCategoryData != null) {
                val listItem: ShopByThemeList = filterCategoryData[position]
                holder.binding.txtFilterCategoryTitle.text = listItem.title
                if (selectedPosition == position) {
                    holder.binding.txtFilterCategoryTitle.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.white))
                } else {
                    holder.binding.txtFilterCategoryTitle.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.bg_best_seller))
                }

                // A count of 0 hides the badge; any other count shows it as text, for example "2".
                val selectedFilterSubCount = countSelected(filterCategoryData[position])
                holder.binding.txtFilterSubCategoryCount.text = "$selectedFilterSubCount"
                if (selectedFilterSubCount > 0) {
                    holder.binding.txtFilterSubCategoryCount.visibility = View.VISIBLE
                } else {
                    holder.binding.txtFilterSubCategoryCount.visibility = View.GONE
                }

                // The click stores the position captured at bind time and then runs the dialog's
                // callback, which sets clickedPosition, clears the search text and reloads the
                // value list. notifyDataSetChanged then rebinds every row so the old highlight is
                // cleared.
                holder.binding.root.setOnClickListener {
                    selectedPosition = position
                    clickListener(position)
                    notifyDataSetChanged()
                }
            }
        }


        inner class CategoryViewHolder(
            val binding: FilterCategoryAdapterBinding
        ) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Lists the values of the category at clickedPosition, with one checkbox per value. Values
     * hidden by the search keep their row but are set to GONE with height 0, so list positions
     * stay equal to indexes in filter_values.
     */
    inner class FilterSubCategoryAdapter(private val activity: AppCompatActivity) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return SubCategoryViewHolder(
                FilterSubCategoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            // getOrNull returns 0 rows while clickedPosition is out of range, so bind is never
            // reached with a bad category index.
            return filterCategoryData.getOrNull(clickedPosition)?.filter_values?.count() ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bind(holder as SubCategoryViewHolder, position)
        }

        fun bind(holder: SubCategoryViewHolder, position: Int) {
            if (filterCategoryData[clickedPosition].filter_values != null) {
                val listItem: ThemeFilterValue = filterCategoryData[clickedPosition].filter_values[position]
                if (listItem.visibleItem) {
                    holder.binding.root.visibility = View.VISIBLE
                    // The height is set on every bind because a recycled row may have been
                    // collapsed to 0 for a hidden value.
                    holder.binding.root.layoutParams.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        holder.binding.root.layoutParams = this
                    }
                } else {
                    holder.binding.root.visibility = View.GONE
                    holder.binding.root.layoutParams.apply {
                        height = 0
                        holder.binding.root.layoutParams = this
                    }
                }

                holder.binding.txtFilterSubCategoryTitle.text = listItem.name
                // The old listener is removed before isChecked is set. Otherwise, binding a
                // recycled row would fire the previous value's listener and change the wrong
                // value.
                holder.binding.cbFilterSubCategoryTitle.setOnCheckedChangeListener(null)
                holder.binding.cbFilterSubCategoryTitle.isChecked = listItem.isSelected
                // The change is written straight to the value object inside filterCategoryData and
                // marks isFilterChanged. The category badge is then refreshed through
                // notifyItemChanged(clickedPosition). Nothing is sent to the server until the
                // dialog is closed or confirmed.
                holder.binding.cbFilterSubCategoryTitle.setOnCheckedChangeListener { cb, isChecked ->
                    if (isChecked) {
                        if (!isFilterChanged) {
                            isFilterChanged = true
                        }
                        listItem.isSelected = true
                        filterCategoryAdapter?.notifyItemChanged(clickedPosition)
                    } else {
                        if (!isFilterChanged) {
                            isFilterChanged = true
                        }
                        listItem.isSelected = false
                        filterCategoryAdapter?.notifyItemChanged(clickedPosition)
                    }
                }
            }
        }

        inner class SubCategoryViewHolder(
            val binding: FilterSubCategoryBinding
        ) : RecyclerView.ViewHolder(binding.root)
    }

    inner class GridAdapter(
        private val activity: AppCompatActivity,
        private val spanCount: Int
    ) : RecyclerView.Adapter<GridAdapter.GridViewHolder>() {

        override fun getItemCount(): Int {
            return themeFinderDataList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
            return GridViewHolder(
                RowGridProductItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
            bind(holder, position)
        }

        /**
         * Integer percentage, truncated. For example, 599 and 449 give 150*100/599 = 25. A price
         * of 0 throws ArithmeticException, which bind's catch turns into the plain-price layout.
         */
        fun discountPercent(price: Int, special_price: Int): Int {
            return (price - special_price) * 100 / price
        }

        fun bind(holder: GridViewHolder, position: Int) {
            if (themeFinderDataList != null) {
                val themeFinderData = themeFinderDataList[position]
                // Every field is set on every bind, including hiding views, because holders are
                // recycled between themes.
                holder.binding.tvName.text = themeFinderData.theme_home_title
                if (!TextUtils.isEmpty(themeFinderData.product_names)) {
                    holder.binding.tvDesc.visibility = View.VISIBLE
                    holder.binding.tvDesc.text = themeFinderData.product_names
                } else {
                    holder.binding.tvDesc.visibility = View.GONE
                }
                // A best-seller theme gets only the best-seller ribbon, even when it is also new;
                // the new-launch ribbon shows only when the first test fails.
                if (themeFinderData.is_best_seller_theme.equals("yes", ignoreCase = true)) {
                    holder.binding.imgRibbleIcon.visibility = View.VISIBLE
                    Glide.with(activity).load(DrawableResources.ic_ribbon_bestseller)
                        .into(holder.binding.imgRibbleIcon)

                } else if (themeFinderData.is_new_theme.equals("yes", ignoreCase = true)) {
                    holder.binding.imgRibbleIcon.visibility = View.VISIBLE
                    Glide.with(activity).load(DrawableResources.ic_ribbon_new_launch)
                        .into(holder.binding.imgRibbleIcon)
                } else {
                    holder.binding.imgRibbleIcon.visibility = View.GONE
                }

                // Three cases. If price > offer > 0, the struck-out price, the offer in black and
                // the percentage are shown. If the offer is exactly 0.0, the struck-out price,
                // "FREE" and 100 % OFF are shown. Any other case shows only the full price in
                // light gray. toInt truncates, so 599.99 shows as 599.
                try {
                    if (themeFinderData.price > themeFinderData.offer_price && themeFinderData.offer_price > 0.0) {
                        holder.binding.tvPrice.visibility = View.VISIBLE
                        val price = themeFinderData.price.toInt()
                        holder.binding.tvPrice.text =
                            " \u20b9" + price
                        holder.binding.tvPrice.paintFlags = holder.binding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        val offerPrice = themeFinderData.offer_price.toInt()
                        holder.binding.tvOfferPrice.text =
                            "\u20b9" + offerPrice
                        holder.binding.tvOfferPrice.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                ColorResources.universal_black
                            )
                        )
                        holder.binding.tvOfferPercentViewMore.visibility = View.VISIBLE
                        // For example, price 599.0 and offer 449.0 show " ₹599" struck out, "₹449"
                        // and "25 % OFF".
                        holder.binding.tvOfferPercentViewMore.text = discountPercent(price, offerPrice).toString() + " % OFF"
                    } else if (themeFinderData.offer_price == 0.0) {
                        holder.binding.tvPrice.visibility = View.VISIBLE
                        val price = themeFinderData.price.toInt()
                        holder.binding.tvPrice.text =
                            " \u20b9" + price
                        holder.binding.tvPrice.paintFlags = holder.binding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        val offerPrice = themeFinderData.offer_price.toInt()
                        holder.binding.tvOfferPrice.text = "FREE"
                        holder.binding.tvOfferPrice.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                ColorResources.universal_black
                            )
                        )
                        holder.binding.tvOfferPercentViewMore.visibility = View.VISIBLE
                        // With an offer of 0, discountPercent gives (price - 0) * 100 / price =
                        // 100.
                        holder.binding.tvOfferPercentViewMore.text = discountPercent(price, offerPrice).toString() + " % OFF"
                    } else {
                        // Here the offer is 0 or less, or not below the price: the price row and
                        // the percentage are hidden, and the offer text shows the full price.
                        holder.binding.tvPrice.visibility = View.GONE
                        holder.binding.tvOfferPercentViewMore.visibility = View.GONE
                        holder.binding.tvOfferPrice.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                ColorResources.light_gray
                            )
                        )
                        val price = themeFinderData.price.toInt()
                        holder.binding.tvPrice.text = price.toString()
                        holder.binding.tvPrice.paintFlags = holder.binding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        val offerPrice = themeFinderData.price.toInt()
                        holder.binding.tvOfferPrice.text =
                            "\u20b9" + offerPrice
                    }
                } catch (e: Exception) {
                    // Same layout as the last branch; any exception thrown while pricing,
                    // including division by zero, falls back to showing the full price.
                    holder.binding.tvPrice.visibility = View.GONE
                    holder.binding.tvOfferPercentViewMore.visibility = View.GONE
                    holder.binding.tvOfferPrice.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            ColorResources.light_gray
                        )
                    )
                    val price = themeFinderData.price.toInt()
                    holder.binding.tvPrice.text = price.toString()
                    holder.binding.tvPrice.paintFlags = holder.binding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    val offerPrice = themeFinderData.price.toInt()
                    holder.binding.tvOfferPrice.text =
                        "\u20b9" + offerPrice
                }

                if (!TextUtils.isEmpty(themeFinderData.mobile_home_image)) {
                    // The target width is the screen width divided by spanCount, for example 1080
                    // / 2 = 540 px, at the view's aspect ratio.
                    FrescoImageUtils.loadScaledHeightImage(
                        holder.binding.sdvItem,
                        themeFinderData.mobile_home_image,
                        AppUtils.getScreenWidth(activity) / spanCount,
                        holder.binding.sdvItem.aspectRatio
                    )
                } else {
                    // Clearing the controller stops a recycled holder from showing the previous
                    // theme's image.
                    holder.binding.sdvItem.setController(null)
                }


                holder.binding.root.setOnClickListener {
                    // Opens ThemeDetailsFragment with the theme's id, product_id and theme_slug as
                    // strings, plus appliedCouponToSave as it stands at click time.
                    activity.showFragmentWithOptions(
                        ThemeDetailsFragment.newInstance(
                            localeCode = themeFinderData.id.toString(),
                            regionCode = themeFinderData.product_id.toString(),
                            currencyCode = themeFinderData.theme_slug.toString(),
                            appliedCoupon = appliedCouponToSave,
                        ),
                        true,
                        animationType = AnimationType.RightInZoomOut
                    )
                }
            }
        }

        inner class GridViewHolder(val binding: RowGridProductItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Same network guard as the other requests, but the progress dialog is shown unconditionally.
     * On status 0, the grid list is replaced and the coupon dialogs are considered. Other statuses
     * show the server message, and once that dialog is acted on, the screen is left if no rows
     * came back.
     */
    private fun callThemeFinderAPIData(productThemeFinderRequest: ThemeFinderRequest, coupon: String = "") {
        if (!NetworkUtil.isNetworkAvailable) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        disposable = WebApiClient.webApi().productThemeFinderPageAPI(productThemeFinderRequest)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    if (disposable == null) {
                        ProgressDialogManager.dismissSafely(mActivity)
                        return@subscribe
                    }
                    if (it.isSuccessful && it.body() != null) {
                        val response = it.body() as ThemeFinderListResponse
                        if (response.status == 0) {
                            if (themeFinderDataList.isNotEmpty()) {
                                themeFinderDataList.clear()
                            }
                            themeFinderDataList.addAll(response.data)
                            if (themeFinderDataList.size > 0) {

                                // The auto-applied coupon dialog appears at most once while the
                                // flag on MainActivity.SharedState stays set. The else-if branch
                                // below runs only after isAppliedCouponShown has become true.
                                if (!isAppliedCouponShown) {
                                    if (!MainActivity.SharedState.flag) {
                                        isAppliedCouponShown = true
                                        showProductThemeCouponApplied(themeFinderDataList[0].coupon_description, themeFinderDataList[0].coupon_applied)
                                        MainActivity.SharedState.flag = true
                                    }
                                } else if (!TextUtils.isEmpty(coupon) && !isAnotherCouponAppliedSuccessfully) {
                                    // The first row's coupon_applied is compared with the typed
                                    // code, ignoring case, so "save10" matches "SAVE10". Only on a
                                    // match is the coupon kept and the save popup shown. On a
                                    // mismatch nothing is shown and the flag stays false, so the
                                    // next typed code is checked again.
                                    if (themeFinderDataList[0].coupon_applied.equals(coupon, ignoreCase = true)) {
                                        appliedCouponToSave = coupon
                                        isAnotherCouponAppliedSuccessfully = true
                                        showSaveAppliedCouponPopup(themeFinderDataList[0].coupon_applied)
                                    }
                                }
                            }
                        } else {
                            mActivity.showActionDialog(response.message) {
                                if (response.data.isNullOrEmpty()) {
                                    onBackPressed()
                                }
                            }
                        }
                    }
                    // Runs after every response that passed the null check, whether it succeeded
                    // or failed, so the shimmer always ends and the grid becomes visible.
                    gridAdapter?.notifyDataSetChanged()

                    binding!!.shimmerViewContainer?.stopShimmer()
                    binding!!.shimmerViewContainer?.visibility = View.GONE
                    binding!!.rvThemeFinderList.visibility = View.VISIBLE
                    ProgressDialogManager.dismissSafely(mActivity)
                    // tvThemeFinderList is shown only when the list is empty after this response.
                    if (themeFinderDataList.isNotEmpty()) {
                        binding!!.tvThemeFinderList.visibility = View.GONE
                    } else {
                        binding!!.tvThemeFinderList.visibility = View.VISIBLE
                    }
                },
                {
                    // On a network error, the exception is handed to ErrorUtil and the grid is
                    // revealed. The empty-state text appears only if nothing was loaded before, so
                    // a failed reload keeps the old rows.
                    if (disposable == null) {
                        ProgressDialogManager.dismissSafely(mActivity)
                        return@subscribe
                    }
                    ProgressDialogManager.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(it)
                    binding!!.shimmerViewContainer?.stopShimmer()
                    binding!!.shimmerViewContainer?.visibility = View.GONE
                    binding!!.rvThemeFinderList.visibility = View.VISIBLE
                    if (themeFinderDataList.isEmpty()) {
                        binding!!.tvThemeFinderList.visibility = View.VISIBLE
                    }
                }
            )
    }


    /**
     * Resets all choices and reloads. The spinner goes back to the placeholder, which its listener
     * treats as no sort and does not reload, so only this method sends a request. Every value in
     * every category is unchecked. Each category goes out with no ids added, plus the product_id
     * item, and no coupon is set.
     */
    fun clearSelectedFilter() {
        val productThemeFinderRequest = ThemeFinderRequest()

        binding!!.spinnerSortBy.setSelection(0)
        selectedSortByItem = ""
        productThemeFinderRequest.sortBy = ""

        val innerObjectList = java.util.ArrayList<FilterItem>()

        if (filterCategoryData.isNotEmpty()) {
            val size: Int = filterCategoryData.size
            for (i in 0 until size) {
                val innerItem = FilterItem()
                innerItem.filterBy = filterCategoryData[i].filter_by
                filterCategoryData[i].filter_values.forEach {
                    it.isSelected = false
                }
                innerObjectList.add(innerItem)
            }
        }

        val innerItem = FilterItem()
        innerItem.filterBy = "product_id"
        innerItem.filterIds.add(selectedProductID.toInt())
        innerObjectList.add(innerItem)

        productThemeFinderRequest.filter = innerObjectList

        filterCategoryAdapter?.notifyDataSetChanged()
        filterSubCategoryAdapter?.notifyDataSetChanged()
        customSpinnerAdapter?.notifyDataSetChanged()
        callThemeFinderAPIData(productThemeFinderRequest)
    }

    /**
     * Fills the spinner and the filter dialog data. The sort list is rebuilt with the placeholder
     * at index 0 followed by the server's options, and the categories are replaced. Both must be
     * in place before the user opens the spinner or the dialog. A non-zero status shows the server
     * message; an HTTP failure only dismisses the progress dialog.
     */
    private fun callThemeFinderFilterAPI() {
        if (!NetworkUtil.isNetworkAvailable) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        disposable = WebApiClient.webApi().themeFinderFilterAPI()
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    if (disposable == null) {
                        ProgressDialogManager.dismissSafely(mActivity)
                        return@subscribe
                    }
                    ProgressDialogManager.dismissSafely(mActivity)
                    if (it.isSuccessful && it.body() != null) {
                        val response = it.body() as ThemeFinderFilterAPIResponse
                        if (response.status == 0) {
                            if (response.data != null) {

                                if (themeFinderShopByItem.isNotEmpty()) {
                                    themeFinderShopByItem.clear()
                                }
                                val themeFinderShopByItemFirst = ThemeFinderShopByItem()
                                themeFinderShopByItemFirst.key = "Sort_By"
                                themeFinderShopByItemFirst.title = "Sort By"
                                themeFinderShopByItem.add(themeFinderShopByItemFirst)
                                themeFinderShopByItem.addAll(response.data.sortBy)
                                customSpinnerAdapter?.notifyDataSetChanged()

                                if (filterCategoryData.isNotEmpty()) {
                                    filterCategoryData.clear()
                                }
                                filterCategoryData.addAll(response.data.filter)
                                if (!TextUtils.isEmpty(selectedFilterByTheme)) {
                                    // find takes the first category whose filter_by matches, and
                                    // then the value whose id equals selectedThemeID. Either step
                                    // quietly does nothing when there is no match.
                                    filterCategoryData.find { it.filter_by == selectedFilterByTheme }?.isSelected = true
                                    filterCategoryData.find { it.filter_by == selectedFilterByTheme }?.filter_values?.find {
                                        it.id == selectedThemeID.toLong()
                                    }
                                        ?.isSelected = true
                                }
                                filterCategoryAdapter?.notifyDataSetChanged()
                                filterSubCategoryAdapter?.notifyDataSetChanged()
                            }
                        } else {
                            mActivity.showInfoDialog(response.message)
                        }
                    }
                },
                {
                    if (disposable == null) {
                        ProgressDialogManager.dismissSafely(mActivity)
                        return@subscribe
                    }
                    ProgressDialogManager.dismissSafely(mActivity)
                }
            )
    }

    /**
     * Builds a new full-screen dialog and new adapters on every opening. Checked values carry over
     * between openings because they live in filterCategoryData. filterData("") runs before
     * clickedPosition is reset to 0, so it clears the search hiding on the category that was open
     * last time.
     */
    private fun showFullScreenFilterDialog() {
        val dialogBinding = FullscreenFilterDialogBinding.inflate(layoutInflater, null, false)
        val dialog = AlertDialog.Builder(mActivity, Style2.FullScreenDialogStyle)
            .setView(dialogBinding.root)
            .create()

        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        isFilterChanged = false;
        dialogBinding.searchEditText.text?.clear()
        dialogBinding.searchEditText.clearFocus()
        filterData("")

        clickedPosition = 0
        filterCategoryAdapter?.notifyDataSetChanged()
        filterSubCategoryAdapter?.notifyDataSetChanged()

        val manager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        dialogBinding.rvFilterCategory.layoutManager = manager
        // The category click callback switches the value list to the chosen category and clears
        // the search text, so a search never carries over to another category.
        filterCategoryAdapter = FilterCategoryAdapter(mActivity, { pos ->
            clickedPosition = pos
            dialogBinding.searchEditText.text?.clear()
            filterSubCategoryAdapter?.notifyDataSetChanged()
        })
        dialogBinding.rvFilterCategory.adapter = filterCategoryAdapter
        val divider = DividerItemDecoration(mActivity, manager.orientation)
        dialogBinding.rvFilterCategory.addItemDecoration(divider)

        val managerSubCategory = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        dialogBinding.rvFilterSubCategory.layoutManager = managerSubCategory
        filterSubCategoryAdapter = FilterSubCategoryAdapter(mActivity)
        dialogBinding.rvFilterSubCategory.adapter = filterSubCategoryAdapter
        // The search field's watcher gets the dialog binding and this fragment; filterData is the
        // fragment method it can use to hide values.
        dialogBinding.searchEditText.addTextChangedListener(SearchTextWatcher(dialogBinding, this))
        dialogBinding.textInputLayout.setEndIconOnClickListener {
            dialogBinding.searchEditText.text?.clear()
            dialogBinding.searchEditText.clearFocus()
            hideKeyboard(dialogBinding.searchEditText)

        }
        // The Apply button only hides the keyboard and clears focus. Reloading happens when the
        // dialog is closed through the close icon or the container.
        dialogBinding.btnApplyFilter.setOnClickListener {
            hideKeyboard(dialogBinding.searchEditText)
            dialogBinding.searchEditText.clearFocus()
        }
        dialogBinding.layoutFilterButtons.setOnClickListener {
            hideKeyboard(dialogBinding.searchEditText)
            dialogBinding.searchEditText.clearFocus()
        }
        // The grid is reloaded only if a checkbox changed since the dialog opened.
        dialogBinding.ivCloseDialog.setOnClickListener {
            if (isFilterChanged) {
                refreshDataForFilter()
            }
            dialog.dismiss()
        }

        // Clear sends its own reset request right away and sets isFilterChanged to false, so
        // closing afterwards does not send a second request.
        dialogBinding.btnClearFilter.setOnClickListener {
            clearSelectedFilter()
            dialogBinding.searchEditText.text?.clear()
            dialogBinding.searchEditText.clearFocus()
            filterData("")
            isFilterChanged = false
        }

        // If something changed, a confirmation dialog appears. Yes reloads and closes. No closes
        // without reloading, but the checked values stay in filterCategoryData, so the next reload
        // sends them.
        dialogBinding.container.setOnClickListener {
            if (isFilterChanged) {
                val msg = resources.getString(StringResources.theme_filter_dialog_desc)
                val title = resources.getString(StringResources.theme_filter_dialog_title)
                val positiveTxt = resources.getString(StringResources.theme_filter_dialog_button_yes)
                val negativeTxt = resources.getString(StringResources.theme_filter_dialog_button_no)
                mActivity.showTwoButtonDialog(
                    msg,
                    title,
                    positiveTxt,
                    negativeTxt,
                    true,
                    {
                        refreshDataForFilter()
                        dialog.dismiss()
                    },
                    {
                        isFilterChanged = false
                        dialog.dismiss()
                    }
                )
            } else {
                dialog.dismiss()
            }
        }

        // Not cancelable, so the back key does not dismiss it; it closes only through the close
        // icon and the container handlers above.
        dialog.setCancelable(false)
        dialog.show()

    }

    /**
     * Shows the auto-applied coupon code in bold. Its link opens the dialog for entering another
     * code and then closes this one. Any exception is printed and no dialog appears.
     */
    private fun showProductThemeCouponApplied(description: String, coupon: String) {
        try {
            val dialogBuilder = NewThemeCouponDialogLayoutBinding.inflate(LayoutInflater.from(mActivity), null, false)
            val newThemeCouponDialog = androidx.appcompat.app.AlertDialog.Builder(mActivity, Style2.NewDialogAlert).create()
            dialogBuilder.txtCouponNameTheme.text = Html.fromHtml("Discount code <b>$coupon</b> has been auto applied!", Html.FROM_HTML_MODE_LEGACY)

            dialogBuilder.imgCancelPopupTheme.setOnClickListener {
                newThemeCouponDialog.dismiss()
            }

            dialogBuilder.txtClickForAnotherCouponTheme.setOnClickListener {
                showProductThemeToApplyAnotherCoupon(description)
                newThemeCouponDialog.dismiss()
            }

            newThemeCouponDialog.setView(dialogBuilder.root)
            newThemeCouponDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            newThemeCouponDialog.show()
            // Called after show, and taps outside the dialog do not close it.
            newThemeCouponDialog.setCanceledOnTouchOutside(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A non-empty trimmed code closes the dialog and reloads through refreshDataForFilter, keeping
     * the current sort and filters. An empty code only shows a toast. The keyboard is hidden in
     * both cases, which needs etCouponCodeApply to be non-null.
     */
    fun showProductThemeToApplyAnotherCoupon(descriptionCoupon: String) {
        try {
            val dialogBuilder = ApplyCouponDialogBinding.inflate(LayoutInflater.from(mActivity), null, false)

            val applyAnotherCouponDialog = androidx.appcompat.app.AlertDialog.Builder(mActivity, Style2.NewDialogAlert).create()

            dialogBuilder.txtAppliedCouponStatusApply?.visibility = View.GONE

            dialogBuilder.txtCouponNameCodeApply?.setOnClickListener {
                applyAnotherCouponDialog.dismiss()
            }

            dialogBuilder.btnApplyCouponCodeApply?.setOnClickListener {
                var appliedCoupon = dialogBuilder.etCouponCodeApply?.text?.trim().toString()
                Log.e("CouponLog", "Applied Coupon: $appliedCoupon")
                if (!TextUtils.isEmpty(appliedCoupon)) {
                    applyAnotherCouponDialog.dismiss()
                    refreshDataForFilter(appliedCoupon)
                } else {
                    android.widget.Toast.makeText(mActivity, "Please enter valid coupon code.", Toast.LENGTH_SHORT).show()
                }
                hideKeyboard(dialogBuilder.etCouponCodeApply!!)
            }

            applyAnotherCouponDialog.setView(dialogBuilder.root)
            applyAnotherCouponDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            applyAnotherCouponDialog.show()
            applyAnotherCouponDialog.setCanceledOnTouchOutside(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the unlocked-coupon message with the code in bold. The code is saved under
     * SESSION_SAVED_COUPON before the dialog is shown. Any exception is printed, and the
     * preference may already have been written when that happens.
     */
    private fun showSaveAppliedCouponPopup(coupon: String) {
        try {
            val dialogLayoutBinding = SaveDialogLayoutBinding.inflate(LayoutInflater.from(mActivity), null, false)
            val togetNewCouponDialog = androidx.appcompat.app.AlertDialog.Builder(mActivity, Style2.NewDialogAlert).create()

            dialogLayoutBinding.cancelPopupImage.setOnClickListener {
                togetNewCouponDialog.dismiss()
            }

            dialogLayoutBinding.couponDesc.text = Html.fromHtml("You have unlocked mega savings with coupon code <b>$coupon</b>", Html.FROM_HTML_MODE_LEGACY)

            Util.saveStringPreference(context, "SESSION_SAVED_COUPON", coupon)

            togetNewCouponDialog.setView(dialogLayoutBinding.root)
            togetNewCouponDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            togetNewCouponDialog.show()
            togetNewCouponDialog.setCanceledOnTouchOutside(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //endregion *******************************************************************************************
}
