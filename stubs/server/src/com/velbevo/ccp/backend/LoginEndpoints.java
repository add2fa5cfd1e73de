package com.velbevo.ccp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import shared.app.core.base.common.support.util.helper.lib.AppApi;

/**
 * Stands in for the app's backend at login: SMS codes (printed to the console in place of the SMS
 * gateway), SMS and password login, setting, resetting and changing the password, the push
 * registration id, logout and account deletion.
 */
public final class LoginEndpoints {

    /** returnCode of a refused login request. */
    static final String REFUSED = "20001";

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A code sent to a phone: the six digits and the token that names this sending. */
    private static final class SmsCode {
        final String code;
        final String varCodeToken;

        SmsCode(String code, String varCodeToken) {
            this.code = code;
            this.varCodeToken = varCodeToken;
        }
    }

    /** Codes, passwords, one-time tags, blacklisted phones, push ids and unpaid orders. */
    public static final class State {
        /** Phone numbers of members on the canteen blacklist (canteenBlack 1). */
        public final Set<String> blacklist = ConcurrentHashMap.newKeySet();
        private final Map<String, SmsCode> codes = new HashMap<>();
        private final Map<String, String> passwords = new HashMap<>();
        private final Map<String, String> registerTags = new HashMap<>();
        private final Map<String, String> resetTags = new HashMap<>();
        private final Map<Long, String> registrationIds = new HashMap<>();
        /** Number of unpaid orders by phone number: a member with any can't delete the account. */
        public final Map<String, Integer> unpaidOrders = new ConcurrentHashMap<>();

        /** The unused code last sent to phoneNumber, as the SMS shows it; null if none. */
        public synchronized String smsCode(String phoneNumber) {
            SmsCode sms = codes.get(phoneNumber);
            return sms == null ? null : sms.code;
        }

        /** The member's password, in PasswordEncoder's form; null if none is set. */
        public synchronized String password(String phoneNumber) {
            return passwords.get(phoneNumber);
        }

        /** Sets the password (PasswordEncoder's form) of phoneNumber. */
        public synchronized void setPassword(String phoneNumber, String encoded) {
            passwords.put(phoneNumber, encoded);
        }

        /** The push registration id the member saved last; null if none. */
        public synchronized String registrationId(long userId) {
            return registrationIds.get(userId);
        }

        synchronized void saveRegistrationId(long userId, String registrationId) {
            registrationIds.put(userId, registrationId);
        }

        /** Forgets what this area keeps of a deleted member. */
        synchronized void forget(BackendStore.Member member) {
            passwords.remove(member.phoneNumber);
            registrationIds.remove(member.userId);
            blacklist.remove(member.phoneNumber);
        }

        /** Sends phoneNumber a new code, which replaces the one sent before. */
        synchronized SmsCode send(String phoneNumber) {
            SmsCode sms = new SmsCode(String.format("%06d", RANDOM.nextInt(1_000_000)), newTag());
            codes.put(phoneNumber, sms);
            return sms;
        }

        /** Uses up the code of the request's phone number and returns the number; a wrong code is refused and kept. */
        synchronized String check(JsonObject request) throws BackendServer.Refusal {
            String phoneNumber = BackendServer.text(request, "phoneNumber");
            SmsCode sms = phoneNumber == null ? null : codes.get(phoneNumber);
            if (sms == null || !sms.varCodeToken.equals(BackendServer.text(request, "varCodeToken"))) {
                throw new BackendServer.Refusal(REFUSED, "验证码已失效，请重新获取");
            }
            if (!sms.code.equals(BackendServer.text(request, "varCode"))) {
                throw new BackendServer.Refusal(REFUSED, "验证码错误，请重新输入");
            }
            codes.remove(phoneNumber);
            return phoneNumber;
        }

        /** A new one-time tag among tags, standing for phoneNumber. */
        synchronized String issueTag(Map<String, String> tags, String phoneNumber) {
            String tag = newTag();
            tags.put(tag, phoneNumber);
            return tag;
        }

        /** Uses up a tag among tags: the phone number it stands for, or null for a tag not issued. */
        synchronized String takeTag(Map<String, String> tags, String tag) {
            return tag == null ? null : tags.remove(tag);
        }
    }

    private LoginEndpoints() {
    }

    static void register(BackendServer server) {
        server.openRoute(AppApi.SEND_SMS_CODE, (member, request) -> {
            String phoneNumber = BackendServer.text(request, "phoneNumber");
            if (phoneNumber == null || !PHONE.matcher(phoneNumber).matches()) {
                throw new BackendServer.Refusal(REFUSED, "手机号格式错误");
            }
            if ("2".equals(BackendServer.text(request, "businessType")) && server.store().memberByPhone(phoneNumber) == null) {
                throw new BackendServer.Refusal(REFUSED, "该手机号未注册");
            }
            SmsCode sms = state(server).send(phoneNumber);
            System.out.println("[SMS] " + phoneNumber + " 验证码 " + sms.code);
            JsonObject data = new JsonObject();
            data.addProperty("phoneNumber", phoneNumber);
            data.addProperty("varCodeToken", sms.varCodeToken);
            return data;
        });
        server.openRoute(AppApi.SMS_REGISTER_OR_LOGIN, (member, request) -> {
            State state = state(server);
            String phoneNumber = state.check(request);
            boolean registered = server.store().memberByPhone(phoneNumber) == null;
            String token = server.store().issueToken(phoneNumber);
            // A member without a password (new, or never set) is sent on to set one.
            String registerTag = state.password(phoneNumber) == null ? state.issueTag(state.registerTags, phoneNumber) : null;
            return loginData(server, server.store().memberByToken(token), registerTag, registered);
        });
        server.openRoute(AppApi.CHECK_VAR_CODE, (member, request) -> {
            State state = state(server);
            JsonObject data = new JsonObject();
            data.addProperty("checkVarCodeTag", state.issueTag(state.resetTags, state.check(request)));
            return data;
        });
        server.openRoute(AppApi.PWD_LOGIN, (member, request) -> {
            State state = state(server);
            String phoneNumber = BackendServer.text(request, "phoneNumber");
            String password = state.password(phoneNumber);
            if (password == null || !password.equals(BackendServer.text(request, "password"))) {
                throw new BackendServer.Refusal(REFUSED, "手机号或密码错误");
            }
            String token = server.store().issueToken(phoneNumber);
            return loginData(server, server.store().memberByToken(token), null, false);
        });
        server.route(AppApi.SET_PASSWORD, (member, request) -> {
            State state = state(server);
            String password = password(request);
            if (!member.phoneNumber.equals(state.takeTag(state.registerTags, BackendServer.text(request, "registerTag")))) {
                throw new BackendServer.Refusal(REFUSED, "设置密码已失效，请重新登录");
            }
            state.setPassword(member.phoneNumber, password);
            return null;
        });
        server.openRoute(AppApi.RESET_PASSWORD, (member, request) -> {
            State state = state(server);
            String password = password(request);
            String phoneNumber = state.takeTag(state.resetTags, BackendServer.text(request, "checkVarCode"));
            if (phoneNumber == null) {
                throw new BackendServer.Refusal(REFUSED, "验证已失效，请重新获取验证码");
            }
            state.setPassword(phoneNumber, password);
            return null;
        });
        server.route(AppApi.SAVE_JPUSH_ID, (member, request) -> {
            state(server).saveRegistrationId(member.userId, BackendServer.text(request, "registrationId"));
            return null;
        });
        server.route(AppApi.UPDATE_PASSWORD, (member, request) -> {
            State state = state(server);
            String password = password(request);
            String old = state.password(member.phoneNumber);
            if (old == null || !old.equals(BackendServer.text(request, "oldPassword"))) {
                throw new BackendServer.Refusal(REFUSED, "原密码错误");
            }
            state.setPassword(member.phoneNumber, password);
            return null;
        });
        server.route(AppApi.LOGOUT, (member, request) -> {
            server.store().retireToken(member);
            return null;
        });
        server.route(AppApi.DELETE_ACCOUNT, (member, request) -> {
            List<String> reasons = deleteRefusals(server, member);
            if (!reasons.isEmpty()) {
                throw new BackendServer.Refusal(REFUSED, String.join("，", reasons));
            }
            state(server).forget(member);
            server.store().removeMember(member);
            return new JsonPrimitive("您的账号已注销，感谢您的使用");
        });
    }

    /**
     * Why the member can't delete the account now: unpaid orders, and to-dos waiting for the
     * audit in the member's companies. Empty when nothing holds it.
     */
    private static List<String> deleteRefusals(BackendServer server, BackendStore.Member member) {
        List<String> reasons = new ArrayList<>();
        int unpaid = state(server).unpaidOrders.getOrDefault(member.phoneNumber, 0);
        if (unpaid > 0) {
            reasons.add("您有" + unpaid + "笔未支付的订单");
        }
        int pending = server.store().area(BacklogEndpoints.State.class).pending(member.userId);
        if (pending > 0) {
            reasons.add("您有" + pending + "条待审核的企业待办");
        }
        return reasons;
    }

    private static State state(BackendServer server) {
        return server.store().area(State.class);
    }

    /** The request's new password, which must be given. */
    private static String password(JsonObject request) throws BackendServer.Refusal {
        String password = BackendServer.text(request, "password");
        if (password == null || password.isEmpty()) {
            throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请输入密码");
        }
        return password;
    }

    /**
     * The logged-in member, field names as in RespSmsRegisterOrLogin: nextOpt "1" with a register
     * tag for a member who must set a password, "2" otherwise; openFirstSet "1" (the new-member
     * prompt) for a member registered by this login, "2" otherwise.
     */
    private static JsonElement loginData(BackendServer server, BackendStore.Member member, String registerTag,
                                         boolean registered) {
        JsonObject data = loginData(server, member);
        data.addProperty("nextOpt", registerTag != null ? "1" : "2");
        data.addProperty("registTag", registerTag);
        data.addProperty("openFirstSet", registered ? "1" : "2");
        return data;
    }

    /**
     * The member's login data, for every login reply and app/loginInfo: token, phone number, the
     * base info (with canteenBlack) and, when the member belongs to a company, comMemberInfo for
     * the first one with the member's menu codes in appMenuList; the member's own info (see
     * MyEndpoints) and the card bag's count.
     */
    static JsonObject loginData(BackendServer server, BackendStore.Member member) {
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("userId", String.valueOf(member.userId));
        baseInfo.addProperty("phone", member.phoneNumber);
        baseInfo.addProperty("canteenBlack", state(server).blacklist.contains(member.phoneNumber) ? 1 : 0);
        JsonObject data = new JsonObject();
        data.addProperty("userToken", member.userToken);
        data.addProperty("phoneNumber", member.phoneNumber);
        data.add("memberBaseInfo", baseInfo);
        BacklogEndpoints.State companies = server.store().area(BacklogEndpoints.State.class);
        synchronized (companies) {
            List<Long> mine = companies.memberCompanies.getOrDefault(member.userId, new ArrayList<>());
            if (!mine.isEmpty()) {
                JsonObject company = new JsonObject();
                company.addProperty("comId", mine.get(0));
                company.addProperty("comName", companies.companies.get(mine.get(0)));
                company.addProperty("comType", companies.companyTypes.getOrDefault(mine.get(0), 1));
                data.add("comMemberInfo", company);
                JsonArray menus = new JsonArray();
                for (String code : companies.memberMenus.getOrDefault(member.userId, new ArrayList<>())) {
                    JsonObject menu = new JsonObject();
                    menu.addProperty("menuCode", code);
                    menu.addProperty("menuName", code);
                    menu.addProperty("menuStatus", 1);
                    menus.add(menu);
                }
                data.add("appMenuList", menus);
            }
        }
        MyEndpoints.addProfile(server, member, baseInfo, data.getAsJsonObject("comMemberInfo"));
        // The card bag's count: the member's coupons still to use (newCardStatus 1 when there are any).
        int cards = server.store().area(CardEndpoints.State.class).coupons(member.userId, 0, CardEndpoints.UNUSED).size();
        data.addProperty("cardCount", cards);
        data.addProperty("newCardStatus", cards > 0 ? 1 : 0);
        return data;
    }

    private static String newTag() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
