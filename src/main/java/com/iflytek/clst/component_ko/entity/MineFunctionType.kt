package com.iflytek.clst.component_ko.entity

import com.iflytek.clst.component_ko.R

/** The entries of the mine page's function list. */
enum class MineFunctionType(val titleRes: Int) {
    StudyReport(R.string.ko_mine_study_report),
    Ranking(R.string.ko_mine_ranking),
    Collection(R.string.ko_mine_collection),
}
