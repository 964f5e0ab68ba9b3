/*
 * Buys VIP through VipActivity and through the oversea offer dialog, and checks an unpaid order.
 * Each test starts signed in with a fresh account and with the WeChat package installed.
 * PaymentStandIn.payNext lets the next payment through; without it the order stays UNPAID. Results
 * are read from VipApi: the last order's combo and state, and the member type. The tests expect
 * member type 2 after the life combo, 1 after the month combo and 0 while unpaid.
 */
package com.iflytek.clst.vip

import android.content.pm.PackageInfo
import com.iflytek.clst.AppTest
import com.iflytek.clst.component_main.main.VipAlertActivity
import com.iflytek.clst.user.VipRepository
import com.iflytek.clst.user.vip.VipActivity
import com.iflytek.library_business.OrderEntity
import com.iflytek.library_business.isVip
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.payment.PaymentStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Accounts
import server.VipApi

/** Job 15: buy VIP on /user_a/vip: choose the combo, create the order, pay, the server checks it. */
@RunWith(RobolectricTestRunner::class)
class BuyVipTest : AppTest() {
    private lateinit var me: Accounts.Account

    @Before
    fun signIn() {
        val accounts = Accounts.of(server)
        // System.nanoTime makes the address differ on each call, so each test creates a new login.
        me = accounts.create("buyer${System.nanoTime()}@example.com", "abc123")
        SharedPreferenceStorage.sessionToken = accounts.issueToken(me)
        // The WeChat app is on the phone, so the pay dialog lets it be chosen.
        val app = RuntimeEnvironment.getApplication()
        // Only the package name is needed for the package manager to report the app as installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
    }

    @Test
    fun buyVip() {
        host.launch(VipActivity::class.java)
        // The price loaded from the server must be on screen before buying.
        assertTrue(host.screen(), host.screen().contains("CNY298/"))
        PaymentStandIn.payNext()
        assertTrue(host.tap("#zs_buy_cl"))
        assertTrue(host.screen().contains("WeChat Pay"))
        assertTrue(host.tap("Pay"))

        val order = VipApi.current.lastOrder()
        assertEquals("yixue_member_life", order.comboCode)
        assertEquals(VipApi.DONE, order.state)
        assertEquals(2, VipApi.current.member(me.id).memberType)
        assertTrue(isVip())
    }

    @Test
    fun anUnpaidOrderIsNotVip() {
        host.launch(VipActivity::class.java)
        // There is no payNext here, so the payment is not made and the order is left unpaid.
        assertTrue(host.tap("#zs_buy_cl"))
        assertTrue(host.tap("Pay"))

        val order = VipApi.current.lastOrder()
        assertEquals(VipApi.UNPAID, order.state)
        // The server refuses to confirm it, however the app asks.
        val check = runBlocking { VipRepository().checkPayResult(OrderEntity(order.id), "t1") }
        assertEquals(3001, (check as KResult.Error).code)
        assertEquals(0, VipApi.current.member(me.id).memberType)
        assertFalse(isVip())
    }

    /** The oversea offer (/main_a/alert_vip): Google Play answers unpaid until the test lets one payment through. */
    @Test
    fun buyVipOnTheOverseaOffer() {
        host.launch(VipAlertActivity::class.java)
        assertTrue(host.tap("#tv_vip_dialog_confirm"))
        // Without payNext the first confirm leaves the order unpaid and the dialog open.
        assertEquals(VipApi.UNPAID, VipApi.current.lastOrder().state)
        assertEquals(0, VipApi.current.member(me.id).memberType)
        assertTrue(host.top is VipAlertActivity)

        PaymentStandIn.payNext()
        assertTrue(host.tap("#tv_vip_dialog_confirm"))
        val order = VipApi.current.lastOrder()
        assertEquals("yixue_member_month", order.comboCode)
        assertEquals(VipApi.DONE, order.state)
        assertEquals(1, VipApi.current.member(me.id).memberType)
        assertTrue(ShadowToast.showedToast("Payment successful, welcome VIP"))
        // After a paid order the dialog closes itself.
        assertTrue(host.stack.none { it.get() is VipAlertActivity })
    }
}
