/*
 * Turns a per-item key function into a key lookup by index over the homework list.
 */
package com.iflytek.clst.component_ko.main.classroom.homework.compose

import com.iflytek.clst.component_ko.entity.HomeworkBean

private class HomeworkDoingKey(
    private val key: (Any?) -> Any?,
    private val items: List<HomeworkBean>
) : (Int) -> Any? {
    override fun invoke(index: Int):Any? {
        // Throws when index is outside items.
        val item = items[index]
        return key(item)
    }
}
