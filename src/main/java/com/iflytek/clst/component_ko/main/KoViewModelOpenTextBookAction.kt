/*
 * Handles a click on a textbook section: with a sub-catalog it opens the sub-catalog route,
 * otherwise it logs three analytics events and opens the section's content list.
 */
package com.iflytek.clst.component_ko.main

import com.iflytek.analysis.api.Analysis
import com.iflytek.library_business.utils.routeTo

import kotlin.collections.mapOf

//进入目录二级页或结果页打点
internal class KoViewModelOpenTextBookAction(
    private val model: KoViewModel,
    private val position: Int,
    private val section: IndexCourseUnitItemEntity,
    private val totalUnitSize: Int
) : () -> Unit {
    override fun invoke() {
        if (model.mHasSubCatalog) {
            // This branch records the clicked position; the other branch records section.index
            // instead.
            model.setCurIndex(position)
            routeTo("/textbook_a/sub_catalog", KoViewModelOpenTextBookSubCatalog(section, totalUnitSize))
        } else {
            // The three events fire only on the content-list path, before navigation.
            Analysis.logEvent("event_click_class", mapOf(
                "module" to "教科书",
                "name" to section.data.section_name,
                "index" to section.index.toString(),
                "id" to section.data.section_id.toString()
            ))
            Analysis.logEvent("stu_home_click", mapOf(
                "learning_type" to "教科书",
                "type_value" to section.data.section_name
            ))
            Analysis.logEvent("stu_textbook_click", mapOf(
                "textbook_name" to model.bookName,
                "module_name" to section.data.section_name
            ))
            model.setCurIndex(section.index)
            // The two route fillers write the same title, section_id and has_next keys.
            routeTo("/textbook_a/content_list", KoViewModelOpenTextBookContentList(section, totalUnitSize))
        }
    }
}
