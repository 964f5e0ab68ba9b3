package com.iflytek.clst.component_ko.main.home.coomontab

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.SpecializedExercises

/** The exercise entries of a home tab: a coloured icon above the entry's name. */
class KoExerciseItemAdapter : BaseQuickAdapter<SpecializedExercises, BaseViewHolder>(R.layout.ko_item_exercise) {

    override fun convert(holder: BaseViewHolder, item: SpecializedExercises) {
        holder.setText(R.id.exercise_name_tv, item.titleRes)
        holder.setBackgroundColor(R.id.exercise_icon_v, item.color)
    }
}
