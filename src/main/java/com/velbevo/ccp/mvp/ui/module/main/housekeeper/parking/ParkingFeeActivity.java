/*
 * Lets the user look up the current parking record for a licence plate, see its times, place and
 * amount, apply a parking coupon and pay for it. initView builds the payment-way list and asks the
 * presenter for the coupon list and the province list. onProvinceList then requests the vehicle
 * list, and the in-use vehicle prefills the plate. Confirming the plate calls queryCarParkInfo,
 * and onCarParkInfo stores the record number and pay mode that submitPay needs, so paying before a
 * successful lookup does nothing. A mode-1 order goes through onOrderPay to a payment helper, and
 * onPaySuccess then starts polling queryPayResult; a mode-2 order is settled by orderPayForZero,
 * and both paths end on the same success route.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.parking;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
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
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.module.main.pass.coupon.ParkingCouponActivity;
import com.velbevo.ccp.mvp.ui.module.main.pass.parking.ParkingPayWayAdapter;
import com.velbevo.ccp.mvp.ui.widget.codeview.VerificationCodeView;
import com.welmebex.service.sdk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.AliPayHelper;
import p.a.y.e.a.s.e.wbx.ps.WeChatPayHelper;
import p.a.y.e.a.s.e.wbx.ps.LoadingDialogHelper;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.PayResultView;
import p.a.y.e.a.s.e.wbx.ps.MoneyFormatter;
import p.a.y.e.a.s.e.wbx.ps.TimeFormatter;
import p.a.y.e.a.s.e.wbx.ps.StatusBarUtil;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.ParkingFeePresenter;
import p.a.y.e.a.s.e.wbx.ps.ParkingFeeView;

public class ParkingFeeActivity extends BaseActivity<ParkingFeePresenter> implements ParkingFeeView, PayResultView {


    @BindView(R.id.tv_province_abb)
    public TextView tvProvinceAbb;
    @BindView(R.id.tv_default_tip)
    public TextView tvDefaultTip;
    @BindView(R.id.ll_car_info)
    public LinearLayout llCarInfo;
    @BindView(R.id.tv_time_in)
    public TextView tvTimeIn;
    @BindView(R.id.tv_time_now)
    public TextView tvTimeNow;
    @BindView(R.id.tv_time_use)
    public TextView tvTimeUse;
    @BindView(R.id.tv_car_port)
    public TextView tvCarPort;
    @BindView(R.id.tv_pay_price)
    public TextView tvPayPrice;
    @BindView(R.id.et_car_num)
    public VerificationCodeView etCarNum;
    @BindView(R.id.rv_parking_pay_way)
    public RecyclerView rvParkingPayWay;
    @BindView(R.id.rv_include_title_bar)
    public RelativeLayout rvIncludeTitleBar;
    @BindView(R.id.ic_back)
    public ImageView icBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_parking_coupon_num)
    public TextView tvParkingCouponNum;

    /**
     * Payment helpers are created on the first order for their channel in onOrderPay and are
     * reused for later orders.
     */
    public AliPayHelper alipayPayer;
    public WeChatPayHelper wxPayer;

    /**
     * Filled by onProvinceList and shown by the province dialog; selectedProvinceIndex indexes
     * into it and starts at 0, so the first pick clears the flag of item 0 before setting the new
     * one.
     */
    public java.util.List<SteProvinceBean> provinceList;
    public int selectedProvinceIndex;


    /**
     * Kept so that a new dialog can dismiss the old one, and so that item clicks and the back icon
     * can close it.
     */
    public Dialog provinceDialog;
    /**
     * Order number from the last onOrderPay; every payment-status query sends it.
     */
    public String payOrderNo;
    /**
     * queryCount counts status queries in the current polling run; isQueryingPay makes the loading
     * dialog open once per run and is cleared when the run succeeds or gives up.
     */
    public int queryCount;
    public boolean isQueryingPay;
    /**
     * Kept so that the coupon screen can be opened with it as an extra.
     */
    public RespParkingCouponList parkingCouponList;
    /**
     * Pay mode from the parking record: 1 sends a payment order with payWayType, 2 goes through
     * orderPayForZero, and any other value makes submitPay send nothing.
     */
    public int payMode;

    public int payWayType;//1 支付宝 2 微信

    /**
     * Fee order number of the loaded parking record; null or empty means no record, which blocks
     * paying and opening coupons.
     */
    public String parkRecordId;


    @Override
    public int getLayoutId() {
        // Sets the status bar colour as a side effect, before the layout id is returned.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 0);
        return R.layout.activity_parking_fee;
    }

    public final void initTitleBar() {
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("停车缴费");
        rvIncludeTitleBar.setBackgroundColor(getResources().getColor(R.color.status_bar_color));

    }

    @Override
    public void onPayFailed(String str) {
        ToastUtils.show(str);
    }

    @Override
    public ParkingFeePresenter createPresenter() {
        // Anonymous subclass that hands this activity to the presenter as its view, so presenter
        // results arrive in the callbacks below.
        return new ParkingFeePresenter() {
            @Override
            public ParkingFeeView getView() {
                return ParkingFeeActivity.this;
            }

        };
    }

    @Override
    public void initView() {
        initTitleBar();
        // Channel 2 matches the entry that setupPayWays marks as selected, so the field and the
        // list agree before the user taps anything.
        payWayType = 2;
        provinceList = new ArrayList<>();
        selectedProvinceIndex = 0;

        // The key listener accepts only ASCII letters and digits; the province part of the plate
        // comes from the separate abbreviation picker.
        etCarNum.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        etCarNum.getEditText().setKeyListener(new DigitsKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".toCharArray();
            }

            @Override
            public int getInputType() {
                return 144;
            }
        });

        // The coupon and province requests go out together; the vehicle list waits until provinces
        // have arrived (see onProvinceList).
        setupPayWays();
        requestToken();
        presenter.queryProvinceList();
    }


    /**
     * Sends the user token as JSON to fetch the coupon list; it is called again on every plate
     * confirmation so that the coupon count is refreshed.
     */
    public final void requestToken() {
        BaseTokenReq baseTokenReq = new BaseTokenReq();
        baseTokenReq.setUserToken(UserManager.getInstance().getToken());
        presenter.queryCouponList(new Gson().toJson(baseTokenReq));

    }

    /***
     * * 支付方式列表
     */
    public final void setupPayWays() {
        List<ParkingPayWayBean> payList = new ArrayList<>();
        ParkingPayWayBean first = new ParkingPayWayBean();
        first.setPayWayImg(R.mipmap.ic_ali_pay);
        first.setPayWayName("支付宝支付");
        first.setSelected(false);
        first.setPayWayType(1);
        ParkingPayWayBean parkingPayWayBean = new ParkingPayWayBean();
        parkingPayWayBean.setPayWayImg(R.mipmap.ic_we_chat_pay);
        parkingPayWayBean.setPayWayName("微信支付");
        parkingPayWayBean.setSelected(true);
        parkingPayWayBean.setPayWayType(2);

        // Channel 2 is added first so it tops the list; the listener maps the adapter's two
        // selection events back onto payWayType values 1 and 2.
        payList.add(parkingPayWayBean);
        payList.add(first);


        ParkingPayWayAdapter parkingPayWayAdapter = new ParkingPayWayAdapter(payList);
        rvParkingPayWay.setLayoutManager(new LinearLayoutManager(this));
        rvParkingPayWay.setAdapter(parkingPayWayAdapter);
        parkingPayWayAdapter.setOnPayWaySelectedListener(new ParkingPayWayAdapter.OnPayWaySelectedListener() {
            @Override
            public void onSpecialPaySelected() {
                payWayType = 1;
            }

            @Override
            public void onOrdinaryPaySelected() {
                payWayType = 2;
            }
        });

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
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void onPaySuccess() {
        // Starts a new polling run; resetting queryCount first gives the run its full number of
        // attempts.
        queryCount = 0;
        queryPayResult();
    }

    @Override
    public void onPayCancel() {
        ToastUtils.show("取消支付");

    }

    @Override
    public void onCarParkInfoFailed(String msg) {
    }

    @Override
    public void onOrderPayForZeroFailed(String msg) {
    }

    @Override
    public void onOrderPayFailed(String msg) {
    }

    /**
     * 查询支付结果
     */

    public static void retryQueryPay(ParkingFeeActivity activity) {
        // Called from the delayed retry in onQueryPayFailed; queryPayResult increments queryCount
        // again.
        activity.queryPayResult();
    }

    @Override
    public void onQueryPayFailed(String msg) {
        // retry the query up to five times, one second apart
        if (queryCount < 5) {
            // queryCount is incremented on each query and is first set to 1 by the query from
            // onPaySuccess. Failures at counts 1 to 4 each schedule another query one second
            // later, and a failure at count 5 ends the run, so at most five queries are sent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryQueryPay(ParkingFeeActivity.this);
                }
            }, 1000L);
        } else {
            // Giving up closes the loading dialog and clears the flag, so a later payment can show
            // it again.
            isQueryingPay = false;
            LoadingDialogHelper.dismiss();
            showMessage("支付结果查询失败，请联系管理员");
        }
    }

    @Override
    public void onProvinceList(List<SteProvinceBean> provinceBeans) {
        provinceList = provinceBeans;
        // The vehicle list is requested only after provinces arrive, so the two responses are
        // handled in that order.
        presenter.queryVehicleList();


    }

    @Override
    public void onCarParkInfo(CarParkBean carParkBean) {
        if (carParkBean != null) {
            // The fee order number becomes the record id that submitPay and the coupon button
            // require.
            parkRecordId = carParkBean.getParkFeeOrderNo();
            tvDefaultTip.setVisibility(View.GONE);
            llCarInfo.setVisibility(View.VISIBLE);

            tvTimeIn.setText(carParkBean.getEnterTime());
            tvTimeNow.setText(carParkBean.getCurrentTime());
            tvTimeUse.setText(TimeFormatter.formatHours(carParkBean.getParkHour()));
            tvCarPort.setText(carParkBean.getParkAddr());
            tvPayPrice.setText(MoneyFormatter.format(carParkBean.getTotalAmount()));
            payMode = carParkBean.getPayType();

        } else {
            // No record: the tip replaces the details and the record id is cleared, so paying and
            // coupon selection stay blocked until a new lookup succeeds.
            tvDefaultTip.setVisibility(View.VISIBLE);
            llCarInfo.setVisibility(View.GONE);
            parkRecordId = null;
        }

    }

    @Override
    public void onVehicleList(VehicleListResp vehicleListResp) {
        // Every in-use vehicle overwrites the fields, so if several are in use the last one in the
        // list wins; a list with none in use leaves the fields untouched.
        if (vehicleListResp.getList() != null && vehicleListResp.getList().size() > 0) {
            for (MyVehicleBean item : vehicleListResp.getList()) {
                if (item.isInUse()) {
                    tvProvinceAbb.setText(item.getShortName());
                    etCarNum.getEditText().setText(item.getCarNo());
                }
            }
        }
    }


    @Override
    public void onCouponListFailed(String str) {

    }

    @Override
    public void onParkingCouponList(RespParkingCouponList respParkingCouponList) {
        parkingCouponList = respParkingCouponList;
        // The whole response is stored for the coupon screen, and the size of its use list is
        // shown as the available count; for example, 3 coupons show as 3 followed by the suffix.
        if (respParkingCouponList.getUseList().size() == 0) {
            tvParkingCouponNum.setText("暂无可用");

        } else {
            tvParkingCouponNum.setText(respParkingCouponList.getUseList().size() + "张可用");

        }
    }

    @Override
    public void onOrderPay(RespOrderPay respOrderPay) {
        if (respOrderPay != null) {
            // Saved before paying so that queryPayResult can ask about this order once the helper
            // reports success.
            payOrderNo = respOrderPay.getOrderNo();
            // Channel 1 uses AliPayHelper and channel 2 uses WeChatPayHelper, each created once
            // and reused; any other channel value leaves the order unpaid here.
            if (respOrderPay.getPayChannel() == 1) {
                if (alipayPayer == null) {
                    alipayPayer = new AliPayHelper(this, this);
                }
                alipayPayer.pay(respOrderPay.getPayInfo());
            } else if (respOrderPay.getPayChannel() == 2) {
                if (wxPayer == null) {
                    WeakReference<Activity> activityWeakReference = new WeakReference<>(this);
                    wxPayer = new WeChatPayHelper(this, this, "YOUR_WECHAT_APP_ID");
                }
                wxPayer.pay(respOrderPay.getPayInfo());
            }
        }
    }

    /**
     * 提交支付
     */
    public final void submitPay() {
        // Without a loaded parking record there is nothing to pay.
        if (TextUtils.isEmpty(parkRecordId)) {
            return;
        }
        ReqOrderPay reqOrderPay = new ReqOrderPay();
        reqOrderPay.setUserToken(UserManager.getInstance().getToken());
        reqOrderPay.setBusiOrderNo(parkRecordId);
        reqOrderPay.setBusiType(1);

        // payWayType is sent only in mode 1; mode-2 requests carry no channel.
        if (payMode == 1) {
            reqOrderPay.setPayChannel(payWayType);
            presenter.orderPay(gson.toJson(reqOrderPay));
        } else if (payMode == 2) {
            presenter.orderPayForZero(gson.toJson(reqOrderPay));
        }
    }

    /**
     * 查询支付结果
     */
    public final void queryPayResult() {
        // Each call sends one status query for payOrderNo and counts it; the loading dialog opens
        // only on the first query of a run.
        ReqQueryPay reqQueryPay = new ReqQueryPay();
        reqQueryPay.setUserToken(UserManager.getInstance().getToken());
        reqQueryPay.setOrderNo(payOrderNo);
        presenter.queryPay(gson.toJson(reqQueryPay));
        queryCount++;
        if (!isQueryingPay) {
            LoadingDialogHelper.show(this);
            isQueryingPay = true;
        }
    }

    @Override
    public void onOrderPayForZero(RespOrderPayForZero respOrderPayForZero) {
        // The zero-amount path needs no polling, because the response already carries the amount
        // and order number for the success page.
        if (respOrderPayForZero != null) {
            RouterManager.getInstance()
                    .build("/steward/parking/success")
                    .withNumber("FEE_PAY_AMOUNT", respOrderPayForZero.getPayAmount())
                    .withString("PAY_ORDER_NO", respOrderPayForZero.getOrderNo())
                    .navigate();
        }
    }

    @Override
    public void onQueryPaySuccess(RespQueryPay respQueryPay) {
        // Clears the polling state before leaving, so a later run starts from zero.
        LoadingDialogHelper.dismiss();
        isQueryingPay = false;
        queryCount = 0;
        RouterManager.getInstance()
                .build("/steward/parking/success")
                .withNumber("FEE_PAY_AMOUNT", respQueryPay.getPayAmount())
                .withString("PAY_ORDER_NO", respQueryPay.getOrderNo())
                .navigate();
    }

    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onActivityResult>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request 123 is the coupon screen opened in onViewClicked; only result 122 with data
        // applies a coupon.
        switch (requestCode) {

            case 123: {
                if (resultCode == 122 && data != null) {
                    long id = data.getLongExtra("user_card_id", 0);
                    // discount_time defaults to -1 when the extra is absent, and the label then
                    // shows that value as it is.
                    int discount_time = data.getIntExtra("discount_time", -1);
                    tvParkingCouponNum.setText("减免" + discount_time + "小时");
                    // Builds the plate in the same abbreviation-dash-characters form as the
                    // confirm button (abbreviation X and input AB1234 give X-AB1234), then
                    // re-queries the record with the chosen card id so the fee reflects the
                    // coupon.
                    String carCode = tvProvinceAbb.getText().toString().trim() + "-" + etCarNum.getInputContent();
                    ReqQueryCarInfoByCoupon reqQueryCarInfoByCoupon = new ReqQueryCarInfoByCoupon();
                    reqQueryCarInfoByCoupon.setUserToken(UserManager.getInstance().getToken());
                    reqQueryCarInfoByCoupon.setCarNo(carCode);
                    reqQueryCarInfoByCoupon.setUserCardId(id);
                    presenter.queryCarInfoByCoupon(new Gson().toJson(reqQueryCarInfoByCoupon));
                }
                break;
            }
        }

        // Passed on to the base class for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<onActivityResult<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    /**
     * 显示省份简称--Dialog
     */

    public final void showProvinceDialog(List<SteProvinceBean> list) {
        // Stops with a toast when no provinces have loaded, which also keeps
        // onProvinceItemSelected from indexing an empty list.
        if (list.isEmpty()) {
            ToastUtils.show("获取省份简称为空");
            return;
        }

        // Any earlier dialog is dismissed before a new one with a fresh adapter replaces it; the
        // beans keep their select flags between openings.
        if (provinceDialog != null) {
            provinceDialog.dismiss();
        }
        SteProvinceAdapter steProvinceAdapter = new SteProvinceAdapter(this, list);

        provinceDialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parking_province, null);
        View icBack = view.findViewById(R.id.ic_back);
        icBack.setOnClickListener(v -> dismissProvinceDialog(v));
        RecyclerView rv_car_abbreviation = view.findViewById(R.id.rv_car_abbreviation);
        rv_car_abbreviation.setLayoutManager(new LinearLayoutManager(this));
        rv_car_abbreviation.setAdapter(steProvinceAdapter);
        steProvinceAdapter.setOnItemClickListener((adapter, view1, position) -> {
            onProvinceItemSelected(adapter, view1, position);
        });
        provinceDialog.setContentView(view);
        // Layout params exist only after setContentView; they are stretched to the full screen
        // size, and the window is anchored at the bottom.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        view.setLayoutParams(layoutParams);
        provinceDialog.setCanceledOnTouchOutside(true);
        provinceDialog.getWindow().setGravity(Gravity.BOTTOM);
        provinceDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        provinceDialog.show();
    }

    public final void showSelectedProvince(SteProvinceBean provinceBean) {
        tvProvinceAbb.setText(provinceBean.getShortName());
    }

    private void onProvinceItemSelected(BaseQuickAdapter adapter, View view, int position) {
        // Clears the flag on the previously selected item, sets it on the tapped one and refreshes
        // both rows, then shows the abbreviation and closes the dialog; tapping the same row
        // clears the flag and sets it again.
        SteProvinceBean steProvinceBeanLast = (SteProvinceBean) adapter.getData().get(selectedProvinceIndex);
        steProvinceBeanLast.setSelect(false);
        adapter.notifyItemChanged(selectedProvinceIndex, steProvinceBeanLast);

        SteProvinceBean steProvinceBeanCurrent = (SteProvinceBean) adapter.getData().get(position);
        steProvinceBeanCurrent.setSelect(true);
        adapter.notifyItemChanged(position, steProvinceBeanCurrent);
        selectedProvinceIndex = position;
        showSelectedProvince(steProvinceBeanCurrent);
        provinceDialog.dismiss();
    }

    private void dismissProvinceDialog(View view) {
        provinceDialog.dismiss();
    }

    @OnClick({R.id.tv_confirm_car_num, R.id.ic_select_car_abbreviation, R.id.tv_pay, R.id.rel_membership, R.id.rel_parking_coupon, R.id.ic_back, R.id.ll_offline})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;

            case R.id.ic_select_car_abbreviation:
                showProvinceDialog(provinceList);
                break;
            case R.id.tv_confirm_car_num:
                // Plate input must be non-empty and at least 6 characters long, so for example 5
                // characters are rejected with a toast.
                String carNum = etCarNum.getInputContent();
                if (TextUtils.isEmpty(carNum)) {
                    ToastUtils.show("请输入正确车牌号");
                    return;
                }
                if (carNum.length() < 6) {
                    ToastUtils.show("请输入正确车牌号");
                    return;
                }
                // Looks up the parking record for the combined plate, then refreshes the coupon
                // list.
                String carCode = tvProvinceAbb.getText().toString().trim() + "-" + etCarNum.getInputContent();
                presenter.queryCarParkInfo(carCode);
                requestToken();
                break;

            case R.id.tv_pay:
                submitPay();
                break;
            case R.id.rel_membership:
                // The membership and offline entries open fixed web pages through openWebUrl.
                openWebUrl("https://web.example:7004/shop/#/charge");

                break;
            case R.id.rel_parking_coupon:
                // Coupons apply to a parking record, so a lookup must have succeeded first; the
                // choice comes back in onActivityResult with request 123.
                if (TextUtils.isEmpty(parkRecordId)) {
                    ToastUtils.show("请先查询停车信息");
                    return;
                }
                Intent intent = new Intent(this, ParkingCouponActivity.class);
                intent.putExtra("parking_Coupon_List", parkingCouponList);
                startActivityForResult(intent, 123);
                break;
            case R.id.ll_offline:
                openWebUrl("https://web.example:7004/shop/#/parking");
                break;
            default:
                break;
        }
    }


}
