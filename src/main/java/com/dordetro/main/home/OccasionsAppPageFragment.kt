/*
 * Shows a web page inside the app, taking its address from the fragment arguments under the key
 * used by newInstance. onViewCreated reads that address and sets up the back icon and title.
 * onActivityCreated then stores the host activity, enables JavaScript and DOM storage, installs
 * UrlWebViewClient and loads the page, so the address is already read when loading starts. Tapped
 * links are not loaded by the WebView itself.
 */
package com.dordetro.main.home

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.dordetro.BridgeBaseFragment
import com.dordetro.database.User
import com.dordetro.utils.openDeepLink
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentCmsBinding

class OccasionsAppPageFragment : BridgeBaseFragment(), View.OnClickListener {


  /**
   * Assigned in onActivityCreated; onClick and the link handler use it, so neither may run before
   * then.
   */
  lateinit var mActivity: AppCompatActivity
  /**
   * Stays empty when the arguments carry no address.
   */
  var url:String =""
  var userDetails: User? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = FragmentCmsBinding.inflate(inflater, container, false)

    return binding.root
  }

  private lateinit var binding: FragmentCmsBinding

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    getBundle()
    setHeader()
  }

  @SuppressLint("SetJavaScriptEnabled")
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    mActivity = activity as AppCompatActivity
    binding.wvCMS.settings.javaScriptEnabled = true
    binding.wvCMS.settings.domStorageEnabled = true
    binding.wvCMS.webViewClient = UrlWebViewClient()
    // Replaces the WebView's default user agent with a fixed string sent with every request the
    // page makes.
    binding.wvCMS.settings.userAgentString = "Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19"
    setCMSData()

  }

  private fun setCMSData() {
    // A transparent background lets the fragment's own background show until the page paints.
    binding.wvCMS.setBackgroundColor(Color.TRANSPARENT)
    binding.wvCMS.loadUrl(url)
  }

  override fun onClick(view: View?) {
    val i = view?.id
    // The back icon is the only view handled, and it defers to the activity's back handling.
    if (i == ViewIds.ivBack) {
      mActivity.onBackPressed()
    }
  }

  private fun setHeader() {
    binding.header.ivBack.visibility = View.VISIBLE
    binding.header.ivBack.setOnClickListener(this)
    binding.header.tvTitle.text = resources.getString(StringResources.app_name)
  }

  private fun getBundle() {
    val bundle = arguments
    if (bundle != null) {
      if (bundle.containsKey(URL_TO_SHOW)) {
        // A key that is present but holds null throws here.
        url = bundle.getString(URL_TO_SHOW)!!
      }
    }
  }

  // Every link tapped inside the page is handed to the app's deep-link handling
  private inner class UrlWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
      openDeepLink(mActivity, request?.url.toString(), mActivity, true)
      // Returning true keeps the WebView on the page loaded by setCMSData instead of following the
      // link.
      return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
      super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
      super.onPageFinished(view, url)
    }
  }

  companion object {
    private const val URL_TO_SHOW = "urlToShow"
    val urlKey: String
      get() = URL_TO_SHOW

    /**
     * Stores the address under the same key that getBundle checks.
     */
    fun newInstance(urlToShow:String): OccasionsAppPageFragment {
      val fragment = OccasionsAppPageFragment()
      val bundle = Bundle()

      bundle.putString(urlKey, urlToShow)
      fragment.arguments = bundle
      return fragment
    }
  }
}
