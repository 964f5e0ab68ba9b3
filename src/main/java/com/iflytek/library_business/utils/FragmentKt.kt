package com.iflytek.library_business.utils

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/** Runs [block] in a new transaction and commits it. */
inline fun FragmentManager.inTransaction(block: FragmentTransaction.() -> Unit) {
    beginTransaction().apply(block).commit()
}
