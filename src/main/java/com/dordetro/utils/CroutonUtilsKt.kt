package com.dordetro.utils

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dordetro.lrf.LRFActivity
import com.dordetro.lrf.SignInFragment
import com.dordetro.zoominphotoprints.databinding.ActivityLrfBinding
import de.keyboardsurfer.android.widget.crouton.Crouton
import de.keyboardsurfer.android.widget.crouton.Style

private var croutonStyle = Style.z

fun AppCompatActivity.showCrouton(message: String) {
    // Pending croutons are cleared first, so only the newest message is shown.
    Crouton.cancelAllCroutons()
    if (this is LRFActivity) {
        val binding = ActivityLrfBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // On SignInFragment the crouton uses the default placement. Other screens in this activity
        // pass croutonContainer from the binding of the activity's content view above.
        if (getCurrentFragment() is SignInFragment) {
            Crouton.makeText(
                this,
                message,
                croutonStyle
            ).A()
        } else {
            Crouton.makeText(
                this,
                message,
                croutonStyle,
                binding.croutonContainer
            ).A()
        }
    } else {
        Crouton.makeText(this, message, croutonStyle).A()
    }
}
