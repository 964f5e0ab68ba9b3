/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package com.iflytek.clst.component_ko.main.classroom.homework.compose

import com.iflytek.clst.component_ko.entity.HomeworkBean

private class HomeworkDoingContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<HomeworkBean>
) : (Int) -> Any? {
    override fun invoke(index: Int):Any? {
        // Throws when index is not below items.size.
        val item = items[index]
        return contentType(item)
    }
}
