/*
 * Collects the holder's ID number and an SMS code and hands them to the injected presenter, which
 * sends the requests and calls back through AuthenticationApi. Views are looked up in onInitView,
 * and onInitViewData picks the title from the evoke's certificate status. The two buttons are
 * wired only between onResume and onPause. The presenter reports the SMS cool-down through
 * onRefreshSmsCodeCoolTime and success through onInstallCertSuccessfulDialog, whose confirm button
 * advances the business controller carried by the intent and then closes the screen.
 */
package com.fenretix.sdk.wepay.features.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.kernel.biz.BusinessControllerImpl;
import com.fenretix.sdk.wepay.kernel.biz.bo.CertStatus;
import com.fenretix.sdk.wepay.platform.app.WbxBizBaseAppCompatActivity;
import com.fenretix.sdk.wepay.platform.app.delegate.ScanField;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxBundleActivityDelegateImpl;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxFailureHandlerActivityDelegateImpl;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxMixinActivityDelegate;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxSupportBarActivityDelegateImpl;
import com.fenretix.sdk.wepay.platform.mvp.annotations.InjectPresenter;
import com.fenretix.sdk.wepay.platform.mvp.annotations.InjectPresenterFiled;
import com.fenretix.utils.extentions.ViewX;

/**
 * The INSTALL_CERT / AUTH_USER step: the holder's ID number and the SMS code sent to the holder.
 * With the evoke's certificate status INSTALL or UPDATE it has the certificate issued and saved,
 * otherwise it checks the holder; then the business goes on.
 */
@ScanField
@WbxMixinActivityDelegate({WbxFailureHandlerActivityDelegateImpl.class, WbxBundleActivityDelegateImpl.class, WbxSupportBarActivityDelegateImpl.class})
@InjectPresenter(AuthenticationPresenter.class)
public class AuthenticationActivity extends WbxBizBaseAppCompatActivity implements AuthenticationApi, ViewX.OnClickRestrictedListener {

    // Filled through the presenter injection declared by @InjectPresenter; the click handler uses
    // it without a null check, so a tap relies on injection having already run.
    @InjectPresenterFiled
    private AuthenticationPresenterApi mAuthenticationPresenterApi;

    public EditText mIdCardEdit;
    public EditText mSmsCodeEdit;
    public Button mSmsCodeBtn;
    public Button mSubmitBtn;

    @Override
    public int getLayoutResourcesId() {
        return R.layout.wbx_sdk_activity_authentication;
    }

    @Override
    public void onInitView() {
        mIdCardEdit = findViewById(R.id.wbx_sdk_id_card_edit);
        mSmsCodeEdit = findViewById(R.id.wbx_sdk_sms_code_edit);
        mSmsCodeBtn = findViewById(R.id.wbx_sdk_sms_code_btn);
        mSubmitBtn = findViewById(R.id.wbx_sdk_submit_btn);
    }

    @Override
    public void onInitViewData(@Nullable Bundle savedInstanceState) {
        // A missing evoke leaves certStatus null, which gets the auth-user title; only INSTALL and
        // UPDATE get the install title.
        CertStatus certStatus = getWbxBundle().getEvoke() != null ? getWbxBundle().getEvoke().getCertStatus() : null;
        getWbxSupportBar().getLabelTextView().setText(certStatus == CertStatus.INSTALL || certStatus == CertStatus.UPDATE
                ? R.string.wbx_sdk_title_install_cert : R.string.wbx_sdk_title_auth_user);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the null listener set in onPause, so taps are only handled while the screen
        // is resumed.
        ViewX.setOnClickRestrictedListener(this, mSmsCodeBtn, mSubmitBtn);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViewX.setOnClickRestrictedListener(null, mSmsCodeBtn, mSubmitBtn);
    }

    @Override
    public void onClickRestricted(View view) {
        if (view == mSmsCodeBtn) {
            mAuthenticationPresenterApi.onHttpFetchSmsCode();
        } else if (view == mSubmitBtn) {
            // The two setters run before onHttpInstallCert, so the presenter holds this tap's ID
            // number and code when the request starts.
            mAuthenticationPresenterApi.setIdentificationNumber(mIdCardEdit.getText());
            mAuthenticationPresenterApi.setSmsVersionCode(mSmsCodeEdit.getText());
            mAuthenticationPresenterApi.onHttpInstallCert();
        }
    }

    @Override
    public void onRefreshSmsCodeCoolTime(boolean finished, int remaining) {
        // While the cool-down runs, the button is disabled and shows the remaining seconds through
        // the format string; when it ends, the button is enabled again with its normal label. For
        // example, finished false with remaining 42 gives a disabled button whose text carries 42.
        mSmsCodeBtn.setEnabled(finished);
        mSmsCodeBtn.setText(finished ? getString(R.string.wbx_sdk_get_sms_code) : getString(R.string.wbx_sdk_sms_code_cool_time, remaining));
    }

    @Override
    public void onInstallCertSuccessfulDialog() {
        getWbxFailureHandler().handlerLoading(false);
        getWbxFailureHandler().postShowAlertDialog(getString(R.string.wbx_sdk_install_cert_successful), "",
                getString(R.string.wbx_sdk_sure), dialog -> dialog.setOnConfirmClickListener(it -> {
                    // The controller comes from the intent; when none is attached, the screen just
                    // closes without advancing.
                    BusinessControllerImpl controller = BusinessControllerImpl.of(getIntent());
                    if (controller != null) {
                        controller.nextBusiness();
                    }
                    finish();
                }));
    }
}
