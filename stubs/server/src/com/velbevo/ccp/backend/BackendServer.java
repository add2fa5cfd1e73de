package com.velbevo.ccp.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import shared.app.core.base.common.support.util.helper.lib.AppApi;
import shared.app.core.base.common.support.util.helper.lib.MainApi;
import shared.app.core.base.common.support.util.helper.lib.SignUtils;

/**
 * Stands in for the app's backend: serves exactly the endpoints that {@link AppApi} and
 * {@link MainApi} declare, on the loopback interface, answering from a {@link BackendStore}.
 * Every request must carry the {@link SignUtils} signature of its exact body and a userToken the
 * store issued; otherwise the answer is the envelope's failure (returnCode other than "0000",
 * with a returnMsg).
 */
public class BackendServer extends LoopbackServer {

    /** Default port, the one in RetrofitManager's default base URL. */
    public static final int DEFAULT_PORT = 8080;

    private static final String OK = "0000";
    private static final String BAD_SIGN = "10001";
    static final String BAD_REQUEST = "10002";
    private static final String BAD_TOKEN = "10005";
    static final String NOT_OPEN = "10006";

    /**
     * One endpoint's work for a checked request; returns the data. The member is the token's
     * holder, or null on an open route called without a valid token.
     */
    interface Endpoint {
        JsonElement answer(BackendStore.Member member, JsonObject request) throws Refusal;
    }

    /** An upload endpoint's work: as {@link Endpoint}, with the request's file parts. */
    interface UploadEndpoint {
        JsonElement answer(BackendStore.Member member, JsonObject request, List<Multipart.Part> files) throws Refusal;
    }

    /** A request the backend turns down, with the envelope's code and message. */
    static final class Refusal extends Exception {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A server on the loopback port {@code port} (0 for any free one) over {@code store}. */
    public BackendServer(int port, BackendStore store) throws IOException {
        super(port, store);
        route(AppApi.LOGIN_INFO, (member, request) -> LoginEndpoints.loginData(this, member));
        route(AppApi.CANTEEN_INFO, this::canteenInfo);
        route(MainApi.PUBLIC_CHECK_1, (member, request) -> publicCheck(1, member));
        route(MainApi.PUBLIC_CHECK_2, (member, request) -> publicCheck(2, member));
        StartEndpoints.register(this);
        MainEndpoints.register(this);
        LoginEndpoints.register(this);
        PassEndpoints.register(this);
        BacklogEndpoints.register(this);
        StewardEndpoints.register(this);
        ServiceEndpoints.register(this);
        MyEndpoints.register(this);
        http.createContext("/files/", this::serveFile);
        VehicleEndpoints.register(this);
        ParkingEndpoints.register(this);
        CardEndpoints.register(this);
    }

    /** Serves path for members only: a request without a valid userToken is refused. */
    void route(String path, Endpoint endpoint) {
        route(path, true, endpoint);
    }

    /** Serves path to anyone, such as the login endpoints. */
    void openRoute(String path, Endpoint endpoint) {
        route(path, false, endpoint);
    }

    /** Serves path to anyone in the configuration service's envelope (status, message, reqId, data). */
    void rtmapRoute(String path, Endpoint endpoint) {
        route(path, false, endpoint, true);
    }

    private void route(String path, boolean membersOnly, Endpoint endpoint) {
        route(path, membersOnly, endpoint, false);
    }

    /**
     * Serves path for members only as a multipart form: its part "data" is the signed JSON request,
     * its file parts go to the endpoint.
     */
    void uploadRoute(String path, UploadEndpoint endpoint) {
        serve(path, true, endpoint, false);
    }

    private void route(String path, boolean membersOnly, Endpoint endpoint, boolean rtmap) {
        serve(path, membersOnly, (member, request, files) -> endpoint.answer(member, request), rtmap);
    }

    private void serve(String path, boolean membersOnly, UploadEndpoint endpoint, boolean rtmap) {
        http.createContext("/" + path, exchange -> {
            try (HttpExchange ex = exchange) {
                if (!ex.getRequestURI().getPath().equals("/" + path)) {
                    ex.sendResponseHeaders(404, -1);
                } else if (!"POST".equals(ex.getRequestMethod())) {
                    ex.sendResponseHeaders(405, -1);
                } else {
                    byte[] raw = ex.getRequestBody().readAllBytes();
                    Multipart form = Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), raw);
                    String body = form != null ? String.valueOf(form.text("data")) : new String(raw, StandardCharsets.UTF_8);
                    List<Multipart.Part> files = form != null ? form.files() : new ArrayList<>();
                    JsonObject resp = answer(body, ex.getRequestHeaders().getFirst(SignUtils.HEADER), membersOnly,
                            (member, request) -> endpoint.answer(member, request, files));
                    if (rtmap) {
                        resp.add("status", resp.remove("returnCode"));
                        resp.add("message", resp.remove("returnMsg"));
                    }
                    reply(ex, resp);
                }
            }
        });
    }

    /** The address of an uploaded file the store keeps, served by this server. */
    String fileUrl(String fileId) {
        return baseUrl() + "files/" + fileId;
    }

    /** GET files/{id}: an uploaded file the store keeps, with its type. */
    private void serveFile(HttpExchange exchange) throws IOException {
        try (HttpExchange ex = exchange) {
            Multipart.Part file = store.file(ex.getRequestURI().getPath().substring("/files/".length()));
            if (file == null || !"GET".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", file.contentType != null ? file.contentType : "application/octet-stream");
            ex.sendResponseHeaders(200, file.bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file.bytes);
            }
        }
    }

    /** Checks the signature, the body and the token, then lets the endpoint answer. */
    private JsonObject answer(String body, String sign, boolean membersOnly, Endpoint endpoint) {
        JsonObject request = null;
        try {
            if (!SignUtils.sign(body).equals(sign)) {
                throw new Refusal(BAD_SIGN, "签名校验失败");
            }
            JsonElement parsed = JsonParser.parseString(body);
            if (!parsed.isJsonObject()) {
                throw new Refusal(BAD_REQUEST, "请求格式错误");
            }
            request = parsed.getAsJsonObject();
            BackendStore.Member member = store.memberByToken(text(request, "userToken"));
            if (member == null && membersOnly) {
                throw new Refusal(BAD_TOKEN, "登录已失效，请重新登录");
            }
            return envelope(OK, "操作成功！", request, endpoint.answer(member, request));
        } catch (Refusal refusal) {
            return envelope(refusal.code, refusal.getMessage(), request, null);
        } catch (JsonParseException e) {
            return envelope(BAD_REQUEST, "请求格式错误", null, null);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** getCanteenInfo: the page of the requested canteen type, opened with the member's canteen token. */
    private JsonElement canteenInfo(BackendStore.Member member, JsonObject request) throws Refusal {
        int canteenType;
        try {
            canteenType = request.has("canteenType") ? request.get("canteenType").getAsInt() : 0;
        } catch (RuntimeException e) {
            throw new Refusal(BAD_REQUEST, "请求格式错误");
        }
        String url = store.canteenUrl(canteenType);
        if (url == null) {
            throw new Refusal(NOT_OPEN, "该食堂暂未开通");
        }
        String token = store.canteenToken(member);
        JsonObject data = new JsonObject();
        data.addProperty("userId", member.userId);
        data.addProperty("canteenUrl", withParam(url, "token", token));
        data.addProperty("userCanteenToken", token);
        return data;
    }

    /** queryPublicCheck1/2: the page of that public check service for the member. */
    private JsonElement publicCheck(int number, BackendStore.Member member) throws Refusal {
        String url = store.publicCheckUrl(number);
        if (url == null) {
            throw new Refusal(NOT_OPEN, "该服务暂未开通");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", withParam(url, "userId", String.valueOf(member.userId)));
        return data;
    }

    private static JsonObject envelope(String code, String message, JsonObject request, JsonElement data) {
        String reqId = request == null ? null : text(request, "reqId");
        JsonObject resp = new JsonObject();
        resp.addProperty("returnCode", code);
        resp.addProperty("returnMsg", message);
        resp.addProperty("reqId", reqId != null ? reqId : UUID.randomUUID().toString());
        if (data != null) {
            resp.add("data", data);
        }
        return resp;
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /** A whole-number field of the request; 0 when absent. */
    static long number(JsonObject request, String name) throws Refusal {
        try {
            return request.has(name) ? request.get(name).getAsLong() : 0;
        } catch (RuntimeException e) {
            throw new Refusal(BAD_REQUEST, "请求格式错误");
        }
    }

    private static String withParam(String url, String name, String value) {
        return url + (url.contains("?") ? "&" : "?") + name + "=" + value;
    }

    /**
     * Starts the server by hand: {@code [port [phoneNumber [companyName [menuCodes]]]]}, by
     * default 8080 and 13800000000. Issues a token to that phone number and prints it, and opens
     * canteens 1 and 2 and public check services 1 and 2 on example pages. With a company name the
     * member belongs to that company (id 1), with the comma-separated menu codes enabled
     * (e.g. mytodo,report).
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String phoneNumber = args.length > 1 ? args[1] : "13800000000";
        BackendStore store = new BackendStore();
        for (int i = 1; i <= 2; i++) {
            store.setCanteenUrl(i, "https://canteen.example/" + i + "/");
            store.setPublicCheckUrl(i, "https://check.example/" + i + "/");
        }
        String token = store.issueToken(phoneNumber);
        if (args.length > 2) {
            long userId = store.memberByToken(token).userId;
            store.area(BacklogEndpoints.State.class).join(userId, 1, args[2]);
            store.area(BacklogEndpoints.State.class).grant(userId, args.length > 3 ? args[3].split(",") : new String[0]);
        }
        BackendServer server = new BackendServer(port, store);
        server.start();
        System.out.println("Backend stand-in at " + server.baseUrl());
        System.out.println("userToken of " + phoneNumber + ": " + token);
        Thread.currentThread().join();
    }
}
