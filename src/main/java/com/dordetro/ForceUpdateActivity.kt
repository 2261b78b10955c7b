/*
 * Fills a blocking update screen from its launch intent and sends its one button to rateApp.
 */
package com.dordetro

import android.os.Bundle
import com.dordetro.utils.rateApp
import com.dordetro.zoominphotoprints.databinding.ActivityForceUpdateBinding

/**
 * Shown when the server's app config asks for a newer version (ApiUtil.callAppConfigAPI finishes the
 * screen that was open): the server's message and an Update button that opens the app's store
 * page. There is no way back into the app from here.
 */
class ForceUpdateActivity : BridgeBaseActivity() {

    private lateinit var binding: ActivityForceUpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForceUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A launch without the update_message extra shows an empty message instead of failing.
        binding.tvMessage.text = intent.getStringExtra("update_message").orEmpty()
        binding.btnUpdate.setOnClickListener { rateApp() }
    }
}
