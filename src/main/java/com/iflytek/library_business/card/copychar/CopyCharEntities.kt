package com.iflytek.library_business.card.copychar

/** One character of a copy card and the stroke animation step to run on it. */
data class CopyCharActionEntity(val char: String, val action: StrokeAction = StrokeAction.NonAction)

/** Steps of the stroke page: [script] is the page's JavaScript call for the step. */
enum class StrokeAction(val script: String) {
    PlayAction("javascript:animateCharacter()"),
    ClearAction("javascript:resetView()"),
    NonAction(""),
}

/** What the stroke page reports (JSON) when the user has written the character. */
data class StrokeInfoEntity(val totalStrokes: Int = 0, val totalMistakes: Int = 0)
