/*
 * Binds a training part card. The background and icon are set directly from the item's resource
 * ids. The title and summary ids are first turned into strings with getString, then set on their
 * text views.
 */
package com.iflytek.clst.user.vip

import com.iflytek.clst.user.databinding.UserVipItemPart2Binding
import com.iflytek.ksf.component.getString
import com.telvarix.kadapter.AdapterContext

object PartBinder : (AdapterContext<TrainItem, UserVipItemPart2Binding>) -> Unit {
    override fun invoke(context: AdapterContext<TrainItem, UserVipItemPart2Binding>) {
        context.binding.root.setBackgroundResource(context.item.bgRes)
        context.binding.iconIv.setImageResource(context.item.iconRes)
        context.binding.titleTv.setText(context.item.titleRes.getString())
        context.binding.summaryTv.setText(context.item.summaryRes.getString())
    }
}
