/*
 * Callback that delivers the full product page list after a calendar page is edited.
 */
package com.dordetro.interfaces

import com.dordetro.model.ProductDetailsPages

interface CalenderEditPage {

    fun onPageEdited(updatedPagesList: ArrayList<ProductDetailsPages>)
}
