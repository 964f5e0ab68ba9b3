/*
 * Writes the section's name, id and has_next into the sub-catalog route Bundle; with 3 units,
 * index 1 gives true and index 2 false.
 */
package com.iflytek.clst.component_ko.main

import android.os.Bundle

//打开子目录路由
class KoViewModelOpenTextBookSubCatalog(
    private val section: IndexCourseUnitItemEntity,
    private val totalUnitSize: Int
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("title", section.data.section_name)
        bundle.putInt("section_id", section.data.section_id)
        bundle.putBoolean("has_next", section.index < totalUnitSize - 1)
    }
}
