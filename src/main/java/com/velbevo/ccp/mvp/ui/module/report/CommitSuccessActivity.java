/*
 * Confirmation screen shown after a report is submitted. It reads which flow it came from, and
 * unless that flow is the complaint route it asks the presenter for a promotion coupon tied to the
 * submitted order. When a coupon arrives it builds a coupon dialog whose item click claims the
 * coupon through the presenter. A successful claim shows a toast and closes the dialog. The next
 * button routes to the complaint route or the repair-report route depending on the same value, and
 * the back and next buttons both close this screen. Loading, message and public-id callbacks are
 * handed to LoadingHelper and PromotionCouponViewDefaults.
 */
package com.velbevo.ccp.mvp.ui.module.report;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.mvp.model.bean.request.ReqPromotionCouponQuery;
import com.velbevo.ccp.mvp.model.bean.response.RespPromotionCoupon;
import com.velbevo.ccp.mvp.model.bean.response.RespPublicId;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.welmebex.service.sdk.R;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.PromotionCouponDialog;
import p.a.y.e.a.s.e.wbx.ps.PromotionCouponPresenter;
import p.a.y.e.a.s.e.wbx.ps.PromotionCouponView;
import p.a.y.e.a.s.e.wbx.ps.PromotionCouponViewDefaults;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

public class CommitSuccessActivity extends BaseActivity<PromotionCouponPresenter> implements PromotionCouponView {

    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_commit_success_tip)
    public TextView tvBackKeep;

    public String goWhichAct;
    public PromotionCouponDialog couponDialog;


    @Override
    public PromotionCouponPresenter createPresenter() {
        // The presenter's view is this activity, so presenter results come back through the
        // PromotionCouponView callbacks below.
        return new PromotionCouponPresenter() {
            @Override
            public PromotionCouponView getView() {
                return CommitSuccessActivity.this;
            }

        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_success;
    }

    /**
     * Must run before requestReportOrder and any button click, because both call equals on
     * goWhichAct.
     */
    public final void readGoWhichAct() {
        goWhichAct = getIntent().getStringExtra("go_which_act");
    }

    /**
     * The click listener captures receiveId and sends it with the user token when the dialog item
     * is clicked.
     */
    public final void setupCouponDialog(Long receiveId) {
        if (couponDialog != null) {
            couponDialog.setOnItemClickListener(new PromotionCouponDialog.OnItemClickListener() {
                @Override
                public void onItemClick() {
                    ReqPromotionCouponQuery query = new ReqPromotionCouponQuery();
                    query.setUserToken(UserManager.getInstance().getUserToken());
                    query.setReceiveId(receiveId);
                    presenter.receivePromotionCoupon(gson.toJson(query));
                }
            });
        }
    }

    @Override
    public void onPromotionCouponLoaded(RespPromotionCoupon res) {
        if (res != null) {
            // Each loaded coupon replaces the previous dialog reference with a new one.
            couponDialog = new PromotionCouponDialog(this, R.style.ActionSheetDialogStyle, res);
            setupCouponDialog(res.getReceiveId());
        }
    }

    @Override
    public void onReceiveCouponSuccess() {
        ToastUtils.show("领取成功");
        // Dismisses the dialog most recently built in onPromotionCouponLoaded.
        couponDialog.dismiss();
    }

    @Override
    public void onQueryResult(String res) {

    }

    @Override
    public void onRequestFailed(String responseMsg) {
    }

    @Override
    public void showMessage(String msg) {
        LoadingHelper.showMessage(this, msg);
    }

    @Override
    public void onPublicIdError(String msg) {
        PromotionCouponViewDefaults.onPublicIdError(this, msg);
    }

    @Override
    public void onPublicIdLoaded(RespPublicId baseResBean) {
        PromotionCouponViewDefaults.onPublicIdLoaded(this, baseResBean);
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    public final void initTitleBar() {
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("报事报修");
    }

    public final void requestReportOrder(Long orderId) {
        if (!goWhichAct.equals("/yshm/complaint_and_suggestions")) {
            ReqPromotionCouponQuery query = new ReqPromotionCouponQuery();
            query.setUserToken(UserManager.getInstance().getUserToken());
            // Requests coupons for the "report" operation on this order, serialised to JSON with
            // the inherited gson.
            query.setOperCode("report");
            query.setBusiOrderId(orderId);
            presenter.queryPromotionCoupon(gson.toJson(query));
        }
    }

    @Override
    public void initView() {
        readGoWhichAct();
        initTitleBar();
        // ORDER_ID defaults to -1 when the intent has no such extra; readGoWhichAct runs first
        // because requestReportOrder depends on its value.
        requestReportOrder(getIntent().getLongExtra("ORDER_ID", -1));
    }

    @OnClick({R.id.ic_back, R.id.tv_commit_back, R.id.tv_commit_next})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ic_back || id == R.id.tv_commit_back) {
            finish();
        } else if (id == R.id.tv_commit_next) {
            if (goWhichAct.equals("/yshm/complaint_and_suggestions")) {
                RouterManager.getInstance().build("/yshm/complaint_and_suggestions").navigation();
            } else {
                RouterManager.getInstance().build("/yshm/report_fort_repair").navigation();
            }
            // Closes this screen after starting the next one, so going back from there does not
            // return here.
            finish();
        }
    }
}
