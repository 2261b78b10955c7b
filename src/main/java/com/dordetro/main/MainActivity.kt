/*
 * Hosts the app's single fragment container and its navigation drawer, and routes launch intents,
 * deep links, notification payloads and Back presses to screens. onCreate wires the drawer's tabs
 * and link lists, loads the signed-in user from the local database, starts the payment session,
 * and starts network requests for slugs, the product menu, app config and the cart count. Most
 * replies are handled on the main thread and dropped once onDestroy has cleared disposable. The
 * drawer's product sections load lazily: fetchProductList is retried on drawer movement until
 * productsLoaded is set, and its success chains into fetchThemes, whose rows drive showTab(6).
 * Update checks run in two ways: the Play in-app update flow, and a page scrape whose result is
 * kept in preferences.
 */
package com.dordetro.main

import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.core.view.WindowCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.dordetro.BridgeBaseActivity
import com.dordetro.BridgeBaseFragment
import com.dordetro.ZoomIn
import com.dordetro.adapters.NewProductAdapter
import com.dordetro.database.CartItem
import com.dordetro.database.User
import com.dordetro.facecentercrop.core.FrescoFaceDetector
import com.dordetro.interfaces.DortaRixCallbackNotifier
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.lrf.CMSFragment
import com.dordetro.lrf.ResetPasswordUsingEmailFragment
import com.dordetro.main.cart.CartFragment
import com.dordetro.main.cart.OrderConfirmationFragment
import com.dordetro.main.cart.OrderDetailsFragment
import com.dordetro.main.cart.PaymentMethodFragment
import com.dordetro.main.cart.ShippingAddressFragment
import com.dordetro.main.creations.CreationsFragment
import com.dordetro.main.creations.ProfileCreationsFragment
import com.dordetro.main.editors.AddStickerFragment
import com.dordetro.main.editors.ChangeBackgroundFragment
import com.dordetro.main.editors.EditPageFragment
import com.dordetro.main.editors.ZoomAndRotationFragment
import com.dordetro.main.home.CategoryAndThemeChooserFragment
import com.dordetro.main.home.ChoosePhotoOtherPhotobookFragment
import com.dordetro.main.home.OptionPhotoChooserFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ProductThemeBasedDetailFragment
import com.dordetro.main.home.ThemeFinderFragment
import com.dordetro.main.home.ViewMoreFragment
import com.dordetro.main.products.BagtagFragment
import com.dordetro.main.products.CalendarEditPageFragment
import com.dordetro.main.products.CalendarsFragment
import com.dordetro.main.products.CalendarsWithDragAndDropFragment
import com.dordetro.main.products.DedicationMessageFragment
import com.dordetro.main.products.DisplayCalendarsFragment
import com.dordetro.main.products.FramedPrintsFragment
import com.dordetro.main.products.GiftCardAndWrapFragment
import com.dordetro.main.products.GiftsFragment
import com.dordetro.main.products.HomeDecorFragment
import com.dordetro.main.products.MugFragment
import com.dordetro.main.products.PhotoBookEditPageFragment
import com.dordetro.main.products.PhotoBookFragment
import com.dordetro.main.products.PhotoBookWithDragAndDropFragment
import com.dordetro.main.products.PrintsEditPageFragment
import com.dordetro.main.products.PrintsFragment
import com.dordetro.main.products.SinglePrintCalendarsFragment
import com.dordetro.main.products.ThemedFramedPrintsFragment
import com.dordetro.main.profile.AboutUsFragment
import com.dordetro.main.profile.AddressBookFragment
import com.dordetro.main.profile.BulkOrderFragment
import com.dordetro.main.profile.ChangePasswordFragment
import com.dordetro.main.profile.ConnectedAppFragment
import com.dordetro.main.profile.EditProfileFragment
import com.dordetro.main.profile.NewOrderHistoryFragment
import com.dordetro.main.profile.OrderHistoryFragment
import com.dordetro.main.profile.ReferFriendsFragment
import com.dordetro.main.profile.RewardHistoryFragment
import com.dordetro.main.profile.SavedCouponFragment
import com.dordetro.model.ProcessPayloadResp
import com.dordetro.model.ProductList
import com.dordetro.model.ShopByThemeList
import com.dordetro.model.ThemeFilterValue
import com.dordetro.photopicker.PhotoPicker
import com.dordetro.photopicker.internal.Util
import com.dordetro.smilerating.SmileRating
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.RequestParamsUtil
import com.dordetro.utils.StringUtils
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.dismissAllDialogs
import com.dordetro.utils.isProductSlugOutdated
import com.dordetro.utils.openFragment
import com.dordetro.utils.showAlert
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.utils.REQUEST_SIGNIN
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.BaseRequest
import com.dordetro.webservices.request.FilterItem
import com.dordetro.webservices.request.ThemeFinderRequest
import com.dordetro.webservices.response.CartItemListResponse
import com.dordetro.webservices.response.SlugConfigResponse
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.ActivityMainBinding
import com.dordetro.zoominphotoprints.databinding.BottomDrawerItemAboutBinding
import com.dordetro.zoominphotoprints.databinding.CategoryTitleItemsListBinding
import com.dordetro.zoominphotoprints.databinding.ShopByThemeHamburgerBinding
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallbackAdapter
import `in`.dortarix.services.HyperServices
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import retrofit2.Response
import java.io.IOException
import java.util.UUID

/**
 * Also receives sign-in changes, which reload the user data, and drawer events, which load the
 * product menu lazily. It registers itself for both in onCreate and removes the sign-in listener
 * in onDestroy.
 */
class MainActivity : BridgeBaseActivity(), SignInStatusListener, DrawerLayout.DrawerListener {

    /**
     * Set in onCreate before any other step that touches views. loadUserData and fetchCartItems
     * write to it, so they must not run before that assignment.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * The one product section currently expanded in the drawer, or null when all are collapsed.
     * The expand handler collapses it before opening another, so at most one section is open at a
     * time.
     */
    private var selectedCategoryView: CategoryTitleItemsListBinding? = null

    /**
     * Filled only by loadUserData from the local user row. It is null when no row exists, and then
     * the three fields below are reset.
     */
    var user: User? = null
        private set
    var userEmail: String = ""
        private set
    /**
     * Sent to the payment SDK in initDortarix; it is 0 when no user row exists.
     */
    var customerId: Long = 0
        private set
    var userName: String = ""
        private set
    /**
     * Every request method stores its subscription here and overwrites the previous one. The reply
     * handlers of the app-config, product, slug, theme and user requests only check that it is
     * non-null, so once onDestroy sets it to null, their late replies are dropped.
     */
    private var disposable: Disposable? = null
    /**
     * Created by initDortarix; checkDortarixDeviceReady does nothing while it is null.
     */
    var dortarixServices: HyperServices? = null
        private set
    /**
     * Set from the isDeviceReady reply in the process_result handler of initDortarix. It stays
     * false until that reply arrives.
     */
    private var deviceReady = false
    /**
     * Version text scraped by VersionCheckTask; setLatestVersion can also replace it.
     */
    private var latestVersion: String? = null
    /**
     * Gates fetchProductList calls from drawer events. It is set only after a non-empty product
     * list has been drawn, so an empty or failed reply leaves it false and the next drawer
     * movement requests again.
     */
    private var productsLoaded = false
    /**
     * Created near the end of onCreate. onResume and onDestroy use it, which relies on onCreate
     * having run to that point first.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Cart contents from the last successful fetchCartItems. It is cleared and refilled on each
     * status-0 reply, and its size drives the two cart badges.
     */
    val cartItems = ArrayList<CartItem>()

    /**
     * Reached through installStateListener, which is registered only when checkForAppUpdate starts
     * a flexible update. Once the download finishes, the snackbar offers a restart.
     */
    private fun onInstallStateChanged(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar()
        }
    }

    /**
     * Position of the highlighted row in the theme list; -1 highlights none. ShopByThemeAdapter
     * reads it while binding and writes it when a row is tapped, and showTab resets it unless
     * called with isInner.
     */
    private var selectedIndex: Int = -1
    /**
     * Created by setupThemeList once themes load. It is null before that, so the refresh in
     * showTab does nothing.
     */
    private var sectionAdapter: ShopByThemeAdapter? = null

    /**
     * Kept as one instance so onDestroy can unregister the same object that checkForAppUpdate
     * registered.
     */
    private val installStateListener = InstallStateUpdatedListener { installState ->
        onInstallStateChanged(installState)
    }

    /**
     * Registered in onCreate for the upload-complete broadcast action and unregistered in
     * onDestroy. Only an intent whose status extra equals status_upload_complete shows the upload
     * notification. Other intents, missing extras and any exception thrown while showing the
     * notification are ignored.
     */
    private val uploadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && intent.extras != null) {
                if (intent.extras!!.containsKey("status")) {
                    val status = intent.getSerializableExtra("status")
                    if (status == "status_upload_complete") {
                        try {
                            AppUtils.showUploadNotification(this@MainActivity)
                        } catch (e: Exception) {

                        }
                    }
                }
            }
        }
    }

    /**
     * Picks a screen in priority order: a matching deep link, then the type extra of a
     * notification payload, then the home tab. isOnCreate chooses between showFragment at launch
     * and openFragment onto the back stack for onNewIntent. A deep link counts only when both
     * scheme and host equal the configured strings. Example: a path of /product/abc gives segments
     * [product, abc] and opens ProductDetailsFragment for slug abc. Any case that does not return
     * falls through, so an unmatched link or payload ends by showing MainFragment, even for a new
     * intent.
     */
    private fun handleIntent(intent: Intent?, isOnCreate: Boolean) {
        // region Hanlde Deep Links
        if (intent != null) {
            val data = intent.data
            if (data != null
                && data.scheme == getString(R.string.deeplinking_scheme)
                && data.host == getString(R.string.deeplinking_host)
                && data.pathSegments != null) {
                val pathSegments = data.pathSegments
                if (pathSegments.isNotEmpty()) {

                    // For a new intent, home and welcome keep the current screen. At launch they
                    // fall through to the payload check and then to the home tab.
                    if (pathSegments[0] == "home" || pathSegments[0] == "welcome") {
                        if (!isOnCreate) {
                            return
                        }
                    } else if (pathSegments.size >= 2) {
                        // region Open Fragment if pathSegments[0] contains desired Fragment Name
                        var fragment: BridgeBaseFragment? = null
                        // Only paths with at least two segments get here, and the second segment
                        // is the slug, token or order id. A one-segment path other than home or
                        // welcome falls through, the same way an unknown first segment does.
                        when (pathSegments[0]) {
                            "category" -> fragment = ViewMoreFragment.newInstance(
                                null, pathSegments[1]
                            )
                            "theme" -> {
                                // Returns without showing anything; fetchBestSellersBySlug picks
                                // the screen when its reply arrives.
                                fetchBestSellersBySlug(arrayListOf(pathSegments[1]))
                                return
                            }
                            "product" -> fragment = ProductDetailsFragment.newInstance(
                                null, pathSegments[1]
                            )
                            "verify_email" -> {
                                // Verification only calls the API and opens no screen. At launch
                                // the method goes on, so the home tab is still shown, while a new
                                // intent leaves the current screen in place.
                                ApiUtil.callUserAccountVerificationAPI(this, pathSegments[1])
                                if (!isOnCreate) {
                                    return
                                }
                            }
                            "reset_password" -> fragment = ResetPasswordUsingEmailFragment.newInstance(
                                pathSegments[1]
                            )
                            "order_placed", "order_shipped", "payment_under_processing", "payment_failed" -> fragment = OrderDetailsFragment.newInstance(pathSegments[1])
                        }
                        // Null here for verify_email at launch and for any unknown first segment;
                        // both fall through to the payload check.
                        if (fragment != null) {
                            // At launch the screen goes in through showFragment. For a new intent,
                            // openFragment pushes it onto the back stack with the RightInZoomOut
                            // animation, so Back returns to what was open.
                            if (isOnCreate) {
                                showFragment(fragment)
                            } else {
                                openFragment(
                                    fragment,
                                    addToBackStack = true,
                                    animationType = AnimationType.RightInZoomOut
                                )
                            }
                            return
                        }
                        // endregion
                    }

                }
            }
        }
        // endregion

        // region Handle Notification Payloads
        if (intent != null && intent.extras != null) {
            val extras = intent.extras!!
            // Payload types are checked only when no deep link returned earlier; an intent with
            // extras but no type goes straight to the home tab.
            val type = extras.getString("type")
            if (type != null) {
                when (type) {
                    "abandoned_cart" -> {
                        showFragment(MainFragment.newInstance(1, isFromLaunch = true))
                        return
                    }
                    "payment_failed", "payment_pending" -> {
                        showFragment(OrderHistoryFragment.newInstance())
                        return
                    }
                    "order_placed", "order_shipped" -> {
                        // An order notification without order_id does not return, so it ends on
                        // the home tab.
                        val orderId = extras.getString("order_id")
                        if (orderId != null) {
                            showFragment(OrderDetailsFragment.newInstance(orderId))
                            return
                        }
                    }
                    "rate" -> {
                        // The rate type opens the cart, not the rating dialog; openCartAfterDelay
                        // also clears the back stack first.
                        openCartAfterDelay()
                        return
                    }
                }
            }
        }
        // endregion

        // region Open Main Fragment if no deep link
        val fragment = MainFragment.newInstance(0, isFromLaunch = true)
        showFragment(fragment)
        // endregion
    }

    /**
     * Shows exactly one drawer panel and highlights its tab. Every panel is hidden and every tab
     * background cleared first, then position picks one: 0 products, 1 occasion, 2 brand, 3 about
     * us, 4 useful links, 5 stay in touch, 6 theme detail. Position 6 highlights no tab, and a
     * value outside 0..6 leaves every panel hidden. isInner is true only when a theme row opens
     * the detail panel, so that row's selection survives; otherwise the selection is cleared.
     */
    fun showTab(position: Int, isInner:Boolean = false) {
        binding.llProductsHome.visibility = View.GONE
        binding.lloccasion.visibility = View.GONE
        binding.llourbrand.visibility = View.GONE
        binding.rvAboutUs.visibility = View.GONE
        binding.rvUsefulLinks.visibility = View.GONE
        binding.rvStayInTouch.visibility = View.GONE
        binding.rvThemeDetailLayout.visibility = View.GONE

        binding.allproductlink.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.transparent
            )
        )
        binding.tvOccasion.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.transparent
            )
        )
        binding.tvOurBrand.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.transparent
            )
        )
        binding.tvAboutUs.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.transparent
            )
        )
        binding.tvUsefulLink.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.transparent
            )
        )
        binding.tvStayInTouch.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.transparent
            )
        )

        if (!isInner){
            selectedIndex = -1
        }
        // Rebinds every theme row so the highlight follows selectedIndex after it was reset or
        // changed above.
        sectionAdapter?.notifyDataSetChanged()

        when (position) {
            0 -> {
                binding.llProductsHome.visibility = View.VISIBLE
                binding.allproductlink.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    )
                )
            }
            1 -> {
                binding.lloccasion.visibility = View.VISIBLE
                binding.tvOccasion.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    )
                )
            }
            2 -> {
                binding.llourbrand.visibility = View.VISIBLE
                binding.tvOurBrand.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    )
                )
            }
            3 -> {
                binding.rvAboutUs.visibility = View.VISIBLE
                binding.tvAboutUs.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    )
                )
            }
            4 -> {
                binding.rvUsefulLinks.visibility = View.VISIBLE
                binding.tvUsefulLink.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    )
                )
            }
            5 -> {
                binding.rvStayInTouch.visibility = View.VISIBLE
                binding.tvStayInTouch.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    )
                )
            }
            6 -> {
                binding.rvThemeDetailLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Adds one collapsible section per product group to the products panel, each with its own
     * product list and a View More action. Sections are only appended here; fetchProductList
     * empties the panel first. The list must be non-null because it is dereferenced with !!, and
     * fetchProductList passes it only when non-empty.
     */
    private fun addProductSections(list: ArrayList<ProductList>?) {
        for (l in list!!) {
            val sectionBinding = CategoryTitleItemsListBinding.inflate(
                LayoutInflater.from(this), binding.llProductsHome, false
            )
            sectionBinding.tvCategory.text = l.name

            val mainActivity = this
            // Collapsing clears selectedCategoryView even when this section was not the recorded
            // one. The expand handler below relies on that field pointing at the section that is
            // open.
            sectionBinding.categoryUp.setOnClickListener { v ->
                sectionBinding.itemsLayout.visibility = View.GONE
                sectionBinding.categoryDown.visibility = View.VISIBLE
                sectionBinding.categoryUp.visibility = View.GONE

                selectedCategoryView = null
            }

            // Expanding first collapses the section opened before, then records this one. Example:
            // tapping B while A is open leaves only B expanded.
            sectionBinding.categoryDown.setOnClickListener { v ->
                if (mainActivity.selectedCategoryView != null) {
                    mainActivity.selectedCategoryView!!.itemsLayout.visibility = View.GONE
                    mainActivity.selectedCategoryView!!.categoryDown.visibility = View.VISIBLE
                    mainActivity.selectedCategoryView!!.categoryUp.visibility = View.GONE
                }

                sectionBinding.itemsLayout.visibility = View.VISIBLE
                sectionBinding.categoryDown.visibility = View.GONE
                sectionBinding.categoryUp.visibility = View.VISIBLE

                mainActivity.selectedCategoryView = sectionBinding
            }

            sectionBinding.rvItems.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            sectionBinding.rvItems.adapter = NewProductAdapter(this, l.product)

            sectionBinding.tvViewMore.setOnClickListener { v ->
                binding.drawerLayout.closeDrawer(Gravity.LEFT)
                // Web categories open their redirect URL instead of the category screen
                val redirectUrl = l.redirectUrl
                // A tap opens a custom tab only when isWebCategory is 1 and the URL is non-empty.
                // Otherwise, including a web category with no URL, the category screen opens with
                // this group.
                if (l.isWebCategory == 1 && redirectUrl != null && redirectUrl.length > 0) {
                    AppUtils.openInCustomTab(mainActivity, redirectUrl)
                    return@setOnClickListener
                }
                val fragment = ViewMoreFragment.newInstance(l, "")
                mainActivity.showFragmentAnimated(
                    fragment,
                    false,
                    AnimationType.RightInZoomOut
                )
            }

            binding.llProductsHome.addView(sectionBinding.root)
        }
    }

    /**
     * Fills the drawer's theme list. Entries titled exactly Category or Products are dropped, and
     * the first entry titled Theme in any letter case moves to the top, renamed Themes. Example:
     * titles [Category, Occasion, theme, Colour] become [Themes, Occasion, Colour]. The rename
     * changes the entry object itself, which the reply's list also holds.
     */
    private fun setupThemeList(list: ArrayList<ShopByThemeList>) {
        var filteredList: ArrayList<ShopByThemeList> = list.filter {
            it.title != "Category" && it.title != "Products"
        } as ArrayList<ShopByThemeList>

        val items = ArrayList(filteredList)
        val index = items.indexOfFirst { it.title.equals("Theme", ignoreCase = true) }

        if (index != -1) {
            val themeItem = items.removeAt(index)
            themeItem.title = "Themes"
            items.add(0, themeItem)
        }
        filteredList = items
        // A fresh adapter replaces any earlier one each time themes load, and showTab refreshes
        // whichever adapter is current.
        sectionAdapter = ShopByThemeAdapter(this, filteredList)
        binding.rvShopByThemeCategory.layoutManager = LinearLayoutManager(this)
        binding.rvShopByThemeCategory.adapter = sectionAdapter

    }

    /**
     * Fetches the remote app config quietly, with no toast when offline. VersionCheckTask starts
     * only for a status-0 reply whose data asks for a new-version prompt and carries a store
     * message; the task compares against the store listing before saving anything.
     */
    private fun callAppConfigApi() {
        if (!NetworkUtil.isConnected()) return
        val call = WebApiClient.webApi().appConfigAPI()
        disposable = call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    disposable ?: return@subscribe

                    if (response.isSuccessful && response.body() != null) {
                        val appConfigResponse = response.body()!!

                        if (appConfigResponse.status == 0) {
                            if (appConfigResponse.data != null) {
                                if (appConfigResponse.data!!.showNewVersionUpdate) {
                                    appConfigResponse.data?.storeUpdateMessage?.let {
                                        VersionCheckTask(this, it).execute();
                                    }
                                }
                            }
                        }
                    }
                }, {
                    disposable ?: return@subscribe
                }
            )
    }

    // region Check latest app version on the Play Store
    inner class VersionCheckTask(
        private var activity: Activity,
        private var message: String
    ) : AsyncTask<Void?, Void?, String?>() {
        /**
         * Runs off the main thread. It downloads the store listing page for this package in
         * English, finds elements whose own text contains Current Version, and reads the text of
         * their sibling elements. Each sibling overwrites newVersion, so the last sibling of the
         * last match wins. A network failure or the 30-second timeout is printed and yields null,
         * and so does a page without that label.
         */
        override fun doInBackground(vararg voids: Void?): String? {
            var newVersion: String? = null
            try {
                val document = Jsoup.connect(
                    "https://play.google.com/store/apps/details?id=" + this.activity.packageName + "&hl=en"
                )
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                if (document != null) {
                    val version = document.getElementsContainingOwnText("Current Version")
                    for (element in version) {
                        if (element.siblingElements() != null) {
                            val siblings = element.siblingElements()
                            for (sibling in siblings) {
                                newVersion = sibling.text()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return newVersion
        }

        /**
         * Runs on the main thread with the scraped text. Null or empty text changes nothing, not
         * even the stored flag.
         */
        override fun onPostExecute(onlineVersion: String?) {
            super.onPostExecute(onlineVersion)
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                latestVersion = onlineVersion
                // Compares versions as decimal numbers against the literal 49.0, the same value
                // the drawer shows. Example: 50.1 is greater, so the flag, the config message and
                // "Version 50.1" are stored. Both 49.0 and text that is not a single decimal
                // number, such as 49.0.1 (read as 0.0), clear the flag.
                if ("49.0".toDouble() < (latestVersion!!.toDoubleOrNull() ?: 0.0)) {
                    PreferanceUtil.putBoolean("pref_should_show_update", true)
                    PreferanceUtil.putString("pref_update_message", message)
                    PreferanceUtil.putString(
                        "pref_update_version",
                        "Version $latestVersion"
                    )
                } else {
                    PreferanceUtil.putBoolean("pref_should_show_update", false)
                }
            }
        }
    }
    // endregion

    private fun showUpdateSnackbar() {
        // Stays up until swiped away or acted on. RESTART asks the update manager to install the
        // download that the install-state listener reported.
        Snackbar.make(
            findViewById<View>(android.R.id.content),
            "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE
        ).setAction("RESTART") {
            appUpdateManager.completeUpdate()
        }.show()
    }

    /**
     * Loads the drawer's product groups for category_id 0 from a separate base URL, then chains
     * into fetchThemes. It shows a toast when offline and an alert with the server message on a
     * non-zero status. Any status-0 reply empties the panel first, so an empty list leaves it
     * blank and productsLoaded false. HTTP errors and exceptions are only logged.
     */
    private fun fetchProductList() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }

        val params = RequestParamsUtil.getRequestParams();
        params["category_id"] = "0"
        val call = WebApiClient.webApi("https://cdn.printshop.example").productListAPI(params)
        disposable = call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    disposable ?: return@subscribe

                    if (response.isSuccessful && response.body() != null) {
                        val productListResponse = response.body()!!
                        if (productListResponse.status == 0) {
                            binding.llProductsHome.removeAllViews()

                            // Add/Refresh product List sections
                            if (productListResponse.data != null && !productListResponse.data.isEmpty()) {
                                addProductSections(productListResponse.data)
                                fetchThemes()
                                productsLoaded = true
                            }

                        } else {
                            showAlert(productListResponse.message)
                        }
                    } else {
                        Log.e("Error", response.toString());
                    }
                }, { t ->
                    disposable ?: return@subscribe
                    Log.e("Error", t.toString());
                }
            )
    }

    /**
     * Looks up products by a comma-joined slug list, for example [a, b] sent as "a,b", and opens a
     * screen for the first product returned only. A slug in ProductCatalog's theme list opens the
     * theme-based detail screen by product id; any other slug opens the product detail screen by
     * slug. The progress dialog is shown if not already up and is dismissed on every reply and
     * error path. An empty data list opens nothing.
     */
    private fun fetchBestSellersBySlug(list: ArrayList<String>) {

        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }

        if (!ProgressDialogManager.isShowing()) {
            ProgressDialogManager.showProgress(this)
        }
        // A CartItem is the request body, and only its slug is set.
        val baseRequest: CartItem = CartItem()
        baseRequest.slug = list.joinToString(",")

        val call = WebApiClient.webApi().productListBySlugAPI(baseRequest)
        disposable = call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    disposable ?: return@subscribe
                    if (response.isSuccessful && response.body() != null) {
                        val bestSellersResponse = response.body()!!;
                        if (bestSellersResponse.status == 0) {
                            if (!bestSellersResponse.data.isEmpty()) {
                                val p = bestSellersResponse.data[0]

                                if (ProductCatalog.getThemeSlugs().contains(p.slug)) {
                                    showFragmentWithOptions(
                                        ProductThemeBasedDetailFragment.newInstance(p.id.toString(), true),
                                        true,
                                        true,
                                        AnimationType.RightInZoomOut
                                    )
                                } else {
                                    showFragmentWithOptions(
                                        ProductDetailsFragment.newInstance(
                                            null, p.slug, false,
                                            true, null
                                        ), true, true, AnimationType.RightInZoomOut
                                    )
                                }
                            }
                        } else {
                            showAlert(bestSellersResponse.message)
                        }
                    } else {
                        ErrorUtil.showError(response, this);
                    }
                    ProgressDialogManager.dismissSafely(this)
                }, { t ->
                    disposable ?: return@subscribe
                    ProgressDialogManager.dismissSafely(this)
                    ErrorUtil.setExceptionMessage(t)
                }
            )
    }

    /**
     * Loads the theme groups for the drawer. It is called only after a non-empty product list, so
     * themes appear after the product sections. Only a status-0 reply with non-empty data replaces
     * the list; other replies and errors are only logged.
     */
    private fun fetchThemes() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }

        val call = WebApiClient.webApi().themeFinderShopByHomeAPI()
        disposable = call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    disposable ?: return@subscribe

                    if (response.isSuccessful && response.body() != null) {
                        val themeShopByHomeResponse = response.body()
                        if (themeShopByHomeResponse!!.status == 0 && !themeShopByHomeResponse!!.data.isEmpty()) {
                            Log.e("THEME_MENU", "API CALLED SUCCESSFULLY")
                            setupThemeList(themeShopByHomeResponse.data)
                        }
                    } else {
                        Log.e("Error", response.toString());
                    }
                }, { t ->
                    disposable ?: return@subscribe
                    Log.e("Error", t.toString());
                }
            )
    }

    // region Rating Dialog
    private fun showRatingDialog() {
        // On Submit, a rating above 3 is sent to the server only when a user is signed in, while 3
        // or lower opens the help page whether or not anyone is signed in. Example: 4 with nobody
        // signed in just closes the dialog. Cancel only closes it.
        val dialog = AlertDialog.Builder(this, R.style.NewDialog).create()

        val View = LayoutInflater.from(this).inflate(R.layout.dialog_rating, null, false)
        val ratingBar = View.findViewById<SmileRating>(R.id.ratingBar)
        val typeface = ResourcesCompat.getFont(this@MainActivity, R.font.notosans);
        ratingBar.setTypeface(typeface);

        dialog.setView(View)
        val mainActivity = this;
        dialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            getString(R.string.submit)
        ) { dialog1: DialogInterface, which: Int ->
            if (ratingBar.rating > 3) {
                if (mainActivity.user != null) {
                    ApiUtil.callAppRatingAPI(mainActivity, ratingBar.rating)
                }
            } else {
                mainActivity.showFragmentAnimated(
                    CMSFragment.newInstance(CMSFragment.helpId),
                    false,
                    AnimationType.RightInZoomOut
                )
            }
            dialog.dismiss()
        }
        dialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.cancel)
        ) { dialog1: DialogInterface, which: Int ->
            dialog.dismiss()
        }
        dialog.show()
    }
    // endregion

    private fun fetchUserDetails() {
        // Offline it returns quietly and the cached user row stays in use. onCreate calls it only
        // when a row already exists.
        if (!NetworkUtil.isConnected()) {
            return
        }

        val call = WebApiClient.webApi().userDetailsAPI()
        disposable = call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    disposable ?: return@subscribe
                    if (response.isSuccessful && response.body() != null) {
                        val adminResponse = response.body()
                        if (adminResponse!!.status == 0 && adminResponse.data != null) {
                            val userData = adminResponse.data
                            // The reply carries no session token, so the stored user's token is
                            // kept before the row is stored. loadUserData then re-reads the row so
                            // the exposed fields match the database.
                            userData!!.token = user?.token ?: ""
                            ZoomIn.initDatabase().userDao().insert(userData)
                            loadUserData()
                        }
                    }
                }, {
                    disposable ?: return@subscribe
                }
            )
    }

    /**
     * Starts a flexible update only when the store reports one available and allows the flexible
     * type. The flow's result comes back to onActivityResult under request code 1116. The install
     * listener is registered only in that case.
     */
    private fun checkForAppUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) // Request the update.
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo, AppUpdateType.FLEXIBLE,
                    this, 1116
                )

                appUpdateManager.registerListener(installStateListener)
            }
        }
    }

    /**
     * Fills the local slug table before the network answers. The slug config read from resources
     * is written when the table is empty or when isProductSlugOutdated returns true for that
     * config's updatedAt. The slug API is requested every time, whatever the local state.
     */
    private fun fetchSlugs() {
        val slugList = ZoomIn.initDatabase().slugDao().getData()
        val slugConfigResponse = loadSlugConfigFromCache()

        if (slugConfigResponse != null && (slugList.isEmpty() || isProductSlugOutdated(slugConfigResponse.updatedAt))) {
            AppUtils.saveSlugDetails(slugConfigResponse.data, slugConfigResponse.updatedAt)
        }
        ApiUtil.callGetSlugsAPI()
    }

    /**
     * Does nothing until initDortarix has created the service. It asks whether UPI and card payments
     * are available for the sdkPresent value set below.
     */
    private fun checkDortarixDeviceReady() {
        val service = dortarixServices ?: return
        val payload = JSONObject()
        // Each call sends a new requestId. The answer comes back as a process_result event in the
        // callback set up by initDortarix.
        payload.put("requestId", UUID.randomUUID().toString())
        payload.put("service", getString(R.string.dortarix_service))
        val subPayload = JSONObject()
        subPayload.put("action", "isDeviceReady")
        subPayload.put("sdkPresent", "ANDROID_GOOGLEPAY")
        val checkFor = JSONArray()

        checkFor.put("UPI")
        checkFor.put("CARD")
        subPayload.put("checkFor", checkFor)
        payload.put("payload", subPayload)

        service.process(payload)
    }

    /**
     * Parses the slug config read from resources. It returns null when nothing was read, the text
     * is empty or Gson fails to parse it, and fetchSlugs then skips the local write.
     */
    private fun loadSlugConfigFromCache(): SlugConfigResponse? {
        val response = AppUtils.readProductSlugs(resources)

        if (response != null && StringUtils.isNotEmpty(response)) {
            try {
                val gson = Gson()
                return gson.fromJson(response, SlugConfigResponse::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return null
    }

    // region Handle Back Pressed
    private fun handleBackPressed() {
        // Back handling runs through this chain, and the order matters. An open drawer is closed
        // first, then two screens ask for confirmation, then editors and product screens get Back
        // through their own onBackPressed. After them, profile, order and checkout screens get
        // fixed targets, and MainFragment handles its own. Anything else pops one entry, or shows
        // home when the stack is empty. The callback is never disabled, so the system's default
        // Back action never runs.
        val topFragment = supportFragmentManager.findFragmentById(R.id.flContainer)
        val backStackCount = supportFragmentManager.backStackEntryCount

        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return
        }

        // Confirming pops the screen; dismissing the dialog keeps it.
        if (topFragment is GiftCardAndWrapFragment || topFragment is DisplayCalendarsFragment) {
            showDialogWithPositiveButton(
                getString(R.string.erase_all_work),
                getString(R.string.are_you_sure),
                getString(R.string.ok),
                true,
                true
            ) {
                supportFragmentManager.popBackStack()
            }
            return
        }

        // Each screen from here down to ProductThemeBasedDetailFragment gets Back only through its
        // own onBackPressed; nothing else happens here for it.
        if (topFragment is PhotoBookWithDragAndDropFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is CalendarsWithDragAndDropFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is BagtagFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is CalendarsFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is CalendarEditPageFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is SinglePrintCalendarsFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is FramedPrintsFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is ThemedFramedPrintsFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is GiftsFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is HomeDecorFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is MugFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is PhotoBookFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is PhotoBookEditPageFragment) {
            topFragment.onBackPressed()
            return;
        }

        if (topFragment is PrintsFragment) {
            topFragment.onBackPressed()
            return;
        }

        if (topFragment is ZoomAndRotationFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is EditPageFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is PrintsEditPageFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is ChangeBackgroundFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is AddStickerFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is DedicationMessageFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is PaymentMethodFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is OptionPhotoChooserFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is ChoosePhotoOtherPhotobookFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is CategoryAndThemeChooserFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is ProductDetailsFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is ThemeFinderFragment) {
            topFragment.onBackPressed();
            return;
        }

        if (topFragment is ProductThemeBasedDetailFragment) {
            topFragment.onBackPressed();
            return;
        }

        // These profile screens make the top bar's login layout visible and pop one entry.
        if (topFragment is ProfileCreationsFragment
            || topFragment is NewOrderHistoryFragment
            || topFragment is SavedCouponFragment
            || topFragment is EditProfileFragment
            || topFragment is ConnectedAppFragment
            || topFragment is ChangePasswordFragment
            || topFragment is AddressBookFragment
            || topFragment is RewardHistoryFragment
        ) {
            binding.appBarLayout.loginLayout.visibility = View.VISIBLE
            supportFragmentManager.popBackStack()
            return
        }

        // These screens never pop. Back clears the stack and opens the cart 200 ms later.
        if (topFragment is OrderHistoryFragment
            || topFragment is OrderConfirmationFragment
            || topFragment is ReferFriendsFragment
        ) {
            openCartAfterDelay();
            return
        }

        if (topFragment is ShippingAddressFragment || topFragment is OrderDetailsFragment) {
            supportFragmentManager.popBackStack()
            return
        }

        // MainFragment gets no pop here: it pauses any playing video, then handles Back through
        // checkIfHomeFragment.
        if (topFragment is MainFragment) {
            topFragment.pauseVideoIfPlaying();
            topFragment.checkIfHomeFragment();
            return
        }

        // Fallback for any other screen: with no back-stack entry, home is shown instead of
        // leaving the activity.
        if (backStackCount == 0) {
            showFragment(MainFragment.newInstance(0))
        } else {
            supportFragmentManager.popBackStack()
        }
    }
    // endregion

    /** Leaves every screen on the stack and shows the home tab. */
    fun openHomeInFragment(addToStack: Boolean) {
        clearBackStack()
        showFragment(MainFragment.newInstance(0), addToStack)
    }

    /**
     * Clears the back stack now, then opens the cart through the current thread's looper after 200
     * ms. Callers include the rate payload, Back on order and referral screens, and any code
     * holding this activity.
     */
    fun openCartAfterDelay() {
        clearBackStack()
        val mainActivity = this
        Handler().postDelayed({
            mainActivity.showFragmentAnimated(
                CartFragment.newInstance(),
                false,
                AnimationType.RightInZoomOut
            )
        }, 200)
    }

    /**
     * Refreshes the cart badge in the top bar and the one in the drawer. Offline, both are hidden.
     * On a status-0 reply the list is replaced: an empty or null list hides both badges and sets
     * them to 0, and otherwise both show the count, so three items give "3". A non-zero status
     * shows the server message, HTTP errors are logged and exceptions are ignored.
     */
    fun fetchCartItems() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            binding.appBarLayout.cartValue.visibility = View.GONE
            binding.rlivcartDrawer.visibility = View.GONE
            return
        }

        val call: Observable<Response<CartItemListResponse>> =
            WebApiClient.webApi().cartListAPI(BaseRequest())
        disposable = call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: Response<CartItemListResponse> ->
                if (response.isSuccessful && response.body() != null) {
                    val cartListResponse = response.body()!!

                    if (cartListResponse.status == 0) {
                        cartItems.clear()
                        if (cartListResponse.data != null && !cartListResponse.data.isEmpty()) {
                            cartItems.addAll(cartListResponse.data)
                        }

                        if (cartItems.isEmpty()) {
                            binding.appBarLayout.cartValue.visibility = View.GONE
                            binding.rlivcartDrawer.visibility = View.GONE

                            binding.appBarLayout.cartValue.text = "0"
                            binding.cartvalueDrawer.text = "0"
                        } else {
                            binding.appBarLayout.cartValue.visibility = View.VISIBLE
                            binding.rlivcartDrawer.visibility = View.VISIBLE

                            binding.appBarLayout.cartValue.text = "" + cartItems.size
                            binding.cartvalueDrawer.text = "" + cartItems.size
                        }
                    } else {
                        showAlert(cartListResponse.message)
                    }
                } else {
                    Log.e("Error", response.toString());
                }
            }, { _: Throwable ->
            })
    }

    fun popBackStack() {
        supportFragmentManager.popBackStack()
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    /**
     * Setting false makes the next drawer movement fetch the product list again.
     */
    fun setProductsLoaded(productsLoaded: Boolean) {
        this.productsLoaded = productsLoaded
    }

    /** The store the applied coupon is kept in: the picker's preferences, where the checkout screens read it back. */
    fun getCouponPreferences(): SharedPreferences = getSharedPreferences("photopicker", Context.MODE_PRIVATE)

    /**
     * The last isDeviceReady answer from the payment SDK; false before any answer.
     */
    fun isDeviceReady(): Boolean {
        return deviceReady
    }

    fun setDeviceReady(deviceReady: Boolean) {
        this.deviceReady = deviceReady
    }

    fun getLatestVersion(): String? {
        return latestVersion
    }

    fun setLatestVersion(latestVersion: String?) {
        this.latestVersion = latestVersion
    }

    /**
     * Creates the payment SDK service and sends its initiate request with the configured merchant
     * and client ids and the current customerId, which is 0 when nobody is signed in. In the
     * callback, initiate_result triggers the device-ready check. Each process_result updates
     * deviceReady when it answers isDeviceReady and is then passed to DortaRixCallbackNotifier as
     * raw JSON, even when parsing fails. Other event names are ignored, and a payload without an
     * event field is caught and printed.
     */
    fun initDortarix() {
        val mainActivity = this
        dortarixServices = HyperServices(mainActivity)
        val payload = JSONObject()
        payload.put("requestId", UUID.randomUUID().toString())
        payload.put("service", getString(R.string.dortarix_service))
        val subPayload = JSONObject()
        subPayload.put("action", "initiate")
        subPayload.put("merchantId", getString(R.string.dortarix_merchant_id))
        subPayload.put("clientId", getString(R.string.dortarix_client_id))
        subPayload.put("customerId", customerId.toString())
        subPayload.put("environment", "prod")

        payload.put("payload", subPayload)

        dortarixServices!!.initiate(payload, object : HyperPaymentsCallbackAdapter() {
            override fun onEvent(data: JSONObject, handler: DortarixResponseHandler?) {
                try {
                    val event = data.getString("event")
                    when (event) {
                        "initiate_result" -> {
                            data.toString()
                            checkDortarixDeviceReady();
                        }
                        "process_result" -> {
                            data.toString();
                            try {
                                val processPayloadResp = Gson().fromJson(
                                    data.toString(),
                                    ProcessPayloadResp::class.java
                                )
                                val processPayloadResponseData =
                                    processPayloadResp.payload.payload

                                // Only the isDeviceReady reply changes deviceReady; other process
                                // results are just forwarded below.
                                if (processPayloadResponseData.action == "isDeviceReady") {
                                    setDeviceReady(processPayloadResponseData.status)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Fire Notifier
                            DortaRixCallbackNotifier.notifyProcessResult(data.toString())
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        });
    }

    /**
     * Fires for changes announced through SignInStatusNotifier, including the one onActivityResult
     * sends after a successful REQUEST_SIGNIN result.
     */
    override fun onSignInStatusChanged() {
        loadUserData()
    }

    /**
     * Each slide event while productsLoaded is false calls fetchProductList. The flag turns true
     * only after a non-empty list has been drawn.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        if (!productsLoaded) {
            fetchProductList();
        }
    }

    override fun onDrawerOpened(drawerView: View) {
        if (!productsLoaded) {
            fetchProductList();
        }
    }

    override fun onDrawerClosed(drawerView: View) {
    }

    override fun onDrawerStateChanged(newState: Int) {}

    /**
     * Re-reads the single user row from the local database into the exposed fields. A stored user
     * also triggers a cart refresh, while no row resets the fields to empty and 0 and hides both
     * cart badges. Exceptions are swallowed, leaving whatever was already set. It is called on
     * create, on every resume, on sign-in changes and after fetchUserDetails stores a fresh row.
     */
    fun loadUserData() {
        try {
            user = ZoomIn.initDatabase().userDao().getData()
            if (user != null) {
                userName = user!!.email
                userEmail = user!!.contactNumber
                customerId = user!!.id

                fetchCartItems();
            } else {
                userEmail = ""
                userName = ""
                customerId = 0
                binding.appBarLayout.cartValue.visibility = View.GONE
                binding.rlivcartDrawer.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A successful sign-in result notifies every sign-in listener, this activity included, and
     * returns. For request 1116, the in-app update flow, any result other than OK, including a
     * cancel, shows a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SIGNIN) {
            SignInStatusNotifier.notifySignInStatusChanged()
            return
        }

        if (requestCode == 1116 && resultCode != Activity.RESULT_OK) {
            Toast.makeText(this, "Update failed or canceled!", Toast.LENGTH_SHORT).show()
        }
    }

    // region Initialization code
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Published for loadRunningUserData; onDestroy clears it only while it still points at
        // this instance.
        running = java.lang.ref.WeakReference(this)

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Closes any dialog or progress indicator still showing before the new requests start.
        dismissAllDialogs()
        ProgressDialogManager.dismiss()

        fetchSlugs()

        // Paired with unregisterReceiver in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            uploadReceiver, IntentFilter("com.filestack.android.BROADCAST_UPLOAD_COMPLETE")
        );

        SignInStatusNotifier.addListener(this)

        loadUserData();
        // The payment session takes customerId, so it starts after loadUserData.
        initDortarix()
        // Only a stored user is refreshed from the server. Its reply rewrites the row and calls
        // loadUserData again.
        if (ZoomIn.initDatabase().userDao().data != null) {
            fetchUserDetails()
        }

        // The menu icon first lets a visible MainFragment update its drawer state, then opens the
        // drawer and always resets it to the products tab.
        binding.appBarLayout.menuSelectIcon.setOnClickListener { v: View ->
            val fragment = supportFragmentManager.findFragmentById(R.id.flContainer)
            if (fragment != null && fragment is MainFragment) {
                fragment.updateDrawerStatus()
            }
            binding.drawerLayout.openDrawer(GravityCompat.START)

            showTab(0);
        }

        binding.ivmenuAppLogo.setOnClickListener { v: View ->
            showFragmentAnimated(
                MainFragment.newInstance(0),
                false,
                AnimationType.RightInZoomOut
            )
            binding.drawerLayout.closeDrawer(Gravity.LEFT)
        }
        binding.tvzooboLink.setOnClickListener { v: View ->
            AppUtils.openInCustomTab(this, "kidsbooks.example");

            binding.drawerLayout.closeDrawer(Gravity.LEFT)
        }

        // region Create Click Listener for DrawerItems and embed logo
        binding.appBarLayout.appLogo.setOnClickListener { v: View ->
            val fragment: Fragment =
                MainFragment.newInstance(0)
            showFragmentAnimated(
                fragment,
                false,
                AnimationType.RightInZoomOut
            )
        }

        binding.tvzoominLink.setOnClickListener { v: View ->
            binding.drawerLayout.closeDrawer(Gravity.LEFT)

            val fragment: Fragment =
                MainFragment.newInstance(0)
            showFragmentAnimated(
                fragment,
                false,
                AnimationType.RightInZoomOut
            )
        }

        binding.appBarLayout.creationIcon.setOnClickListener { v: View ->
            binding.appBarLayout.loginLayout.visibility = View.VISIBLE

            showFragmentAnimated(
                CreationsFragment.newInstance(),
                false,
                AnimationType.RightInZoomOut
            )
        }

        // The login layout starts hidden; the creations icon and the profile Back path make it
        // visible.
        binding.appBarLayout.loginLayout.visibility = View.GONE
        binding.appBarLayout.notificationIcon.visibility = View.GONE

        // region Cart Listener
        binding.appBarLayout.cartIcon.setOnClickListener { v: View ->
            showFragmentAnimated(
                CartFragment.newInstance(),
                false,
                AnimationType.RightInZoomOut
            )
        }

        binding.ivCartDrawer.setOnClickListener { v: View ->
            binding.drawerLayout.closeDrawer(Gravity.LEFT)

            showFragmentAnimated(
                CartFragment.newInstance(),
                false,
                AnimationType.RightInZoomOut
            )
        }
        // endregion

        binding.ivCloseDrawer.setOnClickListener { v: View ->
            binding.drawerLayout.closeDrawer(Gravity.LEFT)
        }

        // region Init Drawer and Items
        binding.drawerLayout.addDrawerListener(this);

        // Requests the product menu at launch; if that fails or returns nothing, drawer movement
        // retries it.
        fetchProductList()

        // Only a fresh start routes the launch intent. After recreation the fragment manager
        // restores the screens, and later intents arrive through onNewIntent.
        if (savedInstanceState == null) {
            handleIntent(intent, isOnCreate = true)

            // region Check if PhotoPicker has saved images, call DeleteFileStack API is exists)
            val photos = PhotoPicker.initBridge().photoManager().data!!
            // Photos still recorded by the picker at a fresh start trigger
            // callDeleteFilestackImageAPI.
            if (!photos.isEmpty()) {
                ApiUtil.callDeleteFilestackImageAPI()
            }
            // endregion
        }

        // Home
        binding.allproductlink.setOnClickListener { v: View ->
            showTab(0);
        }

        // Occassions
        binding.tvOccasion.setOnClickListener { v: View ->
            showTab(1);
        }

        // Our Brand
        binding.tvOurBrand.setOnClickListener { v: View ->
            showTab(2);
        }

        // About Us
        binding.tvAboutUs.setOnClickListener { v: View ->
            showTab(3);
        }

        // Useful Links
        binding.tvUsefulLink.setOnClickListener { v: View ->
            showTab(4);
        }

        // Stay in Touch
        binding.tvStayInTouch.setOnClickListener { v: View ->
            showTab(5);
        }

        // The labels double as keys: the click handler below matches these exact strings. An entry
        // renamed here but not in the handler only closes the drawer when tapped.
        val dataList = listOf(
            "Our Story",
            "Terms of use",
            "Privacy Policy",
            "Service Promise",
            "Careers"
        )
        // Every tap closes the drawer, then opens the matching page. Careers opens through the
        // browser chooser instead of a screen.
        val adapter = StringListAdapter(dataList) { item ->
            var fragment: Fragment?
            binding.drawerLayout.closeDrawer(Gravity.LEFT)
            when (item) {
                "Our Story" -> {
                    fragment = AboutUsFragment.newInstance()
                    showFragmentAnimated(
                        fragment,
                        false,
                        AnimationType.RightInZoomOut
                    )
                }

                "Terms of use" -> {
                    fragment = CMSFragment.newInstance(CMSFragment.termsId)
                    showFragmentAnimated(
                        fragment,
                        false,
                        AnimationType.RightInZoomOut
                    )
                }

                "Privacy Policy" -> {
                    fragment = CMSFragment.newInstance(CMSFragment.privacyId)
                    showFragmentAnimated(
                        fragment,
                        false,
                        AnimationType.RightInZoomOut
                    )
                }

                "Service Promise" -> {
                    fragment = CMSFragment.newInstance(CMSFragment.servicePromiseId)
                    showFragmentAnimated(
                        fragment,
                        false,
                        AnimationType.RightInZoomOut
                    )
                }

                "Careers" -> {
                    AppUtils.openInBrowserChooser(this, "https://www.printshop.example/career")
                }

            }
        }
        binding.rvAboutUs.layoutManager = GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)
        binding.rvAboutUs.adapter = adapter

        val dataList1 = listOf(
            "Help Desk",
            "Blog",
            "Refer a Friend",
            "Bulk Order",
            "Rate Now"
        )
        // Bulk Order and Refer a Friend pass true as the second argument, where the help page
        // passes false. Rate Now shows the rating dialog, and Blog opens through the browser
        // chooser.
        val adapter1 = StringListAdapter(dataList1) { item ->
            var fragment: Fragment
            binding.drawerLayout.closeDrawer(Gravity.LEFT)
            when (item) {
                "Bulk Order" -> {
                    showFragmentAnimated(
                        BulkOrderFragment.newInstance(),
                        true,
                        AnimationType.RightInZoomOut
                    )
                }

                "Blog" -> {
                    AppUtils.openInBrowserChooser(this, "www.printshop.example/blog/")
                }

                "Refer a Friend" -> {
                    showFragmentAnimated(
                        ReferFriendsFragment.newInstance(),
                        true,
                        AnimationType.RightInZoomOut
                    )
                }

                "Help Desk" -> {
                    fragment = CMSFragment.newInstance(CMSFragment.helpId)
                    showFragmentAnimated(
                        fragment,
                        false,
                        AnimationType.RightInZoomOut
                    )


                }

                "Rate Now" -> {
                    showRatingDialog();
                }
            }
        }
        binding.rvUsefulLinks.layoutManager = GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)
        binding.rvUsefulLinks.adapter = adapter1

        val dataList2 = listOf(
            "Instagram",
            "Youtube",
            "Facebook",
            "Pinterest",
            "Twitter"
        )
        // Each network's page opens through the browser chooser. The drawer is closed before the
        // match and again inside each case.
        val adapter2 = StringListAdapter(dataList2) { item ->
            binding.drawerLayout.closeDrawer(Gravity.LEFT)
            when (item) {
                "Instagram" -> {
                    binding.drawerLayout.closeDrawer(Gravity.LEFT)
                    AppUtils.openInBrowserChooser(this, "https://www.instagram.com/printshop/")
                }

                "Youtube" -> {
                    binding.drawerLayout.closeDrawer(Gravity.LEFT)
                    AppUtils.openInBrowserChooser(this, "https://www.youtube.com/channel/CHANNEL_ID_PLACEHOLDER?view_as=subscriber")
                }

                "Facebook" -> {
                    binding.drawerLayout.closeDrawer(Gravity.LEFT)
                    AppUtils.openInBrowserChooser(this, "https://www.facebook.com/printshop")
                }

                "Pinterest" -> {
                    binding.drawerLayout.closeDrawer(Gravity.LEFT)
                    AppUtils.openInBrowserChooser(this, "https://in.pinterest.com/printshop")
                }

                "Twitter" -> {
                    binding.drawerLayout.closeDrawer(Gravity.LEFT)
                    AppUtils.openInBrowserChooser(this, "https://twitter.com/printshop")
                }
            }
        }
        binding.rvStayInTouch.layoutManager = GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)
        binding.rvStayInTouch.adapter = adapter2
        // endregion

        // Update Drawer Version
        binding.tvVersionDrawer.text = getString(R.string.version, "49.0") + " (336) "

        // Overwrites the SESSION_SAVED_COUPON entry with an empty value on every creation,
        // including recreation.
        Util.putString(this, "SESSION_SAVED_COUPON", "");

        // Initialize Facial Detection
        FrescoFaceDetector.initialize(this);

        callAppConfigApi();

        // Created only here, after callAppConfigApi. checkForAppUpdate needs it at once, and
        // onResume and onDestroy need it later.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        checkForAppUpdate()

        // Sends every Back press to handleBackPressed while this activity is at least started. The
        // callback is tied to the activity's lifecycle and goes away with it.
        onBackPressedDispatcher.addCallback(this) {
            handleBackPressed()
        }

    }
    // endregion

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared reference only while it still points here, so a newer instance created
        // before this one is destroyed keeps its entry.
        if (running?.get() === this) running = null

        // Nulling disposable makes reply handlers that check it return without touching this
        // activity's views.
        disposable = null
        SignInStatusNotifier.removeListener(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver)
        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes all of this app's shown notifications when the activity is destroyed.
        notificationManager.cancelAll()

        FrescoFaceDetector.release();
        dismissAllDialogs()

        // Runs whether or not checkForAppUpdate registered the listener.
        appUpdateManager.unregisterListener(installStateListener)
        ProgressDialogManager.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Resumes an in-app update that is already in progress, using the immediate flow and the
        // same request code 1116 that onActivityResult checks.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // If an in-app update is already running, resume the update.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    1116
                )
            }
        }

        // region Run Updates made to User
        try {
            // Re-reads the user, and with it the cart count, on every resume, then removes the
            // notification with id 1992. Exceptions from either step are ignored.
            loadUserData();

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(1992)
        } catch (e: Exception) {

        }
        // endregion
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Reuses the routing with isOnCreate false, so matched links are pushed onto the back
        // stack. A new intent that matches nothing replaces the screen with home.
        handleIntent(intent, isOnCreate = false)
    }

    /**
     * Lists the values of one theme group in the drawer's detail panel. Tapping a value closes the
     * drawer and opens ThemeFinderFragment with a request that filters by that group and value.
     */
    inner class ThemeFilterAdapter(
        private val mContext: Context,
        private val dataList: ArrayList<ThemeFilterValue>,
        private val filterByTheme: String
    ) : RecyclerView.Adapter<ThemeFilterAdapter.ViewHolder>() {

        /**
         * Builds a request with one filter and an empty sortBy. filterBy is the group's filter_by,
         * and filterIds holds only the tapped value's id as an Int. Example: group occasion with
         * value id 12 gives one filter with filterBy occasion and filterIds [12].
         */
        private fun buildThemeFinderRequest(position: Int): ThemeFinderRequest {
            val request = ThemeFinderRequest()
            request.sortBy = ""
            val filterItem = FilterItem()
            filterItem.filterBy = filterByTheme
            filterItem.filterIds.add(dataList[position].id.toInt())
            request.filter = arrayListOf(filterItem)
            return request
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val value = dataList[position]
            val itemBinding = holder.binding
            itemBinding.aboutText.text = value.name
            itemBinding.root.setOnClickListener {
                this@MainActivity.binding.drawerLayout.closeDrawer(Gravity.LEFT)
                val request = buildThemeFinderRequest(position)
                this@MainActivity.showFragmentWithOptions(
                    ThemeFinderFragment.newInstance(true, request),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = BottomDrawerItemAboutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(itemBinding)
        }

        inner class ViewHolder(val binding: BottomDrawerItemAboutBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    object SharedState {
        var flag: Boolean = false
    }

    companion object {
        /** The MainActivity that is currently created; screens of other activities reach it here. */
        private var running: java.lang.ref.WeakReference<MainActivity>? = null

        /**
         * Reloads the signed-in user into the running MainActivity (after LRFActivity signed a
         * user in or out); does nothing while none is created.
         */
        @JvmStatic
        fun loadRunningUserData() {
            running?.get()?.loadUserData()
        }
    }

    /**
     * Lists theme groups in the drawer. Tapping a row records its position as selected, puts a
     * ThemeFilterAdapter for that group's values into the detail panel, and shows panel 6.
     */
    inner class ShopByThemeAdapter(
        private val mContext: Context,
        private val dataList: ArrayList<ShopByThemeList>
    ) : RecyclerView.Adapter<ShopByThemeAdapter.ViewHolder>() {

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = dataList[position]
            val itemBinding = holder.binding
            itemBinding.tvShopByThemeName.text = item.title
            Log.e("THEME_MENU", "TITLE : " + item.title)
            // White marks the row at selectedIndex. Every other row is set back to transparent,
            // since recycled views keep their last color.
            itemBinding.tvShopByThemeName.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    if (getSelectedIndex() == position) R.color.white else R.color.transparent
                )
            )
            itemBinding.root.setOnClickListener {
                setSelectedIndex(position)
                val filterAdapter = ThemeFilterAdapter(mContext, item.filter_values, item.filter_by)
                this@MainActivity.binding.rvThemeDetailLayout.layoutManager =
                    LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                this@MainActivity.binding.rvThemeDetailLayout.adapter = filterAdapter
                // isInner keeps the selection that setSelectedIndex just stored; without it
                // showTab would reset it to -1. The rebind inside showTab then moves the highlight
                // to this row.
                showTab(6, true)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = ShopByThemeHamburgerBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(itemBinding)
        }

        inner class ViewHolder(val binding: ShopByThemeHamburgerBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
