/*
 * Binds Product records into HomeNavGridItemBinding rows, each with a title and a "new" badge that
 * depends on the creation timestamp. A click on a row first closes the MainActivity drawer. It
 * then opens one of three things: a custom tab for web products, a ViewMoreFragment for a
 * subcategory, or a detail fragment picked by wishlist membership. None of these fragments is
 * added to the back stack.
 */
package com.dordetro.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.main.MainActivity
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ProductThemeBasedDetailFragment
import com.dordetro.main.home.ViewMoreFragment
import com.dordetro.model.Product
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.zoominphotoprints.databinding.HomeNavGridItemBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class NewProductAdapter(
    private val mActivity: AppCompatActivity,
    private val products: List<Product>? = null,
    private val showSubCategory: Boolean = false,
    private val isCompact: Boolean = false
) : RecyclerView.Adapter<NewProductAdapter.NewProductViewHolder>() {

    override fun getItemCount(): Int {

        // The !! means a null products list throws here rather than giving zero rows.
        return products!!.size
    }

    override fun onBindViewHolder(holder: NewProductViewHolder, position: Int) {

        if (products != null) {
            val product: Product = products.get(position)
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
                val friDate = sdf.parse(product.product_created_at)
                val todaysDate = Date()
                val difference = todaysDate.time - friDate.time
                // toDays truncates, so anything under 48 hours counts as at most 1 day. At 47
                // hours it gives 1 and shows the badge; at 48 hours it gives 2 and hides it. A
                // future creation time gives a negative difference, which also shows the badge.
                val day: Long = TimeUnit.MILLISECONDS.toDays(difference)
                if (day <= 1) {
                    holder.binding.tvNew.visibility = View.VISIBLE
                } else {
                    holder.binding.tvNew.visibility = View.GONE
                }
            } catch (e: Exception) {
                // badge visibility is left unchanged when the date can't be parsed
            }
            // Title order: the subcategory name when subcategories are not shown and both its slug
            // and name are non-blank, then the home title if non-blank, then the plain name.
            holder.binding.tvName.text = if (!showSubCategory && StringUtils.isNotBlank(product.subCategorySlug) && StringUtils.isNotBlank(
                    product.subCategoryName
                )
            ) product.subCategoryName else if (StringUtils.isNotBlank(product.homeTitle)) product.homeTitle else product.name
            // The cast requires the activity to be a MainActivity. The drawer closes before every
            // route, including the early custom-tab exit.
            holder.binding.root.setOnClickListener { (mActivity as MainActivity).binding.drawerLayout.closeDrawer(3)
                if (product.isWebProduct == 1 && product.redirectUrl.length > 0) {
                    AppUtils.openInCustomTab(mActivity,product.redirectUrl)
                    return@setOnClickListener
                }

                // Only the slug is tested here, so a product with a slug but a blank subcategory
                // name still opens the subcategory list, even though its row showed another title.
                if (!showSubCategory && StringUtils.isNotBlank(product.subCategorySlug)) {
                    mActivity.showFragmentWithOptions(
                        ViewMoreFragment.newInstance(null, product.subCategorySlug),
                        addToStack = false,
                        animationType = AnimationType.RightInZoomOut
                    )
                } else {


                    // Slugs found in the wishlist set open the theme-based screen keyed by numeric
                    // id. All other slugs open the regular detail screen keyed by slug.
                    if (ProductCatalog.getWishlistProducts().contains(product.slug)) {
                        mActivity.showFragmentWithOptions(
                            ProductThemeBasedDetailFragment.newInstance(
                                product.id.toString()
                            ),
                            addToStack = false,
                            animationType = AnimationType.RightInZoomOut
                        )
                    } else {
                        val fragment = ProductDetailsFragment.newInstance(
                            null, product.slug, false, false, null
                        )

                        mActivity.showFragmentWithOptions(
                            fragment,
                            addToStack = false,
                            animationType = AnimationType.RightInZoomOut
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewProductViewHolder {
        val binding = HomeNavGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewProductViewHolder(binding)
    }

    inner class NewProductViewHolder(val binding: HomeNavGridItemBinding) : RecyclerView.ViewHolder(binding.root)
}
