package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;
import android.text.TextUtils;

import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;

import shared.app.core.base.common.support.util.helper.lib.SpFile;
import shared.app.core.base.common.support.util.helper.lib.SpUtils;

/**
 * The one logged-in user: the login response saved at login, read back by every screen, cleared
 * at logout.
 */
public class UserManager {

    /** Where the login response is kept in the user file. */
    public static final String USER_KEY = "83jdjdfsaf234dfsaf";

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** True when a user with a token is saved. */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(INSTANCE.getUserToken());
    }

    /** Same as {@link #isLogin()}. */
    public static boolean isLoggedIn() {
        return isLogin();
    }

    private SpUtils store() {
        return new SpUtils(SpFile.User);
    }

    /** Saves the login response as the current user. */
    public void saveUser(Context context, RespSmsRegisterOrLogin user) {
        store().putObject(USER_KEY, user);
    }

    /** Same as {@link #saveUser(Context, RespSmsRegisterOrLogin)}. */
    public void saveLoginInfo(Context context, RespSmsRegisterOrLogin user) {
        saveUser(context, user);
    }

    /** The saved user, or null when nobody is logged in. */
    public UserInfo getUser() {
        return store().getObject(USER_KEY, UserInfo.class);
    }

    /** Same as {@link #getUser()}. */
    public UserInfo getUserInfo() {
        return getUser();
    }

    /** Same as {@link #getUser()}. */
    public UserInfo getCurrentUser() {
        return getUser();
    }

    /** Same as {@link #getUser()}. */
    public UserInfo getLoginInfo() {
        return getUser();
    }

    /** Same as {@link #getUser()}. */
    public UserInfo getMemberInfo() {
        return getUser();
    }

    /** Same as {@link #getUser()}: the user's menu list answers the button permissions. */
    public UserInfo getButtonSecurity() {
        return getUser();
    }

    /** The saved user's token, or null. */
    public String getUserToken() {
        UserInfo user = getUser();
        return user == null ? null : user.getUserToken();
    }

    /** Same as {@link #getUserToken()}. */
    public String getToken() {
        return getUserToken();
    }

    /** True when the saved user belongs to an enterprise. */
    public boolean isEnterpriseMember() {
        UserInfo user = getUser();
        return user != null && user.getComMemberInfo() != null && user.getComMemberInfo().getComId() != null;
    }

    /** Same as {@link #isEnterpriseMember()}. */
    public boolean isCompanyUser() {
        return isEnterpriseMember();
    }

    /** Forgets the saved user (logout). */
    public void clear() {
        store().putObject(USER_KEY, null);
    }

    /** Same as {@link #clear()}. */
    public void clearUser() {
        clear();
    }
}
