package com.iflytek.clst.component_ko.entity

import com.iflytek.clst.question.QuestionLangEntity

/**
 * The newcomer wizard's script (ko/v1/wizard/data): a welcome, the questions about the learner (each
 * option's key is posted back with the question's key), one sentence to read aloud with its key
 * words, and the prompts' audios. Audio paths are relative to the resource server.
 */
data class WizardData(
    val welcome: Welcome = Welcome(),
    val ask_quesions: List<AskQuestion> = emptyList(),
    val practice: Practice = Practice(),
    val notify: Notify = Notify(),
) {
    data class Welcome(val content: QuestionLangEntity = QuestionLangEntity(), val audio: String = "")

    data class AskQuestion(
        val key: String = "",
        val content: QuestionLangEntity = QuestionLangEntity(),
        val audio: String = "",
        val options: List<Option> = emptyList(),
    )

    data class Option(val key: String = "", val content: QuestionLangEntity = QuestionLangEntity())

    /** The sentence to read: [content] shown, [evaluate_text] evaluated by [evaluate_category]. */
    data class Practice(
        val content: String = "",
        val translate_obj: Translation = Translation(),
        val audio_file: String = "",
        val evaluate_text: String = "",
        val evaluate_category: String = "read_sentence",
        val words: List<Word> = emptyList(),
    )

    /** A key word of the practice sentence. */
    data class Word(val word: String = "", val pinyin: String = "", val translate_obj: Translation = Translation())

    /** A translation of the Chinese text, in the app's languages. */
    data class Translation(val ko: String? = null, val en: String? = null, val zh: String? = null) {
        fun translation(): String = QuestionLangEntity(zh = zh, en = en, ko = ko).text().orEmpty()
    }

    /** Prompts: before reading, after a good reading, and the call to tap start. */
    data class Notify(val start_read_audio: String = "", val read_good_audio: String = "", val click_start_audio: String = "")
}
