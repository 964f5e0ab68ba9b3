package com.iflytek.clst.hsk.home

import com.iflytek.clst.hsk.databinding.HskHomeMockPredicationItemBinding
import com.telvarix.kadapter.AdapterContext

/** The blank row at the top of the paper list. */
data class HeaderSpace(val title: String)

/** The estimated-score row of the paper list, for the level named [levelName]. */
data class PredicationType(val score: Int, val levelName: String)

/** Appends the user's estimated score at the current level to the row's heading. */
suspend fun loadPredicationDetails(
    fragment: HomeMockFragment,
    bind: AdapterContext<PredicationType, HskHomeMockPredicationItemBinding>,
) {
    val (score) = fragment.viewModel.getEstimatedScore()
    if (score != null) {
        bind.binding.predicationIntro.append("：$score")
    }
}
