package com.dordetro.main.products

/**
 * A () -> Unit callback that does nothing when invoked.
 */
val onClickConfirmNoOp = {
}
