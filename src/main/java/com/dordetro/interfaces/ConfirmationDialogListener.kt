/*
 * Declares the single callback run once a confirmation is accepted.
 */
package com.dordetro.interfaces

/** Told when the user confirms a confirmation dialog. */
interface ConfirmationDialogListener {
    fun doOnConfirmed()
}
