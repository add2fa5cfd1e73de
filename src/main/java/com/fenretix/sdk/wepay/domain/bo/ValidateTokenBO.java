package com.fenretix.sdk.wepay.domain.bo;

/**
 * Body of the token check.
 */
public class ValidateTokenBO {

    private final String token;

    public ValidateTokenBO(String token) {
        this.token = token;
    }
}
