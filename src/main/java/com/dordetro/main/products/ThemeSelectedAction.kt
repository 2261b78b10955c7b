/*
 * Click action that makes the given theme the fragment's only selected one, hands it to the
 * fragment and refreshes the adapter.
 */
package com.dordetro.main.products

import com.dordetro.model.Theme

internal class ThemeSelectedAction(val fragment: SinglePrintCalendarsFragment, val theme: Theme, private val adapter: SinglePrintCalendarsFragment.ImageAdapter) : () -> Unit {
    override fun invoke() {
        // The loop variable shadows the theme property; clearing every entry first leaves at most
        // one theme selected.
        for (theme in fragment.themesList) {
            theme.isSelected = false
        }
        // This is the constructor's theme, because the loop variable is out of scope here.
        theme.isSelected = true
        fragment.doSelectTheme(theme)
        adapter.notifyDataSetChanged()
    }
}
