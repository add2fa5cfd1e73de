package com.fenretix.sdk.wepay.domain.bo;

/**
 * Body of a request with nothing to send but whether its body is encrypted.
 */
public class EncryptionBO {

    private final boolean isEncryption;

    private EncryptionBO(boolean isEncryption) {
        this.isEncryption = isEncryption;
    }

    /** A plain (not encrypted) body. */
    public static EncryptionBO disable() {
        return new EncryptionBO(false);
    }
}
