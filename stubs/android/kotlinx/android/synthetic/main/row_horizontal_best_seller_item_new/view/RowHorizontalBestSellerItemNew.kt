// Stand-in for the view properties that the removed kotlin-android-extensions plugin generated for
// layout row_horizontal_best_seller_item_new (kotlinx.android.synthetic): each looks its view up by id. Only the ids the app uses.
package kotlinx.android.synthetic.main.row_horizontal_best_seller_item_new.view

import android.view.View
import android.widget.TextView
import com.dordetro.zoominphotoprints.ViewIds
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Where kotlin-android-extensions gives null for a missing id, these throw
 * IllegalArgumentException.
 */
val View.tvName: TextView get() = requireViewById<TextView>(ViewIds.tvName)
val View.tvName1: TextView get() = requireViewById<TextView>(ViewIds.tvName1)
val View.tvPrice: TextView get() = requireViewById<TextView>(ViewIds.tvPrice)
val View.tvOfferPrice: TextView get() = requireViewById<TextView>(ViewIds.tvOfferPrice)
val View.tvOfferPercent: TextView get() = requireViewById<TextView>(ViewIds.tvOfferPercent)
val View.sdvItem: SimpleDraweeView get() = requireViewById<SimpleDraweeView>(ViewIds.sdvItem)
