package com.fenretix.sdk.wepay.network;

/**
 * The wallet service answered with an error: its code (e.g. {@code EJ0000302}) and message.
 */
public class WbxResultException extends Exception {

    private final String code;

    public WbxResultException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
