/*
 * Presents a bottom sheet that lists a product's page layouts as a horizontal row of thumbnails
 * and reports the tapped layout to a listener. create puts the product slug and layout list into
 * the arguments and stores the listener on the companion object. onViewCreated reads the
 * arguments; onActivityCreated, which runs after it, loads the product details by slug and
 * attaches the adapter. A tap marks that layout as the only selected one, passes its layout to the
 * listener and dismisses the sheet.
 */
package com.dordetro.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.interfaces.LayoutSelectedListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.main.BaseBottomSheetDialogFragment
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.StringUtils
import com.dordetro.utils.getLayoutPngPath
import com.dordetro.utils.readProductDetails
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.databinding.ChooseLayoutSizeBottomSheetBinding
import com.dordetro.zoominphotoprints.databinding.RowImageBinding

class ChooseLayoutBottomSheetDialogFragment: BaseBottomSheetDialogFragment()
{
    private lateinit var binding: ChooseLayoutSizeBottomSheetBinding
    /**
     * Filled by getBundle; when it is blank, no product details are read and no adapter is
     * attached.
     */
    private var productSlug: String = ""
    /**
     * Assigned only when readProductDetails returns data, and the adapter that reads it is created
     * right after that.
     */
    private lateinit var productDetails: ProductDetails
    /**
     * Comes from the arguments; clicks change the isSelected flags of its items in place.
     */
    var layoutsList: ArrayList<ProductDetailsPages> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so the theme takes effect.
        setStyle(STYLE_NORMAL, Style2.BottomSheetDialogFragmentTheme)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)
        // Relies on getBundle having run in onViewCreated, which comes earlier in the fragment
        // lifecycle.
        if(StringUtils.isNotBlank(productSlug))
        {
            val fileData = readProductDetails(productSlug)
            if (fileData != null)
            {
                productDetails = fileData
                binding.rvAvailableOptions.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
                // The spacing is 16 dp converted to pixels for the current screen density.
                binding.rvAvailableOptions.addItemDecoration(EdgeSpacingDecoration(AppUtils.dpToPx(mActivity, 16f).toInt(), true))
                binding.rvAvailableOptions.adapter = LayoutAdapter()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = ChooseLayoutSizeBottomSheetBinding.inflate(inflater, container, false);
        return binding.root
    }

    private fun getBundle()
    {
        // Keys match those written by create; the !! throws if a key is present but holds null.
        arguments?.run {
            if (containsKey("productSlug"))
            {
                productSlug = getString("productSlug")!!
            }
            if (containsKey("layoutsList"))
            {
                layoutsList = getParcelableArrayList<ProductDetailsPages>("layoutsList")!!
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = mActivity.resources.getString(StringResources.choose_layout)
        getBundle()
    }

    companion object ChooseLayoutFactory
    {
        // Lives on the companion object, so all instances share it; each create call replaces it,
        // and it is not kept in the arguments Bundle.
        var frameLayoutSelection: LayoutSelectedListener? = null
        fun create(productSlug: String, layoutsList: ArrayList<ProductDetailsPages>, frameLayoutSelection: LayoutSelectedListener): ChooseLayoutBottomSheetDialogFragment
        {
            val fragment = ChooseLayoutBottomSheetDialogFragment()
            val args = Bundle()
            args.putString("productSlug", productSlug)
            args.putParcelableArrayList("layoutsList", layoutsList)
            fragment.arguments = args
            this.frameLayoutSelection = frameLayoutSelection
            return fragment
        }
    }

    inner class LayoutAdapter: RecyclerView.Adapter<LayoutAdapter.LayoutViewHolder>()
    {
        inner class LayoutViewHolder(val binding:RowImageBinding) :RecyclerView.ViewHolder(binding.root){
            /**
             * The aspect ratio is template width divided by height (e.g. 1200 and 1800 give
             * 0.667), so every row gets the same ratio; template!! throws if the template is null.
             */
            init {
                val width = productDetails.template!!.size[0].toDouble()
                val height = productDetails.template!!.size[1].toDouble()
                binding.sdvItem.aspectRatio = (width/height).toFloat()
            }
        }
        override fun getItemCount(): Int
        {
            return layoutsList.size
        }
        override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
            val layoutData = layoutsList[holder.adapterPosition]
            val binding = holder.binding
            // The path is built from the template id and the layout id; when it is null, the image
            // load is skipped and the row shows no picture.
            val layoutFileName = getLayoutPngPath(productDetails.template!!.id, layoutData.id)
            layoutFileName?.let { 
                // The row keeps its layout height, and the width follows from the aspect ratio set
                // in the holder's init.
                FrescoImageUtils.loadImageAdjustWidth(binding.sdvItem, it, binding.sdvItem.layoutParams.height, binding.sdvItem.aspectRatio)
            }
            binding.layout.isSelected = layoutData.isSelected
            // The click uses the item captured at bind time.
            binding.root.setOnClickListener {
                onItemClick(layoutData,this@ChooseLayoutBottomSheetDialogFragment,this)
            }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutViewHolder {
            val binding = RowImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LayoutViewHolder(binding)
        }
        /**
         * Keeps a single selection: unless the tapped item is already selected, all flags are
         * cleared, the tapped one is set and every row is redrawn.
         */
        private fun onItemClick(layoutData: ProductDetailsPages, bottomSheetDialogFragment: ChooseLayoutBottomSheetDialogFragment, layoutAdapter: LayoutAdapter)
        {
            if(layoutData.isSelected.not())
            {
                layoutsList.forEach {
                    it.isSelected = false
                }
                layoutData.isSelected = true
                layoutAdapter.notifyDataSetChanged()
            }
            // The listener is notified and the sheet closed even when the tapped layout was
            // already selected.
            frameLayoutSelection?.onLayoutSelected(layoutData.layout)
            bottomSheetDialogFragment.dismiss()
        }

    }
}
