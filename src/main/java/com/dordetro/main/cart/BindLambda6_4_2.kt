/*
 * Save callback of the name dialog: it stores the entered name as creationName on the cartItemList
 * entry at the holder's current position, then calls callDeleteCartOrMoveToCreationAPI for that
 * position with true.
 */
package com.dordetro.main.cart

            class BindLambda6_4_2(
                private val fragment: CartFragment,
                private val holder: CartFragment.CartItemsAdapter.CartItemViewHolder,
            ) : Function1<String, Unit> {
                override fun invoke(it: String) {
                    (fragment.cartItemList[holder.adapterPosition]).creationName = it
                    fragment.callDeleteCartOrMoveToCreationAPI(
                        holder.adapterPosition,
                        true,
                    )
                }
            }
