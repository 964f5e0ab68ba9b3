/*
 * Binds a section row by setting its content text view to the string resource named by the item's
 * titleRes.
 */
package com.iflytek.clst.user.vip

import com.iflytek.clst.user.databinding.UserVipItemSectionBinding
import com.iflytek.ksf.component.getString
import com.telvarix.kadapter.AdapterContext

object SectionTitleBinder : (AdapterContext<Section, UserVipItemSectionBinding>) -> Unit {
  override fun invoke(bindOnMsg: AdapterContext<Section, UserVipItemSectionBinding>) {
    with(bindOnMsg) {
      binding.contentTv.text = getString(item.titleRes)
    }
  }
}
