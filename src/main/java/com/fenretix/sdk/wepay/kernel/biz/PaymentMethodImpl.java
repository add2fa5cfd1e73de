package com.fenretix.sdk.wepay.kernel.biz;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.fenretix.common.utils.function.Consumer;
import com.fenretix.common.utils.function.Consumer2;
import com.fenretix.common.utils.result.Either;
import com.fenretix.sdk.wepay.domain.bean.AvailBankCardType;
import com.fenretix.sdk.wepay.domain.bean.CardBean;
import com.fenretix.sdk.wepay.domain.bean.ValidateAndQueryInfoResultBean;
import com.fenretix.sdk.wepay.domain.bo.ValidateTokenBO;
import com.fenretix.sdk.wepay.network.WePayApi;
import com.fenretix.sdk.wepay.platform.app.WbxBizBaseAppCompatActivity;
import com.fenretix.sdk.wepay.platform.exception.Failure;
import com.fenretix.utils.extentions.AndroidX;
import com.fenretix.utils.extentions.ListX;
import com.fenretix.utils.extentions.StringX;

import java.math.BigDecimal;
import java.util.List;

/**
 * 支付方式: fetches from the wallet server the ways the token's payment may be made now: the
 * bound cards and the balance (usable when it covers the amount, or always when allowBalance),
 * the balance, and whether credit cards are taken.
 */
public class PaymentMethodImpl {

    private static final Handler WORKER = AndroidX.newHandler(":PAYMENT_METHOD", Process.THREAD_PRIORITY_BACKGROUND);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String token;
    private final String balance;
    private final Activity activity;
    private final boolean showLoading;
    private final boolean allowBalance;

    /**
     * For the payment of token confirmed by payAuth (the server offers the same ways for every
     * confirm mode), on activity (a business screen), with the balance known so far; showLoading
     * shows the screen's loading while it fetches.
     */
    public PaymentMethodImpl(String token, String balance, PayAuthTypeBizProxy payAuth, Activity activity,
                             boolean showLoading, boolean allowBalance) {
        this.token = token;
        this.balance = balance;
        this.activity = activity;
        this.showLoading = showLoading;
        this.allowBalance = allowBalance;
    }

    /**
     * Fetches; hands the cards, the balance and the credit-card flag to result, or the failure to
     * failure, on the main thread while the screen is not finishing.
     */
    public void onFetch(Consumer2<List<CardBean>, String, Boolean> result, Consumer<Failure> failure) {
        loading(true);
        WORKER.post(() -> {
            Either<Failure, ValidateAndQueryInfoResultBean> answer =
                    new WePayApi(PaymentMethodImpl.class).validateAndQueryInfo(new ValidateTokenBO(token));
            MAIN.post(() -> {
                loading(false);
                if (activity.isFinishing()) {
                    return;
                }
                answer.either(failure,
                        info -> {
                            BigDecimal amount = allowBalance ? BigDecimal.ZERO : info.toAmountValue();
                            result.accept(ListX.map(info.getBindCards(), card -> card.copyBeanByBalanceType(amount)),
                                    StringX.or(info.toBalance(), balance),
                                    info.getAvailBankCardType() == AvailBankCardType.ALL);
                        });
            });
        });
    }

    private void loading(boolean show) {
        if (showLoading) {
            ((WbxBizBaseAppCompatActivity) activity).getWbxFailureHandler().handlerLoading(show);
        }
    }
}
