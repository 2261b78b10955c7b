package com.dordetro.main.products

import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.LayoutChangeListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetailsPages
import java.util.Collections
import java.util.Random

class PhotoBookEditPageFragment :
    BaseMainFragment(),
    SignInStatusListener,
    CreationItemDetailsListener,
    ZoomRotateListener,
    LayoutChangeListener,
    StickersListListener,
    CreationSavedListener,
    ToolsAdapter.ItemClickListener {

    private var isFromProductDetails: Boolean = false
    var product: Product? = null
    private var photoBookDetails: PhotoBookDetails? = null
    /**
     * -1 means no cart item was passed. getLong would give 0 for a missing key.
     */
    private var cartItemId: Long = -1
    private var creationLocalId: Long = -1
    var photoBookPagesList: ArrayList<ProductDetailsPages> = ArrayList()
    private var isFromCreation: Boolean = false
    private var selectedCategoryStickersList = arrayListOf<ProductDetailsPages>()

    /**
     * Any exception, including touching stickersAdapter before it is set, is printed and
     * swallowed.
     */
    private fun filterData(filter: String) {
        try {
            selectedCategoryStickersList.forEach {
                val tag = it.id
                // The match is case-insensitive on id, so "Heart" matches a filter of "heart".
                // Items stay in the list and only their visibility changes.
                it.visibleItem = tag.contains(filter, true)
            }
            stickersAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //find the layout that is best suited for the image (as per orientation)
    private fun findLayoutAsPerOrientation(
        list: List<ProductDetailsPages>,
        view: Int
    ): ProductDetailsPages {
        //full-bleed layouts are left out
        val arrayListShuffled = list.filter { it.id != "full-bleed" }
        // The filtered result is a new list, so shuffling it leaves the caller's list untouched.
        Collections.shuffle(arrayListShuffled)

        // view must be a valid index into photoBookPagesList, or this throws.
        val selectedPhotoPlaceholders = photoBookPagesList[view].placeholders
            .firstOrNull {
                it.type == "photo"
            }

        // A page without a photo placeholder, or with no selected photo, gives null here.
        // String?.equals then matches none of the branches and the final else picks any layout.
        val selectedPhotoOrientation = selectedPhotoPlaceholders
            ?.selectedPhoto
            ?.orientation

        // once a text-free layout with a matching photo frame is found,
        // pick randomly among all text-free layouts with a matching frame
        if (selectedPhotoOrientation.equals("landscape", true)) {
            // This loop only checks whether any text-free landscape frame exists. The inner pass
            // then collects all of them, so the shuffled order does not bias the pick.
            arrayListShuffled.forEach { pageList ->
                if (pageList.placeholders.none { it.type == "text" }) {
                    // frame[2] and frame[3] are compared as width and height. Every text-free
                    // layout must have a photo placeholder with at least four frame values, or the
                    // !! or the index throws.
                    val photoFrameWidth = pageList.placeholders
                        .firstOrNull { it.type == "photo" }!!.frame[2].toDouble()
                    val photoFrameHeight = pageList.placeholders
                        .firstOrNull { it.type == "photo" }!!.frame[3].toDouble()

                    if (photoFrameWidth > photoFrameHeight) {
                        val list = arrayListOf<ProductDetailsPages>()
                        arrayListShuffled.forEach { ad ->
                            if (ad.placeholders.none { it.type == "text" }) {
                                val photoWidth = ad.placeholders
                                    .firstOrNull { it.type == "photo" }!!.frame[2].toDouble()
                                val photoHeight = ad.placeholders
                                    .firstOrNull { it.type == "photo" }!!.frame[3].toDouble()

                                if (photoWidth > photoHeight) {
                                    list.add(ad)
                                }
                            }
                        }
                        // list always holds at least pageList itself, so the bound passed to
                        // nextInt is positive.
                        return list[Random().nextInt(list.size)]
                    }
                }
            }
            // Reached only when no text-free layout has a wider-than-tall photo frame. The
            // fallback may then return a layout with text or a frame of another shape.
            return arrayListShuffled[Random().nextInt(arrayListShuffled.size)]
        } else if (selectedPhotoOrientation.equals("portrait", true)) {
            arrayListShuffled.forEach { pageList ->
                if (pageList.placeholders.none { it.type == "text" }) {
                    val photoFrameWidth = pageList.placeholders
                        .firstOrNull { it.type == "photo" }!!.frame[2].toDouble()
                    val photoFrameHeight = pageList.placeholders
                        .firstOrNull { it.type == "photo" }!!.frame[3].toDouble()

                    if (photoFrameWidth < photoFrameHeight) {
                        val list = arrayListOf<ProductDetailsPages>()
                        arrayListShuffled.forEach { ad ->
                            if (ad.placeholders.none { it.type == "text" }) {
                                val photoWidth = ad.placeholders
                                    .firstOrNull { it.type == "photo" }!!.frame[2].toDouble()
                                val photoHeight = ad.placeholders
                                    .firstOrNull { it.type == "photo" }!!.frame[3].toDouble()

                                if (photoWidth < photoHeight) {
                                    list.add(ad)
                                }
                            }
                        }
                        return list[Random().nextInt(list.size)]
                    }
                }
            }
            return arrayListShuffled[Random().nextInt(arrayListShuffled.size)]
        } else if (selectedPhotoOrientation.equals("square", true)) {
            arrayListShuffled.forEach { pageList ->
                if (pageList.placeholders.none { it.type == "text" }) {
                    val photoFrameWidth = pageList.placeholders
                        .firstOrNull { it.type == "photo" }!!.frame[2].toDouble()
                    val photoFrameHeight = pageList.placeholders
                        .firstOrNull { it.type == "photo" }!!.frame[3].toDouble()

                    // Exact Double equality, so a frame of 300 by 300.5 does not count as square.
                    if (photoFrameWidth == photoFrameHeight) {
                        val list = arrayListOf<ProductDetailsPages>()
                        arrayListShuffled.forEach { ad ->
                            if (ad.placeholders.none { it.type == "text" }) {
                                val photoWidth = ad.placeholders
                                    .firstOrNull { it.type == "photo" }!!.frame[2].toDouble()
                                val photoHeight = ad.placeholders
                                    .firstOrNull { it.type == "photo" }!!.frame[3].toDouble()

                                if (photoWidth == photoHeight) {
                                    list.add(ad)
                                }
                            }
                        }
                        return list[Random().nextInt(list.size)]
                    }
                }
            }
            return arrayListShuffled[Random().nextInt(arrayListShuffled.size)]
        } else {
            return arrayListShuffled[Random().nextInt(arrayListShuffled.size)]
        }
    }

    /**
     * Each key is read only if present, so missing keys keep the defaults: false for the flags and
     * -1 for the ids.
     */
    private fun getBundle() {
        val bundle = arguments
        bundle?.let {
            if (bundle.containsKey("product")) product = it.getParcelable("product")

            if (bundle.containsKey("photoBookDetails")) {
                photoBookDetails = it.getParcelable("photoBookDetails")
            }

            if (bundle.containsKey("IS_FROM_PRODUCT_DETAILS")) {
                isFromProductDetails = it.getBoolean("IS_FROM_PRODUCT_DETAILS")
            }

            if (bundle.containsKey("CART_ITEM_ID")) cartItemId = it.getLong("CART_ITEM_ID")

            if (bundle.containsKey("CREATION_LOCAL_ID")) {
                creationLocalId = it.getLong("CREATION_LOCAL_ID")
            }

            if (bundle.containsKey("isFromCreation")) {
                isFromCreation = it.getBoolean("isFromCreation")
            }
        }
    }

    private lateinit var stickersAdapter: StickersAdapter
}
