/*
 * Shows the splash screen for a three-second delay, then opens MainActivity and closes itself.
 * Each launch also resets three offer and new-version preference flags first.
 */
package com.dordetro.lrf

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.dordetro.BridgeBaseActivity
import com.dordetro.main.MainActivity
import com.dordetro.utils.PreferanceUtil

class SplashActivity : BridgeBaseActivity() {
    private var handler: Handler? = null

    lateinit var runnable:Runnable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PreferanceUtil.putBoolean("is_promo_offer_displayed", false)
        PreferanceUtil.putBoolean("is_launch_offer_displayed", false)
        PreferanceUtil.putBoolean("pref_need_to_show_new_version_available_intruction", true)

        // The no-argument Handler posts to the looper of the thread that creates it, which is the
        // main thread here.
        handler = Handler()
        // Posted from onResume, which always follows onCreate; posting here too would start
        // MainActivity twice.
        runnable = Runnable { startMainActivity() }
    }

    override fun onPause() {
        super.onPause()
        // Removing the callback when paused cancels the pending launch; after a resume the full
        // 3000 ms wait starts again.
        handler?.removeCallbacks(runnable)
    }

    override fun onResume() {
        super.onResume()
        handler?.postDelayed(runnable, 3000)
    }

    private fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // Only a "type" extra equal to "rate" is forwarded to MainActivity; all other extras are
        // dropped.
        if (this.intent.extras != null && this.intent.hasExtra("type") && this.intent.getStringExtra("type") == "rate") {
            intent.putExtra("type", "rate")
        }
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // Finishing means Back from MainActivity does not return to the splash screen.
        finish()
    }
}
