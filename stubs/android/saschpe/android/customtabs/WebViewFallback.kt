// Stand-in for saschpe's WebViewFallback (saschpe.android.customtabs), which Maven Central does not
// serve: without a Custom Tabs browser the url goes to whatever app views it.
package saschpe.android.customtabs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

class WebViewFallback : CustomTabsHelper.CustomTabFallback {
    /**
     * Any viewing app gets it, not the library's WebView screen.
     */
    override fun openUri(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }
}
