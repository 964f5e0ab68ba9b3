/*
 * Returns the key function's result for the item at an index; an index outside the list throws.
 */
package com.iflytek.clst.component_ko.main.hskk

private class ReciteMountainKeyLookup(
    private val key: Function1<Any, Any?>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
