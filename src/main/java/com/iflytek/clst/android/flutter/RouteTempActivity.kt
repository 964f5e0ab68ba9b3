/*
 * Acts as a temporary host screen: it reads a homework id from its intent, converts it to an
 * integer and hands it to the homework routing service. It then stays open until the string bus
 * delivers FINISH_ROUTE_TEMP_ACTIVITY.
 */
package com.iflytek.clst.android.flutter

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.android.R
import com.iflytek.ksf.component.BusKt
import com.iflytek.library_business.services.HomeworkRouteService
import com.therouter.TheRouter

class RouteTempActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .statusBarColor("#237DFF")
            .init()
        setContentView(R.layout.activity_hskflutter)

        // 监听 finish
        BusKt.busRoute.getOrCreate(String::class.java)
            .observe(lifecycleScope) {
                // Any other string on this bus is ignored; the observer is bound to this
                // activity's lifecycleScope.
                if (it == "FINISH_ROUTE_TEMP_ACTIVITY") {
                    finish()
                }
            }

        // 安全读取参数
        intent.getStringExtra("homeworkId")?.let { idString ->
            // 关键：安全转换（非数字时不跳转）
            idString.toIntOrNull()?.let { safeHomeworkId ->
                // 拿到homeworkId后调用HomeworkRouteService接口进行路由
                val homeworkRouteService: HomeworkRouteService? = TheRouter.get(HomeworkRouteService::class.java)
                // If the extra is missing, is not numeric, or no service is registered, nothing is
                // routed and the screen waits for the finish message.
                homeworkRouteService?.routeToHomework(this, safeHomeworkId)
            }
        }
    }
}
