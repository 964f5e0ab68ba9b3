// Stands in for the native key store library (com.iflytek.keystore, a JNI .so), which cannot be
// had here: hands out the app's local AES key (16 bytes, for the password kept on the device) from
// the setting clst.keystore.aes_key, or a key of this build.
package com.iflytek.keystore;

public final class Keystore {
    private Keystore() {}

    public static String nativeGetGclpUserUtilAESKey() {
        return System.getProperty("clst.keystore.aes_key", "clst-local-aes-k");
    }
}
