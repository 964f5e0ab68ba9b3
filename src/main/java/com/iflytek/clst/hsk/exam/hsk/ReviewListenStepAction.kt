/*
 * Invoking it calls the step manager's nextStep exactly once.
 */
package com.iflytek.clst.hsk.exam.hsk

class ReviewListenStepAction(private val manager: HSKLogicLayer.StepManager) : () -> Unit {
    override fun invoke() {
        manager.nextStep()
    }
}
