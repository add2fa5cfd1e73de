/*
 * Reacts to evoke requests delivered as a (EvokeCode, EvokeBO) pair: it checks the foreground
 * activity, may request runtime permissions, then runs the compliance check on a private
 * background thread. That check switches the current wallet if needed and verifies the local
 * certificate. It then calls the server for either the token check or the own-paycode auth items,
 * and turns the reply into a chain of BusinessNode steps handed to a new BusinessControllerImpl.
 * Results that end early are reported through EvokeResultMonitor. All state lives in one lazily
 * created singleton, so every caller shares the same worker thread, lock and denial flag.
 */
package com.fenretix.sdk.wepay.kernel.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Pair;

import com.fenretix.common.permission.GPermission;
import com.fenretix.common.permission.GrantPermissionStatus;
import com.fenretix.common.permission.Permission;
import com.fenretix.permissions.PermissionSettings;
import com.fenretix.sdk.tracker.NetworkBehaviorTrackService;
import com.fenretix.sdk.tracker.UserBehaviorTrackService;
import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.WbxSdkConstants;
import com.fenretix.sdk.wepay.domain.bean.AgreementResultBean;
import com.fenretix.sdk.wepay.domain.bean.AvailBankCardType;
import com.fenretix.sdk.wepay.domain.bean.BaseAuthResultBean;
import com.fenretix.sdk.wepay.domain.bean.CardBean;
import com.fenretix.sdk.wepay.domain.bean.CardType;
import com.fenretix.sdk.wepay.domain.bean.PaycodeAuthItemsResultBean;
import com.fenretix.sdk.wepay.domain.bean.PaymentModel;
import com.fenretix.sdk.wepay.domain.bean.ValidateAndQueryInfoResultBean;
import com.fenretix.sdk.wepay.domain.bean.WalletSafetyBean;
import com.fenretix.sdk.wepay.domain.bo.ValidateTokenBO;
import com.fenretix.sdk.wepay.interfaces.AuthType;
import com.fenretix.sdk.wepay.interfaces.Status;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.kernel.biz.bo.BindCardStatus;
import com.fenretix.sdk.wepay.kernel.biz.bo.CertStatus;
import com.fenretix.sdk.wepay.kernel.biz.bo.CurrentPaymentBO;
import com.fenretix.sdk.wepay.kernel.biz.bo.EvokeBO;
import com.fenretix.sdk.wepay.kernel.biz.bo.EvokePlusBO;
import com.fenretix.sdk.wepay.kernel.biz.bo.PaymentAccountBO;
import com.fenretix.sdk.wepay.kernel.biz.bo.UserBO;
import com.fenretix.sdk.wepay.kernel.installer.WbxContext;
import com.fenretix.sdk.wepay.network.WbxDnsResolver;
import com.fenretix.sdk.wepay.network.WePayApi;
import com.fenretix.sdk.wepay.platform.exception.ErrorCode;
import com.fenretix.sdk.wepay.platform.exception.Failure;
import com.fenretix.sdk.wepay.utlis.NetUtils;
import com.fenretix.utils.extentions.ListX;
import com.fenretix.utils.extentions.MapX;
import com.fenretix.utils.extentions.ObjectX;
import com.fenretix.utils.extentions.StringX;
import com.fenretix.common.utils.function.Consumer;
import com.fenretix.common.utils.function.Function1;
import com.fenretix.common.utils.property.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

import p.a.y.e.a.s.e.wbx.ps.WalletSession;

/**
 * 业务观察者
 */
public final class BusinessObserver implements Observer {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile BusinessObserver instance;

    /**
     * The API client is built only on first use, which happens on the worker thread inside
     * checkCompliance.
     */
    private final Lazy<WePayApi> kApiLazy;
    /**
     * Lock object for the wallet switch in checkCompliance, so two concurrent evokes with a new
     * wallet clear the cache and set the wallet only once.
     */
    private final Object SYMBOL = new Object();
    private final Handler asyncHandler;
    /**
     * Remembers that one non-storage denial already showed the hint dialog; a second denial in a
     * row skips the dialog.
     */
    private final AtomicBoolean mAtomicDeniedBool = new AtomicBoolean(false);

    /**
     * Private; obtain the object through getInstance.
     */
    private BusinessObserver() {
        kApiLazy = new Lazy<>(() -> new WePayApi(BusinessObserver.class));
        // One background HandlerThread, started here, runs every posted checkCompliance and
        // offline paycode task one after another, off the main thread.
        final HandlerThread thread = new HandlerThread(":BUSINESS_WORK_HANDLER", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        asyncHandler = new Handler(thread.getLooper());
    }

    /**
     * Codes whose toAuthType returns null are dropped silently, so the caller gets no result for
     * them.
     */
    private void callback(EvokeCode code, Status status, String extra) {
        final AuthType authType = code.toAuthType();
        if (authType != null) {
            EvokeResultMonitor.getInstance().triggerOnEvokeResult(authType, status, extra);
        }
    }

    private void callbackWithFailed(EvokeCode code, String extra) {
        this.callback(code, Status.FAIL, extra);
    }

    /**
     * Runs on asyncHandler. It first makes bo's wallet the session wallet, then picks a flow from
     * the code and the certificate state.
     */
    private void checkCompliance(EvokeCode code, EvokeBO bo) {
        //初始化钱包
        if (!WalletSession.getInstance().getWallet().equals(bo.getWallet())) {
            synchronized (SYMBOL) {
                if (!WalletSession.getInstance().getWallet().equals(bo.getWallet())) {
                    //删除钱包
                    WalletSession.getInstance().clearCache();
                    //删除该钱包的埋点缓存
                    NetworkBehaviorTrackService.deleteWallet(bo.getWallet().getWalletId(), false);
                    // Tracking caches are removed for the incoming wallet id before it becomes the
                    // current wallet.
                    UserBehaviorTrackService.deleteWallet(bo.getWallet().getWalletId(), false);
                    //设置当前钱包
                    WalletSession.getInstance().setWallet(bo.getWallet());
                }
            }
        }
        //设置reqId
        WalletSession.getInstance().setRequestId(bo.getRequestId());

        // Automatic certificate install runs as a fixed three-step list and skips the certificate
        // and token checks below.
        if (code == EvokeCode.AUTO_CHECK_CER) {
            UserBehaviorTrackService.point(code.name(), "执行自动安装证书流程");
            new BusinessControllerImpl(Arrays.asList(
                    new BusinessNode(code, bo),
                    new BusinessNode(EvokeCode.SETUP_PAY_PASSWORD, bo),
                    new BusinessNode(EvokeCode.AUTH_IDCARD_PIC, bo)
            ));
            return;
        }
        // Manual install marks the copied BO with certStatus INSTALL and follows it with user
        // authentication; no server call is made here.
        if (code == EvokeCode.INSTALL_CERT) {
            UserBehaviorTrackService.point(code.name(), "需要执行手动安装证书流程");
            final EvokeBO installCertBO = bo.copy(MapX.toMap(
                    new Pair<>("certStatus", CertStatus.INSTALL)
            ));
            new BusinessControllerImpl(Arrays.asList(
                    new BusinessNode(code, installCertBO),
                    new BusinessNode(EvokeCode.AUTH_USER, installCertBO)
            ));
            return;
        }
        // Certificate counts as usable only if checkPfx gives a Right result and enableCert
        // returns true; otherwise the else branch at the end forces an install flow.
        boolean success = WalletSession.getInstance().checkPfx().isRight() && WalletSession.getInstance().enableCert();
        if (success) {
            CertStatus certStatus;
            // VERIFY_CERT keeps going to the token request but tags the BO with UPDATE instead of
            // SAFE.
            if (code == EvokeCode.VERIFY_CERT) {
                certStatus = CertStatus.UPDATE;
            } else {
                certStatus = CertStatus.SAFE;
                // With a usable certificate, manual check has nothing left to do and reports
                // success at once with an empty extra.
                if (code == EvokeCode.MANUAL_CHECK_CER) {
                    this.callback(code, Status.SUCCESS, StringX.empty());
                    return;
                }
                // Person authentication runs as a root node plus one pushed AUTH_PERSON node,
                // without a server request.
                if (code == EvokeCode.AUTH_PERSON) {
                    BusinessBinaryTree tree = new BusinessBinaryTree(new BusinessNode(code, bo));
                    tree.push(Collections.singletonList(new BusinessNode(EvokeCode.AUTH_PERSON, bo)), false, null);
                    new BusinessControllerImpl(tree);
                    return;
                }

                // Web pay needs only the root node and no token validation.
                if (code == EvokeCode.WEB_PAY) {
                    new BusinessControllerImpl(new BusinessBinaryTree<>(new BusinessNode(code, bo)));
                    return;
                }
            }

            // Shared failure path for both requests; returning null makes the caller treat the
            // request as failed.
            final Function1<String, Failure, BaseAuthResultBean> failureHandler = (tip, failure) -> {
                // Connection and unknown errors switch the DNS resolver, but still fall through to
                // the failure report below.
                if (failure instanceof Failure.NetworkConnectionError
                        || failure instanceof Failure.UnknownError) {
                    //切换dns
                    WbxDnsResolver.runSwitchResolver();
                }
                if (failure instanceof Failure.WbxResultError) {

                    // These two server error codes return early, without the tracking point or the
                    // failure callback.
                    if (ErrorCode.EJ0000998 == ((Failure.WbxResultError) failure).getErrorEnum() ||
                            ErrorCode.EM0000998 == ((Failure.WbxResultError) failure).getErrorEnum()) {
                        return null;
                    }
                }

                // A missing private key clears the whole session cache before the failure is
                // reported.
                if (failure instanceof Failure.NotFoundPrivateKeyError) {
                    //钱包私钥不存在，直接删除钱包
                    WalletSession.getInstance().clearCache();
                }
                UserBehaviorTrackService.point(code.name(), "获取我的付款码验证认证集失败", null, null,
                        MapX.toMap(new Pair<>("cause", failure.getCause()), new Pair<>("tip", tip)));
                callbackWithFailed(code, failure.getCause());
                return null;
            };

            BaseAuthResultBean result;
            // The own-paycode flow asks for its auth item set; every other code validates the
            // token from bo.
            if (code == EvokeCode.ACCESS_OWN_PAYCODE) {
                //发起我的付款码验证认证集
                UserBehaviorTrackService.point(code.name(), "准备发起我的付款码验证认证集请求");
                result =
                        kApiLazy.getValue().paycodeAuthSource()
                                .either(failure -> failureHandler.apply("获取我的付款码验证认证集失败", failure),
                                        baseAuthResultBean -> baseAuthResultBean);
            } else {
                //发起验证Token请求
                UserBehaviorTrackService.point(code.name(), "准备发起验证Token请求");
                result =
                        kApiLazy.getValue().validateAndQueryInfo(new ValidateTokenBO(bo.getToken()))
                                .either(failure -> failureHandler.apply("验证Token请求失败", failure),
                                        baseAuthResultBean -> baseAuthResultBean);
            }

            // A null result means failureHandler already ran. The certificate is checked again to
            // tell a network problem from a certificate problem.
            if (result == null) {
                // Certificate still fine: only a tracking point is written, since any failure
                // callback was already sent by failureHandler.
                if (WalletSession.getInstance().checkPfx().isRight() && WalletSession.getInstance().enableCert()) {
                    //网络原因：不做处理
                    UserBehaviorTrackService.point(code.name(), "验证Token请求失败");
                } else {
                    //证书原因
                    final EvokeBO installCertBO = bo.copy(MapX.toMap(
                            new Pair<>("certStatus", CertStatus.INSTALL)
                    ));
                    // Certificate broke meanwhile: the original request stays as root and is
                    // followed by install, user auth and a token re-check.
                    BusinessBinaryTree tree = new BusinessBinaryTree(new BusinessNode(code, bo));
                    tree.push(Arrays.asList(
                            new BusinessNode(EvokeCode.INSTALL_CERT, installCertBO),
                            new BusinessNode(EvokeCode.AUTH_USER, installCertBO),
                            new BusinessNode(EvokeCode.TOKEN_VALIDATE, installCertBO, false, true)
                    ), false, null);

                    new BusinessControllerImpl(tree);
                }
                return;
            }
            UserBehaviorTrackService.point(code.name(), "验证Token请求成功");
            // The BO for all later steps carries the chosen certStatus plus the data copied from
            // the server result.
            final EvokeBO _bo = copyEvoke(code, bo.copy(MapX.toMap(
                    new Pair<>("certStatus", certStatus)
            )), result);

            List<BusinessNode> autoResolveNodes = new ArrayList<>();
            AtomicBoolean existAuthPerson = new AtomicBoolean(false);
            // Each auth item string is mapped to an EvokeCode; unknown ones map to NONE and are
            // dropped by mapNotNull.
            if (result.getAuthItems() != null && !result.getAuthItems().isEmpty()) {

                autoResolveNodes.addAll(
                        ListX.mapNotNull(result.getAuthItems(), s -> {
                            EvokeCode evokeCode = EvokeCode.toEvokeCode(s);
                            if (evokeCode == EvokeCode.NONE) {
                                return null;
                            }
                            if (evokeCode == EvokeCode.AUTH_PERSON) {
                                existAuthPerson.set(true);
                            }
                            return new BusinessNode(evokeCode, _bo, true, true);
                        })
                );
            }
            // Without a payment password, setup and a token re-check are appended; with a
            // password, a re-check is added only when AUTH_PERSON was among the items. Example:
            // items [AUTH_PERSON] with a password give [AUTH_PERSON, TOKEN_VALIDATE]; no items and
            // no password give [SETUP_PAY_PASSWORD, TOKEN_VALIDATE].
            if (!result.isHasPassword()) {
                autoResolveNodes.add(new BusinessNode(EvokeCode.SETUP_PAY_PASSWORD, _bo, true, true));
                autoResolveNodes.add(new BusinessNode(EvokeCode.TOKEN_VALIDATE, _bo, false, true));
            } else if (existAuthPerson.get()) {
                autoResolveNodes.add(new BusinessNode(EvokeCode.TOKEN_VALIDATE, _bo, false, true));
            }
            BusinessBinaryTree tree = new BusinessBinaryTree<>(new BusinessNode(code, _bo));
            // With a password and no items, nothing is pushed and only the requested step runs.
            if (!autoResolveNodes.isEmpty()) {
                tree.push(autoResolveNodes, false, null);
            }
            new BusinessControllerImpl(tree);
        } else {
            // Certificate unusable from the start: same install, user auth, token re-check chain
            // as above, with the unchanged bo at the root.
            final EvokeBO installCertBO = bo.copy(MapX.toMap(
                    new Pair<>("certStatus", CertStatus.INSTALL)
            ));
            final BusinessBinaryTree tree = new BusinessBinaryTree<>(new BusinessNode(code, bo));
            tree.push(Arrays.asList(
                    new BusinessNode(EvokeCode.INSTALL_CERT, installCertBO),
                    new BusinessNode(EvokeCode.AUTH_USER, installCertBO),
                    new BusinessNode(EvokeCode.TOKEN_VALIDATE, installCertBO, false, true)
            ), false, null);
            new BusinessControllerImpl(tree);
        }
    }

    /**
     * Picks the copy by result type; any result that is not a ValidateAndQueryInfoResultBean is
     * cast to PaycodeAuthItemsResultBean, and any other subtype would throw ClassCastException.
     */
    private EvokeBO copyEvoke(EvokeCode code, EvokeBO bo, BaseAuthResultBean result) {
        if (result instanceof ValidateAndQueryInfoResultBean) {
            return copyEvoke(code, bo, (ValidateAndQueryInfoResultBean) result);
        }
        return copyEvoke(bo, (PaycodeAuthItemsResultBean) result);
    }

    /**
     * Builds the full payment context from the token validation reply and returns a copy of bo
     * with it attached.
     */
    private EvokeBO copyEvoke(EvokeCode code, EvokeBO bo, ValidateAndQueryInfoResultBean result) {
        // Each bound card is copied against the amount value, so every later step sees the same
        // adjusted card list.
        final List<CardBean> bindCards = ListX.map(result.getBindCards(), bean -> bean.copyBeanByBalanceType(result.toAmountValue()));
        final PaymentAccountBO paymentAccountBO = new PaymentAccountBO(
                result.getAmount(),
                result.toAmountValue(),
                result.toBalance(),
                result.toBalanceValue(),
                PaymentModel.BALANCE == result.getPaymentModel(),
                result.getAvailBankCardType() == AvailBankCardType.ALL,
                result.toFeeAmount(),
                bindCards,
                result.getPaymentModel()
        );
        PaymentModel paymentModel;
        // The usable card that ListX.find returns decides the default payment way: a BALANCE-type
        // card gives BALANCE, any other card gives BANK_CARD, and no usable card gives ALL.
        final CardBean usableCard = ListX.find(bindCards, CardBean::isUsable);
        if (usableCard != null) {
            paymentModel = usableCard.getBankCardType() == CardType.BALANCE
                    ? PaymentModel.BALANCE : PaymentModel.BANK_CARD;
        } else {
            paymentModel = PaymentModel.ALL;
        }
        // Only the payment way, the selected card id (empty when none), the two order remarks and
        // the subsidy tips come from the reply; the other text fields start empty and the flags
        // false.
        final CurrentPaymentBO currentPaymentBO = new CurrentPaymentBO(
                paymentModel,
                "",
                "",
                ObjectX.safeRun(usableCard, CardBean::getId, ""),
                "",
                "",
                "",
                result.getOnlinePayOrder().getRemark(),
                result.getAppPayOrder().getRemark(),
                false,
                false,
                BindCardStatus.UNKNOWN,
                result.getAppPayOrder().getSubsidyTips()
        );

        final UserBO userBO = new UserBO(result.getWallet().getNameDesc(), result.getWallet().getMobileDesc(), result.getWallet().getIdCardNoDesc(), "");
        final WalletSafetyBean walletSafetyBean = result.getWalletSafety();
        final AgreementResultBean agreementResultBean = AgreementResultBean.nullable();
        final EvokePlusBO evokePlusBO = new EvokePlusBO(paymentAccountBO, userBO, walletSafetyBean, currentPaymentBO, agreementResultBean);
        // originPayMode always keeps the server's auth type. payMode switches to captcha auth only
        // when the chosen card needs a captcha and the code is a cash counter business.
        return bo.copy(MapX.toMap(
                new Pair<>("originPayMode", result.getPayAuthType()),
                new Pair<>("payMode", usableCard != null && usableCard.isNeedKaptcha() && code.isCashCounterBiz() ? PayAuthTypeBizProxy.KAPTCHA_AUTH : result.getPayAuthType()),
                new Pair<>("plusBO", evokePlusBO)
        ));
    }

    /**
     * The paycode reply has no order or account data, so those parts are filled with nullable()
     * values and only the user and the password-free safety settings are real.
     */
    private EvokeBO copyEvoke(EvokeBO bo, PaycodeAuthItemsResultBean result) {
        final UserBO userBO = new UserBO(result.getWallet().getNameDesc(), result.getWallet().getMobileDesc(), result.getWallet().getIdCardNoDesc(), "");
        final EvokePlusBO evokePlusBO = new EvokePlusBO(PaymentAccountBO.nullable(), userBO, result.toFreePasswordWalletSafety(), CurrentPaymentBO.nullable(), AgreementResultBean.nullable());
        return bo.copy(MapX.toMap(
                new Pair<>("plusBO", evokePlusBO)
        ));
    }

    /**
     * Ignores anything that is not a (EvokeCode, EvokeBO) pair, and any call while no activity is
     * shown or the top one is finishing.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable == null || data == null) {
            return;
        }
        final Activity activity = getPeekActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!(data instanceof Pair)) {
            return;
        }
        Pair<?, ?> pair = (Pair<?, ?>) data;

        if (!(pair.first instanceof EvokeCode && pair.second instanceof EvokeBO)) {
            return;
        }

        final EvokeCode code = (EvokeCode) pair.first;
        final EvokeBO bo = (EvokeBO) pair.second;

        // Storage is always requested. Example: on API 33 with sensitive permissions allowed the
        // list is storage, READ_PHONE_NUMBERS, BLUETOOTH_CONNECT, NEARBY_WIFI_DEVICES; on API 29
        // it is storage, READ_PHONE_NUMBERS, READ_PHONE_STATE, ACCESS_FINE_LOCATION.
        final ArrayList<Permission> permissions = new ArrayList<>(Collections.singletonList(Permission.storage()));
        if (!WbxSdkConstants.GlobalConfig.isDisableSensitivePermissions()) {
            permissions.add(Permission.READ_PHONE_NUMBERS);
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            permissions.add(Permission.READ_PHONE_STATE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Permission.BLUETOOTH_CONNECT);
        }

        permissions.add(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Permission.ACCESS_FINE_LOCATION : Permission.NEARBY_WIFI_DEVICES);

        // The permission request only runs when the settings helper says a rationale should be
        // shown; otherwise the evoke proceeds without asking.
        if (PermissionSettings.INSTANCE.shouldShowRequestPermissionRationale(activity, permissions)) {
            //动态申请运行时权限
            grantPermission(activity, permissions, (it) -> {
                // Dispatch happens only on GRANT; every branch of grantPermission passes GRANT, so
                // the evoke continues once the flow ends.
                if (it == GrantPermissionStatus.GRANT) {
                    dispatchBusinessEvoke(code, bo);
                }
            });
        } else {
            dispatchBusinessEvoke(code, bo);
        }
    }

    /**
     * Connectivity and the certificate for bo's wallet are both read up front, before anything is
     * posted.
     */
    private void dispatchBusinessEvoke(EvokeCode code, EvokeBO bo) {
        //运行时权限申请完成
        UserBehaviorTrackService.point(null, "运行时权限申请成功");
        final boolean isNetworkAvailable = NetUtils.isNetworkAvailable(getApplicationContext());
        final boolean isServerCertExsitent = WalletSession.getInstance().checkPfx(bo.getWallet());

        if (isNetworkAvailable) {
            // Online work goes to the worker thread, so network calls never run on the calling
            // thread.
            asyncHandler.post(() -> checkCompliance(code, bo));
        } else {
            //无网络时，付款码业务在钱包ID与证书都存在的情况下仍继续执行
            if (code == EvokeCode.ACCESS_OWN_PAYCODE && !TextUtils.isEmpty(bo.getWallet().getWalletId()) && isServerCertExsitent) {
                // Offline path sets the wallet directly, without clearing the cache or setting the
                // request id, and runs the single paycode step.
                asyncHandler.post(() -> {
                    //设置当前钱包
                    WalletSession.getInstance().setWallet(bo.getWallet());
                    BusinessBinaryTree tree = new BusinessBinaryTree<>(new BusinessNode(code, bo));
                    new BusinessControllerImpl(tree);
                });
            } else {
                callbackWithFailed(code, getApplicationContext().getString(R.string.wbx_sdk_network_abnormal));
            }
        }
    }

    private Activity getPeekActivity() {
        return WbxContext.getInstance().peekActivity();
    }

    private Context getApplicationContext() {
        return WbxContext.getInstance().getApplicationContext();
    }

    /**
     * Reports the outcome to consumer, and in the case below shows a hint dialog whose action
     * calls this method again with the same arguments.
     */
    private void grantPermission(Activity activity, final List<Permission> permissions, final Consumer<GrantPermissionStatus> consumer) {
        PermissionSettings.INSTANCE.requestPermission(activity,
                permissions, () -> {
                    // Both non-denial callbacks clear the denial flag, so a later denial gets the
                    // hint dialog again.
                    mAtomicDeniedBool.set(false);
                    consumer.accept(GrantPermissionStatus.GRANT);
                }, (it) -> {
                    // Storage alone being refused does not block the flow.
                    if (it.size() == 1 && it.get(0) == GPermission.STORAGE) {
                        consumer.accept(GrantPermissionStatus.GRANT);
                    } else if (mAtomicDeniedBool.getAndSet(true)) {
                        consumer.accept(GrantPermissionStatus.GRANT);
                    } else {
                        // The hint text comes from the custom denied-hint supplied per permission
                        // group through WalletPay.
                        PermissionSettings.INSTANCE.showAlertDialog(activity,
                                WbxSdkConstants.WbxCustomPermission.toHintMessage(it,
                                        (group) -> WalletPay.getCustomPermission().getDeniedHint(group)), () -> grantPermission(activity, permissions, consumer)
                        );
                    }
                }, (it) -> {
                    mAtomicDeniedBool.set(false);
                    consumer.accept(GrantPermissionStatus.GRANT);
                });
    }

    /**
     * Double-checked locking on the class; the volatile field makes the unlocked first read safe
     * to return.
     */
    public static BusinessObserver getInstance() {
        if (instance == null) {
            synchronized (BusinessObserver.class) {
                if (instance == null) {
                    instance = new BusinessObserver();
                }
            }
        }
        return instance;
    }

}
