package com.fenretix.sdk.wepay.platform.exception;

/**
 * 钱包服务错误码: the server's error codes the SDK acts on; any other code is {@link #UNKNOWN}.
 */
public enum ErrorCode {
    /** 业务已结束, the flow ends without a result */
    EJ0000998,
    /** 业务已结束, the flow ends without a result */
    EM0000998,
    /** 支付密码错误 */
    EJ0000302,
    /** 人脸识别未通过 */
    EJ0000312,
    /** 银行卡异常 */
    EJ0000120,
    /** 银行卡异常, 需重新绑卡 */
    EJ0000121,
    UNKNOWN;

    /**
     * The constant named code, or UNKNOWN.
     */
    public static ErrorCode toEnum(String code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.name().equals(code)) {
                return errorCode;
            }
        }
        return UNKNOWN;
    }
}
