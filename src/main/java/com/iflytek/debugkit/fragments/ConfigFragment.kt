/*
 * Shows a read-only list of build and device facts, rebuilt from scratch on each refresh and
 * swapped into the data set that ListFragment displays. It first adds one entry per BuildConfig
 * class registered with BuildConfigManager. It then adds fixed lines for the signing SHA1,
 * supported ABIs, the crash and adb_log cache directories, device build fields, the package name
 * and SDK level.
 */
package com.iflytek.debugkit.fragments

import android.os.Build
import com.iflytek.debugkit.app.WeakApp
import com.iflytek.debugkit.config.BuildConfigManager
import com.iflytek.debugkit.persistence.FileCentre
import com.iflytek.debugkit.ui.ItemContent
import com.iflytek.debugkit.util.DebugKitUtil
import com.telvarix.kadapter.KDataSet
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.replace
import com.telvarix.kadapter.extensions.submit
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale

class ConfigFragment : ListFragment() {

    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    private val dataSet = dataSetOf()

    override fun obtainDataSet(): KDataSet {
        return dataSet
    }

    /**
     * The whole parse runs synchronously before endRefresh is called, so the spinner stops only
     * after the new list has been submitted.
     */
    override fun onRefresh(endRefresh: () -> Unit) {
        parseConfig()
        endRefresh.invoke()
    }

    private fun parseConfig() {
        val result = mutableListOf<ItemContent>()
        for (clazz in BuildConfigManager.buildConfigClassList) {
            val configInfo = parseBuildConfig(clazz)
            result.add(ItemContent(configInfo))
        }
        val configInfo = "签名信息：" + DebugKitUtil.getSHA1Signature(context)
        result.add(ItemContent(configInfo))

        val cupAbis = "ABIS：${Arrays.toString(Build.SUPPORTED_ABIS)}"
        result.add(ItemContent(cupAbis))

        val crashPath = "crash目录：${FileCentre.getCacheDir("crash").absolutePath}"
        result.add(ItemContent(crashPath))
        val adbLogPath = "adb_log目录：${FileCentre.getCacheDir("adb_log").absolutePath}"
        result.add(ItemContent(adbLogPath))

        val brand = "Build.BRAND：${Build.BRAND}"
        result.add(ItemContent(brand))
        val model = "Build.MODEL：${Build.MODEL}"
        result.add(ItemContent(model))
        val version = "Build.VERSION：${Build.VERSION.RELEASE}"
        result.add(ItemContent(version))
        val packageName = "packageName：${WeakApp.getApp().packageName}"
        result.add(ItemContent(packageName))
        val sdk = "SDK_INT：${Build.VERSION.SDK_INT}"
        result.add(ItemContent(sdk))
        val codename = "CODENAME：${Build.VERSION.CODENAME}"
        result.add(ItemContent(codename))

        // replace swaps in the full list, so repeated refreshes do not stack duplicate entries.
        dataSet.submit {
            replace(result.asModels())
        }
    }

    /**
     * Produces one block per class: a header line with the canonical name, then one "★name =
     * value" line per declared field, each value read with a null receiver as for a static field.
     * A class with fields DEBUG and VERSION_CODE gives a leading blank line, the header, then two
     * field lines.
     */
    private fun parseBuildConfig(clazz: Class<*>): String {
        val sb = StringBuilder()
        sb.append("\n读取【").append(clazz.canonicalName).append("】\n")
        clazz.declaredFields.forEach { field ->
            sb.append("★").append(field.name).append(" = ").append(field.get(null))
            sb.append("\n")
        }
        return sb.toString()
    }
}
