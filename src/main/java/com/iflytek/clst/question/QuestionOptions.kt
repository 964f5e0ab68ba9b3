package com.iflytek.clst.question

/**
 * Every field has a default, so an empty constructor gives an ungrouped question with no
 * evaluation or writing.
 */
data class QuestionOptions(
    val category: QuestionCategory = QuestionCategory.NotSpec,
    val group: Boolean = false,           //复合题
    val manualSubmit: Boolean = false,    // 手动提交报告
    val title: Int = R.string.bus_no_name,
    val evaluateType: EvaluateTypes = EvaluateTypes.NoEvaluate, //评测类型
    val writeType: WriteTypes = WriteTypes.NoWrite  //书写类型
)

/** How a question is answered in writing, if at all. */
enum class WriteTypes { NoWrite, Text, Handwriting }
