/*
 * Turns the entries held by RecordStore into numbered text blocks and shows them in the list
 * inherited from ListFragment. Each refresh rebuilds the whole list: parseModelList reads the
 * store, parseRecordModel formats each entry with timeFormat and parseObj, and the result replaces
 * the contents of the single dataSet that obtainDataSet hands to the base class.
 */
package com.iflytek.debugkit.fragments

import com.iflytek.debugkit.persistence.DebugkitJsonParser
import com.iflytek.debugkit.record.RecordModel
import com.iflytek.debugkit.record.RecordStore
import com.iflytek.debugkit.ui.ItemContent
import com.telvarix.kadapter.KDataSet
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.replace
import com.telvarix.kadapter.extensions.submit

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RecordFragment : ListFragment() {

    /**
     * Output follows the device's default locale and uses a 24-hour clock with second precision.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private val dataSet: KDataSet = dataSetOf()

    override fun obtainDataSet(): KDataSet {
        return dataSet
    }

    override fun onRefresh(endRefresh: () -> Unit) {
        parseModelList()
        endRefresh.invoke()
    }

    private fun timeFormat(time: Long): String {
        return sdf.format(Date(time))
    }

    /**
     * Serialises with an indent of 2, then strips the escape sequences backslash-n and
     * backslash-quote and turns escaped slashes back into plain slashes so the text reads easily;
     * the result is meant for display and may no longer parse as JSON.
     */
    private fun parseObj(any: Any?): String {
        return DebugkitJsonParser.toJson(any, 2)
            .replace("\\n", "")
            .replace("\\/", "/")
            .replace("\\\"", "")
    }

    /**
     * Numbering is 1-based from the position in the store list, and the duration is endTime minus
     * startTime, so a record starting at 1000 and ending at 1250 shows 250ms.
     */
    private fun parseRecordModel(index: Int, model: RecordModel): String {
        return run {
            buildString {
                append("${index + 1}.【${model.type}】\n")
                append("★ 开始时间 = ${timeFormat(model.startTime)}，共消耗：${model.endTime - model.startTime}ms\n")
                append("★ params = ${parseObj(model.params)}\n")
                append("★ result = ${parseObj(model.result)}\n")
            }
        }
    }

    /**
     * Builds the full item list first and swaps it in with one replace inside submit, so the data
     * set changes in a single call; an empty store gives an empty list.
     */
    private fun parseModelList() {
        val resultList = RecordStore.get()
        val localList = ArrayList<ItemContent>()
        for (i in resultList.indices) {
            val itemStr = parseRecordModel(i, resultList[i])
            localList.add(ItemContent(itemStr))
        }
        dataSet.submit { replace(localList.asModels()) }
    }
}
