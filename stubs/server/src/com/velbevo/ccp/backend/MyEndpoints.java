package com.velbevo.ccp.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import shared.app.core.base.common.support.util.helper.lib.MyApi;

/**
 * Stands in for the app's backend of the my page: the member's own info (given back in the login
 * data), the enterprise membership application (a member-application to-do of the company, see
 * {@link BacklogEndpoints}), the company's info and logo, staff invitations and the messages left
 * to customer service with their pictures.
 */
public final class MyEndpoints {

    /** returnCode of a refused request of the my page. */
    static final String REFUSED = "30001";

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Gson GSON = new Gson();

    /** A member's own info, with the field names of ReqUpdateMemberInfo. */
    public static final class Profile {
        public String nickName;
        public String userName;
        public Integer certiType;
        public String certiNbr;
        public String postName;
        /** yyyy-MM-dd, or empty. */
        public String birthday;
    }

    /** A staff invitation: who was invited to which company, by whom. */
    public static final class Invitation {
        public long comId;
        public String name;
        public String phone;
        public long invitedBy;
    }

    /** A message to customer service, with the names and sizes of its pictures and their file ids. */
    public static final class Message {
        public long userId;
        public String desc;
        public final List<String> fileNames = new ArrayList<>();
        public final List<Integer> fileSizes = new ArrayList<>();
        public final List<String> fileIds = new ArrayList<>();
    }

    /** Members' own info by user id, company logos by company id, invitations and messages. */
    public static final class State {
        public final Map<Long, Profile> profiles = new HashMap<>();
        public final Map<Long, String> logos = new HashMap<>();
        public final List<Invitation> invitations = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
    }

    private MyEndpoints() {
    }

    static void register(BackendServer server) {
        server.route(MyApi.UPDATE_MEMBER_INFO, (member, request) -> {
            State state = state(server);
            synchronized (state) {
                state.profiles.put(member.userId, GSON.fromJson(request, Profile.class));
            }
            return null;
        });
        server.route(MyApi.COMPANY_NAMES, (member, request) -> {
            BacklogEndpoints.State companies = server.store().area(BacklogEndpoints.State.class);
            JsonObject data = new JsonObject();
            synchronized (companies) {
                data.add("comList", GSON.toJsonTree(companies.companies.values()));
            }
            return data;
        });
        server.route(MyApi.APPLY_BUSINESS_VIP, (member, request) -> apply(server, member, request));
        server.route(MyApi.COMPANY_INFO, (member, request) -> companyInfo(server, companyOf(server, member, request)));
        server.route(MyApi.INVITE_STAFF, (member, request) -> {
            long comId = companyOf(server, member, request);
            permitted(server, member, "com_invite");
            Invitation invitation = new Invitation();
            invitation.comId = comId;
            invitation.name = BackendServer.text(request, "inviteStaffName");
            invitation.phone = BackendServer.text(request, "inviteStaffTel");
            invitation.invitedBy = member.userId;
            if (invitation.name == null || invitation.name.trim().isEmpty()) {
                throw new BackendServer.Refusal(REFUSED, "请输入员工姓名");
            }
            if (invitation.phone == null || !PHONE.matcher(invitation.phone).matches()) {
                throw new BackendServer.Refusal(REFUSED, "手机号格式错误");
            }
            State state = state(server);
            synchronized (state) {
                state.invitations.add(invitation);
            }
            return null;
        });
        server.uploadRoute(MyApi.UPLOAD_LOGO, (member, request, files) -> {
            long comId = companyOf(server, member, request);
            permitted(server, member, "com_logo");
            if (files.size() != 1) {
                throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请选择一张企业logo");
            }
            State state = state(server);
            synchronized (state) {
                state.logos.put(comId, server.fileUrl(server.store().saveFile(files.get(0))));
            }
            return companyInfo(server, comId);
        });
        server.uploadRoute(MyApi.SUBMIT_MESSAGE, (member, request, files) -> {
            Message message = new Message();
            message.userId = member.userId;
            message.desc = BackendServer.text(request, "desc");
            if (message.desc == null || message.desc.isEmpty()) {
                throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请填写留言内容");
            }
            for (Multipart.Part file : files) {
                message.fileNames.add(file.fileName);
                message.fileSizes.add(file.bytes.length);
                message.fileIds.add(server.store().saveFile(file));
            }
            State state = state(server);
            synchronized (state) {
                state.messages.add(message);
            }
            return new JsonPrimitive("留言成功，感谢您的反馈");
        });
    }

    /**
     * Adds the member's own info to the login data: nickname, name, certificate and birthday to
     * the base info, the post to the company membership (when there is one).
     */
    static void addProfile(BackendServer server, BackendStore.Member member, JsonObject baseInfo, JsonObject company) {
        State state = state(server);
        synchronized (state) {
            Profile profile = state.profiles.get(member.userId);
            if (profile == null) {
                return;
            }
            baseInfo.addProperty("nickName", profile.nickName);
            baseInfo.addProperty("userName", profile.userName);
            baseInfo.addProperty("certiType", profile.certiType);
            baseInfo.addProperty("certiNbr", profile.certiNbr);
            if (profile.birthday != null && !profile.birthday.isEmpty()) {
                baseInfo.addProperty("birthday", LocalDate.parse(profile.birthday)
                        .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
            if (company != null) {
                company.addProperty("postName", profile.postName);
            }
        }
    }

    /**
     * An application to the company of that full name: a pending member-application to-do of the
     * company; refused for an unknown name, a company the member is in, or one applied to already.
     */
    private static JsonElement apply(BackendServer server, BackendStore.Member member, JsonObject request)
            throws BackendServer.Refusal {
        String comName = BackendServer.text(request, "comName");
        String memberName = BackendServer.text(request, "memberName");
        if (comName == null || memberName == null || memberName.trim().isEmpty()) {
            throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请求格式错误");
        }
        BacklogEndpoints.State companies = server.store().area(BacklogEndpoints.State.class);
        synchronized (companies) {
            Long comId = null;
            for (Map.Entry<Long, String> company : companies.companies.entrySet()) {
                if (company.getValue().equals(comName)) {
                    comId = company.getKey();
                }
            }
            if (comId == null) {
                throw new BackendServer.Refusal(REFUSED, "未找到该企业，请输入公司全称");
            }
            if (companies.memberCompanies.getOrDefault(member.userId, new ArrayList<>()).contains(comId)) {
                throw new BackendServer.Refusal(REFUSED, "您已是该企业会员");
            }
            for (BacklogEndpoints.Item item : companies.items) {
                if (item.comId == comId && BacklogEndpoints.MEMBER.equals(item.businessType)
                        && member.phoneNumber.equals(item.memberPhone) && item.status() == BacklogEndpoints.PENDING) {
                    throw new BackendServer.Refusal(REFUSED, "您已提交申请，请等待审核");
                }
            }
            companies.addApplication(comId, memberName.trim(), member.phoneNumber).applyTime =
                    LocalDate.now().toString();
        }
        return null;
    }

    /** The request's selectComId (the member's first company when absent), which must be one of the member's. */
    private static long companyOf(BackendServer server, BackendStore.Member member, JsonObject request)
            throws BackendServer.Refusal {
        BacklogEndpoints.State companies = server.store().area(BacklogEndpoints.State.class);
        synchronized (companies) {
            List<Long> mine = companies.memberCompanies.getOrDefault(member.userId, new ArrayList<>());
            String selected = BackendServer.text(request, "selectComId");
            Long comId;
            try {
                comId = selected != null ? Long.valueOf(selected) : mine.isEmpty() ? null : mine.get(0);
            } catch (NumberFormatException e) {
                throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请求格式错误");
            }
            if (comId == null || !mine.contains(comId)) {
                throw new BackendServer.Refusal(REFUSED, "您不是该企业的会员");
            }
            return comId;
        }
    }

    /** Refuses a member without the menu code. */
    private static void permitted(BackendServer server, BackendStore.Member member, String code) throws BackendServer.Refusal {
        BacklogEndpoints.State companies = server.store().area(BacklogEndpoints.State.class);
        synchronized (companies) {
            if (!companies.memberMenus.getOrDefault(member.userId, new ArrayList<>()).contains(code)) {
                throw new BackendServer.Refusal(REFUSED, "暂无权限");
            }
        }
    }

    /** Name and logo of company comId, field names as in RespComInfo. */
    private static JsonElement companyInfo(BackendServer server, long comId) {
        JsonObject data = new JsonObject();
        BacklogEndpoints.State companies = server.store().area(BacklogEndpoints.State.class);
        synchronized (companies) {
            data.addProperty("comName", companies.companies.get(comId));
        }
        State state = state(server);
        synchronized (state) {
            data.addProperty("comLogo", state.logos.get(comId));
        }
        return data;
    }

    private static State state(BackendServer server) {
        return server.store().area(State.class);
    }
}
