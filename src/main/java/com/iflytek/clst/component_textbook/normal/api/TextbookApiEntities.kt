package com.iflytek.clst.component_textbook.normal.api

import android.os.Parcelable
import com.iflytek.library_business.entity.ResourceStatusTypes
import kotlinx.parcelize.Parcelize

/** The textbook the user studies now, with the section last studied (section_id 0: none yet). */
data class TextbookCurrentTextbookApiEntity(
    val book_id: Int = 0,
    val book_name: String = "",
    val book_pic1: String = "",
    val desc: String? = null,
    val description_text: String = "",
    val section_id: Int = 0,
    val section_name: String = "",
)

/** Units (sections) of a textbook; multi_level_chapter 2: sections have sub-catalogues, -1: JAL book without units. */
data class TextbookUnitEntity(
    val multi_level_chapter: Int = 0,
    val section_rows: List<CourseUnitItemEntity> = emptyList(),
) {
    data class CourseUnitItemEntity(
        val section_id: Int = 0,
        val section_name: String = "",
        val section_pic: String = "",
        val completed_percent: Int = 0,
        val resource_status: Int = 0,
    ) {
        val resourceStatusTypes: ResourceStatusTypes get() = ResourceStatusTypes.from(resource_status)
    }
}

/** Current textbook and its units merged for the textbook home; success follows the current-textbook result only. */
data class TextbookHomeMergedData(
    val isSuccess: Boolean,
    val currentTextbookApiEntity: TextbookCurrentTextbookApiEntity? = null,
    val unitEntity: TextbookUnitEntity? = null,
) {
    val success: Boolean get() = isSuccess
    val info: TextbookCurrentTextbookApiEntity? get() = currentTextbookApiEntity
    val unit: TextbookUnitEntity? get() = unitEntity
}

/** All textbooks, grouped by publisher; selected == 1 marks the current one. */
data class TextbookAllResApiEntity(val items: List<Group>? = null) {
    data class Group(val publish_name: String = "", val textbooks: List<Book> = emptyList())
    data class Book(
        val book_id: Int = 0,
        val book_name: String = "",
        val desc: String? = null,
        val book_pic1: String = "",
        val selected: Int = 0,
    )
}

/** One category of exercises of a section (a tab of the content list). */
data class TextbookContentApiEntityItem(
    val category_name: String = "",
    val interactivity_mode: String = "",
    val items: List<Item> = emptyList(),
) {
    data class Item(
        val resource_id: Int = 0,
        val resource_code: String = "",
        val resource_title: String = "",
        val resource_icon: String = "",
        val resource_type: Int = 0,
        val resource_version: Int = 0,
        val zip_file_url: String = "",
        val complete_rate: Int = 0,
        val percent_score: Float = 0f,
        val is_completed: Int = 0,
    )
}

/** Sub-catalogue of a section: its child sections. */
data class TextbookContentSecondaryApiEntity(val items: List<TextbookUnitEntity.CourseUnitItemEntity> = emptyList())

/** What an exercise screen outside the question engine needs to open one resource. */
@Parcelize
data class TBCommonJumpParams(
    val resourceId: Int = 0,
    val resourceCode: String = "",
    val isHomework: Boolean = false,
    val title: String = "",
    val isPractised: Boolean = false,
    val isComplete: Boolean = false,
) : Parcelable

/** The report of one class exercise: its score in percent and each question's logged answer, in paper order. */
data class ClassExerciseReport(val total_score: Float = 0f, val items: List<Item>? = null) {
    data class Item(
        val question_id: Int = 0,
        val answer_result: String? = null,
        val total_score: Float = 0f,
        val integrity_score: Float = 0f,
        val fluency_score: Float = 0f,
        val accuracy_score: Float = 0f,
        val sound_file: String? = null,
        val eval_html: String = "",
    )
}

/** Asks whether a special homework's topic still has answers being corrected. */
data class SpecialExerciseIsCorrectingParam(val homework_scores_id: Int, val topic_id: Int)

data class SpecialExerciseIsCorrectingResult(val hasCorrectingQuestion: Boolean)
