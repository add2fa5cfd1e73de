package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.ComMemberInfo;
import com.velbevo.ccp.mvp.model.bean.response.MemberBaseInfo;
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

    /** The user's company (every accessor gives null or 0 when the user has none). */
    public Company getCompanyInfo() {
        return new Company(getComMemberInfo());
    }

    /** Same as {@link #getCompanyInfo()}. */
    public Company getCompany() {
        return getCompanyInfo();
    }

    /** The member's profile, or null when the login data has none. */
    public Profile getProfile() {
        return getMemberBaseInfo() == null ? null : new Profile(getMemberBaseInfo());
    }

    /** The member's profile as the screens ask of it. */
    public static class Profile {
        private final MemberBaseInfo info;

        Profile(MemberBaseInfo info) {
            this.info = info;
        }

        /** The member's real name. */
        public String getName() {
            return info.getUserName();
        }
    }

    /** The user's company as the screens ask of it, read from the login's company membership. */
    public static class Company {
        private final ComMemberInfo info;

        Company(ComMemberInfo info) {
            this.info = info;
        }

        /** The company id, or null. */
        public Long getComId() {
            return info == null ? null : info.getComId();
        }

        /** Same as {@link #getComId()}. */
        public Long getId() {
            return getComId();
        }

        /** The company name, or null. */
        public String getComName() {
            return info == null ? null : info.getComName();
        }

        /** The company type: 2 for a group company whose companies the user may switch; 0 when unknown. */
        public int getComType() {
            return info == null || info.getComType() == null ? 0 : info.getComType();
        }

        /** Same as {@link #getComType()}. */
        public int getUserType() {
            return getComType();
        }
    }
}
