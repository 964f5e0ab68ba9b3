package com.iflytek.clst.component_ko.entity

/**
 * The answers the user gave in the newcomer wizard (question id, chosen option), kept on the device
 * until they are uploaded.
 */
data class WizardPostBody(val answers: MutableList<Answer> = mutableListOf()) {
    data class Answer(val question_id: String, val option_id: String)
}
