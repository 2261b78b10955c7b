/*
 * Application entry that, in onCreate, initializes Bridge with a no-op state listener and then
 * builds an encrypted Room database, keeping it in a companion lateinit property that both db and
 * initBridge() return.
 */
package com.dordetro.photopicker

import android.app.Application
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Log
import androidx.room.Room
import com.commonsware.cwac.saferoom.SafeHelperFactory
import com.livefront.bridge.Bridge
import com.livefront.bridge.SavedStateHandler
import com.dordetro.photopicker.database.FilestackDB

open class PhotoPicker : Application() {

    private fun initBridge() {
        Bridge.initialize(this, BridgeStateListener())
    }

    private fun initDatabase() {
        try {
            val passphrase = "DATABASE_PASSPHRASE"
            val supportFactory = SafeHelperFactory.fromUser(SpannableStringBuilder(passphrase))
            // A missing migration on a version change drops and recreates the tables instead of
            // failing, and queries are allowed on the main thread.
            filestackDB = Room.databaseBuilder(this, FilestackDB::class.java, "filestack-database-301")
                .allowMainThreadQueries().fallbackToDestructiveMigration()
                .openHelperFactory(supportFactory).build()
        } catch (e: Exception) {
            // Failures are only logged, and a null message logs nothing; filestackDB then stays
            // unassigned, so any companion accessor throws UninitializedPropertyAccessException.
            e.message?.let { Log.e("PHotoPickee", it) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        initBridge()
        initDatabase()
    }

    companion object {
        lateinit var filestackDB: FilestackDB

        // The names the app's screens use for the same database.
        val db: FilestackDB
            get() = filestackDB

        fun initBridge(): FilestackDB = filestackDB
    }

    // Neither saves nor restores any state.
    class BridgeStateListener : SavedStateHandler {
        override fun saveInstanceState(target: Any, state: Bundle) {}

        override fun restoreInstanceState(target: Any, state: Bundle?) {}
    }
}
