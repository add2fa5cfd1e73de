package com.fenretix.sdk.wepay.domain.bean;

import com.fenretix.sdk.wepay.kernel.biz.PayAuthTypeBizProxy;
import com.fenretix.sdk.wepay.kernel.biz.StatusBizProxy;
import com.fenretix.sdk.wepay.platform.exception.ErrorCode;

/**
 * The answer to a cashier payment: the request's status, the payment's state and how it is to be
 * confirmed next; or an error code (wrong password, face not recognised, card errors) with its
 * cause.
 */
public class PaymentResultBean {

    private ErrorCode code;
    private String cause;
    private MerchantStatus status;
    private StatusBizProxy resultStatus;
    private PayAuthTypeBizProxy payAuthType;
    private String errorMessage;

    public ErrorCode getCode() {
        return code;
    }

    public String getCause() {
        return cause;
    }

    public MerchantStatus getStatus() {
        return status;
    }

    public StatusBizProxy getResultStatus() {
        return resultStatus;
    }

    public PayAuthTypeBizProxy getPayAuthType() {
        return payAuthType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
