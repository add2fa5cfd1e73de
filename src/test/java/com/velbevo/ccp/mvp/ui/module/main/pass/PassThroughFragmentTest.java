/*
 * Tests the tab container that pairs a gate pass page with a parking page. show hosts the fragment
 * and idles the main looper so that posted work finishes; tapTab clicks a tab by position and
 * idles again. A logged-out user starts on tab 1, the parking page. A tap on tab 0 leaves the
 * pager there and shows a certify prompt that opens BusinessVipAuthActivity. A member starts on
 * tab 0 and can switch both ways without any dialog.
 */
package com.velbevo.ccp.mvp.ui.module.main.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.businessvip.BusinessVipAuthActivity;
import com.velbevo.ccp.mvp.ui.flutterboost.ParkingFlutterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import p.a.y.e.a.s.e.wbx.ps.ConfirmDialog;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** The pass-through tab: gate pass for members, parking for everyone. */
@RunWith(RobolectricTestRunner.class)
public class PassThroughFragmentTest {

    private static PassThroughFragment show() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PassThroughFragment fragment = new PassThroughFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return fragment;
    }

    private static void tapTab(PassThroughFragment fragment, int index) {
        ((ViewGroup) fragment.passTabLayout.getChildAt(0)).getChildAt(index).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedOutUserStaysOnParkingAndIsAskedToCertify() throws Exception {
        TestBackend.start();
        PassThroughFragment fragment = show();
        // When logged out, the pager opens on the parking page at index 1.
        assertEquals(1, fragment.vpPass.getCurrentItem());
        assertTrue(fragment.fragments.get(1) instanceof ParkingFlutterFragment);
        // "/park" is the route the parking Flutter page is created with.
        assertEquals("/park", ((ParkingFlutterFragment) fragment.fragments.get(1)).getUrl());

        tapTab(fragment, 0);

        // The pager stays on parking, because the tap on the gate tab is intercepted and not
        // applied.
        assertEquals(1, fragment.vpPass.getCurrentItem());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ConfirmDialog && prompt.isShowing());
        // The prompt's layout is walked by position: the third child of the content root is the
        // button row, and its second child is the certify button. Changing the dialog layout
        // breaks these indexes.
        ViewGroup content = (ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0);
        TextView certify = (TextView) ((ViewGroup) content.getChildAt(2)).getChildAt(1);
        assertEquals("去认证", certify.getText().toString());
        certify.performClick();
        // Certifying dismisses the prompt as well as opening the authentication screen.
        assertFalse(prompt.isShowing());
        assertEquals(BusinessVipAuthActivity.class.getName(),
                shadowOf(fragment.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberOpensOnTheGateAndMovesFreely() throws Exception {
        BackendStore store = TestBackend.start();
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"userToken\":\"" + store.issueToken("13800001111") + "\"}", RespSmsRegisterOrLogin.class));
        PassThroughFragment fragment = show();
        assertEquals(0, fragment.vpPass.getCurrentItem());

        tapTab(fragment, 1);
        tapTab(fragment, 0);

        assertEquals(0, fragment.vpPass.getCurrentItem());
        // Null means no dialog was shown at any point in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
