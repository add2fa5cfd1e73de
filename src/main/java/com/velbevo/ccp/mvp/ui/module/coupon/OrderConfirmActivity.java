/*
 * Shows an order confirmation screen where the user sets the quantity of one item and picks a
 * payment method. initView writes the starting quantity, strikes through the market price, styles
 * the title bar and fills the payment list. After that, button clicks arrive in onClickView, which
 * keeps goodsCount at one or more and tints the minus icon to show whether it can still reduce.
 * The payment adapter reports each choice through a listener that stores a code in payWay. The
 * loading and message callbacks of OrderConfirmView are passed on to LoadingHelper.
 */
package com.velbevo.ccp.mvp.ui.module.coupon;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.mvp.model.bean.beans.ParkingPayWayBean;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.module.main.pass.parking.ParkingPayWayAdapter;
import com.welmebex.service.sdk.R;

import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.OrderConfirmPresenter;
import p.a.y.e.a.s.e.wbx.ps.OrderConfirmView;
import p.a.y.e.a.s.e.wbx.ps.StatusBarUtil;

public class OrderConfirmActivity extends BaseActivity<OrderConfirmPresenter> implements OrderConfirmView {

    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;//返回键
    @BindView(R.id.tv_title)
    public TextView tvTitle;//标题
    @BindView(R.id.include_title_bar)
    public RelativeLayout includeTitleBar;//首页到头布局

    @BindView(R.id.tv_benefit_package_name)
    public TextView tvBenefitPackageName;//权益包名称文本
    @BindView(R.id.tv_goods_price)
    public TextView tvGoodsPrice;//商品售价价格文本
    @BindView(R.id.tv_market_price)
    public TextView tvMarketPrice;//商品市场价格文本

    @BindView(R.id.tv_order_number)
    public TextView tvOrderNumber;//组件数量文本
    @BindView(R.id.tv_order_goods_number)
    public TextView tvOrderGoodsNumber;//组件数量值文本
    @BindView(R.id.tv_order_total_price)
    public TextView tvOrderTotalPrice;//订单总计文本
    @BindView(R.id.ll_order_info)
    public LinearLayout llOrderInfo;//商品文本组件布局
    @BindView(R.id.tv_order_validity)
    public TextView tvOrderValidity;//订单有效期文本
    @BindView(R.id.tv_order_applicable_stores)
    public TextView tvOrderApplicableStores;//订单适用门店文本
    @BindView(R.id.rl_order_applicable_stores)
    public RelativeLayout rlOrderApplicableStores;//订单适用门店组件布局
    @BindView(R.id.view_order_line)
    public View viewOrderLine;//分割线
    @BindView(R.id.rl_order_complain)
    public RelativeLayout rlOrderComplain;//反馈投诉

    @BindView(R.id.rv_order_pay_way)
    public RecyclerView rvOrderPayWay;//支付方式Recyclerview
    @BindView(R.id.tv_pay_total_amount)
    public TextView tvPayTotalAmount;//支付金额文本
    @BindView(R.id.iv_icon_add)
    public AppCompatImageView ivIconAdd;//添加商品按钮
    @BindView(R.id.iv_icon_sub)
    public ImageView ivIconSub;//减少商品点击按钮

    /**
     * Holds 2 or 1, written only by the pay-way listener in initPayWayList; it keeps its default
     * of 0 until that listener first fires.
     */
    public int payWay;//支付方式
    /**
     * Starts at 1, and onClickView never lets it drop below 1; the value is mirrored as text in
     * tvOrderGoodsNumber.
     */
    public int goodsCount = 1;//商品数量

    @Override
    public OrderConfirmPresenter createPresenter() {
        // The anonymous subclass overrides getView so the presenter reaches this activity as its
        // OrderConfirmView.
        return new OrderConfirmPresenter() {
            @Override
            public OrderConfirmView getView() {
                return OrderConfirmActivity.this;
            }
        };
    }

    //订单支付方式集合
    private void initPayWayList() {
        // Two entries are built, but WeChat (type 2, selected) is added before Alipay (type 1,
        // unselected), so WeChat is listed first and shown as chosen.
        List<ParkingPayWayBean> payWayList = new ArrayList<>();
        ParkingPayWayBean parkingPayWayBean = new ParkingPayWayBean();
        parkingPayWayBean.setPayWayImg(R.mipmap.ic_ali_pay);
        parkingPayWayBean.setPayWayName("支付宝支付");
        parkingPayWayBean.setSelected(false);
        parkingPayWayBean.setPayWayType(1);


        ParkingPayWayBean parkingPayWayBean1 = new ParkingPayWayBean();
        parkingPayWayBean1.setPayWayImg(R.mipmap.ic_we_chat_pay);
        parkingPayWayBean1.setPayWayName("微信支付");
        parkingPayWayBean1.setSelected(true);
        parkingPayWayBean1.setPayWayType(2);
        payWayList.add(parkingPayWayBean1);

        payWayList.add(parkingPayWayBean);

        // The adapter takes the whole list at once, and the LinearLayoutManager lays the entries
        // out as a vertical list.
        ParkingPayWayAdapter parkingPayWayAdapter = new ParkingPayWayAdapter(payWayList);
        rvOrderPayWay.setLayoutManager(new LinearLayoutManager(this));
        rvOrderPayWay.setAdapter(parkingPayWayAdapter);
        // The special callback maps to 2 and the ordinary callback to 1; these are the only places
        // where payWay changes.
        parkingPayWayAdapter.setOnPayWaySelectedListener(new ParkingPayWayAdapter.OnPayWaySelectedListener() {
            @Override
            public void onSpecialPaySelected() {
                payWay = 2;
            }

            @Override
            public void onOrdinaryPaySelected() {
                payWay = 1;
            }
        });
    }


    //设置标题
    private void initTitleBar() {
        // The title bar is set up in code: the back arrow and title are made visible, the text is
        // set, and the status bar and bar background are tinted from color resources.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.status_bar_color), 0);
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("确认订单");
        includeTitleBar.setBackgroundColor(getResources().getColor(R.color.order_title_bg));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public void initView() {
        // Appending "" turns the int into text. Passing the bare int to setText would make it a
        // string resource id.
        tvOrderGoodsNumber.setText(goodsCount + "");
        // setFlags replaces the whole flag set of the paint instead of adding to it, so flags
        // already on it are cleared and only strike-through remains.
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        initTitleBar();
        initPayWayList();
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
    public void showMessage(String message) {
        LoadingHelper.showMessage(this, message);
    }

    @OnClick({R.id.ic_back, R.id.iv_icon_add,
            R.id.iv_icon_sub, R.id.rl_order_applicable_stores,
            R.id.rl_order_complain, R.id.tv_action})
    public void onClickView(View view) {
        int viewId = view.getId();
        // Dispatches on the id of the clicked view; the back arrow simply closes the activity.
        if (viewId == R.id.ic_back) {
            finish();
        } else if (viewId == R.id.iv_icon_sub) {
            //减少商品
            if (goodsCount > 1) {
                // Decrements only while the count is above 1. For example, 2 becomes 1, and a
                // click at 1 leaves the count unchanged.
                goodsCount -= 1;
                tvOrderGoodsNumber.setText(goodsCount + "");
            }
            // Checked after the decrement, so the minus icon gets the floor tint as soon as the
            // count reaches 1, and also when it was already 1.
            if (goodsCount == 1) {
                ivIconSub.setColorFilter(getResources().getColor(R.color.order_sub_floor));
            }
        } else if (viewId == R.id.iv_icon_add) {
            //添加商品
            goodsCount += 1;
            // The count is converted to text as in initView, so the int is not read as a resource
            // id.
            tvOrderGoodsNumber.setText(goodsCount + "");
            // Any increase leaves the count at 2 or more, so the minus icon goes back to the
            // active tint.
            ivIconSub.setColorFilter(getResources().getColor(R.color.order_sub_active));
        }
    }
}
