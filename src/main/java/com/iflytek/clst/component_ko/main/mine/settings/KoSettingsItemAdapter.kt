/*
 * Binds a settings row's title and value. For the avatar row it blanks the text and loads the
 * content, as a picture source, into an image view instead.
 */
package com.iflytek.clst.component_ko.main.mine.settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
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
        val contentTv = holder.getView<TextView>(R.id.settings_content_tv)
        // Rows are recycled, so the text view's original colours are saved once in its tag. They
        // are restored when a row has no colour of its own. Without this step, a coloured row
        // would pass its colour on to the next item bound to the same view.
        val defaultColors = contentTv.getTag(R.id.settings_content_tv) as? ColorStateList
            ?: contentTv.textColors.also { contentTv.setTag(R.id.settings_content_tv, it) }
        // A non-empty contentColor must be a string that Color.parseColor accepts, such as
        // "#FF0000".
        if (item.contentColor.isNotEmpty()) holder.setTextColor(R.id.settings_content_tv, Color.parseColor(item.contentColor))
        else contentTv.setTextColor(defaultColors)
        holder.getView<ImageView>(R.id.settings_avatar_iv).apply {
            isVisible = isAvatar
            // An avatar row with empty content starts no load, so the image view keeps whatever it
            // already shows.
            if (isAvatar && item.content.isNotEmpty()) load(item.content)
        }
    }
}
