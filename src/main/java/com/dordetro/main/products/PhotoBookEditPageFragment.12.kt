package com.dordetro.main.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.LayoutChangeListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.utils.AppUtils
import com.dordetro.utils.getAlertDialog
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.loadImage
import com.dordetro.zoominphotoprints.databinding.PhotoBookEditPageBinding
import com.dordetro.zoominphotoprints.databinding.StickerVariantRowBinding
import java.util.ArrayList
import kotlin.math.roundToInt

class PhotoBookEditPageFragment(
) : BaseMainFragment(), SignInStatusListener,
    CreationItemDetailsListener, ZoomRotateListener,
    LayoutChangeListener,
    StickersListListener, CreationSavedListener, ToolsAdapter.ItemClickListener {

    private lateinit var binding: PhotoBookEditPageBinding


    private var adapterUpgradeType: ToolsAdapter? = null


    /**
     * This is an inner class so rows can reach the fragment's activity, page binding and sticker
     * methods.
     */
    inner class StickerVariantAdapter(private val variants: ArrayList<Any>) :
        RecyclerView.Adapter<StickerVariantAdapter.StickerViewHolder>() {

        inner class StickerViewHolder(val binding: StickerVariantRowBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                // Three stickers per row, leaving 64dp for margins
                val layoutParams = binding.root.layoutParams
                layoutParams.apply {
                    // For example, on a 1080px-wide screen where 64dp converts to 192px, each cell
                    // is (1080 - 192) / 3 = 296px.
                    width = ((AppUtils.getScreenWidth(mActivity) - AppUtils.dpToPx(
                        mActivity,
                        64f
                    )) / 3).roundToInt()
                }
                // Assigning the params back makes the view apply the new width.
                binding.root.layoutParams = layoutParams
            }
        }

        override fun getItemCount(): Int {
            return variants.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
            val binding =
                StickerVariantRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StickerViewHolder(binding)
        }

        override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
            // Every element must be a String sticker name; any other type throws
            // ClassCastException when the row is bound.
            val sticker = variants[position] as String
            with(holder.binding) {
                sdvSticker.loadImage(getStickerImagePath(sticker))
                root.setOnClickListener {
                    addStickerView(sticker)
                    getAlertDialog()?.dismiss()
                    clearSearchData()
                    // Unqualified `binding` here is the fragment's page binding, not the row
                    // binding, because the `with` receiver has no `binding` member. This hides the
                    // page's category lists.
                    binding.recyclerviewEcategoryContainer.visibility = View.GONE
                    binding.recyclerviewEventClick.visibility = View.GONE
                    // When no tools adapter is set, the clear is skipped.
                    adapterUpgradeType?.clearSelection()
                }
            }
        }
    }

}
