// Stand-in for the view properties that the removed kotlin-android-extensions plugin generated for
// layout row_filter_background (kotlinx.android.synthetic): each looks its view up by id. Only the ids the app uses.
package kotlinx.android.synthetic.main.row_filter_background.view

import android.view.View
import android.widget.ImageView
import com.dordetro.zoominphotoprints.ViewIds

/**
 * Throws where kotlin-android-extensions gives null for a missing id.
 */
val View.sdvItemBackground: ImageView get() = requireViewById<ImageView>(ViewIds.sdvItemBackground)
