/*
 * Shows the current user's company name and logo, and shows management rows according to the
 * user's permissions. A title-bar action lets the user switch to another company from a list.
 * initView requests both the company list and the info of the user's own company, and the
 * presenter answers through showComList and showComInfo. Two IDs are kept: selectedComId changes
 * as soon as the picker chooses a company, while loadedComId copies it only once non-null info
 * arrives. As a result, the info page, the web pages and the invitations all use the company whose
 * details are shown. The info page can send back a new logo URL under request code 113.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.enterprise;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.mvp.model.bean.response.RespComInfo;
import com.velbevo.ccp.mvp.model.bean.response.my.RespCompanyList;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.welmebex.service.sdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import p.a.y.e.a.s.e.wbx.ps.CompanyDialog;
import p.a.y.e.a.s.e.wbx.ps.ImageLoader;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.MyEnterprisePresenter;
import p.a.y.e.a.s.e.wbx.ps.MyEnterpriseView;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.StatusBarUtil;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.OnOptionsSelectListener;
import p.a.y.e.a.s.e.wbx.ps.OptionsPickerBuilder;
import p.a.y.e.a.s.e.wbx.ps.OptionsPickerView;

public class MyEnterpriseActivity extends BaseActivity<MyEnterprisePresenter> implements MyEnterpriseView {
    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_title_right)
    public AppCompatTextView tvTitleRight;
    @BindView(R.id.iv_company_logo)
    public AppCompatImageView ivCompanyLogo;
    @BindView(R.id.tv_company_name)
    public TextView tvCompanyName;
    @BindView(R.id.rl_root_enterprise)
    public RelativeLayout rlRootEnterprise;
    @BindView(R.id.rl_company_staff)
    public RelativeLayout rlCompanyStaff;
    @BindView(R.id.rl_invite_staff)
    public RelativeLayout rlInviteStaff;
    @BindView(R.id.rl_staff_auth)
    public RelativeLayout rlStaffAuth;
    /**
     * Both IDs are read from the logged-in user's company when the activity object is built, so a
     * user and a company must already exist at that point.
     */
    public Long selectedComId = UserManager.getInstance().getUser().getCompany().getComId();
    public Long loadedComId = UserManager.getInstance().getUser().getCompany().getComId();



    /**
     * companyNames and companyIds are rebuilt each time the switcher opens. The map is keyed by
     * name, so two companies with the same name share one key and the later one's ID wins, while
     * the list still holds both names.
     */
    public List<String> companyNames;
    public Map<String, Long> companyIds;
    /**
     * Stays null until showComList receives a response, and the switcher shows a toast until then.
     */
    public List<RespCompanyList.ComInfo> comInfoList;
    public RespComInfo comInfo;
    public CompanyDialog companyDialog;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_enterprise;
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
    public void showError(String errorMsg) {
        LoadingHelper.showError(this, errorMsg);
    }
    @Override
    public void showComInfo(RespComInfo comInfo) {
        // A null response changes nothing: the previous company stays on screen and loadedComId
        // keeps its value.
        if (comInfo!=null){
            this.comInfo = comInfo;
            // For example, while company 5 is loaded, picking 8 sets selectedComId to 8 at once,
            // but loadedComId stays 5 until the info for 8 arrives here.
            loadedComId = selectedComId;
            tvCompanyName.setText(comInfo.getComName());
            //显示图像
            ImageLoader.loadImage(this,comInfo.getComLogo(),ivCompanyLogo,R.mipmap.ic_enter_logo);
        }

    }

    @Override
    public void showComList(RespCompanyList comList) {
        if (comList!=null){
            comInfoList =comList.getComList();
        }
    }

    @Override
    public MyEnterprisePresenter createPresenter() {
        return new MyEnterprisePresenter() {
            @Override
            public MyEnterpriseView getView() {
                return MyEnterpriseActivity.this;
            }
        };
    }

    /**
     * Rows are only ever made visible here, never hidden, so a row without permission keeps the
     * visibility set in the layout.
     */
    public final void showAuthorizedItems() {
        if (UserManager.getInstance().getUser().hasPermission("com_staff")){
            rlCompanyStaff.setVisibility(View.VISIBLE);
        }
        if (UserManager.getInstance().getUser().hasPermission("com_invite")){
            rlInviteStaff.setVisibility(View.VISIBLE);
        }
        if (UserManager.getInstance().getUser().hasPermission("com_authorization")){
            rlStaffAuth.setVisibility(View.VISIBLE);
        }
    }

    public final void initTitleBar() {
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        // The switch action appears only when the user type is 2 and the user has the "comSwitch"
        // permission.
        if ((UserManager.getInstance().getUser().getCompany().getUserType()==2)&&(UserManager.getInstance().getUser().hasPermission("comSwitch"))) {
            tvTitleRight.setVisibility(View.VISIBLE);
        }

        tvTitle.setText("我的企业");
        tvTitleRight.setText("切换企业");
    }

    @Override
    public void initView() {
        //设置状态栏颜色
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0);

        initTitleBar();
        presenter.getCompanyList();
        // Asks for the same company that selectedComId starts with, so the first showComInfo
        // leaves loadedComId unchanged.
        presenter.getComInfo(UserManager.getInstance().getUser().getCompany().getComId());

        //权限显示
        showAuthorizedItems();
    }

    public final void bindInviteListener() {
        if (companyDialog!=null){
            companyDialog.setOnItemClickListener(new CompanyDialog.OnItemClickListener() {
                @Override
                public void onItemClick(String name, String phone) {
                    // The invitation goes to loadedComId, the company whose info is being
                    // shown.
                    presenter.inviteStaff(name,phone,loadedComId);
                }
            });
        }
    }

    @OnClick({R.id.tv_title_right, R.id.ic_back, R.id.rl_company_info, R.id.rl_company_staff, R.id.rl_invite_staff, R.id.rl_staff_auth})
    public void onClickView(View view) {
        // Dispatches on the ID of the clicked view, which is one of the six IDs listed in the
        // annotation.
        int i = view.getId();
        if (i == R.id.ic_back) {
            finish();
        } else if (i == R.id.tv_title_right) {
            showCompanySwitcher();

        } else if (i == R.id.rl_company_info) {
            //我的企业-企业信息
            RouterManager.getInstance().build("/my/enterprise/info")
                    .withSerializable("PARAM_RESP_COM_INFO", comInfo)
                    .withLong("PARAM_RESP_COM_ID", loadedComId)
                    .navigation(this, 113);
        } else if (i == R.id.rl_company_staff) {
            //人员管理
            openWebUrl("https://web.mall.example:7004/mall/#/staffList?comId="+loadedComId);
        } else if (i == R.id.rl_invite_staff) {
            //邀请用户加入
            companyDialog = new CompanyDialog(MyEnterpriseActivity.this, R.style.ActionSheetDialogStyle);
            // A new dialog is created on each click on the invite row, and its listener is
            // attached right after. bindInviteListener does nothing when no dialog exists yet.
            bindInviteListener();
        } else if (i == R.id.rl_staff_auth) {
            //人员授权管理
            openWebUrl("https://web.mall.example:7004/mall/#/authorizeList?comId="+loadedComId);
        }
    }

    public final void showCompanySwitcher() {
        // A null or empty list shows a toast instead of opening the picker.
        if (comInfoList!=null&&comInfoList.size()!=0) {
            companyNames = new ArrayList<>();
            companyIds = new ArrayMap<>();
            for (RespCompanyList.ComInfo comInfo : comInfoList) {
                companyNames.add(comInfo.getComName());
                companyIds.put(comInfo.getComName(), comInfo.getComId());
            }
            // The picker opens as a dialog inside the root layout, with the first company
            // preselected.
            OptionsPickerView siginContactSelectedPicker = new OptionsPickerBuilder(MyEnterpriseActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    selectedComId = companyIds.get(companyNames.get(options1));
                    // The chosen position is mapped to its name and then through companyIds to an
                    // ID. loadedComId follows only when showComInfo receives the answer.
                    presenter.getComInfo(selectedComId);
                }
            }).setDecorView(rlRootEnterprise).setSelectOptions(0).isDialog(true).setLineSpacingMultiplier(1.8f).setTitleText("选择企业").build();

            siginContactSelectedPicker.setPicker(companyNames);

            siginContactSelectedPicker.show();
        }else{
            ToastUtils.show("暂无可切换企业");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result with data updates the logo. comInfo, when loaded, keeps the new
        // URL so the info page receives it next time.
        if (requestCode == 113) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String logoPath = data.getStringExtra("logoUrl");
                    //显示图像
                    ImageLoader.loadImage(this, logoPath, ivCompanyLogo, R.mipmap.ic_enter_logo);
                    if (comInfo != null) {
                        comInfo.setComLogo(logoPath);
                    }

                }
            }
        }
        // The parent handler runs after the logo handling, whatever the request code is.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void showInviteSuccess() {
        ToastUtils.show("邀请成功");
        // Dismisses the dialog created by the most recent click on the invite row.
        companyDialog.dismiss();
    }
}
