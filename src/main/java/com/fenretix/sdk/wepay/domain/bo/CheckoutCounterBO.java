package com.fenretix.sdk.wepay.domain.bo;

import com.fenretix.utils.clone.CopyUtils;

import java.util.Map;

/**
 * A cashier payment's request: the evoke's token (the order's pay info), how it is paid (the
 * payment model and the bound card) and how it is confirmed, with the password key codes or the
 * face photo (Base64 JPEG).
 */
public final class CheckoutCounterBO {

    private static final String[] FIELDS = {"token", "bindCardId", "paymentModel", "payAuthType",
            "remark", "payPassWord", "facePhoto"};

    private final String token;
    private final String bindCardId;
    private final String paymentModel;
    private final String payAuthType;
    private final String remark;
    private final String payPassWord;
    private final String facePhoto;

    public CheckoutCounterBO(String token, String bindCardId, String paymentModel, String payAuthType,
                             String remark, String payPassWord, String facePhoto) {
        this.token = token;
        this.bindCardId = bindCardId;
        this.paymentModel = paymentModel;
        this.payAuthType = payAuthType;
        this.remark = remark;
        this.payPassWord = payPassWord;
        this.facePhoto = facePhoto;
    }

    /** A request with nothing entered yet. */
    public CheckoutCounterBO(String token, String bindCardId, String paymentModel, String payAuthType,
                             String remark) {
        this(token, bindCardId, paymentModel, payAuthType, remark, "", "");
    }

    /** A copy with the fields named in properties replaced. */
    public CheckoutCounterBO copy(Map<String, ?> properties) {
        try {
            return CopyUtils.copy(this, properties, FIELDS);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
