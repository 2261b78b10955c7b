/*
 * Shows a Crouton with the shared, reassignable croutonStyle after cancelling all others. In
 * LRFActivity the sign-in fragment gets the library's default placement, and other fragments use
 * the flLRFCrouton frame; every other activity uses flMainCrouton. The JvmName wrapper takes the
 * activity as a parameter.
 */
package com.dordetro.utils

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dordetro.R
import com.dordetro.lrf.LRFActivity
import com.dordetro.lrf.SignInFragment
import de.keyboardsurfer.android.widget.crouton.Crouton
import de.keyboardsurfer.android.widget.crouton.Style

var croutonStyle = Style.ALERT

fun AppCompatActivity.showCrouton(message: String) {
    Crouton.cancelAllCroutons()
    if (this is LRFActivity) {
        if (getCurrentFragment() is SignInFragment) {
            Crouton.makeText(this, message, croutonStyle).show()
        } else {
            Crouton.makeText(this, message, croutonStyle, findViewById<FrameLayout>(R.id.flLRFCrouton)).show()
        }
    } else
        Crouton.makeText(this, message, croutonStyle, findViewById<FrameLayout>(R.id.flMainCrouton)).show()
}

@JvmName("showCroutonFor") fun showCrouton(activity: AppCompatActivity, message: String) = activity.showCrouton(message)
