package com.iflytek.library_business.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RsaUtil {
    /**
     * Encrypts data (UTF-8) with the Base64 X.509 public key, RSA/ECB/PKCS1Padding, and returns the
     * cipher text as Base64 without line breaks. The setting clst.rsa.public_key (the server's
     * published public key), when set, takes the place of the key the caller passes.
     */
    fun encryptByPublicKey(publicKey: String, data: String): String {
        val keyText = System.getProperty("clst.rsa.public_key")?.takeIf { it.isNotBlank() } ?: publicKey
        val keySpec = X509EncodedKeySpec(Base64.decode(keyText, Base64.NO_WRAP))
        val key = KeyFactory.getInstance("RSA").generatePublic(keySpec)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
