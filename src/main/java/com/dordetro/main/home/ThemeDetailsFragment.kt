/*
 * onViewCreated reads the theme arguments, records them in ProductCatalog, registers for download
 * events and calls the theme details API. setThemeDetails fills the texts, banners and price,
 * parses the manifest JSON, and shows the colours and the first variant level. It also fetches
 * every leaf variant's product in one product-list call, so later choices find their price in
 * relatedProducts without another request. Choosing a leaf sets productSlug and calls updatePrice.
 * createNow checks the choice, then opens CategoryAndThemeChooserFragment at once or after a
 * template download reported through DownloadListener. onDestroyView ends the pending work and the
 * listener registration.
 */
package com.dordetro.main.home

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.adapters.BannersAdapter
import com.dordetro.database.CartItem
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Colors
import com.dordetro.model.ManifestDetails
import com.dordetro.model.Product
import com.dordetro.model.ThemeFinderDataListNew
import com.dordetro.utils.AnimationType
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.isProductUpToDate
import com.dordetro.utils.showAlertMessage
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.utils.startDownloadTask
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.ThemeDetailsRequest
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ColorRowBinding
import com.dordetro.zoominphotoprints.databinding.ThemeDetailsBinding
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Details of one theme (banners, description, price) with the variants of the product it is made
 * for. Once a variant (and colour, if the product has colours) is chosen, "Create now" fetches that
 * product, downloads its template if needed and goes on to CategoryAndThemeChooserFragment with the
 * theme preselected. The theme id, product id and theme slug are kept in ProductCatalog
 * (localeCode, regionCode, currencyCode) so that the editors can bring the user back here.
 */
class ThemeDetailsFragment : BaseMainFragment(), DownloadListener {
    lateinit var binding: ThemeDetailsBinding
    /**
     * Holds whichever request or download started last; onDestroyView disposes it and sets it to
     * null, and the subscribe callbacks return early when they find it null.
     */
    private var disposable: Disposable? = null

    private var themeId = ""
    private var productId = ""
    private var themeSlug = ""
    private var appliedCoupon: String? = null
    private var themeDetails: ThemeFinderDataListNew? = null
    /**
     * Parsed from the response's manifest_json_string; it stays null when that string is null, and
     * then no variants or colours are shown.
     */
    private var manifestDetails: ManifestDetails? = null
    /** Products of the variants' leaf slugs, as product-list-by-slug returned them. */
    private var relatedProducts = ArrayList<Product>()
    /**
     * Set by createNow and read by openThemeChooser, which may run later from the download
     * callback.
     */
    private var selectedProduct: Product? = null

    /**
     * Indices chosen in the four variant lists; -1 means nothing is chosen at that level.
     */
    var cuurentPosition1 = -1
    var cuurentPosition2 = -1
    var cuurentPosition3 = -1
    var cuurentPosition4 = -1
    var homeSearchCategoriesAdapter2: RelatedVariantsListAdapter? = null
    var homeSearchCategoriesAdapter3: RelatedVariantAdapter? = null
    var homeSearchCategoriesAdapter4: VariantSelectorAdapter2? = null
    /**
     * Once setColors runs, this is the same list object as the manifest's colour variants, so the
     * isSelected flags set by ColorAdapter are what createNow checks.
     */
    var colorsList = ArrayList<Colors>()
    var colorsAdapter: ColorAdapter? = null
    /** "-l" or "-p" once a leaf under an "Orientation" header is chosen, else "". */
    var themeOrientation = ""
    /** The "Inside Page Style" chosen for a cached product, else "". */
    var selectedPageStyle = ""
    var textToSendCart = ""

    /**
     * productSlug lives in the companion, so every instance shares one value and it is kept after
     * this fragment is gone.
     */
    companion object {
        /** The slug of the chosen leaf variant; "" while none is chosen. */
        var productSlug = ""

        /**
         * localeCode, regionCode and currencyCode carry the theme id, the product id and the theme
         * slug (the values ProductCatalog keeps under those names for the way back from the
         * editors). product, productSlug, productNameInit, productBackScreen and
         * selectedThemeName are taken for the callers that pass them and are not read here. The
         * calendar editor passes the same three as slug (theme slug), sectionSlug (theme id) and
         * productId.
         */
        fun newInstance(
            product: Product? = null,
            productSlug: String? = null,
            productNameInit: Boolean = false,
            productBackScreen: Boolean = false,
            selectedThemeName: String? = null,
            localeCode: String? = null,
            regionCode: String? = null,
            currencyCode: String? = null,
            appliedCoupon: String? = null,
            slug: String? = currencyCode,
            sectionSlug: String? = localeCode,
            productId: String? = regionCode
        ) = ThemeDetailsFragment().apply {
            // Only four values are stored. Because slug, sectionSlug and productId default to
            // currencyCode, localeCode and regionCode, a call with localeCode "12", regionCode
            // "34" and currencyCode "x" stores themeId "12", productId "34" and themeSlug "x".
            // That is the same as passing sectionSlug, productId and slug directly.
            arguments = Bundle().apply {
                putString("themeId", sectionSlug)
                putString("productId", productId)
                putString("themeSlug", slug)
                putString("appliedCoupon", appliedCoupon)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ThemeDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Missing keys become "", and the theme details request is then sent with an empty
            // theme_id.
            themeId = it.getString("themeId") ?: ""
            productId = it.getString("productId") ?: ""
            themeSlug = it.getString("themeSlug") ?: ""
            appliedCoupon = it.getString("appliedCoupon")
        }
        // Kept so that the editors can reopen this theme (see CategoryAndThemeChooserFragment).
        ProductCatalog.setEnabled(true)
        ProductCatalog.localeCode = themeId
        ProductCatalog.regionCode = productId
        ProductCatalog.currencyCode = themeSlug
        // Cleared so that a leaf chosen on an earlier theme screen does not count as chosen here.
        productSlug = ""
        // Paired with removeListener in onDestroyView; while registered, download results arrive
        // in onSuccessfullyDownloadAndExtract and onErrorWhileDownloadAndExtract.
        DownloadAndExtractNotifier.addListener(this)
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.btnCreateNow.setOnClickListener(this)
        binding.tvRetry.setOnClickListener(this)
        // The arrows move the banners by one page; scrollViewPager ignores moves past either end.
        binding.leftButton.setOnClickListener { scrollViewPager(-1) }
        binding.rightButton.setOnClickListener { scrollViewPager(1) }
        callThemeDetailsAPI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing first stops any pending callback from touching the binding of the destroyed
        // view.
        disposable?.dispose()
        disposable = null
        DownloadAndExtractNotifier.removeListener(this)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            ViewIds.btnCreateNow -> createNow()
            ViewIds.tvRetry -> callThemeDetailsAPI()
        }
    }

    private fun callThemeDetailsAPI() {
        // When offline, only the Retry text is shown and no progress dialog is opened.
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            binding.tvRetry.visibility = View.VISIBLE
            return
        }
        // Hidden again on every attempt, and shown again by any failure below.
        binding.tvRetry.visibility = View.GONE
        // The progress dialog opened here is dismissed in both the success callback and the error
        // callback.
        ProgressDialogManager.showProgress(mActivity)
        val request = ThemeDetailsRequest().apply {
            theme_id = themeId
            coupon = appliedCoupon
        }
        disposable = WebApiClient.webApi().getThemeDetailsAPI(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // Status 0 is the success code; any other status shows the server's message
                    // and Retry.
                    if (body.status == 0) {
                        setThemeDetails(body.data)
                    } else {
                        binding.tvRetry.visibility = View.VISIBLE
                        mActivity.showAlertMessage(body.message)
                    }
                } else {
                    binding.tvRetry.visibility = View.VISIBLE
                    ErrorUtil.showError(response, mActivity)
                }
            }, {
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                binding.tvRetry.visibility = View.VISIBLE
                // Only the exception message is passed on; the Retry text stays visible so that
                // this method can be called again.
                ErrorUtil.setExceptionMessage(it)
            })
    }

    private fun setThemeDetails(data: ThemeFinderDataListNew) {
        themeDetails = data
        binding.header.tvTitle.text = data.theme_name
        binding.tvItemTitle.text = data.theme_name
        binding.tvItemSubTitle.text = data.product_names
        binding.tvDetailDescription.text = data.theme_description
        // Cleared so that makeTextViewResizable stores this response's description as the full
        // text, even after a Retry refilled the view.
        binding.tvDetailDescription.tag = null
        makeTextViewResizable(binding.tvDetailDescription, 3, "...View More", true)
        if (data.mobile_details_images.isNotEmpty()) {
            binding.vpBanners.adapter =
                BannersAdapter(mActivity, Layout.row_banner_item_details_new, null, data.mobile_details_images)
        }
        // The theme's own price is shown until a leaf variant is chosen and updatePrice replaces
        // it with that product's price.
        showPrice(data.theme_price, data.theme_offer_price)

        manifestDetails = data.manifest_json_string?.let { Gson().fromJson(it, ManifestDetails::class.java) }
        // Without a manifest the screen stops here, and no colours, variants or product list are
        // loaded.
        val manifest = manifestDetails ?: return
        setColors(manifest)
        val variants = manifest.related_variants.variants
        if (variants.isEmpty()) {
            binding.mainLayoutContainer1.visibility = View.GONE
            // With no variants, the manifest's own product is the choice. productSlug is set
            // before the fetch so that the fetch's callback calls updatePrice for it.
            productSlug = manifest.product_slug
            callProductListBySlugAPI(arrayListOf(productSlug))
            return
        }
        // All leaf products are fetched up front in one call, so any later choice finds its price
        // in relatedProducts.
        callProductListBySlugAPI(leafSlugs(variants))
        binding.mainLayoutContainer1.visibility = View.VISIBLE
        binding.tvVariantTitle1.text = manifest.related_variants.header_title + " : "
        binding.tvVariantSubTitle1.text = "Select " + manifest.related_variants.header_title
        binding.rvGenericProductDetail1.layoutManager =
            LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        binding.rvGenericProductDetail1.adapter =
            RelatedVariantsAdapter(mActivity, variants, binding.rvGenericProductDetail1) { position ->
                onFirstLevelSelected(manifest, position)
            }
    }

    /**
     * The slugs of the variants that have no children, up to the four levels the screen shows.
     */
    private fun leafSlugs(variants: List<com.dordetro.model.NewRelatedVariants>?, depth: Int = 1): ArrayList<String> {
        // For example, A with children A1 and A2, and B with no children, give [A1, A2, B]. At
        // depth 4 a variant's slug is taken even if it has children, matching the four levels the
        // screen shows.
        val slugs = ArrayList<String>()
        variants?.forEach {
            if (it.variants.isNullOrEmpty() || depth == 4) slugs.add(it.slug)
            else slugs.addAll(leafSlugs(it.variants, depth + 1))
        }
        return slugs
    }

    private fun onFirstLevelSelected(manifest: ManifestDetails, position: Int) {
        cuurentPosition1 = position
        // Picking a new first level voids every deeper choice, its views and the chosen slug, so
        // createNow asks for a choice again until a leaf is reached.
        cuurentPosition2 = -1
        cuurentPosition3 = -1
        cuurentPosition4 = -1
        binding.mainLayoutContainer3.visibility = View.GONE
        binding.mainLayoutContainer4.visibility = View.GONE
        val level1 = manifest.related_variants.variants[position]
        binding.tvVariantSubTitle1.text = level1.title
        binding.tvVariantDesc1.text = level1.info
        productSlug = ""
        selectedPageStyle = ""
        if (!level1.variants.isNullOrEmpty()) {
            // Deselected so that the level-2 list opens with nothing marked.
            level1.variants.forEach { it.isSelected = false }
            binding.mainLayoutContainer2.visibility = View.VISIBLE
            binding.tvVariantTitle2.text = level1.header_title + " : "
            binding.tvVariantSubTitle2.text = "Select " + level1.header_title
            binding.tvVariantDesc2.text = ""
            binding.rvGenericProductDetail2.layoutManager =
                LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            homeSearchCategoriesAdapter2 = RelatedVariantsListAdapter(
                mActivity, level1.variants, binding.rvGenericProductDetail2,
                VariantTwoSelectListener(this, manifest)
            )
            binding.rvGenericProductDetail2.adapter = homeSearchCategoriesAdapter2
        } else {
            binding.mainLayoutContainer2.visibility = View.GONE
            // Only under an "Orientation" header: "Landscape" gives "-l" and any other title gives
            // "-p"; under other headers the suffix is "".
            themeOrientation = if (manifest.related_variants.header_title == "Orientation") {
                if (level1.title == "Landscape") "-l" else "-p"
            } else ""
            productSlug = level1.slug
            // If the product list has not arrived yet, updatePrice shows the not-available state,
            // and the product-list callback later calls updatePrice again with this slug.
            updatePrice(productSlug)
        }
    }

    private fun setColors(manifest: ManifestDetails) {
        // An empty colour list hides the section and leaves colorsList unchanged, so createNow
        // asks for no colour when the list was empty before.
        if (manifest.color.variants.isEmpty()) {
            binding.llColors.visibility = View.GONE
            return
        }
        colorsList = manifest.color.variants
        binding.rvColors.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        colorsAdapter = ColorAdapter()
        binding.rvColors.adapter = colorsAdapter
        binding.llColors.visibility = View.VISIBLE
    }

    private fun callProductListBySlugAPI(slugs: ArrayList<String>) {
        // An empty slug list sends no request.
        if (slugs.isEmpty()) return
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            binding.tvRetry.visibility = View.VISIBLE
            return
        }
        val cartItem = CartItem()
        // The slugs go in one comma-separated field, e.g. ["a", "b"] becomes "a,b".
        cartItem.slug = slugs.joinToString(",")
        disposable = WebApiClient.webApi().productListBySlugAPI(cartItem)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (disposable == null) return@subscribe
                val body = response.body()
                if (response.isSuccessful && body != null && body.status == 0) {
                    relatedProducts = body.data
                    // Refreshes the price for a leaf that was chosen before the list arrived.
                    if (productSlug.isNotEmpty()) updatePrice(productSlug)
                } else if (response.isSuccessful && body != null) {
                    binding.tvRetry.visibility = View.VISIBLE
                    // A non-zero status gets a fixed error string, not the server's message.
                    mActivity.showAlertMessage(
                        mActivity.resources.getString(StringResources.error_while_getting_product_details)
                    )
                } else {
                    binding.tvRetry.visibility = View.VISIBLE
                    ErrorUtil.showError(response, mActivity)
                }
            }, {
                if (disposable == null) return@subscribe
                binding.tvRetry.visibility = View.VISIBLE
                ErrorUtil.setExceptionMessage(it)
            })
    }

    /**
     * Shows the chosen variant's price, or its out-of-stock / coming-soon state instead of the
     * create button.
     */
    fun updatePrice(productSlug: String) {
        // An empty slug changes nothing on screen.
        if (TextUtils.isEmpty(productSlug)) return
        val product = relatedProducts.find { it.slug == productSlug }
        // A slug missing from relatedProducts is treated like an out-of-stock product. The create
        // button is hidden, and the status button shows the product's message or, if there is
        // none, the will-be-here-soon text.
        if (product == null || product.outOfStock == 1) {
            binding.btnProductStatus.text = if (product != null && product.outOfStockMessage.isNotBlank())
                product.outOfStockMessage else mActivity.resources.getString(StringResources.will_be_here_soon)
            binding.clCreateNow.visibility = View.GONE
            binding.btnProductStatus.visibility = View.VISIBLE
            return
        }
        showPrice(product.price, product.offer_price)
        binding.btnProductStatus.visibility = View.GONE
        binding.clCreateNow.visibility = View.VISIBLE
    }

    private fun showPrice(price: Double, offerPrice: Double) {
        // A discount is shown only when the offer price is positive and below the price. Prices
        // are cut to whole units, and the percentage uses integer division: 999.0 and 699.0 give
        // (300 * 100) / 999 = 30, shown as "30 % OFF".
        if (price > offerPrice && offerPrice > 0.0) {
            binding.tvPricedetail.visibility = View.VISIBLE
            binding.tvPricedetail.text = "₹${price.toInt()}"
            binding.tvPricedetail.paintFlags = binding.tvPricedetail.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOfferPricedetail.text = "₹${offerPrice.toInt()}"
            binding.tvOfferPercentProductDetails.visibility = View.VISIBLE
            binding.tvOfferPercentProductDetails.text =
                "${((price.toInt() - offerPrice.toInt()) * 100) / price.toInt()} % OFF"
        } else {
            // Otherwise only the full price is shown, even when an offer price is set.
            binding.tvPricedetail.visibility = View.GONE
            binding.tvOfferPercentProductDetails.visibility = View.GONE
            binding.tvOfferPricedetail.text = "₹${price.toInt()}"
        }
    }

    /**
     * Needs a chosen leaf variant and, where the product has colours, a chosen colour. The product
     * template is downloaded unless the local copy is current; the download's result comes back
     * through onSuccessfullyDownloadAndExtract.
     */
    private fun createNow() {
        if (TextUtils.isEmpty(productSlug)) {
            // Collapses the app bar and names the first-level header, e.g. "Size : " gives "Please
            // select Size".
            binding.appBarLayout.setExpanded(false)
            showToast("Please select " + binding.tvVariantTitle1.text.toString().removeSuffix(" : "))
            return
        }
        // Colours count only when the manifest has some, and then one must be chosen.
        if (colorsList.isNotEmpty() && colorsList.none { it.isSelected }) {
            binding.tvColorError.visibility = View.VISIBLE
            return
        }
        // A chosen slug that is missing from relatedProducts ends here without any message.
        val product = relatedProducts.find { it.slug == productSlug } ?: return
        // The chosen colour's id goes onto the product that is passed to the theme chooser.
        colorsList.firstOrNull { it.isSelected }?.let { product.colorId = it.id }
        selectedProduct = product
        if (isProductUpToDate(product.slug, product.version, product.updatedDate)) {
            openThemeChooser()
        } else {
            ProgressDialogManager.showProgress(mActivity)
            // The download's Disposable replaces the request's in disposable, so onDestroyView
            // disposes the download.
            disposable = startDownloadTask(product.slug, product.templateUrl, product.updatedDate, true, false, true)
        }
    }

    private fun openThemeChooser() {
        val product = selectedProduct ?: return
        mActivity.showFragmentWithOptions(
            CategoryAndThemeChooserFragment.newInstance(product, "", themeId),
            true, true, AnimationType.RightInZoomOut
        )
    }

    override fun onSuccessfullyDownloadAndExtract(isFromOff: Boolean) {
        // Acts only while the fragment is added and not hidden; runOnUiThread moves the work onto
        // the main thread, whichever thread reports the result.
        if (isAdded && !isHidden) {
            mActivity.runOnUiThread {
                ProgressDialogManager.dismissSafely(mActivity)
                openThemeChooser()
            }
        }
    }

    override fun onErrorWhileDownloadAndExtract(errorMessage: String, isFromOff: Boolean, count: Int) {
        // Same guard and thread hop as above; the failure shows a fixed error string, not
        // errorMessage.
        if (isAdded && !isHidden) {
            mActivity.runOnUiThread {
                ProgressDialogManager.dismissSafely(mActivity)
                mActivity.showAlertMessage(
                    mActivity.resources.getString(StringResources.error_while_getting_product_details)
                )
            }
        }
    }

    private fun scrollViewPager(direction: Int) {
        // Without a banner adapter there is nothing to scroll. With 3 banners and item 2 showing,
        // +1 targets 3, which is outside 0 until 3, so nothing moves.
        val count = binding.vpBanners.adapter?.count ?: return
        val target = binding.vpBanners.currentItem + direction
        if (target in 0 until count) binding.vpBanners.setCurrentItem(target, true)
    }

    /**
     * Cuts the text to maxLine lines followed by expandText, which toggles the full text (the tag
     * keeps it) through ViewMoreSpan.
     */
    fun makeTextViewResizable(tv: TextView, maxLine: Int, expandText: String, viewMore: Boolean) {
        // Only the first call stores the text, so the tag keeps the full text after the listener
        // has cut it.
        if (tv.tag == null) {
            tv.tag = tv.text
        }
        // The cut needs line positions, which exist only after layout, so it waits for the next
        // global layout.
        tv.viewTreeObserver.addOnGlobalLayoutListener(
            ReadMoreLayoutListener(tv, maxLine, expandText, this, viewMore)
        )
    }

    fun addClickablePartTextViewResizable(
        strSpanned: String, tv: TextView, maxLine: Int, spanableText: String, viewMore: Boolean
    ): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(strSpanned)
        // Only the first occurrence of spanableText is made clickable; text without it comes back
        // with no span.
        if (strSpanned.contains(spanableText)) {
            ssb.setSpan(
                ViewMoreSpan(viewMore, tv, this),
                strSpanned.indexOf(spanableText), strSpanned.indexOf(spanableText) + spanableText.length, 0
            )
        }
        return ssb
    }

    /**
     * Rows read and change the fragment's colorsList; picking a colour clears the others.
     */
    inner class ColorAdapter : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {
        override fun getItemCount(): Int = colorsList.size

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): ColorViewHolder =
            ColorViewHolder(ColorRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
            val colorData = colorsList[position]
            val rowBinding = holder.binding
            // The first thumbnail is loaded cropped to the view's layout size.
            if (colorData.thumbImages.isNotEmpty()) {
                FrescoImageUtils.loadImageWithCrop(rowBinding.sdvColor, colorData.thumbImages[0],
                    rowBinding.sdvColor.layoutParams.width, rowBinding.sdvColor.layoutParams.height, false)
            }
            rowBinding.sdvColorSelected.isSelected = colorData.isSelected
            // The colour id is shown with its first letter in upper case, e.g. "red" becomes
            // "Red".
            rowBinding.tvColor.text = colorData.id.replaceFirstChar { it.uppercase() }
            rowBinding.tvPreview.visibility = View.GONE
            rowBinding.sdvColor.setOnClickListener {
                // Tapping the chosen colour does nothing, so a colour can be changed but not
                // cleared. A new choice hides the colour error and rebinds every row to move the
                // mark.
                if (!colorData.isSelected) {
                    binding.tvColorError.visibility = View.GONE
                    colorsList.forEach { it.isSelected = false }
                    colorData.isSelected = true
                    notifyDataSetChanged()
                }
            }
        }

        inner class ColorViewHolder(val binding: ColorRowBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Trims the description once it is laid out; the ThemeDetailsFragment form of
     * ReadMoreLayoutListener.
     */
    class ReadMoreLayoutListener(
        val textView: TextView,
        val maxLines: Int,
        val suffix: String,
        val fragment: ThemeDetailsFragment,
        val expanded: Boolean
    ) :
        ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Removed first, because the text changes below cause more layout passes that would call
            // this listener again.
            textView.viewTreeObserver.removeGlobalOnLayoutListener(this)
            var lastAt = 0
            if (maxLines == 0) {
                // maxLines 0 cuts inside the first line, ending suffix.length - 1 chars before its
                // end. E.g. end 40 with a 12-char suffix keeps chars 0 to 28.
                lastAt = (textView.layout.getLineEnd(0)
                        - suffix.length + 1)
                // The plain cut text is set first because the spannable below is built from
                // textView.text.
                textView.text = (
                        textView.text.subSequence(
                            0,
                            lastAt
                        ).toString()
                                + " "
                                + suffix)
                // Needed so the clickable suffix span gets taps.
                textView.movementMethod = LinkMovementMethod.getInstance()
                // BufferType.SPANNABLE keeps the ViewMoreSpan attached to the suffix of the cut
                // text.
                textView.setText(
                    fragment.addClickablePartTextViewResizable(
                        textView.text.toString(), textView, maxLines,
                        suffix, expanded
                    ), TextView.BufferType.SPANNABLE
                )
            } else if (maxLines > 0
                && textView.lineCount >= maxLines
            ) {

                // Same cut at the end of line maxLines - 1 (zero-based), used only when the text fills
                // at least that many lines.
                lastAt = (textView.layout.getLineEnd(
                    maxLines - 1
                )
                        - suffix.length + 1)
                // For the description's call with 3 and "...View More": if the third line ends at
                // 150, lastAt is 150 - 12 + 1 = 139. The text becomes the first 139 chars, a space
                // and the suffix.
                textView.text = (
                        textView.text.subSequence(
                            0,
                            lastAt
                        ).toString()
                                + " "
                                + suffix)
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.setText(
                    fragment.addClickablePartTextViewResizable(
                        textView.text.toString(), textView, maxLines,
                        suffix, expanded
                    ), TextView.BufferType.SPANNABLE
                )
            } else {
                // Short text or negative maxLines: all text is kept, the suffix goes after it, and
                // lastAt is passed on in place of maxLines.
                lastAt = textView.layout.getLineEnd(
                    textView.layout.lineCount - 1
                )
                textView.text = (
                        textView.text.subSequence(
                            0,
                            lastAt
                        ).toString()
                                + " "
                                + suffix)
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.setText(
                    fragment.addClickablePartTextViewResizable(
                        textView.text.toString(), textView, lastAt,
                        suffix, expanded
                    ), TextView.BufferType.SPANNABLE
                )
            }
        }
    }
}
