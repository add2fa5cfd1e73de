package com.fenretix.sdk.wepay.kernel.biz;

/**
 * How a payment is confirmed: SMS code (KAPTCHA_AUTH, or NEED_KAPTCHA when the server asks for
 * one), pay password or face; the FORCE_ variants may not be switched by the user. The name is
 * what the server reads and sends.
 */
public enum PayAuthTypeBizProxy {
    KAPTCHA_AUTH,
    NEED_KAPTCHA,
    PAY_PASSWORD,
    FACE_SCAN,
    FORCE_PAY_PASSWORD,
    FORCE_FACE_SCAN,
    UNKNOWN;

    /** The form the server accepts: FORCE_ variants as their base, anything else unsendable as UNKNOWN. */
    public PayAuthTypeBizProxy toWbxHttpServerStandardEnum() {
        switch (this) {
            case PAY_PASSWORD:
            case FORCE_PAY_PASSWORD:
                return PAY_PASSWORD;
            case FACE_SCAN:
            case FORCE_FACE_SCAN:
                return FACE_SCAN;
            default:
                return UNKNOWN;
        }
    }

    /** The constant of that name; UNKNOWN for null or any other text. */
    public static PayAuthTypeBizProxy toEnum(String name) {
        for (PayAuthTypeBizProxy value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
