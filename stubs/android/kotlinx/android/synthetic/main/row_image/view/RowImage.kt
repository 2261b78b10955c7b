// Stand-in for the view properties that the removed kotlin-android-extensions plugin generated for
// layout row_image (kotlinx.android.synthetic): each looks its view up by id. Only the ids the app uses.
package kotlinx.android.synthetic.main.row_image.view

import android.view.View
import com.dordetro.zoominphotoprints.ViewIds
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Throws where kotlin-android-extensions gives null for a missing id.
 */
val View.llContent: View get() = requireViewById<View>(ViewIds.llContent)
val View.sdvItem: SimpleDraweeView get() = requireViewById<SimpleDraweeView>(ViewIds.sdvItem)
