package com.iflytek.clst.special_train.viewmodel

import androidx.compose.ui.graphics.Color
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.iflytek.clst.special_train.entities.WriteHistoryInfo

/** Which flow the answer screen runs ("Special_answer_mode"): a drill, a wrong-book redo or an AI-course test. */
enum class AnswerMode(val mode: String) {
    None(""),
    SpecialTrain("special_train"),
    ErrorNote("error_note"),
    AiCourseTest("ai_course_test");

    companion object {
        /** Takes the mode value or the enum name (callers write either). */
        fun from(mode: String?): AnswerMode = values().firstOrNull { it != None && (it.mode == mode || it.name == mode) } ?: None
    }
}

/** Wrong book: a segment (listening, reading, writing) with its parts. */
data class Segment(
    val segmentCode: String?,
    val segmentName: String?,
    val questionCount: Int?,
    val parts: List<SPart>?,
)

data class SPart(val partId: String?, val partName: String?, val questionTypeList: List<QuestionTypeInfo>?)

/** A question type with the number of wrong questions of it. */
data class QuestionTypeInfo(val questionType: String?, val questionTypeName: String?, val questionCount: Int?)

/** Colours of a report answer-card cell: right, wrong, not answered. */
enum class ReportAnswerCardItemStyle(val borderColor: Color, val contentColor: Color, val textColor: Color) {
    GOOD(Color(0x1A1DDB58), Color(0x1A1DDB58), Color(0xFF05AD38)),
    BAD(Color(0x1AFF5252), Color(0x1AFF5252), Color(0xFFFF5252)),
    MISS(Color(0xFFD3D3D3), Color.White, Color(0xFF909399));
}

/** One cell of the report's answer card; [index] is the question's number. */
data class ReportAnswerCardItemInfo(val style: ReportAnswerCardItemStyle, val index: Int = 0)

/**
 * Pages of the essay history: [load] gets the page after the given answer log id (null: the first
 * page); the next page starts after the last item's id, and an empty page ends the list.
 */
class SimplePagingSource(private val load: suspend (String?) -> List<WriteHistoryInfo>?) : PagingSource<String, WriteHistoryInfo>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, WriteHistoryInfo> {
        val list = load(params.key) ?: return LoadResult.Error(IllegalStateException("essay history not loaded"))
        return LoadResult.Page(list, prevKey = null, nextKey = list.lastOrNull()?.answerLogId)
    }

    override fun getRefreshKey(state: PagingState<String, WriteHistoryInfo>): String? = null
}
