package com.iflytek.library_business.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** A store purchase kept on the device until the server has confirmed its order. */
class PurchaseRecord(
    val orderId: String = "",
    val data: String = "",
    val signature: String = "",
    var authorized: Boolean = false,
)

/** Data kept on the device. */
object DBUtils {
    private const val PURCHASES = "db_google_purchases"
    private val gson = Gson()

    private fun purchases(): MutableList<PurchaseRecord> =
        KVStorage.getKeyValueData(PURCHASES)?.let {
            gson.fromJson<MutableList<PurchaseRecord>>(it, object : TypeToken<MutableList<PurchaseRecord>>() {}.type)
        } ?: mutableListOf()

    /** Keeps a store purchase (data and signature as the store gives them) for [orderId]. */
    @Synchronized
    fun savePurchase(orderId: String, data: String, signature: String) {
        val list = purchases()
        list.removeAll { it.orderId == orderId }
        list.add(PurchaseRecord(orderId, data, signature))
        KVStorage.setKeyValueData(PURCHASES, gson.toJson(list))
    }

    @Synchronized
    fun queryPurchaseByOrderId(orderId: String): List<PurchaseRecord> = purchases().filter { it.orderId == orderId }

    /** Purchases whose order the server has [authorized] (false: still waiting for confirmation). */
    @Synchronized
    fun queryPurchaseByAuthorized(authorized: Boolean = false): List<PurchaseRecord> =
        purchases().filter { it.authorized == authorized }

    /** Marks the purchase of [orderId] as confirmed by the server. */
    @Synchronized
    fun purchaseAuthorizeByOrderId(orderId: String) {
        val list = purchases()
        list.filter { it.orderId == orderId }.forEach { it.authorized = true }
        KVStorage.setKeyValueData(PURCHASES, gson.toJson(list))
    }

    private const val DOWNLOADS = "db_download_res"

    private fun downloads(): MutableList<DownloadEntity> =
        KVStorage.getKeyValueData(DOWNLOADS)?.let {
            gson.fromJson<MutableList<DownloadEntity>>(it, object : TypeToken<MutableList<DownloadEntity>>() {}.type)
        } ?: mutableListOf()

    /** The unpacked packages with code [packageCode] (none or one). */
    @Synchronized
    fun queryDownloadResData(packageCode: String): List<DownloadEntity> = downloads().filter { it.packageCode == packageCode }

    /** Records that version [version] of [packageCode] is unpacked on the device. */
    @Synchronized
    fun saveDownloadRes(version: Int, packageCode: String) {
        val list = downloads()
        list.removeAll { it.packageCode == packageCode }
        list.add(DownloadEntity(packageCode, version))
        KVStorage.setKeyValueData(DOWNLOADS, gson.toJson(list))
    }

    /** Records the new version of a package that was downloaded again. */
    @Synchronized
    fun updateDownloadRes(version: Int, packageCode: String) = saveDownloadRes(version, packageCode)

    @Synchronized
    fun removeDownloadInfo(packageCode: String) {
        val list = downloads()
        list.removeAll { it.packageCode == packageCode }
        KVStorage.setKeyValueData(DOWNLOADS, gson.toJson(list))
    }

    private const val TRANSLATE_LOGS = "db_translate_log"

    private fun translateLogs(): MutableList<TranslateLogEntity> =
        KVStorage.getKeyValueData(TRANSLATE_LOGS)?.let {
            gson.fromJson<MutableList<TranslateLogEntity>>(it, object : TypeToken<MutableList<TranslateLogEntity>>() {}.type)
        } ?: mutableListOf()

    /** The translator's recent inputs, oldest first. */
    @Synchronized
    fun getAllTranslateLog(): List<TranslateLogEntity> = translateLogs()

    /** Adds [content] as the newest input, with the next id. */
    @Synchronized
    fun addNewTranslateLog(content: String) {
        val list = translateLogs()
        list.add(TranslateLogEntity((list.maxOfOrNull { it.id } ?: 0) + 1, content))
        KVStorage.setKeyValueData(TRANSLATE_LOGS, gson.toJson(list))
    }

    /** Removes the inputs equal to [content]. */
    @Synchronized
    fun deleteTranslateLog(content: String) {
        val list = translateLogs()
        list.removeAll { it.content == content }
        KVStorage.setKeyValueData(TRANSLATE_LOGS, gson.toJson(list))
    }

    /** Removes every input. */
    @Synchronized
    fun deleteTranslateLog() = KVStorage.setKeyValueData(TRANSLATE_LOGS, gson.toJson(emptyList<TranslateLogEntity>()))
}
