/*
 * Shows one coupon's detail screen with a write-off QR code. initView sets up the title bar, then
 * builds a query from the userCardId and couponBaseId intent extras and hands it to the presenter
 * as JSON. onUseCouponSuccess fills the views from a RespUseCoupon: a type-dependent value line,
 * the QR code, a threshold rule for type 1, the validity period, merchants or trigger name,
 * instructions and the code text. Loading and message callbacks go through LoadingHelper, and the
 * list callbacks are delegated to CardBagViewDefaults.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.cardbag;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.mvp.model.bean.request.ReqQueryCarInfoByCoupon;
import com.velbevo.ccp.mvp.model.bean.response.RespMyCardBagList;
import com.velbevo.ccp.mvp.model.bean.response.RespUseCoupon;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.welmebex.service.sdk.R;

import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.CardBagViewDefaults;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.CardBagView;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.QrCodeEncoder;
import p.a.y.e.a.s.e.wbx.ps.StatusBarUtil;
import p.a.y.e.a.s.e.wbx.ps.CardBagPresenter;

public class CouponUseActivity extends BaseActivity<CardBagPresenter> implements CardBagView {

    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.include_title_bar)
    public RelativeLayout includeTitleBar;
    @BindView(R.id.tv_coupon_name)
    public TextView tvCouponName;
    @BindView(R.id.tv_coupon_desc)
    public TextView tvCouponDesc;
    @BindView(R.id.iv_write_off_qr_code)
    public AppCompatImageView ivWriteOffQrCode;
    @BindView(R.id.tv_coupon_use_rule)
    public TextView tvCouponUseRule;
    @BindView(R.id.tv_coupon_use_invalid)
    public TextView tvCouponUseInvalid;
    @BindView(R.id.tv_coupon_use_apply)
    public TextView tvCouponUseApply;
    @BindView(R.id.tv_coupon_use_explain)
    public TextView tvCouponUseExplain;
    @BindView(R.id.tv_coupon_code)
    public TextView tvCouponCode;
    @BindView(R.id.tv_can_apply)
    public TextView tvCanApply;

    /**
     * Besides returning the layout, this colors the status bar from the coupon_status_bar
     * resource, so the color is applied whenever the layout id is requested.
     */
    @Override
    public int getLayoutId() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.coupon_status_bar), 0);
        return R.layout.activity_coupon_use;
    }

    /**
     * The anonymous presenter overrides getView to return this activity, so the presenter's
     * callbacks reach the CardBagView methods below.
     */
    @Override
    public CardBagPresenter createPresenter() {
        return new CardBagPresenter(){
            @Override
            public CardBagView getView() {
                return CouponUseActivity.this;
            }
        };
    }

    /**
     * Missing extras come back as 0, so a request without ids still goes out with 0 for both. The
     * user token is read from the UserManager singleton at call time, and the request is sent as a
     * JSON string through the inherited gson.
     */
    public final void requestCouponDetail(){
        Long userCardId = getIntent().getLongExtra("userCardId", 0L);
        Long couponBaseId = getIntent().getLongExtra("couponBaseId", 0L);
        ReqQueryCarInfoByCoupon req = new ReqQueryCarInfoByCoupon();
        req.setUserToken(UserManager.getInstance().getUserToken());
        req.setUserCardId(userCardId);
        req.setCouponBaseId(couponBaseId);
        presenter.queryCouponInfo(gson.toJson(req));

    }

    /**
     * The back icon and title are made visible explicitly, and the bar background comes from a hex
     * string parsed at run time rather than from a resource.
     */
    public final void initTitleBar(){
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("优惠券");

        includeTitleBar.setBackgroundColor(Color.parseColor("#B0A386"));

    }

    /**
     * Sets up the title bar, then fires the detail request; both touch bound views, so they rely
     * on the bindings being in place first.
     */
    @Override
    public void initView() {

        initTitleBar();

        requestCouponDetail();
    }

    // 点击事件
    @OnClick(R.id.ic_back)
    public void onViewClicked(View view) {
        // Only the back icon is bound to this handler, so any other id is ignored.
        int id = view.getId();
        if (id == R.id.ic_back){
            finish();
        }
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
    public void onCardBagListFailed(String msg) {
        CardBagViewDefaults.onCardBagListFailed(this, msg);
    }

    @Override
    public void onCardBagListSuccess(RespMyCardBagList respMyCardBagList) {
        CardBagViewDefaults.onCardBagListSuccess(this, respMyCardBagList);
    }

    /**
     * Unlike the list callbacks, a failure here is shown directly as a message.
     */
    @Override
    public void onUseCouponFailed(String msg) {
        showMessage(msg);
    }

    @Override
    public void onUseCouponSuccess(RespUseCoupon respUseCoupon) {
        // A null response leaves every view as it was.
        if (null != respUseCoupon){
            tvCouponName.setText(respUseCoupon.getCouponName());

            //卡类型（1:满减卡 2:买赠卡 3:折扣卡 4:停车卡 5:体验卡 7:入场卡）
            switch (respUseCoupon.getCouponType()) {
                // Example: a type 2 response with buyCount 2 and freeCount 1 shows 买2赠1. Type 7
                // writes a fixed label into tvCanApply and leaves tvCouponDesc untouched, and an
                // unlisted type changes neither.
                case 1: //满减卡
                    tvCouponDesc.setText("￥" + respUseCoupon.getDerateAmount());
                    break;
                case 2: //买赠卡
                    tvCouponDesc.setText("买" + respUseCoupon.getBuyCount() + "赠" + respUseCoupon.getFreeCount());
                    break;
                case 3: //折扣卡
                    tvCouponDesc.setText(respUseCoupon.getDiscount() + "折");
                    break;
                case 4: //停车卡
                    tvCouponDesc.setText("减免" + respUseCoupon.getDerateHours() + "小时");
                    break;
                case 5: //体验卡
                    tvCouponDesc.setText(respUseCoupon.getGiveDesc());
                    break;
                case 7: //入场卡
                    tvCanApply.setText("活动名称");
                    break;
            }
            // The QR code encodes the coupon number, not the displayed coupon code, and is sized
            // from the image view's declared layout width and height.
            Bitmap bitmap = null;
            ViewGroup.LayoutParams params = ivWriteOffQrCode.getLayoutParams();
            // 生成二维码
            bitmap = QrCodeEncoder.createQrCode(respUseCoupon.getCouponNo(), params.width, params.height, null);
            ivWriteOffQrCode.setImageBitmap(bitmap);

            // Only type 1 makes the rule line visible; other types keep the visibility the layout
            // gives it. A status other than 1 or 2 leaves its text unchanged.
            if (respUseCoupon.getCouponType() == 1){
                tvCouponUseRule.setVisibility(View.VISIBLE);
                if (respUseCoupon.getThreshoudsStatus() == 2){
                    tvCouponUseRule.setText("使用条件：消费满" + respUseCoupon.getThreshoudsAmount() + "可用");
                }else if (respUseCoupon.getThreshoudsStatus() == 1){
                    tvCouponUseRule.setText("使用条件：无门槛");
                }
            }

            // Joins merchant names with commas and no trailing separator, e.g. [A, B, C] gives
            // A,B,C; an empty list gives an empty string.
            StringBuilder builder = new StringBuilder();
            List<String> merchantNames = respUseCoupon.getMerchantNames();
            for (int j = 0; j < merchantNames.size(); j++) {
                builder.append(merchantNames.get(j));
                if (j < merchantNames.size() - 1) {
                    builder.append(",");
                }
            }

            // Type 7 reuses the validity and merchant views for the activity period and trigger
            // name, so the joined merchant list is built but not shown for it.
            if (respUseCoupon.getCouponType() == 7){
                tvCouponUseInvalid.setText("活动时间：" + respUseCoupon.getValidStart() + "至" + respUseCoupon.getValidEnd());
                tvCouponUseApply.setText(respUseCoupon.getTriggerExeName());
            }else {
                tvCouponUseInvalid.setText("有效期：" + respUseCoupon.getValidStart() + "至" + respUseCoupon.getValidEnd());
                tvCouponUseApply.setText(builder.toString());
            }

            tvCouponUseExplain.setText(respUseCoupon.getInstruction());

            tvCouponCode.setText(respUseCoupon.getCouponCode());
        }
    }
}
