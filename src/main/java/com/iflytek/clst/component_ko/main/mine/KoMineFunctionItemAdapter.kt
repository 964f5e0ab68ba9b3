/*
 * Each row shows only the entry's title resource. The adapter sets no click handling of its own.
 */
package com.iflytek.clst.component_ko.main.mine

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.MineFunctionType

/** The mine page's function list (study report, ranking, collection). */
class KoMineFunctionItemAdapter : BaseQuickAdapter<MineFunctionType, BaseViewHolder>(R.layout.ko_item_mine_function) {
    override fun convert(holder: BaseViewHolder, item: MineFunctionType) {
        holder.setText(R.id.function_name_tv, item.titleRes)
    }
}
