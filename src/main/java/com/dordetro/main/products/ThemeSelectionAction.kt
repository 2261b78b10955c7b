/*
 * Makes the given theme the only selected entry in themesList, passes it to the fragment and
 * redraws the adapter.
 */
package com.dordetro.main.products

import com.dordetro.model.Theme

internal class ThemeSelectionAction(
    private val fragment: GiftsFragment,
    private val theme: Theme,
    private val adapter: GiftsFragment.ImageAdapter,
) : () -> Unit {
    override fun invoke() {
        // Clearing every flag first keeps at most one theme selected.
        for (item in fragment.themesList) {
            item.isSelected = false
        }
        theme.isSelected = true
        fragment.doSelectTheme(theme)
        adapter.notifyDataSetChanged()
    }
}
