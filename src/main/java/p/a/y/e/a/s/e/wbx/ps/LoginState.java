package p.a.y.e.a.s.e.wbx.ps;

/**
 * Login state as the push receiver asks for it; UserManager holds the user.
 */
public class LoginState {

    public static boolean isLoggedIn() {
        return UserManager.isLogin();
    }
}
