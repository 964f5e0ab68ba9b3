/*
 * Puts a pinyin resource list and its type id into the state together, so pyList and pyType change
 * in one copy.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.library_business.entity.PinyinResource

private class SetHomePinyinList(
    private val list: List<PinyinResource>,
    private val typeId: String,
) : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        return state.copy(pyList = list, pyType = typeId)
    }
}
