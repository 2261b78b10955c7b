/*
 * Callback that delivers one product page after its layout changes.
 */
package com.dordetro.interfaces

import com.dordetro.model.ProductDetailsPages

interface ChangeLayout {
    fun onLayoutChange(updatedLayout: ProductDetailsPages)
}
