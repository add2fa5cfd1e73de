/*
 * Checks that login data, home config and the open-activity list, once saved through one helper,
 * read back the same through the others, and checks the phone and password rules. Login data is
 * saved once, through LoginDataManager, then read through UserManager, LoginState,
 * LoginStateHelper, LoginInfoManager and the user preference file itself. UserManager.clear is
 * expected to end that login for all of them. Activity tracking is driven only by Robolectric
 * lifecycle calls, with no explicit registration. The first assertion of each of the first two
 * tests expects an empty starting state.
 */
package p.a.y.e.a.s.e.wbx.ps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.app.common.core.base.shared.support.util.tools.HomeConfigManager;
import com.app.common.core.base.shared.support.util.tools.LoginInfoManager;
import com.app.common.core.base.shared.support.util.tools.LoginStateHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.ccp.app.MyApp;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.model.bean.response.RtmapHomeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import project.app.common.support.base.shared.util.lib.core.LoginDataManager;
import shared.app.core.base.common.support.util.helper.lib.SpFile;
import shared.app.core.base.common.support.util.helper.lib.SpUtils;

/** The one logged-in user, home config and activity stack behind the helpers' several names. */
@RunWith(RobolectricTestRunner.class)
public class SharedStateTest {

    /**
     * A login response as Gson parses it: a token, an 11-digit phone number, an enterprise
     * membership with comId 7, and two menus, report with status 1 and mytodo with status 2.
     */
    private static RespSmsRegisterOrLogin loginResponse() {
        return new Gson().fromJson("{\"userToken\":\"tk-1\",\"phoneNumber\":\"13800001111\","
                + "\"comMemberInfo\":{\"comId\":7,\"comName\":\"企业\"},"
                + "\"appMenuList\":[{\"menuCode\":\"report\",\"menuStatus\":1},{\"menuCode\":\"mytodo\",\"menuStatus\":2}]}",
                RespSmsRegisterOrLogin.class);
    }

    @Test
    public void userSavedAtLoginIsSeenThroughEveryNameAndClearedByLogout() {
        assertFalse(UserManager.isLogin());
        // Saved once, through LoginDataManager only; every read below goes through a different
        // helper.
        LoginDataManager.getInstance().saveLoginData(RuntimeEnvironment.getApplication(), loginResponse());

        assertTrue(UserManager.isLoggedIn() && LoginState.isLoggedIn() && LoginStateHelper.isLoggedIn());
        assertEquals("tk-1", UserManager.getInstance().getToken());
        assertEquals("tk-1", LoginInfoManager.getInstance().getLoginResponse().getUserToken());
        // Reads the preference file directly, under the key the save is expected to write, so this
        // passes only if the response was also stored there.
        assertEquals("tk-1", new SpUtils(SpFile.User)
                .getObject("83jdjdfsaf234dfsaf", RespSmsRegisterOrLogin.class).getUserToken());
        // The middle four of the 11 digits are masked: 13800001111 becomes 138****1111.
        assertEquals("138****1111", PasswordValidator.maskPhone(UserManager.getInstance().getUserInfo().getMobile()));
        assertTrue(UserManager.getInstance().isEnterpriseMember());
        // report has menuStatus 1 and counts as granted, while mytodo has status 2 and does not.
        assertTrue(UserManager.getInstance().getUserInfo().hasPermission("report"));
        assertFalse(UserManager.getInstance().getUserInfo().hasPermission("mytodo"));

        // Clearing through UserManager is expected to end the login for LoginStateHelper and to
        // drop the response held by LoginInfoManager as well.
        UserManager.getInstance().clear();
        assertFalse(UserManager.isLogin() || LoginStateHelper.isLoggedIn());
        assertNull(LoginInfoManager.getInstance().getLoginResponse());
    }

    @Test
    public void homeConfigSavedAtStartIsReadUnderEachName() {
        assertFalse(HomeConfigManager.isConfigAvailable());
        // The TypeToken carries the List element type to Gson, which erasure would otherwise lose.
        List<RtmapHomeConfig> configs = new Gson().fromJson("[{\"homePage\":\"3\",\"groupCode\":\"general\"}]",
                new TypeToken<List<RtmapHomeConfig>>() { }.getType());
        HomeConfigManager.getInstance().saveConfig(RuntimeEnvironment.getApplication(), configs);

        // Availability turns true once saveConfig has run, and getHomeConfigs and
        // getHomeConfigList both return the saved entries.
        assertTrue(HomeConfigManager.isConfigAvailable());
        assertEquals("general", HomeConfigManager.getInstance().getHomeConfigs().get(0).getGroupCode());
        assertEquals("3", HomeConfigManager.getInstance().getHomeConfigList().get(0).getHomePage());
    }

    /**
     * A distinct activity class, so that finishActivity can target the second screen by type
     * without touching the first.
     */
    public static class OtherActivity extends AppCompatActivity {
    }

    @Test
    public void activityStackFollowsTheLifecycleAndFinishes() {
        // Kept as a controller so that its lifecycle can be stepped through to destroy later.
        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Activity second = Robolectric.buildActivity(OtherActivity.class).setup().get();
        assertTrue(MyApp.isLaunched);
        assertEquals(second, ActivityStack.getInstance().currentActivity());

        // Finishes by class, so only the OtherActivity instance should be finishing afterwards.
        ActivityStack.getInstance().finishActivity(OtherActivity.class);
        assertTrue(second.isFinishing());
        assertFalse(first.get().isFinishing());

        // Destroying the first activity leaves the second, which is finishing but not destroyed,
        // expected as the top activity.
        first.pause().stop().destroy();
        assertEquals(second, ActivityStack.getInstance().getTopActivity());
    }

    @Test
    public void phoneAndPasswordRules() {
        assertTrue(PasswordValidator.isPhoneNumber("13912345678"));
        // Ten digits fails on length; the next input has eleven digits but its second digit is 2,
        // so it fails on the prefix.
        assertFalse(PasswordValidator.isValidPhone("1391234567"));
        assertFalse(PasswordValidator.isValidPhone("12912345678"));
        assertTrue(PasswordValidator.containsLetterAndDigit("abc123"));
        assertFalse(PasswordValidator.containsLetterAndDigit("123456"));
        // Too short to mask, so a three-character input comes back unchanged.
        assertEquals("123", PasswordValidator.mask("123"));
    }
}
