package com.iflytek.clst.component_ko.main.mine.settings

import android.graphics.Color
import android.widget.ImageView
import androidx.core.view.isVisible
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.MineSettingsItemEntity
import com.iflytek.clst.component_ko.entity.SettingsType

/** The settings rows: title, and at the end the row's value (the avatar row shows the picture). */
class KoSettingsItemAdapter : BaseQuickAdapter<MineSettingsItemEntity, BaseViewHolder>(R.layout.ko_item_settings) {
    override fun convert(holder: BaseViewHolder, item: MineSettingsItemEntity) {
        val isAvatar = item.type == SettingsType.Avatar
        holder.setText(R.id.settings_title_tv, item.type.titleRes)
        holder.setText(R.id.settings_content_tv, if (isAvatar) "" else item.content)
        if (item.contentColor.isNotEmpty()) holder.setTextColor(R.id.settings_content_tv, Color.parseColor(item.contentColor))
        holder.getView<ImageView>(R.id.settings_avatar_iv).apply {
            isVisible = isAvatar
            if (isAvatar && item.content.isNotEmpty()) load(item.content)
        }
    }
}
