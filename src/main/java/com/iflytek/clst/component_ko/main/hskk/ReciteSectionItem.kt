/*
 * Draws the section at an index with the layout chosen by its bgIndex: 1 and 2 each have their own
 * layout, and any other value gets the default one.
 */
package com.iflytek.clst.component_ko.main.hskk

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.iflytek.clst.component_ko.main.ReciteWordSection

@Composable
fun LazyItemScope.ReciteSectionItem(items: List<ReciteWordSection>, index: Int) {
    val item = items[index]
    when (item.bgIndex) {
        1 -> SectionType1(section = item)
        2 -> SectionType2(section = item)
        else -> SectionType0(section = item)
    }
}
