/*
 * Runs the settings screen. initView fills in the title, version and cache size, and one click
 * handler sends each tapped row to a route, a web page, a cache clear, account deletion or logout.
 * Logout takes two steps: the click sends a token request through the presenter and dispatches a
 * loginOut event, and the presenter later answers with logoutSuccess or logoutFailed. On success
 * the stored user is cleared, the login route opens, and both the main screen and this one close.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.module.main.MainActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.setting.deleteaccount.DeleteAccountActivity;
import com.welmebex.service.sdk.R;

import java.util.HashMap;

import p.a.y.e.a.s.e.wbx.ps.ActivityStack;
import p.a.y.e.a.s.e.wbx.ps.AppInfo;
import p.a.y.e.a.s.e.wbx.ps.CacheUtils;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import p.a.y.e.a.s.e.wbx.ps.RouteRequest;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.SettingPresenter;
import p.a.y.e.a.s.e.wbx.ps.SettingView;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView {
    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_version_name)
    public TextView tvVersionName;
    @BindView(R.id.tv_cache)
    public TextView tvCache;

    @Override
    public void logoutFailed(String err) {
        ToastUtils.showError("退出登录失败，请稍后再试！");
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter() {
            @Override
            public SettingView getView() {
                return SettingActivity.this;
            }
        };
    }

    public final void initTitleBar() {
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("设置");
    }

    @Override
    public void initView() {

        initTitleBar();

        // The version name is shown with a V prefix, and the cache size is read once here.
        tvVersionName.setText("V" + AppInfo.getVersionName());
        tvCache.setText(CacheUtils.getCacheSize(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void showMessage(String msg) {
        LoadingHelper.showMessage(this, msg);
    }

    @Override
    public void logoutSuccess() {
        // The fromSplash flag is written before the user is cleared and the login route opens.
        // MainActivity is then finished through the activity stack before this activity finishes
        // itself, so none of the signed-in screens stays behind the login screen.
        PreferenceStore.getInstance().putBoolean("fromSplash", true);
        UserManager.getInstance().clearUser();
        navigateTo("/yshm/sms_login");
        ActivityStack.getInstance().finishActivity(MainActivity.class);
        finish();
    }

    @OnClick({R.id.ic_back, R.id.rl_update_pwd, R.id.rl_user_agreement, R.id.rl_privacy_policy, R.id.rl_user_notice, R.id.btn_logout, R.id.rl_sdk_list, R.id.rl_clear_cache,
            R.id.rl_delete_account, R.id.rl_recommend})
    public void onViewClick(View view) {
        // Each branch compares the clicked view's id with one of the ids bound in the OnClick list
        // above.
        if (view.getId() == R.id.ic_back) {
            finish();
        } else if (view.getId() == R.id.rl_update_pwd) {
            navigateTo("/yshm/update_pwd");
        } else if (view.getId() == R.id.rl_user_agreement) {
            String url = "https://web.shop.example:7004/portal/#/userxy";
            openWebUrl(url);
        } else if (view.getId() == R.id.rl_user_notice) {
            String url = "https://web.shop.example:7004/portal/#/userxz";
            openWebUrl(url);
        } else if (view.getId() == R.id.btn_logout) {

            // The request carries only the current token and is turned into JSON with gson before
            // the presenter sends it. The loginOut event is dispatched straight away, without
            // waiting for the presenter's answer.
            BaseTokenReq req = new BaseTokenReq();
            req.setUserToken(UserManager.getInstance().getToken());
            presenter.logout(gson.toJson(req));
            RouterManager.getInstance().dispatch("loginOut", new HashMap<>());
        } else if (view.getId() == R.id.rl_sdk_list) {
            String url = "https://h5.rtmap.com/resconf/?sid=2440&key_admin=YOUR_RTMAP_ADMIN_KEY";
            openWebUrl(url);

        }else if (view.getId() == R.id.rl_clear_cache) {
            // The size is read again after clearing, so the row shows the new value instead of the
            // one read in initView.
            CacheUtils.clearCache(this);
            ToastUtils.showSuccess("缓存清理成功");
            tvCache.setText(CacheUtils.getCacheSize(this));
        }else if (view.getId() == R.id.rl_delete_account) {
            // Account deletion starts from an explicit Intent instead of a route path.
            startActivity(new Intent(this, DeleteAccountActivity.class));

        } else if (view.getId() == R.id.rl_recommend) {
            // Unlike the other rows, this one builds a RouteRequest that carries empty params and
            // a request code, and passes it to RouterManager.navigate.
            RouteRequest request = new RouteRequest.Builder()
                    .path("/recommend_page")
                    .params(new HashMap<>())
                    .requestCode(1111)
                    .build();
            RouterManager.getInstance().navigate(request);
        }
    }


}
