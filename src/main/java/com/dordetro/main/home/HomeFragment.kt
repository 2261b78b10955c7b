/*
 * Builds the scrolling home screen from separate sections: a banner pager that slides by itself, a
 * wallet banner pager, a best-seller carousel, a category picker with a detail list, a theme
 * picker, a promo video, two review/social web views, a blog teaser, and static offer, promise and
 * referral blocks. Network data arrives through Rx calls that run on the io scheduler and are
 * observed on the main thread. Banners, best sellers, categories and themes run as a chain, and
 * the wallet banner and blog requests start alongside it. Each link in the chain records its own
 * failure flag and then calls the next one, so the last link decides whether to clear the refresh
 * spinner and whether to report an error. Every request stores its subscription in one shared
 * disposable field, which view teardown sets to null so late callbacks return early; video
 * playback is driven by scroll position, drawer state and host signals, all passing through
 * playOrPauseWhenReady.
 */
package com.dordetro.main.home

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.zhpan.indicator.base.BaseIndicatorView
import com.dordetro.adapters.BannerRecylerAdapter
import com.dordetro.adapters.BannersAdapter
import com.dordetro.adapters.WalletBannerRecylerAdapter
import com.dordetro.adapters.BlogListAdapter
import com.dordetro.adapters.SelectableProductAdapter
import com.dordetro.adapters.BestSellersAdapter
import com.dordetro.main.BaseMainFragment
import com.dordetro.itemdecoration.ReviewItemDecoration
import com.dordetro.main.MainFragment
import com.dordetro.main.profile.ReferFriendsFragment
import com.dordetro.model.Banner
import com.dordetro.model.Product
import com.dordetro.model.ProductList
import com.dordetro.model.ShopByThemeList
import com.dordetro.photopicker.internal.PreferenceConnector
import com.dordetro.utils.AnimationType
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.RequestParamsUtil
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.openDeepLink
import com.dordetro.utils.showFragment
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.BaseRequest
import com.dordetro.webservices.response.BloglistData
import com.dordetro.zoominphotoprints.databinding.LayoutCategoryProductBinding
import com.dordetro.zoominphotoprints.databinding.LayoutOfferToJoinBinding
import com.dordetro.zoominphotoprints.databinding.ViewItemsBannerListBinding
import com.dordetro.zoominphotoprints.databinding.ViewItemsHomeListBinding
import com.dordetro.zoominphotoprints.databinding.LayoutShopByBinding
import com.dordetro.zoominphotoprints.databinding.RowHomeBlogItemBinding
import com.dordetro.zoominphotoprints.databinding.RowHomeOurPromiseItemBinding
import com.dordetro.zoominphotoprints.databinding.ReferralItemBinding
import com.dordetro.zoominphotoprints.databinding.RowHomeProductItemBinding
import com.dordetro.zoominphotoprints.databinding.FragmentNewHomeScreenBinding
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DimensionResources
import com.dordetro.zoominphotoprints.Layout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.launch

/**
 * Serves as its own swipe-refresh listener, as the touch listener on the best-seller list and as
 * the click callback for SelectableProductAdapter rows, so those events arrive in the overrides
 * below.
 */
class HomeFragment : BaseMainFragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, RecyclerView.OnItemTouchListener,
    SelectableProductAdapter.OnItemClickListener {
    private lateinit var binding: FragmentNewHomeScreenBinding
    /**
     * callBannersListAPI clears and refills this list in place before notifying bannersAdapter,
     * which is built from it in onViewCreated; the slider in setMenuVisibility reads its size to
     * bound the page index.
     */
    var banners = ArrayList<Banner>()
    lateinit var bannersAdapter: BannerRecylerAdapter
    /**
     * handler and runnable hold the banner slider created in setMenuVisibility; onPause and
     * setMenuVisibility(false) use them to remove the pending post.
     */
    var handler: Handler? = null
    var runnable: Runnable? = null
    /**
     * Read from preferences in method_our_value and flipped by every loadSoundIcon call; see there
     * for how it maps to the volume.
     */
    private var isSoundNotMuted: Boolean = false
    var categorieslist = ArrayList<ProductList>()
    var selectedShopByThemeList = ArrayList<ShopByThemeList>()
    var newCategoriesAdapter: CategoryProductsAdapter? = null
    var newThemeFinderCategoriesAdapter: ShopByThemeAdapter2? = null
    /**
     * Shared by every request in this fragment: each call overwrites it, and every subscribe
     * callback treats null as a sign that the view is gone and returns early. onDestroyView and
     * onDestroy set it to null.
     */
    private var disposable: Disposable? = null
    var ourBlogAdapter: BlogListAdapter? = null
    var bestSellersAdapter: BestSellersAdapter? = null
    /**
     * Failure flags for the first three links of the request chain. callBannersListAPI clears
     * them, each link sets its own on a non-zero status, an unsuccessful response or an error, and
     * callThemeFinderAPI reports errors only when all three are set.
     */
    var bannersAPIFailure = false
    var bestSellersAPIFailure = false
    var productListAPIFailure = false

    /**
     * Main-thread handler that drives the best-seller auto-scroll; addBestSellers replaces it,
     * onPause removes autoScrollRunnable from it and onDestroy clears all its callbacks.
     */
    var handlerBestSeller: Handler? = null
    var autoScrollRunnable: Runnable? = null
    /**
     * Milliseconds before the first best-seller auto-scroll post after the carousel is built.
     */
    val AUTO_SCROLL_DELAY: Long = 3500

    /**
     * isHomePageHidden and isToPauseVideoView are set by the host through the setters at the end
     * of the class; while either is true, the scroll listener in method_our_value keeps the video
     * paused.
     */
    var isHomePageHidden = false

    var isToPauseVideoView = false
    /**
     * Created in method_our_value and stopped and released in onDestroy; every access uses ?., so
     * a call before creation does nothing.
     */
    private var exoPlayer: ExoPlayer? = null
    var isVideoPaused = false

    /**
     * Registered as a property initializer so that registration happens while the fragment is
     * being created, as the Activity Result API requires; the callback acts only when the user
     * grants the permission.
     */
    private val requestNotificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                showNotification()
            }
        }

    private fun getBundle() {
        arguments?.containsKey("")
    }

    /**
     * Saves the current flag first and then flips it, so the stored value always matches the audio
     * state the call leaves behind. Starting from a stored false: setup writes false, the flag
     * becomes true, volume is 0 and the mute icon shows. The first tap writes true, the flag
     * becomes false, volume is 1 and the unmute icon shows. On the next launch true is read, the
     * else branch runs, and the video starts audible.
     */
    private fun loadSoundIcon() {
        PreferenceConnector.writeBoolean(getMActivity(), "IS_VIDEO_SOUND_NOT_MUTED", isSoundNotMuted)
        if (!isSoundNotMuted) {
            isSoundNotMuted = true
            exoPlayer?.volume = 0f
            binding.playerView.findViewById<ImageView>(ViewIds.imgSoundController)
                .setImageResource(DrawableResources.ic_mute)
        } else {
            isSoundNotMuted = false
            exoPlayer?.volume = 1f
            binding.playerView.findViewById<ImageView>(ViewIds.imgSoundController)
                .setImageResource(DrawableResources.ic_unmute)
        }
    }

    /**
     * Once the host activity exists, starts the wallet banner request, the main chain and the blog
     * request and loads both web views; the permission check runs last. onRefresh repeats the same
     * loads.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isHomePageHidden = false
        callwalletBannersListAPI()
        callBannersListAPI()
        loadWebViewReview()
        loadWebViewSocial()
        callBlogAPI()
        checkNotificationPermission()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and first assigned here; any method that reaches binding before
        // onCreateView throws.
        val view = FragmentNewHomeScreenBinding.inflate(inflater, container, false)
        binding = view
        return view.root
    }

    /**
     * Cancels every pending best-seller scroll post and frees the player; exoPlayer keeps the
     * released instance, and only method_our_value builds a new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable = null
        // Remove auto-scroll callback
        handlerBestSeller?.removeCallbacksAndMessages(null)
        exoPlayer?.stop()
        exoPlayer?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With this set to null, any Rx callback that fires after the view is destroyed returns at
        // its first check and does not touch the old binding.
        disposable = null
    }

    /**
     * Only the change to hidden is handled here; when the fragment becomes visible again, playback
     * waits for the next scroll change handled in method_our_value.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            playOrPauseWhenReady(false)
        }
    }

    /**
     * Pauses the video and removes the pending banner-slider and best-seller auto-scroll posts.
     */
    override fun onPause() {
        super.onPause()
        playOrPauseWhenReady(false)
        autoScrollRunnable?.let { handlerBestSeller?.removeCallbacks(it) }
        runnable?.let { handler?.removeCallbacks(it) }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    /**
     * Runs the same loads as onActivityCreated without the permission check, and also rewinds the
     * video to the start. callBannersListAPI turns the spinner on, and the end of the chain turns
     * it off.
     */
    override fun onRefresh() {
        isHomePageHidden = false
        callwalletBannersListAPI()
        callBannersListAPI()
        loadWebViewReview()
        loadWebViewSocial()
        callBlogAPI()
        resetVideoAlso()

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
        }
    }

    /**
     * Builds the static sections each time a view is created: offers, promise, banner pager, video
     * and referral. Each is inflated and appended to its container here, while the network
     * sections are filled later by the request callbacks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                getMActivity(), ColorResources.red
            )
        )
        binding.refreshLayout.setOnRefreshListener(this)
        getMActivity().binding.appBarLayout.root.visibility = View.VISIBLE
        getBundle()
        // fullScroll(FOCUS_UP) and scrollTo(0, 0) both bring the NestedScrollView to its top edge.
        binding.nscHome.fullScroll(View.FOCUS_UP)
        binding.nscHome.scrollTo(0, 0)
        // The adapter is created before any data arrives and shares the banners list;
        // callBannersListAPI fills the list and calls notifyDataSetChanged.
        bannersAdapter = BannerRecylerAdapter(
            getMActivity(), Layout.row_banner_home, banners
        )
        binding.vpBanners.adapter = bannersAdapter
        method_our_offer()
        method_our_promise()
        setUpBannerViewPager()
        method_our_value()
        method_OurRefferal()
        ProductCatalog.setEnabled(false)
        ProductCatalog.localeCode = ""
        ProductCatalog.regionCode = ""
    }

    /**
     * Starts the banner slider when the page becomes visible in its host and removes the pending
     * post when it is not; a new Handler and runnable are created on each visible call.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        if (menuVisible) {
            handler = Handler()
            // Slides the home banners back and forth
            val bannerSlider = object : Runnable {
                private var currentPage = 0
                private var isForward = true

                // Moves back and forth through the pages every 3800 ms. With 3 banners starting at
                // 0 it goes 0→1→2; at 2 the direction flips and it goes 2→1→0, then forward again.
                // If banners is empty the bound check fails and the runnable stops re-posting
                // itself.
                override fun run() {
                    if (currentPage < banners.size) {
                        if (currentPage == banners.size - 1) {
                            isForward = false
                        } else if (currentPage == 0) {
                            isForward = true
                        }
                        currentPage = if (isForward) currentPage + 1 else currentPage - 1
                        if (binding.vpBanners != null) {
                            binding.vpBanners.currentItem = currentPage
                        }
                        handler?.postDelayed(this, 3800)
                    }
                }
            }
            runnable = bannerSlider
            handler?.postDelayed(bannerSlider, 3800)
        } else {
            runnable?.let { handler?.removeCallbacks(it) }
        }
        super.setMenuVisibility(menuVisible)
    }

    /**
     * On API 33 (TIRAMISU) and above, posting notifications needs a runtime grant, so a missing
     * grant is requested through the launcher; showNotification is reached on every path except
     * when the user denies the request.
     */
    private fun checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    getMActivity(), POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request the notification permission
                requestNotificationPermissionLauncher.launch(POST_NOTIFICATIONS)
            } else {
                // Permission already granted, show the notification
                showNotification()
            }
        } else {
            // For versions below Android 13, no permission is required
            showNotification()
        }
    }

    private fun showNotification() {


    }

    /**
     * First link of the chain. It resets the three failure flags, shows the spinner and requests
     * banners. A status of 0 refills the banner list and the campaign banner; any other outcome
     * sets bannersAPIFailure. callBestSellerAPI follows in both cases. When offline it only shows
     * a toast and stops the spinner, and the chain never starts.
     */
    private fun callBannersListAPI() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            if (binding.refreshLayout.isRefreshing) binding.refreshLayout.isRefreshing =
                false
            return
        }
        bannersAPIFailure = false
        bestSellersAPIFailure = false
        productListAPIFailure = false
        // The spinner stays on for the whole chain; it is turned off only by callThemeFinderAPI or
        // by an offline check in a later link.
        binding.refreshLayout.isRefreshing = true
        val params = HashMap<String, String>()
        params["country_id"] = "1"
        disposable = WebApiClient.webApi("https://cdn.printstore.example").bannerListAPI(params)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (disposable == null) {
                    return@subscribe
                }
                if (response.isSuccessful && response.body() != null) {
                    val responseModel = response.body()
                    // Every request in this file treats status 0 as success; any other value
                    // counts as a server-side failure.
                    if (responseModel!!.status == 0) {
                        if (responseModel.data != null) {
                            val data = responseModel.data!!
                            // The list is cleared before bannerList is checked, so an empty or
                            // missing list empties the pager and hides it together with its
                            // indicator.
                            banners.clear()
                            if (data.bannerList != null && data.bannerList.isNotEmpty()) {
                                banners.addAll(data.bannerList)
                                // The indicator is bound to vpBanners again each time banners
                                // arrive, after the new items are in the list.
                                setupIndicater()
                                binding.vpBanners.visibility = View.VISIBLE
                                binding.pagerIndicator.visibility = View.VISIBLE
                            } else {
                                binding.vpBanners.visibility = View.GONE
                                binding.pagerIndicator.visibility = View.GONE
                            }
                            bannersAdapter.notifyDataSetChanged()
                            // Hidden at the start of each load and shown only when the response
                            // has a campaign banner. Glide shows the placeholder while loading and
                            // on failure, and a tap opens the trimmed campaign URL through
                            // openDeepLink.
                            binding.sdvItemCampaignBannerContainer.visibility = View.GONE
                            if (data.campaignbannerList != null) {
                                binding.sdvItemCampaignBannerContainer.visibility = View.VISIBLE
                                Glide.with(getMActivity())
                                    .load(data.campaignbannerList?.campaign_banner_image_app).placeholder(DrawableResources.placeholder).error(
                                        DrawableResources.placeholder
                                    ).into(binding.sdvItemCampaignBanner)

                                binding.sdvItemCampaignBanner.setOnClickListener {
                                    getMActivity().openDeepLink(
                                        data.campaignbannerList?.campaign_banner_app_url.toString().trim(),
                                        getMActivity()
                                    )
                                }
                            }
                            // Offered only while the preference flag is unset. The coroutine
                            // belongs to lifecycleScope and is cancelled together with the
                            // fragment.
                            // The news tooltip on the home header, shown once per launch.
                            if (!PreferanceUtil.get("is_promo_offer_displayed")) {
                                (parentFragment as? MainFragment)?.showNewsDialog(data.homepagePromo)
                            }
                            // Needs both a coupon in the response and the launch preference still
                            // unset; showLaunchCouponAfterDelay receives the fragment and the
                            // whole data object.
                            if (data.launchCoupon != null && !PreferanceUtil.get("is_launch_offer_displayed")) {
                                lifecycleScope.launch {
                                    showLaunchCouponAfterDelay(this@HomeFragment, data)
                                }
                            }
                        }
                    } else {
                        bannersAPIFailure = true
                    }
                } else {
                    bannersAPIFailure = true
                }
                // Reached after every response, including non-zero statuses, so the chain
                // continues no matter how this link ended.
                callBestSellerAPI()
            }, { _ ->
                if (disposable == null) {
                    return@subscribe
                }
                bannersAPIFailure = true
                callBestSellerAPI()
            })
    }

    /**
     * Second link: keeps at most the first six best sellers. With 9 items, positions 0–5 are kept;
     * with 4 items, all four are kept. An empty list removes the carousel, and any failure sets
     * bestSellersAPIFailure. callProductListAPI follows in every case except offline.
     */
    private fun callBestSellerAPI() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            if (binding.refreshLayout.isRefreshing) binding.refreshLayout.isRefreshing =
                false
            return
        }
        disposable = WebApiClient.webApi("https://cdn.printstore.example")
            .bestSellerAPI(RequestParamsUtil.get()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                if (disposable == null) {
                    return@subscribe
                }
                if (response.isSuccessful && response.body() != null) {
                    val responseModel = response.body()
                    if (responseModel!!.status == 0) {
                        val productsList = ArrayList<Product>()
                        if (responseModel.data.isNotEmpty()) {
                            if (responseModel.data.size >= 6) {
                                for (i in 0 until 6) {
                                    productsList.add(responseModel.data[i])
                                }
                            } else {
                                productsList.addAll(responseModel.data)
                            }
                            addBestSellers(productsList)
                        } else {
                            binding.llBestSellers.removeAllViews()
                        }
                    } else {
                        bestSellersAPIFailure = true
                    }
                } else {
                    bestSellersAPIFailure = true
                }
                callProductListAPI()
            }, { _ ->
                if (disposable == null) {
                    return@subscribe
                }
                bestSellersAPIFailure = true
                callProductListAPI()
            })
    }

    private fun addBestSellers(bestSellersData: ArrayList<Product>) {
        // The carousel is built only while the container is empty; later loads just pass the new
        // items to replaceItems.
        if (binding.llBestSellers.childCount == 0) {
            val itemViewBinding = ViewItemsBannerListBinding.inflate(
                LayoutInflater.from(getMActivity()), binding.llBestSellers, false
            )
            val layoutManager = LinearLayoutManager(getMActivity(), RecyclerView.HORIZONTAL, false)
            itemViewBinding.rvItems.layoutManager = layoutManager
            bestSellersAdapter = BestSellersAdapter(getMActivity(), bestSellersData)
            itemViewBinding.rvItems.adapter = bestSellersAdapter
            itemViewBinding.rvItems.itemAnimator = DefaultItemAnimator()
            itemViewBinding.rvItems.addItemDecoration(ReviewItemDecoration(getMActivity()))
            // Registers this fragment as the list's touch listener so the parent pager does not
            // take over horizontal drags (see onInterceptTouchEvent).
            itemViewBinding.rvItems.addOnItemTouchListener(this)

            // Move Left
            itemViewBinding.imgMoveLeft.setOnClickListener {
                // Scrolls one item left of the first fully visible item; if that position is 0, or
                // -1 because no item is fully visible, nothing happens.
                val firstVisibleItemPosition =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                if (firstVisibleItemPosition > 0) {
                    itemViewBinding.rvItems.smoothScrollToPosition(firstVisibleItemPosition - 1)
                }
            }

            // Move Right
            itemViewBinding.imgMoveRight.setOnClickListener {
                // Scrolls one item past the last fully visible item.
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                if (lastVisibleItemPosition < bestSellersData.size) {
                    itemViewBinding.rvItems.smoothScrollToPosition(lastVisibleItemPosition + 1)
                }
            }

            // Clears the earlier handler before creating a new one, so an earlier auto-scroll loop
            // does not keep running next to the new one.
            handlerBestSeller?.removeCallbacksAndMessages(null)
            handlerBestSeller = Handler(Looper.getMainLooper())
            autoScrollRunnable = AutoScrollRunnable(itemViewBinding, this)

            // Queued through rvItems so the timer starts only once the RecyclerView is attached
            // and processes its message queue.
            itemViewBinding.rvItems.post {
                handlerBestSeller?.postDelayed(autoScrollRunnable!!, AUTO_SCROLL_DELAY)
            }

            binding.llBestSellers.addView(itemViewBinding.root)
        } else {
            bestSellersAdapter?.replaceItems(bestSellersData)
        }
    }

    private fun addCategories(productList: ArrayList<ProductList>) {
        val itemViewBinding = ViewItemsHomeListBinding.inflate(
            LayoutInflater.from(getMActivity()), binding.llProducts, false
        )
        itemViewBinding.recyclerCategory.layoutManager =
            LinearLayoutManager(getMActivity(), RecyclerView.HORIZONTAL, false)
        itemViewBinding.recyclerCategory.adapter =
            SelectableProductAdapter(getMActivity(), productList, this)
        binding.llProducts.addView(itemViewBinding.root)
        onItemClick(productList[0])
    }

    /**
     * Category section: a horizontal picker plus a vertical list showing only the selected
     * category. When called from callProductListAPI the container has just been emptied, so the
     * first branch runs and the first category is selected by default; productList must not be
     * empty, because index 0 is read.
     */
    private fun addNewCategories(productList: ArrayList<ProductList>) {
        if (binding.llProducts.childCount == 0) {
            val itemViewBinding = LayoutCategoryProductBinding.inflate(
                LayoutInflater.from(getMActivity()), binding.llProducts, false
            )
            itemViewBinding.rvHomeSearchCategory.layoutManager =
                LinearLayoutManager(getMActivity(), RecyclerView.HORIZONTAL, false)
            itemViewBinding.rvHomeSearchCategory.adapter =
                ProductListAdapter(getMActivity(), productList, itemViewBinding.rvHomeSearchCategory) { position ->
                    categorieslist = ArrayList()
                    categorieslist.add(productList[position])
                    newCategoriesAdapter?.replaceItems(categorieslist)
                    newCategoriesAdapter?.notifyDataSetChanged()
                    itemViewBinding.homeSelectedCategoryName.text = productList[position].name
                    itemViewBinding.homeSelectedCategoryDesc.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(productList[position].description, Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        @Suppress("DEPRECATION")
                        Html.fromHtml(productList[position].description)
                    }
                }

            // The initial selection repeats the click handler for position 0, so the header and
            // detail list are filled before any tap.
            categorieslist.clear()
            categorieslist.add(productList[0])
            itemViewBinding.homeSelectedCategoryName.text = productList[0].name
            itemViewBinding.homeSelectedCategoryDesc.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(productList[0].description, Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(productList[0].description)
            }

            newCategoriesAdapter = CategoryProductsAdapter(getMActivity(), categorieslist)
            itemViewBinding.rvCategoriesItems.layoutManager =
                LinearLayoutManager(getMActivity(), RecyclerView.VERTICAL, false)
            itemViewBinding.rvCategoriesItems.adapter = newCategoriesAdapter

            binding.llProducts.addView(itemViewBinding.root)
        } else {
            newCategoriesAdapter?.replaceItems(productList)
        }
    }

    /*
        Item Click on Single Product Categories and it's Photos(Items)
     */
    override fun onItemClick(
        productDetail: ProductList
    ) {
        // SelectableProductAdapter calls this for a tapped row; it rebuilds llProducts1 for that
        // category.
        binding.llProducts1.removeAllViews()
        onclickdata(productDetail)
    }

    /**
     * Shows one row for the category: its title, an image pager for its first product and a
     * view-more link. The category must hold at least one product, because product[0] is read.
     */
    private fun onclickdata(
        productDetail: ProductList
    ) {
        binding.llProducts1.removeAllViews()
        val itemViewBinding = RowHomeProductItemBinding.inflate(
            LayoutInflater.from(getMActivity()), binding.llProducts1, false
        )
        itemViewBinding.tvItemTitle.text = productDetail.name
        itemViewBinding.tvViewMore1.visibility = View.VISIBLE

        // If there are no image URLs, the pager and its indicator are left without an adapter.
        if (productDetail.product[0].productImageUrls.isNotEmpty()) {

            val productImagesAdapter = BannersAdapter(
                getMActivity(), Layout.row_banner_item_details, null, productDetail.product[0].productImageUrls, false
            )
            itemViewBinding.vpBanners1.adapter = productImagesAdapter

            val indicatorView: BaseIndicatorView =
                itemViewBinding.pagerIndicator.setSliderColor(
                    ContextCompat.getColor(
                        getMActivity(), ColorResources.unselected_indicator
                    ), ContextCompat.getColor(
                        getMActivity(), ColorResources.orange
                    )
                ).setSliderGap(getMActivity().resources.getDimension(DimensionResources.space_xxm))
                    .setSliderWidth(getMActivity().resources.getDimension(DimensionResources.space_s))
                    .setSliderHeight(getMActivity().resources.getDimension(DimensionResources.space_xxs))
                    .setIndicatorStyle(0).setSlideMode(2)

            indicatorView.setupWithViewPager(itemViewBinding.vpBanners1)
        }

        binding.llProducts1.addView(itemViewBinding.root)

        itemViewBinding.tvViewMore1.setOnClickListener {
            // Web categories that have a redirect URL open in a custom tab; every other category
            // pushes ViewMoreFragment onto the back stack.
            if (productDetail.isWebCategory == 1 && productDetail.redirectUrl.isNotEmpty()) {
                AppUtils.openInCustomTab(getMActivity(), productDetail.redirectUrl)
            } else {
                getMActivity().showFragment(
                    ViewMoreFragment.newInstance(productDetail),
                    addToStack = true,
                    animationType = AnimationType.RightInZoomOut
                )
            }
        }
    }

    /**
     * Rewinds the video to its start and sets it to play once ready; called from onRefresh.
     */
    private fun resetVideoAlso() {
        exoPlayer?.seekTo(0)
        exoPlayer?.playWhenReady = true
    }

    /**
     * While a finger is down on the best-seller list, the parent MainFragment's pager is told not
     * to intercept, so horizontal drags scroll the list rather than switch tabs; lifting the
     * finger hands control back. Returning false leaves the gesture with the RecyclerView.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val fragment = parentFragment as MainFragment
        if (e.action == MotionEvent.ACTION_DOWN) {
            fragment.binding.viewPager.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_UP) {
            fragment.binding.viewPager.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }

    /**
     * Repeats the hand-off from onInterceptTouchEvent with a safe cast, so a missing MainFragment
     * parent just skips it.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val mainFragment = parentFragment as? MainFragment
        if (e.action == MotionEvent.ACTION_DOWN) {
            mainFragment?.binding?.viewPager?.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_UP) {
            mainFragment?.binding?.viewPager?.requestDisallowInterceptTouchEvent(false)
        }
    }

    /**
     * Static block, inflated and appended with no data; each view creation adds it again.
     */
    private fun method_our_offer() {
        val itemViewBinding = LayoutOfferToJoinBinding.inflate(
            LayoutInflater.from(getMActivity()), binding.llOurOffers, false
        )
        binding.llOurOffers.addView(itemViewBinding.root)

    }

    /**
     * Static block, inflated and appended with no data.
     */
    private fun method_our_promise() {
        val itemViewBinding = RowHomeOurPromiseItemBinding.inflate(
            LayoutInflater.from(getMActivity()), binding.llOurPromise, false
        )
        binding.llOurPromise.addView(itemViewBinding.root)

    }

    /**
     * Sets up the promo video. It reads the saved sound choice, releases any earlier player,
     * attaches a new one to playerView and loads the bundled asset. prepare() only buffers,
     * because playback starts only when the scroll listener calls playOrPauseWhenReady(true);
     * giving the player focus pauses it.
     */
    private fun method_our_value() {
        isSoundNotMuted = PreferenceConnector.readBoolean(getMActivity(), "IS_VIDEO_SOUND_NOT_MUTED", false)
        exoPlayer?.release()
        exoPlayer = ExoPlayer.Builder(getMActivity()).build()
        binding.playerView.player = exoPlayer
        binding.playerView.setControllerHideOnTouch(false)
        val mediaItem = MediaItem.fromUri(Uri.parse("asset:///love_it_guaranteed.mp4"))
        exoPlayer?.setMediaItem(mediaItem)
        exoPlayer?.prepare()
        binding.playerView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) exoPlayer?.pause()
        }
        // Applies the saved sound state before any tap; each later tap on the icon calls
        // loadSoundIcon again.
        loadSoundIcon()
        binding.playerView.findViewById<ImageView>(ViewIds.imgSoundController)
            .setOnClickListener {
                loadSoundIcon()
            }

        binding.btnJoinNowLoveSection.setOnClickListener {
            getMActivity().showFragment(
                NewProductListFragment.newInstance(), addToStack = true,
                animationType = AnimationType.RightInZoomOut
            )
        }

        // Observe the view position on the screen to determine visibility
        binding.nscHome.viewTreeObserver.addOnScrollChangedListener {
            try {
                if (binding.nscHome == null) {
                    return@addOnScrollChangedListener
                }
                // Runs on every scroll. The visible window runs from scrollY to scrollY + height
                // and is compared with the player's top and bottom. Fully inside means play;
                // partly inside means play when at least half the video height shows. Example:
                // player 1000–1600 (height 600), scrollY 1300, height 600 gives a window of
                // 1300–1900 and an overlap of 300, which is at least 600/2, so it plays; at
                // scrollY 1400 the overlap is 200, so it pauses.
                val scrollViewHeight = binding.nscHome.height
                val scrollViewTop = binding.nscHome.scrollY
                val videoTop = binding.playerView.top
                val videoBottom = binding.playerView.bottom
                val videoHeight = binding.playerView.height
                // The host flags and an open left drawer take priority over position and always
                // pause.
                if (!(isToPauseVideoView || isHomePageHidden)) {
                    if (getMActivity().binding.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        playOrPauseWhenReady(false)
                    } else if (videoTop >= scrollViewTop && videoBottom <= scrollViewTop + scrollViewHeight) {
                        playOrPauseWhenReady(true)
                    } else if (videoTop < scrollViewTop + scrollViewHeight && videoBottom > scrollViewTop) {
                        // Calculate the intersection area between the video and the scroll view
                        val intersectTop = Math.max(videoTop, scrollViewTop)
                        val intersectBottom = Math.min(videoBottom, scrollViewTop + scrollViewHeight)
                        val intersectHeight = intersectBottom - intersectTop
                        val visibilityPercentage = intersectHeight.toFloat()
                        // videoHeight / 2 is integer division, so an odd height rounds down.
                        if (visibilityPercentage >= videoHeight / 2) {
                            playOrPauseWhenReady(true)
                        } else {
                            playOrPauseWhenReady(false)
                        }
                    } else {
                        playOrPauseWhenReady(false)
                    }
                } else {
                    playOrPauseWhenReady(false)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Loads the review widget page with JavaScript and DOM storage on, a fixed user-agent string,
     * and a client that sends every link tap to openDeepLink.
     */
    private fun loadWebViewReview() {
        binding.webTrustIndexReview.settings.javaScriptEnabled = true
        binding.webTrustIndexReview.settings.domStorageEnabled = (true)
        binding.webTrustIndexReview.webViewClient = ReviewWebViewClient()

        binding.webTrustIndexReview.settings.userAgentString =
            ("Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19")
        setReviewData()
    }

    /**
     * Same setup for the social feed, plus default caching and mixed content always allowed; the
     * follow button opens the external profile through a browser chooser.
     */
    private fun loadWebViewSocial() {
        binding.webTrustIndexSocial.settings.javaScriptEnabled = true
        binding.webTrustIndexSocial.settings.domStorageEnabled = (true)
        binding.webTrustIndexSocial.webViewClient = SocialWebViewClient()
        binding.webTrustIndexSocial.settings.userAgentString =
            ("Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19")
        binding.webTrustIndexSocial.settings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.webTrustIndexSocial.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        binding.webTrustIndexSocial.settings.domStorageEnabled = true
        setSocialData()
        binding.txtFollowOnInstagram.setOnClickListener {
            AppUtils.openInBrowserChooser(getMActivity(), "https://www.instagram.com/examplestories")
        }
    }

    /**
     * Link taps go to openDeepLink with true as the third argument, and returning true stops the
     * web view from loading them itself.
     */
    private inner class SocialWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            getMActivity().openDeepLink(request?.url?.toString() ?: "null", getMActivity(), true
            )
            return true
        }

        /**
         * Schedules simulateTouch one second after every finished page load, including reloads on
         * refresh.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                view?.let { simulateTouch(it) }
            }, 1000)
        }
    }

    // Dispatches a synthetic downward swipe on the web view
    private fun simulateTouch(view: WebView) {
        // Example: a view 800 px tall gives y = 400 and endY = 600. The five moves land at 440,
        // 480, 520, 560 and 600, each 50 ms after the last, and UP follows at downTime + 300 ms.
        // All events share downTime as the gesture start, and each obtained event is recycled
        // after dispatch.
        val x = (view.width / 2).toFloat()
        val y = (view.height / 2).toFloat()
        val swipeDistance = 200
        val endY = swipeDistance + y

        val downTime = SystemClock.uptimeMillis()

        val downEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0)

        view.dispatchTouchEvent(downEvent)

        val numSteps = 5
        var eventTime = downTime

        for (i in 1..numSteps) {
            eventTime += 50
            val moveEvent = MotionEvent.obtain(
                downTime,
                eventTime,
                MotionEvent.ACTION_MOVE,
                x,
                y + (i * (endY - y) / numSteps),
                0
            )
            view.dispatchTouchEvent(moveEvent)
            moveEvent.recycle()
        }

        val upEvent = MotionEvent.obtain(downTime, eventTime + 50, MotionEvent.ACTION_UP, x, endY, 0)

        view.dispatchTouchEvent(upEvent)
        downEvent.recycle()
        upEvent.recycle()
    }

    private fun setSocialData() {
        // A transparent background lets the page sit on the section's own background; this runs
        // again on every refresh.
        binding.webTrustIndexSocial.setBackgroundColor(Color.TRANSPARENT)
        binding.webTrustIndexSocial.loadUrl("https://www.printstore.example/trust-index-insta-review")
    }

    private fun setReviewData() {
        // A transparent background lets the page sit on the section's own background; this runs
        // again on every refresh.
        binding.webTrustIndexReview.setBackgroundColor(Color.TRANSPARENT)
        binding.webTrustIndexReview.loadUrl(
            "https://www.printstore.example/trust-index-google-review")
    }

    /**
     * Same link handling as SocialWebViewClient, without the delayed swipe.
     */
    private inner class ReviewWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            getMActivity().openDeepLink(request?.url.toString(), getMActivity(), true)
            return true
        }
    }

    /**
     * Referral card; its button pushes ReferFriendsFragment onto the back stack.
     */
    private fun method_OurRefferal() {
        val itemViewBinding = ReferralItemBinding.inflate(
            LayoutInflater.from(getMActivity()), binding.llOurRefferal, false
        )
        itemViewBinding.btnReffer.setOnClickListener {
            getMActivity().showFragment(
                ReferFriendsFragment.newInstance(), addToStack = true,
                animationType = AnimationType.RightInZoomOut
            )
        }
        binding.llOurRefferal.addView(itemViewBinding.root)
    }

    /**
     * Replaces the blog section with one card that lists the given posts (callBlogAPI passes only
     * the first one); the view-more link opens the blog page through a browser chooser.
     */
    private fun method_our_Blog(list: ArrayList<BloglistData>) {
        binding.llOurBlogs.removeAllViews()
        val itemViewBinding = RowHomeBlogItemBinding.inflate(
            LayoutInflater.from(getMActivity()), binding.llOurBlogs, false
        )

        itemViewBinding.blogsList.layoutManager = LinearLayoutManager(getMActivity(), RecyclerView.VERTICAL, false)
        ourBlogAdapter = BlogListAdapter(getMActivity(), list)
        itemViewBinding.blogsList.adapter = ourBlogAdapter

        itemViewBinding.viewMoreText.setOnClickListener {
            AppUtils.openInBrowserChooser(
                getMActivity(),
                "www.printstore.example/blog/"
            )
        }
        binding.llOurBlogs.addView(itemViewBinding.root)
    }

    /**
     * Last link. A status of 0 rebuilds the theme section when data is not empty. Errors and
     * non-zero statuses are reported only when all three earlier links also failed, so one failed
     * section stays silent. The spinner is cleared here whether the request succeeds or fails.
     */
    private fun callThemeFinderAPI() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            if (binding.refreshLayout.isRefreshing) binding.refreshLayout.isRefreshing =
                false
            return
        }
        disposable = WebApiClient.webApi().themeFinderShopByHomeAPI().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                if (disposable == null) {
                    return@subscribe
                }
                if (response.isSuccessful && response.body() != null) {
                    val homeThemeFinder = response.body()
                    if (homeThemeFinder!!.status == 0) {
                        binding.llThemeFinder.removeAllViews()
                        if (homeThemeFinder.data.isNotEmpty()) addThemeFinderData(
                            homeThemeFinder.data
                        )
                    } else if (bannersAPIFailure && bestSellersAPIFailure && productListAPIFailure) {
                        getMActivity().showMessageDialog(homeThemeFinder.message)
                    }
                } else if (bannersAPIFailure && bestSellersAPIFailure && productListAPIFailure) {
                    ErrorUtil.showError(response, getMActivity())
                }
                if (binding.refreshLayout.isRefreshing) binding.refreshLayout.isRefreshing = false
            }, { throwable ->
                if (disposable == null) {
                    return@subscribe
                }
                if (binding.refreshLayout.isRefreshing) binding.refreshLayout.isRefreshing = false
                if (bannersAPIFailure && bestSellersAPIFailure && productListAPIFailure) {
                    ErrorUtil.setExceptionMessage(throwable)
                }
            })
    }

    /**
     * Sorts the themes by display_order, lowest first, and renames the first one whose title
     * contains "Theme" to "Themes". The horizontal picker selects one theme, whose one-item list
     * feeds the vertical adapter. data[0] is the default, so data must not be empty; the caller
     * checks this and has just emptied the container, so the first branch runs.
     */
    private fun addThemeFinderData(data: ArrayList<ShopByThemeList>) {
        if (binding.llThemeFinder.childCount == 0) {

            data.sortWith { o1, o2 ->
                if (o1.display_order < o2.display_order) {
                    -1
                } else {
                    1
                }
            }
            val theme = data.firstOrNull { it.title.contains("Theme") }
            theme?.title= "Themes"
            val itemViewBinding = LayoutShopByBinding.inflate(
                LayoutInflater.from(getMActivity()),
                binding.llThemeFinder,
                false
            )
            itemViewBinding.rvHomeThemeFinderMain.layoutManager =
                LinearLayoutManager(getMActivity(), RecyclerView.HORIZONTAL, false)
            itemViewBinding.rvHomeThemeFinderMain.adapter =
                ShopByThemeAdapter(getMActivity(), data, itemViewBinding.rvHomeThemeFinderMain) { position ->
                    selectedShopByThemeList = ArrayList()
                    selectedShopByThemeList.add(data[position])
                    newThemeFinderCategoriesAdapter?.updateItems(selectedShopByThemeList)
                    newThemeFinderCategoriesAdapter?.notifyDataSetChanged()
                }
            selectedShopByThemeList.clear()
            selectedShopByThemeList.add(data[0])
            newThemeFinderCategoriesAdapter =
                ShopByThemeAdapter2(getMActivity(), selectedShopByThemeList)
            itemViewBinding.rvHomeThemeFinderSubCategory.layoutManager =
                LinearLayoutManager(getMActivity(), RecyclerView.VERTICAL, false)
            itemViewBinding.rvHomeThemeFinderSubCategory.adapter =
                newThemeFinderCategoriesAdapter

            binding.llThemeFinder.addView(itemViewBinding.root)
        } else {
            newThemeFinderCategoriesAdapter?.updateItems(data)
        }
    }

    /**
     * Hook for the host when the navigation drawer opens; it only pauses the video.
     */
    fun isDrawerOpened() {
        playOrPauseWhenReady(false)
    }

    /**
     * Lets neighbouring pages show at the edges: padding and children are not clipped, three pages
     * on each side stay attached, and each page is shifted toward the centre in proportion to its
     * position. Example: offsetPx 20 and pageMarginPx 10 give 50 px per page, so the page at
     * position 1 moves 50 px left (right in RTL) and the one at -1 moves 50 px right.
     */
    private fun setUpWalletBannerViewPager() {
        binding.vpwalletBanners.clipToPadding = false

        // Set the number of pages that should be retained to either side of the
        // current page in the view hierarchy in an idle state.
        binding.vpwalletBanners.clipChildren = false
        binding.vpwalletBanners.offscreenPageLimit = 3

        // Setting the spacing between pages of the ViewPager.
        val pageMarginPx = resources.getDimensionPixelOffset(DimensionResources.pageMarginBanner)
        val offsetPx = resources.getDimensionPixelOffset(DimensionResources.offsetBanner)
        binding.vpwalletBanners.setPageTransformer { page, position ->
            val viewPager = page.parent.parent as ViewPager2
            val offset = position * -(2 * offsetPx + pageMarginPx)
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            } else {
                page.translationY = offset
            }
        }
    }

    /**
     * Same transformer for the main banner pager, reading the same two dimensions.
     */
    private fun setUpBannerViewPager() {
        binding.vpBanners.clipToPadding = false

        // Set the number of pages that should be retained to either side of the
        // current page in the view hierarchy in an idle state.
        binding.vpBanners.clipChildren = false
        binding.vpBanners.offscreenPageLimit = 3

        // Setting the spacing between pages of the ViewPager.
        val pageMarginPx = resources.getDimensionPixelOffset(DimensionResources.pageMarginBanner)
        val offsetPx = resources.getDimensionPixelOffset(DimensionResources.offsetBanner)
        binding.vpBanners.setPageTransformer { page, position ->
            val viewPager = page.parent.parent as ViewPager2
            val offset = position * -(2 * offsetPx + pageMarginPx)
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            } else {
                page.translationY = offset
            }
        }
    }

    /**
     * Binds the dot indicator to vpBanners with light_primary as the selected colour; called after
     * each banner load that has items.
     */
    private fun setupIndicater() {
        val indicatorViewPager: BaseIndicatorView =
            binding.pagerIndicator.setSliderColor(
                ContextCompat.getColor(
                    getMActivity(), ColorResources.unselected_indicator
                ), ContextCompat.getColor(
                    getMActivity(), ColorResources.light_primary
                )
            ).setSliderGap(getMActivity().resources.getDimension(DimensionResources.space_xxm))
                .setSliderWidth(getMActivity().resources.getDimension(DimensionResources.space_s))
                .setSliderHeight(getMActivity().resources.getDimension(DimensionResources.space_xxs))
                .setIndicatorStyle(0).setSlideMode(2)
        indicatorViewPager.setupWithViewPager(binding.vpBanners)
    }
    /**
     * Binds the dot indicator to vpwalletBanners with orange as the selected colour; called after
     * each wallet banner load.
     */
    private fun setupwalletIndicater() {
        val indicatorViewPager: BaseIndicatorView =
            binding.pagerwalletIndicator.setSliderColor(
                ContextCompat.getColor(
                    getMActivity(), ColorResources.unselected_indicator
                ), ContextCompat.getColor(
                    getMActivity(), ColorResources.orange
                )
            ).setSliderGap(getMActivity().resources.getDimension(DimensionResources.space_xxm))
                .setSliderWidth(getMActivity().resources.getDimension(DimensionResources.space_s))
                .setSliderHeight(getMActivity().resources.getDimension(DimensionResources.space_xxs))
                .setIndicatorStyle(0).setSlideMode(2)
        indicatorViewPager.setupWithViewPager(binding.vpwalletBanners)
    }

    /**
     * Runs outside the chain with its own progress dialog, which is dismissed on every outcome,
     * including the null-guard paths. Only the first post is shown. Unlike the chain, non-zero
     * statuses and errors are always reported, and the refresh spinner is not touched.
     */
    private fun callBlogAPI() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(getMActivity())
        val params = BaseRequest()
        disposable =
            WebApiClient.webApiWithoutHeader().bloglistAPI(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    if (disposable == null) {
                        ProgressDialogManager.dismissSafely(getMActivity())
                        return@subscribe
                    }
                    if (response.isSuccessful && response.body() != null) {
                        val bloglistResponse = response.body()
                        if (bloglistResponse!!.status == 0) {
                            if (bloglistResponse.data != null && bloglistResponse.data.isNotEmpty()) {
                                binding.llOurBlogs.removeAllViews()
                                val blogList = ArrayList<BloglistData>()
                                blogList.add(bloglistResponse.data[0])
                                method_our_Blog(blogList)
                            }
                        } else {
                            getMActivity().showMessageDialog(bloglistResponse.message)
                        }
                    } else {
                        ErrorUtil.showError(response, getMActivity())
                    }
                    ProgressDialogManager.dismissSafely(getMActivity())
                }, { throwable ->
                    if (disposable == null) {
                        ProgressDialogManager.dismissSafely(getMActivity())
                        return@subscribe
                    }
                    ProgressDialogManager.dismissSafely(getMActivity())
                    ErrorUtil.setExceptionMessage(throwable)
                })
    }

    /**
     * Third link: adds category_id to the common request parameters. A status of 0 rebuilds the
     * categories when data is not empty; any other outcome sets productListAPIFailure.
     * callThemeFinderAPI follows in every case except offline.
     */
    private fun callProductListAPI() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            if (binding.refreshLayout.isRefreshing) binding.refreshLayout.isRefreshing =
                false
            return
        }
        val parameter = RequestParamsUtil.get()
        parameter["category_id"] = "0"
        disposable =
            WebApiClient.webApi("https://cdn.printstore.example").productListAPI(parameter).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    if (disposable == null) {
                        return@subscribe
                    }
                    if (response.isSuccessful && response.body() != null) {
                        val productListResponse = response.body()
                        if (productListResponse!!.status == 0) {
                            // Emptying the container here makes addNewCategories take its build
                            // branch; empty data leaves the section blank.
                            binding.llProducts.removeAllViews()

                            if (productListResponse.data.isNotEmpty()) {
                                addNewCategories(productListResponse.data)
                            }
                        } else {
                            productListAPIFailure = true
                        }
                    } else {
                        productListAPIFailure = true
                    }
                    callThemeFinderAPI()
                }, { _ ->
                    if (disposable == null) {
                        return@subscribe
                    }
                    productListAPIFailure = true
                    callThemeFinderAPI()
                })
    }

    /**
     * Independent of the chain: when offline it only shows a toast, and failures are silent. On
     * status 0 with data, it installs a new adapter and sets up the pager and indicator again on
     * every load, which also replaces the page transformer.
     */
    private fun callwalletBannersListAPI() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")

            return
        }
        val params = HashMap<String, String>()
        params["country_id"] = "1"
        disposable = WebApiClient.webApi("https://cdn.printstore.example").walletBannersListAPI(params)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (disposable == null) {
                    return@subscribe
                }
                if (response.isSuccessful && response.body() != null) {
                    val bannerListResponse = response.body()
                    if (bannerListResponse!!.status == 0) {
                        if (bannerListResponse.data != null) {
                            val walletBannersAdapter = WalletBannerRecylerAdapter(
                                getMActivity(),
                                bannerListResponse.data!!.walletbannerList
                            )
                            binding.vpwalletBanners.adapter = walletBannersAdapter
                            setUpWalletBannerViewPager()
                            setupwalletIndicater()
                        }
                    }
                }

            }, { _ ->
                if (disposable == null) {
                    return@subscribe
                }

            })
    }

    /**
     * Sets the player's playWhenReady to the argument, so true plays and false pauses, and stores
     * the argument in isVideoPaused. prepare() brings an idle player back to a loaded state. Does
     * nothing before exoPlayer exists.
     */
    fun playOrPauseWhenReady(isVideoPaused: Boolean) {
        exoPlayer?.let {
            this.isVideoPaused = isVideoPaused
            it.playWhenReady = isVideoPaused
            it.prepare()
        }

    }

    /**
     * Host hook: while the flag is true, the scroll listener keeps the video paused, and setting
     * it to true pauses at once. Setting it to false does not resume; the next scroll that shows
     * enough of the video does.
     */
    fun isToPauseVideo(isToPauseVideoView: Boolean) {
        this.isToPauseVideoView = isToPauseVideoView
        if (isToPauseVideoView) playOrPauseWhenReady(false)
    }

    /**
     * Host hook with the same effect as isToPauseVideo, but for the hidden flag, which
     * onActivityCreated and onRefresh also reset to false.
     */
    fun isHomePageHidden(isHomePageHidden: Boolean) {
        this.isHomePageHidden = isHomePageHidden
        if (isHomePageHidden) playOrPauseWhenReady(false)
    }

    companion object {
        /**
         * Stores the flag in the arguments under "isFromLaunch".
         */
        fun newInstance(isFromLaunch: Boolean): HomeFragment {
            val fragment = HomeFragment()
            val bundle = Bundle()
            bundle.putBoolean("isFromLaunch", isFromLaunch)
            fragment.arguments = bundle
            return fragment
        }
    }

}
