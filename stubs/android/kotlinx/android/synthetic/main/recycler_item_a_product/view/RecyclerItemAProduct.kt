// Stand-in for the view properties that the removed kotlin-android-extensions plugin generated for
// layout recycler_item_a_product (kotlinx.android.synthetic): each looks its view up by id. Only the ids the app uses.
package kotlinx.android.synthetic.main.recycler_item_a_product.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.zoominphotoprints.ViewIds
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Where kotlin-android-extensions gives null for a missing id, these throw
 * IllegalArgumentException.
 */
val View.tv: TextView get() = requireViewById<TextView>(ViewIds.tv)
val View.tvDesignerThemePriceInstruction: TextView get() = requireViewById<TextView>(ViewIds.tvDesignerThemePriceInstruction)
val View.img_cat_banner: SimpleDraweeView get() = requireViewById<SimpleDraweeView>(ViewIds.img_cat_banner)
val View.img_cat_banner_card: View get() = requireViewById<View>(ViewIds.img_cat_banner_card)
val View.tv_rtViewMore: TextView get() = requireViewById<TextView>(ViewIds.tv_rtViewMore)
val View.tvrvItems: RecyclerView get() = requireViewById<RecyclerView>(ViewIds.tvrvItems)
