/*
 * The application entry point. It stores itself as a static instance, works out which of the app's
 * processes it runs in, and dispatches start-up work by process. onCreate runs the work that needs
 * no permissions, first for all processes and then for either the main process or a sub-process.
 * doLoad is handed to the launcher as its IDelayLoader through LoadingActivity, and it runs the
 * permission-dependent work. checkAndCreateDir creates the working directories and then tells
 * InitPermissionUtils that this step is complete.
 */
package com.netease.shengbo.starter

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import com.alibaba.security.rp.RPSDK
import com.netease.appservice.workpath.WorkPath
import com.netease.cloudmusic.appground.AppGroundListener
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.framework2.loading.IDelayLoader
import com.netease.cloudmusic.common.framework2.loading.InitPermissionUtils
import com.netease.nis.bugrpt.user.ReLinker
import com.netease.shengbo.BuildConfig
import com.netease.shengbo.ui.floatWindow.FloatWindowManager
import com.netease.shengbo.utils.PartyUtils

open class PartyApplication : Application(), AppGroundListener, IDelayLoader {
    companion object {
        /**
         * Assigned in attachBaseContext, which runs before onCreate. Reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: PartyApplication
    }

    override fun doLoad() {
        if (ApplicationWrapper.getInstance().isMainProcess) {
            AppStartUtils.mainProcessWithPermissions(this)
        } else {
            AppStartUtils.subProcessWithPermissions(this, ApplicationWrapper.getInstance().process)
        }
    }

    override fun checkAndCreateDir() {
        WorkPath.checkAndCreateDir()
        InitPermissionUtils.setCreateDirComplete()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        instance = this
        ApplicationWrapper.getInstance().attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        // 加载 Native 库
        ReLinker.loadLibrary(this, "poison")

        // 非 Debug 包执行 Native 初始化
        if (!BuildConfig.DEBUG) {
            PartyUtils.nativeInit(this)
        }

        //注册悬浮窗
        registerActivityLifecycleCallbacks(FloatWindowManager.getInstance())
        // 阿里云实人核身初始化
        RPSDK.initialize(this)
        // 初始化进程
        ApplicationWrapper.getInstance().process = generateProcess()

        AppStartUtils.allProcessWithoutPermissions(this)

        if (ApplicationWrapper.getInstance().isMainProcess) {
            AppStartUtils.mainProcessWithoutPermissions(this)
        } else {
            AppStartUtils.subProcessWithoutPermissions(this, ApplicationWrapper.getInstance().process)
        }
    }

    override fun onAppForeground(toActivity: Activity?) {
    }

    override fun onAppBackground(fromActivity: Activity?) {
    }

    /**
     * Scans the running process list from the end and finds the entry whose pid matches this
     * process. It then maps that entry's name. A name with no ':' is the main process. The suffix
     * core gives 3, browser gives 2 and viewer gives 4. Any other name gives 100, and so does no
     * match or a thrown error. For example, pkg:browser maps to 2.
     */
    private fun generateProcess(): Int {
        try {
            val myPid = Process.myPid()
            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val pids = am.runningAppProcesses
            // A null list starts i at -1, and the decrement makes it -2. The loop is then skipped
            // and 100 is returned.
            var i = pids?.size ?: -1
            i--
            while (i >= 0) {
                if (pids!![i].pid == myPid) {
                    if (!pids[i].processName.contains(":")) {
                        return ApplicationWrapper.PROCESS_MAIN
                    }
                    if (pids[i].processName.endsWith("core")) {
                        return 3
                    }
                    if (pids[i].processName.endsWith("browser")) {
                        return 2
                    }
                    if (pids[i].processName.endsWith("viewer")) {
                        return 4
                    }
                    return 100
                }
                i--
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return 100
    }
}
