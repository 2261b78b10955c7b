/*
 * Inflates a fixed maintenance screen, fills its text from resources and plays an animated image,
 * with a close control that ends only this activity.
 */
package com.dordetro

import android.os.Bundle
import com.bumptech.glide.Glide
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Strings
import com.dordetro.zoominphotoprints.databinding.ActivityUnderMaintenanceBinding

/**
 * Shown when the server answers 503 (ErrorUtil finishes the screen that was open): the
 * maintenance animation and message; close leaves the app.
 */
class UnderMaintenanceActivity : BridgeBaseActivity() {

    private lateinit var binding: ActivityUnderMaintenanceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnderMaintenanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvMessage.text = getString(StringResources.under_maintenance_message)
        // Glide.with(this) ties the load to this activity's lifecycle, and asGif decodes the
        // source as an animated GIF rather than a still frame.
        Glide.with(this).asGif().load(Strings.under_maintenance).into(binding.ivUnderMaintenance)
        binding.ivClose.setOnClickListener { finish() }
    }
}
