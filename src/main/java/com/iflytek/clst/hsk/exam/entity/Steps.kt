package com.iflytek.clst.hsk.exam.entity

import androidx.annotation.StringRes
import com.iflytek.clst.hsk.R

/**
 * The steps of a simulated HSK exam, in order: the listening part (explanation audio, the
 * questions' audios, the review time, saving), then reading and writing, each with its own time,
 * and the final hand-in. [nextStep] names the step that follows; [submitText] is the label of the
 * submit button during the step.
 */
enum class Steps(val nextStep: String, val isListen: Boolean = false, @StringRes val submitText: Int = R.string.hsk_submit_exam) {
    None("PreviewListen"),
    PreviewListen("AnswerListen", true, R.string.hsk_submit_listen),
    AnswerListen("ReviewListen", true, R.string.hsk_submit_listen),
    ReviewListen("SubmitListen", true, R.string.hsk_submit_listen),
    SubmitListen("AnswerRead", true, R.string.hsk_submit_listen),
    AnswerRead("SubmitRead", submitText = R.string.hsk_submit_read),
    SubmitRead("AnswerWrite", submitText = R.string.hsk_submit_read),
    AnswerWrite("SubmitWrite"),
    SubmitWrite("SubmitPaper"),
    SubmitPaper("None");

    companion object {
        fun from(name: String?): Steps = values().firstOrNull { it.name == name } ?: None
    }
}
