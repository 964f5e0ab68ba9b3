package com.iflytek.clst.component_main.api

import android.content.Context
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.entity.ResourceStatusTypes
import com.iflytek.library_business.utils.routeTo

/** The word study plan of the home tools is the one the HSK tab keeps. */
typealias SuWordStudyPlanEntity = com.iflytek.clst.hsk.SuWordStudyPlanEntity

/**
 * The textbook suggested on the home page: the book, the user's progress in it (percent) and the
 * section to go on with.
 */
data class TextbookBean(
    val textbook_id: Int = 0,
    val textbook_name: String = "",
    val publisher_name: String? = null,
    val textbook_completeness: Int = 0,
    val section_id: Int = 0,
    val section_name: String = "",
    val section_num: Int = 0,
    val total_section_num: Int = 0,
    val resource_status: Int = 0,
) {
    val resourceStatusTypes: ResourceStatusTypes get() = ResourceStatusTypes.from(resource_status)

    val isVipResource: Boolean get() = resourceStatusTypes == ResourceStatusTypes.Lock

    /** Opens the section to go on with. */
    fun gotoDetail() = routeTo("/textbook_a/content_list") {
        putString("title", section_name)
        putInt("section_id", section_id)
        putBoolean("has_next", section_num < total_section_num)
    }

    /** Whether the "book finished" dialog was shown for this book already. */
    fun hasShowCompletedDialog(): Boolean = prefs().getBoolean(key(), false)

    fun recordShowCompletedDialog() = prefs().edit().putBoolean(key(), true).apply()

    private fun key() = "completed_dialog_$textbook_id"

    private fun prefs() = AppContext.context.getSharedPreferences("main_textbook", Context.MODE_PRIVATE)
}
