package com.iflytek.clst.component_ko.entity

/** One pinyin learning type the user may open (id and name as the server gives them). */
data class PinyinItem(val type_id: Int = 0, val type_name: String = "")
