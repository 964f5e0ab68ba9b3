package com.iflytek.clst.component_ko.entity

/**
 * One unit of word reciting: its lesson (or, once recited, its game session), name, how many words
 * it has and how many are learned, its best game score, status 1 = all words learned, and whether it
 * is the unit the user is at.
 */
data class ReciteWord(
    val lessonId: Int? = null,
    val sessionId: Int? = null,
    val name: String? = null,
    val wordCount: Int? = null,
    val progress: Int? = null,
    val score: Float? = null,
    val status: Int? = null,
    val lastLesson: Boolean? = null,
)

/** The units of word reciting, in study order. */
data class ReciteWordList(val list: List<ReciteWord>? = null)
