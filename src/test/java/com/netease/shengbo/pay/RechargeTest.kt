/*
 * Checks recharging through ReChargeDialog and WXPayEntryActivity against the backend StandInHost
 * serves. The dialog tests wait for the product list and then click a pay way and confirm. The
 * balance, read through BalanceManager.query, stays at 0 until AccountHandlers.payLatestOrder pays
 * the latest order in the store. The last test feeds WeChat pay responses straight to the entry
 * activity and reads the broadcasts it sends.
 */
package com.netease.shengbo.pay

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.shengbo.AppStart
import com.netease.shengbo.R
import com.netease.shengbo.home.MainActivity
import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.live.room.ReChargeDialog
import com.netease.shengbo.profile.balance.BalanceManager
import com.netease.shengbo.pay.meta.PayResult
import com.netease.shengbo.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.AccountHandlers

/** Balance and recharge: an order is made, stays unpaid, and only its payment raises the balance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class RechargeTest {

    /**
     * A getter, so the store is always that of the current StandInHost server.
     */
    private val store get() = StandInHost.server().store()

    @Test
    fun rechargeMakesAnUnpaidOrderAndOnlyItsPaymentRaisesTheBalance() {
        val userId = StandInHost.signIn("13800000051")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ReChargeDialog()
        dialog.show(home.supportFragmentManager, "recharge")
        // Products load asynchronously; the list is ready once its adapter holds three items.
        StandInHost.await("products") { dialog.view?.findViewById<RecyclerView>(R.id.product_list)?.adapter?.itemCount == 3 }
        // The balance label ends in 0 before any payment.
        assertEquals("波币0", dialog.view!!.findViewById<TextView>(R.id.product).text.toString())

        // WeChat pay: the order is made, the WeChat app is missing, so nothing is paid
        StandInHost.clickText(dialog.view!!, "微信支付")
        StandInHost.clickText(dialog.view!!, home.getString(R.string.recharge_confirm))
        // Either toast counts: the pay attempt fails whether it is reported generically or as the
        // WeChat app missing.
        StandInHost.await("pay failure") { StandInHost.lastToast() in setOf("支付失败", home.getString(R.string.wxAppNotInstalled)) }
        // query does not return the balance; await watches the LiveData until it reads 0, proving
        // the unpaid order added nothing.
        BalanceManager.query()
        StandInHost.await("balance") { BalanceManager.balance.value == 0L }

        // Paying the order the dialog made returns its amount, 60, which the next query must show.
        assertEquals(60L, AccountHandlers.payLatestOrder(store, userId))
        BalanceManager.query()
        StandInHost.await("balance after payment") { BalanceManager.balance.value == 60L }
    }

    @Test
    fun aPayWayTappedWhileTheOrderIsMadeLeavesItsChannel() {
        StandInHost.signIn("13800000052")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ReChargeDialog()
        dialog.show(home.supportFragmentManager, "recharge")
        StandInHost.await("products") { dialog.view?.findViewById<RecyclerView>(R.id.product_list)?.adapter?.itemCount == 3 }
        StandInHost.clickText(dialog.view!!, "微信支付")
        // a WeChat order is asked for, then Alipay is tapped before it arrives: the order is paid through WeChat
        dialog.view!!.findViewById<View>(R.id.btn_charge).performClick()
        dialog.view!!.findViewById<RecyclerView>(R.id.pay_way_list).getChildAt(0).performClick()
        // The WeChat-missing toast shows that the order kept the channel chosen when it was asked
        // for.
        StandInHost.await("WeChat missing") { StandInHost.lastToast() == home.getString(R.string.wxAppNotInstalled) }
    }

    @Test
    fun wechatPayAnswersMapToPayResultsAndOnlyAPaidOneAnnouncesTheRecharge() {
        val app = RuntimeEnvironment.getApplication()
        // errCode 0, -2 and -1 map to success, user canceled and failed.
        for ((errCode, expected) in listOf(0 to PayResult.RESULT_PAY_SUCCESS, -2 to PayResult.RESULT_USER_CANCELED,
                -1 to PayResult.RESULT_PAY_FAILED)) {
            // A new entry activity for each response, since each one finishes after onResp.
            val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
            entry.onResp(PayResp().apply { this.errCode = errCode; prepayId = "wx$errCode" })
            // The last broadcast with that action is the one this iteration's response sent.
            val sent = shadowOf(app).broadcastIntents.last { it.action == PayManager.WX_PAY_FINISHED_FOR_WEBVIEW }
            assertEquals(expected, (sent.getSerializableExtra("PlayResult") as PayResult).errCode)
            assertTrue(entry.isFinishing)
        }
        // Only the 0 response announces a recharge, so exactly one such broadcast exists across
        // the three.
        StandInHost.await("recharge broadcast") { shadowOf(app).broadcastIntents.any { it.action == "recharge_success_action" } }
        assertEquals(1, shadowOf(app).broadcastIntents.count { it.action == "recharge_success_action" })
    }
}
