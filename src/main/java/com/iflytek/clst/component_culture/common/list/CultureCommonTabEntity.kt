package com.iflytek.clst.component_culture.common.list

import com.iflytek.clst.component_culture.common.play.CultureCommonPlayActivity

/** One tab of a culture list page: its part id and label. */
data class CultureCommonTabEntity(val id: Int, val tabName: String)

/** A tapped cover (the user is signed in): plays its video on the detail page of this section. */
internal fun onItemLoginClick(fragment: CultureCommonListFragment, position: Int) {
    val item = fragment.mDataList.getOrNull(position) ?: return
    CultureCommonPlayActivity.startActivity(fragment.requireActivity(), fragment.mType, item.mark)
}
