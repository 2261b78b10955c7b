/*
 * Shows a bottom sheet with a horizontal list of related products by size, lets the user tap one,
 * reports that product's slug and closes. newInstance puts the product list into the fragment
 * arguments and stores the listener in a companion field that every instance shares. The listener
 * is not saved in the arguments. onCreateView inflates the binding, and onViewCreated sets the
 * title and copies the list out of the arguments. onActivityCreated runs after that and attaches
 * the adapter. The adapter's rows read and change the selection flags on the shared products list.
 */
package com.dordetro.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.interfaces.SizeSelectedListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.main.BaseBottomSheetDialogFragment
import com.dordetro.model.Product
import com.dordetro.utils.AppUtils
import com.dordetro.utils.StringUtils
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.databinding.ChooseLayoutSizeBottomSheetBinding
import com.dordetro.zoominphotoprints.databinding.FrameSizeRowBinding

class ChooseSizeBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {
    /**
     * Stays empty unless the arguments hold the key, so the list then shows no rows.
     */
    var relatedSizeProductsDetails: ArrayList<Product> = arrayListOf()
    private lateinit var binding: ChooseLayoutSizeBottomSheetBinding

    private fun getBundle() {

        val bundle = arguments
        // Replaces the list only when the key exists; with no arguments the default empty list is
        // kept.
        if (bundle != null && bundle.containsKey("relatedSizeProductsDetails")) {
            relatedSizeProductsDetails =
                bundle.getParcelableArrayList("relatedSizeProductsDetails")!!
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.rvAvailableOptions.layoutManager = LinearLayoutManager(
            mActivity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // Converts 16dp to whole pixels for the spacing decoration.
        binding.rvAvailableOptions.addItemDecoration(EdgeSpacingDecoration(AppUtils.dpToPx(mActivity,16f).toInt(), true))
        binding.rvAvailableOptions.adapter = SizeAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, Style2.BottomSheetDialogFragmentTheme)


    }

    companion object {

        /**
         * Companion state, so each newInstance call replaces the listener for every open instance.
         */
        private var frameSizeSelection: SizeSelectedListener? = null
        fun getFrameSizeSelection(): SizeSelectedListener? {
            return frameSizeSelection
        }

        fun newInstance(
            relatedSizeProductsDetails: ArrayList<Product>,
            frameSizeSelection: SizeSelectedListener
        ) = ChooseSizeBottomSheetDialogFragment().apply {

            val bundle = Bundle()
            bundle.putParcelableArrayList(
                "relatedSizeProductsDetails",
                relatedSizeProductsDetails
            )
            this.arguments = bundle
            // Sets the shared companion listener, not a field of this instance.
            setFrameSizeSelection(frameSizeSelection)
        }

        fun setFrameSizeSelection(frameSizeSelection: SizeSelectedListener?) {
            this.frameSizeSelection = frameSizeSelection
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = ChooseLayoutSizeBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.text = mActivity.resources.getString(StringResources.choose_frame_size)
        // Runs before onActivityCreated attaches the adapter, so getItemCount already sees the
        // loaded list.
        getBundle()
    }

    inner class SizeAdapter : RecyclerView.Adapter<SizeAdapter.SizeViewHolder>() {

        override fun getItemCount(): Int {
            return relatedSizeProductsDetails.size
        }

        fun bindItem(h: SizeViewHolder, position: Int) {
            h.bindItem()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeViewHolder {
            val itemView = FrameSizeRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SizeViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: SizeViewHolder, position: Int) {
            bindItem(holder, position)
        }

        inner class SizeViewHolder(val binding: FrameSizeRowBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bindItem() {
                // Uses the holder's current adapter position to pick its product.
                val relatedSizeData = relatedSizeProductsDetails[adapterPosition]
                with(binding){
                    tvFrameSize.text = relatedSizeData.size
                    tvFramePrice.text = StringUtils.formatNumber(
                        relatedSizeData.price.toString()
                    )
                    // Shows the row as selected from the product's own flag, so a rebind redraws
                    // the current choice.
                    this.frame.setSelected(relatedSizeData.isSelected)
                    root.setOnClickListener { v ->
                        if (!relatedSizeData.isSelected) {
                            for (i in relatedSizeProductsDetails) {
                                i.isSelected = false
                            }
                            relatedSizeData.isSelected = true
                            notifyDataSetChanged()
                        }
                        // The safe call skips the report when no listener is set.
                        getFrameSizeSelection()?.onSizeSelected(relatedSizeData.slug)
                        // The sheet closes after every tap, whether or not the selection changed.
                        this@ChooseSizeBottomSheetDialogFragment.dismiss()
                    }
                }
            }
        }
    }
}
