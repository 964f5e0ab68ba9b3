package com.iflytek.clst.question.examination

/** Correction state of a submitted paper's subjective answers; [type] as the exam endpoints carry it. */
enum class MarkStatusTypes(val type: String) {
    None(""),
    Marking("marking"),
    Marked("marked");

    companion object {
        fun from(type: String?): MarkStatusTypes = values().firstOrNull { it.type == type } ?: None
    }
}
