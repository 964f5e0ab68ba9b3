package com.iflytek.library_business.widget.matchingLine

/** One row of a CommonMatchLineView: a left item and a right item (not necessarily each other's match). */
class MatchLineEntity(val leftEntity: LeftItemEntity, val rightEntity: RightItemEntity)

/**
 * A left item; [rightIndex] is the index of the right item it should be linked to, [linkedEntity]
 * the right item the user linked it to. [currentType] is a CommonMatchLineView.MATCH_TYPE_*.
 */
class LeftItemEntity(val index: String, val type: String, val content: String, val rightIndex: String?) {
    var linkedEntity: RightItemEntity? = null
    var currentType: Int = CommonMatchLineView.MATCH_TYPE_DEFAULT
}

/** A right item; [leftIndex] is the index of the left item it should be linked to. */
class RightItemEntity(val index: String, val type: String, val flag: String?, val content: String, val leftIndex: String?) {
    var linkedEntity: LeftItemEntity? = null
    var currentType: Int = CommonMatchLineView.MATCH_TYPE_DEFAULT
}
