/*
 * Listener told which frame size the user picked, passed as a string.
 */
package com.dordetro.interfaces

interface FrameSizeSelection {
    fun onSizeSelected(updatedSize: String)
}
