/*
 * A predicate that keeps only themes whose title equals "Category", case-sensitive.
 */
package com.dordetro.main.home

import com.dordetro.model.ShopByThemeList

internal object CategoryThemeFilter : (ShopByThemeList) -> Boolean {
    override fun invoke(theme: ShopByThemeList): Boolean {
        return theme.title == "Category"
    }
}
