package com.iflytek.library_business.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Renders the server's HTML snippets (<br>, <b>, <font color> ...) for a TextView. */
fun String.parseHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Drops a leading XML declaration (<?xml ...?>) so the document can be shown as text. */
fun String.removeXmlHeader(): String = replaceFirst(Regex("^\\s*<\\?xml[^>]*\\?>\\s*"), "")
