/*
 * Formats report figures as strings: a whole-number percentage and a duration rounded up to whole
 * minutes.
 */
package com.iflytek.clst.special_train.utils

/**
 * 字符串格式化的工具类
 */
object StringFormat {
    /**
     * 格式化正确率
     *
     * @return 当出现的值为50%时，表示正确率为50%
     */
    fun formatRightPercent(rightCount: Int, totalCount: Int): String {
        // Integer division truncates before formatting, so 2 of 3 gives 66, shown as "66%".
        val percent = ((rightCount * 100 / totalCount).toFloat()).let { v ->
            "%.0f".format(v)
        }
        return "${percent}%"
    }

    /**
     * 格式化总耗时
     * @param seconds 总耗时（秒）
     */
    fun formatTotalTime(seconds: Long): String {
        // 检查需要进位的时间
        var tmp = (seconds + 59) / 60 // 不到1分钟也按1分钟来计算
        // Since tmp counts minutes, the output is hours and minutes. For example, 61 seconds gives
        // "00:02" and 3600 gives "01:00".
        val min = tmp / 60
        val sec = tmp % 60
        return "%02d:%02d".format(min, sec)
    }
}
