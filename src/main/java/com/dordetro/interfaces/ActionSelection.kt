/*
 * Callback that receives the integer id of a selected action.
 */
package com.dordetro.interfaces

interface ActionSelection {
    fun onActionSelected(actionId: Int)
}
