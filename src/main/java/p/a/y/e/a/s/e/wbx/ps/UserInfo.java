package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;

/**
 * The logged-in user as UserManager keeps it: the login response with the questions the screens
 * ask of it.
 */
public class UserInfo extends RespSmsRegisterOrLogin {

    /** The user's mobile number. */
    public String getPhone() {
        return getPhoneNumber();
    }

    /** Same as {@link #getPhone()}. */
    public String getMobile() {
        return getPhoneNumber();
    }

    /** Whether the user's menu list enables the given code. */
    public boolean hasPermission(String code) {
        return hasMenu(code);
    }

    /** Same as {@link #hasPermission(String)}, for switch codes. */
    public boolean hasSwitch(String code) {
        return hasMenu(code);
    }
}
