// Stands in for what the Kotlin Android Extensions plugin generated for layout main_tab_fragment
// (the plugin does not exist for a Maven build): one property per view id, read from the
// fragment's view.
package kotlinx.android.synthetic.main.main_tab_fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.netease.cloudmusic.ui.ColorTabLayout
import com.netease.shengbo.R
import com.netease.shengbo.maintab.widget.viewpager.CommonViewPager

val Fragment.view_status_holder: View
    get() = requireView().findViewById(R.id.view_status_holder)

val Fragment.abl_main_tab: AppBarLayout
    get() = requireView().findViewById(R.id.abl_main_tab)

val Fragment.tv_main_tab_search_view: TextView
    get() = requireView().findViewById(R.id.tv_main_tab_search_view)

val Fragment.iv_main_tab_create_room: ImageView
    get() = requireView().findViewById(R.id.iv_main_tab_create_room)

val Fragment.fl_main_tab_banner: FrameLayout
    get() = requireView().findViewById(R.id.fl_main_tab_banner)

val Fragment.tl_main_tab: ColorTabLayout
    get() = requireView().findViewById(R.id.tl_main_tab)

val Fragment.srl_main_tab: SwipeRefreshLayout
    get() = requireView().findViewById(R.id.srl_main_tab)

val Fragment.vp_main_tab: CommonViewPager
    get() = requireView().findViewById(R.id.vp_main_tab)
