/*
 * Writes the section's name, id and has_next into the content-list route Bundle; has_next is false
 * at index 4 of 5 units.
 */
package com.iflytek.clst.component_ko.main

import android.os.Bundle

//打开内容
class KoViewModelOpenTextBookContentList(
    private val section: IndexCourseUnitItemEntity,
    private val totalUnitSize: Int
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("title", section.data.section_name)
        bundle.putInt("section_id", section.data.section_id)
        bundle.putBoolean("has_next", section.index < totalUnitSize - 1)
    }
}
