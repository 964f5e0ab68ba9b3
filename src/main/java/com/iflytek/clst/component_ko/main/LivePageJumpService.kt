package com.iflytek.clst.component_ko.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.iflytek.clst.component_ko.R
import com.iflytek.library_business.services.ILivePageJumpService
import com.iflytek.library_business.utils.routeTo
import com.iflytek.library_business.utils.toast
import com.therouter.inject.Interceptor

/**
 * Joins a live class from its announcement: loads the class (KoViewModel.fetchLivingDetail) and
 * opens its live address in the web page; a deleted class or one without an address is refused
 * with a message.
 */
class LivePageJumpService : ILivePageJumpService {
    override fun jumpLivePage(msgId: Int, classId: Int) {
        val activity = ActivityUtils.getTopActivity() as? ComponentActivity ?: return
        val model = ViewModelProvider(activity)[KoViewModel::class.java]
        model.liveClassId = classId
        model.fetchLivingDetail(msgId).observe(activity) { status ->
            val item = status.list?.firstOrNull()
            when {
                item == null -> toast(R.string.common_str_check_net)
                item.isDeleted || item.liveLinkInfo.isBlank() -> toast(R.string.ko_live_class_unavailable)
                else -> routeTo("/user_a/webview") {
                    putString("url", item.liveLinkInfo)
                    putString("title", item.classTitle)
                }
            }
        }
    }
}

fun createLivePageJumpService(): ILivePageJumpService = LivePageJumpService()

/** Hands out ILivePageJumpService to TheRouter (registered by AppComponentApplication; no generated provider has it). */
class LiveServiceProvider : Interceptor {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T {
        if (clazz == ILivePageJumpService::class.java && params.isEmpty()) return createLivePageJumpService() as T
        return null as T
    }
}
