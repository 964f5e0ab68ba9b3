package com.iflytek.library_business.widget.singleselect

/** One option of a CommonSingleSelectView: [content] shown, [index] and [extra] handed back when it is picked. */
data class CommonChoiceOptionEntity(val content: String? = null, val index: Int = 0, val extra: Any? = null)
