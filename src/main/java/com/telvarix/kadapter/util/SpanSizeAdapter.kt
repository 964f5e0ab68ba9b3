package com.telvarix.kadapter.util

/** Gives the span of a SpanSize constant that KSpan does not resolve itself for this span count. */
fun interface SpanSizeAdapter {
    fun adapt(spanCount: Int, spanSize: Int): Int?
}
