/*
 * Produces and checks MD5 signatures over request parameters. sign collects query parameters, the
 * body unless multipart, a timestamp "ts" and the path from /api as "xurl", joins key and value
 * pairs in sorted key order, appends the secret key and hashes; the hash and timestamp are added
 * as "sst" and "ts" query parameters. verify rebuilds such a string from a JSON object and
 * compares it with its "sst" field.
 */
package com.iflytek.library_business.net

import com.google.gson.JsonObject
import com.iflytek.universal.logger.core.Logger
import okhttp3.HttpUrl
import okhttp3.Request
import java.math.BigInteger
import java.security.MessageDigest

/**
 * 请求签名工具类
 */
object RequestSigner {
    private var timestampIncrement = 10
    fun verify(obj: JsonObject, secretKey: String): Boolean {
        // Removes sst from the caller's object so it is excluded from the string; the field must
        // be present.
        val originSign = obj.remove("sst").asString
        val tempList = mutableListOf<String>()
        for ((key, _) in obj.entrySet()) {
            tempList.add(key)
        }
        tempList.sort()
        var parameterStr = ""
        tempList.forEach {
            // Unlike sign, blank values are not skipped here.
            parameterStr += it + obj.get(it).asString
        }
        parameterStr += secretKey
        return MessageDigest.isEqual(
            encryptStringWithMD5(parameterStr).toByteArray(Charsets.UTF_8),
            originSign.toByteArray(Charsets.UTF_8)
        )
    }

    /**
     * 请求签名
     */
    fun sign(secretKey: String, request: Request): HttpUrl {
        // The counter is read before incrementing and % binds before +, so successive calls add 0,
        // 1, up to 9, then 0 again milliseconds.
        val timestamp = (System.currentTimeMillis() + timestampIncrement++ % 10).toString()
        val body = RequestParser.parseRequestBody(request)
        val parametersMap = RequestParser.parseRequestQuery(request)
        // A null content type, as with a bodyless GET, also puts body into the map.
        if (request.body?.contentType()?.toString()?.contains("multipart/form-data") != true) {
            parametersMap["body"] = body
        }

        parametersMap["ts"] = timestamp

        val apiUrl = interceptInterfaceAddresses(request.url)
        parametersMap["xurl"] = apiUrl

        // Keys sort in natural String order: {ts=5, a=1, xurl=/api/x} gives "a1ts5xurl/api/x"
        // followed by the secret.
        val treeMap = parametersMap.toSortedMap()
        var parameterStr = ""
        for ((key, value) in treeMap) {
            if (value.isNotBlank()) {
                parameterStr += key + value
            }
        }
        parameterStr += secretKey
        val str = treeMap.toString()
        val sst = encryptStringWithMD5(parameterStr)
        var builder: HttpUrl.Builder? = null

        val item = request.url
        Logger.w("Http warning", "Processing url replace action, because v3 suffix url pattern was designed so weird and stupid！\n")
        if (isV3Url(item.toUrl().toString())) {
            val rs = StringBuilder(item.toUrl().toString())
            rs.replace(0, rs.length, rs.toString().replace("clst-api", "clst-api-v3"))
            // newBuilder(String) returns null for a link it cannot resolve, and the check below
            // then falls back to the unchanged URL.
            builder = request.url.newBuilder(rs.toString())
        }

        if (builder == null) {
            builder = request.url.newBuilder()
        }
        builder.addQueryParameter("ts", timestamp)
            .addQueryParameter("sst", sst)

        return builder.build()
    }

    /**
     * 截取路径中从 /api 开始的部分，没有 /api 时返回空字符串
     *
     * @param requestUrl
     * @return
     */
    private fun interceptInterfaceAddresses(requestUrl: HttpUrl): String {
        // Uses the encoded path and the first "/api" match, e.g. "/gw/api/v1/list" gives
        // "/api/v1/list".
        val encodedPath = requestUrl.encodedPath
        val apiIndex = encodedPath.indexOf("/api")
        return if (apiIndex != -1) {
            encodedPath.substring(apiIndex)
        } else {
            ""
        }
    }

    /**
     * md5加密
     */
    private fun encryptStringWithMD5(data: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(data.toByteArray())
        val bi = BigInteger(1, digest)
        // BigInteger drops leading zero digits, so padding keeps the hex string 32 characters
        // long.
        return bi.toString(16).padStart(32, '0')
    }
}
