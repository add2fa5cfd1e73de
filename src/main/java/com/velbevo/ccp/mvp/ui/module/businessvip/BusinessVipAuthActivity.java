/*
 * Screen where a logged-in user applies for business membership. initView shows the account's
 * phone number masked and asks the presenter for a company list, which returns through
 * onCompanyListLoaded and fills the company field's autocomplete. Pressing activate checks the
 * name and the company, disables the button and sends a JSON request through the presenter.
 * onActivateSuccess or onActivateFailed re-enables the button, and success also sets a result and
 * closes the screen. The eye icon switches between the full and the masked number, both cached in
 * initView.
 */
package com.velbevo.ccp.mvp.ui.module.businessvip;

import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;
import com.velbevo.ccp.mvp.model.bean.request.ReqActiveBusinessVip;
import com.velbevo.ccp.mvp.model.bean.response.RespComList;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;

import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.BusinessVipAuthView;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.PasswordValidator;
import p.a.y.e.a.s.e.wbx.ps.StringListAdapter;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.BusinessVipAuthPresenter;

/**
 * 企业会员申请界面
 */
public class BusinessVipAuthActivity extends BaseActivity<BusinessVipAuthPresenter> implements BusinessVipAuthView {
    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.tv_business_vip_phoneNum)
    public TextView tvBusinessVipPhoneNum;
    @BindView(R.id.btn_activate)
    public Button btnActivate;
    @BindView(R.id.img_display_phoneNum)
    public AppCompatImageView imgDisplayPhoneNum;
    @BindView(R.id.auto_vip_company_name)
    public AutoCompleteTextView autoVipCompanyName;
    @BindView(R.id.et_vip_user_name)
    public EditText etBusinessVipUserName;
    /**
     * Starts true to match the masked text that initView shows; flipped on each eye-icon click.
     */
    public boolean isPhoneMasked = true;
    /**
     * Both strings are computed once in initView, so toggling only swaps the text already stored.
     */
    public String phoneNum;
    public String maskedPhoneNum;

    @Override
    public BusinessVipAuthPresenter createPresenter() {
        // The presenter reports back to this activity through getView, so the BusinessVipAuthView
        // callbacks below receive its results.
        return new BusinessVipAuthPresenter() {
            @Override
            public BusinessVipAuthView getView() {
                return BusinessVipAuthActivity.this;
            }
        };
    }

    @Override
    public void showLoadingMessage(String msg) {
        LoadingHelper.showWithMessage(BusinessVipAuthActivity.this, msg);
    }

    @Override
    public void showLoading() {
        LoadingHelper.show(BusinessVipAuthActivity.this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.dismiss(BusinessVipAuthActivity.this);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onActivateFailed(String msg) {
        // The button was disabled when the request was sent, so enabling it again lets the user
        // retry.
        btnActivate.setEnabled(true);
    }

    @Override
    public void onActivateSuccess() {
        btnActivate.setEnabled(true);
        // Result code 123 is handed back to the launching activity before the screen closes.
        setResult(123);
        ToastUtils.show("\u7533\u8bf7\u6210\u529f\uff0c\u8bf7\u7b49\u5f85\u5ba1\u6838");
        finish();
    }

    /**
     * 企业列表返回
     */
    @Override
    public void onCompanyListLoaded(RespComList list) {
        // A null or empty list leaves no adapter set, so the company field works as plain text
        // entry.
        if (list != null && list.getComList().size() > 0) {
            showCompanySuggestions(list.getComList());
        }
    }

    /**
     * 初始化自动补全列表的数据
     */
    public final void showCompanySuggestions(List<String> strings) {
        // Each company name becomes one row in the platform's single-line dropdown layout.
        StringListAdapter adapter = new StringListAdapter(this, android.R.layout.simple_dropdown_item_1line, strings);
        autoVipCompanyName.setAdapter(adapter);
    }

    /**
     * 请求企业列表
     */
    public final void requestCompanyList() {
        // The request carries only the user's token and is sent as a JSON string built with the
        // shared Gson.
        BaseTokenReq req = new BaseTokenReq();
        req.setUserToken(UserManager.getInstance().getToken());
        presenter.loadCompanyList(gson.toJson(req));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_vip_auth;
    }

    @Override
    public void initView() {
        icBack.setVisibility(View.VISIBLE);
        // Relies on UserManager already holding the logged-in user's info.
        phoneNum = UserManager.getInstance().getUserInfo().getPhone();
        maskedPhoneNum = PasswordValidator.maskPhone(phoneNum);
        tvBusinessVipPhoneNum.setText("\u60a8\u6ce8\u518c\u7684\u624b\u673a\u53f7\u662f\uff1a" + maskedPhoneNum);
        // Called last, so the views are bound before any result comes back.
        requestCompanyList();
    }


    @OnClick({R.id.btn_activate, R.id.ic_back, R.id.img_display_phoneNum})
    public void viewOnClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_activate:
                //获取公司全称，不允许为空
                String companyName = autoVipCompanyName.getText().toString().trim();
                //获取姓名，不允许为空
                String userName = etBusinessVipUserName.getText().toString().trim();
                // The name is checked before the company, so when both are empty only the name
                // prompt is shown and nothing is sent.
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.show("\u8bf7\u8f93\u5165\u60a8\u7684\u59d3\u540d");
                    return;
                }
                if (TextUtils.isEmpty(companyName)) {
                    ToastUtils.show("\u8bf7\u8f93\u5165\u60a8\u6240\u5728\u516c\u53f8\u7684\u5168\u79f0");
                    return;
                }
                //请求激活
                ReqActiveBusinessVip req = new ReqActiveBusinessVip();
                req.setUserToken(UserManager.getInstance().getToken());
                req.setComName(companyName);
                req.setMemberName(userName);
                // Disabling the button blocks repeat submissions until one of the activation
                // callbacks enables it again.
                btnActivate.setEnabled(false);
                //激活企业会员
                presenter.activateBusinessVip(gson.toJson(req));
                break;
            case R.id.ic_back:
                BusinessVipAuthActivity.this.finish();
                break;
            case R.id.img_display_phoneNum:
                // Each click swaps both the text and the icon together, so the icon always matches
                // what is shown.
                if (isPhoneMasked) {
                    tvBusinessVipPhoneNum.setText("\u60a8\u6ce8\u518c\u7684\u624b\u673a\u53f7\u662f\uff1a" + phoneNum);
                    imgDisplayPhoneNum.setImageResource(R.drawable.ic_eyen_120);
                    isPhoneMasked = false;
                } else {
                    tvBusinessVipPhoneNum.setText("\u60a8\u6ce8\u518c\u7684\u624b\u673a\u53f7\u662f\uff1a" + maskedPhoneNum);
                    imgDisplayPhoneNum.setImageResource(R.drawable.ic_eye_120);
                    isPhoneMasked = true;
                }

                break;
            default:
                break;
        }
    }


}
