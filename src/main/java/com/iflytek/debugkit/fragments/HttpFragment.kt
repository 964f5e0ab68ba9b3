/*
 * Lists the HTTP exchanges held by HttpStore as text entries, one per stored HttpModel in store
 * order. onRefresh reads the store, formats each model into a multi-line block through
 * parseHttpModel and parseHeader, and replaces the data set that ListFragment shows. Row
 * truncation, the detail dialog and copy-on-long-press all come from ListFragment.
 */
package com.iflytek.debugkit.fragments

import android.graphics.Color
import com.iflytek.debugkit.http.HttpModel
import com.iflytek.debugkit.http.HttpStore
import com.iflytek.debugkit.ui.ItemContent
import com.telvarix.kadapter.KDataSet
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.replace
import com.telvarix.kadapter.extensions.submit
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HttpFragment : ListFragment() {

    /**
     * Formats startTime epoch milliseconds in the device's default locale and time zone; for
     * example, 0 becomes 1970-01-01 00:00:00 when the zone is UTC.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    private val dataSet = dataSetOf()

    override fun obtainDataSet(): KDataSet {
        return dataSet
    }

    override fun onRefresh(endRefresh: () -> Unit) {
        parseHttpModelList()
        endRefresh.invoke()
    }

    private fun timeFormat(time: Long): String {
        return sdf.format(Date(time))
    }

    /**
     * Numbering is one-based, so index 0 with method GET starts "1.【GET】url = ...". The block
     * covers timing, request size, content type, headers and body, then the response code,
     * message, size, headers and body. An error line is added at the end only when error is set.
     */
    private fun parseHttpModel(index: Int, model: HttpModel): String {
        val sb = StringBuilder()
        sb.append(index + 1)
            .append(".【")
            .append(model.method)
            .append("】url = ")
            .append(model.url)
            .append("\n★ 开始时间 = ")
            .append(timeFormat(model.startTime))
            .append("，共消耗：")
            .append(model.tookMs)
            .append("ms")
            .append("\n★ requestSize = ")
            .append(model.requestSize)
            .append("，contentType = ")
            .append(model.contentType)
            .append("\n★ requestHeader = ")
            .append(parseHeader(model.requestHeaders))
            .append("\n★ requestBody = ")
            .append(model.decodeRequestBody)
            .append("\n★ responseCode = ")
            .append(model.responseCode)
            .append("，responseMsg = ")
            .append(model.responseMsg)
            .append(", responseSize = ")
            .append(model.responseSize)
            .append("\n★ responseHeaders = ")
            .append(parseHeader(model.responseHeaders))
            .append("\n★ responseBody = ")
            .append(model.responseBody)
            .append("\n")
        if (model.error != null) {
            sb.append("err = ").append(model.error).append("\n")
        }
        return sb.toString()
    }

    /**
     * A null map yields the fixed placeholder text, while an empty map still yields the braces
     * with nothing between them. Each header becomes one "※ [name] => value" line, in the map's
     * key order.
     */
    private fun parseHeader(headers: Map<String, String>?): String {
        if (headers == null) {
            return "无"
        }
        val sb = StringBuilder("\n{\n")
        for (name in headers.keys) {
            sb.append(" ※ [").append(name).append("] => ").append(headers[name]).append("\n")
        }
        sb.append("}")
        return sb.toString()
    }

    private fun parseHttpModelList() {
        // Any exception while reading or formatting is caught here, which leaves the previously
        // shown list in place; onRefresh still calls endRefresh afterwards.
        try {
            val stores = HttpStore.get()
            val list = mutableListOf<ItemContent>()
            for ((index, it) in stores.withIndex()) {
                val content = parseHttpModel(index, it)
                val color = Color.parseColor("#FF333333")
                if (it.error != null) {

                } else if (it.tookMs == 0L) {

                } else {
                    val responseBody = it.responseBody
                }
                val item = ItemContent(content)
                list.add(item)
            }
            dataSet.submit {
                replace(list.asModels())
            }
        } catch (e: Exception) {
        }
    }
}
