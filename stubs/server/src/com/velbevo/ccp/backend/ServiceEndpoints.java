package com.velbevo.ccp.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import shared.app.core.base.common.support.util.helper.lib.ServiceApi;

/**
 * Stands in for the app's backend of the service forms: repair reports and complaints with their
 * uploaded photos (and voice clip), and visitor invitations, each guest of which becomes a
 * visitor to-do in the backlog of the visited member's company. A report or invitation gets the
 * promotion coupon of its operation ("report", "invite") when one runs.
 */
public final class ServiceEndpoints {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Photos a report may carry. */
    static final int REPORT_IMAGES = 5;
    /** Photos a complaint may carry. */
    static final int COMPLAINT_IMAGES = 3;

    /** A repair report or a complaint, with the field names of ReqReportForRepair. */
    public static final class Report {
        public long id;
        /** The member who filed it. */
        public String phoneNumber;
        public String type;
        public String selectArea;
        public String addr;
        public String desc;
        public String connector;
        public String connect;
        /** The addresses of its photos, served at files/{id}. */
        public final List<String> images = new ArrayList<>();
        /** The address of its voice clip, or null. */
        public String voice;
    }

    /** A visitor invitation and the to-dos it made. */
    public static final class Invitation {
        public long id;
        /** The member who sent it. */
        public String phoneNumber;
        public String visitManName;
        public String visitManPhone;
        public String visitTime;
        public String visitReason;
        public final List<BacklogEndpoints.Item> todos = new ArrayList<>();
    }

    /** The reports, complaints and invitations, oldest first. */
    public static final class State {
        public final List<Report> reports = new ArrayList<>();
        public final List<Report> complaints = new ArrayList<>();
        public final List<Invitation> invitations = new ArrayList<>();
        private long nextId = 1;

        /** Adds item to list; returns its id, the next one. */
        synchronized <T> long add(List<T> list, T item) {
            list.add(item);
            return nextId++;
        }
    }

    private ServiceEndpoints() {
    }

    static void register(BackendServer server) {
        server.uploadRoute(ServiceApi.REPORT_FOR_REPAIR, (member, request, parts) -> {
            List<Multipart.Part> files = new ArrayList<>(parts);
            List<Multipart.Part> sounds = new ArrayList<>();
            for (Multipart.Part part : files) {
                if (!isImage(part)) {
                    sounds.add(part);
                }
            }
            if (sounds.size() > 1) {
                throw refusal("附件有误");
            }
            files.removeAll(sounds);
            Report report = report(server, member, request, files, "123", REPORT_IMAGES);
            if (report.connector == null || report.connector.isEmpty()) {
                throw refusal("请输入联系人姓名");
            }
            if (!knownRegion(server, report.selectArea)) {
                throw refusal("请选择区域");
            }
            keep(server, report, files, sounds.isEmpty() ? null : sounds.get(0));
            State state = server.store().area(State.class);
            report.id = state.add(state.reports, report);
            return granted(server, member, "report", "orderId", report.id);
        });
        server.uploadRoute(ServiceApi.COMPLAINT, (member, request, files) -> {
            Report complaint = report(server, member, request, files, "1234", COMPLAINT_IMAGES);
            if (complaint.desc == null || complaint.desc.trim().length() < 15) {
                throw refusal("投诉建议内容不少于15字");
            }
            keep(server, complaint, files, null);
            State state = server.store().area(State.class);
            complaint.id = state.add(state.complaints, complaint);
            return null;
        });
        server.route(ServiceApi.INVITATION, (member, request) -> invite(server, member, request));
    }

    /**
     * The report of request and its photos, checked: its type one of types, an address, a valid
     * contact phone and at most maxImages non-empty photos.
     */
    private static Report report(BackendServer server, BackendStore.Member member, JsonObject request,
                                 List<Multipart.Part> photos, String types, int maxImages) throws BackendServer.Refusal {
        Report report = new Report();
        report.phoneNumber = member.phoneNumber;
        report.type = BackendServer.text(request, "type");
        report.selectArea = BackendServer.text(request, "selectArea");
        report.addr = BackendServer.text(request, "addr");
        report.desc = BackendServer.text(request, "desc");
        report.connector = BackendServer.text(request, "connector");
        report.connect = BackendServer.text(request, "connect");
        if (report.type == null || report.type.length() != 1 || !types.contains(report.type)) {
            throw refusal("请选择问题类型");
        }
        if (report.addr == null || report.addr.trim().isEmpty()) {
            throw refusal("请输入地点描述");
        }
        if (report.connect == null || !PHONE.matcher(report.connect).matches()) {
            throw refusal("请输入正确的手机号");
        }
        if (photos.size() > maxImages) {
            throw refusal("最多上传" + maxImages + "张图片");
        }
        for (Multipart.Part part : photos) {
            if (!isImage(part) || part.bytes.length == 0) {
                throw refusal("图片有误");
            }
        }
        return report;
    }

    /** Keeps the checked report's photos and its voice clip (or null): the store serves them. */
    private static void keep(BackendServer server, Report report, List<Multipart.Part> photos, Multipart.Part voice) {
        for (Multipart.Part part : photos) {
            report.images.add(server.fileUrl(server.store().saveFile(part)));
        }
        if (voice != null) {
            report.voice = server.fileUrl(server.store().saveFile(voice));
        }
    }

    private static boolean isImage(Multipart.Part part) {
        return part.contentType != null && part.contentType.startsWith("image/");
    }

    private static boolean knownRegion(BackendServer server, String code) {
        PassEndpoints.State pass = server.store().area(PassEndpoints.State.class);
        synchronized (pass) {
            for (PassEndpoints.Region region : pass.regions) {
                if (region.code.equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Makes a visitor to-do for each guest in the visited member's company; answers the inviteId. */
    private static JsonElement invite(BackendServer server, BackendStore.Member member, JsonObject request)
            throws BackendServer.Refusal {
        Invitation invitation = new Invitation();
        invitation.phoneNumber = member.phoneNumber;
        invitation.visitManName = BackendServer.text(request, "visitManName");
        invitation.visitManPhone = BackendServer.text(request, "visitManPhone");
        invitation.visitTime = BackendServer.text(request, "visitTime");
        invitation.visitReason = BackendServer.text(request, "visitReason");
        if (invitation.visitManName == null || invitation.visitManName.isEmpty()) {
            throw refusal("请输入拜访人姓名");
        }
        if (invitation.visitManPhone == null || !PHONE.matcher(invitation.visitManPhone).matches()) {
            throw refusal("请输入正确的拜访人手机号码");
        }
        if (invitation.visitTime == null || invitation.visitTime.isEmpty()) {
            throw refusal("请选择拜访时间");
        }
        List<String[]> guests = new ArrayList<>();
        if (request.has("inviteList") && request.get("inviteList").isJsonArray()) {
            for (JsonElement guest : request.getAsJsonArray("inviteList")) {
                String name = guest.isJsonObject() ? BackendServer.text(guest.getAsJsonObject(), "inviterName") : null;
                String phone = guest.isJsonObject() ? BackendServer.text(guest.getAsJsonObject(), "inviterPhone") : null;
                if (name == null || name.isEmpty() || phone == null || !PHONE.matcher(phone).matches()) {
                    throw refusal("请输入正确的访客信息");
                }
                guests.add(new String[]{name, phone});
            }
        }
        if (guests.isEmpty()) {
            throw refusal("请添加访客信息");
        }
        BackendStore.Member visited = server.store().memberByPhone(invitation.visitManPhone);
        BacklogEndpoints.State backlog = server.store().area(BacklogEndpoints.State.class);
        State state = server.store().area(State.class);
        synchronized (backlog) {
            List<Long> companies = visited == null ? null : backlog.memberCompanies.get(visited.userId);
            if (companies == null || companies.isEmpty()) {
                throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "拜访人不是园区企业会员");
            }
            for (String[] guest : guests) {
                BacklogEndpoints.Item item = backlog.addVisit(companies.get(0), invitation.visitManName, invitation.visitManPhone);
                item.inviterName = guest[0];
                item.inviterPhone = guest[1];
                item.launchedBy = member.phoneNumber;
                item.visitTime = invitation.visitTime;
                item.visitReason = invitation.visitReason;
                invitation.todos.add(item);
            }
        }
        invitation.id = state.add(state.invitations, invitation);
        return granted(server, member, "invite", "inviteId", invitation.id);
    }

    /**
     * Grants the member the coupon of operCode's running promotion for the new order id; answers
     * the id under idName.
     */
    private static JsonElement granted(BackendServer server, BackendStore.Member member, String operCode,
                                       String idName, long id) {
        server.store().area(MainEndpoints.State.class).grantForOrder(member.phoneNumber, operCode, String.valueOf(id));
        JsonObject data = new JsonObject();
        data.addProperty(idName, id);
        return data;
    }

    private static BackendServer.Refusal refusal(String message) {
        return new BackendServer.Refusal(BackendServer.BAD_REQUEST, message);
    }
}
