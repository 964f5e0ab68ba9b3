package com.iflytek.clst.component_ko.entity

/** The functions the user may use: the pinyin learning types. */
data class FuncAuthorizeData(val pinyin_items: List<PinyinItem> = emptyList())
