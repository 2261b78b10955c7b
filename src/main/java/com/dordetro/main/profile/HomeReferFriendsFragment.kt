/*
 * Shows a referral screen: signed-out users get a sign-in and sign-up prompt, while signed-in
 * users see their reward points, their referral code and a share button, above a pager of
 * promotional banners. Once the activity is created, the fragment requests the banner list and,
 * when a user is loaded, refreshes that user's details. Results come back on the main thread to
 * companion handlers, which write into this fragment's views and its shared fields (banners,
 * shareMessage). The subscription field doubles as a liveness flag: lifecycle teardown nulls it,
 * and every handler returns early once it is null.
 */
package com.dordetro.main.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.applyLinks
import com.dordetro.R
import com.dordetro.ZoomIn
import com.dordetro.adapters.BannerRecylerAdapter
import com.dordetro.interfaces.SignInStatus
import com.dordetro.interfaces.SignInStatusManager
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogUtil
import com.dordetro.utils.isRequiredField
import com.dordetro.utils.showDialog
import com.dordetro.utils.changeReferralCodeEvent
import com.dordetro.utils.shareReferralCodeEvent
import com.dordetro.utils.avoidDoubleClicks
import com.dordetro.utils.copyContent
import com.dordetro.utils.shareContent
import com.dordetro.utils.showToast
import com.dordetro.utils.REQUEST_SIGNIN
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.webservices.response.LRFResponse
import com.dordetro.webservices.response.ReferralBannerListResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_home_refer_friends.*
import retrofit2.Response

/**
 * Implements SignInStatus so it can register with SignInStatusManager in onViewCreated; it is
 * removed again on teardown.
 */
class HomeReferFriendsFragment : BaseMainFragment(), View.OnClickListener, SignInStatus {

    // Cleared when the view or fragment is destroyed; callbacks ignore results once it is null
    private var subscription: Disposable? = null

    /**
     * The adapter is built with this same list object in onViewCreated, and
     * onReferralBannersResponse clears and refills it in place before notifying, so the field is
     * mutated rather than reassigned.
     */
    var banners: ArrayList<String> = arrayListOf()
    /**
     * Assigned in onViewCreated, so the banner response handler's notifyDataSetChanged depends on
     * the view having been created first.
     */
    lateinit var bannersAdapter: BannerRecylerAdapter

    /**
     * Share template taken from the banner response and empty until one arrives; the btnShare
     * branch swaps "#insertcode" for the displayed code.
     */
    var shareMessage = ""


    companion object {

        /**
         * Factory that returns a fragment with an empty arguments Bundle attached.
         */
        fun getInstance(): HomeReferFriendsFragment {
            val fragment = HomeReferFriendsFragment()
            fragment.arguments = Bundle()
            return fragment
        }

        /**
         * Positive-button handler: it dismisses the dialog first and calls updateReferCode only
         * when the text passes isRequiredField, so otherwise the dialog just closes with no
         * request.
         */
        private fun onReferCodeDialogConfirmed(
            etReferCode: EditText,
            fragment: HomeReferFriendsFragment,
            di: DialogInterface,
            which: Int
        ) {
            di.dismiss()
            if (etReferCode.text.toString().isRequiredField())
                fragment.updateReferCode(etReferCode.text.toString())
        }

        /**
         * Negative-button handler; cancel closes the dialog and sends no request.
         */
        private fun onReferCodeDialogCancelled(
            di: DialogInterface,
            which: Int
        ) {
            di.cancel()
        }

        /**
         * Handles the banner list result. When data is present, each of message, title and share
         * template overwrites the current value only if it passes isRequiredField, so a missing
         * field keeps the earlier text. The banner list is then cleared, and the pager and
         * indicator are shown only when at least one banner came back; otherwise both are hidden.
         * A non-zero status shows the server message, and an HTTP failure goes to ErrorUtil.
         */
        private fun onReferralBannersResponse(
            fragment: HomeReferFriendsFragment,
            response: Response<ReferralBannerListResponse>
        ) {
            // Teardown nulls subscription, so returning here keeps a late result from touching
            // views that no longer exist.
            if (fragment.subscription == null) return
            if (response.isSuccessful && response.body() != null) {
                // This handler treats status 0 as success; any other value has its body message
                // shown in a dialog.
                if (response.body()!!.status == 0) {
                    if (response.body()!!.data != null) {
                        if (response.body()!!.data!!.referCodeMessage.isRequiredField())
                            fragment.tvCouponCodeDetails.text = response.body()!!.data!!.referCodeMessage

                        if (response.body()!!.data!!.referCodeTitle.isRequiredField())
                            fragment.tvReferCodeTitle.text = response.body()!!.data!!.referCodeTitle

                        if (response.body()!!.data!!.shareMessage.isRequiredField())
                            fragment.shareMessage = response.body()!!.data!!.shareMessage

                        fragment.banners.clear()
                        if (response.body()!!.data!!.banner.isNotEmpty()) {
                            fragment.banners.addAll(response.body()!!.data!!.banner)
                            // The indicator is bound to vpBanners only after the list is filled,
                            // and this happens again on every non-empty response.
                            fragment.setupIndicator()

                            fragment.vpBanners.visibility = View.VISIBLE
                            fragment.pagerIndicator.visibility = View.VISIBLE

                        } else {
                            fragment.vpBanners.visibility = View.GONE
                            fragment.pagerIndicator.visibility = View.GONE
                        }

                        fragment.bannersAdapter.notifyDataSetChanged()
                    }
                } else {
                    showDialog(fragment.mActivity, response.body()!!.message)
                }
            } else {
                ErrorUtil.showError(response, fragment.mActivity)
            }

            // Stops the spinner started in fetchReferralBanners on the success, status-error and
            // HTTP-error paths alike.
            if (fragment.swipeRefresh.isRefreshing) fragment.swipeRefresh.isRefreshing = false
        }

        /**
         * Failure path for the banner call: it stops the spinner and passes the throwable to
         * ErrorUtil.setExceptionMessage.
         */
        private fun onReferralBannersError(fragment: HomeReferFriendsFragment, e: Throwable) {
            if (fragment.subscription == null) return
            if (fragment.swipeRefresh.isRefreshing) fragment.swipeRefresh.isRefreshing = false

            ErrorUtil.setExceptionMessage(e)
        }

        /**
         * Handles the result of changing the code. On success, the new code is reported through
         * changeReferralCodeEvent, shown in tvReferCode, written into the loaded user and saved
         * through the user DAO, and then the server message is shown. Every other outcome shows
         * the message or ErrorUtil's error. The progress dialog opened in updateReferCode is
         * hidden at the end on every path that passes the liveness check.
         */
        private fun onUpdateReferCodeResponse(
            fragment: HomeReferFriendsFragment,
            response: Response<LRFResponse>
        ) {
            if (fragment.subscription == null) return
            if (response.isSuccessful && response.body() != null) {
                if (response.body()!!.status == 0) {
                    if (response.body()!!.data != null) {

                        changeReferralCodeEvent(fragment.mActivity.userEmail, response.body()!!.data!!.referCode)

                        fragment.tvReferCode.text = response.body()!!.data!!.referCode

                        // Updating the in-memory user before saving means later calls to
                        // showReferCode read the new code; nothing is saved if no user is loaded.
                        fragment.mActivity.user?.let { user ->
                            user.referCode = response.body()!!.data!!.referCode
                            ZoomIn.getAppDB().userDao().updateData(user)
                        }

                        showDialog(fragment.mActivity, response.body()!!.message)

                    } else {
                        showDialog(fragment.mActivity, response.body()!!.message)
                    }
                } else {
                    showDialog(fragment.mActivity, response.body()!!.message)
                }
            } else {
                ErrorUtil.showError(response, fragment.mActivity)
            }
            ProgressDialogUtil.hideProgressDialog(fragment.mActivity)
        }

        /**
         * Network failure path; it must hide the progress dialog opened in updateReferCode, or the
         * dialog stays on screen.
         */
        private fun onUpdateReferCodeError(fragment: HomeReferFriendsFragment, e: Throwable) {
            if (fragment.subscription == null) return

            ErrorUtil.setExceptionMessage(e)
            ProgressDialogUtil.hideProgressDialog(fragment.mActivity)
        }

        /**
         * Refreshes the stored user from the server. Only a successful status-0 response with data
         * changes anything; all other outcomes leave the screen as it was.
         */
        private fun onUserDetailsResponse(
            fragment: HomeReferFriendsFragment,
            response: Response<LRFResponse>
        ) {
            if (fragment.subscription == null) return
            if (response.isSuccessful && response.body() != null) {
                if (response.body()!!.status == 0) {
                    if (response.body()!!.data != null) {
                        // Copies the activity's current token into the returned user before
                        // saving, or an empty value if no user is loaded.
                        response.body()!!.data!!.token = fragment.mActivity.user?.token.orEmpty()
                        ZoomIn.getAppDB().userDao().updateData(response.body()!!.data!!)
                        // This runs before showTotalPoints and showReferCode, which read
                        // mActivity.user.
                        fragment.mActivity.loadUserData()
                        fragment.showTotalPoints()
                        fragment.showReferCode()
                    }
                }
            }
        }

        private fun onUserDetailsError(fragment: HomeReferFriendsFragment, e: Throwable) {
            if (fragment.subscription == null) return
        }

        // Shifts neighbouring pages so they peek in from both sides of the current banner
        private fun applyPageTransform(
            offscreenColumns: Int,
            pageColumns: Int,
            page: View,
            f: Float
        ) {
            // ViewPager2 places each page inside its internal RecyclerView, so the page's
            // grandparent is the pager itself.
            val vp = page.parent.parent as ViewPager2
            // f is the page's position relative to the current one (0 is centred, 1 is the next
            // page). The call passes offsetPx as offscreenColumns and pageMarginPx as pageColumns.
            // For example, with an offset of 20px and a margin of 10px, the next page gets 1 *
            // -(40 + 10) = -50, which pulls it 50px toward the centre.
            val offset = f * -(2 * offscreenColumns + pageColumns)
            if (vp.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                // In right-to-left layouts the pages are laid out mirrored, so the sign flips to
                // keep neighbours pulled inward.
                if (ViewCompat.getLayoutDirection(vp) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            } else {
                page.translationY = offset
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.red))
        // With the swipe gesture disabled, the spinner appears only when fetchReferralBanners sets
        // isRefreshing.
        swipeRefresh.isEnabled = false

        // Registered again each time the view is created; both onDestroyView and onDestroy remove
        // it.
        SignInStatusManager.addCallBack(this)

        readArguments()
        setupToolbar()
        setupSignUpLink()

        bannersAdapter = BannerRecylerAdapter(mActivity, R.layout.row_banner_home, bannerUrls = banners)
        vpBanners.adapter = bannersAdapter
        setupBannerPager()

        btnSignIn.setOnClickListener(this)
        tvReferCode.setOnClickListener(this)
        tvEditReferCode.setOnClickListener(this)
        btnShare.setOnClickListener(this)
    }

    private fun showReferCode() { mActivity.user?.let { user -> tvReferCode.text = user.referCode } }

    /**
     * Leaves the previous text in place when no user is loaded.
     */
    private fun showTotalPoints() { mActivity.user?.let { user -> tvTotalPoints.text = "${user.rewardPoint}" } }

    /**
     * Chooses between the sign-in prompt and the referral panel based on whether mActivity.user is
     * set. With a user, it shows cached points and code at once and then requests fresh details,
     * unless isAfterSignIn is true. Signed out, the share toolbar is hidden as well.
     */
    private fun updateReferralViews(isAfterSignIn: Boolean = false) {
        if (mActivity.user == null) {
            tbShare.visibility = View.GONE
            llReferralView.visibility = View.GONE
            llLoginView.visibility = View.VISIBLE

        } else {
            showTotalPoints()
            showReferCode()
            if (!isAfterSignIn) fetchUserDetails()

            llLoginView.visibility = View.GONE
            llReferralView.visibility = View.VISIBLE
            tbShare.visibility = View.VISIBLE
        }
    }

    /**
     * SignInStatusManager calls this after a successful sign-in result; passing true skips
     * fetchUserDetails.
     */
    override fun onSignInStatusChanged() { updateReferralViews(true) }

    /**
     * ivBack is given this listener in setupToolbar but has no branch here, so only super.onClick
     * receives it.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            com.dordetro.zoominphotoprints.R.id.btnSignIn -> {
                btnSignIn.avoidDoubleClicks()
                startActivityForResult(Intent(mActivity, LRFActivity::class.java), REQUEST_SIGNIN)
            }
            com.dordetro.zoominphotoprints.R.id.tvReferCode -> {
                // Passes the code text currently displayed, with the label "Code", to copyContent.
                copyContent(mActivity, "Code", tvReferCode.text.toString())
            }
            com.dordetro.zoominphotoprints.R.id.tvEditReferCode -> {
                tvEditReferCode.avoidDoubleClicks()
                showEditReferCodeDialog()
            }
            com.dordetro.zoominphotoprints.R.id.btnShare -> {
                shareReferralCodeEvent(mActivity.userEmail, tvReferCode.text.toString())
                btnShare.avoidDoubleClicks()
                // For example, the template "Join with #insertcode" and the code AB12 produce
                // "Join with AB12"; every occurrence is replaced.
                shareContent(mActivity, shareMessage.replace("#insertcode", tvReferCode.text.toString()))
            }
        }
    }

    private fun readArguments() { if (arguments != null && arguments!!.containsKey("")) { } }

    private fun setupToolbar() {
        ivBack.visibility = View.VISIBLE
        ivBack.setOnClickListener(this)
        tvTitle.text = resources.getString(R.string.refer_a_friend)
    }

    /**
     * With clipping off, neighbouring pages drawn outside the pager's bounds stay visible. Keeping
     * three pages attached on each side means those peeking pages exist for applyPageTransform to
     * shift.
     */
    private fun setupBannerPager() {
        vpBanners.clipToPadding = false
        vpBanners.clipChildren = false
        vpBanners.offscreenPageLimit = 3
        val pageMarginPx: Int = resources.getDimensionPixelOffset(R.dimen.pageMarginBanner)
        val offsetPx: Int = resources.getDimensionPixelOffset(R.dimen.offsetBanner)
        vpBanners.setPageTransformer { page, position -> applyPageTransform(offsetPx, pageMarginPx, page, position) }
    }

    /**
     * Makes the sign-up text in tvSignUp tappable, and both a tap and a long press open the
     * sign-up flow. The !! makes this throw if the bold font cannot be loaded.
     */
    private fun setupSignUpLink() {
        val boldFont = ResourcesCompat.getFont(mActivity, R.font.notosans_bold)!!

        val link = Link(resources.getString(R.string.sign_up_here))
            .setTextColor(ContextCompat.getColor(mActivity, R.color.orange))
            .setUnderlined(false).setTypeface(boldFont)
            .setOnClickListener(object : Link.OnClickListener {
                override fun onClick(clickedText: String) {
                    openSignUp()
                }
            }).setOnLongClickListener(object : Link.OnLongClickListener {
                override fun onLongClick(clickedText: String) {
                    openSignUp()
                }
            })

        tvSignUp.applyLinks(link)
    }

    /**
     * Uses the same request code as btnSignIn, so both paths reach the REQUEST_SIGNIN branch of
     * onActivityResult; the IS_FOR_SIGN_UP extra is what tells them apart.
     */
    private fun openSignUp() {
        val intent = Intent(mActivity, LRFActivity::class.java)
        intent.putExtra("IS_FOR_SIGN_UP", true)
        startActivityForResult(intent, REQUEST_SIGNIN)
    }

    /**
     * Styles the slider indicator and attaches it to vpBanners; it runs from the banner handler,
     * so it can run more than once per view.
     */
    private fun setupIndicator() {
        pagerIndicator.apply {
            setSliderColor(ContextCompat.getColor(requireContext(), R.color.unselected_indicator), ContextCompat.getColor(requireContext(), R.color.orange))
            setSliderGap(resources.getDimension(R.dimen.space_xs))
            setSliderWidth(resources.getDimension(R.dimen.space_xm))
            setSliderHeight(resources.getDimension(R.dimen.space_xxs))
            setIndicatorStyle(2)
            setSlideMode(2)
            setupWithViewPager(vpBanners)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_refer_friends, container, false)
    }

    /**
     * Nulling subscription is what makes pending response handlers return early after the fragment
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscription = null
        SignInStatusManager.removeCallBack(this)
    }

    /**
     * The view can be destroyed without the fragment being destroyed, so the same teardown also
     * runs here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscription = null
        SignInStatusManager.removeCallBack(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Network work starts only after onViewCreated has created the adapter and views that the
        // handlers write into.
        fetchReferralBanners()
        updateReferralViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for REQUEST_SIGNIN notifies listeners; backing out of
        // LRFActivity leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SIGNIN) {
            SignInStatusManager.executeCallBacks()
        }
    }

    /**
     * Builds the edit dialog, using the layout's etAddCaption field for the code. The field is
     * prefilled with the current code when that code passes isRequiredField.
     */
    private fun showEditReferCodeDialog() {
        val builder = AlertDialog.Builder(mActivity, R.style.NewDialog)
        val dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_update_referral_code, null, false)
        val etReferCode = dialogView.findViewById<EditText>(com.dordetro.zoominphotoprints.R.id.etAddCaption)
        etReferCode.hint = resources.getString(R.string.refer_code)
        builder.setView(dialogView)

        if (tvReferCode.text.toString().isRequiredField())
            etReferCode.setText(tvReferCode.text.toString())

        builder.setPositiveButton(mActivity.resources.getString(R.string.update)) { di, i -> onReferCodeDialogConfirmed(etReferCode, this@HomeReferFriendsFragment, di, i) }
        builder.setNegativeButton(mActivity.resources.getString(R.string.cancel)) { di, i -> onReferCodeDialogCancelled(di, i) }
        builder.show()
    }

    /**
     * Starts the spinner, then runs the request on the io scheduler and delivers the result on the
     * main thread. The stored Disposable is the non-null value the handlers check. When offline,
     * it shows a toast and the spinner never starts.
     */
    private fun fetchReferralBanners() {
        if (NetworkUtil.isNetworkAvailable()) {
            swipeRefresh.isRefreshing = true

            subscription = WebApiClient.webApi().referralBannerListAPI().subscribeOn(Schedulers.io())?.observeOn(
                AndroidSchedulers.mainThread())?.subscribe ({ response -> onReferralBannersResponse(this@HomeReferFriendsFragment, response) }) { e -> onReferralBannersError(this@HomeReferFriendsFragment, e) }

        } else {
            showToast("No internet connection.")
        }
    }

    /**
     * Opens a progress dialog that both the response handler and the error handler close, and
     * sends an LRFRequest with only referCode set.
     */
    private fun updateReferCode(referCode: String) {
        if (NetworkUtil.isNetworkAvailable()) {

            ProgressDialogUtil.showProgressDialog(mActivity)

            val request = LRFRequest()
            request.referCode = referCode

            subscription = WebApiClient.webApi().updateReferCodeAPI(request).subscribeOn(Schedulers.io())?.observeOn(
                AndroidSchedulers.mainThread())?.subscribe ({ response -> onUpdateReferCodeResponse(this@HomeReferFriendsFragment, response) }) { e -> onUpdateReferCodeError(this@HomeReferFriendsFragment, e) }

        } else {
            showToast("No internet connection.")
        }
    }

    /**
     * Unlike the other two requests, this does nothing when offline: no toast is shown.
     */
    private fun fetchUserDetails() {
        if (NetworkUtil.isNetworkAvailable()) {
            subscription = WebApiClient.webApi().userDetailsAPI().subscribeOn(Schedulers.io())?.observeOn(
                AndroidSchedulers.mainThread())?.subscribe ({ response -> onUserDetailsResponse(this@HomeReferFriendsFragment, response) }) { e -> onUserDetailsError(this@HomeReferFriendsFragment, e) }
        }
    }

}
