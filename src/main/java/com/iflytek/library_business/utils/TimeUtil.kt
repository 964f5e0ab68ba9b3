package com.iflytek.library_business.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the server sends them ("yyyy-MM-dd HH:mm:ss"). */
object TimeUtil {
    private const val SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss"

    /** The server date [date] written with [pattern]; the text as it is when it is no such date. */
    fun dateStrToOtherStr(date: String, pattern: String): String =
        runCatching { SimpleDateFormat(pattern, Locale.getDefault()).format(parseTime(date)) }.getOrDefault(date)

    /** The server date [date]; throws ParseException when it is no such date. */
    fun parseTime(date: String): Date = SimpleDateFormat(SERVER_PATTERN, Locale.getDefault()).parse(date)!!
}
