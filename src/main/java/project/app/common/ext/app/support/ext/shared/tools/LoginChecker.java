package project.app.common.ext.app.support.ext.shared.tools;

import p.a.y.e.a.s.e.wbx.ps.UserManager;

/**
 * Whether someone is logged in ({@link UserManager}), under the name the steward info adapters use.
 */
public final class LoginChecker {

    private LoginChecker() {
    }

    public static boolean isLoggedIn() {
        return UserManager.isLoggedIn();
    }
}
