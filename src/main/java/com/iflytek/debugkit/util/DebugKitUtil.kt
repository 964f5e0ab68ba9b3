/*
 * Reads the app's signing certificate fingerprint, copies text to the clipboard with a short
 * toast, and lists the app's shared preference files.
 */
package com.iflytek.debugkit.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import java.io.File
import java.security.MessageDigest

object DebugKitUtil {

    /**
     * SHA-1 of the app's first signing certificate as colon-separated upper-case hex, or "" when
     * it cannot be read.
     */
    @JvmStatic
    fun getSHA1Signature(context: Context?): String {
        context ?: return ""
        return try {
            val pm = context.packageManager
            // From API 28 (P) the signer comes from signingInfo; older releases use the deprecated
            // signatures field. Either may be null, which ends in "".
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                    .signingInfo?.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
            }
            val cert = signatures?.firstOrNull()?.toByteArray() ?: return ""
            // and 0xFF turns a signed byte such as -1 into 255, so it prints as "FF"; each byte
            // gives two digits, joined by colons.
            MessageDigest.getInstance("SHA1").digest(cert)
                .joinToString(":") { String.format("%02X", it.toInt() and 0xFF) }
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun toClipboard(context: Context, text: String) {
        // When the clipboard service is missing, the method returns quietly and shows no toast.
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        cm.setPrimaryClip(ClipData.newPlainText("debugkit", text))
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show()
    }

    /**
     * Names of the app's shared preference files (without ".xml"), sorted.
     */
    @JvmStatic
    fun getSharedPreferenceTags(context: Context): List<String> {
        val dir = File(context.applicationInfo.dataDir, "shared_prefs")
        // listFiles returns null when the folder does not exist, giving an empty list; a file
        // named debugkit_option.xml is listed as debugkit_option.
        return dir.listFiles { f -> f.name.endsWith(".xml") }
            ?.map { it.name.removeSuffix(".xml") }
            ?.sorted()
            ?: emptyList()
    }
}
