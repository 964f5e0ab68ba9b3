/*
 * Being an object, one shared instance serves every caller and keeps no state.
 */
package com.iflytek.clst.special_train.activity

/** 头部使用的空回调：invoke 不做任何操作。 */
private object ReportHeaderCallback : () -> Unit {
    override fun invoke() {
    }
}
