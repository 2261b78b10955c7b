/*
 * Lets the user pick a replacement theme for a product and reports the chosen theme id to a
 * listener. onViewCreated reads the arguments, and onActivityCreated then loads the product
 * details by slug. From those it builds an optional horizontal category row and a two-column theme
 * grid. Both adapters read and change the fragment's lists and selectedThemePos. A category tap
 * swaps in a filtered theme list and clears the selection. A theme tap marks one theme selected
 * and opens a preview dialog. The done button, reached directly or from the dialog's start view,
 * confirms the choice and notifies the companion's listener, then goes back.
 */
package com.dordetro.main.editors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dordetro.adapters.BannerRecylerAdapter
import com.dordetro.interfaces.ThemeChangeListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Category
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.Theme
import com.dordetro.utils.AnalyticsLogger
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.formatPrice
import com.dordetro.utils.getScreenWidth
import com.dordetro.utils.loadScaledHeightImage
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showConfirmationDialog
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.itemdecoration.HeaderSpacingDecoration
import com.dordetro.itemdecoration.PhotoGridDecoration
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DimensionResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.CategoryAndThemeChooserBinding
import com.dordetro.zoominphotoprints.databinding.DialogPreviewBinding
import com.dordetro.zoominphotoprints.databinding.RowCategoryBinding
import com.dordetro.zoominphotoprints.databinding.RowThemeBinding
import com.dordetro.zoominphotoprints.databinding.ViewItemsListBinding

class ChangeThemeFragment : BaseMainFragment() {

    private lateinit var binding: CategoryAndThemeChooserBinding
    /**
     * Set from the "product" argument; onActivityCreated builds nothing while this is null, so the
     * adapters may assume it is non-null.
     */
    private var product: Product? = null
    private var productDetails: ProductDetails? = null
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var themeAdapter: ThemeAdapter

    private var selectedTheme: Theme? = null

    /**
     * Filled only when the product has at least two categories, with a synthetic "All Stickers"
     * entry at index 0.
     */
    private var categoriesList: ArrayList<Category> = arrayListOf() // Initialize with empty list
    private var allThemesList: ArrayList<Theme> = arrayListOf()
    /**
     * Backs the theme grid. It is either the same instance as allThemesList or a filtered copy,
     * and in both cases it holds the same Theme objects, so isSelected flags are shared between
     * them.
     */
    private var selectedCategoryThemesList: ArrayList<Theme> = arrayListOf()

    private var previewDialog: AlertDialog? = null

    /**
     * Stays -1 when the arguments carry no CART_ITEM_ID.
     */
    private var cartItemId: Long = -1

    /**
     * Index of the selected theme within selectedCategoryThemesList, or -1 for none; it is reset
     * whenever the category changes.
     */
    private var selectedThemePos = -1

    /**
     * Comes from the "showAlert" argument and is only consulted for photobook55 products in
     * onClick.
     */
    private var needToShowThemeChangeAlert = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CategoryAndThemeChooserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before onActivityCreated, which relies on product being set here.
        getBundle()
        setHeader()
        binding.ibNext.setImageDrawable(
            ContextCompat.getDrawable(
                mActivity,
                DrawableResources.fabdone
            )
        )
        // The fragment itself is the click listener, so taps land in onClick, which checks for
        // ViewIds.ibNext.
        binding.ibNext.setOnClickListener(this)
    }

    private fun getBundle() {
        if (arguments != null) {
            if (requireArguments().containsKey("product")) {
                // A "product" key whose value is null throws here because of the non-null
                // assertion.
                product = requireArguments().getParcelable<Product>("product")!!
            }
            if (requireArguments().containsKey("CART_ITEM_ID")) {
                cartItemId = requireArguments().getLong("CART_ITEM_ID")
            }
            if (requireArguments().containsKey("showAlert")) {
                needToShowThemeChangeAlert =
                    requireArguments().getBoolean("showAlert")
            }
        }
    }

    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        product?.let { product ->
            productDetails = readProductDetails(product.slug)
            productDetails?.let { productDetails ->
                binding.header.tvTitle.text = productDetails.template?.name

                // The category row appears only with two or more categories. For example, three
                // categories yield a four-entry list with "All Stickers" first.
                if (productDetails.category != null && productDetails.category!!.isNotEmpty() && productDetails.category!!.size > 1) {
                    categoriesList.clear()
                    for (category in productDetails.category!!) {
                        // Each category is cloned, so changing isSelected here does not touch
                        // productDetails.category.
                        categoriesList.add(Category.CREATOR.clone(category))
                    }


                    val allCategory = Category().apply {
                        categoryid = "All Stickers"
                        categoryname = "All Stickers"
                        // Reuses the first real category's first image as the "All" thumbnail.
                        // This throws if that category has a null or empty image list.
                        categoryimages = arrayListOf(categoriesList[0].categoryimages!![0])
                        // "All" starts selected, matching selectedCategoryThemesList, which starts
                        // as the full theme list.
                        isSelected = true
                    }
                    categoriesList.add(0, allCategory)
                    // Category RecyclerView setup
                    ViewItemsListBinding.inflate(
                        LayoutInflater.from(mActivity),
                        binding.llParent,
                        false
                    ).apply {
                        tvCategory.text = resources.getString(StringResources.select_category)
                        rvItems.layoutManager =
                            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
                        rvItems.addItemDecoration(HeaderSpacingDecoration(mActivity))
                        categoryAdapter = CategoryAdapter()
                        rvItems.adapter = categoryAdapter
                        binding.llParent.addView(root)
                    }
                }

                // With no themes, both lists keep their empty initial values and the grid below is
                // still added with zero items.
                if (productDetails.theme.isNotEmpty()) {
                    allThemesList = productDetails.theme
                    // Assigns the same list instance, not a copy, so the "All" view and the full
                    // list are one object.
                    selectedCategoryThemesList = allThemesList
                }

                // Theme RecyclerView setup
                ViewItemsListBinding.inflate(
                    LayoutInflater.from(mActivity),
                    binding.llParent,
                    false
                ).apply {
                    tvCategory.text = resources.getString(StringResources.select_theme)

                    // The designer surcharge hint is shown only when there is a positive
                    // surcharge.
                    if (product.designerThemePrice > 0) {
                        tvDesignerThemePriceInstruction.text =
                            resources.getString(
                                StringResources.designer_theme_price_instruction,
                                product.designerThemePrice.toString().formatPrice()
                            )
                        tvDesignerThemePriceInstruction.visibility = View.VISIBLE
                    }

                    rvItems.isNestedScrollingEnabled = false
                    rvItems.layoutManager = GridLayoutManager(mActivity, 2)
                    rvItems.addItemDecoration(PhotoGridDecoration(mActivity, 2))
                    try {
                        // The cast throws if the animator is not a SimpleItemAnimator, and that
                        // exception is swallowed. Turning off change animations stops the
                        // cross-fade when rows are notified as changed.
                        val animator = rvItems.itemAnimator as SimpleItemAnimator
                        animator.supportsChangeAnimations = false
                    } catch (_: Exception) {
                    }
                    // The column count passed here must match the GridLayoutManager span, because
                    // ThemeAdapter uses it to size images.
                    themeAdapter = ThemeAdapter(2)
                    rvItems.adapter = themeAdapter
                    binding.llParent.addView(root)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        if (view?.id == ViewIds.ibNext) {
            // Photobook55 products skip the generic confirmation. They get the background alert
            // only when the flag is set and the stored selectedTheme is not of type "designer".
            if (product?.slug in ProductCatalog.getPhotobook55Products()) {
                if (needToShowThemeChangeAlert && selectedTheme?.themeType != "designer") {
                    mActivity.showDialogWithPositiveButton(
                        getString(StringResources.msg_bg_change_theme_photobook),
                        "",
                        getString(StringResources.proceed),
                        true,
                        false
                    ) {
                        doChangeTheme()
                    }
                } else {
                    doChangeTheme()
                }
            } else {
                // Every other product always gets a confirmation dialog before the change is
                // applied.
                mActivity.showDialogWithPositiveButton(
                    resources.getString(StringResources.change_theme_confirmation),
                    resources.getString(StringResources.are_you_sure1),
                    resources.getString(StringResources.ok),
                    true,
                    true
                ) {
                    // Takes the first selected theme in the visible list. If none is selected,
                    // nothing is reported and the screen stays open.
                    selectedTheme = selectedCategoryThemesList.firstOrNull { it.isSelected }
                    selectedTheme?.let {
                        AnalyticsLogger.logProductCategory(it.themeid, mActivity.userName)
                        // Reads the same companion field that doChangeTheme uses directly.
                        getChangeTheme()?.onThemeChanged(it.themeid)
                        mActivity.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Finds the selected theme in the current category list, logs it, passes its themeid to the
     * companion listener if one is set, then pops the screen.
     */
    private fun doChangeTheme(){
        selectedTheme = selectedCategoryThemesList.firstOrNull { it.isSelected }
        selectedTheme?.let {
            AnalyticsLogger.logProductCategory(it.themeid, mActivity.userName)
            changeTheme?.onThemeChanged(it.themeid)
            mActivity.onBackPressed()
        }
    }

    inner class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        inner class CategoryViewHolder(val binding: RowCategoryBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            return CategoryViewHolder(
                RowCategoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            // Reads from the fragment's categoriesList on every bind, so changes to that list show
            // up after notifyDataSetChanged.
            val category = categoriesList[holder.adapterPosition]
            holder.binding.apply {
                // The image is scaled to the row container's width from its layout params, keeping
                // the view's aspect ratio.
                sdvCategory.loadScaledHeightImage(category.categoryimages!![0], llCategoryParent.layoutParams.width, sdvCategory.getAspectRatio())
                ctvCategory.text = category.categoryname
                llCategoryParent.isSelected = category.isSelected
                ctvCategory.isChecked = category.isSelected
                root.setOnClickListener { onCategoryClick(category, this@ChangeThemeFragment, this@CategoryAdapter, it) }
            }
        }

        override fun getItemCount(): Int = categoriesList.size

        // Shows only the themes of the picked category and clears any theme selection
        private fun onCategoryClick(
            category: Category, fragment: ChangeThemeFragment, adapter: CategoryAdapter, view: View
        ) {
            // Tapping the already selected category does nothing.
            if (!category.isSelected) {
                fragment.selectedThemePos = -1
                fragment.categoriesList.forEach { it.isSelected = false }
                category.isSelected = true
                // Clears every theme, not just the visible ones, so no stale selection survives a
                // switch.
                fragment.allThemesList.forEach { it.isSelected = false }

                // Example: choosing category "B" keeps only themes whose categoryid is "B", while
                // "All Stickers" shows the shared full list again.
                fragment.selectedCategoryThemesList =
                    if (category.categoryid == "All Stickers") fragment.allThemesList
                    else fragment.allThemesList.filterTo(ArrayList()) { it.categoryid == category.categoryid }
                if (fragment.binding.ibNext.visibility == View.VISIBLE) {
                    // The done button is hidden because the theme selection was just cleared; a
                    // theme tap shows it again.
                    fragment.binding.ibNext.visibility = View.GONE
                }
                adapter.notifyDataSetChanged()
                fragment.themeAdapter.notifyDataSetChanged()
            }
        }
    }

    inner class ThemeAdapter(private val columnCount: Int) :
        RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

        inner class ThemeViewHolder(val binding: RowThemeBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
            return ThemeViewHolder(
                RowThemeBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
            // Binds from whichever list selectedCategoryThemesList currently points to, so a
            // category change needs notifyDataSetChanged.
            val theme = selectedCategoryThemesList[holder.adapterPosition]
            holder.binding.apply {

                // Each image is scaled to an equal share of the screen width. For example, a 1080
                // px screen with 2 columns gives 540 px.
                sdvTheme.loadScaledHeightImage(theme.themeimages!![0], getScreenWidth(mActivity)/columnCount, sdvTheme.getAspectRatio())
                tvTheme.text = theme.themeLabel

                // A designer theme shows the base price plus the surcharge. For example, 500 + 100
                // is displayed as 600 after formatPrice.
                if (theme.themeType == "designer")
                    tvThemePrice.text =
                        (product!!.price + product!!.designerThemePrice).toString().formatPrice()
                else tvThemePrice.text = product!!.price.toString().formatPrice()

                llThemeParent.isSelected = theme.isSelected
                // The preview label runs onThemeClick, and the row container runs onPreviewClick.
                tvPreview.setOnClickListener { onThemeClick(theme, this@ChangeThemeFragment, this@ThemeAdapter, holder, it) }
                llThemeParent.setOnClickListener { onPreviewClick(theme, this@ChangeThemeFragment, this@ThemeAdapter, it) }
            }
        }

        override fun getItemCount(): Int = selectedCategoryThemesList.size

        // Selects the theme (if not yet selected) and opens its preview
        private fun onThemeClick(
            theme: Theme, fragment: ChangeThemeFragment, adapter: ThemeAdapter, holder: ThemeViewHolder, view: View
        ) {
            if (!theme.isSelected) {
                // Only the previously selected row is cleared, using the stored index, before the
                // new one is marked.
                if (fragment.selectedThemePos != -1) {
                    fragment.selectedCategoryThemesList[fragment.selectedThemePos].isSelected = false
                    adapter.notifyItemChanged(fragment.selectedThemePos)
                }
                theme.isSelected = true
                // Records the holder's adapter position so the next selection can clear this one.
                fragment.selectedThemePos = holder.adapterPosition
                if (fragment.binding.ibNext.visibility == View.GONE) {
                    fragment.binding.ibNext.visibility = View.VISIBLE
                }
                adapter.notifyDataSetChanged()
            }
            // The preview opens even when the theme was already selected.
            fragment.showPreviewDialog(theme.themeLabel, theme.themeimages!!)
        }

        private fun onPreviewClick(
            theme: Theme, fragment: ChangeThemeFragment, adapter: ThemeAdapter, view: View
        ) {
            // Clears every visible theme instead of relying on selectedThemePos.
            fragment.selectedCategoryThemesList.forEach { it.isSelected = false }
            theme.isSelected = true
            // Finds the index with indexOf, which is -1 if the theme is not in the current list.
            fragment.selectedThemePos = fragment.selectedCategoryThemesList.indexOf(theme)
            fragment.showPreviewDialog(theme.themeLabel, theme.themeimages!!)
            adapter.notifyDataSetChanged()
        }
    }

    // Custom dialog for preview
    private fun showPreviewDialog(
        title: String?, list: ArrayList<String>
    ) {
        previewDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val dialogBinding = DialogPreviewBinding.inflate(LayoutInflater.from(mActivity), null, false)

        dialogBinding.vpPreview.adapter = BannerRecylerAdapter(
            mActivity, Layout.row_theme_preview, null, list, true
        )

        dialogBinding.pagerIndicator.apply {
            setSliderColor(
                ContextCompat.getColor(requireContext(), ColorResources.unselected_indicator),
                ContextCompat.getColor(requireContext(), ColorResources.orange)
            )
            setSliderGap(resources.getDimension(DimensionResources.space_xs))
            setSliderWidth(resources.getDimension(DimensionResources.space_xm))
            setSliderHeight(resources.getDimension(DimensionResources.space_xxs))
            setIndicatorStyle(0)
            setSlideMode(2)
            setupWithViewPager(dialogBinding.vpPreview)
        }
        dialogBinding.tvName.text = title
        // Only the most recently created dialog is reachable through previewDialog.
        dialogBinding.ivClose.setOnClickListener(View.OnClickListener { previewDialog?.dismiss() })
        dialogBinding.ivPrevious.setOnClickListener(View.OnClickListener {
            dialogBinding.vpPreview.setCurrentItem(
                dialogBinding.vpPreview.currentItem - 1, true
            )
        })
        dialogBinding.ivNext.setOnClickListener(View.OnClickListener {
            dialogBinding.vpPreview.setCurrentItem(
                dialogBinding.vpPreview.currentItem + 1, true
            )
        })
        // Starting from the preview closes it and simulates a done-button tap, so the same onClick
        // confirmation flow runs. Any exception is swallowed.
        dialogBinding.llStart.setOnClickListener(View.OnClickListener {
            try {
                previewDialog?.dismiss()
                binding.ibNext.performClick()
            } catch (_: java.lang.Exception) {
            }
        })
        previewDialog?.setView(dialogBinding.root!!)
        previewDialog?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes a still-open preview so it does not stay on screen after the view is gone.
        // onDestroy repeats this for the case where it is still showing at that point.
        previewDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        previewDialog?.dismiss()
    }

    /**
     * changeTheme is a single static field shared by every instance of this fragment.
     */
    companion object{
        private var changeTheme: ThemeChangeListener? = null

        fun getChangeTheme(): ThemeChangeListener? {
            return changeTheme
        }
    }
}
