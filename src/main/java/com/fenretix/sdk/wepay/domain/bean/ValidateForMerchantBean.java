package com.fenretix.sdk.wepay.domain.bean;

import com.fenretix.sdk.wepay.platform.exception.ErrorCode;

/**
 * The answer to a merchant's check of the wallet holder: its status, or an error code (wrong
 * password, face not recognised) with its cause, and the state of the merchant's order.
 */
public class ValidateForMerchantBean {

    private ErrorCode code;
    private String cause;
    private MerchantStatus status;
    private String orderStatus;

    public ErrorCode getCode() {
        return code;
    }

    public String getCause() {
        return cause;
    }

    public MerchantStatus getStatus() {
        return status;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
