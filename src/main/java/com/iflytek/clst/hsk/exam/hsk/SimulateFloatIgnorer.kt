/*
 * Accepts Float values and ignores them, since invoke is empty.
 */
package com.iflytek.clst.hsk.exam.hsk

//Float 回调空实现
object SimulateFloatIgnorer : (Float) -> Unit {
    override fun invoke(p1: Float) {

    }
}
