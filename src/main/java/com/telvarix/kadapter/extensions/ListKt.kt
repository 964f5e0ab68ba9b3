package com.telvarix.kadapter.extensions

/** MutableList.removeIf that also works below API 24: removes the items [predicate] accepts; true when any went. */
fun <T> MutableList<T>.removeIfInLowApi(predicate: (T) -> Boolean): Boolean {
    var removed = false
    val it = iterator()
    while (it.hasNext()) if (predicate(it.next())) { it.remove(); removed = true }
    return removed
}
