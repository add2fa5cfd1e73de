/*
 * Builds the personal centre tab: a header with the nickname and masked phone number, a version
 * label, and two two-column grids of entries. Clicking an entry routes to a screen, a web page or
 * a toast, depending on login and enterprise-member status. Login state is re-read on every resume
 * and when the business-VIP or account screen returns result code 123. When logged in, the
 * presenter is asked for member info, and its answer in onLoginResult saves it, fills the header
 * and rebuilds the member grid with the card count. When logged out, the header and grid fall back
 * to defaults. The serviceAdapter field is shared: both grid builders assign it, and later list
 * refreshes go through whichever adapter it holds last.
 */
package com.velbevo.ccp.mvp.ui.module.main.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velbevo.ccp.R;
import com.velbevo.ccp.app.utils.recyclerview.SpaceItemDecoration;
import com.velbevo.ccp.mvp.model.bean.beans.StewardFuctionBean;
import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.model.bean.response.my.RespServiceInfo;
import com.velbevo.ccp.mvp.ui.helper.steward.MyServiceAdapter;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;
import com.velbevo.ccp.mvp.ui.module.businessvip.BusinessVipAuthActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.myaccount.MyAccountActivity;

import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.PasswordValidator;
import p.a.y.e.a.s.e.wbx.ps.AppInfo;
import p.a.y.e.a.s.e.wbx.ps.ServiceDialog;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.MyPresenter;
import p.a.y.e.a.s.e.wbx.ps.IntentHelper;
import p.a.y.e.a.s.e.wbx.ps.MyView;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;

public class MyFragment extends BaseFragment<MyPresenter> implements MyView {

    /**
     * These fields are filled from the ids by MyFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.iv_my_head)
    public AppCompatImageView ivMyHead;
    @BindView(R.id.tv_my_nick_name)
    public TextView tvMyUserNickName;
    @BindView(R.id.rv_my_service)
    public RecyclerView rvMyService;
    @BindView(R.id.tv_user_phone_num)
    public TextView tvUserPhoneNum;
    @BindView(R.id.rv_my_member)
    public RecyclerView rvMyMember;
    @BindView(R.id.tv_version_name)
    public TextView tvVersionName;

    /**
     * Assigned first by initServiceList and then by initMemberList. Because initView calls them in
     * that order, updateCardCount and refreshMemberList replace the member grid's data.
     */
    public MyServiceAdapter serviceAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView() {
        // The version name is shown with a literal v prefix.
        tvVersionName.setText("v" + AppInfo.getVersionName());
        // Calling the service grid builder before the member grid builder leaves the shared
        // serviceAdapter pointing at the member adapter.
        initServiceList();
        updateUserInfo();
        initMemberList();
    }

    @Override
    public void loadData() {
    }

    /**
     * The first entry depends on enterprise membership: members get the plain label, others get
     * the sign-up label. The card-bag entry starts at zero cards until member info arrives.
     */
    public final void initMemberList() {
        List<StewardFuctionBean> data = new ArrayList<>();
        if (UserManager.getInstance().isEnterpriseMember()) {
            data.add(new StewardFuctionBean(R.mipmap.ic_my_enterprise, "企业会员", "享企业专属权益"));
        } else {
            data.add(new StewardFuctionBean(R.mipmap.ic_my_enterprise, "开通企业会员", "享企业专属权益"));
        }
        data.add(new StewardFuctionBean(R.mipmap.ic_my_black_diamond, "黑钻专享"));
        data.add(new StewardFuctionBean(R.mipmap.ic_my_card_bag, "我的卡包", "0张"));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rvMyMember.setLayoutManager(layoutManager);
        rvMyMember.addItemDecoration(new SpaceItemDecoration(30));
        serviceAdapter = new MyServiceAdapter(getActivity(), data);
        rvMyMember.setAdapter(serviceAdapter);
        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are dispatched by the item's display name, so a label in the data list
                // and its case string must match exactly or the click falls through with no
                // effect.
                StewardFuctionBean bean = (StewardFuctionBean) adapter.getData().get(position);

                switch (bean.getName()) {
                    case "企业会员":
                        navigateTo("/my/enterprise");
                        break;
                    case "会员权益":
                        ToastUtils.show("敬请期待");
                        break;
                    case "商业会员":
                        ToastUtils.show("敬请期待");
                        break;
                    case "开通企业会员":
                        // Signing up needs a login, so a logged-out user is sent to SMS login
                        // instead. Otherwise the business-VIP screen opens for a result with
                        // request code 123, which onActivityResult checks.
                        if (!UserManager.isLoggedIn()) {
                            navigateTo("/yshm/sms_login");
                            return;
                        }
                        Intent intent = new Intent(getActivity(), BusinessVipAuthActivity.class);
                        startActivityForResult(intent, 123);
                        break;
                    case "企业会员权益":
                        ToastUtils.show("敬请期待");
                        break;
                    case "我的卡包":
                        // The card bag also needs a login before routing.
                        if (!UserManager.isLoggedIn()) {
                            navigateTo("/yshm/sms_login");
                            return;
                        }
                        navigateTo("/my/card_bag");
                        break;
                    case "黑钻专享":
                        presenter.requestBlackDiamond(1);
                        break;
                }
            }
        });
    }

    public final void initServiceList() {
        List<StewardFuctionBean> data = new ArrayList<>();
        data.add(new StewardFuctionBean(R.mipmap.ic_my_vehicle, "车辆绑定"));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rvMyService.setLayoutManager(layoutManager);
        serviceAdapter = new MyServiceAdapter(getActivity(), data);
        rvMyService.setAdapter(serviceAdapter);
        rvMyService.addItemDecoration(new SpaceItemDecoration(30));
        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StewardFuctionBean bean = (StewardFuctionBean) adapter.getData().get(position);
                // Only the vehicle binding entry is added above. Its click requires a login and
                // then enterprise membership before routing to the binding page.
                switch (bean.getName()) {
                    case "积分记录":
                        ToastUtils.show("敬请期待");
                        break;
                    case "卡券商城":
                        ToastUtils.show("敬请期待");
                        break;
                    case "交易记录":
                        openWebUrl("https://web.portal.example:7004/shop/#/trad");
                        break;
                    case "卡券订单":
                        ToastUtils.show("敬请期待");
                        break;
                    case "闲置转让":
                        if (!UserManager.isLoggedIn()) {
                            navigateTo("/yshm/sms_login");
                            return;
                        }
                        // Idle transfer is open only to enterprise members; others get a toast and
                        // stay on this screen.
                        if (!UserManager.getInstance().isEnterpriseMember()) {
                            ToastUtils.show("只有企业会员才能使用闲置转让哦");
                            return;
                        }
                        openWebUrl("https://web.portal.example:7004/shop/#/idle");
                        break;
                    case "车辆绑定":
                        if (!UserManager.isLoggedIn()) {
                            navigateTo("/yshm/sms_login");
                            return;
                        }
                        if (!UserManager.getInstance().isEnterpriseMember()) {
                            ToastUtils.show("只有企业会员才能使用车辆绑定哦");
                            return;
                        }
                        // This case goes through RouterManager directly rather than navigateTo.
                        RouterManager.getInstance().build("/my/vehicle_bind").navigation();
                        break;
                }
            }
        });
    }

    @Override
    public MyPresenter createPresenter() {
        // Hands the presenter this fragment as its view, so results such as onLoginResult and
        // showServiceDialog come back here.
        return new MyPresenter() {
            @Override
            public MyView getView() {
                return MyFragment.this;
            }
        };
    }

    @OnClick({R.id.rl_my_setting, R.id.rl_my_customer_service, R.id.rl_my_about, R.id.rl_my_account})
    public void onViewClick(View v) {
        // Handles the header rows by view id. A click on the about row matches no case and does
        // nothing.
        switch (v.getId()) {
            //设置
            case R.id.rl_my_setting:
                // Setting and account both send a logged-out user to SMS login instead.
                if (!UserManager.isLoggedIn()) {
                    navigateTo("/yshm/sms_login");
                    break;
                }
                navigateTo("/my/setting");
                break;
            //请求客服信息
            case R.id.rl_my_customer_service:
                // The request is sent without setting a user token and without a login check; the
                // presenter answers through showServiceDialog.
                BaseTokenReq baseTokenReq = new BaseTokenReq();
                presenter.requestServiceInfo(new Gson().toJson(baseTokenReq));
                break;

            case R.id.rl_my_account:
                if (!UserManager.isLoggedIn()) {
                    navigateTo("/yshm/sms_login");
                    break;
                }
                Intent intent = new Intent(getActivity(), MyAccountActivity.class);
                // The account screen is started with request code 123, the same code
                // onActivityResult checks.
                startActivityForResult(intent, 123);
                break;
        }
    }

    /**
     * When logged in, the nickname is blanked and the phone number is masked by
     * PasswordValidator.maskPhone; onLoginResult later fills in the nickname. When logged out,
     * prompt texts are shown instead.
     */
    public final void updateUserInfo() {
        if (UserManager.isLoggedIn()) {
            tvMyUserNickName.setText("");
            String usePhoneNumber = UserManager.getInstance().getLoginInfo().getPhoneNumber();
            tvUserPhoneNum.setText(PasswordValidator.maskPhone(usePhoneNumber));
        } else {
            tvMyUserNickName.setText("点击登录");
            tvUserPhoneNum.setText("欢迎登录示例应用");
        }
    }

    /**
     * memberId is not read. A newCardStatus of 1 shows the plain count; any other value adds the
     * haveNewCard marker, so cardTotal 3 with status 0 gives "3张" plus the marker. The result is
     * written through serviceAdapter, which holds the member grid adapter after initView.
     */
    public final void updateCardCount(Long memberId, int cardTotal, int newCardStatus) {
        List<StewardFuctionBean> data = new ArrayList<>();
        if (UserManager.getInstance().isEnterpriseMember()) {
            data.add(new StewardFuctionBean(R.mipmap.ic_my_enterprise, "企业会员", "享企业专属权益"));
        } else {
            data.add(new StewardFuctionBean(R.mipmap.ic_my_enterprise, "开通企业会员", "享企业专属权益"));
        }
        data.add(new StewardFuctionBean(R.mipmap.ic_my_black_diamond, "黑钻专享"));
        if (newCardStatus == 1) {
            data.add(new StewardFuctionBean(R.mipmap.ic_my_card_bag, "我的卡包", "" + cardTotal + "张"));
        } else {
            data.add(new StewardFuctionBean(R.mipmap.ic_my_card_bag, "我的卡包", "" + cardTotal + "张", "haveNewCard"));
        }
        serviceAdapter.setNewData(data);
    }


    @Override
    public void onRefreshFinished(String info) {
        refreshMemberList();
        updateUserInfo();
    }

    /**
     * Builds the same entries as initMemberList but swaps them into the existing adapter, without
     * adding another layout manager or item decoration.
     */
    public final void refreshMemberList() {
        List<StewardFuctionBean> data = new ArrayList<>();
        if (UserManager.getInstance().isEnterpriseMember()) {
            data.add(new StewardFuctionBean(R.mipmap.ic_my_enterprise, "企业会员", "享企业专属权益"));
        } else {
            data.add(new StewardFuctionBean(R.mipmap.ic_my_enterprise, "开通企业会员", "享企业专属权益"));
        }
        data.add(new StewardFuctionBean(R.mipmap.ic_my_black_diamond, "黑钻专享"));
        data.add(new StewardFuctionBean(R.mipmap.ic_my_card_bag, "我的卡包", "0张"));
        serviceAdapter.setNewData(data);
    }

    @Override
    public void showServiceDialog(RespServiceInfo respServiceInfo) {
        // The dialog text is the service phone number followed by its description in full-width
        // parentheses.
        ServiceDialog serviceDialog = new ServiceDialog(requireContext(), R.style.ActionSheetDialogStyle, respServiceInfo.getServiceTel() + "（" + respServiceInfo.getServiceDesc() + "）");
        // Each item click is forwarded with its index to onServiceInfoClick.
        serviceDialog.setOnItemClickListener(p -> onServiceInfoClick(respServiceInfo, p));

    }

    private void onServiceInfoClick(RespServiceInfo respServiceInfo, int p) {
        // CALL dials the service phone, and MESSAGE opens the message screen only when logged in.
        // Any other value is ignored.
        switch (p) {
            //拨打电话
            case ServiceDialog.CALL:
                IntentHelper.dial("tel:" + respServiceInfo.getServiceTel(), requireActivity());
                break;
            case ServiceDialog.MESSAGE:
                if (!UserManager.isLoggedIn()) {
                    navigateTo("/yshm/sms_login");
                    break;
                }
                navigateTo("/my/message");
                break;
        }
    }

    @Override
    public void onLoginResult(RespSmsRegisterOrLogin respSmsRegisterOrLogin) {
        // A null answer leaves the screen unchanged. The current user token is copied into the
        // response before saving, so the stored login info keeps that token.
        if (respSmsRegisterOrLogin != null) {
            respSmsRegisterOrLogin.setUserToken(UserManager.getInstance().getUserToken());
            UserManager.getInstance().saveLoginInfo(getContext(), respSmsRegisterOrLogin);
            // The nickname is set only when member base info is present; otherwise it stays as
            // updateUserInfo left it.
            if (respSmsRegisterOrLogin.getMemberBaseInfo() != null) {
                tvMyUserNickName.setText(respSmsRegisterOrLogin.getMemberBaseInfo().getNickName());
            }
            tvUserPhoneNum.setText(PasswordValidator.maskPhone(respSmsRegisterOrLogin.getPhoneNumber()));
            // A memberId of 0 is passed; the card total and new-card status from the response
            // decide the card-bag entry.
            updateCardCount(0L, respSmsRegisterOrLogin.getCardCount(), respSmsRegisterOrLogin.getNewCardStatus());
        }
    }

    @Override
    public void showErrorToast(String errUrl) {
        openWebUrl(errUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the result code must be 123. Both child screens started from
        // this fragment use 123 as their request code.
        if (requestCode == 123 && resultCode == 123) {
            refreshUserState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so login or membership changes made on other screens show
        // when the tab returns.
        refreshUserState();
    }

    public final void refreshUserState() {
        // When logged in, this asks the presenter for member info, answered through onLoginResult.
        // When logged out, it resets the grid and header locally without a request.
        if (UserManager.isLoggedIn()) {
            BaseTokenReq baseTokenReq = new BaseTokenReq();
            baseTokenReq.setUserToken(UserManager.getInstance().getUserToken());
            presenter.requestMemberInfo(new Gson().toJson(baseTokenReq));
        } else {
            refreshMemberList();
            updateUserInfo();
        }
    }

    @Override
    public void showLoading() {
        LoadingHelper.show(this);
    }

    @Override
    public void showTip(String msgInfo) {

    }

    @Override
    public void hideLoading() {
        LoadingHelper.hide(this);
    }

    @Override
    public void showMessage(String message) {
        LoadingHelper.showMessage(this, message);
    }
}
