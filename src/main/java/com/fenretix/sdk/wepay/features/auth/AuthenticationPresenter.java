/*
 * Drives an authentication screen that first sends an SMS code and then either installs or updates
 * a certificate or runs identity authentication, depending on the certificate status in the evoke
 * data of wbxBundle. The view supplies the ID number and SMS code through the two setters.
 * onHttpFetchSmsCode stores the captcha id returned by the server in mKaptchaId, which
 * onHttpInstallCert later sends with those inputs. After a certificate request succeeds, the
 * returned pfx is saved on one task handler and awaited on another. The success UI is then posted
 * to the main thread, and each outcome is reported to UserBehaviorTrackService.
 */
package com.fenretix.sdk.wepay.features.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;

import com.fenretix.sdk.tracker.UserBehaviorTrackService;
import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.domain.bean.AuthSmsResultBean;
import com.fenretix.sdk.wepay.domain.bean.AuthUserBean;
import com.fenretix.sdk.wepay.domain.bean.CaptchaBean;
import com.fenretix.sdk.wepay.domain.bean.GenerateCertResultBean;
import com.fenretix.sdk.wepay.domain.bean.MerchantStatus;
import com.fenretix.sdk.wepay.domain.bo.AuthenticationModelBO;
import com.fenretix.sdk.wepay.domain.bo.EncryptionBO;
import com.fenretix.sdk.wepay.domain.bo.GenerateCertBO;
import com.fenretix.sdk.wepay.domain.bo.SendSmsBO;
import com.fenretix.sdk.wepay.features.AbstractWbxMixinDelegatePresenter;
import com.fenretix.sdk.wepay.features.SmsAuthCodeCoolTimePresenterApi;
import com.fenretix.sdk.wepay.kernel.biz.bo.CertStatus;
import com.fenretix.sdk.wepay.kernel.installer.WbxContext;
import com.fenretix.sdk.wepay.platform.exception.Failure;
import com.fenretix.sdk.wepay.platform.mvp.annotations.InjectPresenterFiled;
import com.fenretix.sdk.wepay.utlis.PLogUtil;
import com.fenretix.utils.extentions.AndroidX;
import com.fenretix.utils.extentions.MapX;
import com.fenretix.utils.extentions.ObjectX;
import com.fenretix.common.utils.result.Either;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import p.a.y.e.a.s.e.wbx.ps.WalletSession;

public class AuthenticationPresenter
    extends AbstractWbxMixinDelegatePresenter<AuthenticationApi>
    implements AuthenticationPresenterApi {
  /**
   * Cooldown timer shared by both flows: it starts after an SMS request succeeds and is disposed
   * after a failed SMS request or a completed installation or authentication.
   */
  @InjectPresenterFiled private SmsAuthCodeCoolTimePresenterApi mSmsAuthCodeCoolTimePresenterApi;
  private String mIdentificationNumber;
  private String mSmsVersionCode;
  /**
   * Captcha id from the latest successful SMS request; when non-empty it takes precedence over the
   * evoke's own captcha id.
   */
  private String mKaptchaId;

  /**
   * 获取短信
   */
  @Override public void onHttpFetchSmsCode() {
    // Only the success callbacks below clear the loading state themselves; the failure paths leave
    // that to handleFailure.
    handlerLoading(true);
    // INSTALL and UPDATE request the code through authSms, and every other status uses sendCaptcha
    // with the current wallet id.
    if (wbxBundle.getEvoke().getCertStatus() == CertStatus.INSTALL
        || wbxBundle.getEvoke().getCertStatus() == CertStatus.UPDATE) {
      UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), "准备发起证书申请下发短信请求");
      getWePayApi().authSms(EncryptionBO.disable(), bean -> {
        UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(),
            "证书申请下发短信请求成功",
            MapX.toMap(new Pair[]{new Pair("status", bean.getStatus())}),
            null,
            MapX.toMap(new Pair[]{new Pair("cause", bean.getCause())}));
        handlerLoading(false);
        // Kept so that onHttpInstallCert can send it with the entered SMS code.
        mKaptchaId = bean.getKaptchaId();
        startSmsCodeCoolTimer();
      }, failure -> {
        UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(),
            "证书申请下发短信请求失败",
            null,
            null,
            MapX.toMap(new Pair[]{new Pair("cause", failure.getCause())})
        );
        handleFailure(failure);
        // Stopping the timer and reporting (true, -1) lets the view allow another SMS request at
        // once.
        mSmsAuthCodeCoolTimePresenterApi.disposeTimer();
        mViewAPI.onRefreshSmsCodeCoolTime(true, -1);
      });
    } else {
      UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), "准备发起身份认证下发短信请求");
      getWePayApi().sendCaptcha(new SendSmsBO(WalletSession.getInstance().getWallet().getWalletId()), bean -> {
        handlerLoading(false);
        mKaptchaId = bean.getKaptchaId();
        startSmsCodeCoolTimer();
      }, failure -> {
        UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(),
            "身份认证下发短信请求失败",
            null,
            null,
            MapX.toMap(new Pair[]{new Pair("cause", failure.getCause())})
        );
        handleFailure(failure);
        mSmsAuthCodeCoolTimePresenterApi.disposeTimer();
        mViewAPI.onRefreshSmsCodeCoolTime(true, -1);
      });
    }

  }

  /**
   * 安装证书 or 实名认证
   */
  @Override public void onHttpInstallCert() {
    // Checks run in order (ID number, SMS code, then captcha id) and stop at the first one that
    // fails, with a toast and no request.
    if(TextUtils.isEmpty(mIdentificationNumber)){
      AndroidX.showToast(getContext(),R.string.wbx_sdk_hint_input_id_card);
      return;
    }
    if(TextUtils.isEmpty(mSmsVersionCode)) {
      AndroidX.showToast(getContext(),R.string.wbx_sdk_hint_input_msg_code);
      return;
    }
    // Only UPDATE needs a captcha id from either source; INSTALL and identity authentication
    // continue even when both are empty.
    if(CertStatus.UPDATE == wbxBundle.getEvoke().getCertStatus() && TextUtils.isEmpty(mKaptchaId) && TextUtils.isEmpty(wbxBundle.getEvoke().getKaptchaId())) {
      AndroidX.showToast(getContext(), mSmsAuthCodeCoolTimePresenterApi.isCooling()? R.string.wbx_sdk_request_sms_verify_code: R.string.wbx_sdk_need_sms_verify_code);
      return;
    }
    // For example, if mKaptchaId is empty and the evoke carries "k1", then "k1" is sent.
    String kaptchaId = !TextUtils.isEmpty(mKaptchaId) ? mKaptchaId : wbxBundle.getEvoke().getKaptchaId();
    handlerLoading(true);
    if(CertStatus.INSTALL == wbxBundle.getEvoke().getCertStatus() || CertStatus.UPDATE == wbxBundle.getEvoke().getCertStatus()) {
      UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), "准备发起证书安装请求");
      getWePayApi().generateCert(new GenerateCertBO(false,  WalletSession.getInstance().getDeviceName(), mIdentificationNumber, mSmsVersionCode, kaptchaId, WalletSession.getInstance().getOSVersion()),
          bean -> {
            UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(),
                "证书安装请求成功",
                MapX.toMap(new Pair[]{new Pair("status", bean.getStatus())}),
                null,
                MapX.toMap(new Pair[]{new Pair("cause", bean.getCause())})
            );
            // The save runs as a FutureTask so that its Either result can be read, with a time
            // limit, from another thread.
            FutureTask<Either<Failure, Void>> futureTask = new FutureTask(() -> WalletSession.getInstance().savePfx(bean.getPfx()));
            WbxContext.getInstance().getEhkTaskHandler().post(futureTask);

            // The blocking wait is posted to a separate handler so that it does not occupy the
            // handler that runs the save.
            WbxContext.getInstance().getEhkTaskLoaderHandler().post(() -> {
              try {
                // If the save has not finished within 10 seconds, get throws, and the catch below
                // reports the error as a file read timeout.
                futureTask.get(10, TimeUnit.SECONDS)
                .either(failure -> {
                  UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(),
                      "证书安装失败",
                      null,
                      null,
                      MapX.toMap(new Pair[]{new Pair("cause", !TextUtils.isEmpty(failure.getCause()) ? failure.getCause(): "未知安装错误")})
                  );
                  handleFailure(failure);
                }, data -> {
                  UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), "证书安装成功");
                  // This callback runs on the task loader handler, so the view, keyboard and timer
                  // are updated through the main looper.
                  AndroidX.runOnUiThread(new Handler(Looper.getMainLooper()), () -> {
                    mSmsAuthCodeCoolTimePresenterApi.disposeTimer();
                    AndroidX.hideSoftInputFromWindow(getContext());
                    WalletSession.getInstance().setEnableCert(true);
                    mViewAPI.onInstallCertSuccessfulDialog();
                  });
                });
              } catch (Exception e) {
                PLogUtil.e("", e);
                // cancel(true) interrupts the save if it is still running, so a late save cannot
                // follow the failure report.
                futureTask.cancel(true);
                UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(),
                    "证书安装失败",
                    null,
                    null,
                    MapX.toMap(new Pair[]{new Pair("cause", "文件读取超时")})
                );
                // Every exception from the wait, including interruption or an exception from the
                // save task itself, is reported with this same timeout message.
                handleFailure(new Failure.UnknownError("文件读取超时"));
              }
            });
          }, failure -> {
        UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(),
            "证书安装请求失败",
            null,
            null,
            MapX.toMap(new Pair[]{new Pair("cause", failure.getCause())})
        );
            handleFailure(failure);
          });
    } else {
      UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), "准备发起身份认证请求");
      getWePayApi().authUser(new AuthenticationModelBO(mIdentificationNumber, mSmsVersionCode, kaptchaId),
          bean -> {
        // Both authStatus and status must be SUCCESS; otherwise the server's cause is shown in an
        // alert and the screen stays open.
        if(MerchantStatus.SUCCESS == bean.getAuthStatus() && MerchantStatus.SUCCESS == bean.getStatus()){
          UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(), "身份认证请求成功");
          mSmsAuthCodeCoolTimePresenterApi.disposeTimer();
          AndroidX.hideSoftInputFromWindow(getContext());
          // The flow moves on to the next business step before the host Activity closes; the cast
          // assumes getContext() is an Activity.
          wbxController.nextBusiness();
          ((Activity)getContext()).finish();
        }else{
          UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(),
              "身份认证请求失败",
              MapX.toMap(new Pair[]{new Pair("status", bean.getStatus()), new Pair("authStatus", bean.getAuthStatus())}),
              null,
              MapX.toMap(new Pair[]{new Pair("cause", bean.getCause())})
          );
          handlerLoading(false);
          postShowAlertDialog(bean.getCause(), "",getContext().getString(R.string.wbx_sdk_sure));
        }
      }, failure -> {
        UserBehaviorTrackService.point(wbxBundle.getEvokeCode().name(),
            "身份认证请求失败",
            null,
            null,
            MapX.toMap(new Pair[]{new Pair("cause", failure.getCause())})
        );
        handleFailure(failure);
      });
    }
  }

  @Override public void setIdentificationNumber(Editable editable) {
    // Only plain space characters are removed, so "1101 0119" becomes "11010119" while tabs or
    // other whitespace stay.
    this.mIdentificationNumber = ObjectX.safeConvert(editable, Editable::toString, s -> s.replaceAll("[ ]", ""));
  }

  @Override
  public void setSmsVersionCode(Editable editable) {
    // Unlike the ID number, the SMS code is kept exactly as typed, with no spaces removed.
    this.mSmsVersionCode = ObjectX.safeRun(editable, Editable::toString, null);
  }

  @Override public void startSmsCodeCoolTimer() {
    // The view receives a finished flag (true when reminder is 0 or below) together with the
    // remaining value, so it can show the countdown or enable a new request.
    mSmsAuthCodeCoolTimePresenterApi.startSmsCodeCoolTimer(reminder -> mViewAPI.onRefreshSmsCodeCoolTime(reminder <= 0, reminder));
  }

}
