/*
 * Sets up the app's shared services once when the process starts and gives other code the
 * encrypted Room database and the application context through companion fields. onCreate runs the
 * steps in a fixed order: the Firebase default app, the stored context, the Facebook SDK, Bridge,
 * Crashlytics, the database, Fresco and Glide image loading over one OkHttp client, analytics, and
 * a HyperServices prefetch. Last, it registers a lifecycle listener. The companion's lateinit
 * fields are shared state, so reading one before onCreate assigns it throws
 * UninitializedPropertyAccessException. The listener records the last started activity and asks
 * for app config each time MainActivity resumes.
 */
package com.dordetro

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Log
import androidx.room.Room
import com.commonsware.cwac.saferoom.SafeHelperFactory
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.livefront.bridge.Bridge
import com.livefront.bridge.SavedStateHandler
import com.dordetro.database.AppDB
import com.dordetro.database.DatabaseMigrations
import com.dordetro.main.MainActivity
import com.dordetro.photopicker.PhotoPicker
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.OkHttpNetworkFetcher
import com.dordetro.webservices.WebApiClient
import com.dordetro.zoominphotoprints.StringResources
import `in`.dortarix.services.HyperServices
import org.json.JSONObject
import java.io.InputStream

class ZoomIn : PhotoPicker() {

    companion object {
        /**
         * Stays unassigned if the Room builder in initDatabase throws, because the catch only
         * logs; every accessor below then throws when read.
         */
        lateinit var appDB: AppDB
        lateinit var firebaseAnalytics: FirebaseAnalytics
        lateinit var appContext: Context
        /**
         * Typed Any? and overwritten on each onActivityStarted; the listener below never resets
         * it, so it keeps the last activity that started.
         */
        var currentActivity: Any? = null
        lateinit var appEventsLogger: AppEventsLogger

        /* The names screens read the database and the application context by. */
        val database: AppDB get() = appDB
        val db: AppDB get() = appDB
        val zoomInDB: AppDB get() = appDB
        val appDatabase: AppDB get() = appDB
        val appDataBase: AppDB get() = appDB
        @JvmName("appDBFn") fun getAppDB(): AppDB = appDB
        @JvmName("databaseFn") fun getDatabase(): AppDB = appDB
        fun getDBInstance(): AppDB = appDB
        fun getDbInstance(): AppDB = appDB
        @JvmName("appDatabaseFn") fun getAppDatabase(): AppDB = appDB
        fun initDatabase(): AppDB = appDB
        val context: Context get() = appContext
        val instance: Context get() = appContext
        fun appContext(): Context = appContext
        @JvmName("appContextFn") fun getAppContext(): Context = appContext
        @JvmName("contextFn") fun getContext(): Context = appContext
        @JvmName("instanceFn") fun getInstance(): Context = appContext
        /**
         * Only returns appContext; calls to initBridge inside the class resolve to the private
         * member, which runs Bridge.initialize instead.
         */
        fun initBridge(): Context = appContext
    }

    /**
     * One listener object is kept so that onTerminate unregisters the same instance that onCreate
     * registered.
     */
    private var lifecycleCallbacks = ActivityLifecycleListener()

    override fun onCreate() {
        super.onCreate()
        // On a device FirebaseInitProvider has made the default app by now (this returns it); where no
        // provider runs, Crashlytics and Analytics below need it made here.
        FirebaseApp.initializeApp(this)

        // Assigned before the steps that read ZoomIn.appContext; sdkInitialize below is passed
        // this value.
        appContext = applicationContext

        // Initialize app constants
        PhotoPickerConstants.mode = 1

        // Register Facebook SDK
        val facebookAppID = getString(StringResources.facebook_app_id_live)
        // The application ID is set before sdkInitialize so the SDK starts with it.
        FacebookSdk.setApplicationId(facebookAppID)
        FacebookSdk.sdkInitialize(appContext)

        initBridge()

        // Initialize crash reporting
        initCrashlytics()

        // Initialize Offline Capability
        initDatabase()

        // Initialize Images
        initImagePipeline()

        // Initialize Analytics
        initAnalytics()

        // Init Hypersdk
        initHyperServices()

        // Track the current activity
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * The handler's save and restore bodies are empty, so Bridge's calls into it return without
     * reading or writing the bundle.
     */
    private fun initBridge() {
        Bridge.initialize(this, object : SavedStateHandler {
            override fun saveInstanceState(target: Any, state: Bundle) {
            }

            override fun restoreInstanceState(target: Any, state: Bundle?) {
            }
        })
    }

    private fun initDatabase() {
        try {
            val passphrase = SpannableStringBuilder("DATABASE_PASSPHRASE_PLACEHOLDER")
            // SpannableStringBuilder is used because SafeHelperFactory.fromUser takes an Editable
            // passphrase; the factory makes Room open the file through SQLCipher.
            val factory = SafeHelperFactory.fromUser(passphrase)

            // Migrations chain versions 1 to 12 one step at a time, and Room runs the sequence
            // from the on-disk version. A version pair with no path drops and recreates the
            // tables, losing stored data. build() does not open the file, so migration or key
            // errors appear at the first query rather than in this try.
            appDB = Room.databaseBuilder(this, AppDB::class.java, "printshop-database-301")
                .allowMainThreadQueries()
                .addMigrations(
                    DatabaseMigrations.getMigration1To2(),
                    DatabaseMigrations.getMigration2To3(),
                    DatabaseMigrations.getMigration3To4(),
                    DatabaseMigrations.getMigration4To5(),
                    DatabaseMigrations.getMigration5To6(),
                    DatabaseMigrations.getMigration6To7(),
                    DatabaseMigrations.getMigration7To8(),
                    DatabaseMigrations.getMigration8To9(),
                    DatabaseMigrations.getMigration9To10(),
                    DatabaseMigrations.getMigration10To11(),
                    DatabaseMigrations.getMigration11To12()
                )
                .fallbackToDestructiveMigration()
                .openHelperFactory(factory)
                .build()
        } catch (ex: Exception) {
            // Only the message is logged, so an exception with a null message writes nothing.
            ex.message?.let { Log.e("PrintShop", it) }
        }
    }

    /**
     * Init instances of Firebase & Facebook analytics
     */
    private fun initAnalytics() {
        AppEventsLogger.activateApp(this)
        appEventsLogger = AppEventsLogger.newLogger(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    private fun initCrashlytics() {
        // Turns collection on at runtime, overriding the manifest default for this install.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    override fun onTerminate() {
        super.onTerminate()
        // Android calls onTerminate only in emulated process environments; on a device the process
        // is killed without it.
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * Init image pipeline
     */
    private fun initImagePipeline() {
        // Both Fresco and Glide fetch through WebApiClient.imageClient, so images from either
        // library share that client's settings; downsampling lets Fresco decode large images at
        // reduced size.
        val imagePipelineConfig = ImagePipelineConfig
            .newBuilder(this)
            .setDownsampleEnabled(true)
            .setNetworkFetcher(OkHttpNetworkFetcher(WebApiClient.imageClient))
            .build()
        Fresco.initialize(this, imagePipelineConfig)
        // Swaps Glide's default GlideUrl-to-InputStream loader, so Glide URL loads also go through
        // the OkHttp image client.
        Glide.get(this).registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(WebApiClient.imageClient))
    }

    /**
     * Prefetch hyperservices
     */
    private fun initHyperServices() {
        // Builds {"service": <dortarix_service>, "payload": {"clientId": <dortarix_client_id>}}
        // from string resources for the prefetch call.
        val initiate = JSONObject()

        initiate.put("service", resources.getString(StringResources.dortarix_service))

        val initiatePayload = JSONObject()
        initiatePayload.put("clientId", resources.getString(StringResources.dortarix_client_id))
        initiate.put("payload", initiatePayload)

        HyperServices.preFetch(this, initiate)
    }

    /**
     * Nested rather than inner, so it can reach only companion state such as currentActivity, not
     * the Application instance.
     */
    private class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {

        override fun onActivityStarted(activity: Activity) {
            // Called whenever an activity is in foreground
            currentActivity = activity
        }

        /**
         * Fires on every resume, including returns from other screens, so each return to
         * MainActivity sends the app-config request again.
         */
        override fun onActivityResumed(activity: Activity) {
            // An activity is in foreground and user can interact with it.
            when (activity) {
                is MainActivity -> ApiUtil.callAppConfigAPI(activity)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            // Called whenever an activity is partially visible to the user
        }

        override fun onActivityStopped(activity: Activity) {
            // Called whenever an activity is in background
        }

        // region UNUSED CALLBACKS
        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }
        // endregion


    }
}
