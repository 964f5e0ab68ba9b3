/*
 * Maps a list index to the content type the given function computes for that item; an index
 * outside the list throws.
 */
package com.iflytek.clst.component_ko.main.hskk

private class ReciteMountainContentTypeLookup(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
