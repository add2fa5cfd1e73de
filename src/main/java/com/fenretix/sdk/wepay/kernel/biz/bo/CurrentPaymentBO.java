package com.fenretix.sdk.wepay.kernel.biz.bo;

import com.fenretix.sdk.wepay.domain.bean.PaymentModel;

import java.io.Serializable;

/**
 * The payment being made: how it is paid (balance or which bound card), what the user entered
 * (password key codes, SMS code or face photo) and the order remarks.
 */
public final class CurrentPaymentBO implements Serializable {

    private final PaymentModel payType;
    private final String bankName;
    private final String cardNo;
    private final String bindCardId;
    private final String password;
    private final String mobile;
    private final String orderNo;
    private final String onlinePayRemark;
    private final String appPayRemark;
    private final boolean needKaptcha;
    private final boolean supportCredit;
    private final BindCardStatus bindCardStatus;
    private final String subsidyTips;

    public CurrentPaymentBO(PaymentModel payType, String bankName, String cardNo, String bindCardId,
                            String password, String mobile, String orderNo, String onlinePayRemark,
                            String appPayRemark, boolean needKaptcha, boolean supportCredit,
                            BindCardStatus bindCardStatus, String subsidyTips) {
        this.payType = payType;
        this.bankName = bankName;
        this.cardNo = cardNo;
        this.bindCardId = bindCardId;
        this.password = password;
        this.mobile = mobile;
        this.orderNo = orderNo;
        this.onlinePayRemark = onlinePayRemark;
        this.appPayRemark = appPayRemark;
        this.needKaptcha = needKaptcha;
        this.supportCredit = supportCredit;
        this.bindCardStatus = bindCardStatus;
        this.subsidyTips = subsidyTips;
    }

    /** No payment yet (the pay-code flow). */
    public static CurrentPaymentBO nullable() {
        return new CurrentPaymentBO(PaymentModel.ALL, "", "", "", "", "", "", "", "", false, false,
                BindCardStatus.UNKNOWN, "");
    }

    public PaymentModel getPayType() {
        return payType;
    }

    public String getBindCardId() {
        return bindCardId;
    }

    public String getPassword() {
        return password;
    }
}
