// Stand-in for the view properties that the removed kotlin-android-extensions plugin generated for
// layout fragment_zoom_and_rotation_backgrond (kotlinx.android.synthetic): each looks its view up by id. Only the ids the app uses.
package kotlinx.android.synthetic.main.fragment_zoom_and_rotation_backgrond

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.customgesture.ZoomImageView
import com.dordetro.zoominphotoprints.ViewIds
import com.xw.repo.BubbleSeekBar

/**
 * Unlike kotlin-android-extensions, whose Fragment properties cache each view and give null when
 * there is no view or id, this looks up on every access and throws.
 */
private fun <T : View> Fragment.find(id: Int): T = requireView().requireViewById<T>(id)

val Fragment.btnCancel: View get() = find<View>(ViewIds.btnCancel)
val Fragment.btnUpdateEdit: View get() = find<View>(ViewIds.btnUpdateEdit)
val Fragment.clMain: ConstraintLayout get() = find<ConstraintLayout>(ViewIds.clMain)
val Fragment.flLoader: View get() = find<View>(ViewIds.flLoader)
val Fragment.ll_frame: View get() = find<View>(ViewIds.ll_frame)
val Fragment.rvImages: RecyclerView get() = find<RecyclerView>(ViewIds.rvImages)
val Fragment.rvImagesFilter: RecyclerView get() = find<RecyclerView>(ViewIds.rvImagesFilter)
val Fragment.seekBar: BubbleSeekBar get() = find<BubbleSeekBar>(ViewIds.seekBar)
val Fragment.toolbar: View get() = find<View>(ViewIds.toolbar)
val Fragment.toolbar2: View get() = find<View>(ViewIds.toolbar2)
val Fragment.tvBackground: View get() = find<View>(ViewIds.tvBackground)
val Fragment.tvFilter: View get() = find<View>(ViewIds.tvFilter)
val Fragment.tvReplace: View get() = find<View>(ViewIds.tvReplace)
val Fragment.tvRotateLeft: View get() = find<View>(ViewIds.tvRotateLeft)
val Fragment.tvRotateRight: View get() = find<View>(ViewIds.tvRotateRight)
val Fragment.tv_label: TextView get() = find<TextView>(ViewIds.tv_label)
val Fragment.zivImage: ZoomImageView get() = find<ZoomImageView>(ViewIds.zivImage)
