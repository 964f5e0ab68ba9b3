package com.iflytek.library_business.app

/** What a speech evaluation scores; [type] as the papers and the evaluator name it. */
enum class CategoryOfEvaluate(val type: String) {
    ReadWord("read_word"),
    ReadSentence("read_sentence"),
    ReadChapter("read_chapter"),
    ;

    companion object {
        /** The category the server names [type]; null for one this build does not know. */
        fun fromServer(type: String?): CategoryOfEvaluate? = values().firstOrNull { it.type == type }
    }
}
