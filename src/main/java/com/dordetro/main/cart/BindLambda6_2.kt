/*
 * Invokes callDeleteCartOrMoveToCreationAPI using the holder's adapter position, taken at click
 * time rather than bind time.
 */
package com.dordetro.main.cart

class BindLambda6_2(
    private val fragment: CartFragment,
    private val holder: CartFragment.CartItemsAdapter.CartItemViewHolder,
) : Function0<Unit> {
    override fun invoke() = fragment.callDeleteCartOrMoveToCreationAPI(holder.adapterPosition)
}
