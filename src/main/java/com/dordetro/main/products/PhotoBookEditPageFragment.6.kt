package com.dordetro.main.products

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.LayoutChangeListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.utils.AppUtils.dpToPx
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.StringUtils.hasText
import com.dordetro.utils.TextInputFilter
import com.dordetro.utils.alertDialog
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showMessageDialog
import com.dordetro.webservices.ApiUtil
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.PhotoBookEditPageBinding

/**
 * Edits photo book pages: captions, themes and stickers, with search over the sticker list.
 */
class PhotoBookEditPageFragment : BaseMainFragment(),
    SignInStatusListener, CreationItemDetailsListener, ZoomRotateListener,
    LayoutChangeListener, StickersListListener, CreationSavedListener,
    ToolsAdapter.ItemClickListener {

    private lateinit var binding: PhotoBookEditPageBinding

    private var addCaptionAlertDialog: AlertDialog? = null
    private var chooseVariantView: View? = null
    private var rvVariant: RecyclerView? = null

    private var variantsAdapter: StickerVariantAdapter? = null

    lateinit var photoBookAdapter: PhotoBookAdapter

     /**
      * Indexed by the pager position: callers read binding.vpPhotoBook.currentItem as the index
      * into this list.
      */
     var photoBookPagesList: ArrayList<ProductDetailsPages> = ArrayList<ProductDetailsPages>()
    var selectedCategoryThemesList: ArrayList<Theme> = ArrayList()
    private var selectedTheme: Theme? = null

    private var imgCancelSticker: ImageView? = null
     /**
      * Set when a caption is added or a page is replaced.
      */
     var isAnythingUpdate = false

    private var needToShowStickerButton: Boolean = false

    private var photoBookDetails: PhotoBookDetails? = null
    private var productDetails: ProductDetails? = null
    var product: Product? = null
    private var updatedPage: ProductDetailsPages? = null
    private var stickerDetails: ProductDetails? = null
    /**
     * -1 means no local creation. onActivityCreated skips the details lookup in that case.
     */
    private var creationLocalId: Long = -1
    private var productSlug: String = ""


    private fun showAddCaptionPopup(caption: String, placeholderIdx: Int) {
            addCaptionAlertDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val view = LayoutInflater.from(mActivity).inflate(Layout.dialog_add_caption, null, false)
        val tilCaption = view.findViewById<TextInputLayout>(ViewIds.tilCaption)
        val etAddCaption = view.findViewById<EditText>(ViewIds.etAddCaption)
        val btnCancel = view.findViewById<Button>(ViewIds.btnCancel)
        val btnAdd = view.findViewById<Button>(ViewIds.btnAdd)
        addCaptionAlertDialog?.setView(view)
        // With a character limit, the counter and a LengthFilter enforce it. Assigning filters
        // replaces any earlier ones, so TextInputFilter is listed in both branches.
        if (photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders[placeholderIdx].maxCharacterLimit != null) {
            tilCaption.isCounterEnabled = true
            tilCaption.counterMaxLength =
                photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders[placeholderIdx].maxCharacterLimit!!
            etAddCaption.filters = arrayOf(
                TextInputFilter(),
                InputFilter.LengthFilter(photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders[placeholderIdx].maxCharacterLimit!!)
            )
        } else {
            etAddCaption.filters = arrayOf(TextInputFilter())
        }
        if (hasText(caption)) {
            etAddCaption.setText(caption)
        }
        btnAdd.setOnClickListener {
            isAnythingUpdate = true
            // The current page is read again at click time, so the caption goes to whichever page
            // is showing when Add is tapped.
            photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders[placeholderIdx].captionText =
                etAddCaption.text.toString()
            // Only the current page is redrawn.
            photoBookAdapter.notifyItemChanged(binding.vpPhotoBook.currentItem)
            addCaptionAlertDialog?.dismiss()
        }
        btnCancel.setOnClickListener {
            addCaptionAlertDialog?.dismiss()
        }
        addCaptionAlertDialog?.show()
    }
    private fun showAlertToReviewPages() {
        mActivity.showMessageDialog(getString(StringResources.alert_review_pages))
    }

    private fun showAlertThemeToReviewPages() {
        mActivity.showMessageDialog(getString(StringResources.alert_review_theme_pages))
    }
    private fun showChooseVariantPopup(variants: ArrayList<String>) {
        try {
            alertDialog = AlertDialog.Builder(mActivity, Style2.NewStickerDialog).create()
            chooseVariantView =
                LayoutInflater.from(mActivity).inflate(Layout.dialog_choose_variant, null, false)
            rvVariant = chooseVariantView?.findViewById(ViewIds.rvVariant)
            imgCancelSticker = chooseVariantView?.findViewById(ViewIds.imgCancelSticker)
            rvVariant?.addItemDecoration(
                EdgeSpacingDecoration(
                    dpToPx(
                        mActivity,
                        5f
                    ).toInt(), true
                )
            )
            variantsAdapter = StickerVariantAdapter(variants)
            rvVariant?.adapter = variantsAdapter
            alertDialog?.setView(chooseVariantView)
            alertDialog?.show()
            imgCancelSticker?.setOnClickListener { alertDialog?.dismiss() }
            // Anchors the popup at the bottom at full width. The transparent background lets the
            // inflated layout's own background show.
            alertDialog?.window?.setGravity(Gravity.BOTTOM)
            alertDialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showUpdatedPage() {
        isAnythingUpdate = true
        // Pages are matched by pageId, not by position. updatedPage must be set before this runs.
        // If no page has that id, the list stays unchanged and nothing is saved, but
        // isAnythingUpdate is still set.
        val uPage: ProductDetailsPages? = photoBookPagesList.firstOrNull { it.pageId == updatedPage!!.pageId }
        val index = photoBookPagesList.indexOf(uPage)
        if (index != -1) {
            photoBookPagesList[index] = updatedPage!!
            photoBookAdapter.notifyItemChanged(index)
            saveCreationAndGetCreationId()
        }
    }
    private fun showonclickPopup(msg: String) {
        val alertDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val dialogView = LayoutInflater.from(mActivity).inflate(Layout.dialog_show_message, null, false)
        val btnOK = dialogView.findViewById<Button>(ViewIds.btnOK)
        val tvMessage = dialogView.findViewById<TextView>(ViewIds.etAddCaption)

        tvMessage.text = "Tap on the photo to $msg"

        alertDialog.setView(dialogView)

        btnOK.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // -1 means there is no locally stored creation. Details are fetched only for a signed-in
        // user whose stored creation already has a nonzero server creationId.
        if (creationLocalId != -1L) {
            val itemsViewModel = ZoomIn.getDatabase().creationsDao().getCreationByLocalId(creationLocalId)
            if (itemsViewModel != null) {
                if (mActivity.user != null) {
                    if (itemsViewModel.creationId != 0.toLong()) ApiUtil.callCreationDetailsAPI(
                        mActivity,
                        itemsViewModel.creationId,
                        this,
                        true
                    )
                }
            }
        }

        // Clears the stored "ItemsViewModel" value. commit writes synchronously, and any failure
        // is ignored.
        try {
            val settings =
                ZoomIn.getAppContext().getSharedPreferences(PreferanceUtil.getPreferenceFileName(), 0)
            val editor = settings.edit()
            editor.putString("ItemsViewModel", "")
            editor.commit()
        } catch (ex: Exception) {
        }

        product?.let {
            productSlug = it.slug
            binding.tvStickerInstruction.visibility = View.GONE
            // Runs 350 ms later on the looper of the thread that created the Handler.
            Handler().postDelayed({ onDeleyed(this) }, 350)
            productDetails = readProductDetails(it.slug)

            stickerDetails = readProductDetails("sticker")
            // The sticker button is shown only when sticker details exist and have at least one
            // page.
            needToShowStickerButton =
                stickerDetails != null && stickerDetails!!.pages != null && stickerDetails!!.pages!!.isNotEmpty()

            productDetails?.let { details ->
                selectedTheme =
                    details.theme.firstOrNull { detailedTheme -> detailedTheme.themeid == photoBookDetails?.themeId }
                // A theme with the book's themeId must exist in the product details; the non-null
                // assertion throws otherwise.
                val cId = selectedTheme!!.categoryid
                selectedCategoryThemesList = details.theme
                    .filter { aTheme -> aTheme.categoryid == cId } as ArrayList<Theme>
                if (selectedTheme != null) {
                    setUpRecyclerView()
                }
            }
        }

        initilize_list()
        // Scheduled whether or not a product is set, also with a 350 ms delay.
        Handler().postDelayed({ onDelayed(this) }, 350)

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The list is filtered again on every text change, including when the text is
                // cleared.
                filterData(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding.textInputLayout.setEndIconOnClickListener {
            onclickCloseSearch(this, it)
        }
        binding.searchEditText.setOnEditorActionListener { p0, p1, p2 ->
            onEditorAction(this, p0, p1, p2)
        }
        binding.imgCancelStickerDrawer.setOnClickListener {
            onClickEditStickers(this, it)
        }
    }

}
