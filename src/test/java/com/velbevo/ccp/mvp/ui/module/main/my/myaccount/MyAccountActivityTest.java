/*
 * Checks the account screen against a profile seeded in the backend. The nickname, certificate
 * type and phone must load. A birthday picked in the date dialog is written as yyyy-MM-dd. A
 * nickname with "!" is refused, and a plain nickname is saved together with the birthday, after
 * which the screen finishes with result code 123.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.myaccount;

import static com.velbevo.ccp.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.google.gson.Gson;
import com.velbevo.ccp.R;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.MyEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.Forms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** My account: the member's info loads, the birthday is picked, and the nickname is checked and saved. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    /**
     * Depth-first, pre-order search that returns the first view of the type, or null when there is
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void loadsTheInfoAndSavesTheNicknameAndBirthday() throws Exception {
        BackendStore store = TestBackend.start();
        String token = store.issueToken("13800006666");
        MyEndpoints.Profile profile = new MyEndpoints.Profile();
        profile.nickName = "老王";
        // certiType 2 is expected to show as the text checked below and to stay 2 after saving.
        profile.certiType = 2;
        store.area(MyEndpoints.State.class).profiles.put(store.memberByToken(token).userId, profile);
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"userToken\":\"" + token + "\",\"phoneNumber\":\"13800006666\"}", RespSmsRegisterOrLogin.class));
        MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class)).setup().get();

        // The profile arrives from the backend, so the nickname is awaited. The other two fields
        // are read after it.
        assertTrue(TestBackend.await(() -> "老王".equals(screen.etMyNickName.getText().toString())));
        assertEquals("护照", screen.tvMyCertType.getText().toString());
        assertEquals("13800006666", screen.tvMyPhoneNum.getText().toString());

        tap(screen.tvMyBirthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May: 1990, 4, 20 becomes "1990-05-20".
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 4, 20);
        Forms.clickInDialog("确定");
        assertEquals("1990-05-20", screen.tvMyBirthday.getText().toString());

        // The "!" is what makes this nickname invalid. The toast is checked at once after the tap.
        screen.etMyNickName.setText("小王!");
        tap(screen.findViewById(R.id.bt_submit));
        assertEquals("昵称不能包含特殊字符", ShadowToast.getTextOfLatestToast());

        screen.etMyNickName.setText("小王");
        tap(screen.findViewById(R.id.bt_submit));
        // The screen finishes only after the save succeeds, so awaiting isFinishing waits for the
        // backend reply.
        assertTrue(TestBackend.await(screen::isFinishing));
        assertEquals("更新信息成功", ShadowToast.getTextOfLatestToast());
        assertEquals(123, shadowOf(screen).getResultCode());
        MyEndpoints.Profile saved = store.area(MyEndpoints.State.class).profiles.get(store.memberByToken(token).userId);
        assertEquals("小王", saved.nickName);
        assertEquals("1990-05-20", saved.birthday);
        // certiType was not edited but is still 2 in the saved profile.
        assertEquals(Integer.valueOf(2), saved.certiType);
    }
}
