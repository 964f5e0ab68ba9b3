/*
 * Supplies the remind time: -1 during a listening step, otherwise the timer's remindTime value.
 */
package com.iflytek.clst.hsk.exam.hsk

import com.iflytek.library_business.extensions.getNonNullValue_2

class SimulateRemindTimeProvider(private val layer: HSKLogicLayer) : () -> Long {
    override fun invoke(): Long {
        return if (layer.viewModel.step.isListen) -1 else layer.controller.timer.remindTime.getNonNullValue_2()
    }
}
