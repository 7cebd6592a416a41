/*
 * Shows the signed-in user's profile center as a header bound to a ProfileCenterMeta above a list
 * of items built from it. onCreateView renders a placeholder from Session at once and then asks
 * the view model's repository for fresh data. Each result the repository delivers goes through the
 * observer to parseData, which rebinds the header, replaces the list and stores the profile in
 * Session. Each time the fragment becomes visible it reloads. Item taps route by item type, and a
 * header tap opens the profile page for the session user.
 */
package com.netease.shengbo.profile.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.CommonFragment
import com.netease.cloudmusic.core.framework.DefaultObserver
import com.netease.cloudmusic.utils.ThemeUtils
import com.netease.shengbo.databinding.FragmentProfileInfoBinding
import com.netease.shengbo.meta.UserRelation
import com.netease.shengbo.profile.Profile
import com.netease.shengbo.profile.info.meta.ProfileCenterMeta
import com.netease.shengbo.profile.info.meta.ProfileItemInfo
import com.netease.shengbo.profile.info.meta.ProfileType
import com.netease.shengbo.profile.info.meta.toItemList
import com.netease.shengbo.profile.info.vm.ProfileInfoViewModel
import com.netease.shengbo.profile.session.Session
import com.netease.shengbo.verify.VerifyChecker
import com.netease.shengbo.webview.config.H5Config
import com.sankuai.waimai.router.core.UriRequest
import kotlin.collections.listOf

class ProfileInfoFragment : CommonFragment() {

    /**
     * Both lateinit fields are assigned only in onCreateView, so any use before it throws.
     */
    private lateinit var binding: FragmentProfileInfoBinding
    private lateinit var adapter: ProfileAdapter

    /**
     * The initializer runs on first access, so the observer is registered once, with this fragment
     * as lifecycle owner. Every ProfileCenterMeta it receives is rendered by parseData.
     */
    private val viewModel by lazy {
        ProfileInfoViewModel().apply {
            profileInfoRepo.observe(this@ProfileInfoFragment, object :
                DefaultObserver<Long, ProfileCenterMeta>() {
                override fun onData(p: Long, v: ProfileCenterMeta) {
                    parseData(v)
                }
            })
        }
    }

    private val itemClickListener = object : OnItemClickListener<ProfileItemInfo> {
        override fun onClick(view: View, pos: Int, meta: ProfileItemInfo) {
            if (meta !is ProfileItemInfo) {
                return
            }
            // A tap that arrives while the fragment has no context is ignored.
            val context = this@ProfileInfoFragment.context ?: return
            // item types: 1 verify, 2 charge, 4 user level, 5 local settings
            when (meta.type) {
                // Room items start VerifyChecker.check with the host activity.
                ProfileType.Room -> {
                    VerifyChecker.check(activity!!)
                }
                ProfileType.Settings -> {
                    // The router URI is built from the single segment "local/settings".
                    KRouter.route(
                        UriRequest(
                            context, RouterConst.getUri(
                                listOf(
                                    "local/settings"
                                )
                            )
                        )
                    )
                }
                // Level and Wallet open pages whose addresses come from the H5Config keys
                // "userlevel" and "charge". Any other type matches no branch and does nothing.
                ProfileType.Level -> {
                    KRouter.routeInternal(
                        context,
                        H5Config.get("userlevel")
                    )
                }
                ProfileType.Wallet -> {
                    KRouter.routeInternal(
                        context,
                        H5Config.get("charge")
                    )
                }
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean, frowWhere: Int) {
        super.onVisibilityChanged(visible, frowWhere)
        // A reload happens only on becoming visible, and only when Session has a profile. This
        // call passes 10000L as a second argument, which the call in onCreateView leaves out.
        if (visible) {
            Session.getProfile()?.run {
                viewModel.profileInfoRepo.loadUserCenter(userId, 10000L)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProfileInfoBinding.inflate(inflater, container, false)
        adapter = ProfileAdapter(itemClickListener)
        // The header opens the "profile" route, with the session's user id in the "userId" extra.
        binding.headerContainer.setOnClickListener {
            this@ProfileInfoFragment.context?.let {
                KRouter.route(
                    UriRequest(
                        it,
                        RouterConst.getUri(listOf("profile"))
                    ).putExtra("userId", Session.getUserId())
                )
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // With no session profile, Profile(0) still lets the header and list render at once.
        // parseData does not save it because its userId is 0.
        val profile = Session.getProfile() ?: Profile(0)
        val meta = ProfileCenterMeta(profile, UserRelation())
        parseData(meta)
        // The result does not come back here; it arrives later through the observer set up in
        // viewModel.
        viewModel.profileInfoRepo.loadUserCenter(profile.userId)
        // The status bar height is read only after the first layout pass, when the root view can
        // report it.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is kept in a local because inside run, this refers to the
                // ViewTreeObserver.
                val listener = this
                binding.root.viewTreeObserver.run {
                    // Calling methods on an observer that is no longer alive throws, so removal
                    // waits for a pass where isAlive is true.
                    if (isAlive) {
                        val statusBarHeight =
                            ThemeUtils.getStatusBarHeightByView(binding.root)
                        // For example, a toolbar height of 168 with a status bar of 72 becomes
                        // 240. The listener must be removed in the same pass, or every later
                        // layout would add 72 again.
                        binding.toolbarLayout.layoutParams.height += statusBarHeight
                        binding.toolbarLayout.minimumHeight = statusBarHeight
                        removeOnGlobalLayoutListener(listener)
                    }
                }
            }
        })
        return binding.root
    }

    /**
     * Needs binding, so it must not run before onCreateView. Every call also writes the profile to
     * Session, except a profile of user 0 such as the placeholder from onCreateView.
     */
    internal fun parseData(data: ProfileCenterMeta) {
        binding.profile = data
        // When there is no context, only the header is updated and the list keeps its old items.
        context?.let {
            adapter.setItems(
                data.toItemList(
                    it,
                    ProfileAdapter.center
                )
            )
        }
        if (data.userProfile.userId != 0L) {
            Session.saveProfile(data.userProfile)
        }
    }
}
