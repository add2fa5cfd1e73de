/*
 * Exercises the card bag screens against TestBackend. logIn creates a member and saves its token
 * before each test. Each test then grants coupons through the cards state, opens a screen by
 * router path and uses open to build the activity from the intent the previous one started. Tab
 * contents are reached through page, and their RecyclerViews are read only after awaiting the
 * backend's reply. The cases are the all tab's paging, the parking tab's value and button, the
 * coupon detail with its QR code, a coupon already used, and the used and expired records.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.cardbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.velbevo.ccp.TestBackend.row;
import static com.velbevo.ccp.TestBackend.tap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velbevo.ccp.R;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.CardEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.main.my.invalidcoupon.InvalidCouponActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.invalidcoupon.MyInvalidCouponFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** The card bag: its tabs from the backend stand-in, a coupon's detail, and the usage records. */
@RunWith(RobolectricTestRunner.class)
public class CardBagTest {

    /**
     * The far end date keeps granted coupons valid whatever day the tests run. The expired grants
     * use end dates in 2020 to fall outside it.
     */
    private static final String VALID_END = "2099-12-31";

    /**
     * Reassigned in logIn after TestBackend.start for every test, so grants always land in the
     * current test's store.
     */
    private CardEndpoints.State cards;
    private long userId;

    @Before
    public void logIn() throws Exception {
        BackendStore store = TestBackend.start();
        String token = store.issueToken("13800003333");
        userId = store.memberByToken(token).userId;
        cards = store.area(CardEndpoints.State.class);
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"userToken\":\"" + token + "\",\"phoneNumber\":\"13800003333\"}", RespSmsRegisterOrLogin.class));
    }

    /** Starts the screen of a route from the newest activity, as the app's router does. */
    private static <T extends Activity> T open(Class<T> screen, Activity from) throws InterruptedException {
        // TestBackend.started yields the intent the given activity started. The class check fails
        // fast when a route leads elsewhere, before any activity is built from it.
        Intent next = TestBackend.started(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The card bag, opened by its route as MainActivity's coupon popup does. */
    private static MyCardBagActivity openCardBag() throws InterruptedException {
        // main must exist before navigation so that open has an activity from which to read the
        // routed intent.
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RouterManager.getInstance().build("/my/card_bag").navigation();
        return open(MyCardBagActivity.class, main);
    }

    private static Fragment page(ViewPager pager, int position) {
        // The fragment is taken through the adapter rather than from the view tree, so the test
        // gets the instance the adapter returns for that position.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static String text(View root, int id) {
        // Casts without checking, so an id that is missing or not a TextView fails the test with
        // an exception rather than an assertion.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListTheMembersUsableCouponsByTypeAndPage() throws Exception {
        // Twelve type-1 coupons worth 1 to 12, one valid parking coupon and one expired one. The
        // all tab should end with 12 + 1 = 13 usable rows and never show the expired coupon.
        for (int i = 1; i <= 12; i++) {
            cards.grant(userId, 1, "满减券" + i, "2024-01-01", VALID_END).derateAmount = i;
        }
        cards.grant(userId, 4, "停车券", "2024-01-01", VALID_END).derateHours = 2;
        cards.grant(userId, 4, "过期停车券", "2020-01-01", "2020-01-31");
        MyCardBagActivity bag = openCardBag();
        RecyclerView all = ((MyCardBagFragment) page(bag.vpMyCardBag, 0)).rvMyCardBag;

        // The first page holds ten rows, so only 10 of the 13 usable coupons appear before any
        // scrolling.
        assertTrue(TestBackend.await(() -> all.getAdapter().getItemCount() == 10));
        assertEquals("满减券1", text(row(all, 0), R.id.tv_coupon_name));
        all.layout(0, 0, 1080, 600); // shorter than ten rows: scrolling down reaches the end
        // Scrolling past the last row loads the next page. That brings the count to 13.
        all.scrollBy(0, 5000);
        assertTrue(TestBackend.await(() -> all.getAdapter().getItemCount() == 13));
        // Index 12 is the last row. It holds the parking coupon, granted after the twelve type-1
        // ones.
        assertEquals("停车券", ((MyCardBagAdapter) all.getAdapter()).getData().get(12).getCouponName());

        // Tab 4 lists the type-4 coupons. It holds only the valid parking coupon, because the
        // expired one is left out here too.
        bag.slidingTabLayout.setCurrentTab(4);
        RecyclerView parking = ((MyCardBagFragment) page(bag.vpMyCardBag, 4)).rvMyCardBag;
        assertTrue(TestBackend.await(() -> parking.getAdapter().getItemCount() == 1));
        // derateHours = 2 is rendered as "减免2小时".
        assertEquals("减免2小时", text(row(parking, 0), R.id.tv_value));
        // The go-use button is INVISIBLE rather than GONE on this row, so it keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE, row(parking, 0).findViewById(R.id.tv_go_use).getVisibility());
    }

    @Test
    public void aCouponOpensItsDetailWithTheQrCodeOfItsNumber() throws Exception {
        // The expected detail lines are built from these fields. derateAmount 20 gives "￥20",
        // threshoudsStatus 2 with threshoudsAmount 100 gives the use-rule line, and merchantNames
        // is joined by a comma.
        CardEndpoints.Coupon coupon = cards.grant(userId, 1, "满100减20", "2024-01-01", VALID_END);
        coupon.derateAmount = 20;
        coupon.threshoudsStatus = 2;
        coupon.threshoudsAmount = 100;
        coupon.merchantNames = Arrays.asList("星河咖啡", "星河书店");
        MyCardBagActivity bag = openCardBag();
        RecyclerView all = ((MyCardBagFragment) page(bag.vpMyCardBag, 0)).rvMyCardBag;
        assertTrue(TestBackend.await(() -> all.getAdapter().getItemCount() == 1));

        // Clicking go-use starts CouponUseActivity from the bag. open checks the class and builds
        // it.
        row(all, 0).findViewById(R.id.tv_go_use).performClick();
        CouponUseActivity detail = open(CouponUseActivity.class, bag);

        // The detail is filled from a backend reply, so only the first field is awaited and the
        // rest are read after it.
        assertTrue(TestBackend.await(() -> "满100减20".equals(detail.tvCouponName.getText().toString())));
        assertEquals("￥20", detail.tvCouponDesc.getText().toString());
        assertEquals("使用条件：消费满100可用", detail.tvCouponUseRule.getText().toString());
        assertEquals("星河咖啡,星河书店", detail.tvCouponUseApply.getText().toString());
        // The code text on screen is couponCode, while the QR code encodes couponNo. These are two
        // separate fields of the coupon.
        assertEquals(coupon.couponCode, detail.tvCouponCode.getText().toString());
        Bitmap qr = ((BitmapDrawable) detail.ivWriteOffQrCode.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The rendered bitmap's pixels are binarized with ZXing's HybridBinarizer and decoded, so
        // the test checks what the image really encodes.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(coupon.couponNo, new QRCodeReader().decode(image).getText());
    }

    @Test
    public void aCouponWrittenOffMeanwhileShowsTheServersMessage() throws Exception {
        // A type-3 coupon marked used beforehand. The detail is opened straight by route with the
        // coupon's userCardId and couponBaseId, and the server's refusal must surface as a toast.
        CardEndpoints.Coupon coupon = cards.grant(userId, 3, "八折券", "2024-01-01", VALID_END);
        coupon.used = true;
        AppCompatActivity bag = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RouterManager.getInstance().build("/my/card_use_coupon")
                .withLong("userCardId", coupon.userCardId).withLong("couponBaseId", coupon.couponBaseId).navigation();
        open(CouponUseActivity.class, bag);

        assertTrue(TestBackend.await(() -> "该优惠券不存在或已失效".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void usageRecordsListTheUsedAndTheExpiredCoupons() throws Exception {
        // One unused coupon, which belongs in neither records tab. One used type-2 coupon goes to
        // the used tab, and one expired type-5 coupon to the expired tab.
        cards.grant(userId, 1, "未使用券", "2024-01-01", VALID_END);
        cards.grant(userId, 2, "已用买赠券", "2024-01-01", VALID_END).used = true;
        cards.grant(userId, 5, "过期体验券", "2020-01-01", "2020-01-31");
        MyCardBagActivity bag = openCardBag();

        // The title's right-hand text opens the usage records. open then checks that
        // InvalidCouponActivity was started from the bag.
        tap(bag.tvTitleRight);
        InvalidCouponActivity records = open(InvalidCouponActivity.class, bag);

        RecyclerView used = ((MyInvalidCouponFragment) page(records.vpInvalidCoupon, 0)).rvMyCardBag;
        assertTrue(TestBackend.await(() -> used.getAdapter().getItemCount() == 1));
        assertEquals("已用买赠券", text(row(used, 0), R.id.tv_coupon_name));
        assertEquals("已使用", text(row(used, 0), R.id.tv_invalid_coupon_type));
        // The expired page is read only after its tab is selected, and its count is awaited
        // because it loads separately.
        records.slidingInvalidTabLayout.setCurrentTab(1);
        RecyclerView expired = ((MyInvalidCouponFragment) page(records.vpInvalidCoupon, 1)).rvMyCardBag;
        assertTrue(TestBackend.await(() -> expired.getAdapter().getItemCount() == 1));
        assertEquals("过期体验券", text(row(expired, 0), R.id.tv_coupon_name));
        assertEquals("已失效", text(row(expired, 0), R.id.tv_invalid_coupon_type));
    }
}
