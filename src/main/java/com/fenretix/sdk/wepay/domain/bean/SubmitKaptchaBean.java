package com.fenretix.sdk.wepay.domain.bean;

import com.fenretix.sdk.wepay.interfaces.Status;

/**
 * The answer to an SMS code sent for a payment: the request's status and the payment's.
 */
public class SubmitKaptchaBean {

    private MerchantStatus status;
    private Status payStatus;
    private String errorMessage;
    private String cause;

    public MerchantStatus getStatus() {
        return status;
    }

    public Status getPayStatus() {
        return payStatus;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getCause() {
        return cause;
    }
}
