/*
 * Shows a user's profile page by loading three separate data sets (profile, picture wall, gift
 * wall) through the view model's repositories, rendering each one when its LiveData reports
 * success. The profile result is posted into profileViewModel.profile, and the observer set up in
 * onCreate fills the bio, the follow/chat buttons and the live-room entry from it. A follow toggle
 * reloads the profile, so that observer runs again. Whether userId matches the signed-in user
 * decides which buttons get wired. A broadcast receiver, registered from onCreate until onDestroy,
 * reloads the profile or the pictures when asked.
 */
package com.netease.shengbo.profile.info

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.netease.appservice.router.KRouter
import com.netease.cloudmusic.bottom.launchDialog
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.image.browser.strategy.ShowImage
import com.netease.cloudmusic.ui.CommonSimpleDraweeView
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.cloudmusic.utils.DrawableFactory
import com.netease.cloudmusic.utils.ThemeUtils
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.databinding.ActivityPersonalHomePageBinding
import com.netease.shengbo.image.PartyImageBrowserActivity
import com.netease.shengbo.immersive.PartyImmersiveConfig
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.live.room.ReportDialog
import com.netease.shengbo.live.vm.OperateViewModel
import com.netease.shengbo.profile.HeadZoomScrollView
import com.netease.shengbo.profile.info.meta.GiftWallItem
import com.netease.shengbo.profile.info.vm.ProfileInfoViewModel
import com.netease.shengbo.profile.session.Session
import com.netease.shengbo.webview.config.H5Config
import com.sankuai.waimai.router.annotation.Autowired
import com.sankuai.waimai.router.annotation.RouterUri

@RouterUri(path = ["profile"], scheme = "shengbo", host = "ns", priority = 1)
class ProfileActivity : PartyActivityBase() {

    private lateinit var activityPersonalHomePageBinding: ActivityPersonalHomePageBinding
    private lateinit var profileViewModel: ProfileInfoViewModel

    // 主页id
    @JvmField
    @Autowired(name = "userId")
    var userId: Long = 0

    /**
     * Built directly instead of through ViewModelProviders, and created lazily, so it is first
     * constructed when the follow button is tapped.
     */
    private val mOperateModel by lazy {
        OperateViewModel(ApplicationWrapper.getInstance())
    }

    /**
     * The return inside apply leaves the function with the modified base config: no toolbar and no
     * window background, so the header drawn by the layout shows under the status bar made
     * transparent at the end of onCreate.
     */
    override fun createImmersiveConfig(): PartyImmersiveConfig {
        super.createImmersiveConfig().apply {
            needToolbar = false
            windowBackgroundDrawable = null
            return this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads userId: the three refresh calls and the self check below
        // all use it, and userId stays 0 if the launching intent has no extra.
        KRouter.inject(this)
        val filter = IntentFilter().apply {
            addAction("modifyInfo")
            addAction("updateAlbum")
        }
        // Paired with unregisterReceiver in onDestroy; the receiver reloads the profile on
        // "modifyInfo" and the picture wall on "updateAlbum".
        registerReceiver(refreshBroadcastReceiver, filter)

        profileViewModel = ViewModelProviders.of(this).get(ProfileInfoViewModel::class.java)

        activityPersonalHomePageBinding = DataBindingUtil.setContentView(this, R.layout.activity_personal_home_page)
        // Without a lifecycle owner, layout expressions bound to the view model's LiveData would
        // not update.
        activityPersonalHomePageBinding.lifecycleOwner = this
        activityPersonalHomePageBinding.viewModel = profileViewModel
        // The three loads are independent; each one shows its own failure toast and hides or fills
        // only its own section.
        refreshProfileData()
        refreshPicWallData()
        refreshGiftWallData()

        activityPersonalHomePageBinding.giftWallContainer.background = DrawableFactory.createRoundCornerDrawable(Color.parseColor("#19FFFFFF"), DimensionUtils.dpToPx(10f))

        Log.i("ProfileActivity", "userId:$userId, selfUserid:${Session.getUserId()}")
        // setValue on the main thread takes effect at once, so the next line reads back this
        // boolean: the own page wires only the edit button, while another user's page wires
        // report, chat and follow.
        profileViewModel.isSelfLiveData.value = userId == Session.getUserId()
        val isSelf = profileViewModel.isSelfLiveData.value
        if (isSelf != null) {
            if (isSelf) {
                activityPersonalHomePageBinding.btnEdit.background = DrawableFactory.createRoundCornerDrawable(Color.parseColor("#9937034C"), DimensionUtils.dpToPx(500f))
                activityPersonalHomePageBinding.btnEdit.isClickable = true
                // 编辑
                activityPersonalHomePageBinding.btnEdit.setOnClickListener {
                    KRouter.routeInternal(this, H5Config.get("myinfo"));
                }
            } else {
                activityPersonalHomePageBinding.btnMore.isClickable = true
                // 举报
                activityPersonalHomePageBinding.btnMore.setOnClickListener {
                    launchDialog(this, ReportDialog::class.java, ReportDialog.newBundle(profileViewModel.profile.value?.userProfile))
                }
                activityPersonalHomePageBinding.chatBtn.isClickable = true
                activityPersonalHomePageBinding.chatBtn.background = ThemeUtils.newSelector(DrawableFactory.createRoundCornerDrawable(Color.parseColor("#00E4E2"), 500), 100, Color.WHITE)
                // 聊天
                activityPersonalHomePageBinding.chatBtn.setOnClickListener {
                    ToastHelper.showToast("进入聊天界面")
                }
                activityPersonalHomePageBinding.followBtn.isClickable = true
                activityPersonalHomePageBinding.followBtn.background = ThemeUtils.newSelector(DrawableFactory.createRoundCornerDrawable(Color.parseColor("#EE60F8"), 500), 100, Color.WHITE)
            }
        }

        activityPersonalHomePageBinding.scrollContainer.setOnScrollListener(object : HeadZoomScrollView.OnScrollListener {
            override fun onScroll(l: Int, scrollY: Int, oldl: Int, oldScrollY: Int) {
                Log.i("ProfileActivity", "scrollY:$scrollY, oldScrollY:$oldScrollY")
                // The overlay fades in linearly with scrolling; for example, a scroll of 150dp
                // gives 150/300 = 0.5.
                activityPersonalHomePageBinding.disapperarOverlay.alpha = (scrollY.toFloat() / DimensionUtils.dpToPx(300f))
                // Past 250dp the toolbar background and title switch on together, and they switch
                // off again when scrolled back.
                if (scrollY > DimensionUtils.dpToPx(250f)) {
                    activityPersonalHomePageBinding.customToolbarContainerBg.alpha = 1f
                    activityPersonalHomePageBinding.title.visibility = View.VISIBLE
                } else {
                    activityPersonalHomePageBinding.customToolbarContainerBg.alpha = 0f
                    activityPersonalHomePageBinding.title.visibility = View.INVISIBLE
                }
            }
        })

        // Runs on every posted profile, including the reload after each follow or unfollow, so the
        // buttons are redrawn from fresh relation data.
        profileViewModel.profile.observe(this, Observer { metaNullable ->
            metaNullable?.let {meta ->
                if (TextUtils.isEmpty(meta.userProfile.signature)) {
                    activityPersonalHomePageBinding.selfIntroContent.text = resources.getString(R.string.self_intro_content_default)
                } else {
                    activityPersonalHomePageBinding.selfIntroContent.text = meta.userProfile.signature
                }
                // Follow controls exist only on another user's page.
                if(profileViewModel.isSelfLiveData.value != null && !profileViewModel.isSelfLiveData.value!!){
                    // The listener is replaced on each emission, so the captured meta always holds
                    // the relation from the latest profile.
                    activityPersonalHomePageBinding.followBtn.setOnClickListener {
                        // Asks for the opposite of the current follow state.
                        mOperateModel.followUser(
                            userId,
                            !meta.userRelation.follow
                        ).observe(this, Observer {
                            when {
                                it.isSuccess() -> {
                                    refreshProfileData()
                                    // The toast text is chosen from the relation before the
                                    // toggle: if it was not followed, the follow succeeded.
                                    ToastHelper.showToast(if(!meta.userRelation.follow) "关注成功" else "已取消关注")
                                }
                                it.isError() -> {
                                    // A failure also reloads the profile so that the button
                                    // reflects the server's state.
                                    refreshProfileData()
                                    ToastHelper.showToast(if(!meta.userRelation.follow) "关注失败" else "取消关注失败")
                                }
                            }
                        })
                    }
                    if(meta.userRelation.follow){
                        // Followed state gives chat four fifths and follow one fifth of the width
                        // left after 60dp of gaps; for example, at a 1080px screen with 20dp =
                        // 60px, (1080 - 180) / 5 = 180, so chat gets 720 and follow gets 180.
                        val itemWidthPer = (DimensionUtils.SCREEN_WIDTH_PORTRAIT - DimensionUtils.dpToPx(20f) * 3) / 5
                        activityPersonalHomePageBinding.chatBtn.layoutParams.width = itemWidthPer * 4
                        activityPersonalHomePageBinding.followBtn.layoutParams.width = itemWidthPer

                        activityPersonalHomePageBinding.followBtn.background = DrawableFactory.createRoundCornerDrawable(Color.parseColor("#3EFFFFFF"), 500)
                        activityPersonalHomePageBinding.followBtn.setText("")
                        activityPersonalHomePageBinding.followBtn.requestLayout()
                    }else{
                        // When not followed, both buttons take equal halves: with the same
                        // numbers, (1080 - 180) / 2 = 450 each.
                        val itemWidth = (DimensionUtils.SCREEN_WIDTH_PORTRAIT - DimensionUtils.dpToPx(20f) * 3) / 2
                        activityPersonalHomePageBinding.chatBtn.layoutParams.width = itemWidth
                        activityPersonalHomePageBinding.followBtn.layoutParams.width = itemWidth

                        activityPersonalHomePageBinding.followBtn.background = ThemeUtils.newSelector(DrawableFactory.createRoundCornerDrawable(Color.parseColor("#EE60F8"), 500), 100, Color.WHITE)
                        activityPersonalHomePageBinding.followBtn.setText("关注")
                        activityPersonalHomePageBinding.followBtn.requestLayout()
                    }
                }
                // A room number of 0 means no entry. The entry is only ever made visible here and
                // is hidden only when the profile load fails.
                if(meta.liveRoomNo != 0L) {
                    activityPersonalHomePageBinding.roomEntry.visibility = View.VISIBLE
                    activityPersonalHomePageBinding.roomEntry.isClickable = true
                    activityPersonalHomePageBinding.roomEntry.setOnClickListener {
                        PartyLiveActivity.launch(
                            this,
                            EnterLive.to(
                                meta.liveRoomNo
                            )
                        )
                    }
                }
            }
        })

        immersiveHelper.transparentStatusBar(true)

    }

    override fun onDestroy() {
        unregisterReceiver(refreshBroadcastReceiver)
        super.onDestroy()
    }

    /**
     * If the repository returns null, nothing is observed and the page keeps its current data. A
     * success with null data is ignored.
     */
    fun refreshProfileData(){
        profileViewModel.profileInfoRepo.loadUserCenter(userId)?.observe(this, Observer {
            when {
                it.isError() -> {
                    ToastHelper.showToast("个人信息拉取失败")
                    activityPersonalHomePageBinding.roomEntry.visibility = View.GONE
                }
                it.isSuccess() -> it.data?.let {
                    profileViewModel.profile.postValue(it)
                }
            }
        })
    }

    fun refreshPicWallData(){
        val params = hashMapOf<String, Any>()
        params["userId"] = userId
        // Requests the first page, with cursor "0" and up to 10 pictures, as a JSON string.
        params["page"] = "{\"size\":" + 10 + ", \"cursor\":\"" + "0" + "\"}"
        profileViewModel.picWallRepo.getPicWallData(params)?.observe(this, Observer {
            when {
                it.isError() -> {
                    ToastHelper.showToast("照片墙拉取失败")
                    activityPersonalHomePageBinding.picWallTitle.visibility = View.GONE
                    activityPersonalHomePageBinding.picWallContainer.visibility = View.GONE
                }
                it.isSuccess() -> {
                    // Hidden first, so a success with null or empty records leaves the wall
                    // hidden.
                    activityPersonalHomePageBinding.picWallTitle.visibility = View.GONE
                    activityPersonalHomePageBinding.picWallContainer.visibility = View.GONE
                    it.data?.let{
                        it.records?.let {
                            if(!it.isNullOrEmpty()){
                                activityPersonalHomePageBinding.picWallTitle.visibility = View.VISIBLE
                                activityPersonalHomePageBinding.picWallContainer.visibility = View.VISIBLE
                                // a refresh replaces the pictures shown before
                                activityPersonalHomePageBinding.picWallContainer.removeAllViews()

                                // Three square cells per row after 60dp of margins; for example,
                                // at 1080px with 30dp = 90px, (1080 - 180) / 3 = 300px per
                                // picture.
                                val itemSize = (DimensionUtils.SCREEN_WIDTH_PORTRAIT - DimensionUtils.dpToPx(
                                    30f
                                ) * 2) / 3
                                var index = 0
                                for (item in it) {
                                    val picItemView = LayoutInflater.from(this).inflate(
                                        R.layout.item_pic_wall,
                                        null
                                    ) as CommonSimpleDraweeView
                                    picItemView.setImageURI(item.picUrl)
                                    // The row is index / 3 and the column is index % 3; for
                                    // example, index 4 sits in row 1, column 1.
                                    val params = GridLayout.LayoutParams(GridLayout.spec(index / 3), GridLayout.spec(index % 3)).apply {
                                        this.height = itemSize
                                        this.width = itemSize
                                        // Only rows above the last get a bottom gap; with 7
                                        // pictures, (7 - 1) / 3 = 2, so rows 0 and 1 get the
                                        // margin and row 2 does not.
                                        if(index / 3 < (it.size - 1) / 3) {
                                            this.bottomMargin = DimensionUtils.dpToPx(10f)
                                        }
                                        // Only the middle column gets side margins, which space
                                        // the three columns apart.
                                        if(index % 3 == 1) {
                                            this.leftMargin = DimensionUtils.dpToPx(10f)
                                            this.rightMargin = DimensionUtils.dpToPx(10f)
                                        }
                                    }
                                    // Null URLs become empty strings, so positions in the browser
                                    // list stay aligned with the grid index.
                                    val picUrlList = ArrayList<String>(it.map {
                                        it.picUrl ?: ""
                                    })

                                    // index is a var that keeps changing, so the click lambda
                                    // needs this per-item copy to open at the right position.
                                    val indexInClousure = index
                                    picItemView.setOnClickListener {
                                        val showImage = ShowImage.open(picUrlList)
                                        showImage.position = indexInClousure
                                        PartyImageBrowserActivity.launch(this, showImage)
                                    }

                                    activityPersonalHomePageBinding.picWallContainer.addView(
                                        picItemView,
                                        params
                                    )
                                    index ++
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    fun refreshGiftWallData(){
        val params = hashMapOf<String, Any>()
        params["userId"] = userId
        profileViewModel.giftWallRepo.loadGiftWallData(params)?.observe(this, Observer {
            when {
                it.isError() -> {
                    ToastHelper.showToast("礼物墙拉取失败")
                }
                it.isSuccess() -> {
                    fillGiftWall(it.data)
                }
            }
        })
    }

    /**
     * Always adds 8 cells in 2 rows of 4. Cells beyond data's size, or all of them when data is
     * null, keep the default content of the inflated layout.
     */
    fun fillGiftWall(data: List<GiftWallItem>?){
        for(i in 0..7){
            // For example, at 1080px with 20dp = 60px, (1080 - 120) / 4 = 240px wide, while the
            // height stays fixed at 110dp.
            val itemSize = (DimensionUtils.SCREEN_WIDTH_PORTRAIT - DimensionUtils.dpToPx(20f) * 2) / 4
            val giftItemView = LayoutInflater.from(this).inflate(R.layout.item_gift_wall, null)
            val giftPic = giftItemView.findViewById<CommonSimpleDraweeView>(R.id.gift_pic)
            val giftTitle = giftItemView.findViewById<TextView>(R.id.gift_title)
            val giftCount = giftItemView.findViewById<TextView>(R.id.gift_count)
            val params = GridLayout.LayoutParams(GridLayout.spec(i / 4), GridLayout.spec(i % 4)).apply {
                this.width = itemSize
                this.height = DimensionUtils.dpToPx(110f)
            }

            if(data != null && data.size > i){
                giftPic.setImageURI(data[i].iconUrl)
                giftTitle.setText(data[i].name)
                giftCount.setText(data[i].count.toString())
            }

            activityPersonalHomePageBinding.giftWallContainer.addView(
                giftItemView,
                params
            )
        }
    }

    /**
     * A null intent and any action other than the two registered ones are ignored.
     */
    val refreshBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                if(intent.action == "modifyInfo"){
                    refreshProfileData()
                }else if(intent.action == "updateAlbum"){
                    refreshPicWallData()
                }
            }
        }
    }
}
