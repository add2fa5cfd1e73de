package com.velbevo.ccp.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shared.app.core.base.common.support.util.helper.lib.BacklogApi;

/**
 * Stands in for the app's backend of the my to-do screens: companies with their members, each
 * company's to-dos (visitor invitations and member applications) with their status, and the
 * audit that settles a pending to-do, moving it from the pending list to the audited one.
 */
public final class BacklogEndpoints {

    /** businessType of a visitor invitation. */
    public static final String VISITOR = "1";
    /** businessType of an enterprise member application. */
    public static final String MEMBER = "2";
    /** inviteStatus / applyStatus of a to-do waiting for its audit. */
    public static final int PENDING = 1;
    /** Status of a rejected to-do. */
    public static final int REJECTED = 2;
    /** Status of a passed to-do. */
    public static final int PASSED = 3;

    /** A to-do, with the field names of SteBacklogBean. */
    public static final class Item {
        public String taskId;
        public String businessType;
        public Integer inviteStatus;
        public Integer applyStatus;
        public Integer inviteType;
        public Integer auditStatus;
        public String inviterName;
        public String inviterPhone;
        public String inviterPic;
        public String visitManName;
        public String visitManPhone;
        public String visitReason;
        public String visitTime;
        public String visitAddr;
        public String visitComName;
        public String memberName;
        public String memberPhone;
        public String applyTime;
        /** The company the to-do belongs to (not sent). */
        public transient long comId;
        /** The phone number of the member who launched it: the applicant, the inviting member (not sent). */
        public transient String launchedBy;

        /** The invitation's or application's status. */
        public int status() {
            Integer status = VISITOR.equals(businessType) ? inviteStatus : applyStatus;
            return status == null ? PENDING : status;
        }

        void settle(int status) {
            if (VISITOR.equals(businessType)) {
                inviteStatus = status;
            } else {
                applyStatus = status;
            }
        }
    }

    /**
     * Company membership, the one place of it in the stand-in: companies by id with their type,
     * the companies of each member (by user id), each member's menu (permission) codes, and the
     * to-dos, oldest first.
     */
    public static final class State {
        public final Map<Long, String> companies = new LinkedHashMap<>();
        /** comType by company id: 2 for a group company; absent for an ordinary one (1). */
        public final Map<Long, Integer> companyTypes = new HashMap<>();
        public final Map<Long, List<Long>> memberCompanies = new HashMap<>();
        /** The menu codes enabled for each member (by user id), e.g. "mytodo", "report". */
        public final Map<Long, List<String>> memberMenus = new HashMap<>();
        public final List<Item> items = new ArrayList<>();
        private long nextTaskId = 1;

        /** Makes member userId a handler of company comId's to-dos. */
        public synchronized void join(long userId, long comId, String comName) {
            companies.put(comId, comName);
            memberCompanies.computeIfAbsent(userId, k -> new ArrayList<>()).add(comId);
        }

        /** Enables menu codes (permissions) for member userId. */
        public synchronized void grant(long userId, String... menuCodes) {
            memberMenus.computeIfAbsent(userId, k -> new ArrayList<>()).addAll(List.of(menuCodes));
        }

        /** The number of pending to-dos of member userId's companies. */
        public synchronized int pending(long userId) {
            List<Long> mine = memberCompanies.getOrDefault(userId, new ArrayList<>());
            return (int) items.stream().filter(item -> mine.contains(item.comId) && item.status() == PENDING).count();
        }

        /** The number of to-dos launched by phoneNumber: invitations it sent, applications it made. */
        public synchronized int launched(String phoneNumber) {
            return (int) items.stream().filter(item -> phoneNumber.equals(item.launchedBy)).count();
        }

        /** Adds a pending visitor invitation of company comId and returns it. */
        public synchronized Item addVisit(long comId, String visitManName, String visitManPhone) {
            Item item = add(comId, VISITOR);
            item.inviteType = 1;
            item.inviteStatus = PENDING;
            item.visitManName = visitManName;
            item.visitManPhone = visitManPhone;
            item.visitComName = companies.get(comId);
            return item;
        }

        /** Adds a pending member application to company comId and returns it. */
        public synchronized Item addApplication(long comId, String memberName, String memberPhone) {
            Item item = add(comId, MEMBER);
            item.inviteType = 0;
            item.applyStatus = PENDING;
            item.memberName = memberName;
            item.memberPhone = memberPhone;
            item.launchedBy = memberPhone;
            return item;
        }

        private Item add(long comId, String businessType) {
            Item item = new Item();
            item.taskId = String.valueOf(nextTaskId++);
            item.businessType = businessType;
            item.comId = comId;
            items.add(item);
            return item;
        }

        /** The to-do taskId of one of the member's companies, or null. */
        synchronized Item find(long userId, String taskId) {
            List<Long> mine = memberCompanies.getOrDefault(userId, new ArrayList<>());
            for (Item item : items) {
                if (item.taskId.equals(taskId) && mine.contains(item.comId)) {
                    return item;
                }
            }
            return null;
        }
    }

    private static final Gson GSON = new Gson();

    private BacklogEndpoints() {
    }

    static void register(BackendServer server) {
        server.route(BacklogApi.COMPANY_LIST, (member, request) -> {
            State state = server.store().area(State.class);
            synchronized (state) {
                JsonArray comList = new JsonArray();
                int todoTotal = 0;
                for (long comId : state.memberCompanies.getOrDefault(member.userId, new ArrayList<>())) {
                    int total = 0;
                    for (Item item : state.items) {
                        if (item.comId == comId && item.status() == PENDING) {
                            total++;
                        }
                    }
                    JsonObject company = new JsonObject();
                    company.addProperty("comId", comId);
                    company.addProperty("comName", state.companies.get(comId));
                    company.addProperty("total", total);
                    comList.add(company);
                    todoTotal += total;
                }
                JsonObject data = new JsonObject();
                data.add("comList", comList);
                data.addProperty("todoTotal", todoTotal);
                return data;
            }
        });
        server.route(BacklogApi.BACKLOG_LIST, (member, request) -> list(server.store().area(State.class), member, request));
        server.route(BacklogApi.DETAIL, (member, request) -> detail(server.store().area(State.class), member, request, false));
        server.route(BacklogApi.PENDING_DETAIL, (member, request) -> detail(server.store().area(State.class), member, request, true));
        server.route(BacklogApi.AUDIT, (member, request) -> audit(server.store(), member, request));
    }

    /** One page of a company's to-dos, newest first, filtered by businessType and businessStatus. */
    private static JsonElement list(State state, BackendStore.Member member, JsonObject request) throws BackendServer.Refusal {
        long comId;
        int pageIndex;
        int pageSize;
        try {
            comId = request.get("selectComId").getAsLong();
            pageIndex = request.has("pageIndex") ? request.get("pageIndex").getAsInt() : 1;
            pageSize = request.has("pageSize") ? request.get("pageSize").getAsInt() : 10;
        } catch (RuntimeException e) {
            throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请求格式错误");
        }
        String type = BackendServer.text(request, "businessType");
        String status = BackendServer.text(request, "businessStatus");
        synchronized (state) {
            if (!state.memberCompanies.getOrDefault(member.userId, new ArrayList<>()).contains(comId)) {
                throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "无权查看该企业的待办");
            }
            List<Item> matching = new ArrayList<>();
            for (int i = state.items.size() - 1; i >= 0; i--) {
                Item item = state.items.get(i);
                boolean typeMatches = type == null || "0".equals(type) || type.equals(item.businessType);
                boolean statusMatches = status == null || "0".equals(status)
                        || ("1".equals(status) && item.status() == PENDING)
                        || ("2".equals(status) && item.status() != PENDING);
                if (item.comId == comId && typeMatches && statusMatches) {
                    matching.add(item);
                }
            }
            JsonArray page = new JsonArray();
            int from = Math.max(0, (pageIndex - 1) * pageSize);
            for (int i = from; i < Math.min(matching.size(), from + pageSize); i++) {
                page.add(GSON.toJsonTree(matching.get(i)));
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", matching.size());
            data.add("toDoList", page);
            return data;
        }
    }

    /** A to-do of the member's companies in full: one waiting for its audit (pending) or an audited one. */
    private static JsonElement detail(State state, BackendStore.Member member, JsonObject request, boolean pending)
            throws BackendServer.Refusal {
        String taskId = BackendServer.text(request, "taskId");
        String type = BackendServer.text(request, "businessType");
        synchronized (state) {
            Item item = taskId == null ? null : state.find(member.userId, taskId);
            if (item == null || !item.businessType.equals(type)) {
                throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "待办不存在");
            }
            if ((item.status() == PENDING) != pending) {
                throw new BackendServer.Refusal(BackendServer.NOT_OPEN, pending ? "待办已处理" : "待办尚未处理");
            }
            JsonObject data = new JsonObject();
            data.add("agentAndHistory", GSON.toJsonTree(item));
            return data;
        }
    }

    /**
     * Passes (1) or rejects (2) every listed pending to-do of the member's companies, or none; a
     * passed member application makes the applicant a member.
     */
    private static JsonElement audit(BackendStore store, BackendStore.Member member, JsonObject request) throws BackendServer.Refusal {
        State state = store.area(State.class);
        int auditStatus;
        List<String> types = new ArrayList<>();
        List<String> taskIds = new ArrayList<>();
        try {
            auditStatus = request.get("auditStatus").getAsInt();
            request.getAsJsonArray("businessType").forEach(e -> types.add(e.getAsString()));
            request.getAsJsonArray("taskId").forEach(e -> taskIds.add(e.getAsString()));
        } catch (RuntimeException e) {
            throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请求格式错误");
        }
        if (auditStatus != 1 && auditStatus != 2) {
            throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "审批结果有误");
        }
        if (taskIds.isEmpty() || taskIds.size() != types.size()) {
            throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请勾选相应待处理事件");
        }
        synchronized (state) {
            List<Item> settled = new ArrayList<>();
            for (int i = 0; i < taskIds.size(); i++) {
                Item item = state.find(member.userId, taskIds.get(i));
                if (item == null || !item.businessType.equals(types.get(i)) || item.status() != PENDING) {
                    throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "待办已处理或不存在");
                }
                settled.add(item);
            }
            for (Item item : settled) {
                item.settle(auditStatus == 1 ? PASSED : REJECTED);
                item.auditStatus = auditStatus;
                // A passed member application makes the applicant a member of the company.
                BackendStore.Member applicant = MEMBER.equals(item.businessType) && auditStatus == 1
                        ? store.memberByPhone(item.memberPhone) : null;
                if (applicant != null) {
                    state.join(applicant.userId, item.comId, state.companies.get(item.comId));
                }
            }
        }
        return null;
    }
}
