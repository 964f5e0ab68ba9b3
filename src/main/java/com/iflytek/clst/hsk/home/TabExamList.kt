/*
 * Composable wrapper showing TeacherSendExamList, refreshed by the view model's refresh time,
 * starting any chosen exam.
 */
package com.iflytek.clst.hsk.home

import androidx.compose.runtime.Composable

private class TabExamList(private val fragment: HomeMockFragment) {
    @Composable
    fun Content() {
        TeacherSendExamList(refresh = fragment.viewModel.refreshTime) {
            fragment.startExam(it)
        }
    }
}
