/*
 * Invoking it starts simulated answering on the given layer.
 */
package com.iflytek.clst.hsk.exam.hsk

class SetupViewModelSimulateAction(private val layer: HSKLogicLayer) : () -> Unit {
    override fun invoke() {
        layer.startSimulateAnswer()
    }
}
