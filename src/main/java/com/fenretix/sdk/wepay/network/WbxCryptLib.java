/*
 * Exposes key retrieval, random AES key generation, encryption, decryption and Base64 conversion
 * as native methods on a single enum instance.
 */
package com.fenretix.sdk.wepay.network;

import android.content.res.AssetManager;

public enum WbxCryptLib {
    INSTANCE;

    public static final String WBX_FAILURE = "[Wbx-Failure]";

    WbxCryptLib() {
    }

    static {
        // Runs once when the enum class initialises; a missing library throws UnsatisfiedLinkError
        // before any native method can be called.
        System.loadLibrary("webox_crypt");
    }

    public native String getPublicKey(AssetManager map, String name);

    public native String getPrivateKey(String password, String keyId);

    public native String getAesRandomKey();

    public native String encrypt(String input, String key, int codec);

    public native String decrypt(String input, String key, int codec);

    public native String encodeBase64(byte[] input);

    public native byte[] decodeBase64(String input);
}
