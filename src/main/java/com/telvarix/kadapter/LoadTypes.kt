package com.telvarix.kadapter

/** When a KLoadComponent asks for more rows: while the list is scrolled. */
enum class LoadOn {
    Scroll
}

/** Which end of the list a KLoadComponent loads at: before the first row or after the last. */
enum class LoadEdge {
    Start,
    End
}
