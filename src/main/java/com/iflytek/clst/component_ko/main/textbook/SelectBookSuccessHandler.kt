/*
 * After a successful book change, posts a parameterless refresh event on the home-list key through
 * LiveEventBus, then closes the selection activity. The result string is not used.
 */
package com.iflytek.clst.component_ko.main.textbook

import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 更换教材成功
 */
internal class SelectBookSuccessHandler(
    private val activity: KoTextbookSelectActivity
) : (String) -> Unit {
    override fun invoke(result: String) {
        LiveEventBus.get(
            "tb_msg_key_fresh_home_list",
            NoneParamsMsgEvent::class.java
        ).post(NoneParamsMsgEvent)
        activity.finishCurrent()
    }
}
