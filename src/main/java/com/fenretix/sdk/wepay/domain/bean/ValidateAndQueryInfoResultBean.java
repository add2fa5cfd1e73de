/*
 * Holds the token check's answer as the server's strings. The to*Value and toFeeAmount methods
 * parse them through AmountX. A null or blank amount, balance or fee reads as zero, a padded one
 * such as " 1.20" gives 1.20, and a non-numeric one throws NumberFormatException.
 */
package com.fenretix.sdk.wepay.domain.bean;

import com.fenretix.sdk.wepay.domain.extentions.AmountX;
import com.fenretix.sdk.wepay.kernel.biz.PayAuthTypeBizProxy;

import java.math.BigDecimal;
import java.util.List;

/**
 * The token check's answer: the steps due, the amount, balance and fee, the bound cards, how the
 * payment may be made and confirmed, the orders and the holder.
 */
public class ValidateAndQueryInfoResultBean extends BaseAuthResultBean {

    /**
     * A BALANCE entry here can be given toAmountValue through copyBeanByBalanceType, which marks
     * it usable only when its balance is at least that amount.
     */
    private List<CardBean> bindCards;
    private String amount;
    private String balance;
    private String fee;
    private PaymentModel paymentModel;
    private AvailBankCardType availBankCardType;
    private PayAuthTypeBizProxy payAuthType;
    private WalletSafetyBean walletSafety;
    private OrderBean onlinePayOrder;
    private OrderBean appPayOrder;
    private WalletInfoBean wallet;

    public List<CardBean> getBindCards() {
        return bindCards;
    }

    public String getAmount() {
        return amount;
    }

    public BigDecimal toAmountValue() {
        return AmountX.toAmount(amount);
    }

    /**
     * Returns the raw string, untrimmed and possibly null, unlike toBalanceValue.
     */
    public String toBalance() {
        return balance;
    }

    public BigDecimal toBalanceValue() {
        return AmountX.toAmount(balance);
    }

    public BigDecimal toFeeAmount() {
        return AmountX.toAmount(fee);
    }

    public PaymentModel getPaymentModel() {
        return paymentModel;
    }

    public AvailBankCardType getAvailBankCardType() {
        return availBankCardType;
    }

    public PayAuthTypeBizProxy getPayAuthType() {
        return payAuthType;
    }

    public WalletSafetyBean getWalletSafety() {
        return walletSafety;
    }

    public OrderBean getOnlinePayOrder() {
        return onlinePayOrder;
    }

    public OrderBean getAppPayOrder() {
        return appPayOrder;
    }

    public WalletInfoBean getWallet() {
        return wallet;
    }
}
