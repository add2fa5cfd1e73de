package com.fenretix.sdk.wepay.domain.bo;

import com.fenretix.utils.clone.CopyUtils;

import java.util.Map;

/**
 * A merchant's check of the wallet holder: the token and the password key codes or the face photo
 * (Base64 JPEG), by the confirm type.
 */
public final class ValidatePasswordBO {

    private static final String[] FIELDS = {"token", "payPassWord", "payAuthType", "facePhoto"};

    private final String token;
    private final String payPassWord;
    private final String payAuthType;
    private final String facePhoto;

    public ValidatePasswordBO(String token, String payPassWord, String payAuthType, String facePhoto) {
        this.token = token;
        this.payPassWord = payPassWord;
        this.payAuthType = payAuthType;
        this.facePhoto = facePhoto;
    }

    /** A copy with the fields named in properties replaced. */
    public ValidatePasswordBO copy(Map<String, ?> properties) {
        try {
            return CopyUtils.copy(this, properties, FIELDS);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
