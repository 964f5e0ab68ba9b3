/*
 * Helpers for the user screens: toggling whether a password field shows its text, and AES
 * encryption and decryption of strings with a key read from native code. Ciphertext travels as
 * Base64 without line breaks, so decodeAES reverses encodeAES for the same key.
 */
package com.iflytek.clst.user.util

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.widget.EditText
import com.blankj.utilcode.util.EncryptUtils
import com.iflytek.keystore.Keystore

object UserUtils {

    /**
     * Read once, on first use of the object; its bytes form the AES key, so their count must be a
     * valid AES key length.
     */
    private val AES_KEY = Keystore.nativeGetGclpUserUtilAESKey()

    /**
     * A true state shows the plain text and a false state masks it.
     */
    fun setPasswordState(et: EditText, state: Boolean) {
        if (state) {
            et.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            et.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        et.setSelection(et.text.toString().length)
    }

    fun String.encodeAES(): String {
        // Empty input maps to empty output without touching the cipher, and decodeAES does the
        // same.
        if (isEmpty()) return ""
        val input: ByteArray = this.toByteArray()
        val key: ByteArray = AES_KEY.toByteArray()
        // ECB takes no IV, hence the null; PKCS5 padding rounds up to whole 16-byte blocks, so a
        // 5-byte string gives 16 bytes, or 24 Base64 characters.
        val encryptKey: ByteArray = EncryptUtils.encryptAES(
            input,
            key,
            "AES/ECB/PKCS5Padding",
            null
        )
        return Base64.encodeToString(encryptKey, Base64.NO_WRAP)
    }

    fun String.decodeAES(): String {
        if (isEmpty()) return ""
        val input: ByteArray = Base64.decode(this.toByteArray(), Base64.NO_WRAP)
        val key: ByteArray = AES_KEY.toByteArray()
        val encryptKey: ByteArray = EncryptUtils.decryptAES(
            input,
            key,
            "AES/ECB/PKCS5Padding",
            null
        )
        return String(encryptKey)
    }

    /**
     * The distinct JVM name keeps this from clashing with the extension, since both would
     * otherwise compile to decodeAES(String).
     */
    @JvmName("decodeAESOf")
    fun decodeAES(text: String): String = text.decodeAES()

}
