/*
 * Serves as a launcher screen whose buttons open the live room, the main screen, login and the
 * scan screen. onCreate inflates the view binding, wires the clicks and schedules a version check.
 * onStart subscribes to room operation events and closes this activity when the value 3 arrives.
 */
package com.netease.shengbo.home

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer

import com.netease.appservice.MockUtils
import com.netease.cloudmusic.common.NeteaseMusicThreadPool
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.databinding.ActivityHomeBinding
import com.netease.shengbo.home.meta.LiveData
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.login.ui.LoginActivity
import com.netease.shengbo.barcode.ScanActivity
import com.netease.shengbo.starter.PartyUpdateManager

class HomeActivity : PartyActivityBase() {


    lateinit var binding: ActivityHomeBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.button.setOnClickListener {
            val liveList = arrayListOf<LiveData>()
            // Builds a one-room list from the mock room number with a fixed background and enters
            // it at index 0.
            liveList.add(LiveData(MockUtils.sLiveRoomNo).apply {
                backgroundUrl =
                    "https://cdn.example/live/background.png"
            })
            PartyLiveActivity.launch(this, EnterLive.to(liveList, 0))
        }
        binding.tvMain.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
        }
        binding.tvRoomSetting.setOnClickListener {
        }
        binding.tvLogin.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
        }

        binding.tvTestWebview.setOnClickListener {
            ScanActivity.launch()
        }

        // Posted rather than run inline, so the update check starts 3000 ms after onCreate on the
        // UI thread.
        NeteaseMusicThreadPool.postOnUIDelayed({
            PartyUpdateManager.checkNewVersion(this, false)
        }, 3000)
    }

    override fun onStart() {
        super.onStart()
        // Registered on every onStart with this activity as owner; values other than 3 are
        // ignored.
        RoomViewModel.operate.observeOperateUser(this, Observer {
            // 3: 被请出直播间
            if (it == 3) {
                ToastHelper.showToast("您已被请出直播间")
                finish()
            }
        })
    }
}
