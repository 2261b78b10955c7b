/*
 * Declares the pair of callbacks a two-choice dialog reports through.
 */
package com.dordetro.interfaces

/** The two answers of a yes/no dialog. */
interface CommonYesCallback {
    fun yesButton()
    fun noButton()
}
