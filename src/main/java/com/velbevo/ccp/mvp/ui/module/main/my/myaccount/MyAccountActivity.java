/*
 * Drives the member account screen, where the user views and edits nickname, real name,
 * certificate type and number, position and birthday. initView shows the header, sends the user
 * token as JSON to the presenter, fills the certificate type list, asks the Flutter side for user
 * info, and registers a "ZHTBirthday" listener whose callback updates the birthday label and
 * birthdayEditCount. Presenter results come back through the MyAccountView callbacks:
 * onMemberInfoLoaded fills the form, and onUpdateSuccess closes the screen. certType is shared by
 * the picker, the loaded info and submitUpdate. certTypeNames must be filled before the picker or
 * onMemberInfoLoaded index into it.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.myaccount;

import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;
import com.velbevo.ccp.mvp.model.bean.request.my.ReqUpdateMemberInfo;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.idlefish.flutterboost.ListenerRemover;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.welmebex.service.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.ParamMapper;
import shared.app.core.base.common.support.util.helper.lib.FlutterBridge;
import p.a.y.e.a.s.e.wbx.ps.MyAccountPresenter;
import p.a.y.e.a.s.e.wbx.ps.MyAccountView;
import p.a.y.e.a.s.e.wbx.ps.OptionsPickerBuilder;
import p.a.y.e.a.s.e.wbx.ps.OptionsPickerView;
import p.a.y.e.a.s.e.wbx.ps.TimeFormatter;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.StringUtils;

public class MyAccountActivity extends BaseActivity<MyAccountPresenter> implements MyAccountView {

    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_my_nick_name)
    public EditText etMyNickName;
    @BindView(R.id.et_my_real_name)
    public EditText etMyRealName;
    @BindView(R.id.tv_my_phone_num)
    public TextView tvMyPhoneNum;
    @BindView(R.id.tv_my_birthday)
    public TextView tvMyBirthday;
    @BindView(R.id.tv_my_cert_type)
    public TextView tvMyCertType;
    @BindView(R.id.et_my_cert_num)
    public EditText etMyCertNum;
    @BindView(R.id.tv_my_company)
    public TextView tvMyCompany;
    @BindView(R.id.et_my_position_info)
    public EditText etMyPositionInfo;
    @BindView(R.id.rl_my_position_info)
    public RelativeLayout rlMyPositionInfo;
    @BindView(R.id.rl_my_company)
    public RelativeLayout rlMyCompany;
    @BindView(R.id.cl_my_root)
    public RelativeLayout clMyRoot;
    @BindView(R.id.rl_canteen_black)
    public RelativeLayout rlCanteenBlack;
    @BindView(R.id.et_canteen_black)
    public TextView etCanteenBlack;


    /**
     * The certificate type code sent as certiType is 1-based and matches position plus one in
     * certTypeNames. The default 1 is the first entry. It is overwritten by the picker or by
     * loaded member info.
     */
    public int certType = 1;

    /**
     * The list order defines the codes: index i stands for code i+1, so reordering the entries
     * changes what is sent.
     */
    public List<String> certTypeNames;

    /**
     * 生日编辑次数
     */
    public int birthdayEditCount = 1;

    /** Removes the birthday listener at destroy. */
    private ListenerRemover birthdayListener;

    /**
     * Drops the bridge registration made in initView, so onBirthdayChanged, which writes into
     * tvMyBirthday, stops being called once the screen is gone.
     */
    @Override
    public void onDestroy() {
        birthdayListener.remove();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    public MyAccountPresenter createPresenter() {
        // getView returns this activity, so the presenter's calls land on the MyAccountView
        // methods below.
        return new MyAccountPresenter() {
            @Override
            public MyAccountView getView() {
                return MyAccountActivity.this;
            }
        };
    }

    @Override
    public void initView() {

        // 先更新头部
        setupHeader();
        // 用用户token发起请求
        requestToken();
        // 初始化常用证件类型
        initCertTypes();
        //获取Flutter传来的用户信息
        requestUserInfo();
        //监听flutter事件
        birthdayListener = FlutterBridge.getInstance().registerListener("ZHTBirthday", this::onBirthdayChanged);
    }

    public final void setupHeader() {
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的账户");
        // Company and position rows are hidden for non-company users. onMemberInfoLoaded likewise
        // fills them only for company users.
        if (!UserManager.getInstance().isCompanyUser()) {
            rlMyCompany.setVisibility(View.GONE);
            rlMyPositionInfo.setVisibility(View.GONE);
        }
    }

    public final void requestToken() {
        BaseTokenReq req = new BaseTokenReq();
        req.setUserToken(UserManager.getInstance().getUserToken());
        // The presenter receives the token request as a JSON string built from BaseTokenReq, not
        // the token alone.
        String token = gson.toJson(req);
        presenter.fetchToken(token);
    }

    public final void requestUserInfo() {
        Map<String, Object> params = new HashMap<>();
        Log.i("=====dart userinfo", "获取智慧图会员信息 getUserInfo");
        // This sends an empty parameter map. This screen takes the Flutter side's data only
        // through the ZHTBirthday listener registered in initView.
        FlutterBridge.getInstance().sendMessage("GetUserInfo", params);
    }

    /**
     * Expects data shaped as member.birthday (any value, shown via toString) and
     * fieldEditCount.birthday (numeric text). A missing key, wrong type or non-numeric count
     * throws inside the try and is swallowed, leaving the previous label and count. Example: a
     * count of "0" sets birthdayEditCount to 0, so later taps on the birthday show a toast instead
     * of the picker.
     */
    private void onBirthdayChanged(String eventName, Map data) {
        if ("ZHTBirthday".equals(eventName)) {
            Log.i("=====dart listener", data.get("member").toString());
            try {
                String birthday = ((Map) data.get("member")).get("birthday").toString();
                birthdayEditCount = Integer.parseInt(((Map) data.get("fieldEditCount")).get("birthday").toString());
                Log.i("=====dart listener", birthday);
                Log.i("=====dart listener", "change count " + birthdayEditCount);
                // The label is set only after the count parses, so a bad count also leaves the old
                // birthday shown.
                tvMyBirthday.setText(birthday);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * 初始化常用证件类型
     */
    public final void initCertTypes() {
        // Fourteen entries, mapped 1 to 14. For example, index 0 is sent as 1 and index 13 as 14.
        certTypeNames = new ArrayList<>();
        certTypeNames.add("身份证");
        certTypeNames.add("护照");
        certTypeNames.add("组织机构代码");
        certTypeNames.add("营业执照");
        certTypeNames.add("驾驶证");
        certTypeNames.add("毕业证");
        certTypeNames.add("学位证");
        certTypeNames.add("港澳通行证");
        certTypeNames.add("入台证");
        certTypeNames.add("户口本");
        certTypeNames.add("统一社会信用代码");
        certTypeNames.add("香港身份证");
        certTypeNames.add("澳门身份证");
        certTypeNames.add("台湾身份证");
    }

    @OnClick({R.id.ic_back, R.id.bt_submit, R.id.rl_my_cert_type, R.id.tv_my_birthday})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_my_birthday:
                // Only a count of exactly 0 blocks editing. Any other value opens the picker,
                // including the initial 1 before Flutter reports a count.
                if (birthdayEditCount == 0) {
                    ToastUtils.showSuccess("暂不可更改生日~");
                    return;
                }
                new CardDatePickerDialog.Builder(this)
                        .setDisplayType(0, 1, 2)
                        .setTitle("请选生日")
                        .setOnChoose("确定", this::onDatePicked)
                        .build()
                        .show();
                break;
            case R.id.rl_my_cert_type:
                showCertTypePicker();
                break;
            case R.id.bt_submit:
                submitUpdate();
                break;
            default:
                break;
        }
    }

    public final void showCertTypePicker() {
        // 证件类型序号从1开始
        ArrayMap<String, Integer> indexMap = new ArrayMap<>();
        int index = 0;
        for (String name : certTypeNames) {
            // Pre-increment makes the codes 1-based: the first name maps to 1, the second to 2.
            indexMap.put(name, ++index);
        }
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            tvMyCertType.setText(certTypeNames.get(options1));
            // options1 is the 0-based row, so the lookup yields options1+1. For example, row 1
            // gives code 2.
            certType = indexMap.get(certTypeNames.get(options1));
        })
                .setDecorView(clMyRoot)
                .setSelectOptions(0)
                .isDialog(true)
                .setLineSpacingMultiplier(1.8f)
                .setTitleText("请选择证件类型")
                .build();
        // Only one level is supplied, so options1 is the only position the callback needs.
        pvCustomOptions.setPicker(certTypeNames);
        pvCustomOptions.show();
    }

    public final void submitUpdate() {
        // Both fields are trimmed before the check. Either rejection returns before the request is
        // built, so nothing reaches Flutter or the presenter.
        if (StringUtils.containsSpecialChar(etMyNickName.getText().toString().trim())) {
            ToastUtils.showWarning("昵称不能包含特殊字符");
            return;
        }
        if (StringUtils.containsSpecialChar(etMyRealName.getText().toString().trim())) {
            ToastUtils.showWarning("姓名不能包含特殊字符");
            return;
        }
        ReqUpdateMemberInfo req = new ReqUpdateMemberInfo();
        req.setUserToken(UserManager.getInstance().getUserToken());
        req.setNickName(etMyNickName.getText().toString().trim());
        req.setUserName(etMyRealName.getText().toString().trim());
        req.setCertiType(certType);
        req.setCertiNbr(etMyCertNum.getText().toString().trim());
        req.setPostName(etMyPositionInfo.getText().toString().trim());
        // The birthday is read from the label, so it holds either the Flutter value or the
        // picker's first ten characters.
        req.setBirthday(tvMyBirthday.getText().toString().trim());
        // Flutter receives the same request as a map before the JSON goes to the presenter, so it
        // gets the new values whatever the server replies.
        FlutterBridge.getInstance().sendMessage("RefreshUserMessage", ParamMapper.toMap(req));
        String reqStr = gson.toJson(req);
        presenter.updateMemberInfo(reqStr);
    }

    @Override
    public void showInfo(String info) {

    }

    @Override
    public void showLoading() {
        LoadingHelper.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.dismiss(this);
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showToast(String toast) {
        LoadingHelper.showMessage(this, toast);
    }

    @Override
    public void onUpdateSuccess() {
        // Result code 123 tells the opening screen that the info was saved.
        setResult(123);
        ToastUtils.showSuccess("更新信息成功");
        finish();
    }

    @Override
    public void onMemberInfoLoaded(RespSmsRegisterOrLogin respSmsRegisterOrLogin) {
        if (respSmsRegisterOrLogin == null) {
            return;
        }

        if (UserManager.getInstance().isCompanyUser()) {
            etMyPositionInfo.setText(respSmsRegisterOrLogin.getComMemberInfo().getPostName());
            tvMyCompany.setText(respSmsRegisterOrLogin.getComMemberInfo().getComName());
        }
        if (respSmsRegisterOrLogin.getMemberBaseInfo() != null && respSmsRegisterOrLogin.getMemberBaseInfo().getCertiType() != null) {
            // A code is turned back into a name at index code-1. For example, 2 shows the entry at
            // index 1, and certType keeps 2.
            tvMyCertType.setText(certTypeNames.get(respSmsRegisterOrLogin.getMemberBaseInfo().getCertiType() - 1));
            certType = respSmsRegisterOrLogin.getMemberBaseInfo().getCertiType();
        }
        if (respSmsRegisterOrLogin.getMemberBaseInfo() != null) {
            etMyNickName.setText(respSmsRegisterOrLogin.getMemberBaseInfo().getNickName());
            etMyRealName.setText(respSmsRegisterOrLogin.getMemberBaseInfo().getUserName());
            etMyCertNum.setText(respSmsRegisterOrLogin.getMemberBaseInfo().getCertiNbr());

            // 1 显示黑钻会员，2 或为空时不显示
           if (respSmsRegisterOrLogin.getMemberBaseInfo().getCanteenBlack() != null) {
               switch (respSmsRegisterOrLogin.getMemberBaseInfo().getCanteenBlack()){
                   case 1:
                       etCanteenBlack.setText("黑钻会员");
                       break;
                   case 2:
                       etCanteenBlack.setText("");
                       break;
               }
           } else {
               etCanteenBlack.setText("");
           }

        }
        // The phone number comes from UserManager's cached member info, not from this response.
        tvMyPhoneNum.setText(UserManager.getInstance().getMemberInfo().getPhoneNumber());
    }

    private Unit onDatePicked(Long aLong) {
        // Only the first ten characters of the formatted time are kept. The Unit return type lets
        // this method serve as the picker's Kotlin callback, with null returned as its result.
        tvMyBirthday.setText(TimeFormatter.format(aLong).substring(0, 10));
        return null;
    }

}
