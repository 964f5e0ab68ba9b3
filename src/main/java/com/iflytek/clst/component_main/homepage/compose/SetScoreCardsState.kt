/*
 * Stores the score cards in the state behind a leading ScoreCardBean("first"), so two given cards
 * yield three and none yields one.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.clst.component_main.homepage.compose.ui.ScoreCardBean

private class SetScoreCardsState(
    private val cards: List<ScoreCardBean>,
) : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        return state.copy(cards = listOf(ScoreCardBean("first")) + cards)
    }
}
