package com.iflytek.library_business.widget.previewer

import com.n7njac.vpreviewer.previewer.plugin.IWidgetCustomizer

/** The previewer's page decoration of the app: the position shown as "2/5". */
class DefaultWidgetCustomizer : IWidgetCustomizer {
    override fun indicatorText(position: Int, count: Int): String = "${position + 1}/$count"
}
