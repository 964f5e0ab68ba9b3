/*
 * Turns a tap on a course unit into a request that the view model open the textbook at that unit's
 * index. entityClick builds this action and runs it at once.
 */
package com.iflytek.clst.component_ko.main.textbook

import com.iflytek.clst.component_ko.main.IndexCourseUnitItemEntity
import com.iflytek.clst.component_ko.main.KoViewModel

private class OpenTextbookAction(
        private val koViewModel: KoViewModel,
        private val unit: IndexCourseUnitItemEntity
) : () -> Unit {
    override fun invoke() {
        koViewModel.openTextBook(unit.index)
    }
}

/** A unit's button on the textbook mountain opens that unit. */
internal fun entityClick(koViewModel: KoViewModel, unit: IndexCourseUnitItemEntity) = OpenTextbookAction(koViewModel, unit).invoke()
