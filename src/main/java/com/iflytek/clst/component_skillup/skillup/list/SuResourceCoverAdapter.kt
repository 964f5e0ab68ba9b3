package com.iflytek.clst.component_skillup.skillup.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_skillup.R
import com.iflytek.clst.component_skillup.api.SuResListEntity

/** The resource covers of one tab: title and state (locked, to download, score of the last run). */
class SuResourceCoverAdapter :
    BaseQuickAdapter<SuResListEntity.Resource, BaseViewHolder>(R.layout.su_item_resource_cover) {

    init {
        addChildClickViewIds(R.id.su_cover_root)
    }

    override fun convert(holder: BaseViewHolder, item: SuResListEntity.Resource) {
        holder.setText(R.id.su_cover_title_tv, item.resource_title)
        val ctx = holder.itemView.context
        holder.setText(
            R.id.su_cover_state_tv, when {
                item.resourceStatusTypes.isLocked() -> ctx.getString(R.string.su_cover_locked)
                item.score >= 0 -> ctx.getString(R.string.su_cover_score, item.score.toInt())
                item.needDownload -> ctx.getString(R.string.su_cover_download)
                else -> ctx.getString(R.string.su_cover_not_done)
            }
        )
        holder.setBackgroundResource(
            R.id.su_cover_root,
            if (item.score >= 0) R.drawable.su_cover_done_bg else R.drawable.su_cover_bg
        )
    }
}

/** The resources of the tab page's group, each marked whether its package still has to be downloaded. */
internal fun loadDataList(list: List<SuResListEntity>, fragment: SuResourceCoverFragment): MutableList<SuResListEntity.Resource> {
    val commonType = SuPractice.commonTypes[fragment.mTypeId] ?: 0
    return list.getOrNull(fragment.mIndex)?.resources.orEmpty().onEach {
        it.needDownload = !SuPractice.resDir(commonType, it.resource_code).isDirectory
    }.toMutableList()
}
