/*
 * Lists every key and value from each SharedPreferences file named by
 * DebugKitUtil.getSharedPreferenceTags, grouped under one header line per file. A refresh reads
 * all files again and replaces the whole data set before endRefresh is called.
 */
package com.iflytek.debugkit.fragments

import android.content.Context
import android.content.SharedPreferences
import com.iflytek.debugkit.ui.ItemContent
import com.iflytek.debugkit.util.DebugKitUtil
import com.telvarix.kadapter.KDataSet
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.replace
import com.telvarix.kadapter.extensions.submit

class StoreFragment : ListFragment() {

    private val dataSet: KDataSet = dataSetOf()

    override fun obtainDataSet(): KDataSet {
        return dataSet
    }

    override fun onRefresh(endRefresh: () -> Unit) {
        parseStore()
        endRefresh.invoke()
    }

    private fun parseStore() {
        val list = ArrayList<ItemContent>()
        // Before the fragment is attached there is no context, so returning here submits nothing
        // and leaves the previous list on screen.
        val context = context ?: return
        val tags = DebugKitUtil.getSharedPreferenceTags(context)
        for (tag in tags) {
            list.add(ItemContent(">>>>>>> $tag ------"))
            val sp: SharedPreferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE)
            // Each value is shown through its own toString, so numbers, booleans and string sets
            // appear as their default text.
            val allMap = sp.all
            for ((key, value) in allMap) {
                try {
                    list.add(ItemContent("$tag【$key】 = $value"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        dataSet.submit { replace(list.asModels()) }
    }
}
