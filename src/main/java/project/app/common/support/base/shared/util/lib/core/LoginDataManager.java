package project.app.common.support.base.shared.util.lib.core;

import android.content.Context;

import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;

import p.a.y.e.a.s.e.wbx.ps.UserManager;

/**
 * Saves the login response as the password login screen does; UserManager holds the user.
 */
public class LoginDataManager {

    private static final LoginDataManager INSTANCE = new LoginDataManager();

    public static LoginDataManager getInstance() {
        return INSTANCE;
    }

    public void saveLoginData(Context context, RespSmsRegisterOrLogin data) {
        UserManager.getInstance().saveUser(context, data);
    }
}
