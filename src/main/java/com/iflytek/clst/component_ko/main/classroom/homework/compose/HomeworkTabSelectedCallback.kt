/*
 * A tab selection handler that ignores the index and does nothing.
 */
package com.iflytek.clst.component_ko.main.classroom.homework.compose

private object HomeworkTabSelectedCallback : (Int) -> Unit {
    override fun invoke(index: Int) {
    }
}
