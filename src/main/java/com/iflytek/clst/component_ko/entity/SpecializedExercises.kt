package com.iflytek.clst.component_ko.entity

import com.iflytek.clst.component_ko.R

/**
 * The exercise entries of the home tabs. [code] is the HSK segment code of the level exercises
 * ("" for the others); [titleRes] and [color] draw the entry.
 */
enum class SpecializedExercises(val code: String, val titleRes: Int, val color: Int) {
    PinYin("", R.string.ko_exercise_pinyin, 0xFF5B8CFF.toInt()),
    Strokes("", R.string.ko_exercise_strokes, 0xFF33B679.toInt()),
    Kanji("", R.string.ko_exercise_kanji, 0xFFF6BF26.toInt()),
    Word("", R.string.ko_exercise_word, 0xFFE67C73.toInt()),
    Sentence("", R.string.ko_exercise_sentence, 0xFF8E24AA.toInt()),
    Passage("", R.string.ko_exercise_passage, 0xFF039BE5.toInt()),
    Dialog("", R.string.ko_exercise_dialog, 0xFFF4511E.toInt()),
    Pk("", R.string.ko_exercise_pk, 0xFF7986CB.toInt()),
    Vocabulary("", R.string.ko_exercise_vocabulary, 0xFF0B8043.toInt()),
    Listening("listen", R.string.ko_exercise_listening, 0xFF3F51B5.toInt()),
    Reading("read", R.string.ko_exercise_reading, 0xFFD50000.toInt()),
    Writing("write", R.string.ko_exercise_writing, 0xFF616161.toInt()),
}
