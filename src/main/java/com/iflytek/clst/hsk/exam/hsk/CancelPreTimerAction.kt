/*
 * Its invoke body is empty, so passing it does nothing.
 */
package com.iflytek.clst.hsk.exam.hsk

//取消预备计时时的空回调
object CancelPreTimerAction : () -> Unit {
    override fun invoke() {

    }
}
