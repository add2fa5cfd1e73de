/*
 * Runs a payment dialog in which the user pays, or confirms identity, with a six-key password, a
 * verification code or a face scan, and picks a balance or bank card from a sliding list. Two
 * layout delegates, fetched lazily, animate the payment window and the method drawer, and click
 * handling moves the screen between them. The injected presenter makes the network calls and holds
 * the last used card. In this class, each change to the invocation state copies the current
 * payment, plus and evoke objects with a key/value map and then stores the result with
 * updateEvoke. Listeners are attached in onResume and removed in onPause, so key presses and
 * clicks are handled only while the screen is resumed.
 */
package com.fenretix.sdk.wepay.features.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenretix.common.permission.Permission;
import com.fenretix.permissions.PermissionSettings;
import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.WbxSdkConstants;
import com.fenretix.sdk.wepay.domain.bean.CardBean;
import com.fenretix.sdk.wepay.domain.bean.CardType;
import com.fenretix.sdk.wepay.domain.bean.PaymentModel;
import com.fenretix.sdk.wepay.features.sensetime.WbxSilentLivenessDialog;
import com.fenretix.sdk.wepay.interfaces.Status;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.kernel.api.ServiceManager;
import com.fenretix.sdk.wepay.kernel.biz.EvokeCode;
import com.fenretix.sdk.wepay.kernel.biz.PayAuthTypeBizProxy;
import com.fenretix.sdk.wepay.kernel.biz.bo.CurrentPaymentBO;
import com.fenretix.sdk.wepay.kernel.biz.bo.EvokeBO;
import com.fenretix.sdk.wepay.kernel.biz.bo.EvokePlusBO;
import com.fenretix.sdk.wepay.platform.app.WbxBizDialogBaseAppCompatActivity;
import com.fenretix.sdk.wepay.platform.app.delegate.ScanField;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxMixinActivityDelegate;
import com.fenretix.sdk.wepay.platform.mvp.annotations.InjectPresenter;
import com.fenretix.sdk.wepay.platform.mvp.annotations.InjectPresenterFiled;
import com.fenretix.sdk.wepay.widget.EhkPasswordEditText;
import com.fenretix.sdk.wepay.widget.WbxNumberKeyboard;
import com.fenretix.utils.extentions.AndroidX;
import com.fenretix.utils.extentions.MapX;
import com.fenretix.utils.extentions.ObjectX;
import com.fenretix.utils.extentions.ViewX;
import com.fenretix.common.utils.function.Blocker;
import com.fenretix.common.utils.function.Function1;
import com.fenretix.common.utils.property.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

/**
 * <p>
 * <li>提供以下支付功能:</li>
 * <ul>
 *   <li>支持余额支付.</li>
 *   <li>支持添加银行卡支付.</li>
 *   <li>支持密码支付.</li>
 *   <li>支持人脸支付;</li>
 * </ul>
 * <p>
 * 支持已绑定卡支付;支持新卡支付.
 */
@ScanField
@WbxMixinActivityDelegate(append = true, value = {
        PaymentWindowLayoutDelegateImpl.class,
        PaymentMethodDrawerLayoutDelegateImpl.class
})
@InjectPresenter(CheckoutCounterPresenter.class)
public class CheckoutCounterActivity extends WbxBizDialogBaseAppCompatActivity
        implements CheckoutCounterApi, ViewX.OnClickRestrictedListener,
        WbxNumberKeyboard.OnPasswordKeyChangeListener, PaymentMethodListAdapter.OnItemClickListener {

    // Passed to the liveness page and matched in onActivityResult, so that only the face capture
    // result is handled there.
    private static final int REQUEST_CODE_FACE_AUTH = 100;

    // Filled by presenter injection and never assigned in this class. Every network call and every
    // read or write of the last used card goes through it.
    @InjectPresenterFiled
    private CheckoutCounterPresenterApi mCheckoutCounterPresenterApi;

    // These view fields are assigned in onInitView and compared by identity in onClickRestricted
    // to route each click.
    public ViewGroup mCloseCheckoutCounterActivityBtn;

    public ViewGroup mOpenBottomSelectPaymentMethodListBtn;

    public ImageButton mCloseBottomSelectPaymentMethodListBtn;

    public Button mScanFacePaymentBtn;

    // Reports each key press to onKeyChange, but only between onResume and onPause.
    public WbxNumberKeyboard mPasswordPaymentKeyboard;

    // Shows the masked password or the typed verification code. Tapping it reopens the keyboard.
    public EhkPasswordEditText mPasswordPaymentEdit;

    public TextView mSwitchPaymentModeBtn;

    public ViewGroup mAddCardBtn;

    // The delegate lookup runs on the first getValue call, not when the instance initializer
    // builds the Lazy.
    private final Lazy<PaymentWindowLayoutDelegate> mCheckoutCounterWindowDelegateLazy;

    private final Lazy<PaymentMethodDrawerLayoutDelegate> mCheckoutCounterDrawerDelegateLazy;

    {
        // The instance initializer assigns the final Lazy holders before any lifecycle method can
        // call the delegate getters.
        mCheckoutCounterWindowDelegateLazy = new Lazy<>(() -> getDelegate(PaymentWindowLayoutDelegate.class));
        mCheckoutCounterDrawerDelegateLazy = new Lazy<>(() -> getDelegate(PaymentMethodDrawerLayoutDelegate.class));
    }

    // Asks the presenter to resync the methods for the current pay mode, with the emergency flag
    // passed through (true from onNewIntent, false from onStart). Its callback clears the adapter,
    // refills it from the updated card list and marks the last used card.
    private void postRefreshPaymentMethodList(boolean emergency) {
        // 更新银行卡列表
        mCheckoutCounterPresenterApi
                .onHttpSyncPaymentMethodListData(getWbxBundle().getEvoke().getPayMode(), emergency, false, () -> {
                    // Cleared before setData so that the rows match the freshly synced card list.
                    getPaymentMethodDrawerLayoutDelegate().getAdapter().getData().clear();
                    getPaymentMethodDrawerLayoutDelegate().getAdapter()
                            .setData(getWbxBundle().getEvoke().getPlusBO().getPaymentAccountBO().getCardList());
                    getPaymentMethodDrawerLayoutDelegate().getAdapter()
                            .setLastPosition(mCheckoutCounterPresenterApi.getLastUsedCardBean());
                });
    }

    // Slides the drawer out and then the window in. The window's first callback runs the optional
    // beforeRunner and detaches the row click listener, so hidden drawer rows ignore taps. The
    // second callback opens the password keyboard, but only when the pay mode maps to password.
    private void showPaymentWindowWithHidePaymentList(@Nullable Blocker beforeRunner) {
        getPaymentMethodDrawerLayoutDelegate().startDrawerLayoutLeavePageAnimate(null, () -> {
            getPaymentWindowLayoutDelegate().startWindowLayoutEnterPageAnimate(() -> {
                ObjectX.safeRun(beforeRunner, Blocker::block);
                getPaymentMethodDrawerLayoutDelegate().getAdapter().setOnItemClickListener(null);
            }, () -> {
                if (getWbxBundle().getEvoke().getPayMode().toWbxHttpServerStandardEnum() == PayAuthTypeBizProxy.PAY_PASSWORD) {
                    getPaymentWindowLayoutDelegate().startPasswordKeyboardShowAnimate();
                }
            });
        });
    }

    @Override
    public void checkPermission(Blocker allowLocker) {
        // If the presenter's precondition check fails, the method returns without asking for
        // permissions, and allowLocker never runs.
        if (!mCheckoutCounterPresenterApi.checkPreCheckoutCounterConfirm()) {
            return;
        }
        // Requests storage and camera together. On a grant allowLocker runs; a plain denial shows
        // an alert built from the per-group denied hints; a never-ask-again denial sends the user
        // to the grant prompt with the never hints.
        PermissionSettings.INSTANCE.requestPermission(this,
                Arrays.asList(Permission.storage(), Permission.CAMERA),
                allowLocker,
                deniedList -> PermissionSettings.INSTANCE.showAlertDialog(this,
                        WbxSdkConstants.WbxCustomPermission.toHintMessage(
                                deniedList, (group) -> WalletPay.getCustomPermission().getDeniedHint(group)
                        ), null),
                neverAskAgainList -> PermissionSettings.INSTANCE.goGrant(this,
                        WbxSdkConstants.WbxCustomPermission.toHintMessage(
                                neverAskAgainList, group -> WalletPay.getCustomPermission().getNeverHint(group)
                        ))
        );
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.wbx_sdk_activity_payment;
    }

    @Override
    public PaymentMethodDrawerLayoutDelegate getPaymentMethodDrawerLayoutDelegate() {
        return mCheckoutCounterDrawerDelegateLazy.getValue();
    }

    @Override
    public PaymentWindowLayoutDelegate getPaymentWindowLayoutDelegate() {
        return mCheckoutCounterWindowDelegateLazy.getValue();
    }

    // Fails only in cash counter flows where bank card payment is chosen but no card id is set.
    // For example, payType BANK_CARD with an empty bindCardId shows the toast and returns false.
    // Balance payments and other flows return true.
    @Override
    public boolean isValidBankCard() {
        CurrentPaymentBO currentPaymentBO = getWbxBundle().getEvoke().getPlusBO().getCurrentPaymentBO();
        PaymentModel payType = currentPaymentBO.getPayType();
        /* 收银台业务下选择了银行卡支付但没有选择具体的卡, toast提醒一下 */
        if (getWbxBundle().getEvokeCode().isCashCounterBiz()
                && payType == PaymentModel.BANK_CARD
                && TextUtils.isEmpty(currentPaymentBO.getBindCardId())) {
            AndroidX.showToast(this, R.string.wbx_sdk_text_please_select_mode_of_payment_hint);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data only restore the window. A successful result uploads the captured
        // photo path.
        if (REQUEST_CODE_FACE_AUTH == requestCode && RESULT_OK == resultCode && data != null) {
            // A successful capture with data uploads the image path for face payment.
            String imagePath = data.getStringExtra("IMAGE_PATH");
            mCheckoutCounterPresenterApi.postScanFacePaymentPhoto(imagePath);
        } else if (REQUEST_CODE_FACE_AUTH == requestCode && resultCode != RESULT_CANCELED
                && resultCode != Integer.MIN_VALUE && data != null) {
            String cause = data.getStringExtra("CAUSE");
            showTryAgainScanFaceDialog(cause, null);
        } else if (REQUEST_CODE_FACE_AUTH == requestCode && getWbxFailureHandler() != null) {
            getWbxFailureHandler().handlerLoading(false);
            getPaymentWindowLayoutDelegate().startWindowLayoutEnterPageAnimate(null, null);
        }
    }

    // Does not call super, so back never closes the screen directly. It hides the keyboard, and if
    // the window has slid away because the drawer is open, it restores the window.
    @Override
    public void onBackPressed() {
        getPaymentWindowLayoutDelegate().startPasswordKeyboardHideAnimate();
        if (getPaymentWindowLayoutDelegate().isWindowLayoutLeave()) {
            showPaymentWindowWithHidePaymentList(null);
        }
    }

    @Override
    public void onClickRestricted(View view) {
        if (view == mCloseCheckoutCounterActivityBtn && getWbxBundle().getEvokeCode() == EvokeCode.VALIDATE_PASSWORD) {
            // 校验密码场景直接取消
            getWbxBizActivityDelegate().onCallback(Status.CANCEL, getString(R.string.wbx_sdk_biz_callback_result_user_cancelled));
            finish();
        } else if (view == mCloseCheckoutCounterActivityBtn) {
            // 弹窗确认是否放弃
            if (getWbxBundle().getEvoke().getPayMode().toWbxHttpServerStandardEnum() == PayAuthTypeBizProxy.PAY_PASSWORD) {
                getPaymentWindowLayoutDelegate().startPasswordKeyboardHideAnimate();
            }
            getPaymentWindowLayoutDelegate().startWindowLayoutLeavePageAnimate(true, null, null);
            // Chooses the resource pair by flow. For example, when the evoke code is WITHHOLDING
            // the title is wbx_sdk_whether_waive_withdraw; in every other flow it is
            // wbx_sdk_whether_waive_pay.
            Function1<Integer, Integer, Integer> toString = (withholdResId, otherResId) ->
                    getWbxBundle().getEvokeCode() != EvokeCode.WITHHOLDING ? otherResId : withholdResId;
            getWbxFailureHandler().postShowAlertDialog(getString(toString.apply(
                    R.string.wbx_sdk_whether_waive_withdraw, R.string.wbx_sdk_whether_waive_pay)),
                    getString(R.string.wbx_sdk_waive), getString(toString.apply(
                    R.string.wbx_sdk_continue_withdraw, R.string.wbx_sdk_continue_pay)), commonAlertDialog -> {
                        commonAlertDialog.setNegativeTextColor(ContextCompat.getColor(this, R.color.wbx_sdk_b3b3b3));
                        // The confirm listener keeps the payment going by restoring the keyboard
                        // (password mode only) and the window. The cancel listener reports CANCEL
                        // and finishes.
                        commonAlertDialog.setOnConfirmClickListener(dialog1 -> {
                            if (getWbxBundle().getEvoke().getPayMode().toWbxHttpServerStandardEnum() == PayAuthTypeBizProxy.PAY_PASSWORD) {
                                getPaymentWindowLayoutDelegate().startPasswordKeyboardShowAnimate();
                            }
                            getPaymentWindowLayoutDelegate().startWindowLayoutEnterPageAnimate(null, null);
                        });
                        commonAlertDialog.setOnCancleClickListener(dialog1 -> {
                            getWbxBizActivityDelegate().onCallback(Status.CANCEL, getString(R.string.wbx_sdk_biz_callback_result_user_cancelled));
                            finish();
                        });
                    });
        } else if (view == mOpenBottomSelectPaymentMethodListBtn) {
            // In fixed card mode the method list never opens.
            if (getWbxBundle().getEvoke().getPlusBO().getPaymentAccountBO().getPaymentModel() == PaymentModel.FIX_CARD) {
                return;
            }
            // When a last used card exists, the list is resynced before it opens. setStillness is
            // true during the request and reset in its callback.
            if (mCheckoutCounterPresenterApi.getLastUsedCardBean() != null) {
                getPaymentWindowLayoutDelegate().startPasswordKeyboardHideAnimate();
                getPaymentWindowLayoutDelegate().setStillness(true);
                mCheckoutCounterPresenterApi.onHttpSyncPaymentMethodListData(getWbxBundle().getEvoke().getPayMode(), false, false, () -> {
                    getPaymentWindowLayoutDelegate().setStillness(false);
                    getPaymentMethodDrawerLayoutDelegate().getAdapter().getData().clear();
                    getPaymentMethodDrawerLayoutDelegate().getAdapter().setData(
                            getWbxBundle().getEvoke().getPlusBO().getPaymentAccountBO().getCardList());
                    getPaymentMethodDrawerLayoutDelegate().getAdapter()
                            .setLastPosition(mCheckoutCounterPresenterApi.getLastUsedCardBean());
                    /*
                     * 动画结束后, 再设置响应监听器.
                     */
                    getPaymentWindowLayoutDelegate().startWindowLayoutLeavePageAnimate(true, null, () -> {
                        getPaymentMethodDrawerLayoutDelegate().startDrawerLayoutEnterPageAnimate(null, () ->
                                getPaymentMethodDrawerLayoutDelegate().getAdapter().setOnItemClickListener(this));
                    });
                });
            } else {
                // With no last used card there is nothing to choose from, so the bind new card
                // flow starts directly.
                mCheckoutCounterPresenterApi.postBindNewBankCard(false);
            }
        } else if (view == mCloseBottomSelectPaymentMethodListBtn) {
            onBackPressed();
        } else if (view == mScanFacePaymentBtn) {
            // In KAPTCHA_AUTH mode the button confirms the payment instead of scanning a face. If
            // the confirmation moves the pay mode to NEED_KAPTCHA, the code entry layout is shown.
            if (getWbxBundle().getEvoke().getPayMode() == PayAuthTypeBizProxy.KAPTCHA_AUTH) {
                mCheckoutCounterPresenterApi.onHttpCheckoutCounterConfirm(() -> {
                    if (getWbxBundle().getEvoke().getPayMode() == PayAuthTypeBizProxy.NEED_KAPTCHA) {
                        getPaymentWindowLayoutDelegate().postVisibleLayoutByPayAuthType(PayAuthTypeBizProxy.NEED_KAPTCHA, null);
                    }
                });
            } else {
                // Otherwise permissions come first, then the window slides out, and the liveness
                // page starts only when that animation ends.
                checkPermission(() -> {
                    getPaymentWindowLayoutDelegate().startWindowLayoutLeavePageAnimate(true, null,
                            () -> WbxSilentLivenessDialog.goSilentLivenessPage(this, REQUEST_CODE_FACE_AUTH)
                    );
                });
            }
        } else if (view == mSwitchPaymentModeBtn) {
            EvokeCode evokeCode = getWbxBundle().getEvokeCode();
            PayAuthTypeBizProxy previousPayMode = getWbxBundle().getEvoke().getPayMode();
            // In password validation the switch happens locally: the other layout is shown and the
            // new payMode is stored in its callback.
            if (evokeCode == EvokeCode.VALIDATE_PASSWORD && PayAuthTypeBizProxy.PAY_PASSWORD == previousPayMode) {
                getPaymentWindowLayoutDelegate().postVisibleLayoutByPayAuthType(PayAuthTypeBizProxy.FACE_SCAN, () -> {
                    EvokeBO evoke = getWbxBundle().getEvoke();
                    EvokeBO newEvoke = evoke.copy(MapX.toMap(new Pair<>("payMode", PayAuthTypeBizProxy.FACE_SCAN)));
                    getWbxBundle().updateEvoke(newEvoke);
                });
            } else if (evokeCode == EvokeCode.VALIDATE_PASSWORD && PayAuthTypeBizProxy.FACE_SCAN == previousPayMode) {
                getPaymentWindowLayoutDelegate().postVisibleLayoutByPayAuthType(PayAuthTypeBizProxy.PAY_PASSWORD, () -> {
                    EvokeBO evoke = getWbxBundle().getEvoke();
                    EvokeBO newEvoke = evoke.copy(MapX.toMap(new Pair<>("payMode", PayAuthTypeBizProxy.PAY_PASSWORD)));
                    getWbxBundle().updateEvoke(newEvoke);
                });
            } else if (evokeCode.isCashCounterBiz() && PayAuthTypeBizProxy.PAY_PASSWORD == previousPayMode) {
                mCheckoutCounterPresenterApi.onHttpSyncPaymentMethodListData(PayAuthTypeBizProxy.FACE_SCAN, false, false, null);
            } else if (evokeCode.isCashCounterBiz() && PayAuthTypeBizProxy.FACE_SCAN == previousPayMode) {
                mCheckoutCounterPresenterApi.onHttpSyncPaymentMethodListData(PayAuthTypeBizProxy.PAY_PASSWORD, false, false, null);
            }
        } else if (view == mAddCardBtn) {
            mCheckoutCounterPresenterApi.postBindNewBankCard(false);
        } else if (view == mPasswordPaymentEdit) {
            // Calls onPrimaryClipChanged on the window delegate before showing the keyboard again.
            getPaymentWindowLayoutDelegate().onPrimaryClipChanged();
            getPaymentWindowLayoutDelegate().startPasswordKeyboardShowAnimate();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base class is already finishing, the presenter is not passed to the window
        // delegate.
        if (isFinishing()) {
            return;
        }
        getPaymentWindowLayoutDelegate().setCheckoutCounterPresenterApi(mCheckoutCounterPresenterApi);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the window delegate holder once the base teardown has run.
        mCheckoutCounterWindowDelegateLazy.dispose();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Runs after super.onInitView, which these lookups rely on to have the layout in place.
        mCloseCheckoutCounterActivityBtn = findViewById(R.id.closeBtn);
        mOpenBottomSelectPaymentMethodListBtn = findViewById(R.id.switchPaymentMethodBtn);
        mCloseBottomSelectPaymentMethodListBtn = findViewById(R.id.closePaymentCardListLayoutBtn);
        mScanFacePaymentBtn = findViewById(R.id.submitBtn);
        mPasswordPaymentKeyboard = findViewById(R.id.keyboardView);
        mPasswordPaymentEdit = findViewById(R.id.passwordEdit);
        mSwitchPaymentModeBtn = findViewById(R.id.switchPaymentModeBtn);
        mAddCardBtn = findViewById(R.id.addCardBtn);
    }

    @Override
    public void onInitViewData(Bundle savedInstanceState) {
        super.onInitViewData(savedInstanceState);
        // The first layout follows the incoming pay mode, and the label shows the last used card.
        getPaymentWindowLayoutDelegate().postVisibleLayoutByPayAuthType(getWbxBundle().getEvoke().getPayMode(), null);
        getPaymentWindowLayoutDelegate().postUpdatePaymentMethodLabel(mCheckoutCounterPresenterApi.getLastUsedCardBean());
        // 根据配置决定键盘标记
        mPasswordPaymentKeyboard.setKeyboardFlag(
                ServiceManager.getBizApi().isRandomKeyboard() ? 3 : 2);
        // Only when the original evoke code is the own paycode flow, the presenter checks the
        // payment status. The card it returns becomes the drawer selection and the label, and the
        // layout is redrawn for the pay mode, which may have changed.
        if (getWbxBundle().getOriginEvokeCode() == EvokeCode.ACCESS_OWN_PAYCODE) {
            mCheckoutCounterPresenterApi.checkOwnPaycodePaymentStatus(it -> {
                getPaymentMethodDrawerLayoutDelegate().setLastPosition(it);
                getPaymentWindowLayoutDelegate().postUpdatePaymentMethodLabel(it);
                getPaymentWindowLayoutDelegate().postVisibleLayoutByPayAuthType(getWbxBundle().getEvoke().getPayMode(), null);
            });
        }
    }

    @Override
    public void onInputForbiddenAttempt() {
        // Not implement.
    }

    // A balance row switches at once. A bank card row is first queried by token, and the blocker
    // is handed to the presenter, which may run it to switch.
    @Override
    public void onItemClick(final CardBean cardBean) {
        Blocker startLeaveDrawerLayoutAnimation = () -> {
            // The first callback stores the choice. A balance row gives payType BALANCE and any
            // other row gives BANK_CARD, and either way bindCardId is set to the row's id.
            getPaymentMethodDrawerLayoutDelegate().startDrawerLayoutLeavePageAnimate(() -> {
                EvokeBO evoke = getWbxBundle().getEvoke();
                CurrentPaymentBO currentPaymentBO = evoke.getPlusBO().getCurrentPaymentBO()
                        .copy(MapX.toMap(
                                new Pair<>("payType",
                                        cardBean.getBankCardType() == CardType.BALANCE ? PaymentModel.BALANCE : PaymentModel.BANK_CARD),
                                new Pair<>("bindCardId", cardBean.getId())));
                EvokePlusBO evokePlusBO = evoke.getPlusBO().copy(MapX.toMap(
                        new Pair<>("currentPaymentBO", currentPaymentBO)));
                ArrayList<Pair<String, Object>> items = new ArrayList<>(Collections.singletonList(
                        new Pair<>("plusBO", evokePlusBO)));
                // Only a balance choice resets the pay mode and becomes the last used card. For
                // example, a balance row picked while the mode is NEED_KAPTCHA goes back to the
                // evoke's origin pay mode.
                if (cardBean.getBankCardType() == CardType.BALANCE) {
                    items.add(new Pair<>("payMode", evoke.getPayMode()));
                    PayAuthTypeBizProxy payMode = evoke.getPayMode();
                    if (payMode == PayAuthTypeBizProxy.KAPTCHA_AUTH || payMode == PayAuthTypeBizProxy.NEED_KAPTCHA) {
                        payMode = evoke.getOriginPayMode();
                    }
                    items.add(new Pair<>("payMode", payMode));
                    mCheckoutCounterPresenterApi.setLastUsedCardBean(cardBean);
                }
                EvokeBO newEvoke = evoke.copy(MapX.toMap(items));
                getWbxBundle().updateEvoke(newEvoke);
                getPaymentMethodDrawerLayoutDelegate().setLastPosition(cardBean);
            }, () ->
                    getPaymentWindowLayoutDelegate().startWindowLayoutEnterPageAnimate(() -> {
                        getPaymentWindowLayoutDelegate().postUpdatePaymentMethodLabel(mCheckoutCounterPresenterApi.getLastUsedCardBean());
                        getPaymentWindowLayoutDelegate().postVisibleLayoutByPayAuthType(getWbxBundle().getEvoke().getPayMode(), null);
                    }, null));
        };
        if (cardBean.getBankCardType() == CardType.BALANCE) {
            startLeaveDrawerLayoutAnimation.block();
        } else {
            mCheckoutCounterPresenterApi.onHttpQueryBindCardByTokenApi(cardBean, startLeaveDrawerLayoutAnimation);
        }
    }

    @Override
    public void onKeyChange(@NonNull Editable editedText, @NonNull CharSequence insertText,
                            @NonNull CharSequence keyName, @NonNull LinkedList<String> keyCodes) {
        // Runs on the presenter's UI handler. Each key press is dropped if the precondition check
        // fails or the chosen bank card is not valid.
        AndroidX.runOnUiThread(mCheckoutCounterPresenterApi.getUIHandler(), () -> {
            // 在键盘被点击时校验输入前置条件
            if (!mCheckoutCounterPresenterApi.checkPreCheckoutCounterConfirm()) {
                return;
            }
            // 键盘输入时检查卡是否可用
            if (!isValidBankCard()) {
                return;
            }
            // 统一删除.
            if (TextUtils.isEmpty(keyName) && keyCodes.isEmpty()) {
                editedText.clear();
            } else if (TextUtils.isEmpty(keyName) && !keyCodes.isEmpty()) {
                /* 删除最后一位已输入字符 */
                int length = editedText.length();
                editedText.delete(length - 1, length);
            } else if (!TextUtils.isEmpty(keyName) && keyCodes.size() < 7) {
                boolean authCodeFeature = getWbxBundle().getEvokeCode().isCashCounterBiz();
                boolean kaptchaAuth = getWbxBundle().getEvoke().getPayMode() == PayAuthTypeBizProxy.NEED_KAPTCHA;
                // The real digit is shown only for a verification code in a cash counter flow.
                // Passwords are shown as asterisks.
                editedText.append(kaptchaAuth && authCodeFeature ? insertText : "*");
                // At the sixth code, the codes are polled and joined. For example, codes a, b, c,
                // d, e, f become "a;b;c;d;e;f", and polling leaves the keyboard's list empty.
                if (keyCodes.size() == 6) {
                    // 取出全部按键码, 以";"拼接
                    StringBuilder password = new StringBuilder();
                    while (keyCodes.peek() != null) {
                        password.append(keyCodes.poll());
                        if (keyCodes.size() != 0) {
                            password.append(";");
                        }
                    }
                    EvokeBO evoke = getWbxBundle().getEvoke();
                    CardBean cardBean = mCheckoutCounterPresenterApi.getLastUsedCardBean();
                    CurrentPaymentBO currentPaymentBO;
                    // In cash counter flows the stored password is the typed text for a
                    // verification code or the joined codes otherwise. payType and bindCardId come
                    // from the last used card: BANK_CARD and an empty id when there is none.
                    if (authCodeFeature) {
                        /* 收银台业务: 同时更新支付方式和绑卡 */
                        currentPaymentBO = getWbxBundle().getEvoke().getPlusBO().getCurrentPaymentBO()
                                .copy(MapX.toMap(
                                        new Pair<>("password", kaptchaAuth ? editedText.toString() : password.toString()),
                                        new Pair<>("payType", cardBean != null && cardBean.getBankCardType() == CardType.BALANCE ? PaymentModel.BALANCE : PaymentModel.BANK_CARD),
                                        new Pair<>("bindCardId", cardBean != null ? cardBean.getId() : "")));
                    } else {
                        /* 非收银台业务仅更新密码 */
                        currentPaymentBO = getWbxBundle().getEvoke().getPlusBO().getCurrentPaymentBO()
                                .copy(MapX.toMap(
                                        new Pair<>("password", password.toString())));
                    }
                    EvokePlusBO evokePlusBO = evoke.getPlusBO().copy(MapX.toMap(
                            new Pair<>("currentPaymentBO", currentPaymentBO)
                    ));
                    EvokeBO newEvoke = evoke.copy(MapX.toMap(new Pair<>("plusBO", evokePlusBO)));
                    getWbxBundle().updateEvoke(newEvoke);
                    getPaymentWindowLayoutDelegate().startPasswordKeyboardHideAnimate();
                    // Picks the request: code confirmation, cash counter confirmation, or password
                    // validation for other flows. Each callback clears the keyboard's password
                    // cache.
                    if (authCodeFeature && kaptchaAuth) {
                        mCheckoutCounterPresenterApi.onHttpCheckoutCounterKaptchConfirm(() -> {
                            mPasswordPaymentKeyboard.disposePasswordKeyboardCache();
                        });
                    } else if (authCodeFeature) {
                        mCheckoutCounterPresenterApi.onHttpCheckoutCounterConfirm(() -> {
                            mPasswordPaymentKeyboard.disposePasswordKeyboardCache();
                        });
                    } else {
                        mCheckoutCounterPresenterApi.onHttpValidatePaymentPassword(() -> {
                            mPasswordPaymentKeyboard.disposePasswordKeyboardCache();
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the screen is finishing, the new intent is ignored.
        if (isFinishing()) {
            return;
        }
        // When the window has slid away, it is brought back and the emergency refresh runs in its
        // callback. Otherwise the refresh runs at once.
        if (getPaymentWindowLayoutDelegate().isWindowLayoutLeave()) {
            showPaymentWindowWithHidePaymentList(() -> {
                postRefreshPaymentMethodList(true);
            });
        } else {
            postRefreshPaymentMethodList(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching here means key presses and clicks that arrive while paused do not reach this
        // activity.
        mPasswordPaymentKeyboard.setOnKeyChangeListener(null);
        ViewX.setOnClickRestrictedListener(null,
                mPasswordPaymentEdit, mSwitchPaymentModeBtn, mCloseCheckoutCounterActivityBtn,
                mOpenBottomSelectPaymentMethodListBtn, mCloseBottomSelectPaymentMethodListBtn,
                mScanFacePaymentBtn, mAddCardBtn);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPasswordPaymentKeyboard.setOnKeyChangeListener(this);
        // Reattaches the same views removed in onPause.
        ViewX.setOnClickRestrictedListener(this,
                mPasswordPaymentEdit, mSwitchPaymentModeBtn, mCloseCheckoutCounterActivityBtn,
                mOpenBottomSelectPaymentMethodListBtn, mCloseBottomSelectPaymentMethodListBtn,
                mScanFacePaymentBtn, mAddCardBtn);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isFinishing()) {
            return;
        }
        // The refresh runs only after the presenter has been marked initialized, which this method
        // does at its end. A start that finds the flag unset skips it, and later starts with the
        // window shown run it.
        if (mCheckoutCounterPresenterApi.isInitialized() && !getPaymentWindowLayoutDelegate().isWindowLayoutLeave()) {
            showPaymentWindowWithHidePaymentList(() -> {
                postRefreshPaymentMethodList(false);
            });
        }
        mCheckoutCounterPresenterApi.setInitialized(true);
    }

    // The first callback repeats the permission check and face scan. The second stops loading and
    // slides the window back, dismissing the dialog in the window's first callback.
    @Override
    public void showTryAgainScanFaceDialog(String message, String cause) {
        new ScanFacePaymentResultDialog(this, message, cause, dialog -> {
            checkPermission(() -> {
                getPaymentWindowLayoutDelegate().startWindowLayoutLeavePageAnimate(true, null,
                        () -> WbxSilentLivenessDialog.goSilentLivenessPage(this, REQUEST_CODE_FACE_AUTH)
                );
            });
        }, dialog -> {
            getWbxFailureHandler().handlerLoading(false);
            getPaymentWindowLayoutDelegate().startWindowLayoutEnterPageAnimate(dialog::dismiss, null);
        }).show();
    }
}
