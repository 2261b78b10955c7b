/*
 * Runs the four-tab main screen. A TabLayout with custom tab views is kept in step with a
 * ViewPager whose adapter builds the home, product list, creations and profile pages and records
 * live page instances by position. Selecting a tab updates the header, moves the pager, refreshes
 * the profile page and tells the home page to pause or resume video. Changing the page selects the
 * matching tab. The arguments read in onViewCreated set the first page and the flags given to
 * pages, and onActivityCreated then builds the tabs. The class also shows a launch coupon dialog
 * and a promo popup, and confirms exit from the home tab.
 */
package com.dordetro.main

import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.michael.easydialog.EasyDialog
import com.dordetro.main.creations.CreationsFragment
import com.dordetro.main.home.HomeFragment
import com.dordetro.main.home.NewProductListFragment
import com.dordetro.main.home.OccasionsAppPageFragment
import com.dordetro.main.profile.ProfileFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.StringUtils
import com.dordetro.utils.openDeepLink
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.response.HomepagePromo
import com.dordetro.webservices.response.LaunchCoupon
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.databinding.DialogLaunchOfferBinding
import com.dordetro.zoominphotoprints.databinding.FragmentMainBinding
import com.dordetro.zoominphotoprints.databinding.TabViewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MainFragment : BaseMainFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView, so any access before the view exists throws.
     */
    lateinit var binding: FragmentMainBinding
    /**
     * Holds the banners request subscription, and its callbacks read this field before acting.
     */
    private var disposable: Disposable? = null
    var launchOfferDialog: AlertDialog? = null
    /**
     * The first page to show, taken from arguments; checkIfHomeFragment also resets it to 0.
     */
    var tabPosition: Int = 0
    var isFromLaunch: Boolean = false
    var showRating: Boolean = false
    /**
     * Non-null only while the promo popup from showNewsDialog is up; cleared when the home tab is
     * left, when the popup is tapped, or when the view is destroyed.
     */
    var promoDialog: EasyDialog? = null
    /**
     * Keeps the last value given to showNewsDialog, including null.
     */
    var homepagePromo: HomepagePromo? = null

    /**
     * Null until setUpTabLayoutAndViewPager runs. Every getFragmentAt call goes through it with a
     * non-null cast, so a null here throws inside the surrounding try blocks.
     */
    var viewPagerAdapter: ViewPagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * onViewCreated runs before this, so tabPosition, isFromLaunch and showRating are already read
     * from arguments when the pager is built and its pages are created.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setUpTabLayoutAndViewPager()
    }

    /**
     * Only forwards to the base class; a null view stops here.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == null) return
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the menu icon in the hosting activity's app bar while this screen is up.
        mActivity.binding.appBarLayout.menuSelectIcon.visibility = View.VISIBLE
        getBundle()
        setHeader(tabPosition)
    }

    /**
     * Selecting a tab fires the tab listener, which moves the pager too. An out-of-range position
     * gives a null tab, so nothing happens.
     */
    fun switchTab(position: Int) {
        binding.tabLayout.getTabAt(position)?.select()
    }

    /**
     * Each value changes only when its key is present, so missing keys keep the field defaults.
     */
    private fun getBundle() {
        arguments?.let { bundle ->
            if (bundle.containsKey("tabPosition")) {
                tabPosition = bundle.getInt("tabPosition")
            }
            if (bundle.containsKey("isFromLaunch")) {
                isFromLaunch = bundle.getBoolean("isFromLaunch")
            }
            if (bundle.containsKey("showRating")) {
                showRating = bundle.getBoolean("showRating")
            }
        }
    }

    /**
     * Acts only when the home tab is selected. If page 0 is not registered, the non-null cast
     * throws, and the catch below swallows it.
     */
    fun pauseVideoIfPlaying() {
        // This checks the tab currently selected.
        if (binding.tabLayout.selectedTabPosition == 0) {
            try {
                val fragment = viewPagerAdapter?.getFragmentAt(0) as HomeFragment
                if (fragment.view != null) {
                    fragment.playOrPauseWhenReady(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The icon is set as the top compound drawable, so it sits above the label. Passing the tab
     * layout as parent without attaching gives the view that layout's parameters.
     */
    private fun getTabVIew(iconResId: Int, tabName: String): View {
        val tabViewBinding = TabViewBinding.inflate(
            LayoutInflater.from(mActivity),
            binding.tabLayout,
            false
        )
        tabViewBinding.ctvTab.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0)
        tabViewBinding.ctvTab.text = tabName
        return tabViewBinding.root
    }

    /**
     * The order of the four added tabs sets positions 0–3. These must match getItem in the adapter
     * and the cases in setHeader.
     */
    private fun setUpTabLayoutAndViewPager() {
        binding.apply {
            tabLayout.addTab(
                tabLayout.newTab().setCustomView(
                    getTabVIew(
                        DrawableResources.selector_home,
                        resources.getString(StringResources.home)
                    )
                )
            )
            tabLayout.addTab(
                tabLayout.newTab().setCustomView(
                    getTabVIew(
                        DrawableResources.selector_product,
                        resources.getString(StringResources.all_product)
                    )
                )
            )
            tabLayout.addTab(
                tabLayout.newTab().setCustomView(
                    getTabVIew(
                        DrawableResources.selector_creations,
                        resources.getString(StringResources.creations)
                    )
                )
            )
            tabLayout.addTab(
                tabLayout.newTab().setCustomView(
                    getTabVIew(
                        DrawableResources.selector_profile,
                        resources.getString(StringResources.profile)
                    )
                )
            )

            // tabCount is 4 here, and it becomes the adapter's page count.
            viewPagerAdapter =
                ViewPagerAdapter(childFragmentManager, tabLayout.tabCount)
            viewPager.adapter = viewPagerAdapter
            // With four pages, a limit of 4 keeps every other page alive beside the current one.
            // Once each page is created, getFragmentAt keeps finding it as tabs change.
            viewPager.offscreenPageLimit = 4


            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {

                    try {
                        // Profile is position 3. Its login state and social view are refreshed on
                        // each selection, but only once its view exists.
                        if (tab.position == 3) {
                            val fragment = viewPagerAdapter?.getFragmentAt(tab.position) as ProfileFragment
                            if (fragment.view != null) {
                                fragment.checkIfAlreadyLoggedIn()
                            }
                            if (fragment.view != null) {
                                fragment.updateSocialView(fragment.requireView())
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    setHeader(tab.position)
                    binding.viewPager.currentItem = tab.position

                    // Page 0 is told to pause video when any other tab is selected and to resume
                    // when home is selected again.
                    try {
                        val fragment =
                            viewPagerAdapter?.getFragmentAt(0) as HomeFragment
                        if (tab.position != 0) {
                            if (fragment.view != null) {
                                fragment.isToPauseVideo(true)
                            }
                        } else {
                            if (fragment.view != null) {
                                fragment.isToPauseVideo(false)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // The promo popup is anchored to the home header's logo, which setHeader hides
                    // off the home tab, so leaving tab 0 closes it.
                    if (tab.position == 0) {
                        if (promoDialog != null) {
                            promoDialog!!.dismiss()
                            promoDialog = null
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })
            binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Keeps the tab strip in step with swipes. Selecting the tab that is already
                    // selected only calls onTabReselected, which is empty, so the two listeners do
                    // not loop.
                    binding.tabLayout.getTabAt(position)!!.select()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
            // For a non-zero start position this changes the page, and onPageSelected then selects
            // the matching tab.
            viewPager.currentItem = tabPosition
        }
    }

    /**
     * For example, position 2 hides the logo and shows the creations title. Position 0 shows the
     * logo with a blank title, and any other position beyond 3 gets a blank title with no logo.
     */
    private fun setHeader(position: Int) {
        binding.apply {
            header.ivAppLogo.visibility = if (position == 0) View.VISIBLE else View.GONE
            header.tvTitle.text = when (position) {
                0 -> {
                    ""
                }

                1 -> {
                    resources.getString(StringResources.all_product)
                }

                2 -> {
                    resources.getString(StringResources.creations)
                }

                3 -> {
                    resources.getString(StringResources.profile)
                }

                else -> ""
            }
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state;
     * the others stay started.
     */
    inner class ViewPagerAdapter(fm: FragmentManager, private val pageCount: Int) : FragmentPagerAdapter(
        fm,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        /**
         * Maps position to the live page fragment. It is filled in instantiateItem and emptied in
         * destroyItem, so it holds only pages that currently exist.
         */
        private val registeredFragments: SparseArray<Fragment> = SparseArray()

        /**
         * Called by FragmentPagerAdapter only when no fragment for the position exists yet. The
         * creation flags therefore apply to the first creation only.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> HomeFragment.newInstance(isFromLaunch)
                1 -> NewProductListFragment.newInstance()
                2 -> CreationsFragment.newInstance()
                3 -> ProfileFragment.newInstance(showRating)
                else -> ProfileFragment.newInstance(showRating)
            }
        }

        /**
         * super returns either a new fragment from getItem or one the FragmentManager already
         * holds for this position, so restored pages are registered too.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            registeredFragments.put(position, fragment)
            return fragment
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            registeredFragments.remove(position)
            super.destroyItem(container, position, `object`)
        }

        override fun getCount(): Int {
            return pageCount
        }

        /**
         * Returns null for a position that is not instantiated.
         */
        fun getFragmentAt(position: Int): Fragment? {
            return registeredFragments.get(position)
        }
    }

    fun showLaunchOfferDialog(launchCoupon: LaunchCoupon) {
        // The preference is set before the dialog is built, so it is marked as shown even if
        // display fails later.
        PreferanceUtil.setBoolean("is_launch_offer_displayed", true)
        val launchOfferBinding =
            DialogLaunchOfferBinding.inflate(LayoutInflater.from(mActivity), null, false)

        // The image is requested at screen width, with its height following the view's aspect
        // ratio.
        FrescoImageUtils.loadScaledHeightImage(
            launchOfferBinding.sdvCouponImage,
            launchCoupon.launchCouponImage,
            AppUtils.getScreenWidth(mActivity),
            launchOfferBinding.sdvCouponImage.aspectRatio
        )

        // Each call replaces the field with a new dialog; only the latest one can be dismissed
        // through it.
        launchOfferDialog =
            AlertDialog.Builder(mActivity, Style2.NewDialog).create()

        launchOfferBinding.close.setOnClickListener {
            launchOfferDialog?.dismiss()
        }

        launchOfferBinding.sdvCouponImage.setOnClickListener {
            launchOfferDialog?.dismiss()
            // The link opens only for a non-blank URL, and it is trimmed first. A blank URL just
            // closes the dialog.
            if (StringUtils.isNotBlank(launchCoupon.launchCouponUrl)) {
                mActivity.openDeepLink(launchCoupon.launchCouponUrl.trim(), mActivity)
            }
        }

        launchOfferDialog?.setView(launchOfferBinding.root)
        launchOfferDialog?.show()
    }

    /**
     * The promo is shown only while the home tab is selected. Otherwise the "remaining to display"
     * flag is set to true so it can be shown later, and no popup is created. A null promo is
     * stored and nothing else happens.
     */
    fun showNewsDialog(homepagePromo: HomepagePromo?) {
        this.homepagePromo = homepagePromo
        if (homepagePromo == null) {
            return
        }
        if (binding.tabLayout.selectedTabPosition == 0) {
            PreferanceUtil.setBoolean("is_promo_offer_remaining_to_display", false)
            PreferanceUtil.setBoolean("is_promo_offer_displayed", true)

            val newsTextView: TextView =
                mActivity.layoutInflater.inflate(Layout.view_news, null, false) as TextView
            newsTextView.text = homepagePromo.homepagePromoTitle
            // The popup is attached to the app logo, which is visible only on the home tab. It
            // fades in over 1000 ms from alpha 0.3 to 1, fades out over 500 ms, and closes on
            // outside touches.
            promoDialog = EasyDialog(mActivity, Style2.TransparentTheme)
                .setLayout(newsTextView)
                .setBackgroundColor(ContextCompat.getColor(mActivity, ColorResources.orange))
                .setLocationByAttachedView(binding.header.ivAppLogo)
                .setGravity(1)
                .setAnimationAlphaShow(1000, 0.3f, 1f)
                .setAnimationAlphaDismiss(500, 1f, 0f).setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .show()
            // A tap on the text opens the promo URL as it stands, without trimming, then closes
            // the popup.
            newsTextView.setOnClickListener {
                mActivity.openDeepLink(homepagePromo.homepagePromoUrl, mActivity)
                promoDialog?.dismiss()
                promoDialog = null
            }
        } else {
            PreferanceUtil.setBoolean("is_promo_offer_remaining_to_display", true)
        }
    }

    /**
     * Handles going back. From any other tab it returns to home. On home it asks to confirm exit,
     * but only if the home page's view exists.
     */
    fun checkIfHomeFragment(){
        if(binding.tabLayout.selectedTabPosition!=0){
            try {
                tabPosition = 0
                binding.tabLayout.getTabAt(tabPosition)?.select()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }else{
            try {
                val fragment =
                    viewPagerAdapter?.getFragmentAt(0) as HomeFragment
                if(fragment.view!=null){
                    mActivity.showDialogWithPositiveButton(
                        resources.getString(StringResources.exit_app),
                        resources.getString(StringResources.confirm_exit),
                        resources.getString(StringResources.yes),
                        true,
                        true
                    ) {
                        // Clears the shared flag before the task is finished and removed.
                        MainActivity.SharedState.flag = false
                        mActivity.finishAndRemoveTask()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stops with a toast when offline. Otherwise the request runs on the io scheduler and its
     * result is delivered on the main thread.
     */
    private fun callBannersListAPI(bannerURL: String) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }

        val observable = WebApiClient.webApiWithoutHeader().promoCodeAPI()
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
        disposable = observable?.subscribe({ t ->
            if (disposable == null)
                return@subscribe

            when {
                t.isSuccessful && t.body() != null -> {
                    val list = t.body()
                    // Status 0 means the data list is searched. Any other status shows a toast.
                    if (list!!.status == 0) {
                        for (i in list.data) {
                            // The search finds the first entry whose trimmed landing URL equals
                            // bannerURL, ignoring case, and whose occasions URL is not empty. That
                            // entry's page opens and the loop stops. Matches with an empty
                            // occasions URL are passed over.
                            if (i.json_dataPromo!!.landing_url.trim()
                                    .equals(bannerURL, ignoreCase = true)
                            ) {
                                if (!TextUtils.isEmpty(i.json_dataPromo!!.occasions_app_url.trim())) {
                                    mActivity.showFragmentWithOptions(
                                        OccasionsAppPageFragment.newInstance(
                                            i.json_dataPromo!!.occasions_app_url.trim()
                                        ),
                                        true,
                                        animationType = AnimationType.RightInZoomOut
                                    )
                                    break
                                }
                            }
                        }
                    } else {
                        Toast.makeText(mActivity, " bannersAPIFailure1", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                else -> {
                    // Shown when the response failed or came back without a body.
                    Toast.makeText(mActivity, " bannersAPIFailure2", Toast.LENGTH_SHORT).show()
                }
            }
        }, { e ->
            if (disposable == null)
                return@subscribe
            Toast.makeText(mActivity, " bannersAPIFailure3", Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Calls isDrawerOpened on the home page when its view exists; a missing page is caught below.
     */
    fun updateDrawerStatus(){
        try {
            val fragment = viewPagerAdapter?.getFragmentAt(0) as HomeFragment
            if (fragment.view != null) {
                fragment.isDrawerOpened()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The promo belongs to the home tab's header: leaving this screen takes it away too, as leaving the tab does. */
    override fun onDestroyView() {
        promoDialog?.dismiss()
        // Clearing the field stops onTabUnselected and the popup's click handler from acting on a
        // closed popup.
        promoDialog = null
        super.onDestroyView()
    }

    /**
     * Forwards visibility changes to the home page only, and only when it and its view exist.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        try {
            // The as? cast gives null instead of throwing when page 0 is missing or is not a
            // HomeFragment, and the view checks below then skip the call.
            val fragment = viewPagerAdapter?.getFragmentAt(0) as? HomeFragment
            if (hidden==true) {
                if (fragment?.view != null) {
                    fragment.isHomePageHidden(true)
                }
            } else {
                if (fragment?.view != null) {
                    fragment.isHomePageHidden(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * All three keys are always written, and they match what getBundle reads. The field
         * defaults only matter when the fragment is built without these arguments.
         */
        fun newInstance(
            tabPosition: Int = 0,
            isFromLaunch: Boolean = false,
            showRating: Boolean = false
        ): MainFragment {
            val args = Bundle()
            args.putInt("tabPosition", tabPosition)
            args.putBoolean("isFromLaunch", isFromLaunch)
            args.putBoolean("showRating", showRating)
            val fragment = MainFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
