package com.fenretix.sdk.wepay.domain.bean;

import com.fenretix.sdk.wepay.domain.extentions.AmountX;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * A way to pay bound to the wallet: a bank card, or the balance (type BALANCE, with its amount).
 * Equal when all fields are.
 */
public class CardBean implements Serializable {

    private final String id;
    private final String bankName;
    private final String bankLogoUrl;
    private final CardType bankCardType;
    private final boolean usable;
    private final boolean needKaptcha;
    private final boolean supportCredit;
    private final String balance;

    public CardBean(String id, String bankName, String bankLogoUrl, CardType bankCardType, boolean usable,
                    boolean needKaptcha, boolean supportCredit, String balance) {
        this.id = id;
        this.bankName = bankName;
        this.bankLogoUrl = bankLogoUrl;
        this.bankCardType = bankCardType;
        this.usable = usable;
        this.needKaptcha = needKaptcha;
        this.supportCredit = supportCredit;
        this.balance = balance;
    }

    /** This card for paying amount: the balance is usable only when it covers the amount. */
    public CardBean copyBeanByBalanceType(BigDecimal amount) {
        if (bankCardType != CardType.BALANCE) {
            return this;
        }
        return new CardBean(id, bankName, bankLogoUrl, bankCardType,
                AmountX.toAmount(balance).compareTo(amount) >= 0, needKaptcha, supportCredit, balance);
    }

    public String getId() {
        return id;
    }

    public CardType getBankCardType() {
        return bankCardType;
    }

    public boolean isUsable() {
        return usable;
    }

    public boolean isNeedKaptcha() {
        return needKaptcha;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CardBean)) {
            return false;
        }
        CardBean card = (CardBean) o;
        return usable == card.usable && needKaptcha == card.needKaptcha && supportCredit == card.supportCredit
                && Objects.equals(id, card.id) && Objects.equals(bankName, card.bankName)
                && Objects.equals(bankLogoUrl, card.bankLogoUrl) && bankCardType == card.bankCardType
                && Objects.equals(balance, card.balance);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, bankName, bankLogoUrl, bankCardType, usable, needKaptcha, supportCredit, balance);
    }
}
