/*
 * Shows the refer-a-friend screen: signed-out users get a sign-in and sign-up prompt, and
 * signed-in users see their referral code and reward points, which they can share, copy or edit.
 * Once the activity is created, the fragment loads banner images and screen texts from the web API
 * into a list the banner pager shows. For a stored user it also refreshes the user record in the
 * local database. A sign-in returning through onActivityResult is broadcast via
 * SignInStatusNotifier, which this fragment listens to so it can redraw. Every network callback
 * runs on the main thread and first checks the shared disposable field, which the destroy
 * callbacks clear, before it touches the views.
 */
package com.dordetro.main.profile

import android.app.Activity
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
import com.dordetro.ZoomIn
import com.dordetro.adapters.BannerRecylerAdapter
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.logChangeReferralCode
import com.dordetro.utils.logShareReferralCode
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showToast
import com.dordetro.utils.REQUEST_SIGNIN
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.webservices.response.LRFResponse
import com.dordetro.webservices.response.ReferralBannerListResponse
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.ReferFriendsBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Acts as the click handler for its own buttons and as a sign-in listener, so the notifier can ask
 * it to redraw after a sign-in.
 */
class ReferFriendsFragment : BaseMainFragment(), View.OnClickListener, SignInStatusListener {

    /**
     * Shared by the banner, user-details and update-code calls, so it holds whichever subscription
     * started last. Callbacks treat null as "view gone" and skip their work.
     */
    private var disposable: Disposable? = null
    private lateinit var binding: ReferFriendsBinding
    /**
     * Created in onViewCreated. Must exist before any banner response arrives, because the
     * callback calls notifyDataSetChanged on it.
     */
    lateinit var bannersAdapter: BannerRecylerAdapter
    /**
     * The list handed to the adapter. The banner callback clears and refills it before notifying
     * the adapter.
     */
    var banners: ArrayList<String> = ArrayList()
    /**
     * Stays empty unless the banner response carries a non-blank message. At share time
     * "#insertcode" in it is replaced with the shown code.
     */
    var shareMessage: String = ""

    /**
     * Also unregisters here, alongside onDestroyView, so no sign-in callback reaches a fragment
     * whose views are gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable = null
        SignInStatusNotifier.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable = null
        SignInStatusNotifier.removeListener(this)
    }

    companion object {
        /**
         * The arguments bundle is always empty.
         */
        fun newInstance(): ReferFriendsFragment {
            val fragment = ReferFriendsFragment()

            val args = Bundle()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Only a successful result for REQUEST_SIGNIN is broadcast. Both the sign-in button and the
     * sign-up link use that request code, so they are handled alike.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SIGNIN) {
            SignInStatusNotifier.notifySignInStatusChanged()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a lateinit field that the later network callbacks write to.
        binding = ReferFriendsBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun getBundle() {
        val bundle = arguments
        if (bundle != null && bundle.containsKey("")) {

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.red))
        // Pull-to-refresh is turned off, and the spinner is only driven by the banner request.
        binding.swipeRefresh.setEnabled(false)
        // Registers here, so onSignInStatusChanged can redraw this screen after a sign-in.
        SignInStatusNotifier.addListener(this)
        getBundle()
        setHeader()
        setUpSignUpLink()
        // Built here rather than in the API callback. onActivityCreated, which starts the banner
        // call, runs after onViewCreated, so the adapter is ready for the callback.
        bannersAdapter = BannerRecylerAdapter(mActivity, R.layout.row_banner_refferfriend, bannerUrls = banners)
        binding.vpBanners.setAdapter(bannersAdapter)
        setUpBannerViewPager()

        binding.btnSignIn.setOnClickListener(this)
        binding.tvReferCode.setOnClickListener(this)
        binding.tvEditReferCode.setOnClickListener(this)
        binding.btnShare.setOnClickListener(this)
    }

    /**
     * Starts the banner request and draws the login state. The default false argument means a
     * stored user also triggers a user-details refresh.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        callBannersListAPI()
        updateViewAccordingToLoginStatus()
    }

    private fun setHeader() {
        binding.header.ivBack.setVisibility(View.VISIBLE)
        binding.header.ivBack.setOnClickListener(this)

        binding.header.tvTitle.setText(resources.getString(R.string.refer_a_friend))

    }

    private fun setUpSignUpLink() {
        // The !! throws if the font resource cannot be loaded.
        val bold = ResourcesCompat.getFont(mActivity, R.font.notosans_bold)!!
        // Styles the sign_up_here text inside tvSignUp as a link. Both a tap and a long press open
        // the sign-up flow.
        val link = Link(resources.getString(R.string.sign_up_here))
            .setTextColor(ContextCompat.getColor(mActivity, R.color.orange))
            .setUnderlined(false)
            .setTypeface(bold)
            .setOnClickListener(object : Link.OnClickListener {
                override fun onClick(clickedText: String) {
                    navigateToLRFActivity()
                }
            })
            .setOnLongClickListener(object : Link.OnLongClickListener {
                override fun onLongClick(clickedText: String) {

                    navigateToLRFActivity()
                }
            })

        binding.tvSignUp.applyLinks(link)
    }

    private fun navigateToLRFActivity() {
        // The IS_FOR_SIGN_UP extra is what separates this from the plain sign-in started by
        // btnSignIn.
        startActivityForResult(Intent(mActivity, LRFActivity::class.java).apply {
            putExtra("IS_FOR_SIGN_UP", true)
        }, REQUEST_SIGNIN)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.getId()) {
            R.id.btnSignIn -> {
                // Debounced before the activity starts, so a double tap does not launch two
                // sign-in screens.
                AppUtils.debounceClick(binding.btnSignIn)
                startActivityForResult(Intent(mActivity, LRFActivity::class.java), REQUEST_SIGNIN)
            }
            R.id.tvReferCode -> {
                // Copies whatever text the code view currently shows. It is not debounced.
                AppUtils.copyToClipboard(
                    mActivity,
                    "Code",
                    binding.tvReferCode.text.toString()
                )
            }
            R.id.tvEditReferCode -> {
                AppUtils.debounceClick(binding.tvEditReferCode)
                showEditReferCodeDialog()
            }
            R.id.btnShare -> {
                // Logs the share before the debounce, so it is logged on every tap. For example, a
                // message "Use #insertcode" with code AB12 is shared as "Use AB12".
                logShareReferralCode(mActivity.userName,binding.tvReferCode.text.toString())
                AppUtils.debounceClick(binding.btnShare)
                AppUtils.shareText(
                    mActivity,
                   shareMessage.replace("#insertcode",binding.tvReferCode.text.toString())
                )
            }

        }
    }

    private fun callBannersListAPI() {
        // When offline it only shows a toast. No spinner is shown and the banners are left as they
        // are.
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
        } else {
            binding.swipeRefresh.isRefreshing = true
            this@ReferFriendsFragment.disposable = WebApiClient.webApi().referralBannerListAPI()
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ response: Response<ReferralBannerListResponse> ->
                    if (this@ReferFriendsFragment.disposable != null) {
                        if (response.isSuccessful && response.body() != null) {
                            val mResponse = response.body()!!
                            // A status of 0 is taken as success. Any other status shows the server
                            // message in a dialog.
                            if (mResponse.status == 0) {
                                if (mResponse.data != null) {
                                    val data= mResponse.data!!

                                    // Title, main message and share message are only replaced when
                                    // non-blank, so layout defaults survive empty fields. The two
                                    // mobile messages below are assigned as they come.
                                    if(StringUtils.isNotBlank(data.referCodeMessage)){
                                        binding.tvCouponCodeDetails.text = data.referCodeMessage
                                    }
                                    binding.tvCouponCodeDetails1.text = data.mobile_refer_code_message_1
                                    binding.tvCouponCodeDetails2.text = data.mobile_refer_code_message_2
                                    if(StringUtils.isNotBlank(data.referCodeTitle)){
                                        binding.tvReferCodeTitle.text = data.referCodeTitle
                                    }

                                    if(StringUtils.isNotBlank(data.shareMessage)){
                                        shareMessage = data.shareMessage
                                    }


                                    // Cleared before the size check, so an empty banner list
                                    // leaves the adapter with nothing to show while the pager and
                                    // indicator are hidden.
                                    banners.clear()
                                    if(data.banner.isNotEmpty()){
                                        banners.addAll(data.banner)
                                        // The indicator is bound to the pager again on each
                                        // non-empty response.
                                        setupIndicater()
                                        binding.vpBanners.setVisibility(View.VISIBLE)
                                        binding.pagerIndicator.setVisibility(View.VISIBLE)
                                    }else{
                                        binding.vpBanners.setVisibility(View.GONE)
                                        binding.pagerIndicator.setVisibility(View.GONE)
                                    }
                                    bannersAdapter.notifyDataSetChanged()
                                }
                            } else {
                                mActivity.showMessageDialog(mResponse.message)
                            }
                        } else {
                            ErrorUtil.showError(response, mActivity)
                        }

                        // Runs for every HTTP response, whether successful or not, once the view
                        // is still alive.
                        if (binding.swipeRefresh.isRefreshing) {
                            binding.swipeRefresh.isRefreshing = false
                        }
                    }

                }) { throwable ->
                    if (this@ReferFriendsFragment.disposable != null) {
                        // The error path also stops the spinner before reporting the exception.
                        if (binding.swipeRefresh.isRefreshing) {
                            binding.swipeRefresh.isRefreshing = false
                        }
                        ErrorUtil.setExceptionMessage(throwable)
                    }
                }
        }

    }

    /**
     * The two slider colors come from unselected_indicator and orange, and sizes come from
     * dimension resources. The indicator is bound to vpBanners at the end of the chain.
     */
    private fun setupIndicater() {
        binding.pagerIndicator
            .setSliderColor(
               
                ContextCompat.getColor(requireContext(), R.color.unselected_indicator),
               
                ContextCompat.getColor(requireContext(), R.color.orange),
                )
            .setSliderGap(resources.getDimension(R.dimen.space_xs))
            .setSliderWidth(resources.getDimension(R.dimen.space_xm))
            .setSliderHeight(resources.getDimension(R.dimen.space_xxs))
            .setIndicatorStyle(2)
            .setSlideMode(2)
            .setupWithViewPager(binding.vpBanners)
    }

    private fun setUpBannerViewPager() {
        with(binding.vpBanners) {
            // Turning off clipping lets the shifted neighbouring pages draw outside their own
            // bounds.
            clipToPadding = false
            clipChildren = false
            // Keeps up to three pages on each side laid out, so the peeking neighbours are already
            // there to show.
            offscreenPageLimit = 3

            val pageMarginPx = this@ReferFriendsFragment.resources.getDimensionPixelOffset(R.dimen.pageMarginBanner)
            val offsetPx = this@ReferFriendsFragment.resources.getDimensionPixelOffset(R.dimen.offsetBanner)
            // Shifts each page so the neighbouring banners peek in at the edges
            binding.vpBanners.setPageTransformer { page, position ->
                val viewPager = page.parent.parent as ViewPager2
                // Example: offsetPx 20 and pageMarginPx 10 give a step of 50. The page at position
                // 1 shifts 50px back toward the centre, and the page at position -1 shifts 50px
                // forward.
                val offset = position * -(2 * offsetPx + pageMarginPx)
                if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // In right-to-left layouts the pages run the other way, so the sign of the
                    // shift is flipped.
                    if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        page.translationX = -offset
                    } else {
                        page.translationX = offset
                    }
                } else {
                    // For a vertical pager the same shift is applied on the Y axis.
                    page.translationY = offset
                }
            }
        }

    }

    private fun callUserDetailsAPI() {
        // Skipped without any message when offline. This refresh only runs in the background.
        if (NetworkUtil.isNetworkAvailable()) {
            this@ReferFriendsFragment.disposable = WebApiClient.webApi().userDetailsAPI()
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ response ->
                    if (disposable != null) {
                        if (response.isSuccessful && response.body() != null) {
                            val mResponse = response.body()!!
                            if (mResponse.status == 0) {
                                if (mResponse.data != null) {
                                    val user= mResponse.data!!
                                    // The server record keeps the stored user's session token in
                                    // its token field before it is written to the local database.
                                    // The activity then reloads the user so points and code
                                    // reflect the new row.
                                    user.token = mActivity.user?.token.orEmpty()
                                    // The record is stored first, then the activity reloads it.
                                    // The two views below read from mActivity.user, so they show
                                    // the reloaded points and code.
                                    ZoomIn.initDatabase().userDao().insert(user)
                                    mActivity.loadUserData()
                                    updateRewardPoints()
                                    showReferCode()
                                }
                            }
                        }
                    }
                }) { _ ->
                    // Failures of this background refresh are ignored
                }
        }
    }

    /**
     * Passes true so the user-details refresh is skipped right after a sign-in.
     */
    override fun onSignInStatusChanged() {
        updateViewAccordingToLoginStatus(true)

    }

    private fun updateViewAccordingToLoginStatus(isUserSignedIn: Boolean = false) {
        val user = mActivity.user
        // With no stored user only the login view is visible, and the share bar and referral view
        // are hidden.
        if (user == null) {
            binding.tbShare.setVisibility(View.GONE)
            binding.llReferralView.setVisibility(View.GONE)
            binding.llLoginView.setVisibility(View.VISIBLE)

        } else {

            // Fills points and code from the stored user at once, before any refresh returns.
            updateRewardPoints()
            showReferCode()
            // A true argument, passed only from onSignInStatusChanged, skips the background
            // refresh.
            if(!isUserSignedIn) {
                callUserDetailsAPI()
            }

            binding.llLoginView.setVisibility(View.GONE)
            binding.llReferralView.setVisibility(View.VISIBLE)
            binding.tbShare.setVisibility(View.VISIBLE)

        }
    }

    private fun updateRewardPoints() {

        val user = mActivity.user
        if (user != null) {
            // The point value is converted to text. Nothing is shown when there is no user.
            binding.tvTotalPoints.setText(user.rewardPoint.toString())

        }
    }

    private fun showReferCode() {
        val user = mActivity.user
        if (user != null) {
            // Leaves the current text in place when no user is stored.
            binding.tvReferCode.setText(user.referCode)
        }
    }

    /**
     * Builds the edit dialog, prefilled with the code currently shown. A non-blank entry is sent
     * to the update API after the dialog closes.
     */
    private fun showEditReferCodeDialog() {
        val builder = AlertDialog.Builder(mActivity, R.style.NewDialog)
        val inflater = LayoutInflater.from(mActivity)
        val view = inflater.inflate(R.layout.dialog_update_referral_code, null, false)
        val etAddCaption = view.findViewById<EditText>(R.id.etAddCaption)
        etAddCaption.setHint(resources.getString(R.string.refer_code))
        builder.setView(view)
        if (StringUtils.isNotBlank(binding.tvReferCode.getText().toString())) {
            etAddCaption.setText(binding.tvReferCode.getText().toString())
        }

        builder.setPositiveButton(
            mActivity.resources.getString(R.string.update)
        ) { dialog, id ->
            dialog.dismiss()
            // Blank input closes the dialog without a request.
            if (StringUtils.isNotBlank(etAddCaption.getText().toString())) {
                callUpdateReferCodeAPI(etAddCaption.getText().toString())
            }
        }

        builder.setNegativeButton(
            mActivity.resources.getString(R.string.cancel)
        ) { dialog, id ->
            dialog.cancel()

        }

        builder.show()
    }

    private fun callUpdateReferCodeAPI(referCode: String) {
        // When offline it only shows a toast, and no progress dialog is opened.
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
        } else {
            // The progress dialog is dismissed by both the success callback and the error
            // callback.
            ProgressDialogManager.showProgress(mActivity)
            val mLRFRequest = LRFRequest()
            mLRFRequest.referCode = referCode
            // Overwrites the shared disposable, so the guards in the callbacks below refer to this
            // request.
            this@ReferFriendsFragment.disposable = WebApiClient.webApi()
                .updateReferCodeAPI(mLRFRequest)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ response: Response<LRFResponse> ->
                    if (disposable == null) {
                        return@subscribe
                    }
                    if (response.isSuccessful && response.body() != null) {
                        val mResponse = response.body()!!
                        if (mResponse.status == 0) {
                            if (mResponse.data != null) {
                                // The new code from the response is logged, shown and saved into
                                // the stored user. This keeps the database copy in step with the
                                // screen.
                                logChangeReferralCode(mActivity.userName,mResponse.data!!.referCode)
                                binding.tvReferCode.setText(mResponse.data!!.referCode)
                                val user= mActivity.user
                                if(user!=null){
                                    user.referCode=mResponse.data!!.referCode
                                    ZoomIn.initDatabase().userDao().insert(user)
                                }
                                // With or without data, a status of 0 shows the server message.
                                // With data it is shown only after the code is saved.
                                mActivity.showMessageDialog(mResponse.message)
                            } else {
                                mActivity.showMessageDialog(mResponse.message)
                            }
                        } else {
                            mActivity.showMessageDialog(mResponse.message)
                        }
                    } else {
                        // Non-successful HTTP responses are passed to ErrorUtil before the
                        // progress dialog is closed.
                        ErrorUtil.showError(response, mActivity)
                    }
                    ProgressDialogManager.dismissSafely(mActivity)
                }) { throwable ->
                    if (disposable == null) {
                        return@subscribe
                    }
                    // Transport failures are reported through ErrorUtil, and then the progress
                    // dialog is closed as on success.
                    ErrorUtil.setExceptionMessage(throwable)
                    ProgressDialogManager.dismissSafely(mActivity)
                }
        }
    }

}
