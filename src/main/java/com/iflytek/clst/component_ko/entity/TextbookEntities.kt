package com.iflytek.clst.component_ko.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.iflytek.library_business.entity.ResourceStatusTypes

/** The Korean textbook tab reads the same textbook answers as the textbook module. */
typealias TextbookCurrentTextbookApiEntity = com.iflytek.clst.component_textbook.normal.api.TextbookCurrentTextbookApiEntity
typealias TextbookUnitEntity = com.iflytek.clst.component_textbook.normal.api.TextbookUnitEntity
typealias TextbookAllResApiEntity = com.iflytek.clst.component_textbook.normal.api.TextbookAllResApiEntity
typealias TextbookHomeMergedData = com.iflytek.clst.component_textbook.normal.api.TextbookHomeMergedData

/** One section (unit) row of the current book; [bookName] is shown under it in the list. */
data class TextbookSectionEntity(
    val sectionId: Int,
    val sectionName: String,
    val sectionPic: String,
    val completedPercent: Int,
    val resourceStatus: Int,
    val bookName: String = "",
) {
    val resourceStatusTypes: ResourceStatusTypes get() = ResourceStatusTypes.from(resourceStatus)
}

/** A publisher heading of the book picker. */
data class TextbookTypeGroupEntity(val publishName: String) : MultiItemEntity {
    override val itemType: Int get() = TYPE_GROUP

    companion object {
        const val TYPE_GROUP = 0
        const val TYPE_BOOK = 1
    }
}

/** A book of the picker; [bookSelected]: the user's current book; [hasTopDivider]: not the first of its publisher. */
data class TextbookTypeBookEntity(
    val bookId: Int,
    val bookName: String,
    val desc: String,
    val bookPic: String,
    val bookSelected: Boolean,
    val hasTopDivider: Boolean,
) : MultiItemEntity {
    override val itemType: Int get() = TextbookTypeGroupEntity.TYPE_BOOK
}
