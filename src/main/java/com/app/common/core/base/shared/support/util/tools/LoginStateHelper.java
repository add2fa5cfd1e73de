package com.app.common.core.base.shared.support.util.tools;

import p.a.y.e.a.s.e.wbx.ps.UserManager;

/**
 * Login state as the splash screen asks for it; UserManager holds the user.
 */
public class LoginStateHelper {

    public static boolean isLoggedIn() {
        return UserManager.isLogin();
    }
}
