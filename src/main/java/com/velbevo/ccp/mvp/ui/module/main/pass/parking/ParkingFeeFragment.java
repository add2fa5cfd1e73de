/*
 * Runs the parking-fee screen. The user picks a province short name and types a plate, or an
 * in-use vehicle from the user's list fills them in, and the presenter returns that car's stay and
 * fee into the info panel. Coupon counts are fetched alongside each lookup, and a coupon chosen on
 * the coupon screen triggers a discounted re-query. Paying creates an order through the presenter
 * and hands the returned pay info to the Alipay or WeChat helper. After the helper reports
 * success, the screen polls the payment result until it succeeds or gives up. The isPaying flag
 * links these steps to onResume and decides whether returning to the screen wipes and reloads
 * everything.
 */
package com.velbevo.ccp.mvp.ui.module.main.pass.parking;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.CarParkBean;
import com.velbevo.ccp.mvp.model.bean.beans.MyVehicleBean;
import com.velbevo.ccp.mvp.model.bean.beans.ParkingPayWayBean;
import com.velbevo.ccp.mvp.model.bean.beans.SteProvinceBean;
import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;
import com.velbevo.ccp.mvp.model.bean.request.ReqOrderPay;
import com.velbevo.ccp.mvp.model.bean.request.ReqQueryCarInfoByCoupon;
import com.velbevo.ccp.mvp.model.bean.request.ReqQueryPay;
import com.velbevo.ccp.mvp.model.bean.response.RespOrderPay;
import com.velbevo.ccp.mvp.model.bean.response.RespOrderPayForZero;
import com.velbevo.ccp.mvp.model.bean.response.RespParkingCouponList;
import com.velbevo.ccp.mvp.model.bean.response.RespQueryPay;
import com.velbevo.ccp.mvp.model.bean.response.my.VehicleListResp;
import com.velbevo.ccp.mvp.ui.helper.steward.SteProvinceAdapter;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;
import com.velbevo.ccp.mvp.ui.module.main.pass.coupon.ParkingCouponActivity;
import com.velbevo.ccp.mvp.ui.widget.codeview.VerificationCodeView;

import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.AliPayHelper;
import p.a.y.e.a.s.e.wbx.ps.BaseViewHelper;
import p.a.y.e.a.s.e.wbx.ps.LoadingDialogHelper;
import p.a.y.e.a.s.e.wbx.ps.MoneyFormatter;
import p.a.y.e.a.s.e.wbx.ps.ParkingFeeView;
import p.a.y.e.a.s.e.wbx.ps.PayResultView;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.TimeFormatter;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.ParkingFeeFragmentPresenter;
import p.a.y.e.a.s.e.wbx.ps.WeChatPayHelper;

/**
 * Acts as both the presenter's view and the pay helpers' result callback, so all network and
 * payment outcomes arrive through the methods below.
 */
public class ParkingFeeFragment extends BaseFragment<ParkingFeeFragmentPresenter> implements ParkingFeeView, PayResultView {

    /**
     * Each helper is created on the first order for its channel and reused for later orders.
     */
    public AliPayHelper aliPayHelper;
    public WeChatPayHelper weChatPayHelper;
    @BindView(R.id.btn_pay)
    public Button btnPay;
    @BindView(R.id.btn_search)
    public Button btnSearch;
    @BindView(R.id.et_car_num)
    public VerificationCodeView etCarNum;
    @BindView(R.id.ll_car_info)
    public LinearLayout llCarInfo;
    @BindView(R.id.ll_fee_explain)
    public LinearLayout llFeeExplain;
    @BindView(R.id.ll_fee_record)
    public LinearLayout llFeeRecord;
    @BindView(R.id.ll_license)
    public LinearLayout llLicense;
    @BindView(R.id.rv_parking_pay_way)
    public RecyclerView rvParkingPayWay;
    @BindView(R.id.tv_car_port)
    public TextView tvCarPort;
    @BindView(R.id.tv_default_tip)
    public TextView tvDefaultTip;
    @BindView(R.id.tv_parking_coupon_num)
    public TextView tvParkingCouponNum;
    @BindView(R.id.tv_pay_price)
    public TextView tvPayPrice;
    @BindView(R.id.tv_province_abb)
    public TextView tvProvinceAbb;
    @BindView(R.id.tv_time_in)
    public TextView tvTimeIn;
    @BindView(R.id.tv_time_now)
    public TextView tvTimeNow;
    @BindView(R.id.tv_time_use)
    public TextView tvTimeUse;

    /**
     * Filled by showProvinces and shown in the picker dialog; it starts empty, so opening the
     * picker before provinces load shows an empty list.
     */
    public List<SteProvinceBean> provinceList;
    public Dialog dialog;
    /**
     * Index of the province marked selected; it starts at 0 to match showProvinces marking the
     * first item.
     */
    public int selectedPosition;
    /**
     * Fee order number from the last successful lookup; an empty value means no fee is on screen,
     * which blocks both paying and opening coupons.
     */
    public String parkingNo;
    /**
     * Channel code sent with the order: 2 for WeChat (the default) and 1 for Alipay, the same
     * codes onOrderCreated checks.
     */
    public int payType;
    /**
     * Pay type from the lookup: 1 sends a normal order and 2 a zero-amount order; any other value
     * makes the pay button do nothing.
     */
    public int payStatus;
    public String orderNo;
    /**
     * True while an external payment or coupon flow is under way, so the next onResume keeps the
     * current fee instead of resetting it.
     */
    public boolean isPaying;
    public boolean isQuerying;
    /**
     * Number of result queries sent in the current poll; it is reset to 0 when the pay helper
     * reports success.
     */
    public int queryCount;
    public EditText carNumEdit;
    public RespParkingCouponList couponList;
    /**
     * When false, the next coupon list keeps the discount label set after a coupon was chosen;
     * showCouponList sets it back to true.
     */
    public boolean shouldRefreshCoupon = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parking_fee;
    }

    @Override
    public ParkingFeeFragmentPresenter createPresenter() {
        // The anonymous subclass wires the presenter to this fragment as its view.
        return new ParkingFeeFragmentPresenter() {
            @Override
            public ParkingFeeView provideView() {
                return ParkingFeeFragment.this;
            }
        };
    }

    @Override
    public void initView() {
        // Works on the code view's inner edit text so its input rules can be changed.
        carNumEdit = etCarNum.getEditText();
        // Stops Android from restoring the typed plate on its own; the plate is refilled from the
        // vehicle list or the pending query instead.
        carNumEdit.setSaveEnabled(false);
        provinceList = new ArrayList<>();
        carNumEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // Limits input to ASCII letters and digits, and reports a visible-password input type to
        // the keyboard.
        carNumEdit.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            }

            @Override
            public char[] getAcceptedChars() {
                return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".toCharArray();
            }
        });
    }

    @Override
    public void loadData() {
        presenter.loadProvinces();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 支付页面恢复 查询停车费信息
        if (!isPaying) {
            resetCarInfo();
            initPayWays();
            sendTokenRequest();
            // A plate searched earlier in this view takes precedence over the user's saved
            // vehicles.
            if (TextUtils.isEmpty(pendingCarNum)) {
                presenter.loadVehicles();
            } else {
                presenter.queryCarInfo(pendingCarNum, false);
            }
        }
        isPaying = false;

    }

    /**
     * 查询停车券
     */
    public final void sendTokenRequest() {
        // The coupon list is requested with only the user token, sent as JSON.
        BaseTokenReq req = new BaseTokenReq();
        req.setUserToken(UserManager.getInstance().getToken());
        presenter.queryCouponList(new Gson().toJson(req));
    }

    /**
     * 加载支付方式
     */
    public final void initPayWays() {
        // Each rebuild resets the choice to WeChat, which is listed first and pre-selected; Alipay
        // follows, unselected.
        payType = 2;
        List<ParkingPayWayBean> list = new ArrayList<>();
        ParkingPayWayBean bean = new ParkingPayWayBean();
        bean.setPayWayImg(R.mipmap.ic_ali_pay);
        bean.setPayWayName("支付宝支付");
        bean.setSelected(false);
        bean.setPayWayType(1);
        ParkingPayWayBean bean1 = new ParkingPayWayBean();
        bean1.setPayWayImg(R.mipmap.ic_we_chat_pay);
        bean1.setPayWayName("微信支付");
        bean1.setSelected(true);
        bean1.setPayWayType(2);
        list.add(bean1);
        list.add(bean);
        ParkingPayWayAdapter adapter = new ParkingPayWayAdapter(list);
        rvParkingPayWay.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvParkingPayWay.setAdapter(adapter);
        // The adapter's two callbacks only switch payType between the codes 2 and 1.
        adapter.setOnPayWaySelectedListener(new ParkingPayWayAdapter.OnPayWaySelectedListener() {
            @Override
            public void onOrdinaryPaySelected() {
                payType = 2;
            }

            @Override
            public void onSpecialPaySelected() {
                payType = 1;
            }
        });
    }

    /**
     * 重置查询车辆信息
     */
    public final void resetCarInfo() {
        tvDefaultTip.setVisibility(View.VISIBLE);
        llCarInfo.setVisibility(View.GONE);
        tvPayPrice.setText("0.00");
        parkingNo = "";
    }

    @Override
    public void showVehicleList(VehicleListResp resp) {
        // A null or empty list leaves the current plate fields untouched.
        if (resp.getList() != null && resp.getList().size() > 0) {
            etCarNum.clearInput();
            tvProvinceAbb.setText("");
            // Every vehicle marked in use fills the fields and starts its own lookup, so with
            // several in use the last one's plate stays on screen. The query key is the short
            // name, a hyphen, then the number.
            for (MyVehicleBean vehicleBean : resp.getList()) {
                if (vehicleBean.isInUse()) {
                    tvProvinceAbb.setText(vehicleBean.getShortName());
                    carNumEdit.setText(vehicleBean.getCarNo());
                    // 查询催缴费
                    presenter.queryCarInfo(vehicleBean.getShortName() + "-" + vehicleBean.getCarNo(), false);
                }
            }
        }
    }

    @Override
    public void showProvinces(List<SteProvinceBean> data) {
        provinceList = data;
        // Keeps a province that is already shown, for example one set from the vehicle list, and
        // does nothing for an empty list; only otherwise is the first province shown and marked
        // selected.
        if (provinceList.size() < 1 || !TextUtils.isEmpty(tvProvinceAbb.getText())) {
            return;
        } else {
            tvProvinceAbb.setText(provinceList.get(0).getShortName());
        }
        provinceList.get(0).setSelect(true);
        SteProvinceBean steProvinceBean = data.get(0);
    }

    @Override
    public void showCarParkInfo(CarParkBean carParkBean, boolean backStage) {
        // Any lookup result ends the paying state.
        isPaying = false;
        if (carParkBean != null) {
            parkingNo = carParkBean.getParkFeeOrderNo();
            tvDefaultTip.setVisibility(View.GONE);
            llCarInfo.setVisibility(View.VISIBLE);
            tvTimeIn.setText(carParkBean.getEnterTime());
            tvTimeNow.setText(carParkBean.getCurrentTime());
            tvTimeUse.setText(TimeFormatter.formatHours(carParkBean.getParkHour()));
            tvCarPort.setText(carParkBean.getParkAddr());
            tvPayPrice.setText(MoneyFormatter.format(carParkBean.getTotalAmount()));
            // Decides in submitPayOrder whether a normal or a zero-amount order is created.
            payStatus = carParkBean.getPayType();
        } else {
            tvDefaultTip.setVisibility(View.VISIBLE);
            llCarInfo.setVisibility(View.GONE);
            tvPayPrice.setText("0.00");
            parkingNo = "";
        }
        // Background lookups also refresh the coupon list.
        if (backStage) {
            sendTokenRequest();
        }
    }

    @Override
    public void onPayFailed(String message) {
        isPaying = false;
        ToastUtils.show(message);
    }

    @Override
    public void onOrderCreated(RespOrderPay pay) {
        if (pay != null) {
            // Kept for the result polling that starts after the helper reports success.
            orderNo = pay.getOrderNo();
            // Channel 1 goes to Alipay and 2 to WeChat; any other channel starts no payment but
            // still marks the fragment as paying.
            if (pay.getPayChannel() == 1) {
                // 支付宝
                if (aliPayHelper == null) {
                    aliPayHelper = new AliPayHelper(getActivity(), this);
                }
                aliPayHelper.pay(pay.getPayInfo());
            } else if (pay.getPayChannel() == 2) {
                // 微信
                if (weChatPayHelper == null) {
                    weChatPayHelper = new WeChatPayHelper(getActivity(), this, "YOUR_WECHAT_APP_ID");
                }
                weChatPayHelper.pay(pay.getPayInfo());
            }
            // Set so the resume that follows the return from the payment app does not wipe the
            // screen.
            isPaying = true;
        }
    }

    @Override
    public void onCarInfoError(String error) {

    }

    @Override
    public void onZeroOrderPaid(RespOrderPayForZero pay) {
        if (pay != null) {
            // A zero-amount order needs no payment app and goes straight to the success page with
            // the amount and order number.
            RouterManager.getInstance().build("/steward/parking/success").withValue("FEE_PAY_AMOUNT", pay.getPayAmount())
                    .withString("PAY_ORDER_NO", pay.getOrderNo()).navigate();
        }
    }

    @Override
    public void onVehicleListError(String error) {

    }

    @Override
    public void onQueryPaySuccess(RespQueryPay pay) {
        // Ends polling: hides the loading dialog, clears the flags and the counter, then opens the
        // success page.
        LoadingDialogHelper.dismiss();
        isQuerying = false;
        isPaying = false;
        queryCount = 0;
        RouterManager.getInstance().build("/steward/parking/success").withValue("FEE_PAY_AMOUNT", pay.getPayAmount())
                .withString("PAY_ORDER_NO", pay.getOrderNo()).navigate();
    }

    @Override
    public void onProvinceListError(String error) {

    }

    @Override
    public void showMessage(String message) {
        BaseViewHelper.showMessage(this, message);
    }

    @Override
    public void hideLoading() {
        BaseViewHelper.hideLoading(this);
    }

    @Override
    public void onCreateOrderFailed(String message) {
        isPaying = false;
    }

    @Override
    public void showLoading() {
        BaseViewHelper.showLoading(this);
    }

    @Override
    public void onPaySuccess() {
        // Starts a fresh poll, because the helper's success alone does not confirm payment; the
        // server is asked for the result.
        queryCount = 0;
        queryPayResult();
    }

    @Override
    public void onPayCancel() {
        isPaying = false;
        ToastUtils.show("取消支付");
    }

    @Override
    public void onQueryPayFailed(String message) {
        // Retries every 4 seconds while fewer than 5 queries have been sent. queryPayResult counts
        // each query, so a poll sends at most 5: failures at counts 1 to 4 retry, and a failure at
        // 5 stops with an error message.
        if (queryCount < 5) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryPayResult();
                }
            }, 4 * 1000);
        } else {
            isQuerying = false;
            LoadingDialogHelper.dismiss();
            showMessage("支付结果查询失败，请联系管理员");
            isPaying = false;
        }
    }

    /**
     * 查询支付结果
     */
    public final void queryPayResult() {
        // Asks for the result of the order last created in onOrderCreated.
        ReqQueryPay queryPay = new ReqQueryPay();
        queryPay.setUserToken(UserManager.getInstance().getToken());
        queryPay.setOrderNo(orderNo);
        presenter.queryPayResult(new Gson().toJson(queryPay));
        // Counted here so onQueryPayFailed can cap the retries.
        queryCount++;
        // Shows the loading dialog only on the first query of a poll, not on each retry.
        if (!isQuerying) {
            LoadingDialogHelper.show(getActivity());
            isQuerying = true;
        }
    }

    @OnClick({R.id.btn_search, R.id.ll_license, R.id.btn_pay, R.id.ll_fee_explain, R.id.ll_fee_record,R.id.ll_parking_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                submitPayOrder();
                break;
            case R.id.btn_search:
                // 未选择省份
                String carNum = etCarNum.getInputContent();
                if (TextUtils.isEmpty(carNum) || TextUtils.isEmpty(tvProvinceAbb.getText().toString().trim())) {
                    ToastUtils.show("请输入正确车牌号");
                    return;
                }
                // The code view must hold at least 6 characters; the province check above must
                // also pass.
                if (carNum.length() < 6) {
                    ToastUtils.show("请输入正确车牌号");
                    return;
                }
                // Builds the lookup key as province short name, a hyphen and the typed characters;
                // for example, short name X and AB1234 give X-AB1234.
                String lic = tvProvinceAbb.getText().toString().trim() + "-" + etCarNum.getInputContent();
                // 查询停车信息
                presenter.queryCarInfo(lic, false);
                // Remembered so later resumes re-query this plate instead of loading the vehicle
                // list.
                pendingCarNum=lic;
                sendTokenRequest();

                break;
            case R.id.ll_fee_explain:
                openWebUrl("https://web.mall.example:7004/portal/#/charge");
                break;
            case R.id.ll_fee_record:
                openWebUrl("https://web.mall.example:7004/portal/#/parking");
                break;
            case R.id.ll_license:
                showProvinceDialog(provinceList);
                break;
            case R.id.ll_parking_coupon:
                // Coupons apply to a fee order, so a lookup must have succeeded first.
                if (TextUtils.isEmpty(parkingNo)){
                    ToastUtils.show("请先查询停车信息");
                    return;
                }
                Intent intent = new Intent(getContext(), ParkingCouponActivity.class);
                // Passes the last fetched coupon list; the choice comes back through
                // onActivityResult with request code 121.
                intent.putExtra("parking_Coupon_List",couponList);
                startActivityForResult(intent, 121);
                break;
            default:
                break;
        }
    }

    public String pendingCarNum = null;

    /**
     * 提交支付
     */
    public final void submitPayOrder() {
        // Nothing happens until a lookup has produced a fee order number.
        if (TextUtils.isEmpty(parkingNo)) {
            return;
        }
        ReqOrderPay reqOrderPay = new ReqOrderPay();
        reqOrderPay.setUserToken(UserManager.getInstance().getToken());
        reqOrderPay.setBusiOrderNo(parkingNo);
        reqOrderPay.setBusiType(1);
        // payStatus 1 sends the chosen channel and waits for pay info in onOrderCreated; payStatus
        // 2 asks for a zero-amount order, which is answered by onZeroOrderPaid.
        if (payStatus == 1) {
            reqOrderPay.setPayChannel(payType);
            presenter.createOrder(new Gson().toJson(reqOrderPay));
        } else if (payStatus == 2) {
            presenter.createZeroOrder(new Gson().toJson(reqOrderPay));
        }
    }

    /**
     * 显示省份简称
     *
     * @param steProvinceBean
     */
    public final void showProvinceAbbr(SteProvinceBean steProvinceBean) {
        tvProvinceAbb.setText(steProvinceBean.getShortName());
    }

    private void dismissDialog(View v) {
        dialog.dismiss();
    }


    /**
     * 展示省份选择dialog
     *
     * @param provinceList
     */
    public final void showProvinceDialog(List<SteProvinceBean> provinceList) {
        // 展示dialog
        if (dialog != null) {
            dialog.dismiss();
        }

        SteProvinceAdapter adapter = new SteProvinceAdapter(getActivity(), provinceList);

        dialog = new Dialog(getActivity(), R.style.BottomDialog);

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ste_province_dialog, null);
        dialogView.findViewById(R.id.iv_close).setOnClickListener(v -> dismissDialog(v));

        RecyclerView rvProvince = dialogView.findViewById(R.id.rv_province);

        rvProvince.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvProvince.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> onProvinceSelected(adapter1, view, position));
        dialog.setContentView(dialogView);
        // Sizes the content to the screen's width and height; the window is then placed at the
        // bottom with the bottom-dialog animation.
        ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
        mLayoutParams.width = getResources().getDisplayMetrics().widthPixels;
        mLayoutParams.height = getResources().getDisplayMetrics().heightPixels;
        dialogView.setLayoutParams(mLayoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    private void onProvinceSelected(BaseQuickAdapter adapter, View view, int position) {
        // Clears the mark on the item at the previous index and sets it on the tapped one,
        // refreshing both rows, then shows the new short name and closes the picker.
        SteProvinceBean earlierItem = (SteProvinceBean) adapter.getData().get(selectedPosition);
        earlierItem.setSelect(false);
        adapter.notifyItemChanged(selectedPosition, earlierItem);
        SteProvinceBean item = (SteProvinceBean) adapter.getData().get(position);
        item.setSelect(true);
        adapter.notifyItemChanged(position, item);
        selectedPosition = position;
        showProvinceAbbr(item);
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result code 122 for request 121 from the coupon screen means a coupon was picked.
        if (requestCode == 121 && resultCode == 122) {
            //根据回调结果，改变支付金额
            isPaying=true;
            if (null != data){
                // When the extras are missing, the card id defaults to 0 and the discount to -1,
                // so the label reads minus one hour.
                Long userCardId = data.getLongExtra("user_card_id", 0);
                int discountTime = data.getIntExtra("discount_time", -1);
                tvParkingCouponNum.setText("减免"+discountTime+"小时");

                //查询车辆停车费用
                String lic = tvProvinceAbb.getText().toString().trim() + "-" + etCarNum.getInputContent();

                // Re-queries the fee for the plate now in the fields, adding the chosen coupon's
                // card id.
                ReqQueryCarInfoByCoupon reqQueryCarInfoByCoupon = new ReqQueryCarInfoByCoupon();
                reqQueryCarInfoByCoupon.setUserToken(UserManager.getInstance().getToken());
                reqQueryCarInfoByCoupon.setCarNo(lic);
                reqQueryCarInfoByCoupon.setUserCardId(userCardId);
                presenter.queryCarInfoByCoupon(new Gson().toJson(reqQueryCarInfoByCoupon),true);
                // Makes the next coupon list keep the discount label instead of showing the coupon
                // count.
                shouldRefreshCoupon=false;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showCouponList(RespParkingCouponList list) {
        this.couponList=list;
        // Shows either no available coupons or the count of usable ones, unless a coupon was just
        // chosen; the flag is then restored so later lists update the label again.
        if (list.getUseList().size() == 0) {
            if (shouldRefreshCoupon){
                tvParkingCouponNum.setText("暂无可用");
            }
        } else {
            if (shouldRefreshCoupon){
                tvParkingCouponNum.setText(list.getUseList().size()+"张可用");
            }
        }
        shouldRefreshCoupon=true;
    }

    @Override
    public void onDestroyView() {
        // Clears the static WeChat listener so it no longer points at this fragment, and drops the
        // pending plate so a new view starts from the vehicle list.
        if (WeChatPayHelper.listener != null) {
            WeChatPayHelper.listener = null;
        }
        pendingCarNum = null;
        super.onDestroyView();
    }
}
