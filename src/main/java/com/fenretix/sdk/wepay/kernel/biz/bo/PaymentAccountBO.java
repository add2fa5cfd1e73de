package com.fenretix.sdk.wepay.kernel.biz.bo;

import com.fenretix.sdk.wepay.domain.bean.CardBean;
import com.fenretix.sdk.wepay.domain.bean.PaymentModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * The account side of an evoke: the amount to pay, the balance, the fee and the bound cards.
 */
public final class PaymentAccountBO implements Serializable {

    private final String amount;
    private final BigDecimal amountValue;
    private final String balance;
    private final BigDecimal balanceValue;
    private final boolean balancePayModel;
    private final boolean allCardTypes;
    private final BigDecimal feeAmount;
    private final List<CardBean> cardList;
    private final PaymentModel paymentModel;

    public PaymentAccountBO(String amount, BigDecimal amountValue, String balance, BigDecimal balanceValue,
                            boolean balancePayModel, boolean allCardTypes, BigDecimal feeAmount,
                            List<CardBean> cardList, PaymentModel paymentModel) {
        this.amount = amount;
        this.amountValue = amountValue;
        this.balance = balance;
        this.balanceValue = balanceValue;
        this.balancePayModel = balancePayModel;
        this.allCardTypes = allCardTypes;
        this.feeAmount = feeAmount;
        this.cardList = cardList;
        this.paymentModel = paymentModel;
    }

    /** No account data (the pay-code flow). */
    public static PaymentAccountBO nullable() {
        return new PaymentAccountBO("", BigDecimal.ZERO, "", BigDecimal.ZERO, false, false,
                BigDecimal.ZERO, Collections.emptyList(), PaymentModel.ALL);
    }

    public List<CardBean> getCardList() {
        return cardList;
    }

    public PaymentModel getPaymentModel() {
        return paymentModel;
    }

    public String getBalance() {
        return balance;
    }
}
