// Stand-in for the view properties that the removed kotlin-android-extensions plugin generated for
// layout fragment_home_refer_friends (kotlinx.android.synthetic): each looks its view up by id. Only the ids the app uses.
package kotlinx.android.synthetic.main.fragment_home_refer_friends

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.dordetro.zoominphotoprints.ViewIds
import com.zhpan.indicator.IndicatorView

/**
 * Unlike kotlin-android-extensions, whose Fragment properties cache each view and give null when
 * there is no view or id, this looks up on every access and throws.
 */
private fun <T : View> Fragment.find(id: Int): T = requireView().requireViewById<T>(id)

val Fragment.btnShare: View get() = find<View>(ViewIds.btnShare)
val Fragment.btnSignIn: View get() = find<View>(ViewIds.btnSignIn)
val Fragment.ivBack: View get() = find<View>(ViewIds.ivBack)
val Fragment.llLoginView: View get() = find<View>(ViewIds.llLoginView)
val Fragment.llReferralView: View get() = find<View>(ViewIds.llReferralView)
val Fragment.pagerIndicator: IndicatorView get() = find<IndicatorView>(ViewIds.pagerIndicator)
val Fragment.swipeRefresh: SwipeRefreshLayout get() = find<SwipeRefreshLayout>(ViewIds.swipeRefresh)
val Fragment.tbShare: View get() = find<View>(ViewIds.tbShare)
val Fragment.tvCouponCodeDetails: TextView get() = find<TextView>(ViewIds.tvCouponCodeDetails)
val Fragment.tvEditReferCode: View get() = find<View>(ViewIds.tvEditReferCode)
val Fragment.tvReferCode: TextView get() = find<TextView>(ViewIds.tvReferCode)
val Fragment.tvReferCodeTitle: TextView get() = find<TextView>(ViewIds.tvReferCodeTitle)
val Fragment.tvSignUp: TextView get() = find<TextView>(ViewIds.tvSignUp)
val Fragment.tvTitle: TextView get() = find<TextView>(ViewIds.tvTitle)
val Fragment.tvTotalPoints: TextView get() = find<TextView>(ViewIds.tvTotalPoints)
val Fragment.vpBanners: ViewPager2 get() = find<ViewPager2>(ViewIds.vpBanners)
