package com.dordetro.main.products

import android.view.View
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.LayoutSelectedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SizeSelectedListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Colors
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.StringUtils
import com.dordetro.zoominphotoprints.databinding.FramedPrintsBinding

class FramedPrintsFragment: BaseMainFragment(), View.OnClickListener, ZoomRotateListener,
    SignInStatusListener, CartItemDetailsListener, DownloadListener, LayoutSelectedListener,
    SizeSelectedListener, FaceDetectedListener, CreationItemDetailsListener,
    ToolsAdapter.ItemClickListener, StickersSelectedListener {

    private lateinit var binding: FramedPrintsBinding

    var product: Product? = null

    private var productDetails: ProductDetails? = null
    private var selectedOrientation = ""
    private var relatedSizeProductsDetails = arrayListOf<Product>()


    private var colorsList = arrayListOf<Colors>()
    private var layoutsList = arrayListOf<ProductDetailsPages>()

    private var selectedColor = ""
    private var selectedLayout = ""

    private fun setProductDetails() {
        // Re-enable back navigation once product details are being shown.
        if (!binding.header.backButton.isEnabled) {
            binding.header.backButton.isEnabled = true
        }
        // Both lists are rebuilt from productDetails on every call, so clearing them first stops
        // entries from piling up on repeated calls.
        colorsList.clear()
        layoutsList.clear()
        productDetails?.let { productDetails ->
            binding.tvChangeOrientation.visibility = View.GONE
            if (productDetails.colors.isNotEmpty()) {
                colorsList.addAll(productDetails.colors)
                if (StringUtils.isNotBlank(selectedColor)) {
                    // A stored color id that the current product lacks falls back to the first
                    // color.
                    val color = colorsList.find { it.id == selectedColor }
                    if (color != null) {
                        color.isSelected = true
                    } else {
                        colorsList[0].isSelected = true
                    }
                } else {
                    colorsList[0].isSelected = true
                }
            }

            // Without a template no layouts are loaded, so the layout picker stays hidden and no
            // layout is selected.
            if (productDetails.layouts.isNotEmpty() && productDetails.template != null) {
                val layouts = productDetails.layouts.filter {
                    it.orientation == selectedOrientation
                }
                // A blank orientation, or one that matches no layout, falls through to the
                // template's orientation instead of leaving the list empty.
                if (StringUtils.isNotBlank(selectedOrientation) && layouts.isNotEmpty()) {
                    layoutsList.addAll(layouts)
                } else {
                    // No layouts for the chosen orientation: fall back to the template's orientation
                    productDetails.template?.let { template ->
                        if (template.orientation == "both") {
                            // Width above height picks landscape layouts, otherwise portrait, so a
                            // square size such as [8, 8] gets portrait while [12, 8] gets
                            // landscape. Needs at least two displaySize entries.
                            if (template.displaySize[0].toDouble() > template.displaySize[1].toDouble()) {
                                layoutsList.addAll(productDetails.layouts.filter {
                                    it.orientation == "landscape"
                                })
                            } else {
                                layoutsList.addAll(productDetails.layouts.filter {
                                    it.orientation == "portrait"
                                })
                            }
                        } else {
                            layoutsList.addAll(productDetails.layouts.filter {
                                it.orientation == template.orientation
                            })
                        }
                    }
                }
            }
        }

        binding.groupFrameColor.visibility = View.GONE

        if (layoutsList.isNotEmpty()) {
            // A blank or unmatched stored layout falls back to the first layout in the filtered
            // list.
            val layout = if (StringUtils.isNotBlank(selectedLayout)) {
                layoutsList.find { it.layout == selectedLayout }
            } else {
                null
            }
            if (layout != null) {
                layout.isSelected = true
            } else {
                layoutsList[0].isSelected = true
            }
        }

        // The layout picker is only worth showing when there is more than one layout to choose
        // between.
        if (layoutsList.size > 1) {
            setSelectedLayout()
            binding.groupLayout.visibility = View.VISIBLE
        } else {
            binding.groupLayout.visibility = View.GONE
        }

        if (relatedSizeProductsDetails.size > 1) {
            val product =
                relatedSizeProductsDetails.find { it.slug == productDetails?.template?.id ?: "" }
            if (product != null) {
                binding.tvFrameSize.text = product.size
                binding.tvFramePrice.text =
                    StringUtils.formatPrice(product.price.toString(), false)
            }
            binding.groupFrameSize.visibility = View.GONE
        } else {
            binding.groupFrameSize.visibility = View.GONE
        }

        // Write the resolved picks back so the next rebuild restores the same color, layout and
        // orientation. The orientation comes from the chosen layout, which is what the filter
        // above matches on.
        if (colorsList.isNotEmpty()) {
            selectedColor = colorsList.find { it.isSelected }?.id ?: ""
        }
        if (layoutsList.isNotEmpty()) {
            selectedOrientation = layoutsList.find { it.isSelected }?.orientation ?: ""
            selectedLayout = layoutsList.find { it.isSelected }?.layout ?: ""
        }
         // Selections are stored above before the list and the preview are built, so both read the
         // current color and layout.
         initilize_list()
        setFramedPrintPreview()
    }

    private fun setProductDetails1() {
        if (!binding.header.backButton.isEnabled) {
            binding.header.backButton.isEnabled = true
        }
        // Both lists are rebuilt from productDetails on every call, so clearing them first stops
        // entries from piling up on repeated calls.
        colorsList.clear()
        layoutsList.clear()
        productDetails?.let { productDetails ->
            binding.tvChangeOrientation.visibility = View.GONE
            if (productDetails.colors.isNotEmpty()) {
                colorsList.addAll(productDetails.colors)
                if (StringUtils.isNotBlank(selectedColor)) {
                    val color = colorsList.find { it.id == selectedColor }
                    if (color != null) {
                        color.isSelected = true
                    } else {
                        colorsList[0].isSelected = true
                    }
                } else {
                    colorsList[0].isSelected = true
                }
            }

            if (productDetails.layouts.isNotEmpty() && productDetails.template != null) {
                val layouts = productDetails.layouts.filter {
                    it.orientation == selectedOrientation
                }
                if (StringUtils.isNotBlank(selectedOrientation) && layouts.isNotEmpty()) {
                    layoutsList.addAll(layouts)
                } else {
                    // No layouts for the chosen orientation: fall back to the template's orientation
                    productDetails.template?.let { template ->
                        if (template.orientation == "both") {
                            // Width above height picks landscape layouts, otherwise portrait, so
                            // equal sides fall back to portrait.
                            if (template.displaySize[0].toDouble() > template.displaySize[1].toDouble()) {
                                layoutsList.addAll(productDetails.layouts.filter {
                                    it.orientation == "landscape"
                                })
                            } else {

                                layoutsList.addAll(productDetails.layouts.filter {
                                    it.orientation == "portrait"
                                })
                            }
                        } else {
                            layoutsList.addAll(productDetails.layouts.filter {
                                it.orientation == template.orientation
                            })
                        }
                    }
                }
            }
        }

        binding.groupFrameColor.visibility = View.GONE

        if (layoutsList.isNotEmpty()) {
            val layout = if (StringUtils.isNotBlank(selectedLayout)) {
                layoutsList.find { it.layout == selectedLayout }
            } else {
                null
            }
            if (layout != null) {
                layout.isSelected = true
            } else {
                layoutsList[0].isSelected = true
            }
        }

        if (layoutsList.size > 1) {
            setSelectedLayout()
            binding.groupLayout.visibility = View.VISIBLE
        } else {
            binding.groupLayout.visibility = View.GONE
        }

        if (relatedSizeProductsDetails.size > 1) {
            val product =
                relatedSizeProductsDetails.find { it.slug == productDetails?.template?.id ?: "" }
            if (product != null) {
                binding.tvFrameSize.text = product.size
                binding.tvFramePrice.text =
                    StringUtils.formatPrice(product.price.toString(), false)
            }
            binding.groupFrameSize.visibility = View.GONE
        } else {
            binding.groupFrameSize.visibility = View.GONE
        }

        // Write the resolved picks back so later rebuilds and the preview use the same color,
        // layout and orientation.
        if (colorsList.isNotEmpty()) {
            selectedColor = colorsList.find { it.isSelected }?.id ?: ""
        }
        if (layoutsList.isNotEmpty()) {
            selectedOrientation = layoutsList.find { it.isSelected }?.orientation ?: ""
            selectedLayout = layoutsList.find { it.isSelected }?.layout ?: ""
        }
        setFramedPrintPreview()
    }
}
