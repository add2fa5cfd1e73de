/*
 * Tests parking payment against the test backend and a test WeChat app. Config shadows
 * WeChatApp.Genuine and instruments WeChatApp.SDK, so WeChat SDK calls reach that app. setUp parks
 * PLATE for 150 minutes. Helpers open the fee screen through the router, bind and query the car,
 * pick a coupon through ParkingCouponActivity's result, and wait for started screens while
 * advancing looper time. The asserted figures fit 5.00 per started hour: 150 minutes gives 3 hours
 * and 15.00, a 2-hour coupon leaves 5.00, and a 3-hour coupon leaves 0.00.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.parking;

import static com.velbevo.ccp.TestBackend.row;
import static com.velbevo.ccp.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.velbevo.ccp.R;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.app.MyApp;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.MainEndpoints;
import com.velbevo.ccp.backend.ParkingEndpoints;
import com.velbevo.ccp.backend.VehicleEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RespParkingCouponList;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.main.MainActivity;
import com.velbevo.ccp.mvp.ui.module.main.pass.coupon.ParkingCouponActivity;
import com.velbevo.ccp.wxapi.WXPayEntryActivity;
import com.velbevo.ccp.wxapi.WeChatApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;

import p.a.y.e.a.s.e.wbx.ps.CouponDialog;
import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/**
 * Parking payment: the fee of the member's car from the backend stand-in, parking coupons, paying
 * by WeChat (the test's WeChat app) or Alipay (its stand-in, which always cancels), the zero fee
 * and the paid page with its promotion coupon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatApp.Genuine.class, instrumentedPackages = WeChatApp.SDK)
public class ParkingFeeActivityTest {

    /**
     * The phone the member's token is issued for; the success-page test also grants its promotion
     * coupon to it.
     */
    private static final String PHONE = "13800004444";
    /**
     * The plate as parked on the backend. The fee screen splits it into the province shown in
     * tvProvinceAbb and "B12345" in the input.
     */
    private static final String PLATE = "粤-B12345";

    private BackendStore store;
    private ParkingEndpoints.State parking;
    private long userId;

    /** A logged-in member whose car has been parked for two and a half hours (three started hours). */
    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        String token = store.issueToken(PHONE);
        userId = store.memberByToken(token).userId;
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"userToken\":\"" + token + "\"}", RespSmsRegisterOrLogin.class));
        parking = store.area(ParkingEndpoints.State.class);
        // The entry time lies 150 minutes in the past, which counts as three started hours.
        parking.park(PLATE, System.currentTimeMillis() - 150 * 60_000L, "B2层 036");
        // Installed before each test, so payByWeChat can take the request the screen sends to
        // WeChat.
        WeChatApp.install();
    }

    /** Binds the car as the member's vehicle in use. */
    private void bindCar() throws Exception {
        // The vehicle is stored without its province prefix and marked IN_USE. The tests then
        // expect the screen to fill its plate input with it.
        store.area(VehicleEndpoints.State.class).add(userId, "26", "B12345", VehicleEndpoints.IN_USE);
    }

    private static ParkingFeeActivity open() throws Exception {
        // The plain activity only receives the router's navigation. The intent it records as
        // started is what opens the fee screen.
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RouterManager.getInstance().build("/steward/parking").navigation();
        return Robolectric.buildActivity(ParkingFeeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The fee screen with the member's car filled in and its fee queried. */
    private ParkingFeeActivity openAndQuery() throws Exception {
        bindCar();
        ParkingFeeActivity fee = open();
        // The input is filled from the bound vehicle asynchronously, so it is awaited before the
        // query is tapped.
        assertTrue(TestBackend.await(() -> "B12345".equals(fee.etCarNum.getInputContent())));
        tap(fee.findViewById(R.id.tv_confirm_car_num));
        assertTrue(TestBackend.await(() -> "15.00".contentEquals(fee.tvPayPrice.getText())));
        return fee;
    }

    /** Picks the first usable coupon on the coupon screen and brings the choice back. */
    private static void chooseCoupon(ParkingFeeActivity fee) throws Exception {
        // Tapping the coupon row before the query result has arrived only toasts, so the loaded
        // coupon list is awaited first.
        assertTrue(TestBackend.await(() -> fee.parkingCouponList != null));
        tap(fee.findViewById(R.id.rel_parking_coupon));
        // The coupon screen is started for a result. Its intent builds the screen, and its result
        // code and intent are handed back to the fee screen through receiveResult.
        IntentForResult started = shadowOf(fee).getNextStartedActivityForResult();
        ParkingCouponActivity coupons = Robolectric.buildActivity(ParkingCouponActivity.class, started.intent).setup().get();
        row(coupons.rvParkingCouponCanUse, 0).findViewById(R.id.ll_coupon_select).performClick();
        tap(coupons.findViewById(R.id.tv_coupon_confirm));
        assertTrue(coupons.isFinishing());
        shadowOf(fee).receiveResult(started.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    /** Waits, letting time run, for a screen of type to be started; returns its intent. */
    private static Intent awaitStarted(Class<? extends Activity> type) throws InterruptedException {
        // A one-element array, because the await lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        TestBackend.await(() -> {
            // Each poll advances the main looper by 100 ms, so delayed posts such as payment
            // polling can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Drains the started-activity queue until one of the wanted type turns up. Intents of
            // other types, or without a component, are consumed and skipped.
            for (Intent next; found[0] == null
                    && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        // Null if the await timed out before a matching screen was started.
        return found[0];
    }

    /** Pays the queried fee by WeChat and returns the pay request sent to WeChat. */
    private static PayReq payByWeChat(ParkingFeeActivity fee) throws Exception {
        tap(fee.findViewById(R.id.tv_pay));
        PayReq[] req = new PayReq[1];
        // Polls until the test WeChat app has received a pay request, then hands it back.
        assertTrue(TestBackend.await(() -> (req[0] = WeChatApp.takePayReq()) != null));
        return req[0];
    }

    @Test
    public void jumpToParkingOpensTheFeeScreenWithTheDefaultVehicle() throws Exception {
        bindCar();
        MyApp.initFlutterBoost(RuntimeEnvironment.getApplication());
        PreferenceStore.getInstance().putBoolean("writeSettings", true);
        // MainActivity is set up after FlutterBoost is initialised and the writeSettings
        // preference is set.
        Robolectric.buildActivity(MainActivity.class).setup();

        // The Flutter-side event is what makes MainActivity start the fee screen that awaitStarted
        // picks up.
        FlutterBoost.instance().sendEventToNative("jumpToParking", new HashMap<>());

        ParkingFeeActivity fee = Robolectric.buildActivity(ParkingFeeActivity.class,
                awaitStarted(ParkingFeeActivity.class)).setup().get();
        assertTrue(TestBackend.await(() -> "B12345".equals(fee.etCarNum.getInputContent())));
        assertEquals("粤", fee.tvProvinceAbb.getText().toString());
    }

    @Test
    public void queryingAPlateShowsItsRecordAndFee() throws Exception {
        // No car is bound here, so the input starts empty. An empty plate, a too-short plate, and
        // the coupon row before any query are all rejected with toasts.
        ParkingFeeActivity fee = open();
        tap(fee.findViewById(R.id.tv_confirm_car_num));
        assertEquals("请输入正确车牌号", ShadowToast.getTextOfLatestToast());
        fee.etCarNum.getEditText().setText("B123");
        tap(fee.findViewById(R.id.tv_confirm_car_num));
        assertEquals("请输入正确车牌号", ShadowToast.getTextOfLatestToast());
        tap(fee.findViewById(R.id.rel_parking_coupon));
        assertEquals("请先查询停车信息", ShadowToast.getTextOfLatestToast());

        // The province list loads asynchronously. Row 25 of the 31 is the province the assertions
        // below expect.
        assertTrue(TestBackend.await(() -> fee.provinceList.size() == 31));
        tap(fee.findViewById(R.id.ic_select_car_abbreviation));
        row(fee.provinceDialog.findViewById(R.id.rv_car_abbreviation), 25).performClick();
        fee.etCarNum.getEditText().setText("B12345");
        tap(fee.findViewById(R.id.tv_confirm_car_num));

        assertTrue(TestBackend.await(() -> fee.llCarInfo.getVisibility() == View.VISIBLE));
        assertEquals("粤", fee.tvProvinceAbb.getText().toString());
        assertEquals("15.00", fee.tvPayPrice.getText().toString());
        // 150 minutes are shown as 3 hours, and the fee is 15.00.
        assertEquals("3小时", fee.tvTimeUse.getText().toString());
        assertEquals("B2层 036", fee.tvCarPort.getText().toString());
        assertEquals("暂无可用", fee.tvParkingCouponNum.getText().toString());

        // A plate with no record leaves no order to pick a coupon for.
        fee.etCarNum.getEditText().setText("C54321");
        tap(fee.findViewById(R.id.tv_confirm_car_num));
        assertTrue(TestBackend.await(() -> fee.tvDefaultTip.getVisibility() == View.VISIBLE));
        // The toast is reset so the next assertion sees a toast raised by this tap, not the
        // earlier one.
        ShadowToast.reset();
        tap(fee.findViewById(R.id.rel_parking_coupon));
        assertEquals("请先查询停车信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingACouponRecomputesTheFee() throws Exception {
        // A 2-hour coupon that is valid for a week, so the query lists it as usable.
        parking.grantCoupon(userId, "停车2小时券", 2, LocalDate.now().plusDays(7));
        ParkingFeeActivity fee = openAndQuery();
        assertTrue(TestBackend.await(() -> "1张可用".contentEquals(fee.tvParkingCouponNum.getText())));

        chooseCoupon(fee);

        // 3 hours minus 2 leaves 1 hour, which is 5.00.
        assertTrue(TestBackend.await(() -> "5.00".contentEquals(fee.tvPayPrice.getText())));
        assertEquals("减免2小时", fee.tvParkingCouponNum.getText().toString());
    }

    @Test
    public void aCouponThatArrivesChosenIsConfirmedWithoutATap() throws Exception {
        // Card 6 arrives already selected in the usable list.
        RespParkingCouponList list = new Gson().fromJson("{\"useList\":[{\"userCardId\":5,\"derateHours\":1},"
                + "{\"userCardId\":6,\"derateHours\":2,\"isSelected\":true}],\"notUseList\":[]}", RespParkingCouponList.class);
        ParkingCouponActivity coupons = Robolectric.buildActivity(ParkingCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParkingCouponActivity.class)
                        .putExtra("parking_Coupon_List", list)).setup().get();

        tap(coupons.findViewById(R.id.tv_coupon_confirm));

        assertTrue(coupons.isFinishing());
        // Confirming returns the preselected card 6 and its 2 hours, though no row was tapped.
        assertEquals(6L, shadowOf(coupons).getResultIntent().getLongExtra("user_card_id", 0));
        assertEquals(2, shadowOf(coupons).getResultIntent().getIntExtra("discount_time", -1));
    }

    @Test
    public void weChatPaymentIsConfirmedByPollingAndEndsOnTheSuccessPage() throws Exception {
        ParkingFeeActivity fee = openAndQuery();

        PayReq req = payByWeChat(fee);
        // The tap on pay created the member's first order, and the pay request is checked against
        // it.
        ParkingEndpoints.Order order = parking.ordersOf(userId).get(0);
        // The prepay id is "wx" followed by the order number. The app id comes from the backend's
        // WeChat settings.
        assertEquals("wx" + order.orderNo, req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertEquals(parking.weChatAppId, req.appId);

        // An ERR_OK answer through the WeChat entry screen starts the fee screen's polling.
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.payResp(BaseResp.ErrCode.ERR_OK)).setup();
        // The first answer is "unpaid": polling goes on until the provider's notice comes.
        assertTrue(TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // At least two queries have answered unpaid while the order is still unpaid.
            return fee.queryCount >= 2;
        }));
        assertFalse(order.paid);
        // The provider notice marks the order paid, so a later poll sends the screen to the
        // success page.
        ParkingEndpoints.paymentNotice(store, order.orderNo);

        Intent success = awaitStarted(ParkingFeeSuccessActivity.class);
        assertNotNull(success);
        ParkingFeeSuccessActivity page = Robolectric.buildActivity(ParkingFeeSuccessActivity.class, success).setup().get();
        // The success page shows the amount paid, 15.00.
        assertEquals("15.00", page.tvFeeAmount.getText().toString());
    }

    @Test
    public void fiveUnpaidAnswersEndThePolling() throws Exception {
        ParkingFeeActivity fee = openAndQuery();
        payByWeChat(fee);

        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.payResp(BaseResp.ErrCode.ERR_OK)).setup();

        assertTrue(TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Without a provider notice every answer is unpaid, and polling stops with the failure
            // toast.
            return ShadowToast.showedToast("支付结果查询失败，请联系管理员");
        }));
        // Exactly five queries were made before the failure toast.
        assertEquals(5, fee.queryCount);
        assertFalse(parking.ordersOf(userId).get(0).paid);
    }

    @Test
    public void cancelledWeChatPaymentSaysSo() throws Exception {
        ParkingFeeActivity fee = openAndQuery();
        payByWeChat(fee);

        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.payResp(BaseResp.ErrCode.ERR_USER_CANCEL)).setup();

        // A cancel answer toasts at once and starts no polling, so queryCount stays 0.
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, fee.queryCount);
    }

    @Test
    public void alipayPaymentEndsCancelled() throws Exception {
        ParkingFeeActivity fee = openAndQuery();
        // Pay-way row 1 is the Alipay choice; the order records it as channel 1.
        row(fee.rvParkingPayWay, 1).findViewById(R.id.ll_pay_way).performClick();

        tap(fee.findViewById(R.id.tv_pay));

        assertTrue(TestBackend.await(() -> ShadowToast.showedToast("取消支付")));
        ParkingEndpoints.Order order = parking.ordersOf(userId).get(0);
        assertEquals(1, order.payChannel);
        // The Alipay path ends cancelled, as the class comment says, so the order stays unpaid.
        assertFalse(order.paid);
    }

    @Test
    public void aCouponBringingTheFeeToZeroGoesStraightToTheSuccessPage() throws Exception {
        // A 3-hour coupon covers all three started hours.
        parking.grantCoupon(userId, "停车3小时券", 3, LocalDate.now().plusDays(7));
        ParkingFeeActivity fee = openAndQuery();
        chooseCoupon(fee);
        assertTrue(TestBackend.await(() -> "0.00".contentEquals(fee.tvPayPrice.getText())));

        // At 0.00, paying goes straight to the success page with no WeChat request.
        tap(fee.findViewById(R.id.tv_pay));

        Intent success = awaitStarted(ParkingFeeSuccessActivity.class);
        // The amount extra is 0. The backend still marks the order paid and the coupon used.
        assertEquals(0, success.getIntExtra("FEE_PAY_AMOUNT", -1));
        assertTrue(parking.ordersOf(userId).get(0).paid);
        assertTrue(parking.coupons.get(userId).get(0).used);
    }

    @Test
    public void successPageOffersTheOrdersPromotionCouponToReceive() throws Exception {
        MainEndpoints.State main = store.area(MainEndpoints.State.class);
        main.promotions.put(ParkingEndpoints.OPER_CODE, new MainEndpoints.Promotion("洗车券", "缴费赠洗车券", 1));
        // Grants the member the promotion tied to order PO9 and returns the receive id checked at
        // the end.
        long receiveId = main.grantForOrder(PHONE, ParkingEndpoints.OPER_CODE, "PO9");
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The amount is passed in hundredths: 1500 is shown as 15.00.
        RouterManager.getInstance().build("/steward/parking/success").withNumber("FEE_PAY_AMOUNT", 1500)
                .withString("PAY_ORDER_NO", "PO9").navigation();
        ParkingFeeSuccessActivity page = Robolectric.buildActivity(ParkingFeeSuccessActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("15.00", page.tvFeeAmount.getText().toString());

        // The coupon dialog appears only after the promotion lookup answers, so it is awaited.
        assertTrue(TestBackend.await(() -> page.couponDialog != null && page.couponDialog.isShowing()));
        CouponDialog dialog = page.couponDialog;
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(2).performClick(); // its button

        assertTrue(TestBackend.await(() -> ShadowToast.showedToast("领取成功")));
        assertTrue(main.isReceived(PHONE, receiveId));
        // Receiving records the grant on the backend and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
