/*
 * Listener told which layout the user picked, passed as a string.
 */
package com.dordetro.interfaces

interface FrameLayoutSelection {
    fun onLayoutSelected(updatedLayout: String)
}
