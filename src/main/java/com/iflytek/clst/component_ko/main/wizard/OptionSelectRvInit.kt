package com.iflytek.clst.component_ko.main.wizard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The wizard's answer options: one under the other. */
object OptionSelectRvInit : (RecyclerView) -> Unit {
    override fun invoke(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(rv.context)
    }
}
