/*
 * Shared registry that notifies each registered sign-in listener, in registration order, when
 * sign-in state changes; any public method creates the list on first use.
 */
package com.dordetro.interfaces

object SignInStatusManager {
    var signInStatusList: ArrayList<SignInStatus>? = null

    private fun initList() {
        if (signInStatusList == null) {
            signInStatusList = ArrayList()
        }
    }

    fun addCallBack(signInStatus: SignInStatus) {
        initList()
        // Duplicates, judged by equals, are not added, so no listener runs twice per broadcast.
        if (!signInStatusList!!.contains(signInStatus)) {
            signInStatusList!!.add(signInStatus)
        }
    }

    fun executeCallBacks() {
        initList()
        for (signInStatusUpdate in signInStatusList!!) {
            signInStatusUpdate.onSignInStatusChanged()
        }
    }

    fun removeCallBack(signInStatus: SignInStatus) {
        initList()
        if (signInStatusList!!.contains(signInStatus)) {
            signInStatusList!!.remove(signInStatus)
        }
    }
}
