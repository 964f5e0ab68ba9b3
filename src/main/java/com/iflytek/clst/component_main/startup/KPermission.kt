package com.iflytek.clst.component_main.startup

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permission requests of a start-up activity. The activity forwards its
 * onRequestPermissionsResult here, which completes the pending request with that code.
 */
class KPermission(private val activity: AppCompatActivity) {

    private val pending = mutableMapOf<Int, (Boolean) -> Unit>()
    private var nextCode = REQUEST_CODE_BASE

    /**
     * The callback gets true when every permission is granted; when all already are, it runs at
     * once without asking.
     */
    fun request(permissions: Array<String>, callback: (Boolean) -> Unit) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback(true)
            return
        }
        val code = nextCode++
        pending[code] = callback
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), code)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val callback = pending.remove(requestCode) ?: return
        // An empty result means the request was interrupted, which counts as not granted.
        callback(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    private companion object {
        const val REQUEST_CODE_BASE = 0x4B00
    }
}
