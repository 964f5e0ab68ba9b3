/*
 * A single no-op instance typed as () -> Unit, holding no state of its own.
 */
package com.iflytek.clst.special_train.activity

private object PreviewReportHeaderCallback : () -> Unit {
    override fun invoke() {
    }
}
