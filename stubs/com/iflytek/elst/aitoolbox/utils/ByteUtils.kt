// Stand-in for the AI toolbox SDK's byte helpers (com.iflytek.elst.aitoolbox.utils.ByteUtils).
package com.iflytek.elst.aitoolbox.utils

object ByteUtils {
    /** Little-endian 16-bit PCM bytes to samples; an odd trailing byte is dropped. */
    @JvmStatic
    fun toShorts(bytes: ByteArray): ShortArray {
        val out = ShortArray(bytes.size / 2)
        for (i in out.indices) {
            out[i] = ((bytes[2 * i].toInt() and 0xFF) or (bytes[2 * i + 1].toInt() shl 8)).toShort()
        }
        return out
    }
}
