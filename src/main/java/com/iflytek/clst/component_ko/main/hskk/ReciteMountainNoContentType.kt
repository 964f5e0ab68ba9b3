/*
 * A content-type function that returns null for every item.
 */
package com.iflytek.clst.component_ko.main.hskk

private object ReciteMountainNoContentType : Function1<Any, Nothing?> {
    override fun invoke(obj: Any): Nothing? {
        return null
    }
}
