/*
 * Shows one product category as a two-column product grid, with a banner, texts and a theme picker
 * whose selected theme is listed below it. The fragment arguments carry a parcelable ProductList
 * and a category slug. onViewCreated reads them and sets the header, then onActivityCreated binds
 * the grid to productList and starts the product and theme requests side by side. The product
 * response fills the texts and replaces the contents of productList in place, and the theme
 * response rebuilds the picker section. Both requests share the swipe-refresh spinner and the
 * disposable field, which onDestroyView and onDestroy set to null so that replies arriving later
 * skip all view work; pull-to-refresh runs both requests again.
 */
package com.dordetro.main.home

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.dordetro.adapters.ProductGridAdapter
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Product
import com.dordetro.model.ProductList
import com.dordetro.model.ShopByThemeList
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.RequestParamsUtil
import com.dordetro.utils.showAlert
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.ThemeShopByCategoryRequest
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DimensionResources
import com.dordetro.zoominphotoprints.databinding.FragmentViewMoreBinding
import com.dordetro.zoominphotoprints.databinding.LayoutShopByBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ViewMoreFragment : BaseMainFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragmentViewMoreBinding

    private var disposable: Disposable? = null

    /**
     * Gives the header title and the id sent as category_id; when it is null, "0" is sent.
     */
    var productDetails: ProductList? = null

    /**
     * Created in onActivityCreated around the same productList instance, so refreshes change that
     * list and then notify this adapter.
     */
    lateinit var gridAdapter: ProductGridAdapter
    /**
     * Set to true only when the product request fails; after that the theme request shows its own
     * errors too.
     */
    private var productViewMoreAPI: Boolean = false

    /**
     * Stays null until the first theme data arrives, so every call on it is null-safe.
     */
    var newThemeFinderCategoriesAdapter: ShopByThemeAdapter2? = null

    /**
     * Shared by reference with gridAdapter, so it is cleared and refilled, never reassigned.
     */
    var productList: ArrayList<Product> = ArrayList()

    private var categorySlug: String = ""

    /**
     * Holds the single theme shown in the sub-list: themeList[0] at first, then whichever item was
     * tapped.
     */
    var selectedShopByThemeList: ArrayList<ShopByThemeList> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentViewMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.binding.appBarLayout.root.visibility = View.VISIBLE
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mActivity, ColorResources.red))
        binding.swipeRefresh.setOnRefreshListener(this)
        // Must run before setHeader, which reads productDetails.
        getBundle()
        setHeader()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so binding and the argument fields are already set.
        binding.rvItems.layoutManager = GridLayoutManager(mActivity, 2)
        gridAdapter = ProductGridAdapter(mActivity, 2, productList, false, true)
        binding.rvItems.adapter = gridAdapter
        callProductListAPI()
        callThemeFinderAPI()
    }

    private fun getBundle() {
        // Arguments are null when the fragment is built without newInstance; the defaults then
        // stay in place.
        if (arguments != null) {
            if (requireArguments().containsKey("product")) {
                productDetails = requireArguments().getParcelable(
                    "product"
                )
            }
            if (requireArguments().containsKey("categorySlug")) {
                // The !! throws if the key holds null; newInstance always stores a non-null
                // string, which defaults to "".
                categorySlug = requireArguments().getString(
                    "categorySlug"
                )!!
            }
        }
    }

    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)

        // With no product, the title views keep their layout text.
        productDetails?.let {
            binding.header.tvTitle.text = it.name
            binding.tvProductName.text = it.name
        }
    }

    private fun addThemeFinderData(themeList: ArrayList<ShopByThemeList>) {
        // The first call builds the picker row and the sub-list; when the container already has a
        // child, only the sub-list adapter gets the new list.
        if (binding.llThemeFinderCategory.childCount == 0) {
            val binding0 = LayoutShopByBinding.inflate(
                LayoutInflater.from(
                    mActivity
                ),
                binding.llThemeFinderCategory,
                false
            )
            binding0.rvHomeThemeFinderMain.layoutManager = LinearLayoutManager(
                mActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // A tap swaps in a fresh one-item list; for example, tapping position 2 makes the
            // sub-list show themeList[2] alone.
            val categoriesAdapter = ShopByThemeAdapter(
                mActivity, themeList, binding0.rvHomeThemeFinderMain
            ) { position ->
                selectedShopByThemeList = arrayListOf()
                selectedShopByThemeList.add(themeList[position])
                newThemeFinderCategoriesAdapter?.updateItems(selectedShopByThemeList)
                newThemeFinderCategoriesAdapter?.notifyDataSetChanged()
            }
            binding0.rvHomeThemeFinderMain.adapter = categoriesAdapter

            // Indexing [0] needs a non-empty list; callThemeFinderAPI calls this only when
            // res.data is not empty.
            selectedShopByThemeList.clear()
            selectedShopByThemeList.add(themeList[0])
            newThemeFinderCategoriesAdapter = ShopByThemeAdapter2(mActivity, selectedShopByThemeList)
            binding0.rvHomeThemeFinderSubCategory.layoutManager = LinearLayoutManager(mActivity)
            binding0.rvHomeThemeFinderSubCategory.adapter = newThemeFinderCategoriesAdapter
            binding.llThemeFinderCategory.addView(binding0.root)
        } else {
            newThemeFinderCategoriesAdapter?.updateItems(themeList)
        }
    }

    private fun callProductListAPI() {
        // When offline, a toast is shown and the spinner stopped, no request is made, and the
        // current productList is left as it is.
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            if (binding.swipeRefresh.isRefreshing) {
                binding.swipeRefresh.isRefreshing = false
            }
            return
        }

        ProgressDialogManager.showProgress(mActivity)

        // The spinner also runs on the first load, not only after a pull.
        binding.swipeRefresh.isRefreshing = true

        val map: MutableMap<String, String> = RequestParamsUtil.createParams()
        // For example, id 42 is sent as "42"; a missing product or id is sent as "0".
        map["category_id"] = productDetails?.id?.toString() ?: "0"
        map["category_slug"] = categorySlug

        // Work runs on the IO scheduler and results arrive on the main thread, so the callbacks
        // can touch views.
        disposable = WebApiClient.webApi("https://cdn.example")
            .productListAPI(HashMap(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (disposable == null) {
                    ProgressDialogManager.dismissSafely(mActivity)
                    return@subscribe
                }

                ProgressDialogManager.dismissSafely(mActivity)

                if (response.isSuccessful && response.body() != null) {
                    val response = response.body()!!
                    // A status of 0 counts as success; any other value shows the server message in
                    // an alert.
                    if (response.status == 0) {
                        if (response.data != null) {
                            if (response.data.isNotEmpty()) {
                                // Only the first data element is used. Each view is shown only
                                // when its field is non-empty, but its text is set either way.
                                if (!TextUtils.isEmpty(response.data[0]?.title_below_image)) {
                                    binding.tvProductName.visibility = View.VISIBLE
                                }
                                if (!TextUtils.isEmpty(response.data[0]?.title_for_description)) {
                                    binding.txtViewMoreDesc.visibility = View.VISIBLE
                                }
                                if (!TextUtils.isEmpty(response.data[0]?.start_at_price)) {
                                    binding.txtViewMoreStartingPrice.visibility = View.VISIBLE
                                }
                                if (!TextUtils.isEmpty(response.data[0]?.description_below_image)) {
                                    binding.txtViewMoreSubDesc.visibility = View.VISIBLE
                                }
                                binding.tvProductName.text = response.data[0]?.name
                                binding.txtViewMoreHeader.text = response.data[0]?.title_for_about_category
                                binding.txtViewMoreDesc.text = response.data[0]?.title_for_description
                                binding.txtViewMoreStartingPrice.text = response.data[0]?.start_at_price
                                binding.txtViewMoreSubDesc.text = response.data[0]?.description_below_image
                                // Banner errors are only printed, so the product list below is
                                // still filled.
                                try {
                                    if (!TextUtils.isEmpty(response.data[0]?.category_mobile_banner_url)) {
                                        binding.imgCatBannerCard.visibility = View.VISIBLE
                                        FrescoImageUtils.loadScaledHeightImage(
                                            binding.imgCatBanner,
                                            response.data[0].category_mobile_banner_url,
                                            AppUtils.getScreenWidth(mActivity),
                                            binding.imgCatBanner.aspectRatio
                                        )
                                    } else {
                                        binding.imgCatBannerCard.visibility = View.GONE
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // Clearing and then adding keeps the list instance that
                                // gridAdapter holds.
                                if (!productList.isEmpty()) {
                                    productList.clear()
                                }
                                productList.addAll(response.data[0].product)
                            }
                        }
                    } else {
                        // Handle unsuccessful response
                        showAlert(
                            mActivity,
                            response.message
                        )
                    }
                }
                // Also reached after an HTTP failure or a non-zero status, so the spinner stops
                // and the empty label is updated in every case.
                if (binding.swipeRefresh.isRefreshing) {
                    binding.swipeRefresh.isRefreshing = false
                }
                gridAdapter.notifyDataSetChanged()
                // The no-data label shows exactly when productList is empty, including when an
                // earlier load left it empty.
                binding.tvNoDataFound.visibility = if (productList.isNotEmpty()) View.GONE else View.VISIBLE
            }, { error ->
                // Handle error
                if (disposable == null) {
                    ProgressDialogManager.dismissSafely(mActivity)
                    return@subscribe
                }
                ProgressDialogManager.dismissSafely(mActivity)
                if (binding.swipeRefresh.isRefreshing) {
                    binding.swipeRefresh.isRefreshing = false
                }
                // This lets the theme request report its failures once the product request has
                // failed.
                productViewMoreAPI = true
                binding.tvNoDataFound.visibility = if (productList.isNotEmpty()) View.GONE else View.VISIBLE
            })
    }


    private fun callThemeFinderAPI() {
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            if (binding.swipeRefresh.isRefreshing) {
                binding.swipeRefresh.isRefreshing = false
            }
            return
        }

        val postData = ThemeShopByCategoryRequest()
        postData.category_id = productDetails?.id?.toString() ?: "0"
        postData.category_slug = categorySlug

        // The same field is used as the alive check, so both requests see the null that is set
        // when the view is destroyed; no progress dialog is shown for this request.
        disposable = WebApiClient.webApi()
            .getThemeFinderShopByCategoryAPI(postData)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                // When the view has been destroyed, the reply is ignored, spinner included.
                if (disposable != null) {
                    if (it.isSuccessful && it.body() != null) {
                        val res = it.body()!!
                        if (res.status == 0) {
                            // The old section is removed before rebuilding; an empty data list
                            // leaves the section empty.
                            binding.llThemeFinderCategory.removeAllViews()
                            if (res.data.isNotEmpty()) {
                                addThemeFinderData(res.data)
                            }
                        }
                    } else if (productViewMoreAPI) {
                        ErrorUtil.showError(it, mActivity)
                    }
                    if (binding.swipeRefresh.isRefreshing) {
                        binding.swipeRefresh.isRefreshing = false
                    }
                }
            }, {
                if (disposable != null) {
                    if (binding.swipeRefresh.isRefreshing) {
                        binding.swipeRefresh.isRefreshing = false
                    }
                    if (productViewMoreAPI) {
                        // Exceptions are reported only under the same condition as HTTP failures.
                        ErrorUtil.setExceptionMessage(it)
                    }
                }
            })
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            else -> {

            }
        }
    }

    /**
     * Returns empty extras, so view models made through the default factory get no arguments or
     * saved-state keys from this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = androidx.lifecycle.viewmodel.CreationExtras.Empty

    companion object {
        /**
         * Both parameters have defaults; a null list leaves the header unchanged and sends
         * category id "0".
         */
        public fun newInstance(list: ProductList? = null, categorySlug: String = "") =
            ViewMoreFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("product", list)
                    putString("categorySlug", categorySlug)
                }
            }

    }

    override fun onRefresh() {
        // A refresh reruns both requests, each of which stops the shared spinner when it finishes.
        callProductListAPI()
        callThemeFinderAPI()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Later callbacks see null here and skip view work.
        disposable = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs before onDestroy, so replies that come between the two calls are already
        // ignored.
        disposable = null
    }

    /**
     * Lets neighbouring pages peek in: each page is shifted by position * -(2 * offset +
     * pageMargin). For example, with offset 20 and margin 10, the page at position 1 moves -50 px,
     * so its gap shrinks toward the current page.
     */
    private fun setUpcustomerPager() {
        binding.vpCustomerStory.clipToPadding = false
        binding.vpCustomerStory.clipChildren = false
        // Keeps up to three pages laid out on each side, so the neighbours exist while clipping is
        // off.
        binding.vpCustomerStory.offscreenPageLimit = 3
        val pageMargin = resources.getDimensionPixelOffset(DimensionResources.pageMarginBanner)
        val offset = resources.getDimensionPixelOffset(DimensionResources.offsetBanner)
        binding.vpCustomerStory.setPageTransformer { page: View, position: Float ->
            val viewPager: ViewPager2 = page.parent.parent as ViewPager2
            val offset = position * -(2 * offset + pageMargin)
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                // In right-to-left layouts the shift is mirrored so pages still move toward the
                // centre.
                if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            } else {
                // For vertical pagers the same shift is applied on the Y axis.
                page.translationY = offset
            }
        }
    }


    /**
     * Gives the customer-story indicator its unselected and orange colours and its sizes from
     * dimension resources, then links it to vpCustomerStory.
     */
    private fun setcustomerIndicater() {
        binding.pagerCustomerStory
            .setSliderColor(
                ContextCompat.getColor(requireContext(), ColorResources.unselected_indicator),
                ContextCompat.getColor(requireContext(), ColorResources.orange)
            )
            .setSliderGap(resources.getDimension(DimensionResources.space_xs))
            .setSliderWidth(resources.getDimension(DimensionResources.space_xm))
            .setSliderHeight(resources.getDimension(DimensionResources.space_xxs))
            .setIndicatorStyle(ViewPager2.ORIENTATION_HORIZONTAL)
            .setSlideMode(2)
            .setupWithViewPager(binding.vpCustomerStory)
    }
}
