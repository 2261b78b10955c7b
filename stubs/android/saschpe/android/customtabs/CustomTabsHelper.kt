// Stand-in for saschpe's customtabs helper (saschpe.android.customtabs), which Maven Central does not
// serve. Opens a url in a Custom Tabs browser when one is installed, else hands it to the fallback.
package saschpe.android.customtabs

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

object CustomTabsHelper {
    private const val EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE"

    /** Called when no installed browser supports Custom Tabs. */
    interface CustomTabFallback {
        fun openUri(context: Context, uri: Uri)
    }

    /** Asks the browser to keep this app's process alive while the tab is shown. */
    @JvmStatic
    fun addKeepAliveExtra(context: Context, intent: Intent) {
        // The library puts an intent naming its KeepAliveService class here; this one names only
        // the app's package.
        intent.putExtra(EXTRA_KEEP_ALIVE, Intent().setPackage(context.packageName))
    }

    @JvmStatic
    fun openCustomTab(context: Context, customTabsIntent: CustomTabsIntent, uri: Uri, fallback: CustomTabFallback?) {
        val packageName = CustomTabsClient.getPackageName(context, null)
        if (packageName == null) {
            fallback?.openUri(context, uri)
            return
        }
        customTabsIntent.intent.setPackage(packageName)
        customTabsIntent.launchUrl(context, uri)
    }
}
