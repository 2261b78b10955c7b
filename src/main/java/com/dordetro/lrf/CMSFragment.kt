/*
 * newInstance stores the page id and optional value in the arguments. onViewCreated reads them
 * back, sets the header title through titleOf and loads the address from urlOf, both keyed by the
 * same id. A WebViewClient shows the progress bar from each page start until that page finishes.
 * The back arrow leaves through the host activity.
 */
package com.dordetro.lrf

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.dordetro.BridgeBaseFragment
import com.dordetro.utils.HELP_DESK_URL
import com.dordetro.utils.PRIVACY_POLICY_URL
import com.dordetro.utils.SERVICE_PROMISE_URL
import com.dordetro.utils.TERMS_AND_CONDITION_URL
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentCmsBinding

/**
 * Shows one static page (terms, privacy, help, service promise or a shipment's tracking page) in a
 * WebView. The page is picked by the id passed to newInstance; for tracking, the URL comes as the
 * value. Hosted by MainActivity as well as LRFActivity.
 */
class CMSFragment : BridgeBaseFragment(), View.OnClickListener {

    /**
     * Assigned in onViewCreated before the back listener is set, so onClick always finds it.
     */
    lateinit var mActivity: AppCompatActivity
    private lateinit var binding: FragmentCmsBinding
    /**
     * Terms is the page shown when there are no arguments or no id was passed.
     */
    private var cmsId: Long = termsId
    private var value: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCmsBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = activity as AppCompatActivity
        arguments?.let {
            cmsId = it.getLong(CMS_ID, termsId)
            value = it.getString(CMS_VALUE)
        }
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(titleOf(cmsId))
        binding.wvCMS.settings.javaScriptEnabled = true
        binding.wvCMS.settings.domStorageEnabled = true
        // The progress bar comes back on every navigation inside the WebView, not only on the
        // first load, and is hidden when that page finishes.
        binding.wvCMS.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }
        }
        // Loaded after the client is set, so the progress bar callbacks already apply to this
        // first load.
        binding.wvCMS.loadUrl(urlOf(cmsId, value))
    }

    override fun onClick(view: View?) {
        if (view?.id == ViewIds.ivBack) {
            mActivity.onBackPressed()
        }
    }

    companion object {
        private const val CMS_ID = "cmsId"
        private const val CMS_VALUE = "cmsValue"

        const val termsId: Long = 1
        const val privacyId: Long = 2
        const val helpId: Long = 3
        const val servicePromiseId: Long = 4
        const val trackShipmentId: Long = 5

        /**
         * value is the page to show for trackShipmentId (the order's tracking URL); the other ids
         * have their own fixed page.
         */
        fun newInstance(id: Long, value: String? = null) = CMSFragment().apply {
            // The value is stored even when null; getString then returns null, and urlOf turns
            // that into an empty string.
            arguments = Bundle().apply {
                putLong(CMS_ID, id)
                putString(CMS_VALUE, value)
            }
        }

        /**
         * Unknown ids fall back to the terms page, e.g. id 9 loads TERMS_AND_CONDITION_URL;
         * titleOf uses the same fallback, so the title and the page always match.
         */
        fun urlOf(id: Long, value: String?): String = when (id) {
            privacyId -> PRIVACY_POLICY_URL
            helpId -> HELP_DESK_URL
            servicePromiseId -> SERVICE_PROMISE_URL
            trackShipmentId -> value.orEmpty()
            else -> TERMS_AND_CONDITION_URL
        }

        /**
         * Returns a string resource id, which onViewCreated resolves through resources.getString.
         */
        private fun titleOf(id: Long): Int = when (id) {
            privacyId -> StringResources.privacy_policy
            helpId -> StringResources.help
            servicePromiseId -> StringResources.service_promise
            trackShipmentId -> StringResources.track_shipment
            else -> StringResources.terms_of_service
        }
    }
}
