package com.telvarix.kadapter

/** Whether a KSelectorComponent keeps one selected row or any number. */
enum class SelectorTypes {
    Single,
    Multi
}
