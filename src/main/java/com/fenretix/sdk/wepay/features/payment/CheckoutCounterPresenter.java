/*
 * Runs the checkout counter screen: it keeps the card chosen for payment, syncs the evoke state
 * with server results, sends the confirm requests and turns their result codes into dialogs,
 * auth-mode changes or a final callback. Every state change follows one pattern: copy
 * CurrentPaymentBO or PaymentAccountBO, wrap it in a copied EvokePlusBO, wrap that in a copied
 * EvokeBO, then pass it to wbxBundle.updateEvoke. The usual order is
 * onHttpSyncPaymentMethodListData, which fills the card list and picks a card, then
 * onHttpQueryBindCardByTokenApi, which decides whether the card needs kaptcha. After that comes
 * onHttpCheckoutCounterConfirm, or onHttpValidatePaymentPassword for the VALIDATE_PASSWORD flow,
 * once a password or face photo has been stored in currentPaymentBO.password. Face photos are
 * Base64-encoded on a background handler and then fed into the same confirm or validate path.
 */
package com.fenretix.sdk.wepay.features.payment;

import static com.fenretix.utils.extentions.MapX.toMap;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenretix.sdk.tracker.UserBehaviorTrackService;
import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.domain.bean.CardBean;
import com.fenretix.sdk.wepay.domain.bean.CardType;
import com.fenretix.sdk.wepay.domain.bean.MerchantStatus;
import com.fenretix.sdk.wepay.domain.bean.PaymentModel;
import com.fenretix.sdk.wepay.domain.bean.PaymentResultBean;
import com.fenretix.sdk.wepay.domain.bean.QueryBindCardByTokenBean;
import com.fenretix.sdk.wepay.domain.bean.SubmitKaptchaBean;
import com.fenretix.sdk.wepay.domain.bo.CheckoutCounterBO;
import com.fenretix.sdk.wepay.domain.bo.KaptchaPaymentBO;
import com.fenretix.sdk.wepay.domain.bo.QueryBindCardBO;
import com.fenretix.sdk.wepay.domain.bo.ValidatePasswordBO;
import com.fenretix.sdk.wepay.domain.extentions.AmountX;
import com.fenretix.sdk.wepay.features.AbstractWbxMixinDelegatePresenter;
import com.fenretix.sdk.wepay.features.sensetime.WbxSilentLivenessDialog;
import com.fenretix.sdk.wepay.interfaces.Status;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.kernel.biz.EvokeCode;
import com.fenretix.sdk.wepay.kernel.biz.PayAuthTypeBizProxy;
import com.fenretix.sdk.wepay.kernel.biz.PaymentMethodImpl;
import com.fenretix.sdk.wepay.kernel.biz.StatusBizProxy;
import com.fenretix.sdk.wepay.kernel.biz.bo.CheckPasswordType;
import com.fenretix.sdk.wepay.kernel.biz.bo.CurrentPaymentBO;
import com.fenretix.sdk.wepay.kernel.biz.bo.EvokeBO;
import com.fenretix.sdk.wepay.kernel.biz.bo.EvokePlusBO;
import com.fenretix.sdk.wepay.kernel.biz.bo.PaymentAccountBO;
import com.fenretix.sdk.wepay.kernel.installer.WbxContext;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxBundleActivityDelegate;
import com.fenretix.sdk.wepay.platform.exception.ErrorCode;
import com.fenretix.sdk.wepay.platform.exception.Failure;
import com.fenretix.sdk.wepay.utlis.ImageUtil;
import com.fenretix.utils.extentions.AndroidX;
import com.fenretix.utils.extentions.ListX;
import com.fenretix.utils.extentions.MapX;
import com.fenretix.utils.extentions.ObjectX;
import com.fenretix.utils.extentions.StringX;
import com.fenretix.common.utils.function.Blocker;
import com.fenretix.common.utils.function.Consumer;
import com.fenretix.common.utils.property.Delegates;
import com.fenretix.common.utils.property.Lazy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;

public class CheckoutCounterPresenter
        extends AbstractWbxMixinDelegatePresenter<CheckoutCounterApi>
        implements CheckoutCounterPresenterApi {

    /**
     * Card selected for payment. Setting it writes the card id into currentPaymentBO.bindCardId
     * through the listener. Reading it checks the card against the current card list and replaces
     * it if the card is gone.
     */
    private final Delegates<CardBean> mLastCardBeanDelegate;
    /**
     * Main-looper handler, created on first use. It is used to post dialogs back from the
     * background task in postScanFacePaymentPhoto, and it is cleared and disposed in onDestroy.
     */
    private final Lazy<Handler> mUIHandlerLazy = new Lazy<>(() -> new Handler(Looper.getMainLooper()));
    /**
     * Only stored by setInitialized and returned by isInitialized; nothing in this class reads it
     * for its own decisions.
     */
    private boolean initialized;
    /**
     * Assigned in onCreate. Every dialog and animation callback below relies on onCreate having
     * passed its isFinishing check.
     */
    private PaymentWindowLayoutDelegate mCheckoutCounterTopPaymentInfoDelegate;

    public CheckoutCounterPresenter() {
        // Change listener: copies the evoke chain with bindCardId set to the new card's id, or to
        // an empty string when the card is null. Clearing the selection therefore also clears the
        // bound card id sent to the server.
        mLastCardBeanDelegate = new Delegates<CardBean>(null, (oldValue, newValue) -> {
            CurrentPaymentBO currentPaymentBO = wbxBundle.getEvoke().getPlusBO().getCurrentPaymentBO()
                    .copy(toMap(
                            new Pair<>("bindCardId", newValue != null ? newValue.getId() : StringX.empty())
                    ));
            EvokePlusBO plusBO = wbxBundle.getEvoke().getPlusBO().copy(toMap(
                    new Pair<>("currentPaymentBO", currentPaymentBO)
            ));
            EvokeBO evokeBO = wbxBundle.getEvoke().copy(toMap(
                    new Pair<>("plusBO", plusBO)
            ));
            wbxBundle.updateEvoke(evokeBO);
        }) {
            @Override
            public CardBean getValue() {
                // Self-healing read. If the stored card is null or no longer equals any entry in
                // paymentAccountBO.cardList, the first usable card in the list is taken instead.
                // For example, stored A with list [B unusable, C usable] returns C and rewrites
                // bindCardId to C's id.
                CardBean cardBean = super.getValue();
                final List<CardBean> total = wbxBundle.getEvoke()
                        .getPlusBO()
                        .getPaymentAccountBO()
                        .getCardList();
                // Effectively-final copy for the lambda, needed because cardBean is reassigned
                // below.
                final CardBean current = cardBean;
                if (cardBean == null
                        || ListX.find(total, card -> card.equals(current)) == null) {
                    cardBean = ListX.find(total, CardBean::isUsable);
                    // When the flow started from ACCESS_OWN_PAYCODE, the card cached in WbxContext
                    // wins over the first usable card, but only if it is in the list and usable.
                    if (EvokeCode.ACCESS_OWN_PAYCODE == wbxBundle.getOriginEvokeCode()) {
                        final CardBean paycodeBank = ListX.find(total, card -> card.equals(WbxContext.getInstance().getCacheCardBean()));
                        if (paycodeBank != null && paycodeBank.isUsable()) {
                            cardBean = paycodeBank;
                        }
                    }
                    // Stores the replacement, even a null one when no card is usable, so the
                    // listener keeps bindCardId in step with what getValue returns.
                    CheckoutCounterPresenter.this.mLastCardBeanDelegate.setValue(cardBean);
                }
                return cardBean;
            }
        };
    }

    /**
     * <p> 当前业务是否可查询该银行卡是否需要验证码才能使用 </p>
     */
    private boolean allowQueryBindCardByToken() {
        // Uses the origin evoke code, not the current one, so a flow pushed from one of these
        // businesses keeps its permission. WITHHOLDING is not listed, so withdrawals skip the
        // kaptcha query and set the card directly.
        EvokeCode evokeCode = wbxBundle.getOriginEvokeCode();
        return evokeCode == EvokeCode.RECHARGE
                || evokeCode == EvokeCode.TRANSFER
                || evokeCode == EvokeCode.REDPACKET
                || evokeCode == EvokeCode.APP_PAY
                || evokeCode == EvokeCode.ONLINEPAY;
    }

    /**
     * Maps the current evoke code to the Chinese label used in tracking points: recharge,
     * transfer, withdraw, red packet, order pay and service-account pay requests. Any other code
     * gets the "no related business found" label.
     */
    private String getPointType() {
        if (wbxBundle.getEvokeCode() == EvokeCode.RECHARGE) {
            return "充值请求";
        }
        if (wbxBundle.getEvokeCode() == EvokeCode.TRANSFER) {
            return "转账请求";
        }
        if (wbxBundle.getEvokeCode() == EvokeCode.WITHHOLDING) {
            return "提现请求";
        }
        if (wbxBundle.getEvokeCode() == EvokeCode.REDPACKET) {
            return "红包请求";
        }
        if (wbxBundle.getEvokeCode() == EvokeCode.ONLINEPAY) {
            return "订单支付请求";
        }
        if (wbxBundle.getEvokeCode() == EvokeCode.APP_PAY) {
            return "服务号支付请求";
        }
        return "未找到相关业务";
    }

    /**
     * <p> 充值、转账、提现、红包、在线支付、服务号支付接口 </p>
     */
    private void onHttpCheckoutCounterOperation(
            @NonNull CheckoutCounterBO bo,
            @NonNull Consumer<PaymentResultBean> mResultPointer,
            @NonNull Consumer<Failure> mFailurePointer
    ) {
        // Picks the endpoint from the current evoke code. RECHARGE and WITHHOLDING send a copy
        // with paymentModel blanked; the other businesses send bo unchanged. Any unlisted code
        // reports NotFoundBusinessIDError to the failure consumer without a request.
        if (wbxBundle.getEvokeCode() == EvokeCode.RECHARGE) {
            getWePayApi().deposit(bo.copy(toMap(
                            new Pair<>("paymentModel", StringX.empty())
                    )),
                    mResultPointer,
                    mFailurePointer
            );
        } else if (wbxBundle.getEvokeCode() == EvokeCode.TRANSFER) {
            getWePayApi().transfer(
                    bo,
                    mResultPointer,
                    mFailurePointer
            );
        } else if (wbxBundle.getEvokeCode() == EvokeCode.WITHHOLDING) {
            getWePayApi().withdraw(bo.copy(toMap(
                            new Pair<>("paymentModel", StringX.empty())
                    )),
                    mResultPointer,
                    mFailurePointer
            );
        } else if (wbxBundle.getEvokeCode() == EvokeCode.REDPACKET) {
            getWePayApi().redEnvelope(
                    bo,
                    mResultPointer,
                    mFailurePointer
            );
        } else if (wbxBundle.getEvokeCode() == EvokeCode.ONLINEPAY) {
            getWePayApi().onlinePayConfirm(
                    bo,
                    mResultPointer,
                    mFailurePointer
            );
        } else if (wbxBundle.getEvokeCode() == EvokeCode.APP_PAY) {
            getWePayApi().onAppPayConfirm(
                    bo,
                    mResultPointer,
                    mFailurePointer
            );
        } else {
            mFailurePointer.accept(new Failure.NotFoundBusinessIDError());
        }
    }

    /**
     * Kaptcha submission has endpoints only for RECHARGE, TRANSFER, REDPACKET and APP_PAY.
     * WITHHOLDING and ONLINEPAY fall through to NotFoundBusinessIDError.
     */
    private void onHttpCheckoutCounterOperationSubmitKaptcha(
            @NonNull KaptchaPaymentBO bo,
            @NonNull Consumer<SubmitKaptchaBean> mResultPointer,
            @NonNull Consumer<Failure> mFailurePointer
    ) {
        if (wbxBundle.getEvokeCode() == EvokeCode.RECHARGE) {
            getWePayApi().rechargeSubmitKaptcha(
                    bo,
                    mResultPointer,
                    mFailurePointer
            );
        } else if (wbxBundle.getEvokeCode() == EvokeCode.TRANSFER) {
            getWePayApi().transferSubmitKaptcha(
                    bo,
                    mResultPointer,
                    mFailurePointer
            );
        } else if (wbxBundle.getEvokeCode() == EvokeCode.REDPACKET) {
            getWePayApi().redpacketSubmitKaptcha(
                    bo,
                    mResultPointer,
                    mFailurePointer
            );
        } else if (wbxBundle.getEvokeCode() == EvokeCode.APP_PAY) {
            getWePayApi().apppaySubmitKaptcha(
                    bo,
                    mResultPointer,
                    mFailurePointer
            );
        } else {
            mFailurePointer.accept(new Failure.NotFoundBusinessIDError());
        }
    }

    @Override
    public void checkOwnPaycodePaymentStatus(Consumer<CardBean> mStatusComingPointer) {
        // Deferred step that rewrites payType and bindCardId from the selected card and then hands
        // the card to the consumer. It calls getLastUsedCardBean again when run, so it sees the
        // card as stored by the kaptcha query, including its needKaptcha flag.
        Blocker checkStatus = () -> {
            CardBean lastCardBean = getLastUsedCardBean();
            // 根据最近使用的卡更新支付信息
            EvokeBO evoke = wbxBundle.getEvoke();
            // payType becomes BALANCE only for a balance card; any other card, or none, gives
            // BANK_CARD.
            final CurrentPaymentBO currentPaymentBO = evoke.getPlusBO()
                    .getCurrentPaymentBO()
                    .copy(toMap(
                            new Pair<>("payType", lastCardBean != null && lastCardBean.getBankCardType() == CardType.BALANCE ? PaymentModel.BALANCE : PaymentModel.BANK_CARD),
                            new Pair<>("bindCardId", lastCardBean != null ? lastCardBean.getId() : StringX.empty())
                    ));
            final EvokePlusBO plusBO = evoke.getPlusBO().copy(toMap(
                    new Pair<>("currentPaymentBO", currentPaymentBO)
            ));
            List<Pair<String, ?>> pairs = new ArrayList<>(Collections.singletonList(
                    new Pair<String, Object>("plusBO", plusBO)
            ));
            // For a balance card, a kaptcha pay mode left over from a bank card is replaced by the
            // origin pay mode, the same rule the kaptcha query applies when no kaptcha is needed.
            if (lastCardBean != null && lastCardBean.getBankCardType() == CardType.BALANCE) {
                PayAuthTypeBizProxy oldPayAuth = evoke.getPayMode();
                pairs.add(new Pair<>("payMode", evoke.getPayMode()));
                if (oldPayAuth == PayAuthTypeBizProxy.KAPTCHA_AUTH
                        || oldPayAuth == PayAuthTypeBizProxy.NEED_KAPTCHA) {
                    oldPayAuth = evoke.getOriginPayMode();
                }
                pairs.add(new Pair<>("payMode", oldPayAuth));
            }
            EvokeBO bo = evoke.copy(
                    toMap(pairs)
            );
            wbxBundle.updateEvoke(bo);
            ObjectX.safeRun(mStatusComingPointer, c -> c.accept(lastCardBean));
        };
        final CardBean bindCardBean = getLastUsedCardBean();
        // No selectable card: returns without calling mStatusComingPointer.
        if (bindCardBean == null) {
            return;
        }
        // 余额
        if (bindCardBean.getBankCardType() == CardType.BALANCE) {
            // Balance needs no server check, so the status step runs at once. A bound card first
            // goes through the kaptcha query, and the step runs only from that query's success
            // path.
            checkStatus.block();
        } else {
            // 绑定卡
            onHttpQueryBindCardByTokenApi(
                    bindCardBean,
                    checkStatus
            );
        }
    }


    @Override
    public boolean checkPreCheckoutCounterConfirm() {
        // VALIDATE_PASSWORD is let through without a card because it only checks the password.
        // Otherwise a missing card shows a toast asking the user to bind a bank card and returns
        // false.
        if (getLastUsedCardBean() != null
                || wbxBundle.getEvokeCode() == EvokeCode.VALIDATE_PASSWORD) {
            return true;
        }
        AndroidX.showToast(
                getContext(),
                R.string.wbx_sdk_please_bind_bank_card2,
                Toast.LENGTH_LONG
        );
        return false;
    }

    @Override
    public CardBean getLastUsedCardBean() {
        // Not a plain getter: the delegate may replace the card and rewrite bindCardId in the
        // evoke as a side effect.
        return mLastCardBeanDelegate.getValue();
    }

    @Override
    public Handler getUIHandler() {
        return mUIHandlerLazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the screen is already finishing, nothing else is set up, so the window delegate
        // stays null.
        if (isFinishing()) {
            return;
        }
        mCheckoutCounterTopPaymentInfoDelegate = mViewAPI.getPaymentWindowLayoutDelegate();
        // For VALIDATE_PASSWORD the pay mode is reset. FORCE_PAY_PASSWORD and FACE_SCAN are kept
        // as they are; any other mode becomes WalletPay's default validation type. For example,
        // PAY_PASSWORD with a FACE_SCAN default ends as FACE_SCAN.
        if (wbxBundle.getEvokeCode() == EvokeCode.VALIDATE_PASSWORD) {
            // 验证密码业务使用默认验证方式
            PayAuthTypeBizProxy authType;
            final PayAuthTypeBizProxy defaultAuth = PayAuthTypeBizProxy.toEnum(
                    WalletPay.getDefaultValidatePasswordType()
            );
            if (wbxBundle.getEvoke().getPayMode()
                    == PayAuthTypeBizProxy.FORCE_PAY_PASSWORD) {
                authType = PayAuthTypeBizProxy.FORCE_PAY_PASSWORD;
            } else {
                authType = defaultAuth;
            }
            if (wbxBundle.getEvoke().getPayMode() == PayAuthTypeBizProxy.FACE_SCAN) {
                authType = PayAuthTypeBizProxy.FACE_SCAN;
            }
            EvokeBO evokeBO = wbxBundle.getEvoke()
                    .copy(toMap(
                            new Pair<>("payMode", authType)
                    ));
            wbxBundle.updateEvoke(evokeBO);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checks isInitialized first, so a handler that was never used is not created just to be
        // cleared.
        if (mUIHandlerLazy.isInitialized()) {
            mUIHandlerLazy.getValue().removeCallbacksAndMessages(null);
        }
        mUIHandlerLazy.dispose();
    }

    @Override
    public void onHttpCheckoutCounterConfirm(@NonNull Blocker mBlocker) {
        // KAPTCHA_AUTH is sent as is; every other mode goes through toWbxHttpServerStandardEnum.
        // An UNKNOWN result ends the flow with a FAIL callback before any request.
        PayAuthTypeBizProxy needKaptcha = PayAuthTypeBizProxy.KAPTCHA_AUTH;
        PayAuthTypeBizProxy authType = wbxBundle.getEvoke().getPayMode() != needKaptcha
                ? wbxBundle.getEvoke().getPayMode().toWbxHttpServerStandardEnum()
                : needKaptcha;
        // 未指定支付认证方式
        if (authType == PayAuthTypeBizProxy.UNKNOWN) {
            handlerLoading(false);
            onCallback(Status.FAIL, "未指定支付认证方式");
            return;
        }
        // 充值、转账、提现、红包、在线支付 公共业务参数
        handlerLoading(true);
        UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), "准备发起" + getPointType());
        // Shared request for all checkout businesses: token, bound card id, pay type name, auth
        // type name, and an empty credential filled in below.
        final CheckoutCounterBO mBusinessParams = new CheckoutCounterBO(
                wbxBundle.getEvoke().getToken(),
                wbxBundle.getEvoke().getPlusBO().getCurrentPaymentBO().getBindCardId(),
                wbxBundle.getEvoke().getPlusBO().getCurrentPaymentBO().getPayType().name(),
                authType.name(),
                StringX.empty()
        );

        // Kaptcha sends no credential. Face scan sends currentPaymentBO.password, which holds the
        // Base64 photo stored by postScanFacePaymentPhoto, as facePhoto. Any other auth type sends
        // it as payPassWord.
        final CheckoutCounterBO bo = needKaptcha == authType
                ? mBusinessParams
                : mBusinessParams.copy(toMap(
                new Pair<>(
                        authType == PayAuthTypeBizProxy.FACE_SCAN
                                ? "facePhoto"
                                : "payPassWord"
                ,
                        wbxBundle.getEvoke().getPlusBO().getCurrentPaymentBO().getPassword()
                )
        ));

        PayAuthTypeBizProxy finalAuthType = authType;
        onHttpCheckoutCounterOperation(
                bo,
                mOnSuccessPointer -> {
                    handlerLoading(false);

                    // Error codes are checked before status fields, so a code match decides the
                    // outcome whatever status the server returns. Only the last three branches
                    // call back with a result.
                    if (mOnSuccessPointer.getCode() == ErrorCode.EJ0000302) {
                        // 密码错误：提示重试或找回密码
                        UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), getPointType() + "失败", null, null,
                                MapX.toMap(new Pair<>("cause", mOnSuccessPointer.getCause()),
                                        new Pair<>("code", mOnSuccessPointer.getCode())));
                        postShowAlertDialog(
                                mOnSuccessPointer.getCause(),
                                getContext().getString(R.string.wbx_sdk_retry_hint),
                                getContext().getString(R.string.wbx_sdk_forget_password_hint),
                                dialog -> {
                                    // 重试：重新刷脸或输入密码
                                    dialog.setOnCancleClickListener(text -> {
                                        // Retry reads the pay mode at click time, not
                                        // finalAuthType. Face modes re-check permission, play the
                                        // leave animation and reopen the liveness page with
                                        // request code 100; any other mode reopens the password
                                        // keyboard.
                                        PayAuthTypeBizProxy authType1 = wbxBundle.getEvoke().getPayMode();
                                        if (authType1 == PayAuthTypeBizProxy.FACE_SCAN
                                                || authType1 == PayAuthTypeBizProxy.FORCE_FACE_SCAN) {
                                            mViewAPI.checkPermission(() -> {
                                                mCheckoutCounterTopPaymentInfoDelegate.startWindowLayoutLeavePageAnimate(false, null, () ->
                                                        WbxSilentLivenessDialog.goSilentLivenessPage((Activity) getContext(), 100));
                                            });
                                        } else {
                                            mCheckoutCounterTopPaymentInfoDelegate.startPasswordKeyboardShowAnimate();
                                        }
                                    });
                                    // 忘记密码：进入找回支付密码流程
                                    dialog.setOnConfirmClickListener(text -> {
                                        // Forgot-password path: sets supportCredit to true and
                                        // checkPwdType to FORGET_PAYMENT_PASSWORD. It then pushes
                                        // the recovery businesses in order and starts the first
                                        // one with nextBusiness.
                                        final PaymentAccountBO paymentAccountBO = wbxBundle.getEvoke()
                                                .getPlusBO()
                                                .getPaymentAccountBO()
                                                .copy(toMap(
                                                        new Pair<>("supportCredit", true)
                                                ));
                                        final EvokePlusBO plusBO = wbxBundle.getEvoke()
                                                .getPlusBO()
                                                .copy(toMap(
                                                        new Pair<>("paymentAccountBO", paymentAccountBO)
                                                ));
                                        final EvokeBO evokeBO = wbxBundle.getEvoke()
                                                .copy(toMap(
                                                        new Pair<>("plusBO", plusBO),
                                                        new Pair<>("checkPwdType", CheckPasswordType.FORGET_PAYMENT_PASSWORD)
                                                ));

                                        wbxController.pushBusiness(
                                                Arrays.asList(
                                                        EvokeCode.FIND_PAY_PASSWORD,
                                                        EvokeCode.ADD_BANK_CARD,
                                                        EvokeCode.CHECK_SMS,
                                                        EvokeCode.SETUP_PAY_PASSWORD,
                                                        EvokeCode.ACCESS_EVOKE_RESULT
                                                ),
                                                evokeBO)
                                                .nextBusiness();
                                    });
                                }
                        );
                    } else if (mOnSuccessPointer.getCode() == ErrorCode.EJ0000312) {
                        // 人脸识别失败
                        UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), getPointType() + "失败", null, null,
                                MapX.toMap(new Pair<>("cause", mOnSuccessPointer.getCause()),
                                        new Pair<>("code", mOnSuccessPointer.getCode())));

                        // Face not recognised: shows the retry-face dialog with the server's
                        // cause. The screen stays open and no callback is made.
                        mViewAPI.showTryAgainScanFaceDialog(
                                getContext().getString(R.string.wbx_sdk_text_sensetime_not_recognize_you),
                                mOnSuccessPointer.getCause()
                        );
                    } else if (mOnSuccessPointer.getCode() == ErrorCode.EJ0000120) {
                        // 提示后返回支付窗口
                        UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), getPointType() + "失败", null, null,
                                MapX.toMap(new Pair<>("cause", mOnSuccessPointer.getCause()),
                                        new Pair<>("code", mOnSuccessPointer.getCode())));
                        // Single-button dialog. Confirming plays the enter animation and reopens
                        // the keyboard only when the request used PAY_PASSWORD.
                        postShowAlertDialog(
                                mOnSuccessPointer.getCause(),
                                StringX.empty(),
                                getContext().getString(R.string.wbx_sdk_sure),
                                dialog -> dialog.setOnConfirmClickListener(text -> mCheckoutCounterTopPaymentInfoDelegate.startWindowLayoutEnterPageAnimate(() -> {
                                    if (finalAuthType == PayAuthTypeBizProxy.PAY_PASSWORD) {
                                        mCheckoutCounterTopPaymentInfoDelegate.startPasswordKeyboardShowAnimate();
                                    }
                                }, null))
                        );
                    } else if (mOnSuccessPointer.getCode() == ErrorCode.EJ0000121) {
                        // 绑定卡错误
                        UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), getPointType() + "失败", null, null,
                                MapX.toMap(new Pair<>("cause", mOnSuccessPointer.getCause()),
                                        new Pair<>("code", mOnSuccessPointer.getCode())));
                        // Card-error dialog. Cancel goes back to the payment window as in the
                        // branch above; confirm starts binding a new card with the credit check
                        // forced on.
                        postShowAlertDialog(
                                mOnSuccessPointer.getCause(),
                                getContext().getString(R.string.wbx_sdk_sure),
                                getContext().getString(R.string.wbx_sdk_text_bind_bank_card_hint),
                                dialog -> {
                                    dialog.setOnCancleClickListener(text -> {
                                        mCheckoutCounterTopPaymentInfoDelegate.startWindowLayoutEnterPageAnimate(() -> {
                                            if (finalAuthType == PayAuthTypeBizProxy.PAY_PASSWORD) {
                                                mCheckoutCounterTopPaymentInfoDelegate.startPasswordKeyboardShowAnimate();
                                            }
                                        }, null);
                                    });
                                    dialog.setOnConfirmClickListener(text -> postBindNewBankCard(true));
                                }
                        );

                    } else if (mOnSuccessPointer.getStatus() == MerchantStatus.SUCCESS
                            && mOnSuccessPointer.getResultStatus() == StatusBizProxy.NEED_KAPTCHA
                            && mOnSuccessPointer.getPayAuthType() == PayAuthTypeBizProxy.KAPTCHA_AUTH) {
                        // 需要输入验证码：切换认证方式
                        UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), getPointType() + "成功", MapX.toMap(
                                new Pair<>("status", mOnSuccessPointer.getStatus())
                        ));
                        WbxBundleActivityDelegate wbxBundle = this.wbxBundle;
                        wbxBundle.updateEvoke(wbxBundle.getEvoke().copy(
                                toMap(new Pair<>("payMode", PayAuthTypeBizProxy.NEED_KAPTCHA))
                        ));
                    } else if (mOnSuccessPointer.getPayAuthType() == PayAuthTypeBizProxy.KAPTCHA_AUTH
                            && mOnSuccessPointer.getResultStatus() != StatusBizProxy.NEED_KAPTCHA) {
                        // 验证码认证未通过
                        UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), getPointType() + "失败", MapX.toMap(
                                new Pair<>("status", mOnSuccessPointer.getStatus())
                        ));
                        onCallback(mOnSuccessPointer.getResultStatus().toStatus(),
                                StringX.or(mOnSuccessPointer.getErrorMessage(), mOnSuccessPointer.getCause()));
                        ((Activity) getContext()).finish();
                    } else {
                        // 其它结果：回调后结束页面
                        StatusBizProxy resultStatus;
                        // A non-success merchant status is converted with toStatusProxy; on
                        // success the server's own result status is used. For example, status
                        // SUCCESS with resultStatus R reports R.toStatus().
                        if (mOnSuccessPointer.getStatus() != MerchantStatus.SUCCESS) {
                            resultStatus = mOnSuccessPointer.getStatus().toStatusProxy();
                        } else {
                            UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), getPointType() + "成功", MapX.toMap(
                                    new Pair<>("status", mOnSuccessPointer.getStatus())
                            ));
                            resultStatus = mOnSuccessPointer.getResultStatus();
                        }
                        onCallback(
                                resultStatus.toStatus(),
                                StringX.or(mOnSuccessPointer.getErrorMessage(), mOnSuccessPointer.getCause())
                        );
                        ((Activity) getContext()).finish();
                    }
                    // Runs on every success branch, including those that only posted a dialog, so
                    // the caller can clear its pending state.
                    ObjectX.safeRun(mBlocker, Blocker::block);
                },
                e -> {
                    // Transport or server failure: tracked with the failure cause, passed to
                    // handleFailure, and the payment window is animated back in.
                    UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), getPointType() + "失败", null, null,
                            MapX.toMap(new Pair<>("cause", e.getCause())));
                    handleFailure(e);
                    mCheckoutCounterTopPaymentInfoDelegate.startWindowLayoutEnterPageAnimate(null, null);
                    ObjectX.safeRun(mBlocker, Blocker::block);
                }
        );
    }


    @Override
    public void onHttpCheckoutCounterKaptchConfirm(@NonNull Blocker mBlocker) {
        // 提交验证码
        handlerLoading(true);
        // The kaptcha code travels in currentPaymentBO.password, the same field that holds the
        // password or face photo in the other flows.
        KaptchaPaymentBO bo = new KaptchaPaymentBO(
                wbxBundle.getEvoke().getToken(),
                wbxBundle.getEvoke().getPlusBO().getCurrentPaymentBO().getPassword()
        );

        onHttpCheckoutCounterOperationSubmitKaptcha(
                bo,
                mOnSuccessPointer -> {
                    handlerLoading(false);
                    UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), getPointType() + "成功", MapX.toMap(
                            new Pair<>("status", mOnSuccessPointer.getStatus())
                    ));
                    // The server's pay status is reported directly. mBlocker runs before finish,
                    // and the screen is closed on every success.
                    onCallback(mOnSuccessPointer.getPayStatus(),
                            StringX.or(mOnSuccessPointer.getErrorMessage(), mOnSuccessPointer.getCause()));
                    ObjectX.safeRun(mBlocker, Blocker::block);
                    ((Activity) getContext()).finish();
                },
                mOnFailurePointer -> {
                    UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), getPointType() + "失败", null, null,
                            MapX.toMap(new Pair<>("cause", mOnFailurePointer.getCause())));
                    handleFailure(mOnFailurePointer);
                    ObjectX.safeRun(mBlocker, Blocker::block);
                }
        );
    }

    @Override
    public void onHttpQueryBindCardByTokenApi(
            @NonNull CardBean card,
            @NonNull Blocker mBlocker
    ) {
        // Adapter for callers that only need to know the query finished; the query bean is
        // discarded.
        onHttpQueryBindCardByTokenApi(card, queryBindCardByTokenBean ->
                ObjectX.safeRun(
                        mBlocker, c -> c.block()
                )
        );
    }

    @Override
    public void onHttpQueryBindCardByTokenApi(@NonNull CardBean cardBean,
                                              Consumer<QueryBindCardByTokenBean> mQueryBindCardLiteacyPointer) {
        // 当前业务不查询
        if (!allowQueryBindCardByToken()) {
            setLastUsedCardBean(cardBean);
            ObjectX.safeRun(mQueryBindCardLiteacyPointer, c -> c.accept(null));
            return;
        }
        postWePayApi(api -> {
            handlerLoading(true);
            api.queryBindCardByToken(
                    new QueryBindCardBO(wbxBundle.getEvoke().getToken(), cardBean.getId()),
                    queryBindCardByTokenBean -> {
                        handlerLoading(false);
                        EvokeBO evoke = wbxBundle.getEvoke();
                        PayAuthTypeBizProxy authType = evoke.getPayMode();
                        // needKaptcha forces KAPTCHA_AUTH. Otherwise a kaptcha mode left from an
                        // earlier card falls back to the origin pay mode, and any other mode is
                        // kept.
                        if (queryBindCardByTokenBean.isNeedKaptcha()) {
                            authType = PayAuthTypeBizProxy.KAPTCHA_AUTH;
                        } else if (authType == PayAuthTypeBizProxy.KAPTCHA_AUTH
                                || authType == PayAuthTypeBizProxy.NEED_KAPTCHA
                        ) {
                            authType = evoke.getOriginPayMode();
                        }
                        wbxBundle.updateEvoke(
                                evoke.copy(
                                        toMap(
                                                new Pair<>("payMode", authType)
                                        )
                                )
                        );

                        // Stores a copy of the card with needKaptcha set; the listener then
                        // rewrites bindCardId from the evoke that already holds the new pay mode.
                        setLastUsedCardBean(cardBean.copy(
                                toMap(
                                        new Pair<>("needKaptcha", queryBindCardByTokenBean.isNeedKaptcha())
                                )
                        ));
                        ObjectX.safeRun(mQueryBindCardLiteacyPointer, c -> c.accept(queryBindCardByTokenBean));
                    },
                    this::handleFailure
            );
        });
    }

    /**
     * <p> 查询支持的支付信息列表 </p>
     */
    @Override
    public void onHttpSyncPaymentMethodListData(
            PayAuthTypeBizProxy mPayAuth,
            boolean mAutoLastArrayFirst,
            boolean allowBalance,
            Blocker mFetchCompletePointer
    ) {
        // Fetches the payment methods for this token, balance and auth type. The callback receives
        // the card list, the balance and whether credit cards are supported.
        new PaymentMethodImpl(
                wbxBundle.getEvoke().getToken(),
                wbxBundle.getEvoke().getPlusBO().getPaymentAccountBO().getBalance(),
                mPayAuth,
                (Activity) getContext(),
                true,
                allowBalance
        ).onFetch((mOnSuccessPointer, point, mSupportCreditCard) -> {
            // Replaces the card list and balance fields together, and derives balanceValue from
            // the same balance through AmountX.toAmount.
            final PaymentAccountBO paymentAccountBO = wbxBundle.getEvoke()
                    .getPlusBO()
                    .getPaymentAccountBO()
                    .copy(toMap(
                            new Pair<>("cardList", mOnSuccessPointer),
                            new Pair<>("balance", point),
                            new Pair<>("balanceValue", AmountX.toAmount(point)),
                            new Pair<>("supportCredit", mSupportCreditCard)
                    ));
            final EvokeBO evoke = wbxBundle.getEvoke();
            List<Pair<String, ?>> updatePairs = new ArrayList<>(Collections.singletonList(
                    new Pair<String, Object>("paymentAccountBO", paymentAccountBO)
            ));
            // 最后绑定卡如果不存在，返回列表第一张可用的
            CardBean sameCard = ListX.find(mOnSuccessPointer,
                    bean -> bean.getId().equals(evoke.getPlusBO().getCurrentPaymentBO().getBindCardId()));
            // The card is re-chosen when mAutoLastArrayFirst is set, or the bound card is missing
            // or unusable. The first usable card wins, and with none the payType becomes ALL and
            // bindCardId empty. For example, empty bindCardId and [usable balance, card] gives the
            // balance with payType BALANCE.
            if (mAutoLastArrayFirst || sameCard == null || !sameCard.isUsable()) {
                CardBean firstUseableCard = ListX.find(mOnSuccessPointer, CardBean::isUsable);
                Pair<String, ?> payType = firstUseableCard == null
                        ? new Pair<>("payType", PaymentModel.ALL)
                        : new Pair<>("payType",
                        firstUseableCard.getBankCardType() == CardType.BALANCE
                                ? PaymentModel.BALANCE
                                : PaymentModel.BANK_CARD
                );
                sameCard = firstUseableCard;

                final CurrentPaymentBO currentPaymentBO = evoke.getPlusBO()
                        .getCurrentPaymentBO()
                        .copy(toMap(Arrays.asList(
                                payType,
                                new Pair<>("bindCardId", firstUseableCard != null ? firstUseableCard.getId() : StringX.empty())
                        )));
                updatePairs.add(new Pair<>("currentPaymentBO", currentPaymentBO));
            }
            // The new account info and the possible new current payment go into one EvokePlusBO
            // copy, so a single updateEvoke applies both.
            final EvokePlusBO plusBO = evoke.getPlusBO().copy(toMap(updatePairs));
            final EvokeBO evokeBO = evoke.copy(toMap(
                    new Pair<>("plusBO", plusBO)
            ));
            wbxBundle.updateEvoke(evokeBO);

            // Balance shows the layout for mPayAuth and sets the pay mode to it in the layout
            // callback. The label is read through getLastUsedCardBean, which re-checks the card
            // against the list just stored.
            if (sameCard != null && sameCard.getBankCardType() == CardType.BALANCE) {
                // 支持余额
                mCheckoutCounterTopPaymentInfoDelegate.postVisibleLayoutByPayAuthType(
                        mPayAuth,
                        () -> {
                            WbxBundleActivityDelegate wbxBundle = this.wbxBundle;
                            wbxBundle.updateEvoke(wbxBundle.getEvoke().copy(
                                    toMap(new Pair<>("payMode", mPayAuth))
                            ));
                        }
                );
                mCheckoutCounterTopPaymentInfoDelegate.postUpdatePaymentMethodLabel(getLastUsedCardBean());
                ObjectX.safeRun(mFetchCompletePointer, Blocker::block);
            } else if (sameCard != null && sameCard.getBankCardType() != CardType.UNKNOWN) {
                // 支持绑定卡
                onHttpQueryBindCardByTokenApi(
                        sameCard,
                        mQueryBindCardByToken -> {
                            // Kaptcha needed: the layout follows the pay mode the query just set,
                            // with no callback. Otherwise the caller's auth type is shown and
                            // written back as the pay mode.
                            if (mQueryBindCardByToken != null
                                    && mQueryBindCardByToken.isNeedKaptcha()) {
                                mCheckoutCounterTopPaymentInfoDelegate.postVisibleLayoutByPayAuthType(
                                        wbxBundle.getEvoke().getPayMode(),
                                        null
                                );
                            } else {
                                mCheckoutCounterTopPaymentInfoDelegate.postVisibleLayoutByPayAuthType(
                                        mPayAuth,
                                        () -> {
                                            WbxBundleActivityDelegate wbxBundle = this.wbxBundle;
                                            wbxBundle.updateEvoke(wbxBundle.getEvoke().copy(
                                                    toMap(new Pair<>("payMode", mPayAuth))
                                            ));
                                        }
                                );
                            }
                            mCheckoutCounterTopPaymentInfoDelegate.postUpdatePaymentMethodLabel(getLastUsedCardBean());
                            ObjectX.safeRun(mFetchCompletePointer, Blocker::block);
                        });
            }
        }, this::handleFailure);
    }


    @Override
    public void onHttpValidatePaymentPassword(@NonNull Blocker blocker) {
        // Unlike checkout confirm there is no KAPTCHA_AUTH case; the pay mode is always converted
        // with toWbxHttpServerStandardEnum.
        PayAuthTypeBizProxy authType = wbxBundle.getEvoke()
                .getPayMode()
                .toWbxHttpServerStandardEnum();
        // 未指定支付认证方式
        if (authType == PayAuthTypeBizProxy.UNKNOWN) {
            handlerLoading(false);
            onCallback(Status.FAIL, "未指定支付认证方式");
            return;
        }
        UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), "准备发起确认密码验证token请求");
        handlerLoading(true);
        String password = wbxBundle.getEvoke()
                .getPlusBO().getCurrentPaymentBO().getPassword();

        // PAY_PASSWORD sends the stored value as payPassWord; any other standard auth type sends
        // it as facePhoto.
        ValidatePasswordBO passwordBO = new ValidatePasswordBO(
                wbxBundle.getEvoke().getToken(),
                StringX.empty(),
                authType.name(),
                StringX.empty()
        ).copy(toMap(
                new Pair<>(
                        authType == PayAuthTypeBizProxy.PAY_PASSWORD
                                ? "payPassWord"
                                : "facePhoto",
                        password
                )
        ));

        getWePayApi().validateForMerchant(passwordBO, validateForMerchantBean -> {
            handlerLoading(false);
            if (validateForMerchantBean.getCode() == ErrorCode.EJ0000302) {
                UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), "确认密码验证token请求失败", null, null,
                        MapX.toMap(new Pair<>("code", validateForMerchantBean.getCode()),
                                new Pair<>("cause", validateForMerchantBean.getCause())));
                // Wrong password: only the confirm (forgot password) button gets a listener here.
                // It starts the same recovery businesses as the checkout flow.
                postShowAlertDialog(
                        validateForMerchantBean.getCause(),
                        getContext().getString(R.string.wbx_sdk_retry_hint),
                        getContext().getString(R.string.wbx_sdk_forget_password_hint),
                        dialog -> dialog.setOnConfirmClickListener(text -> {
                            final PaymentAccountBO paymentAccountBO = wbxBundle.getEvoke()
                                    .getPlusBO()
                                    .getPaymentAccountBO()
                                    .copy(toMap(
                                            new Pair<>("supportCredit", true)
                                    ));
                            final EvokePlusBO plusBO = wbxBundle.getEvoke()
                                    .getPlusBO()
                                    .copy(toMap(
                                            new Pair<>("paymentAccountBO", paymentAccountBO)
                                    ));
                            final EvokeBO evokeBO = wbxBundle.getEvoke()
                                    .copy(toMap(
                                            new Pair<>("plusBO", plusBO),
                                            new Pair<>("checkPwdType", CheckPasswordType.FORGET_PAYMENT_PASSWORD)
                                    ));

                            wbxController.pushBusiness(
                                    Arrays.asList(
                                            EvokeCode.FIND_PAY_PASSWORD,
                                            EvokeCode.ADD_BANK_CARD,
                                            EvokeCode.CHECK_SMS,
                                            EvokeCode.SETUP_PAY_PASSWORD,
                                            EvokeCode.ACCESS_EVOKE_RESULT
                                    ),
                                    evokeBO)
                                    .nextBusiness();
                        })
                );
            } else if (validateForMerchantBean.getCode() == ErrorCode.EJ0000312) {
                UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), "确认密码验证token请求失败", null, null,
                        MapX.toMap(new Pair<>("code", validateForMerchantBean.getCode()),
                                new Pair<>("cause", validateForMerchantBean.getCause())));
                // 人脸识别失败
                mViewAPI.showTryAgainScanFaceDialog(
                        getContext().getString(R.string.wbx_sdk_text_sensetime_not_recognize_you),
                        validateForMerchantBean.getCause()
                );
            } else if (validateForMerchantBean.getStatus() == MerchantStatus.SUCCESS) {
                UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), "确认密码验证token请求成功");
                onCallback(Status.SUCCESS, StringX.empty());
                ((Activity) getContext()).finish();
            } else {
                UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), "确认密码验证token请求失败", null, null,
                        MapX.toMap(new Pair<>("orderStatus", validateForMerchantBean.getOrderStatus()),
                                new Pair<>("code", validateForMerchantBean.getCode()),
                                new Pair<>("cause", validateForMerchantBean.getCause())));
                onCallback(Status.FAIL, validateForMerchantBean.getCause());
                ((Activity) getContext()).finish();
            }
            // Called directly rather than through ObjectX.safeRun, so blocker must not be null; it
            // runs after every success branch.
            blocker.block();
        }, exception -> {
            UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), "确认密码验证token请求失败", null, null,
                    MapX.toMap(new Pair<>("cause", exception.getCause())));
            // Failure brings the payment window back before handleFailure, and then releases the
            // blocker.
            mCheckoutCounterTopPaymentInfoDelegate.startWindowLayoutEnterPageAnimate(null, null);
            handleFailure(exception);
            blocker.block();
        });
    }

    @Override
    public void postBindNewBankCard(boolean isCheckCreditCard) {
        // An APP_PAY origin always forces the credit check. requestId is 121 with the check and
        // 100 without, and travels as a string in the evoke.
        boolean needCheckCredit = wbxBundle.getOriginEvokeCode() == EvokeCode.APP_PAY
                || isCheckCreditCard;
        int requestId = needCheckCredit ? 121 : 100;
        // With the check on, supportCredit is set to true; otherwise the account's existing flag
        // is kept.
        boolean supportCredit = needCheckCredit == true
                || wbxBundle.getEvoke().getPlusBO().getPaymentAccountBO().isSupportCredit();

        PaymentAccountBO newAccount = wbxBundle.getEvoke().getPlusBO().getPaymentAccountBO()
                .copy(toMap(
                        new Pair<>("supportCredit", supportCredit)
                ));

        final EvokePlusBO plusBO = wbxBundle.getEvoke()
                .getPlusBO()
                .copy(toMap(
                        new Pair<>("paymentAccountBO", newAccount)
                ));

        final EvokeBO evokeBO = wbxBundle.getEvoke()
                .copy(toMap(
                        new Pair<>("checkPwdType", CheckPasswordType.BIND_BANK_CARD),
                        new Pair<>("requestId", String.valueOf(requestId)),
                        new Pair<>("plusBO", plusBO)
                ));
        // Password check comes first, then card entry, SMS check and the result page; nextBusiness
        // starts the first of these.
        wbxController.pushBusiness(
                Arrays.asList(
                        EvokeCode.CHECK_PASSWORD,
                        EvokeCode.ADD_BANK_CARD,
                        EvokeCode.CHECK_SMS,
                        EvokeCode.ACCESS_EVOKE_RESULT
                ),
                evokeBO)
                .nextBusiness();
    }

    @Override
    public void postScanFacePaymentPhoto(String imagePath) {
        File f = new File(imagePath);
        // A missing photo file goes straight to the retry-face dialog, before loading starts.
        if (!f.exists()) {
            mViewAPI.showTryAgainScanFaceDialog(
                    getContext().getString(R.string.wbx_sdk_text_not_found_sensetime_photo_data),
                    null
            );
            return;
        }
        handlerLoading(true);
        // Encoding runs on the task handler. The loader handler's runnable blocks on task.get
        // until it finishes, so requests are built only after the photo is ready.
        FutureTask<String> task = new FutureTask<>(() -> ImageUtil.imageToBase64(imagePath));
        WbxContext.getInstance().getEhkTaskHandler().post(task);
        WbxContext.getInstance().getEhkTaskLoaderHandler().post(() -> {
            try {
                String imageBase64 = task.get();
                // An empty encoding is treated like a missing photo. The dialog is posted to the
                // main handler because this code runs on the loader thread.
                if (TextUtils.isEmpty(imageBase64)) {
                    handlerLoading(false);
                    mUIHandlerLazy.getValue().post(() -> mViewAPI.showTryAgainScanFaceDialog(
                            getContext().getString(R.string.wbx_sdk_text_not_found_sensetime_photo_data), null)
                    );
                    return;
                }
                CardBean lastUsedCardBean = getLastUsedCardBean();
                final CurrentPaymentBO currentPaymentBO;
                // Cash-counter businesses also refresh payType and bindCardId from the selected
                // card. Other businesses only store the photo in the password field.
                if (wbxBundle.getEvokeCode().isCashCounterBiz()) {
                    currentPaymentBO = wbxBundle.getEvoke().getPlusBO()
                            .getCurrentPaymentBO()
                            .copy(toMap(
                                    new Pair<>("password", imageBase64),
                                    new Pair<>("payType", lastUsedCardBean != null &&
                                            lastUsedCardBean.getBankCardType() == CardType.BALANCE ? PaymentModel.BALANCE : PaymentModel.BANK_CARD),
                                    new Pair<>("bindCardId", lastUsedCardBean != null ?
                                            lastUsedCardBean.getId() : StringX.empty())
                            ));
                } else {
                    currentPaymentBO = wbxBundle.getEvoke().getPlusBO()
                            .getCurrentPaymentBO()
                            .copy(toMap(
                                    new Pair<>("password", imageBase64)
                            ));
                }
                EvokePlusBO evokePlusBO = wbxBundle.getEvoke()
                        .getPlusBO()
                        .copy(toMap(
                                new Pair<>("currentPaymentBO", currentPaymentBO)
                        ));

                final EvokeBO evokeBO = wbxBundle.getEvoke()
                        .copy(toMap(
                                new Pair<>("plusBO", evokePlusBO)
                        ));
                wbxBundle.updateEvoke(evokeBO);
                wbxBundle.updateEvoke(evokeBO);
                // Continues on the loader thread into the normal submit path, with no-op blockers
                // because no caller waits here.
                if (wbxBundle.getEvokeCode().isCashCounterBiz()) {
                    onHttpCheckoutCounterConfirm(() -> {
                    });
                } else {
                    onHttpValidatePaymentPassword(() -> {
                    });
                }
            } catch (Exception e) {
                // Any failure while waiting or building the request cancels the encoding task,
                // clears loading and shows the retry-face dialog on the main thread.
                task.cancel(true);
                e.printStackTrace();
                handlerLoading(false);
                mUIHandlerLazy.getValue().post(() -> mViewAPI.showTryAgainScanFaceDialog(
                        getContext().getString(R.string.wbx_sdk_text_not_found_sensetime_photo_data), null)
                );
            }
        });
    }

    @Override
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public void setLastUsedCardBean(CardBean card) {
        // Goes through the delegate, so the listener also updates currentPaymentBO.bindCardId in
        // the evoke.
        mLastCardBeanDelegate.setValue(card);
    }
}
