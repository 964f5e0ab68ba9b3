/*
 * Adapts an exam item callback so each chosen ExamItem starts in HomeMockFragment.
 */
package com.iflytek.clst.hsk.home

import com.iflytek.clst.hsk.exam.entity.ExamItem

private class ExamItemStarter(private val fragment: HomeMockFragment) : (ExamItem) -> Unit {
    override fun invoke(it: ExamItem) {
        fragment.startExam(it)
    }
}
