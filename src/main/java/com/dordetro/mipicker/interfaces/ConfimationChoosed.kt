/*
 * Callback reporting whether a confirmation was accepted, with id and type.
 */
package com.dordetro.mipicker.interfaces

interface ConfimationChoosed {
    fun onAccepted(isAccepted:Boolean, relativeId: Long, type: Int = 0)
}
