/*
 * Holds one grammar problem with its original and corrected text, parsing string positions into
 * ints.
 */
package com.iflytek.library_business.correct

import java.util.UUID

/**
 * 描述：语病数据实体
 */
data class IncoherentSentence(
    val para_id: String? = "",
    val beg_pos: String? = "",
    val end_pos: String? = "",
    // 逻辑简述：原语病文本
    val part_origin: String? = "",
    // 逻辑简述：纠正语病文本
    val part_correct: String? = "",

    // 逻辑简述：关联错误处 与 对应语病部分
    val link_id: String = UUID.randomUUID().toString()
) {
    val beginPos: Int
    val endPos: Int
    val paraPos: Int

    /**
     * A null or non-numeric position becomes -1; for example "12" gives 12 and "abc" gives -1.
     */
    init {
        beginPos = beg_pos?.toIntOrNull() ?: -1
        endPos = end_pos?.toIntOrNull() ?: -1
        paraPos = para_id?.toIntOrNull() ?: -1
    }
}
