package com.netease.shengbo.starter

import android.app.Application
import android.util.Log
import com.netease.appservice.domain.PartyDomainConfig
import com.netease.appservice.network.PartyHttpDnsRequest
import com.netease.appservice.network.PartyNetworkConfig
import com.netease.httpdns.HttpDnsService
import com.netease.httpdns.configuration.DnsOptions
import com.netease.appservice.router.ExternalInterceptor
import com.netease.appservice.router.HandlerPrior
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.appservice.utils.NovaImageLoader
import com.netease.appservice.utils.PartyExceptionHandler
import com.netease.appservice.workpath.DirConst
import com.netease.appservice.workpath.WorkPath
import com.netease.cloudmusic.NeteaseMusicConst
import com.netease.cloudmusic.abtest2.ABTestFacade
import com.netease.cloudmusic.abtest2.ABTestManagerImpl
import com.netease.cloudmusic.catcher.CrashCatcherManager
import com.netease.cloudmusic.core.ISession
import com.netease.cloudmusic.module.webcache.CacheConfig
import com.netease.cloudmusic.module.webcache.SailfishCache
import com.netease.cloudmusic.module.webcache.cache.CacheManager
import com.netease.cloudmusic.module.webcache.utils.SailfishFileUtils
import com.netease.cloudmusic.module.webcache.versionchecker.VersionChecker
import com.netease.cloudmusic.push.IPushService
import com.netease.cloudmusic.push.PushFacade
import com.netease.shengbo.profile.session.Session
import android.net.Uri
import com.netease.cloudmusic.appground.AppGlobalEventFacade
import com.netease.cloudmusic.appground.AppGroundListener
import com.netease.cloudmusic.appground.IAppGroundManager
import com.netease.cloudmusic.common.NeteasePlayConst
import com.netease.cloudmusic.common.ServiceFacade
import com.netease.cloudmusic.common.framework2.loading.InitPermissionUtils
import com.netease.cloudmusic.common.nova.autobind.TypeBindingUtils
import com.netease.cloudmusic.core.customconfig.CustomConfigFacade
import com.netease.cloudmusic.core.data.SessionFacade
import com.netease.cloudmusic.core.eventbus.EventBusFacade
import com.netease.cloudmusic.core.jsbridge.IJSBridgeService
import com.netease.cloudmusic.core.location.LocationFacade
import com.netease.cloudmusic.core.router.RouterFacade
import com.netease.cloudmusic.core.statistic.IStatisticStubService
import com.netease.cloudmusic.core.statistic.LegacyStatisticConfiguration
import com.netease.cloudmusic.core.statistic.StatisticFacade
import com.netease.cloudmusic.log.tracker.IPanel
import com.netease.shengbo.BuildConfig
import com.netease.cloudmusic.log.tracker.PanelImpl
import com.netease.cloudmusic.core.statistic.StatisticStubFacade
import com.netease.cloudmusic.core.statistic.plain.ApmLegacyStatisticCallback
import com.netease.cloudmusic.core.statistic.plain.DefaultLegacyStatisticCallback
import com.netease.cloudmusic.core.upload.UploadFacade
import com.netease.cloudmusic.module.abtest.ABTestKeysUtils
import com.netease.cloudmusic.network.NetworkFacade
import com.netease.cloudmusic.service.api.IABTestService
import com.netease.cloudmusic.nim.NimFacade
import com.netease.cloudmusic.share.ShareConfigKeys
import com.netease.cloudmusic.share.framework.IShareService
import com.netease.cloudmusic.share.framework.ShareConfig
import com.netease.cloudmusic.share.framework.ShareSdkFacade
import com.netease.shengbo.im.PartyIM
import com.netease.shengbo.login.vm.PartyOpenInfo
import com.netease.shengbo.webview.config.vm.H5PathRepo
import kotlinx.coroutines.GlobalScope
import com.netease.shengbo.router.HttpPreHandler
import com.sankuai.waimai.router.core.OnCompleteListener
import com.sankuai.waimai.router.core.UriRequest
import java.io.File

/**
 * What the app starts, called by [PartyApplication]: each process without permissions from onCreate,
 * and with permissions once the launcher gate has them (IDelayLoader.doLoad).
 */
object AppStartUtils {

    private const val TAG = "AppStartUtils"

    /**
     * Every process: the crash handler.
     */
    @JvmStatic
    fun allProcessWithoutPermissions(app: Application) {
        Thread.setDefaultUncaughtExceptionHandler(PartyExceptionHandler(app, WorkPath.get(DirConst.Cache)))
        // blacklisted crashes (assets crash/default_rules.json) are swallowed; it acts on SDK 16-29 only
        CrashCatcherManager.getInstance(app).install(Thread.getDefaultUncaughtExceptionHandler())
    }

    /**
     * Main process, before the launcher asks for permissions: what the first screens use.
     */
    @JvmStatic
    fun mainProcessWithoutPermissions(app: Application) {
        // what the app provides to the shared modules
        ServiceFacade.put("compatInvoke", PartyCompatReverseInvokeService())
        ServiceFacade.put("playlive", PartyPlayliveService())
        ServiceFacade.put("statistic", PartyStatisticService())
        ServiceFacade.put(IJSBridgeService::class.java, PartyJSBridgeService())

        // fore/background and global events; the application hears fore/background changes
        AppGlobalEventFacade.init(app)
        ServiceFacade.get(IAppGroundManager::class.java).addAppGroundListener(app as AppGroundListener)

        SessionFacade.init()
        EventBusFacade.init()
        CustomConfigFacade.init()
        LocationFacade.init()
        UploadFacade.init()

        // A/B codes: the network layer reads experiments from its first request on
        ABTestManagerImpl.getInstance().addABTestCodes(ABTestKeysUtils.getClientKeys(), ABTestKeysUtils.getServerKeys(), ABTestKeysUtils.getDevKeys())
        val abTestManager = ABTestFacade.init()
        ServiceFacade.put("abtest", IABTestService { abTestManager.logStr })

        // the cookie store (login state) and the API client
        NetworkFacade.init(PartyNetworkConfig.getInstance())
        // HTTPDNS (the URS SDK's backup addresses), its requests sent through the app's client
        HttpDnsService.getInstance().init(app, DnsOptions.Builder().setHttpRequest(PartyHttpDnsRequest()).build())
        // experiment groups for the codes above, through the API Retrofit
        abTestManager.refresh(ServiceFacade.get(ISession::class.java).userId, null)

        // statistics: plain BI and APM logs, written per user and uploaded to the app's API
        StatisticStubFacade.init()
        // debug builds mirror each statistic event to the statistic panel
        if (BuildConfig.DEBUG) ServiceFacade.put(IPanel::class.java, PanelImpl())
        val stubService = ServiceFacade.get(IStatisticStubService::class.java)
        val statisticRoot = WorkPath.get(DirConst.Cache) + File.separator + "statistic"
        // the stubs write into these folders and make none
        File(statisticRoot, "bi").mkdirs()
        File(statisticRoot, "apm").mkdirs()
        val domain = PartyDomainConfig.getInstance()
        StatisticFacade.init(
            stubService.newStatisticStub(LegacyStatisticConfiguration(statisticRoot + File.separator + "bi",
                DefaultLegacyStatisticCallback(domain.getApiUrl(false, false, "feedback/weblog"), "statistic_bi"))),
            stubService.newStatisticStub(LegacyStatisticConfiguration(statisticRoot + File.separator + "apm",
                ApmLegacyStatisticCallback(domain.getApiUrl(false, false, "feedback/apmlog"), "statistic_apm")))
        )

        // routing: app scheme "shengbo", outside links through the launcher, http(s) links to the web view
        RouterFacade.init(app, RouterConst.MINE_SCHEME, object : OnCompleteListener {
            override fun onSuccess(request: UriRequest) {
            }

            override fun onError(request: UriRequest, resultCode: Int) {
                Log.w(TAG, "route failed $resultCode: ${request.toFullString()}")
            }
        })
        RouterFacade.addRootInterceptor(ExternalInterceptor::class.java)
        KRouter.addChildHandler(HttpPreHandler(), HandlerPrior.http)

        // images (registers IImage)
        NovaImageLoader.init(app, WorkPath.get(DirConst.Cache), WorkPath.get(DirConst.Image))

        // share: the platforms' app keys are the placeholders of the app's open-platform config
        ShareSdkFacade.init()
        val openInfo = PartyOpenInfo()
        ServiceFacade.get(IShareService::class.java).initConfig(app, ShareConfig.Builder()
            .config(ShareConfigKeys.WEIXIN_APP_ID_RELEASE, openInfo.WEIXIN_APP_ID)
            .config(ShareConfigKeys.WEIXIN_APP_SECRET_RELEASE, openInfo.WEIXIN_APP_SECRET)
            .config(ShareConfigKeys.QQ_APP_ID, openInfo.QQ_APP_ID)
            .config(ShareConfigKeys.SINA_APP_KEY, openInfo.SINA_APP_ID)
            .config(ShareConfigKeys.SINA_REDIRECT_URL, openInfo.SINA_REDIRECT_URL)
            .config(ShareConfigKeys.SINA_PERMISSION, openInfo.SINA_PERMISSION)
            .config(ShareConfigKeys.YIXIN_APP_ID_RELEASE, "YOUR_YIXIN_APP_ID")
            .config(ShareConfigKeys.CLOUD_MUSIC_APP_ID, openInfo.MUSIC_APP_ID)
            .config(ShareConfigKeys.GODLIKE_APP_ID_RELEASE, "YOUR_GODLIKE_APP_ID")
            .build())
        // the H5 page table: the server's paths replace the built-in ones (H5Config); its data
        // source is a LiveData that loads only while observed
        H5PathRepo(GlobalScope).also { repo -> repo.remote.observeForever { } }.get(0)

        // IM: the service, its SDK and the app's message bus
        NimFacade.init()
        NimFacade.initNim()
        PartyIM.bindService()

        // list item holders by data type
        TypeBindingUtils.initConfig()

        NotifyChannelUtils.createChannel()

        // web offline packages for the app's web host, checked at launch
        SailfishCache.getInstance().init(CacheConfig.Builder().setContext(app)
            .setVersionChecker(VersionChecker("android"))
            .setCacheManager(CacheManager(app, SailfishFileUtils.BASE_FILE_PATH))
            .setBaseFilePath(SailfishFileUtils.BASE_FILE_PATH)
            .setInterceptDomains(listOfNotNull(Uri.parse("http://" + PartyDomainConfig.getInstance().appDomain).host))
            .build(), true)
        SailfishCache.getInstance().startPreload()

        // push: the vendor's token is registered with the server for this device (and its signed-in user)
        PushFacade.init(app, PartyPushActionListener(app))
        ServiceFacade.get(IPushService::class.java).registerPush()
        ServiceFacade.get(IPushService::class.java).setUserAccount(Session.getUserId())
    }

    @JvmStatic
    fun subProcessWithoutPermissions(app: Application, process: Int) {
    }

    /**
     * Main process, once the launcher has the phone-state and storage permissions.
     */
    @JvmStatic
    fun mainProcessWithPermissions(app: Application) {
        // work folders on shared storage: the app's own (Play) created, the shared modules' named
        NeteasePlayConst.initWorkPath(app, true)
        NeteaseMusicConst.initWorkPath(app, false)
        InitPermissionUtils.setStartupComplete()
    }

    @JvmStatic
    fun subProcessWithPermissions(app: Application, process: Int) {
    }
}
