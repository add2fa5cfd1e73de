/*
 * Shows the result screen after a parking fee payment. The paid amount is read from the launching
 * intent. Once the views are set up, a coupon query tied to the payment order goes to the
 * presenter. When the presenter answers with a coupon, a CouponDialog is built, and its item click
 * sends a second request to claim that coupon by its receive id. A successful claim shows a toast
 * and dismisses the dialog. The presenter reports back through this activity as its view, and both
 * requests carry the current user token serialized to JSON.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.parking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.ccp.mvp.model.bean.request.ReqPromotionCouponQuery;
import com.velbevo.ccp.mvp.model.bean.response.RespPromotionCoupon;
import com.velbevo.ccp.mvp.model.bean.response.RespPublicId;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.welmebex.service.sdk.R;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.CouponDialog;
import p.a.y.e.a.s.e.wbx.ps.MoneyFormatter;
import p.a.y.e.a.s.e.wbx.ps.ParkingFeeSuccessPresenter;
import p.a.y.e.a.s.e.wbx.ps.ActivityHelper;
import p.a.y.e.a.s.e.wbx.ps.ParkingFeeSuccessView;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;

/**
 * 停车缴费成功界面
 */

public class ParkingFeeSuccessActivity extends BaseActivity<ParkingFeeSuccessPresenter> implements ParkingFeeSuccessView {

    /**
     * These views are looked up in initViews and stay null until it runs, so click binding has to
     * come after it.
     */
    public TextView tvFeeAmount;
    public TextView tvDone;
    public ImageView ivClose;
    public TextView tvTitle;
    /**
     * Null until showCoupon receives a non-null coupon, then replaced by a fresh dialog on each
     * such answer.
     */
    public CouponDialog couponDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_parking_fee_success;
    }

    @Override
    public ParkingFeeSuccessPresenter createPresenter() {
        // The anonymous subclass gives the presenter this activity as its view, so presenter
        // callbacks such as showCoupon and showReceiveSuccess land here.
        return new ParkingFeeSuccessPresenter() {
            @Override
            public ParkingFeeSuccessView getView() {
                return ParkingFeeSuccessActivity.this;
            }
        };
    }

    @Override
    public void showEmpty(String msg) {
    }

    /**
     * The back icon and the done text both just close the screen; this relies on initViews having
     * filled both fields.
     */
    public final void bindClickListeners() {
        ivClose.setOnClickListener(v -> finish());
        tvDone.setOnClickListener(v -> finish());
    }

    /**
     * Does nothing when no dialog exists yet. The listener captures receiveId, so a claim always
     * refers to the coupon this dialog was built from.
     */
    public final void initCouponDialog(Long receiveId) {
        if (couponDialog != null) {
            couponDialog.setOnItemClickListener(() -> {
                ReqPromotionCouponQuery reqPromotionCouponQuery = new ReqPromotionCouponQuery();
                reqPromotionCouponQuery.setUserToken(UserManager.getInstance().getUserToken());
                reqPromotionCouponQuery.setReceiveId(receiveId);
                presenter.receiveCoupon(gson.toJson(reqPromotionCouponQuery));
            });
        }
    }

    public final void initViews() {
        tvFeeAmount = findViewById(R.id.tv_fee_amount);
        tvDone = findViewById(R.id.tv_fee_done);
        ivClose = findViewById(R.id.ic_back);
        tvTitle = findViewById(R.id.tv_title);
        ivClose.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("停车缴费");
        // The amount is an int extra that defaults to 0 when absent; MoneyFormatter turns it into
        // the display text.
        int feeAmount = getIntent().getIntExtra("FEE_PAY_AMOUNT", 0);
        tvFeeAmount.setText(MoneyFormatter.format(feeAmount));
    }

    public final void requestCouponInfo() {
        // getStringExtra gives null when PAY_ORDER_NO is absent, and that null is what goes into
        // the request.
        String payOrderNo = getIntent().getStringExtra("PAY_ORDER_NO");
        ReqPromotionCouponQuery reqPromotionCouponQuery = new ReqPromotionCouponQuery();
        reqPromotionCouponQuery.setUserToken(UserManager.getInstance().getUserToken());
        // A fixed operation code is sent with the query alongside the payment order number.
        reqPromotionCouponQuery.setOperCode("parking");
        reqPromotionCouponQuery.setPayOrderNo(payOrderNo);
        presenter.requestCoupon(gson.toJson(reqPromotionCouponQuery));
    }

    @Override
    public void initView() {
        // Order matters: views are looked up first, listeners are attached to them next, and the
        // coupon request goes out last.
        initViews();
        bindClickListeners();
        requestCouponInfo();
    }


    @Override
    public void showToast(String msg) {
        ActivityHelper.showToast(this, msg);
    }

    @Override
    public void onPublicIdResult(RespPublicId respPublicId) {
        ActivityHelper.openPublicId(this, respPublicId);
    }

    @Override
    public void showReceiveSuccess() {
        ToastUtils.show("领取成功");
        couponDialog.dismiss();
    }

    @Override
    public void showCoupon(RespPromotionCoupon couponInfo) {
        // A null answer leaves couponDialog as it was, so no new claim listener is attached.
        if (couponInfo != null) {
            couponDialog = new CouponDialog(this, R.style.ActionSheetDialogStyle, couponInfo);
            initCouponDialog(couponInfo.getReceiveId());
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
