/*
 * Routes deep links and screen changes into fragment transactions on one container view.
 * handleDeepLink reads the link's type parameter and either opens a fragment at once or first
 * calls a web API whose result, delivered on the main thread, chooses the fragment. The APIs are
 * product list by slug, theme-finder shop-by-home, promo list and theme-finder page. Every screen
 * change ends in showFragment, which sets the animation, hides or clears the current fragments and
 * adds or replaces the new one, tagged with its canonical class name. Three of the request paths
 * share the top-level requestDisposable, and their callbacks check it before acting. The wrappers
 * at the end pass fixed flags into showFragmentWithOptions or showFragment.
 */
@file:JvmName("FragmentUtilKt")

package com.dordetro.utils

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.dordetro.database.CartItem
import com.dordetro.main.MainActivity
import com.dordetro.main.MainFragment
import com.dordetro.main.home.OccasionsAppPageFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ProductThemeBasedDetailFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.main.home.ThemeFinderFragment
import com.dordetro.main.home.ViewMoreFragment
import com.dordetro.model.ShopByThemeList
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterItem
import com.dordetro.webservices.request.ThemeFinderRequest
import com.dordetro.webservices.response.BestSellersResponse
import com.dordetro.webservices.response.ThemeFinderListResponse
import com.dordetro.webservices.response.ThemeShopByHomeResponse
import com.dordetro.zoominphotoprints.AnimationResources
import com.dordetro.zoominphotoprints.ViewIds

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * Returns the fragment attached to the same container that containerId names, or null when none is
 * attached.
 */
fun AppCompatActivity.getCurrentFragment(): Fragment? {
    return supportFragmentManager.findFragmentById(ViewIds.flContainer)
}

/**
 * Returns true when a screen was opened, or a request was started that will open one; false makes
 * openDeepLink fall back to the browser. A null or unknown type, or a product, theme or category
 * type whose required parameter is missing, falls through to the final false. For example, a query
 * of type=category&category=cakes opens ViewMoreFragment for slug cakes and returns true. The
 * receiver shows the direct fragments, while mActivity goes to the network helpers.
 */
fun AppCompatActivity.handleDeepLink(redirectionUrl: String, isRedirect:Boolean,mActivity: AppCompatActivity): Boolean {
    val productUrl: Uri = Uri.parse(redirectionUrl)
    val type = productUrl.getQueryParameter("type")

    if (type != null) {
        when(type){
            "product" -> {
                val product = productUrl.getQueryParameter("product")
                if (product != null) {
                    // isRedirect becomes productBackScreen, and the product screen gets a
                    // back-stack entry, so the current screen stays hidden beneath it.
                    showFragmentWithOptions(ProductDetailsFragment.newInstance(productSlug = product, productBackScreen = isRedirect), addToStack = true, shouldReplace = true, AnimationType.RightInZoomOut)
                    return true
                }
            }
            "home" -> {
                // Both home and welcome open MainFragment without a back-stack entry, so
                // showFragment removes every existing fragment before adding it.
                showFragmentWithOptions(MainFragment.newInstance(0, true, false), addToStack = false, shouldReplace = true, AnimationType.None)
                return true
            }

            "theme" -> {
                val product = productUrl.getQueryParameter("product")
                if (product != null) {
                    // With isThemeDetail false, the product lookup ends on a product screen. True
                    // is returned before the request completes, so a later network failure does
                    // not send the link to the browser.
                    openProductsBySlug(arrayListOf(product), mActivity, false, "")
                    return true
                }
            }

            "welcome" -> {
                showFragmentWithOptions(MainFragment.newInstance(0, true, false), addToStack = false, shouldReplace = true, AnimationType.None)
                return true
            }

            "category" -> {
                val category = productUrl.getQueryParameter("category")
                if (category != null) {
                    showFragmentWithOptions(ViewMoreFragment.newInstance(categorySlug = category), addToStack = true, shouldReplace = true, AnimationType.RightInZoomOut)
                    return true
                }
            }

            "theme-detail" -> {
                val productSlug = productUrl.getQueryParameter("product")
                if (productSlug != null) {
                    val themeProductSlug = ArrayList<String>()
                    themeProductSlug.add(productSlug)
                    val themeSlug = productUrl.getQueryParameter("theme")
                    // A theme-detail link that carries product but no theme returns false, so the
                    // caller can fall back to the browser.
                    if (themeSlug == null) return false
                    // The product slug is looked up first. Its id then filters a second,
                    // theme-finder request, and the theme whose slug equals themeSlug is opened
                    // from those results.
                    openProductsBySlug(themeProductSlug, mActivity, true, themeSlug)
                    return true
                }
            }

            "theme-finder" -> {
                // The whole link is passed on so openThemeFinderWithFilters can read the filter
                // pairs that follow the type parameter.
                val url = productUrl.toString()
                loadThemeFinderShopByHome(mActivity, url)
                return true
            }

            "pages" -> {
                // The trimmed link itself is the lookup key: openPromoPage compares it with each
                // promo's landing_url.
                openPromoPage(redirectionUrl.trim(), mActivity)
                return true
            }

            else -> {
                // Unknown types return false, so the caller opens the link in a browser.
                return false
            }
        }
    }
    return false
}


/**
 * Holds the subscription of the latest product-by-slug, shop-by-home or theme-finder page request,
 * and each new request overwrites it. Those callbacks do nothing while it is null.
 */
private var requestDisposable: Disposable? = null

/**
 * Fetches products for the joined slugs and acts only on the first product returned. With
 * isThemeDetail it builds a product_id filter and calls fetchThemeFinderResults; otherwise it
 * opens a product screen. A progress dialog is shown only if none is already showing.
 */
private fun openProductsBySlug(list: ArrayList<String>, activity: AppCompatActivity, isThemeDetail: Boolean = false, themeSlug: String = "") {
    if (!NetworkUtil.isConnected) {
        showToast("No internet connection.")
        return
    }
    val progressDialogManager: ProgressDialogManager = ProgressDialogManager
    if (!progressDialogManager.isShowing()) {
        progressDialogManager.showProgress(activity)
    }
    val mCartItem = CartItem()
    // The API takes the slugs as one comma-separated string, so ["a", "b"] becomes "a,b". The
    // deep-link callers in this file each pass a single slug.
    mCartItem.slug = list.joinToString(",")
    requestDisposable = WebApiClient.webApi().productListBySlugAPI(mCartItem)
        .subscribeOn(Schedulers.io())
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe({ response: Response<BestSellersResponse> ->
            if (requestDisposable == null) {
                return@subscribe
            }
            if (response.isSuccessful && response.body() != null) {
                val mResponse = response.body()

                // Status 0 in the body means success. A successful body with an empty data list
                // opens nothing and only closes the dialog.
                if (mResponse!!.status == 0 ) {
                    if (mResponse.data.isNotEmpty()) {
                        val product = mResponse.data[0]
                        if (isThemeDetail) {
                            val filterItemList = ArrayList<FilterItem>()
                            val themeFinderRequest = ThemeFinderRequest()
                            themeFinderRequest.sortBy = ""
                            val mFilterItem = FilterItem()
                            mFilterItem.filterBy = "product_id"
                            // The filter is keyed "product_id" and holds this product's id as an
                            // Int, so the theme-finder query is limited to that product.
                            mFilterItem.filterIds.add(product.id.toInt())
                            filterItemList.add(mFilterItem)
                            themeFinderRequest.filter = filterItemList

                            // The large page size lets the slug lookup in fetchThemeFinderResults
                            // search a single page instead of paging.
                            themeFinderRequest.page_size = 99999
                            fetchThemeFinderResults(themeFinderRequest, activity, themeSlug, product.id.toInt())
                        } else {

                            //navigate to product details
                            if (ProductCatalog.getWishlistProducts().contains(product.slug)){
                                // A product whose slug is in the wishlist set opens the
                                // theme-based detail screen by id. Any other product opens the
                                // regular detail screen by slug, with back navigation enabled.
                                activity.showFragmentWithOptions(ProductThemeBasedDetailFragment.newInstance(product.id.toString(),true), addToStack = true, shouldReplace = true, AnimationType.RightInZoomOut)
                            }else{
                                activity.showFragmentWithOptions(ProductDetailsFragment.newInstance(productSlug = product.slug, productBackScreen = true), addToStack = true, shouldReplace = true, AnimationType.RightInZoomOut)
                            }
                        }
                    }
                } else {
                    // A non-zero status shows the server's message from the body in an error
                    // dialog.
                    showErrorDialog(activity, mResponse.message)
                }
            } else {
                ErrorUtil.showError(response, activity)
            }
            // Reached after every handled response, success or failure, so the dialog closes
            // whether or not a screen was opened.
            ProgressDialogManager.dismissSafely(activity)
        }
        ) { throwable: Throwable ->
            if (requestDisposable == null) {
                return@subscribe
            }
            ProgressDialogManager.dismissSafely(activity)
            // Transport or parsing errors close the dialog and hand the throwable to ErrorUtil; no
            // screen opens.
            ErrorUtil.setExceptionMessage(throwable)
        }
}

/**
 * Downloads the list of theme filters, each with a filter_by name and its filter_values, and
 * passes it with the link to openThemeFinderWithFilters. An empty list opens nothing. Unlike the
 * other requests, no progress dialog is shown here.
 */
private fun loadThemeFinderShopByHome(activity: AppCompatActivity, url: String) {
    if (!NetworkUtil.isConnected) {
        showToast("No internet connection.")
        return
    }
    requestDisposable = WebApiClient.webApi().themeFinderShopByHomeAPI()
        .subscribeOn(Schedulers.io())
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe({ response: Response<ThemeShopByHomeResponse> ->
            if (requestDisposable == null) {
                return@subscribe
            }
            if (response.isSuccessful && response.body() != null) {
                val mResponse = response.body()

                if (mResponse!!.status == 0) {
                    if (mResponse.data.isNotEmpty()) {
                        openThemeFinderWithFilters(mResponse.data, url, activity)
                    }
                } else {
                    // A non-zero status is reported through ErrorUtil with the raw response, not
                    // through the body's message as in openProductsBySlug.
                    ErrorUtil.showError(response, activity)
                }
            } else {
                ErrorUtil.showError(response, activity)
            }
        }) { throwable: Throwable ->
            if (requestDisposable == null) {
                return@subscribe
            }
            ProgressDialogManager.dismissSafely(activity)
            ErrorUtil.setExceptionMessage(throwable)
        }
}

/**
 * Turns theme-finder query pairs into a ThemeFinderRequest and opens ThemeFinderFragment with it.
 * Only the text after "type=theme-finder&" is parsed. If that marker is absent, the text is empty,
 * or the text does not start with f1 (in any case), the finder opens with no preset filters.
 */
fun openThemeFinderWithFilters(
    shopByThemeList: ArrayList<ShopByThemeList>,
    url: String,
    mActivity: AppCompatActivity
) {
    var response = ""

    val splitUrlScope = "type=theme-finder&"

    if (url.contains(splitUrlScope)) {
        response = url.substringAfter(splitUrlScope)
    }

    if (TextUtils.isEmpty(response) || !response.startsWith("f1", true)) {
        mActivity.showFragmentWithOptions(
            ThemeFinderFragment.newInstance(
                productBackScreen = true
            ), addToStack = true, shouldReplace = true, AnimationType.RightInZoomOut
        )
        return
    }
    // Parameter order matters only for the f1 check above; the pairs themselves are read by key.
    val urlParts = response.split("&")

    // Split the URL by "&"
    val paramsMap = mutableMapOf<String, String>()

    // Iterate over the parts and split by "="
    for (part in urlParts) {
        // Parts without exactly one '=', such as "x" or "a=b=c", are dropped, and a repeated key
        // keeps its last value.
        val keyValue = part.split("=")
        if (keyValue.size == 2) {
            paramsMap[keyValue[0]] = keyValue[1]
        }
    }

    val filterList: ArrayList<FilterItem> = ArrayList<FilterItem>()

    val keysWithLetterF = paramsMap.keys.filter { it.startsWith("f") }
    // Every key that starts with f must end in an integer, because toInt throws
    // NumberFormatException on a key such as "foo". Sorting then processes f1, f2, ... in numeric
    // order, so f10 comes after f2.
    val fValues = keysWithLetterF.map { it.substring(1).toInt() }

    // Each "fN" key names a filter and the matching "sN" key holds its value
    fValues.sorted().forEach { n ->
        val filterBy = paramsMap["f$n"]
        // Values are lowercased and the name match below also ignores case, so s1=Birthday and
        // s1=birthday pick the same value. An fN with no matching sN is skipped.
        val value = paramsMap["s$n"]?.lowercase()
        if (filterBy != null && value != null) {
            for (i in 0 until shopByThemeList.size) {
                val item = shopByThemeList[i]
                // filter_by must equal the fN text exactly, including case. Unmatched filters or
                // values add nothing, so the request can end with an empty filter list.
                if (item.filter_by == filterBy) {
                    val filterValues = item.filter_values
                    // Filters sharing a name merge into one FilterItem. With
                    // f1=occasion&s1=birthday&f2=occasion&s2=anniversary, n=1 creates an occasion
                    // item holding the birthday value's id, and n=2 finds that item and appends
                    // the anniversary id.
                    val existingItem = filterList.find { it.filterBy == filterBy }
                    for (j in filterValues) {
                        if (j.name.equals(value, ignoreCase = true)) {
                            if (existingItem != null) {
                                existingItem.filterIds.add(j.id.toInt())
                            } else {
                                val mFilterItem = FilterItem()
                                mFilterItem.filterBy = filterBy
                                mFilterItem.filterIds.add(j.id.toInt())
                                filterList.add(mFilterItem)
                            }
                        }
                    }
                }
            }
        }
    }

    val themeFinderRequest = ThemeFinderRequest()
    themeFinderRequest.sortBy = ""
    // Only the sort and filter are set here; page_size keeps whatever ThemeFinderRequest starts
    // with.
    themeFinderRequest.filter = filterList

    mActivity.showFragmentWithOptions(
        ThemeFinderFragment.newInstance(
            productBackScreen = true,
            selectedRequest = themeFinderRequest
        ), addToStack = true, shouldReplace = true, AnimationType.RightInZoomOut
    )

}


/**
 * Fetches the promo list through webApiWithoutHeader and opens OccasionsAppPageFragment for the
 * first promo whose trimmed landing_url equals the link, ignoring case, and whose trimmed
 * occasions_app_url is not empty. A matching promo with an empty occasions_app_url is passed over
 * and the search continues. No match opens nothing. Each failure path shows its own short toast.
 */
private fun openPromoPage(
    url: String,
    activity: AppCompatActivity
) {
    if (!NetworkUtil.isConnected) {
        showToast("No internet connection.")
        return
    }
    // The subscription is local, so this request neither overwrites nor depends on
    // requestDisposable.
    var disposable: Disposable? = null
    disposable = WebApiClient.webApiWithoutHeader().promoCodeAPI()
        .subscribeOn(Schedulers.io())
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe(
            { response ->
                if (disposable == null) {
                    return@subscribe
                }
                if (response.isSuccessful && response.body() != null) {
                    val mResponse = response.body()
                    if (mResponse!!.status == 0) {
                        for (i in 0 until mResponse.data.size) {
                            val item = mResponse.data[i]
                            // Every item must carry json_dataPromo, since !! throws on null and
                            // the exception surfaces inside the subscriber.
                            if (item.json_dataPromo!!.landing_url.trim()
                                    .equals(url, ignoreCase = true)
                            ) {
                                if (!TextUtils.isEmpty(item.json_dataPromo!!.occasions_app_url.trim())) {
                                    activity.showFragmentWithOptions(
                                        OccasionsAppPageFragment.newInstance(
                                            item.json_dataPromo!!.occasions_app_url.trim()
                                        ), addToStack = true, shouldReplace = true, AnimationType.RightInZoomOut
                                    )
                                    // break stops at the first usable promo, so only one screen is
                                    // pushed.
                                    break
                                }
                            }
                        }
                    } else {
                        Toast.makeText(activity, " bannersAPIFailure1", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toast.makeText(activity, " bannersAPIFailure2", Toast.LENGTH_SHORT).show()
                }
            },
            {
                if (disposable == null) {
                    return@subscribe
                }
                Toast.makeText(activity, " bannersAPIFailure3", Toast.LENGTH_SHORT).show()
            })
}

/**
 * Runs the product-filtered theme-finder query and looks for the theme whose theme_slug equals
 * slug, ignoring case. It then opens ThemeDetailsFragment with the found theme's id as localeCode,
 * the product id as regionCode and the theme_slug as currencyCode.
 */
private fun fetchThemeFinderResults (themeFinderRequest: ThemeFinderRequest, activity: AppCompatActivity, slug: String, id: Int) {
    if (!NetworkUtil.isConnected) {
        showToast("No internet connection.")
        return
    }
    val progressDialogManager = ProgressDialogManager
    // The dialog is shown without checking isShowing, unlike openProductsBySlug.
    progressDialogManager.showProgress(activity)

    requestDisposable = WebApiClient.webApi().productThemeFinderPageAPI(themeFinderRequest)
        .subscribeOn(Schedulers.io())
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe({ response: Response<ThemeFinderListResponse> ->
            if (requestDisposable == null) {
                return@subscribe
            }
            if (response.isSuccessful && response.body() != null) {
                val mResponse = response.body()
                // An unsuccessful HTTP response or a null body skips this block and only closes
                // the dialog; a non-zero status shows the body's message.
                when (mResponse!!.status) {
                    0 -> {
                        if (mResponse.data.isNotEmpty()) {
                            val result = mResponse.data.find {
                                it.theme_slug.equals(slug, ignoreCase = true)
                            }
                            activity.showFragmentWithOptions(
                                ThemeDetailsFragment.newInstance(
                                    localeCode = result?.id.toString(),
                                    regionCode = id.toString(),
                                    currencyCode = result?.theme_slug.toString()
                                ),
                                addToStack = true, shouldReplace = true,
                                AnimationType.RightInZoomOut
                            )
                        }
                    }

                    else -> {
                        showErrorDialog(activity, mResponse.message)
                    }
                }
            }
            ProgressDialogManager.dismissSafely(activity)
        }) { _ ->
            if (requestDisposable == null) return@subscribe
            // Errors only close the dialog; the throwable itself is not used.
            ProgressDialogManager.dismissSafely(activity)
        }
}

/**
 * Begins a transaction, runs the lambda with the transaction as receiver, and commits the
 * transaction the lambda returns. Calls such as add, replace and hide return the same transaction,
 * so ending the lambda with one of them commits every step. commit() is asynchronous and throws if
 * the activity's state has already been saved.
 */
fun FragmentManager.performTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    val transaction = beginTransaction()
    transaction.func().commit()
}

/**
 * With a name, pops back to that entry and keeps it (flag 0). With null, POP_BACK_STACK_INCLUSIVE
 * pops every entry. The names are the canonical class names that showFragment records with
 * addToBackStack. The keyboard is hidden first, and any exception is printed rather than thrown.
 */
fun AppCompatActivity.popBackStackTo(name: String?) {
    try {
        AppUtils.hideKeyboard(this)
        supportFragmentManager.popBackStack(
            name,
            if (name == null) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0
        );

    } catch (e: Exception) {
        e.printStackTrace();
    }

}

/**
 * addToStack pushes a back-stack entry named after the fragment's class and keeps the current
 * fragment hidden underneath. False removes every fragment in the manager within the same
 * transaction. addFragment picks add over replace into containerId, and both use the canonical
 * class name as the tag, which the duplicate check and popBackStackTo rely on.
 */
fun AppCompatActivity.showFragment(fragment: Fragment, addToStack: Boolean = false, shouldReplace: Boolean = true, addFragment:Boolean = true,animationType: AnimationType? = null) {
    val currentFragment = supportFragmentManager.findFragmentById(containerId);

    // On MainActivity, the loading indicator and overlay are hidden before the new screen shows; a
    // failure there is only printed.
    if (this is MainActivity) {
        try {
            binding.includedContent.loadingIndicator.visibility = View.GONE;
            binding.includedContent.loadingOverlay.visibility = View.GONE;
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }
    // If the same fragment type is already shown, don't show it again.
    if (shouldReplace && (currentFragment != null && fragment.javaClass.canonicalName == currentFragment.tag)) {
        // The check compares the class name with the current fragment's tag, so it only matches
        // fragments added through this function. With shouldReplace false, the same type can be
        // shown again on top of itself.
        return
    }

    supportFragmentManager.performTransaction {
        // AnimationType.None, TransitionSlideInRightCurve and null keep the default transition.
        when(animationType){
            (AnimationType.BottomInBottomOut)-> {
                // Each setCustomAnimations call takes enter, exit, popEnter and popExit; the last
                // two play when this entry is popped.
                this.setCustomAnimations(AnimationResources.bottom_in, AnimationResources.zoom_out, AnimationResources.zoom_in,AnimationResources.bottom_out)
            }
            (AnimationType.FadeInFadeOut)-> {
                this.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in,android.R.anim.fade_out)
            }
            (AnimationType.ZoomInZoomOut)-> {
                this.setCustomAnimations(AnimationResources.zoom_in, AnimationResources.zoom_out, AnimationResources.zoom_in,AnimationResources.zoom_out)
            }
            (AnimationType.RightInZoomOut)-> {
                this.setCustomAnimations(AnimationResources.right_in, AnimationResources.zoom_out, AnimationResources.zoom_in,AnimationResources.right_out)
            }
            (AnimationType.LeftInZoomOut)-> {
                this.setCustomAnimations(AnimationResources.left_in, AnimationResources.zoom_out, AnimationResources.zoom_in,AnimationResources.left_out)
            }
            (AnimationType.RightInRightOut)-> {
                this.setCustomAnimations(AnimationResources.right_in, AnimationResources.left_out, AnimationResources.left_in,AnimationResources.right_out)
            }
            (AnimationType.LeftInLeftOut)-> {
                this.setCustomAnimations(AnimationResources.left_in, AnimationResources.right_out, AnimationResources.right_in,AnimationResources.left_out)
            }
            else -> {}
        }
        // The current fragment is hidden in every case. With a back-stack entry it stays in the
        // manager, and popping the entry reverses the hide.
        currentFragment?.let { hide(it) };

        if (addToStack) {
            addToBackStack(fragment.javaClass.canonicalName);
        } else {
            // Without a back stack, the current fragment and then every fragment the manager holds
            // are removed, newest first, so the new fragment becomes the only one. The list is
            // read before the commit, so the new fragment is not in it.
            currentFragment?.let { remove(it) };
            val fragments = supportFragmentManager.fragments
            if (fragments.isNotEmpty()) {
                for (i in fragments.reversed()) {
                    remove(i);
                }
            }
        }

        AppUtils.hideKeyboard(this@showFragment)

        if (addFragment){
            add(containerId, fragment, fragment.javaClass.canonicalName);
        }else{
            // replace also removes anything still in containerId. Combined with the removals
            // above, only the new fragment remains either way.
            replace(containerId, fragment, fragment.javaClass.canonicalName);
        }
    }
}

fun AppCompatActivity.showFragmentAnimated(fragment: Fragment, shouldReplace: Boolean = true, animationType: AnimationType = AnimationType.None ) {
    // No back-stack entry and replace instead of add: every existing fragment is removed, and the
    // new one takes the container.
    showFragment(fragment, false, shouldReplace, false,animationType );
}

fun AppCompatActivity.showFragmentWithOptions(fragment: Fragment, addToStack: Boolean = false, shouldReplace: Boolean = true ,animationType: AnimationType = AnimationType.None) {
    // Shorthand for showFragment with addFragment true. The default None animation keeps the
    // default transition.
    showFragment(fragment, addToStack, shouldReplace, true, animationType );
}

/**
 * popBackStackImmediate pops every entry synchronously, so the fragment list read afterwards
 * already reflects the pop. Each remaining fragment is then removed in its own committed
 * transaction, newest first.
 */
fun AppCompatActivity.clearBackStack() {
    supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    val fragments = supportFragmentManager.fragments
    if (fragments.isNotEmpty()) {
        for (i in fragments.reversed()) {
            supportFragmentManager.performTransaction {
                remove(i);
            }
        }
    }
}

/**
 * Only links containing deeplink.php are parsed. Other links, and deep links that handleDeepLink
 * returns false for, go to AppUtils.openInBrowserChooser.
 */
fun AppCompatActivity.openDeepLink(redirectionUrl: String,mActivity: AppCompatActivity,isRedirect:Boolean = false) {
    if (redirectionUrl.contains("deeplink.php")) {
        val handled = handleDeepLink(redirectionUrl,isRedirect,mActivity)
        if (handled) {
            return
        }
    }
    AppUtils.openInBrowserChooser(this, redirectionUrl)
}

/**
 * The container that every show, lookup and removal in this file targets. It is read once from
 * ViewIds.flContainer.
 */
val containerId: Int = ViewIds.flContainer

/*
 * The names the screens open fragments by. add*, open* and the showFragment* variants add the
 * fragment over the current one (showFragmentWithOptions); replace* and load* replace it. The forms
 * that take the activity first are the same calls.
 */
@JvmName("showFragmentFor")
fun showFragment(activity: AppCompatActivity, fragment: Fragment, addToStack: Boolean = false, shouldReplace: Boolean = true, animationType: AnimationType? = null) =
    activity.showFragment(fragment, addToStack, shouldReplace, true, animationType)
/**
 * clearTop is passed on as shouldReplace, so it controls only the duplicate check and does not
 * clear the back stack.
 */
@JvmName("showFragmentWithOptionsFor")
fun showFragmentWithOptions(activity: AppCompatActivity, fragment: Fragment, addToStack: Boolean = false, clearTop: Boolean = true, animationType: AnimationType = AnimationType.None) =
    activity.showFragmentWithOptions(fragment, addToStack, clearTop, animationType)
@JvmName("showFragmentAnimatedFor")
fun showFragmentAnimated(activity: AppCompatActivity, fragment: Fragment, shouldReplace: Boolean = true, animationType: AnimationType = AnimationType.None) =
    activity.showFragmentAnimated(fragment, shouldReplace, animationType)
@JvmName("clearBackStackFor") fun clearBackStack(activity: AppCompatActivity) = activity.clearBackStack()
@JvmName("popBackStackToFor") fun popBackStackTo(activity: AppCompatActivity, name: String?) = activity.popBackStackTo(name)

/**
 * Unlike showFragmentWithOptions, addToStack defaults to true here.
 */
fun AppCompatActivity.addFragment(fragment: Fragment, addToStack: Boolean = true, shouldReplace: Boolean = true, animationType: AnimationType = AnimationType.None) =
    showFragmentWithOptions(fragment, addToStack, shouldReplace, animationType)
@JvmName("addFragmentFor")
fun addFragment(activity: AppCompatActivity, fragment: Fragment, addToStack: Boolean = true, shouldReplace: Boolean = true, animationType: AnimationType = AnimationType.None) =
    activity.showFragmentWithOptions(fragment, addToStack, shouldReplace, animationType)
/**
 * Same as addFragment under another name, with addToBackStack defaulting to true.
 */
fun AppCompatActivity.openFragment(fragment: Fragment, addToBackStack: Boolean = true, shouldReplace: Boolean = true, animationType: AnimationType = AnimationType.None) =
    showFragmentWithOptions(fragment, addToBackStack, shouldReplace, animationType)
@JvmName("openFragmentFor")
fun openFragment(activity: AppCompatActivity, fragment: Fragment, addToBackStack: Boolean = true, shouldReplace: Boolean = true, animationType: AnimationType = AnimationType.None) =
    activity.showFragmentWithOptions(fragment, addToBackStack, shouldReplace, animationType)
fun AppCompatActivity.showFragmentInStack(fragment: Fragment, addToStack: Boolean, shouldReplace: Boolean, animationType: AnimationType) =
    showFragmentWithOptions(fragment, addToStack, shouldReplace, animationType)
fun AppCompatActivity.showFragmentWithFlags(fragment: Fragment, addToStack: Boolean, shouldReplace: Boolean, animationType: AnimationType) =
    showFragmentWithOptions(fragment, addToStack, shouldReplace, animationType)
/**
 * Alternate, Plain and Simple are identical: they add with a back-stack entry and the duplicate
 * check.
 */
fun AppCompatActivity.showFragmentAlternate(fragment: Fragment) = showFragmentWithOptions(fragment, true)
fun AppCompatActivity.showFragmentPlain(fragment: Fragment) = showFragmentWithOptions(fragment, true)
fun AppCompatActivity.showFragmentSimple(fragment: Fragment) = showFragmentWithOptions(fragment, true)
/**
 * Adds without a back-stack entry, so every existing fragment is removed first.
 */
fun AppCompatActivity.showFragmentWithoutBackStack(fragment: Fragment) = showFragmentWithOptions(fragment, false)

/**
 * Replaces instead of adding. With addToBackStack false, every fragment in the manager is removed
 * first, so only the new one remains.
 */
fun AppCompatActivity.replaceFragment(fragment: Fragment, addToBackStack: Boolean = false, animationType: AnimationType? = AnimationType.None) =
    showFragment(fragment, addToBackStack, true, false, animationType)
@JvmName("replaceFragmentFor")
fun replaceFragment(activity: AppCompatActivity, fragment: Fragment, addToBackStack: Boolean = false, animationType: AnimationType? = AnimationType.None) =
    activity.replaceFragment(fragment, addToBackStack, animationType)
/**
 * Unlike replaceFragment, this defaults to a back-stack entry, so the replaced screen stays hidden
 * and is restored on pop.
 */
fun AppCompatActivity.loadFragment(fragment: Fragment, isAddToBackStack: Boolean = true, animation: AnimationType = AnimationType.None) =
    replaceFragment(fragment, isAddToBackStack, animation)
/**
 * Uses every default: replace, a back-stack entry and no custom animation.
 */
@JvmName("loadFragmentFor") fun loadFragment(activity: AppCompatActivity, fragment: Fragment) = activity.loadFragment(fragment)
