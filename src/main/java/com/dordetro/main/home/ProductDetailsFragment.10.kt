package com.dordetro.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Colors
import com.dordetro.model.ManifestDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.zoominphotoprints.databinding.ColorRowBinding
import com.dordetro.zoominphotoprints.databinding.ProductDetailsBinding

// Screen that shows a product's details and lets the user pick one of its colours.
class ProductDetailsFragment : BaseMainFragment(), View.OnClickListener, DownloadListener, SignInStatusListener {
    private var colorsList: ArrayList<Colors> = ArrayList()
    private var product: Product? = null
    lateinit var binding: ProductDetailsBinding


    /**
     * Inner so rows read and change the fragment's colorsList directly; the row count always
     * follows its size.
     */
    inner class ColorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return colorsList.size
        }

        fun bindColorItem(holder: ColorViewHolder, position: Int) {
            val colorData = colorsList[position]
            val binding: ColorRowBinding = holder.binding
            // Rows with no thumbnail skip loading; only the first thumbnail is shown, cropped to
            // the view's layout size.
            if (colorData.thumbImages.isNotEmpty()) {
                FrescoImageUtils.loadImageWithCrop(binding.sdvColor, colorData.thumbImages[0],
                        binding.sdvColor.layoutParams.width,
                        binding.sdvColor.layoutParams.height, false)

            }
            binding.sdvColorSelected.isSelected = colorData.isSelected
            binding.tvColor.text = colorData.id.capitalize()
            binding.sdvColor.setOnClickListener {
                // Tapping the colour that is already selected does nothing; otherwise every colour
                // is cleared before this one is set, so only one stays selected, and the full
                // refresh redraws the old row's marker too.
                if (!colorData.isSelected) {
                    // The colour error is shown on the fragment's own layout, not on the row
                    this@ProductDetailsFragment.binding.tvColorError.visibility = View.GONE
                    colorsList.forEach {
                        it.isSelected = false
                    }
                    colorData.isSelected = true
                    notifyDataSetChanged()
                }
            }
            binding.tvPreview.setOnClickListener {
                showPreviewDialog(colorData.previewImages)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): ColorViewHolder {
            val binding = ColorRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ColorViewHolder(binding)
        }

        /**
         * The cast holds because onCreateViewHolder always returns a ColorViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindColorItem(holder as ColorViewHolder, position)


        inner class ColorViewHolder constructor(val binding: ColorRowBinding) : RecyclerView.ViewHolder(binding.root)

    }

    companion object {




        /**
         * Can be read from anywhere but set only inside this class.
         */
        var selectedProductDetails: ProductDetails? = null
            private set
        var manifestDetails: ManifestDetails? = null
        var selectedProduct: Product? = null

        var relatedProductsDetails: ArrayList<Product> = ArrayList()

        var productSlug: String = ""

        fun newInstance(product: Product? = null, productSlug: String = "", productNameInit: Boolean = false, productBackScreen: Boolean = false, selectedThemeName: String = "") =
                ProductDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("product", product)
                        putString("productSlug", productSlug)
                        putBoolean("productNameInit", productNameInit)
                        putBoolean("productBackScreen", productBackScreen)
                        // The theme name is stored under the "categoryid" key, so readers must use
                        // that key.
                        putString("categoryid", selectedThemeName)
                    }
                }
    }
}
