/*
 * Shows the parking coupons passed in through the Intent as two lists, usable and unusable, and
 * returns the chosen usable coupon to the caller. initView reads the list, builds both adapters
 * and writes the counts into the tab titles. The usable adapter reports taps through a callback
 * that stores the coupon id and discount hours in two fields, where -1 means nothing is chosen.
 * Confirm sends those fields back as extras; back and the back icon finish with the same result
 * code and no data.
 */
package com.velbevo.ccp.mvp.ui.module.main.pass.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.mvp.model.bean.response.RespParkingCouponList;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.welmebex.service.sdk.R;

import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.ParkingCouponPresenter;
import p.a.y.e.a.s.e.wbx.ps.ParkingCouponView;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;

public class ParkingCouponActivity extends BaseActivity<ParkingCouponPresenter> implements ParkingCouponView {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.rv_coupon_can_use)
    public RecyclerView rvParkingCouponCanUse;
    @BindView(R.id.rv_coupon_not_use)
    public RecyclerView rvParkingCouponNotCanUse;
    @BindView(R.id.tv_coupon_can_use)
    public TextView tvParkingCouponCanUse;
    @BindView(R.id.tv_coupon_not_use)
    public TextView tvParkingCouponNotCanUse;

    public RespParkingCouponList couponList;
    public ParkingCouponAdapter canUseAdapter;
    public ParkingCouponNotUseAdapter notUseAdapter;
    /**
     * -1 in both fields means nothing is chosen yet, and the confirm handler checks both fields
     * for it.
     */
    public Long selectedCouponId = -1L;
    public Integer selectedDiscountTime = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_parking_coupon;
    }

    @Override
    public void showLoading() {
        LoadingHelper.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hide(this);
    }

    @Override
    public void showErrorMessage(String msg) {
        LoadingHelper.showError(this, msg);
    }

    @Override
    public ParkingCouponPresenter createPresenter() {
        return new ParkingCouponPresenter() {
            @Override
            public ParkingCouponView getView() {
                return ParkingCouponActivity.this;
            }
        };
    }

    public final void updateTabTitles() {
        // Counts come from the list sizes: three usable and one unusable coupon give "可用：3张" and
        // "不可用：1张".
        tvParkingCouponCanUse.setText("可用：" + couponList.getUseList().size() + "张");
        tvParkingCouponNotCanUse.setText("不可用：" + couponList.getNotUseList().size() + "张");
    }

    private void saveSelectedCoupon(Long couponId, int timeDefaultIntValue) {
        selectedCouponId = couponId;
        selectedDiscountTime = timeDefaultIntValue;
    }

    public final void setupRecyclerViews() {
        rvParkingCouponCanUse.setLayoutManager(new LinearLayoutManager(this));
        rvParkingCouponNotCanUse.setLayoutManager(new LinearLayoutManager(this));
        canUseAdapter = new ParkingCouponAdapter(couponList.getUseList());
        rvParkingCouponCanUse.setAdapter(canUseAdapter);
        notUseAdapter = new ParkingCouponNotUseAdapter(couponList.getNotUseList());
        rvParkingCouponNotCanUse.setAdapter(notUseAdapter);
        // Each tap on a usable coupon overwrites the saved id and hours, so the last tap wins.
        canUseAdapter.setOnParkingCouponSelected((userCardId, discountHours) -> {
            saveSelectedCoupon(userCardId, discountHours);
        });
        // A coupon that arrives flagged is the chosen one, as its checkbox shows.
        List<RespParkingCouponList.ParkingCouponBean> useList = couponList.getUseList();
        // defaultPosition is the last flagged index, or 0 when no coupon is flagged, so the flag
        // is tested again here. For [unflagged, flagged] the second coupon is saved; for
        // [unflagged, unflagged] nothing is saved. isEmpty goes first because get(0) on an empty
        // list would throw.
        if (!useList.isEmpty() && useList.get(canUseAdapter.defaultPosition).getIsSelected()) {
            RespParkingCouponList.ParkingCouponBean chosen = useList.get(canUseAdapter.defaultPosition);
            saveSelectedCoupon(chosen.getUserCardId(), chosen.getDerateHours());
        }
    }

    @Override
    public void initView() {
        // Must run before setupRecyclerViews and updateTabTitles, because both read couponList.
        couponList = ((RespParkingCouponList) getIntent().getSerializableExtra("parking_Coupon_List"));
        setupRecyclerViews();
        updateTabTitles();
    }

    @Override
    public void onBackPressed() {
        // Uses the same result code as the confirm path but sends no Intent data, so no
        // user_card_id reaches the caller.
        setResult(122);
        super.onBackPressed();
    }

    @OnClick({R.id.ic_back, R.id.tv_coupon_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                setResult(122);
                finish();
                break;
            case R.id.tv_coupon_confirm:
                // Rejects only while both values still hold -1, which is true until a coupon is
                // tapped or arrives chosen.
                if (selectedCouponId == -1 && selectedDiscountTime == -1) {
                    ToastUtils.show("请选择优惠券");
                    return;
                }
                Intent intent = new Intent();
                // user_card_id carries the Long coupon id and discount_time the boxed Integer
                // hours of the selected coupon.
                intent.putExtra("user_card_id", selectedCouponId);
                intent.putExtra("discount_time", selectedDiscountTime);
                setResult(122, intent);
                finish();
                break;
        }
    }
}
