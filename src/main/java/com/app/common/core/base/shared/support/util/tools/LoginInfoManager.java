package com.app.common.core.base.shared.support.util.tools;

import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;

import p.a.y.e.a.s.e.wbx.ps.UserManager;

/**
 * The saved login response as the splash screen reads it; UserManager holds the user.
 */
public class LoginInfoManager {

    private static final LoginInfoManager INSTANCE = new LoginInfoManager();

    public static LoginInfoManager getInstance() {
        return INSTANCE;
    }

    /** The saved login response, or null when nobody is logged in. */
    public RespSmsRegisterOrLogin getLoginResponse() {
        return UserManager.getInstance().getUser();
    }
}
