/*
 * Dialog action that clears the fragment's selected filter after resetting its changed flag, then
 * closes the dialog.
 */
package com.dordetro.main.home

import android.app.AlertDialog

class ClearFilterAction(
    private val fragment: ProductThemeBasedDetailFragment,
    private val dialog: AlertDialog,
) : () -> Unit {

    override fun invoke() {
        fragment.isFilterChanged = false
        fragment.clearSelectedFilter()
        dialog.dismiss()
    }
}
