/*
 * Shows one promotional landing page inside a parent MainFragment: it fetches the promo list from
 * the web API, picks one entry, and rebuilds the page's sections from it. The fetch is started
 * from onViewCreated, from onActivityCreated and from each swipe-to-refresh gesture. It runs on an
 * IO thread and delivers its result on the main thread. The entry is chosen by redirectURL, read
 * from the fragment arguments before the first fetch: "Profile" takes the first entry, any other
 * value matches an entry's landing_url. The shared disposable field is cleared when the view or
 * fragment is destroyed, and the callbacks check it so that a late result does not touch torn-down
 * views.
 */
package com.dordetro.main.home

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dordetro.adapters.PromoListAdapter
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainFragment
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.openWebPage
import com.dordetro.utils.showToast
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.response.Json_dataResponsePromo1
import com.dordetro.webservices.response.PromoListResponse
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.InspiredItemBinding
import com.dordetro.zoominphotoprints.databinding.PromoBannerBinding
import com.dordetro.zoominphotoprints.databinding.PromoHomeBinding
import com.dordetro.zoominphotoprints.databinding.ViewItemsListBinding
import com.dordetro.zoominphotoprints.databinding.ViewItemsTermConditionBinding
import com.dordetro.zoominphotoprints.databinding.ViewItemsTextBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * The fragment implements each listener interface itself, so it can be passed directly: as the
 * refresh listener in onViewCreated, as the back-button click listener in setHeader, and as a
 * RecyclerView item touch listener that coordinates with the parent's ViewPager.
 */
class PromoFirstPageFragment : BaseMainFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    RecyclerView.OnItemTouchListener {

    /**
     * Holds the subscription of the most recent request, and each call to callBannersListAPI
     * overwrites it. The result callbacks treat a null value as "view gone" and drop the result,
     * so onDestroyView and onDestroy null it.
     */
    private var disposable: Disposable? = null
    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException, which is why every method that touches views runs from
     * onViewCreated or later.
     */
    private lateinit var binding: PromoHomeBinding
    /**
     * Stays as the empty default unless getBundle finds the "redirectURL" argument, and it is
     * compared against the response to choose which promo entry is rendered.
     */
    private var redirectURL = ""
    /**
     * Shows the spinner, requests the promo list, and on status 0 rebuilds the product, intro
     * text, banner, social and terms containers from the selected entry. Every exit path, whether
     * success, bad status, HTTP failure, error or no network, clears the spinner.
     */
    private fun callBannersListAPI() {


        // Without a connection no request is made, and only a toast is shown.
        if (NetworkUtil.isNetworkAvailable()) {
            // Set by hand because the first fetch comes from lifecycle callbacks rather than a
            // swipe gesture, so the spinner would otherwise not appear.
            binding.swipeRefresh.isRefreshing = true
            // The request runs on the IO scheduler and its callbacks are moved to the main thread,
            // because they inflate views and change the binding.
            disposable = WebApiClient.webApiWithoutHeader().promoCodeAPI()
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { response: Response<PromoListResponse> ->
                        // Results are ignored once the view has been torn down
                        if (disposable != null) {
                            // A non-2xx response or an empty body falls through to the second
                            // failure toast below.
                            if (response.isSuccessful && response.body() != null) {
                                val apiResponse = response.body()!!

                                // Only status 0 renders content. Any other status shows a toast
                                // and stops the spinner.
                                when (apiResponse.status) {
                                    // Only the status-0 branch touches the page sections. The
                                    // spinner is cleared before any view work, so it also stops
                                    // when no entry matches.
                                    0 -> {
                                        // The spinner is cleared before the views are rebuilt, as
                                        // on each failure path below.
                                        if (binding.swipeRefresh.isRefreshing) {
                                            binding.swipeRefresh.isRefreshing = false
                                        }
                                        // The loaded layout becomes visible on every status-0
                                        // response, even if the non-Profile branch finds no
                                        // matching entry and adds nothing.
                                        binding.llload.visibility = View.VISIBLE

                                        // The comparison ignores case, so "profile" or "PROFILE"
                                        // also takes this branch. This branch ignores landing_url
                                        // entirely.
                                        if (redirectURL.equals("Profile", ignoreCase = true)) {
                                            // Requires data to hold at least one entry and that
                                            // entry's json_dataPromo to be non-null, because
                                            // get(0) and the !! calls below throw otherwise.
                                            val obj: Json_dataResponsePromo1 =
                                                apiResponse.data.get(0)
                                            // All five containers are emptied first, so a refresh
                                            // replaces the sections instead of stacking a second
                                            // copy under the first.
                                            binding.llTermCondition.removeAllViews()
                                            binding.llProduct.removeAllViews()
                                            binding.llBanner.removeAllViews()
                                            binding.llTextOffer.removeAllViews()
                                            binding.llGetInspired.removeAllViews()
                                            // For Products
                                            val productBinding = ViewItemsListBinding.inflate(
                                                LayoutInflater.from(mActivity),
                                                binding.llProduct,
                                                false
                                            )
                                            // A vertical layout manager is attached before the
                                            // adapter, so the block list renders as a vertical
                                            // list inside llProduct.
                                            productBinding.rvItems.layoutManager =
                                                LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
                                            // This replaces the placeholder title that setHeader
                                            // wrote before the request started.
                                            binding.header.tvTitle
                                                .text = obj.json_dataPromo!!.landing_title
                                            // The adapter receives the entry's blockList directly,
                                            // so the products shown are exactly that list in its
                                            // given order.
                                            val adapter = PromoListAdapter(
                                                mActivity,
                                                2,
                                                obj.json_dataPromo!!.blockList
                                            )
                                            // The product section is added unconditionally. It is
                                            // the only section that has no flag or empty check.
                                            productBinding.rvItems.adapter = adapter
                                            binding.llProduct.addView(productBinding.root)


                                            // For DescText
                                            if (obj.json_dataPromo!!.intro_text_flag) {
                                                // Inflated with llTextOffer as parent and
                                                // attachToRoot false, which gives the view that
                                                // parent's layout params without attaching it;
                                                // addView below does the attaching.
                                                val descItemBinding = ViewItemsTextBinding.inflate(
                                                    LayoutInflater.from(mActivity),
                                                    binding.llTextOffer,
                                                    false
                                                )
                                                // intro_text is treated as HTML markup, so tags in
                                                // the server string become styled text rather than
                                                // literal characters.
                                                descItemBinding.introtext.text = Html.fromHtml(
                                                    obj.json_dataPromo!!.intro_text
                                                )
                                                binding.llTextOffer
                                                    .addView(descItemBinding.root)
                                            }
                                            // The banner is skipped only when bannerImage equals
                                            // the empty string exactly. Its view is inflated
                                            // against llTextOffer for layout params but is added
                                            // to llBanner.
                                            if (obj.json_dataPromo!!.bannerImage != "") {
                                                // For BannerImage
                                                val bannerBinding = PromoBannerBinding.inflate(
                                                    LayoutInflater.from(mActivity),
                                                    binding.llTextOffer,
                                                    false
                                                )
                                                // The image loader gets the screen width and the
                                                // view's own aspectRatio as its sizing inputs.
                                                FrescoImageUtils
                                                    .loadScaledHeightImage(
                                                        bannerBinding.sdvBanner,
                                                        obj.json_dataPromo!!.bannerImage,
                                                        AppUtils
                                                            .getScreenWidth(mActivity),
                                                        bannerBinding.sdvBanner
                                                            .aspectRatio
                                                    )
                                                // Copying the URL into a local fixes the click
                                                // target to the value from this response, even if
                                                // later responses rebuild the page.
                                                val bannerUrl =
                                                    obj.json_dataPromo!!.bannerUrl
                                                bannerBinding.sdvBanner.setOnClickListener {
                                                    // Clicking the banner hands bannerUrl to openWebPage
                                                    // with the activity as context.
                                                    mActivity.openWebPage(
                                                        bannerUrl,
                                                        mActivity
                                                    )
                                                }
                                                binding.llBanner.addView(bannerBinding.root)

                                            }


                                            // socialPromo must be non-null for every rendered
                                            // entry, because the !! runs before the flag is
                                            // checked, even when the flag is false.
                                            val socialPromoBlock =
                                                obj.json_dataPromo!!.socialPromo!!
                                            // The social block is added only when its own flag is
                                            // true. The title and image loader below repeat the !!
                                            // path to socialPromo.
                                            if (socialPromoBlock.socialPromo_flag) {
                                                // For Get Inspired
                                                val inspiredItemBinding =
                                                    InspiredItemBinding.inflate(
                                                        LayoutInflater.from(mActivity),
                                                        binding.llGetInspired,
                                                        false
                                                    )
                                                // The social block's title goes into inspiredName,
                                                // next to the image loaded below.
                                                inspiredItemBinding
                                                    .inspiredName
                                                    .text = obj.json_dataPromo!!.socialPromo!!.title
                                                FrescoImageUtils
                                                    .loadScaledHeightImage(
                                                        inspiredItemBinding.inspiredItemImage,
                                                        obj.json_dataPromo!!.socialPromo!!.socialpromo_image,
                                                        AppUtils
                                                            .getScreenWidth(mActivity),
                                                        inspiredItemBinding
                                                            .inspiredItemImage.aspectRatio
                                                    )

                                                // Captured before the listener for the same reason
                                                // as bannerUrl: each click opens the URL from the
                                                // response that built the view.
                                                val socialpromoUrl =
                                                    obj.json_dataPromo!!.socialPromo!!.socialpromo_url
                                                inspiredItemBinding.inspiredItemImage
                                                    .setOnClickListener {


                                                        mActivity.openWebPage(
                                                            socialpromoUrl,
                                                            mActivity
                                                        )
                                                    }

                                                binding.llGetInspired
                                                    .addView(inspiredItemBinding.root)
                                            }

                                            // For Terms and Condition
                                            if (obj.json_dataPromo!!.terms_conditions_flag) {
                                                // The terms section is added only when
                                                // terms_conditions_flag is true, and its text is
                                                // rendered from HTML like the intro text.
                                                val promoTermsConditionBinding =
                                                    ViewItemsTermConditionBinding.inflate(
                                                        LayoutInflater.from(mActivity),
                                                        binding.llTermCondition,
                                                        false
                                                    )
                                                promoTermsConditionBinding
                                                    .offerDesc
                                                    .text = Html
                                                    .fromHtml(obj.json_dataPromo!!.terms_conditions)
                                                binding.llTermCondition
                                                    .addView(promoTermsConditionBinding.root)
                                            }


                                        } else {

                                            // Returns the first entry whose landing_url matches
                                            // redirectURL after trimming both sides and ignoring
                                            // case. For example, redirectURL " Summer-Sale "
                                            // matches landing_url "summer-sale". Every entry
                                            // checked before a match must have non-null
                                            // json_dataPromo, because of the !!.
                                            val onePromo = apiResponse.data.firstOrNull { it.json_dataPromo!!.landing_url.trim().toString().equals(
                                                redirectURL.trim().toString(), ignoreCase = true
                                            ) }


                                            // With no match, nothing is cleared or rebuilt, so
                                            // earlier content and the header placeholder stay on
                                            // screen.
                                            if (onePromo != null) {

                                                // This block builds the same sections in the same
                                                // order as the Profile branch, using onePromo, so a
                                                // change to one section's layout has to be made in
                                                // both places.
                                                binding.llTermCondition.removeAllViews()
                                                binding.llProduct.removeAllViews()
                                                binding.llBanner.removeAllViews()
                                                binding.llTextOffer.removeAllViews()
                                                binding.llGetInspired.removeAllViews()
                                                // For Products
                                                val productBinding = ViewItemsListBinding.inflate(
                                                    LayoutInflater.from(mActivity),
                                                    binding.llProduct,
                                                    false
                                                )
                                                // The product list gets the same vertical layout
                                                // manager as in the Profile branch.
                                                productBinding.rvItems.layoutManager =
                                                    LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
                                                // The matched entry's landing_title replaces the
                                                // header placeholder.
                                                binding.header.tvTitle
                                                    .text = onePromo.json_dataPromo!!.landing_title
                                                // As in the Profile branch, the matched entry's
                                                // blockList feeds the adapter unchanged.
                                                val adapter = PromoListAdapter(
                                                    mActivity,
                                                    2,
                                                    onePromo.json_dataPromo!!.blockList
                                                )
                                                productBinding.rvItems.adapter = adapter
                                                binding.llProduct.addView(productBinding.root)


                                                // For DescText
                                                if (onePromo.json_dataPromo!!.intro_text_flag) {
                                                    // Added only when intro_text_flag is true, with the
                                                    // intro text rendered from HTML.
                                                    val descItemBinding = ViewItemsTextBinding.inflate(
                                                        LayoutInflater.from(mActivity),
                                                        binding.llTextOffer,
                                                        false
                                                    )
                                                    descItemBinding.introtext.text = Html.fromHtml(
                                                        onePromo.json_dataPromo!!.intro_text
                                                    )
                                                    binding.llTextOffer
                                                        .addView(descItemBinding.root)
                                                }
                                                // The same empty-string test decides whether a
                                                // banner appears. The view is again inflated against
                                                // llTextOffer but added to llBanner.
                                                if (onePromo.json_dataPromo!!.bannerImage != "") {
                                                    // For BannerImage
                                                    val bannerBinding = PromoBannerBinding.inflate(
                                                        LayoutInflater.from(mActivity),
                                                        binding.llTextOffer,
                                                        false
                                                    )
                                                    // The same sizing inputs as the Profile branch: the
                                                    // screen width and the banner view's aspect ratio.
                                                    FrescoImageUtils
                                                        .loadScaledHeightImage(
                                                            bannerBinding.sdvBanner,
                                                            onePromo.json_dataPromo!!.bannerImage,
                                                            AppUtils
                                                                .getScreenWidth(mActivity),
                                                            bannerBinding.sdvBanner
                                                                .aspectRatio
                                                        )
                                                    // A local copy, so the click listener keeps this
                                                    // response's URL.
                                                    val bannerUrl =
                                                        onePromo.json_dataPromo!!.bannerUrl
                                                    bannerBinding.sdvBanner.setOnClickListener {
                                                        mActivity.openWebPage(
                                                            bannerUrl,
                                                            mActivity
                                                        )
                                                    }
                                                    binding.llBanner.addView(bannerBinding.root)

                                                }


                                                // The same rule applies here: socialPromo must be
                                                // non-null whatever socialPromo_flag says.
                                                val socialPromoBlock =
                                                    onePromo.json_dataPromo!!.socialPromo!!
                                                if (socialPromoBlock.socialPromo_flag) {
                                                    // For Get Inspired
                                                    val inspiredItemBinding =
                                                        InspiredItemBinding.inflate(
                                                            LayoutInflater.from(mActivity),
                                                            binding.llGetInspired,
                                                            false
                                                        )
                                                    inspiredItemBinding
                                                        .inspiredName
                                                        .text = onePromo.json_dataPromo!!.socialPromo!!.title
                                                    // The social image is sized from the screen width
                                                    // and the image view's aspect ratio.
                                                    FrescoImageUtils
                                                        .loadScaledHeightImage(
                                                            inspiredItemBinding.inspiredItemImage,
                                                            onePromo.json_dataPromo!!.socialPromo!!.socialpromo_image,
                                                            AppUtils
                                                                .getScreenWidth(mActivity),
                                                            inspiredItemBinding
                                                                .inspiredItemImage.aspectRatio
                                                        )

                                                    // The social URL is captured at build time for the
                                                    // click listener below.
                                                    val socialpromoUrl =
                                                        onePromo.json_dataPromo!!.socialPromo!!.socialpromo_url
                                                    inspiredItemBinding.inspiredItemImage
                                                        .setOnClickListener {


                                                            mActivity.openWebPage(
                                                                socialpromoUrl,
                                                                mActivity
                                                            )
                                                        }

                                                    binding.llGetInspired
                                                        .addView(inspiredItemBinding.root)
                                                }

                                                // For Terms and Condition
                                                if (onePromo.json_dataPromo!!.terms_conditions_flag) {
                                                    // The terms section is built only when
                                                    // terms_conditions_flag is true.
                                                    val promoTermsConditionBinding =
                                                        ViewItemsTermConditionBinding.inflate(
                                                            LayoutInflater.from(mActivity),
                                                            binding.llTermCondition,
                                                            false
                                                        )
                                                    promoTermsConditionBinding
                                                        .offerDesc
                                                        .text = Html
                                                        .fromHtml(onePromo.json_dataPromo!!.terms_conditions)
                                                    binding.llTermCondition
                                                        .addView(promoTermsConditionBinding.root)
                                                }
                                            }








                                        }

                                    }
                                    else -> {
                                        // Any status other than 0 leaves the current sections
                                        // untouched. Only this toast and the spinner reset happen.
                                        Toast.makeText(context, " bannersAPIFailure1", Toast.LENGTH_SHORT)
                                            .show()
                                        binding.swipeRefresh.isRefreshing = false
                                    }
                                }
                            } else {
                                // This path covers an HTTP failure or a null body. Each failure
                                // path uses its own toast text so the three can be told apart.
                                Toast.makeText(context, " bannersAPIFailure2", Toast.LENGTH_SHORT)
                                    .show()
                                binding.swipeRefresh.isRefreshing = false
                            }
                        }
                    }
                ) { throwable ->
                    if (disposable != null) {
                        // The error callback is guarded by the same disposable check, so no toast
                        // or binding access happens after the view is destroyed.
                        Toast.makeText(context, " bannersAPIFailure3", Toast.LENGTH_SHORT)
                            .show()
                        binding.swipeRefresh.isRefreshing = false
                    }
                }
        } else {
            // No request is made and the page keeps whatever it last showed.
            showToast("No internet connection.")
            // This matters when the call came from a swipe, since the layout starts the spinner
            // itself on that gesture.
            if (binding.swipeRefresh.isRefreshing) {
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Copies the "redirectURL" argument into the field. It has to run before callBannersListAPI,
     * because the response handler reads the field to choose an entry.
     */
    private fun getBundle() {

        arguments?.let {
            if (it.containsKey("redirectURL")) {
                // If the key is present but holds null, the !! throws a NullPointerException.
                redirectURL = it.getString("redirectURL")!!
            }
        }
    }

    /**
     * Shows the back icon and writes a placeholder title, which a successful status-0 response
     * later overwrites with landing_title.
     */
    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        // Back-icon clicks go to onClick below, which passes them on to the base class.
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = getString(StringResources.firstpage1)
    }


    /**
     * This starts a second request in addition to the one from onViewCreated. disposable then
     * holds whichever subscription was created last, and each successful response rebuilds the
     * sections again.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        callBannersListAPI()
    }

    /**
     * Only the base-class handling applies, because the when block has no branches.
     */
    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
        }

    }

    /**
     * The binding is created here and its root becomes the fragment's view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        binding = PromoHomeBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * Nulling the field, rather than disposing the subscription, is the signal the callbacks check
     * before touching the binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable = null
    }

    /**
     * After this point an in-flight response still arrives, but it is dropped by the null check in
     * each callback.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable = null
    }

    /**
     * On a press, stops the parent's ViewPager from intercepting touches, so the list can be
     * scrolled without flipping pages. On release, gives interception back.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Assumes the parent fragment is a MainFragment. Any other parent, or no parent, makes
        // this cast throw.
        val mainFragment = parentFragment as MainFragment

        if (e.action == MotionEvent.ACTION_DOWN) {

            //We will disallow the touch request for parent scroll on touch of child view
            mainFragment.binding.viewPager.requestDisallowInterceptTouchEvent(true)

        } else if (e.action == MotionEvent.ACTION_UP) {
            //We will allow the touch request for parent scrolling on touch release of child view
            mainFragment.binding.viewPager.requestDisallowInterceptTouchEvent(false)

        }
        // Returning false never claims the gesture, so the RecyclerView keeps handling scrolls
        // normally.
        return false
    }

    /**
     * The swipe gesture has already shown the spinner. This simply repeats the full fetch and
     * rebuild.
     */
    override fun onRefresh() {
        callBannersListAPI()
    }

    /**
     * Nothing is done here, so disallow requests from children are not acted on by this listener.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {


    }

    /**
     * Applies the same press and release handling as onInterceptTouchEvent, with the same cast of
     * the parent to MainFragment.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val mainFragment = parentFragment as MainFragment


        if (e.action == MotionEvent.ACTION_DOWN) {

            //We will disallow the touch request for parent scroll on touch of child view
            mainFragment.binding.viewPager.requestDisallowInterceptTouchEvent(true)

        } else if (e.action == MotionEvent.ACTION_UP) {
            //We will allow the touch request for parent scrolling on touch release of child view
            mainFragment.binding.viewPager.requestDisallowInterceptTouchEvent(false)

        }
    }

    /**
     * Order matters here: the refresh listener is wired first, getBundle fills redirectURL before
     * the fetch needs it, and setHeader writes the placeholder before a response can replace it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the refresh spinner's color from the app's red color resource.
        binding.swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(mActivity, ColorResources.red))
        binding.swipeRefresh.setOnRefreshListener(this)
        getBundle()
        setHeader()
        callBannersListAPI()
    }


    companion object {
        /**
         * redirectURL and isFromLaunch are placed in the arguments, and each instance reads its own
         * redirectURL back from them.
         */
        fun newInstance(redirectURL: String, isFromLaunch: Boolean): PromoFirstPageFragment {
            // The arguments bundle survives fragment recreation, which is why getBundle reads
            // redirectURL from it rather than from a constructor.
            val fragment = PromoFirstPageFragment()
            val args = Bundle()

            args.putBoolean("isFromLaunch", isFromLaunch)
            // Stored under the same "redirectURL" key that getBundle checks for.
            args.putString("redirectURL", redirectURL)

            fragment.arguments = args
            return fragment
        }

    }


}
