/*
 * A key function that returns null for every item it is given.
 */
package com.iflytek.clst.component_ko.main.classroom.homework.compose

private object HomeworkDoingNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
