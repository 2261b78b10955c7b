/*
 * Handles the edit action on a cart item. Items whose isEditable is 0 get an error alert with a
 * no-op callback. Any other item opens an all-caps name input dialog whose hint is the default
 * creation name from the creation DAO, and BindLambda6_4_2 receives the name the user saves.
 */
package com.dordetro.main.cart

import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showInputDialog
import com.dordetro.zoominphotoprints.StringResources

    class BindLambda6_4(
        private val item: CartItem,
        private val fragment: CartFragment,
        private val holder: CartFragment.CartItemsAdapter.CartItemViewHolder,
    ) : Function0<Unit> {
        override fun invoke() {
            // Only the value 0 blocks editing; 1, or any other value, opens the input dialog.
            if (item.isEditable == 0) {
                fragment.mActivity.showAlertDialog(
                    fragment.getString(StringResources.msg_cannot_edit_product),
                    isError = true,
                    callback = BindLambda6_4_1(),
                )
            } else {
                fragment.mActivity.showInputDialog(
                    msg = fragment.mActivity.resources.getString(StringResources.add_creation_name),
                    hint = ZoomIn.appDB.creationDao().getDefaultCreationName(),
                    positiveButton = fragment.mActivity.resources.getString(StringResources.save),
                    isChangeToAllCaps = true,
                    positiveCallBack =
                    BindLambda6_4_2(fragment, holder),
                )
            }
        }
    }
