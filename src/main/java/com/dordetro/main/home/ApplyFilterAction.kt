/*
 * Dialog action that applies the chosen filter: it clears the fragment's changed flag, reloads its
 * data, then closes the dialog.
 */
package com.dordetro.main.home

import android.app.AlertDialog

class ApplyFilterAction(
    private val fragment: ProductThemeBasedDetailFragment,
    private val dialog: AlertDialog,
) : () -> Unit {

    override fun invoke() {
        fragment.isFilterChanged = false
        fragment.refreshDataForFilter()
        dialog.dismiss()
    }
}
