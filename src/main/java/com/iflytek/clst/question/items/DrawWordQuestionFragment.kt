package com.iflytek.clst.question.items

import com.iflytek.clst.question.KQuestionItemFragment

/**
 * Page of a draw-word (stroke writing) question. The answer screen's buttons below the pager send
 * it [DrawWordEvent]s through onEvent: play the stroke order, clear the pad.
 */
abstract class DrawWordQuestionFragment : KQuestionItemFragment() {
    sealed class DrawWordEvent {
        object PlayAction : DrawWordEvent()
        object ClearAction : DrawWordEvent()
    }
}
