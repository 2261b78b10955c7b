/*
 * Callback that delivers the string id of the newly chosen theme.
 */
package com.dordetro.interfaces

interface ChangeTheme {

    fun onThemeChanged(updatedThemeId: String)
}
