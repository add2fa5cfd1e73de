/*
 * Shows the visitor-invitation success screen and offers a promotion coupon tied to the
 * invitation. initView reads the invite id and asks the presenter for a coupon. When one comes
 * back, a dialog is built whose receive button sends a claim request with the coupon's receive id,
 * and a successful claim dismisses it. Invite results are passed to InviteResultHelper, and the
 * back icon and bottom button both close the screen.
 */
package com.velbevo.ccp.mvp.ui.module.visitor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmebex.service.sdk.R;
import com.velbevo.ccp.mvp.model.bean.request.ReqPromotionCouponQuery;
import com.velbevo.ccp.mvp.model.bean.response.RespPromotionCoupon;
import com.velbevo.ccp.mvp.model.bean.response.RespPublicId;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;

import app.common.ApplySuccessfulPresenter;
import app.common.ApplySuccessfulView;
import app.common.InviteResultHelper;
import app.common.InviteSuccessDialog;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/**
 * 申请成功界面
 */
public class ApplySuccessfulActivity extends BaseActivity<ApplySuccessfulPresenter> implements ApplySuccessfulView {
    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(com.welmebex.service.sdk.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tvInvitationSuccessful)
    public TextView tvInvitationSuccessful;
    /**
     * Null until a non-null coupon response arrives; onReceiveCouponSuccess dismisses it and
     * relies on it having been built.
     */
    public InviteSuccessDialog dialog;

    @Override
    public ApplySuccessfulPresenter createPresenter() {
        return new ApplySuccessfulPresenter() {
            @Override
            public ApplySuccessfulView createView() {
                return ApplySuccessfulActivity.this;
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_success;
    }

    @Override
    public void initView() {
        showTitleBar();
        Intent intent = getIntent();
        // An absent extra yields -1, which is still sent as the business order id.
        Long inviteId = intent.getLongExtra("INVITE_ID", -1);
        loadInviteInfo(inviteId);
    }

    public final void showTitleBar() {
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("访客邀请");
    }

    /**
     * 领取优惠券弹窗
     */
    @Override
    public void onPromotionCouponLoaded(RespPromotionCoupon respPromotionCoupon) {
        // A null response builds no dialog, so no coupon is offered.
        if (respPromotionCoupon != null) {
            dialog = new InviteSuccessDialog(this, R.style.CustomDialog, respPromotionCoupon);
            Long receiveId = respPromotionCoupon.getReceiveId();
            setupDialogClick(receiveId);
        }
    }

    /**
     * 设置弹窗点击事件
     */
    public final void setupDialogClick(Long receiveId) {
        // The listener captures receiveId, so each claim uses the id from the coupon that built
        // this dialog.
        dialog.setOnItemClickListener(new InviteSuccessDialog.OnItemClickListener() {
            @Override
            public void onReceiveClick() {
                //立即领取
                ReqPromotionCouponQuery reqPromotionCouponQuery = new ReqPromotionCouponQuery();
                reqPromotionCouponQuery.setUserToken(UserManager.getInstance().getUserToken());
                reqPromotionCouponQuery.setReceiveId(receiveId);
                presenter.receiveCoupon(gson.toJson(reqPromotionCouponQuery));
            }
        });

    }

    /**
     * 领取成功
     */
    @Override
    public void onReceiveCouponSuccess() {
        ToastUtils.showSuccess("领取成功");
        dialog.dismiss();
    }

    public final void loadInviteInfo(Long inviteId) {
        ReqPromotionCouponQuery reqPromotionCouponQuery = new ReqPromotionCouponQuery();
        reqPromotionCouponQuery.setUserToken(UserManager.getInstance().getUserToken());
        // The operation code "invite", together with the invite id as business order id, scopes
        // the coupon query to this invitation; the user token comes from UserManager.
        reqPromotionCouponQuery.setOperCode("invite");
        reqPromotionCouponQuery.setBusiOrderId(inviteId);
        String json = gson.toJson(reqPromotionCouponQuery);
        presenter.queryPromotionCoupon(json);
    }

    @Override
    public void onReceiveCouponFailed(String msg) {
    }

    @Override
    public void onInviteSuccess(RespPublicId respPublicId) {
        // Result handling is delegated, so this screen keeps no state for it.
        InviteResultHelper.onInviteSuccess(this, respPublicId);
    }

    @Override
    public void onInviteFailed(String errorMsg) {
        InviteResultHelper.onInviteFailed(this, errorMsg);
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
    public void onPromotionCouponFailed(String msg) {

    }

    @OnClick({R.id.ic_back, R.id.bottomButton})
    public void onViewClicked(View view) {
        // Both ids close the screen the same way.
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;

            case R.id.bottomButton:
                finish();
                break;
        }
    }
}
