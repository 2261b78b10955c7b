/*
 * Signals that a creation was saved; the item passed may be null.
 */
package com.dordetro.interfaces

import com.dordetro.database.CreationsItem

interface OnUserSaveCreation {
    fun onCreationSaved(creationsItem: CreationsItem?)
}
