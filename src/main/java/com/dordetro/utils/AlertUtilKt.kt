/*
 * Builds and shows the app's modal dialogs on an AppCompatActivity: name input, confirmation,
 * message, size-chart and animated instruction dialogs. Most one-, two- and three-button alerts
 * share one inflated text layout held in the private alertDialog and dialogBinding fields.
 * initAlertDialog must run first: it dismisses and replaces whatever those fields held, and each
 * caller then sets button labels, visibility and click handlers before calling show. The other
 * dialogs create their own local AlertDialog and binding, so they do not disturb the shared one.
 * The long tail of thin wrappers maps other call names and argument orders onto these few
 * builders.
 */
@file:JvmName("AlertUtilKt")

package com.dordetro.utils

import android.graphics.Movie
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.dordetro.ZoomIn
import com.dordetro.interfaces.CommonYesCallback
import com.dordetro.interfaces.ConfirmationDialogListener
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.DialogApplyBorderToAllBinding
import com.dordetro.zoominphotoprints.databinding.DialogCouponAutoAppliedBinding
import com.dordetro.zoominphotoprints.databinding.DialogDigitalProductConfirmationNewBinding
import com.dordetro.zoominphotoprints.databinding.DialogEditorInstructionBinding
import com.dordetro.zoominphotoprints.databinding.DialogFrameSizeChartBinding
import com.dordetro.zoominphotoprints.databinding.DialogTextViewBinding

/**
 * Binding of the shared text dialog; every initAlertDialog call replaces it, so button setup done
 * after init always targets the newest dialog's views.
 */
private var dialogBinding: DialogTextViewBinding? = null
/**
 * The shared dialog that initAlertDialog creates and the show and dismiss helpers act on; each
 * init dismisses the dialog held here before overwriting it.
 */
private var alertDialog: AlertDialog? = null
/**
 * Held alongside secondaryDialog for dismissAllDialogs, which dismisses each one if it is showing
 * and resets it to null.
 */
private var thirdDialog: AlertDialog? = null
private var secondaryDialog: AlertDialog? = null

/**
 * Product slug groups checked by showSizeChartDialog in declaration order; a slug found in a group
 * selects that group's chart. Matching is exact string equality through List.contains, so a slug
 * written framedprint_7_5_5_5 instead of framedprint_7.5_5.5 matches no group.
 */
private var basicFrameSizes = listOf(
    "framedprint_4_4",
    "framedprint_4_4_mat",
    "framedprint_5_5",
    "framedprint_5_5_mat"
)

private var classicFrameSizes = listOf(
    "framedprint_6_4",
    "framedprint_6x8_4x6",
    "framedprint_7.5_5.5",
    "framedprint_7x9_5x7",
    "framedprint_10x12_8x10",
    "framedprint_6_4_mat",
    "framedprint_6x8_4x6_mat",
    "framedprint_7.5_5.5_mat",
    "framedprint_7x9_5x7_mat",
    "framedprint_10x12_8x10_mat"
)

private var colouredFrameSizes = listOf(
    "framedprint_colored_6_4",
    "framedprint_colored_6x8_4x6",
    "framedprint_colored_7.5_5.5",
    "framedprint_colored_7x9_5x7",
    "framedprint_colored_10x12_8x10",
    "framedprint_colored_6_4_mat",
    "framedprint_colored_6x8_4x6_mat",
    "framedprint_colored_7.5_5.5_mat",
    "framedprint_colored_7x9_5x7_mat",
    "framedprint_colored_10x12_8x10_mat"
)

private var designerMatFrameSizes = listOf(
    "frame_designer_mat_8x10_4x6",
    "frame_designer_mat_9x11_5x7",
    "frame_designer_mat_10x10_6x6",
    "frame_designer_mat_10x12_6x8",
    "frame_designer_mat_12x12_8x8",
    "frame_designer_mat_13x15_8x10",
    "frame_designer_mat_16x18_10x12"
)

private var designerFrameSizes = listOf(
    "frame_designer_7.5x9.5_4x6",
    "frame_designer_8.5x10.5_5x7",
    "frame_designer_9.5x9.5_6x6",
    "frame_designer_9.5x11.5_6x8",
    "frame_designer_11.5x11.5_8x8",
    "frame_designer_12.5x14.5_8x10",
    "frame_designer_15x17_10x12",
    "frame_designer_17x20_12x15"
)

/**
 * The six framedPrintsStyle groups reuse premium chart drawables that the named photo_frame groups
 * also use; for instance, style1 slugs and distressed slugs both get
 * premium_frames_distressed_size_chart.
 */
private var framedPrintsStyle1Sizes = listOf(
    "framed_prints_style1_8x8",
    "framed_prints_style1_8x10",
    "framed_prints_style1_12x15",
    "framed_prints_style1_12x18",
    "framed_prints_style1_16x20"
)

private var framedPrintsStyle2Sizes = listOf(
    "framed_prints_style2_8x8",
    "framed_prints_style2_8x10",
    "framed_prints_style2_12x15",
    "framed_prints_style2_12x18",
    "framed_prints_style2_16x20"
)

private var framedPrintsStyle3Sizes = listOf(
    "framed_prints_style3_8x8",
    "framed_prints_style3_8x10",
    "framed_prints_style3_12x15",
    "framed_prints_style3_12x18",
    "framed_prints_style3_16x20"
)

private var framedPrintsStyle4Sizes = listOf(
    "framed_prints_style4_8x8",
    "framed_prints_style4_8x10",
    "framed_prints_style4_12x15",
    "framed_prints_style4_12x18",
    "framed_prints_style4_16x20"
)

private var framedPrintsStyle5Sizes = listOf(
    "framed_prints_style5_8x8",
    "framed_prints_style5_8x10",
    "framed_prints_style5_12x15",
    "framed_prints_style5_12x18",
    "framed_prints_style5_16x20"
)

private var framedPrintsStyle6Sizes = listOf(
    "framed_prints_style6_8x8",
    "framed_prints_style6_8x10",
    "framed_prints_style6_12x15",
    "framed_prints_style6_12x18",
    "framed_prints_style6_16x20"
)

private var distressedPhotoFrameSizes = listOf(
    "photo_frame_distressed_8x8",
    "photo_frame_distressed_8x10",
    "photo_frame_distressed_12x15",
    "photo_frame_distressed_12x18",
    "photo_frame_distressed_16x20"
)

private var metallicBrushFrameSizes = listOf(
    "photo_frame_metallic_brush_8x8",
    "photo_frame_metallic_brush_8x10",
    "photo_frame_metallic_brush_12x15",
    "photo_frame_metallic_brush_12x18",
    "photo_frame_metallic_brush_16x20"
)

private var modernWoodFrameSizes = listOf(
    "photo_frame_modern_wood_8x8",
    "photo_frame_modern_wood_8x10",
    "photo_frame_modern_wood_12x15",
    "photo_frame_modern_wood_12x18",
    "photo_frame_modern_wood_16x20"
)

private var naturalWoodFrameSizes = listOf(
    "photo_frame_natural_wood_8x8",
    "photo_frame_natural_wood_8x10",
    "photo_frame_natural_wood_12x15",
    "photo_frame_natural_wood_12x18",
    "photo_frame_natural_wood_16x20"
)

private var classicAchromaticFrameSizes = listOf(
    "photo_frame_classic_achromatic_8x8",
    "photo_frame_classic_achromatic_8x10",
    "photo_frame_classic_achromatic_12x15",
    "photo_frame_classic_achromatic_12x18",
    "photo_frame_classic_achromatic_16x20"
)

private var imperialWoodFrameSizes = listOf(
    "photo_frame_imperial_wood_8x8",
    "photo_frame_imperial_wood_8x10",
    "photo_frame_imperial_wood_12x15",
    "photo_frame_imperial_wood_12x18",
    "photo_frame_imperial_wood_16x20"
)

private var metallicLustreFrameSizes = listOf(
    "photo_frame_metallic_lustre_8x8",
    "photo_frame_metallic_lustre_8x10",
    "photo_frame_metallic_lustre_12x15",
    "photo_frame_metallic_lustre_12x18",
    "photo_frame_metallic_lustre_16x20"
)

private var modernChestnutFrameSizes = listOf(
    "photo_frame_modern_chestnut_8x8",
    "photo_frame_modern_chestnut_8x10",
    "photo_frame_modern_chestnut_12x15",
    "photo_frame_modern_chestnut_12x18",
    "photo_frame_modern_chestnut_16x20"
)

private var modernVogueFrameSizes = listOf(
    "photo_frame_modern_vogue_8x8",
    "photo_frame_modern_vogue_8x10",
    "photo_frame_modern_vogue_12x15",
    "photo_frame_modern_vogue_12x18",
    "photo_frame_modern_vogue_16x20"
)

private var naturalGroovesFrameSizes = listOf(
    "photo_frame_natural_grooves_8x8",
    "photo_frame_natural_grooves_8x10",
    "photo_frame_natural_grooves_12x15",
    "photo_frame_natural_grooves_12x18",
    "photo_frame_natural_grooves_16x20"
)

private var rusticVibeFrameSizes = listOf(
    "photo_frame_rustic_vibe_8x8",
    "photo_frame_rustic_vibe_8x10",
    "photo_frame_rustic_vibe_12x15",
    "photo_frame_rustic_vibe_12x18",
    "photo_frame_rustic_vibe_16x20"
)

private var urbanTouchFrameSizes = listOf(
    "photo_frame_urban_touch_8x8",
    "photo_frame_urban_touch_8x10",
    "photo_frame_urban_touch_12x15",
    "photo_frame_urban_touch_12x18",
    "photo_frame_urban_touch_16x20"
)

private var vintageVibeFrameSizes = listOf(
    "photo_frame_vintage_vibe_8x8",
    "photo_frame_vintage_vibe_8x10",
    "photo_frame_vintage_vibe_12x15",
    "photo_frame_vintage_vibe_12x18",
    "photo_frame_vintage_vibe_16x20"
)

private var classicThinWoodFrameSizes = listOf(
    "photo_frame_classic_thin_wood_8x8",
    "photo_frame_classic_thin_wood_8x10",
    "photo_frame_classic_thin_wood_12x15",
    "photo_frame_classic_thin_wood_12x18",
    "photo_frame_classic_thin_wood_16x20"
)

private var classicWoodFrameSizes = listOf(
    "photo_frame_classic_wood_8x8",
    "photo_frame_classic_wood_8x10",
    "photo_frame_classic_wood_12x15",
    "photo_frame_classic_wood_12x18",
    "photo_frame_classic_wood_16x20"
)

/**
 * Shows an input dialog whose EditText starts with creationName and whose confirm button carries
 * positiveButtonLabel. When validateName is set, the text must pass isValidText before
 * positiveFunction receives it; otherwise a crouton with the creation_name string is shown instead
 * of the callback. Cancel runs negativeFunction, which does nothing by default.
 */
fun AppCompatActivity.showAddEditCopyCreationDialog(
    title: String,
    creationName: String,
    positiveButtonLabel: String,
    validateName: Boolean = false,
    positiveFunction: (creationName: String) -> Unit,
    negativeFunction: () -> Unit = {}
) {
    // Skips the dialog once the activity is finishing or destroyed, when attaching a window to it
    // can fail.
    if (!isFinishing && !isDestroyed) {
        // create() already yields the AlertDialog, so the later setView and show act on the dialog
        // itself, styled with NewDialog.
        val builder = AlertDialog.Builder(this, R.style.NewDialog).create()
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.dialog_add_edit_copy_creation, null, false)
        // The layout is inflated with no parent; the !! lookups throw a NullPointerException at
        // once if an id is missing from dialog_add_edit_copy_creation.
        val etCreationName = dialogView.findViewById<EditText>(R.id.etCreationName)!!
        val btnCreateUpdate = dialogView.findViewById<Button>(R.id.btnCreateUpdate)!!
        dialogView.findViewById<TextView>(R.id.tvTitle)!!.text = title
        etCreationName.setText(creationName)
        btnCreateUpdate.setText(positiveButtonLabel)
        btnCreateUpdate.setOnClickListener {
            if (validateName) {
                // The text is read at click time, so the callback receives what the user typed,
                // not the prefilled creationName.
                if (etCreationName.text.toString().isValidText()) {
                    positiveFunction.invoke(etCreationName.text.toString())
                } else {
                    showCrouton(
                        resources.getString(com.dordetro.zoominphotoprints.R.string.creation_name)
                    )
                }
            } else {
                positiveFunction.invoke(etCreationName.text.toString())
            }
            builder.dismiss()
        }
        dialogView.findViewById<Button>(R.id.btnCancel)!!.setOnClickListener {
            negativeFunction.invoke()
            builder.dismiss()
        }
        builder.setView(dialogView)
        builder.show()
    }
}

/**
 * The confirm button runs function, then closes. Cancel runs onCancel (nothing for the one-function form), then closes.
 */
fun AppCompatActivity.showConfirmationDialog(function: () -> Unit) = showApplyToAllDialog(function) {}

/**
 * Maps the callback's yesButton to the confirm button and noButton to cancel, on the same layout
 * as the function form.
 */
fun AppCompatActivity.showConfirmationDialog(callback: CommonYesCallback) = showApplyToAllDialog(callback::yesButton, callback::noButton)

/**
 * Goes through showDialogWithAction on the shared text dialog; only confirmation reaches the
 * listener through doOnConfirmed, and cancel just closes.
 */
fun AppCompatActivity.showConfirmationDialog(
    message: String?, title: String?, positiveButtonText: String?, showCancelButton: Boolean, cancelable: Boolean, listener: ConfirmationDialogListener
) = showDialogWithAction(message, title, positiveButtonText, showCancelButton, cancelable, listener::doOnConfirmed)

/**
 * Builds its own dialog from the apply-border-to-all layout rather than the shared alertDialog, so
 * opening it does not dismiss a shared alert that is already showing.
 */
private fun AppCompatActivity.showApplyToAllDialog(
    function: () -> Unit,
    onCancel: () -> Unit
) {
    if (!isFinishing && !isDestroyed) {
        val builder = AlertDialog.Builder(this, R.style.NewDialog).create()
        val dialogBinding = DialogApplyBorderToAllBinding.inflate(LayoutInflater.from(this), null, false)
        dialogBinding.cancelButton.setOnClickListener {
            onCancel.invoke()
            builder.dismiss()
        }
        // selectAllButton is the confirming button of this layout; the callback runs before the
        // dismiss.
        dialogBinding.selectAllButton.setOnClickListener {
            function.invoke()
            builder.dismiss()
        }
        builder.setView(dialogBinding.root)
        builder.show()
    }
}

/**
 * Shows a close-only message in the coupon-auto-applied layout, using its coupon name field for
 * the title and its description field for the message; the close image and the confirm button both
 * just dismiss.
 */
fun AppCompatActivity.showMessageDialog(message: String, title: String = "") {
    if (!isFinishing && !isDestroyed) {
        val builder = AlertDialog.Builder(this, R.style.NewDialogAlert1).create()
        val dialogBinding = DialogCouponAutoAppliedBinding.inflate(LayoutInflater.from(this), null, false)
        dialogBinding.txtCouponName.text = title
        dialogBinding.txtCouponDesc.text = message
        dialogBinding.imgCancelPopup.setOnClickListener {
            builder.dismiss()
        }
        dialogBinding.btnYeah.setOnClickListener {
            builder.dismiss()
        }

        // Set the custom layout to the dialog
        builder.setView(dialogBinding.root)
        // setLayout comes after show, so the width is applied to the window that show has set up.
        builder.show()
        // Calculate the desired width (90% of the screen width)
        val displayMetrics = resources.displayMetrics
        // Example: a 1080 px wide screen gives (1080 * 0.9).toInt() = 972 px; toInt truncates, so
        // 1081 px also gives 972.
        val width = (displayMetrics.widthPixels * 0.9).toInt()
        builder.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}

/**
 * Shows the shared text dialog with a single OK button that only closes it. Any Exception thrown
 * while building or showing is caught and dropped and does not reach the caller.
 */
fun AppCompatActivity.showErrorDialog(message: String, title: String = "") {
    try {
        if (initAlertDialog(this, title, message)) {
            dialogBinding?.positiveButton?.text = resources.getString(R.string.ok)
            dialogBinding?.positiveButton?.setOnClickListener {
                alertDialog?.dismiss()
            }
            alertDialog?.show()
        }
    } catch (ex: java.lang.Exception) {
    }
}

/**
 * Like showErrorDialog, but not cancelable, so back and outside taps cannot close it; the only way
 * out is OK, which runs function first.
 */
fun AppCompatActivity.showErrorDialogWithAction(
    message: String,
    title: String = "",
    function: () -> Unit
) {
    try {
        if (initAlertDialog(this, title, message)) {
            alertDialog?.setCancelable(false)
            dialogBinding?.positiveButton?.text = resources.getString(R.string.ok)
            // If function itself opens another shared dialog, that initAlertDialog call has
            // already dismissed this one, and the later dismiss on the captured reference leaves
            // the new dialog open.
            val dialog = alertDialog
            dialogBinding?.positiveButton?.setOnClickListener {
                function()
                dialog?.dismiss()
            }
            alertDialog?.show()
        }
    } catch (ex: java.lang.Exception) {
    }
}

/**
 * Same as showErrorDialogWithAction, but the dialog keeps AlertDialog's default cancelable state,
 * so back or an outside tap can close it without running function.
 */
fun AppCompatActivity.showDialogWithOkAction(
    message: String,
    title: String = "",
    function: () -> Unit
) {
    try {
        if (initAlertDialog(this, title, message)) {
            dialogBinding?.positiveButton?.text = resources.getString(R.string.ok)
            val dialog = alertDialog
            dialogBinding?.positiveButton?.setOnClickListener {
                function()
                dialog?.dismiss()
            }
            alertDialog?.show()
        }
    } catch (ex: java.lang.Exception) {
    }
}

/**
 * Main one-action builder behind most confirm wrappers. title may be null and is passed on as an
 * empty string. cancelable defaults to false, so unless the caller asks otherwise only the buttons
 * close the dialog.
 */
fun AppCompatActivity.showDialogWithPositiveButton(
    message: String,
    title: String? = "",
    positiveButtonLabel: String = resources.getString(R.string.ok),
    showCancelButton: Boolean = false,
    cancelable: Boolean = false,
    function: () -> Unit
) {
    if (initAlertDialog(this, title.orEmpty(), message)) {
        alertDialog?.setCancelable(cancelable)
        dialogBinding?.positiveButton?.text = positiveButtonLabel
        // The callback runs before dismiss. The dialog to dismiss is taken when the listener is
        // set, so a dialog shown by the callback stays open.
        val dialog = alertDialog
        dialogBinding?.positiveButton?.setOnClickListener {
            function()
            dialog?.dismiss()
        }
        // The cancel button only closes and runs no callback; dialogView3 is shown together with
        // it.
        if (showCancelButton) {
            dialogBinding?.negativeButton?.visibility = View.VISIBLE
            dialogBinding?.dialogView3?.visibility = View.VISIBLE
            dialogBinding?.negativeButton?.setOnClickListener {
                alertDialog?.dismiss()
            }
        }
        alertDialog?.show()
    }
}

/**
 * Two-button variant: each button runs its own callback and then dismisses the dialog captured at
 * setup. Both labels come from the caller, and the negative label replaces the cancel text that
 * initAlertDialog set.
 */
fun AppCompatActivity.showTwoButtonDialog(
    message: String,
    title: String,
    positiveButtonLabel: String,
    negativeButtonLabel: String,
    cancelable: Boolean,
    positiveFunction: () -> Unit,
    negativeFunction: () -> Unit
) {
    if (initAlertDialog(this, title, message)) {
        alertDialog?.setCancelable(cancelable)
        dialogBinding?.positiveButton?.text = positiveButtonLabel
        val dialog = alertDialog
        dialogBinding?.positiveButton?.setOnClickListener {
            positiveFunction()
            dialog?.dismiss()
        }
        dialogBinding?.negativeButton?.visibility = View.VISIBLE
        dialogBinding?.dialogView3?.visibility = View.VISIBLE
        dialogBinding?.negativeButton?.text = negativeButtonLabel
        dialogBinding?.negativeButton?.setOnClickListener {
            negativeFunction()
            dialog?.dismiss()
        }
        alertDialog?.show()
    }
}

/**
 * Not cancelable, so OK is the only way out. OK closes the dialog and then calls onBackPressed on
 * mActivity, which may be a different activity from the receiver hosting the dialog.
 */
fun AppCompatActivity.showDialogWithGoBack(mActivity: AppCompatActivity, message: String, title: String = "") {
    if (initAlertDialog(this, title, message)) {
        alertDialog?.setCancelable(false)
        dialogBinding?.positiveButton?.text = resources.getString(R.string.ok)
        dialogBinding?.positiveButton?.setOnClickListener {
            alertDialog?.dismiss()
            // The dismiss comes first, so the dialog is gone before the back navigation can finish
            // the activity.
            mActivity.onBackPressed()
        }
        alertDialog?.show()
    }
}

/**
 * Up to three buttons on the shared dialog: positive runs function, the optional cancel button
 * only closes, and the optional neutral button runs neutralFunction. Each optional button is
 * paired with its own view, dialogView2 for cancel and dialogView3 for neutral, whereas
 * showTwoButtonDialog pairs dialogView3 with the negative button.
 */
fun AppCompatActivity.showDialogWithNeutralAction(
    message: String,
    title: String = "",
    positiveButtonLabel: String = resources.getString(R.string.ok),
    showCancelButton: Boolean = false,
    cancelable: Boolean = false,
    showNeutralButton: Boolean = false,
    neutralButtonLabel: String = resources.getString(R.string.cancel),
    function: () -> Unit,
    neutralFunction: () -> Unit = {}
) {
    if (initAlertDialog(this, title, message)) {
        alertDialog?.setCancelable(cancelable)
        dialogBinding?.positiveButton?.text = positiveButtonLabel
        val dialog = alertDialog
        dialogBinding?.positiveButton?.setOnClickListener {
            function()
            dialog?.dismiss()
        }
        if (showCancelButton) {
            dialogBinding?.negativeButton?.visibility = View.VISIBLE
            dialogBinding?.dialogView2?.visibility = View.VISIBLE
            dialogBinding?.negativeButton?.text = resources.getString(R.string.cancel)
            dialogBinding?.negativeButton?.setOnClickListener {
                alertDialog?.dismiss()
            }
        }
        if (showNeutralButton) {
            dialogBinding?.neutralButton?.visibility = View.VISIBLE
            dialogBinding?.dialogView3?.visibility = View.VISIBLE
            dialogBinding?.neutralButton?.text = neutralButtonLabel
            dialogBinding?.neutralButton?.setOnClickListener {
                neutralFunction()
                dialog?.dismiss()
            }
        }
        alertDialog?.show()
    }
}

/**
 * Forwards to showGifEditorInstructionDialog: message selects the animation, function1 runs on
 * proceed and function2 on edit.
 */
fun AppCompatActivity.showEditorInstructionDialog(
    message: String,
    function1: () -> Unit,
    function2: () -> Unit
) {
    showGifEditorInstructionDialog(message, function1, function2)
}

/**
 * Shows the size chart for one product slug. The else-if chain stops at the first group that
 * contains productSlugs, so group order decides the image; a slug in no group leaves ivChart as
 * the layout sets it. Not cancelable, so only btnClose closes it.
 */
fun AppCompatActivity.showSizeChartDialog(productSlugs: String, positiveFunction: () -> Unit) {
    if (!isFinishing && !isDestroyed) {
        val builder = AlertDialog.Builder(this, R.style.NewDialog).create()
        val dialogBinding =
            DialogFrameSizeChartBinding.inflate(LayoutInflater.from(this), null, false)
        builder.setCancelable(false)
        // Example: framedprint_colored_6_4 is not in basicFrameSizes or classicFrameSizes, falls
        // through to colouredFrameSizes and gets the coloured chart.
        if (
            basicFrameSizes.contains(productSlugs)
        ) {
            dialogBinding.ivChart.setImageResource(R.drawable.basic_frames_size_chart)
        } else if (classicFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.classic_frames_size_chart)
        } else if (colouredFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.coloured_frames_size_chart)
        } else if (designerMatFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.designer_mat_frames_size_chart)
        } else if (designerFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.designer_frames_size_chart)
        } else if (framedPrintsStyle1Sizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_distressed_size_chart)
        } else if (framedPrintsStyle2Sizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_natural_wood_size_chart)
        } else if (framedPrintsStyle3Sizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_classic_wood_size_chart)
        } else if (framedPrintsStyle4Sizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_classic_thin_size_chart)
        } else if (framedPrintsStyle5Sizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_modern_wood_size_chart)
        } else if (framedPrintsStyle6Sizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_metalic_brush_size_chart)
        } else if (distressedPhotoFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_distressed_size_chart)
        } else if (metallicBrushFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_metalic_brush_size_chart)
        } else if (modernWoodFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_modern_wood_size_chart)
        } else if (naturalWoodFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_natural_wood_size_chart)
        } else if (classicAchromaticFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_classic_achromatic_size_chart)
        } else if (imperialWoodFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_imperial_wood_size_chart)
        } else if (metallicLustreFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_metallic_lustre_size_chart)
        } else if (modernChestnutFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_modern_chestnut_size_chart)
        } else if (modernVogueFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_modern_vogue_size_chart)
        } else if (naturalGroovesFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_natural_groove_size_chart)
        } else if (rusticVibeFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_rustic_vibe_size_chart)
        } else if (urbanTouchFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_urban_touch_size_chart)
        } else if (vintageVibeFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_vintage_vibe_size_chart)
        } else if (classicThinWoodFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_classic_thin_size_chart)
        } else if (classicWoodFrameSizes.contains(productSlugs)) {
            dialogBinding.ivChart.setImageResource(R.drawable.premium_frames_classic_wood_size_chart)
        }

        dialogBinding.btnClose.setOnClickListener {
            builder.dismiss()
        }
        builder.setView(dialogBinding.root)
        builder.show()
    }
}


/**
 * Returns the shared dialog that initAlertDialog last created or setAlertDialog stored; null
 * before the first init and after dismissAllDialogs.
 */
fun getAlertDialog(): AlertDialog? {
    return alertDialog
}

/**
 * Dismisses but keeps the reference, so getAlertDialog still returns the closed dialog; does
 * nothing when the activity is finishing or destroyed.
 */
fun AppCompatActivity.dismissAlertDialog() {
    if (!isFinishing && !isDestroyed) {
        alertDialog?.dismiss()
    }
}

/**
 * Must run before the show helpers touch dialogBinding. It dismisses the previous shared dialog,
 * creates a new one in the NewDialogAlert style, inflates a fresh binding and sets the title, the
 * message and the default cancel label. When the activity is finishing or destroyed it returns
 * false and leaves the fields alone; every caller in this file then skips the rest, so nothing is
 * shown.
 */
fun initAlertDialog(activity: AppCompatActivity, title: String, message: String): Boolean {
    if (!activity.isFinishing && !activity.isDestroyed) {
        alertDialog?.dismiss()
        alertDialog = AlertDialog.Builder(activity, R.style.NewDialogAlert).create()
        dialogBinding = DialogTextViewBinding.inflate(LayoutInflater.from(activity), null, false)
        // The title row is shown only when isValidText accepts the title; otherwise it is GONE and
        // takes no space.
        if (title.isValidText()) {
            dialogBinding?.titleText?.visibility = View.VISIBLE
            dialogBinding?.titleText?.text = title
        } else {
            dialogBinding?.titleText?.visibility = View.GONE
        }
        dialogBinding?.messageText?.text = message
        // Default label only; callers that show the negative button may overwrite it, as
        // showTwoButtonDialog does.
        dialogBinding?.negativeButton?.text = activity.resources.getString(R.string.cancel)
        // The view is attached here, before any caller calls show.
        alertDialog?.setView(dialogBinding?.root)
        return true
    } else
        return false
}

/**
 * Closes whichever of the three held dialogs are showing and clears all three fields, so
 * getAlertDialog returns null afterwards and the next initAlertDialog has nothing to dismiss.
 * Unlike dismissAlertDialog, it does not check the activity state.
 */
fun AppCompatActivity.dismissAllDialogs() {
    alertDialog?.let { if (it.isShowing) alertDialog?.dismiss() }
    alertDialog = null
    secondaryDialog?.let { if (it.isShowing) secondaryDialog?.dismiss() }
    secondaryDialog = null
    thirdDialog?.let { if (it.isShowing) thirdDialog?.dismiss() }
    thirdDialog = null
}

/**
 * Replaces the shared dialog without dismissing the previous one. The next initAlertDialog or
 * dismissAlertDialog acts on the dialog passed here, while dialogBinding still refers to the last
 * binding inflated.
 */
fun setAlertDialog(context: AlertDialog) {
    alertDialog = context
}

/**
 * Shows an animated instruction GIF with a progress bar that counts up over one play of the
 * animation, then reveals the proceed and edit buttons. Not cancelable, so the user has to wait
 * for the buttons. Proceed logs Continue and runs positiveClick; edit logs Review and runs
 * positiveNegative; both then dismiss.
 */
fun AppCompatActivity.showGifEditorInstructionDialog(
    message: String,
    positiveClick: () -> Unit,
    positiveNegative: () -> Unit
) {
    if (!isFinishing && !isDestroyed) {
        val builder = AlertDialog.Builder(this, R.style.NewDialog).create()
        val dialogBinding =
            DialogDigitalProductConfirmationNewBinding.inflate(LayoutInflater.from(this), null, false)
        builder.setCancelable(false)
        dialogBinding.progressBar.visibility = View.VISIBLE
        dialogBinding.tvProgress.visibility = View.VISIBLE

        // Stays 0 if opening or decoding fails, for example when decodeStream returns null and
        // duration() then throws; the catch lets the dialog go on.
        var duration = 0
        try {
            // The resource chosen here must match the one Glide loads below, or the progress
            // length would not match the animation being shown.
            val stream = resources.openRawResource(
                if (message == "PHOTO_BOOK_GIF") {
                    R.raw.book_edit_photo
                } else if (message == "PHOTO_PRINT_GIF") {
                    R.raw.prints_edit_photo
                } else {
                    R.raw.common_edit_photo
                }
            )
            val movie = Movie.decodeStream(stream)
            duration = movie.duration()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Ticks every 200 ms for the length of the animation. With duration 0 the timer finishes
        // at once, so the buttons appear with no wait.
        object : CountDownTimer(duration.toLong(), 200) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: with duration 2000 ms and 1500 ms left, 1500 * 100 / 2000 = 75 in Long
                // arithmetic, so progress is 25; the value climbs toward 100 as time runs out.
                val progress = 100 - (millisUntilFinished * 100 / duration).toInt()
                dialogBinding.progressBar.progress = progress
                dialogBinding.tvProgress.text = "$progress%"
            }

            /**
             * Hides the progress views and shows layoutInstructionButton, so the buttons inside it
             * appear only after the full animation time.
             */
            override fun onFinish() {
                cancel()
                dialogBinding.layoutInstructionButton.isVisible = true
                dialogBinding.progressBar.visibility = View.GONE
                dialogBinding.tvProgress.visibility = View.GONE
            }
        }.start()
        // Glide loads the raw GIF as an animated image into ivInstruction, and Glide.with(this)
        // ties the request to this activity's lifecycle.
        if (message == "PHOTO_BOOK_GIF")
            Glide.with(this).asGif().load(R.raw.book_edit_photo)
                .into(dialogBinding.ivInstruction)
        else if (message == "PHOTO_PRINT_GIF") {
            Glide.with(this).asGif().load(R.raw.prints_edit_photo)
                .into(dialogBinding.ivInstruction)
        } else
            Glide.with(this).asGif().load(R.raw.common_edit_photo)
                .into(dialogBinding.ivInstruction)

        // The instruction text is the prints editor string for every message value.
        dialogBinding.tvInstruction.text = resources.getString(R.string.prints_editor_instruction)
        dialogBinding.btnProceed.setOnClickListener {
            // The user row is read at click time; when no user is stored, the log gets an empty
            // email.
            val user = ZoomIn.database.userDao().getData()
            logProductPreviewAction("Continue", user?.email ?: "")
            positiveClick.invoke()
            builder.dismiss()
        }
        dialogBinding.btnEdit.setOnClickListener {
            val user = ZoomIn.database.userDao().getData()
            logProductPreviewAction("Review", user?.email ?: "")
            positiveNegative.invoke()
            builder.dismiss()
        }
        builder.setView(dialogBinding.root)
        builder.show()
    }
}

    /**
     * Stickers variant of the instruction dialog: one fixed animation, the instruction text
     * hidden, and a single submitButton that is enabled when the timer ends and then only closes
     * the dialog.
     */
    fun AppCompatActivity.showStickersInstructionDialog() {
        if (!isFinishing && !isDestroyed) {
            val builder = AlertDialog.Builder(this, R.style.NewDialog).create()
            val dialogBinding =
                DialogEditorInstructionBinding.inflate(LayoutInflater.from(this), null, false)
            builder.setCancelable(false)
            dialogBinding.progressBar.visibility = View.VISIBLE
            dialogBinding.progressText.visibility = View.VISIBLE
            var duration = 0
            try {
                val stream =
                    resources.openRawResource(R.raw.stickers_editor_instruction)
                val movie = Movie.decodeStream(stream)
                duration = movie.duration()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Same timing as showGifEditorInstructionDialog: progress is 100 minus the remaining
            // share of duration, updated every 200 ms.
            object : CountDownTimer(duration.toLong(), 200) {
                override fun onTick(millisUntilFinished: Long) {
                    val progress = 100 - (millisUntilFinished * 100 / duration).toInt()
                    dialogBinding.progressBar.progress = progress
                    dialogBinding.progressText.text = "$progress%"
                }

                override fun onFinish() {
                    cancel()
                    // submitButton is enabled only here, so until the animation's length has
                    // passed it stays as the layout defines it.
                    dialogBinding.submitButton.isEnabled = true
                    dialogBinding.progressBar.visibility = View.GONE
                    dialogBinding.progressText.visibility = View.GONE
                }
            }.start()
            Glide.with(this).asGif().load(R.raw.stickers_editor_instruction)
                .into(dialogBinding.instructionImage)
            dialogBinding.instructionText.isVisible = false
            dialogBinding.submitButton.setOnClickListener {
                builder.dismiss()
            }
            builder.setView(dialogBinding.root)
            builder.show()
        }
    }

/*
 * The names the screens call these dialogs by. A message alert is the shared error dialog with OK;
 * the forms that take the activity first are the same dialogs.
 */
fun AppCompatActivity.showAlert(message: String?) = showErrorDialog(message.orEmpty())
@JvmName("showAlertFor") fun showAlert(activity: AppCompatActivity, message: String?) = activity.showAlert(message)
fun AppCompatActivity.showAlertMessage(message: String?) = showErrorDialog(message.orEmpty())
@JvmName("showAlertMessageFor") fun showAlertMessage(activity: AppCompatActivity, message: String?) = activity.showAlertMessage(message)
fun showAlertMessageDialog(activity: AppCompatActivity, host: AppCompatActivity, message: String?) = host.showErrorDialog(message.orEmpty())
fun AppCompatActivity.showErrorAlert(message: String?) = showErrorDialog(message.orEmpty())
@JvmName("showErrorAlertFor") fun showErrorAlert(activity: AppCompatActivity, message: String?) = activity.showErrorAlert(message)
/**
 * The dialog is attached to the activity argument, not to the receiver; showServerAlert,
 * showSuccessAlert and showSuccessDialog below do the same.
 */
fun AppCompatActivity.showErrorAlertWithActivity(activity: AppCompatActivity, message: String?) = activity.showErrorDialog(message.orEmpty())
fun AppCompatActivity.showMessageAlert(message: String?) = showErrorDialog(message.orEmpty())
fun AppCompatActivity.showServerAlert(activity: AppCompatActivity, message: String?) = activity.showErrorDialog(message.orEmpty())
fun AppCompatActivity.showSuccessAlert(activity: AppCompatActivity, message: String?) = activity.showErrorDialog(message.orEmpty())
fun AppCompatActivity.showSuccessDialog(activity: AppCompatActivity, message: String?) = activity.showErrorDialog(message.orEmpty())
/**
 * Needs its own JVM name because the extension above, with its activity argument, already compiles
 * to showSuccessDialog(AppCompatActivity, AppCompatActivity, String).
 */
@JvmName("showSuccessDialogFor") fun showSuccessDialog(activity: AppCompatActivity, host: AppCompatActivity, message: String?) = host.showErrorDialog(message.orEmpty())
fun AppCompatActivity.showInfoDialog(message: String?) = showErrorDialog(message.orEmpty())
fun AppCompatActivity.showInfoDialog(activity: AppCompatActivity, message: String?) = activity.showErrorDialog(message.orEmpty())
@JvmName("showInfoDialogFor") fun showInfoDialog(activity: AppCompatActivity, message: String?) = activity.showInfoDialog(message)
/**
 * Named For2 because the extension showInfoDialog(activity, message) already compiles to
 * (AppCompatActivity, AppCompatActivity, String), and showInfoDialogFor is taken by the
 * two-argument form.
 */
@JvmName("showInfoDialogFor2") fun showInfoDialog(activity: AppCompatActivity, host: AppCompatActivity, message: String?) = host.showInfoDialog(message)
fun showInfoAlert(activity: AppCompatActivity, message: String?) = activity.showErrorDialog(message.orEmpty())
fun showDialog(activity: AppCompatActivity, message: String?) = activity.showErrorDialog(message.orEmpty())
fun AppCompatActivity.showInstructionDialog(message: String?) = showErrorDialog(message.orEmpty())
@JvmName("showInstructionDialogFor") fun showInstructionDialog(activity: AppCompatActivity, message: String?) = activity.showInstructionDialog(message)
fun AppCompatActivity.showInstructionAlert(message: String?) = showErrorDialog(message.orEmpty())
fun showZoomInstructionDialog(activity: AppCompatActivity, message: String?) = activity.showErrorDialog(message.orEmpty())
@JvmName("showStickersInstructionDialogFor") fun showStickersInstructionDialog(activity: AppCompatActivity) = activity.showStickersInstructionDialog()
/**
 * Both forward to dismissAlertDialog, so they close the shared dialog but keep its reference.
 */
fun dismissAlert(activity: AppCompatActivity) = activity.dismissAlertDialog()
fun hideDialog(activity: AppCompatActivity) = activity.dismissAlertDialog()

/** The shared dialog whose OK runs callback (positiveListener is the same callback). */
fun AppCompatActivity.showAlertDialog(
    message: String?,
    title: String = "",
    positiveButton: String? = null,
    isCancelable: Boolean = true,
    isError: Boolean = false,
    positiveListener: () -> Unit = {},
    callback: () -> Unit = positiveListener
) = showDialogWithPositiveButton(message.orEmpty(), title, positiveButton ?: resources.getString(R.string.ok), cancelable = isCancelable, function = callback)
/**
 * Shows on the activity argument with the defaults: no title, the OK label, cancelable, and a
 * callback that does nothing.
 */
fun AppCompatActivity.showAlertDialog(activity: AppCompatActivity, message: String?) = activity.showAlertDialog(message)
@JvmName("showAlertDialogFor") fun showAlertDialog(activity: AppCompatActivity, message: String?) = activity.showAlertDialog(message)
/**
 * These aliases forward to showDialogWithOkAction with no title, so back or an outside tap can
 * close the dialog without running the function.
 */
fun AppCompatActivity.showAlertWithAction(message: String?, function: () -> Unit) = showDialogWithOkAction(message.orEmpty(), function = function)
fun AppCompatActivity.showAlertWithCallback(message: String?, function: () -> Unit) = showDialogWithOkAction(message.orEmpty(), function = function)
fun AppCompatActivity.showDialogWithCallback(message: String?, callback: () -> Unit) = showDialogWithOkAction(message.orEmpty(), function = callback)
fun AppCompatActivity.showMessageDialogWithCallback(message: String?, callback: () -> Unit) = showDialogWithOkAction(message.orEmpty(), function = callback)
fun AppCompatActivity.showResponseAlert(message: String?, setNavigator: () -> Unit) = showDialogWithOkAction(message.orEmpty(), function = setNavigator)
/**
 * Shows the shared text dialog, where OK runs onClick.
 */
fun showBottomErrorView(activity: AppCompatActivity, errorMessage: String?, onClick: () -> Unit) = activity.showDialogWithOkAction(errorMessage.orEmpty(), function = onClick)
/**
 * Shows OK and a cancel button with no title; cancel closes without calling listener, and the
 * dialog cannot be closed by back.
 */
fun AppCompatActivity.showConfirmation(message: String?, listener: () -> Unit) =
    showDialogWithPositiveButton(message.orEmpty(), showCancelButton = true, function = listener)
/**
 * Null-tolerant entry used by most confirm aliases: a null message or title becomes an empty
 * string and a null label becomes the OK string before reaching showDialogWithPositiveButton.
 */
fun AppCompatActivity.showDialogWithAction(message: String?, title: String?, positiveButtonLabel: String?, showCancelButton: Boolean, cancelable: Boolean, function: () -> Unit) =
    showDialogWithPositiveButton(message.orEmpty(), title.orEmpty(), positiveButtonLabel ?: resources.getString(R.string.ok), showCancelButton, cancelable, function)
/**
 * With the defaults the dialog has only OK and cannot be cancelled; dismissHandle runs when OK is
 * tapped.
 */
fun AppCompatActivity.showConfirmAlert(
    message: String?,
    title: String? = null,
    positiveButtonText: String? = null,
    showCancelButton: Boolean = false,
    cancelable: Boolean = false,
    dismissHandle: () -> Unit = {}
) = showDialogWithAction(message, title, positiveButtonText, showCancelButton, cancelable, dismissHandle)
/**
 * Same as showDialogWithAction, with the activity passed as the first argument.
 */
fun showEligibilityAlert(activity: AppCompatActivity, message: String?, title: String?, positiveButtonText: String?, showCancelButton: Boolean, cancelable: Boolean, function: () -> Unit) =
    activity.showDialogWithAction(message, title, positiveButtonText, showCancelButton, cancelable, function)
/**
 * Unlike most aliases, the defaults show the cancel button; the dialog is still not cancelable by
 * default.
 */
fun AppCompatActivity.showConfirmDialog(
    message: String?,
    title: String? = null,
    positiveBtnLabel: String? = null,
    showCancelButton: Boolean = true,
    cancelable: Boolean = false,
    negativeBtnLabel: String? = null,
    applyNegativeColor: Boolean = false,
    showDivider: Boolean = false,
    function: () -> Unit
) = showDialogWithAction(message, title, positiveBtnLabel ?: negativeBtnLabel, showCancelButton, cancelable, function)
/**
 * Takes message before title, in the same order as showDialogWithAction.
 */
fun showConfirmDialog(activity: AppCompatActivity, message: String?, title: String?, positiveBtnLabel: String?, showCancelButton: Boolean, cancelable: Boolean, function: () -> Unit) =
    activity.showDialogWithAction(message, title, positiveBtnLabel, showCancelButton, cancelable, function)
fun AppCompatActivity.showConfirmationAlert(
    message: String?,
    title: String = "",
    positiveButtonText: String? = null,
    isCancelable: Boolean = false,
    showNegativeButton: Boolean = false,
    function: () -> Unit
) = showDialogWithAction(message, title, positiveButtonText, showNegativeButton, isCancelable, function)
/**
 * Its own JVM name avoids a clash with the extension above, whose parameters compile to the same
 * types in the same order. The order differs, though: this form takes title before message and
 * showCancelButton before cancelable, while the extension takes message first and isCancelable
 * before showNegativeButton.
 */
@JvmName("showConfirmationAlertFor")
fun showConfirmationAlert(activity: AppCompatActivity, title: String?, message: String?, positiveButtonText: String?, showCancelButton: Boolean, cancelable: Boolean, function: () -> Unit) =
    activity.showDialogWithAction(message, title, positiveButtonText, showCancelButton, cancelable, function)
/**
 * Two-button form: positiveFunction and negativeFunction each run before their button closes the
 * dialog.
 */
fun showConfirmationAlert(
    activity: AppCompatActivity, title: String, message: String, positiveLabel: String, negativeLabel: String, cancelable: Boolean,
    positiveFunction: () -> Unit, negativeFunction: () -> Unit
) = activity.showTwoButtonDialog(message, title, positiveLabel, negativeLabel, cancelable, positiveFunction, negativeFunction)
/**
 * Forwards to showTwoButtonDialog in the same way under another name; title comes before message.
 */
fun showDialogWithActions(
    activity: AppCompatActivity, title: String, message: String, positiveLabel: String, negativeLabel: String, cancelable: Boolean,
    positiveFunction: () -> Unit, negativeFunction: () -> Unit
) = activity.showTwoButtonDialog(message, title, positiveLabel, negativeLabel, cancelable, positiveFunction, negativeFunction)
/**
 * Neutral-button form: the cancel button only closes, while the neutral button runs
 * neutralFunction.
 */
fun showSaveAndExitDialog(
    activity: AppCompatActivity, title: String, message: String, positiveLabel: String, showCancelButton: Boolean, cancelable: Boolean,
    showNeutralButton: Boolean, neutralLabel: String, function: () -> Unit, neutralFunction: () -> Unit
) = activity.showDialogWithNeutralAction(message, title, positiveLabel, showCancelButton, cancelable, showNeutralButton, neutralLabel, function, neutralFunction)
/**
 * isCancel controls the cancel button, and isSeperateButtonVisible controls the neutral button
 * labelled negativeBtnTextTwo, which runs secondFunction. isCancelable comes after those two flags
 * here but before them in showDialogWithNeutralAction.
 */
fun showActionWithSaveDialog(
    activity: AppCompatActivity, message: String?, title: String?, positiveBtn: String, isCancel: Boolean, isSeperateButtonVisible: Boolean,
    isCancelable: Boolean, negativeBtnTextTwo: String, function: () -> Unit, secondFunction: () -> Unit
) = activity.showDialogWithNeutralAction(message.orEmpty(), title.orEmpty(), positiveBtn, isCancel, isCancelable, isSeperateButtonVisible, negativeBtnTextTwo, function, secondFunction)

/** OK (or positiveButton) runs the action; onOkListener and click are the same action. */
fun AppCompatActivity.showActionDialog(
    message: String?,
    positiveButton: String? = null,
    isCancelable: Boolean = false,
    onOkListener: () -> Unit = {},
    click: () -> Unit = onOkListener
) = showDialogWithAction(message, "", positiveButton, false, isCancelable, click)
/**
 * isCancel here shows the cancel button; the dialog itself is always untitled and non-cancelable.
 */
fun showActionDialog(
    activity: AppCompatActivity,
    message: String?,
    positiveBtn: String? = null,
    isCancel: Boolean = false,
    isPositiveTextColored: Boolean = false,
    onOk: () -> Unit
) = activity.showDialogWithAction(message, "", positiveBtn, isCancel, false, onOk)

/** Asks for a name, prefilled with hint; an all-caps dialog hands the name on in capitals. */
fun AppCompatActivity.showInputDialog(
    msg: String,
    hint: String,
    positiveButton: String,
    isChangeToAllCaps: Boolean = false,
    positiveCallBack: (String) -> Unit
) = showAddEditCopyCreationDialog(msg, hint, positiveButton, true, { positiveCallBack(if (isChangeToAllCaps) it.uppercase() else it) })
/**
 * Java-friendly form taking a nullable message; the title stays empty.
 */
@JvmName("showErrorDialogFor") fun showErrorDialog(activity: AppCompatActivity, message: String?) = activity.showErrorDialog(message.orEmpty())
/**
 * Its own JVM name is needed because this form and the extension showMessageDialog both compile to
 * (AppCompatActivity, String, String).
 */
@JvmName("showMessageDialogFor") fun showMessageDialog(activity: AppCompatActivity, message: String?, title: String = "") = activity.showMessageDialog(message.orEmpty(), title)
/**
 * Same reason: each dismiss function here and its extension counterpart compile to a static method
 * that takes only the activity.
 */
@JvmName("dismissAlertDialogFor") fun dismissAlertDialog(activity: AppCompatActivity) = activity.dismissAlertDialog()
@JvmName("dismissAllDialogsFor") fun dismissAllDialogs(activity: AppCompatActivity) = activity.dismissAllDialogs()
/**
 * Avoids the same clash on the (AppCompatActivity, String, Function0, Function0) signature.
 */
@JvmName("showEditorInstructionDialogFor")
fun showEditorInstructionDialog(activity: AppCompatActivity, message: String, function1: () -> Unit, function2: () -> Unit) =
    activity.showEditorInstructionDialog(message, function1, function2)
/**
 * These forms mirror the extensions with the receiver moved to the first argument, so they compile
 * to identical JVM signatures and need distinct names.
 */
@JvmName("showTwoButtonDialogFor")
fun showTwoButtonDialog(
    activity: AppCompatActivity, message: String, title: String, positiveButtonLabel: String, negativeButtonLabel: String, cancelable: Boolean,
    positiveFunction: () -> Unit, negativeFunction: () -> Unit
) = activity.showTwoButtonDialog(message, title, positiveButtonLabel, negativeButtonLabel, cancelable, positiveFunction, negativeFunction)
/**
 * With no receiver here, the default positiveButtonLabel reads the OK string from the activity
 * that is passed in.
 */
@JvmName("showDialogWithPositiveButtonFor")
fun showDialogWithPositiveButton(
    activity: AppCompatActivity, message: String, title: String? = "", positiveButtonLabel: String = activity.resources.getString(R.string.ok),
    showCancelButton: Boolean = false, cancelable: Boolean = false, function: () -> Unit
) = activity.showDialogWithPositiveButton(message, title, positiveButtonLabel, showCancelButton, cancelable, function)
