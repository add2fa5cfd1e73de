/*
 * Checks the gate pass fragment, hosted in a bare AppCompatActivity. logIn issues a token, saves
 * it together with the phone number and returns the member's userId. show adds the fragment with
 * commitNow so its views exist when it returns, and decode reads the QR image back to text with
 * ZXing. The tests cover three cases: a granted pass, checked for its region, QR content, validity
 * text and cached pass id; a member with no pass rights; and a pass id already stored in
 * TrafficPresenter's preferences, which is drawn as soon as the fragment is created.
 */
package com.velbevo.ccp.mvp.ui.module.main.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.PassEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.main.pass.gate.GateTrafficFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import p.a.y.e.a.s.e.wbx.ps.RegionDetailDialog;
import p.a.y.e.a.s.e.wbx.ps.TrafficPresenter;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** The gate pass page against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GateTrafficFragmentTest {

    private static long logIn(BackendStore store) {
        String token = store.issueToken("13800001111");
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"userToken\":\"" + token + "\",\"phoneNumber\":\"13800001111\"}", RespSmsRegisterOrLogin.class));
        return store.memberByToken(token).userId;
    }

    private static GateTrafficFragment show() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GateTrafficFragment fragment = new GateTrafficFragment();
        // commitNow runs the transaction synchronously, so the fragment's views are ready for the
        // caller.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String decode(GateTrafficFragment fragment) throws Exception {
        // The image view must hold a BitmapDrawable; any other drawable type fails this cast.
        Bitmap bitmap = ((BitmapDrawable) fragment.ivPassQrCode.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // This copies the whole bitmap as ARGB ints with a stride equal to the width, which is the
        // layout RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes it.
        // An image with no readable code throws instead of returning text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void showsTheMembersPassFromTheBackendAndKeepsItForTheOfflineCode() throws Exception {
        BackendStore store = TestBackend.start();
        long userId = logIn(store);
        PassEndpoints.State state = store.area(PassEndpoints.State.class);
        // addRegion creates region A with floors 1F and 3F. floors.get(1) is 3F, so the granted
        // pass should read "A座 3F".
        state.grant(userId, state.addRegion("A", "A座", "1F", "3F").floors.get(1).id);

        GateTrafficFragment fragment = show();

        assertTrue(TestBackend.await(() -> "A座 3F".equals(fragment.tvPassRegion.getText().toString())));
        assertNotNull(fragment.ivPassQrCode.getDrawable());
        // The code text starts with 2118, then LL followed by the userId, then 0. The part after
        // that is not checked.
        assertTrue(decode(fragment).startsWith("2118:LL" + userId + ":0:"));
        assertTrue(fragment.tvPassValidTime.getText().toString().contains(" - "));
        // The pass id is kept under KEY_PASS_ID, the same key the cached-pass test seeds directly.
        assertEquals("LL" + userId, RuntimeEnvironment.getApplication()
                .getSharedPreferences(TrafficPresenter.PREFS, Context.MODE_PRIVATE).getString(TrafficPresenter.KEY_PASS_ID, ""));

        fragment.tvPassRegionDetail.performClick();
        // Runs ButterKnife's re-enabling of clicks, which would otherwise stay off for later tests.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RegionDetailDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void memberWithoutPassRightsHearsWhy() throws Exception {
        BackendStore store = TestBackend.start();
        logIn(store);

        GateTrafficFragment fragment = show();

        assertTrue(TestBackend.await(() -> "暂无通行权限，请联系企业管理员".equals(ShadowToast.getTextOfLatestToast())));
        // No drawable means no QR code was drawn.
        assertNull(fragment.ivPassQrCode.getDrawable());
    }

    @Test
    public void cachedPassIdShowsAnOfflineCodeAtOnce() throws Exception {
        TestBackend.start();
        // commit writes synchronously, so the values are in place before the fragment is created.
        RuntimeEnvironment.getApplication().getSharedPreferences(TrafficPresenter.PREFS, Context.MODE_PRIVATE).edit()
                .putString(TrafficPresenter.KEY_PASS_ID, "LL42").putString(TrafficPresenter.KEY_PASS_AREA, "B座 2F").commit();

        GateTrafficFragment fragment = show();

        // There is no await here: the cached area and code must already be showing when show
        // returns.
        assertEquals("B座 2F", fragment.tvPassRegion.getText().toString());
        assertTrue(decode(fragment).startsWith("2118:LL42:0:"));
    }
}
