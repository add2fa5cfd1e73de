package com.velbevo.ccp.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import com.fenretix.sdk.wepay.network.WePayApi;

/**
 * Stands in for the wallet SDK's servers (wallet, certificate authority, value-added token
 * check), which can't be had here: serves the paths the SDK's service interfaces declare, on the
 * loopback interface, answering from the {@link WalletEndpoints.State} of a {@link BackendStore}.
 * A request names its wallet in the {@link WePayApi#HEADER_WALLET_ID} header and proves the
 * wallet's certificate with the {@link WePayApi#HEADER_CERT} header.
 */
public class WalletServer extends LoopbackServer {

    /** Default port, the one in the SDK's default wallet base URL. */
    public static final int DEFAULT_PORT = 8090;

    static final String OK = "000000";
    static final String BAD_REQUEST = "EJ0000400";
    static final String NO_CERT = "EJ0000401";
    static final String NO_WALLET = "EJ0000404";

    /** One endpoint's work for a checked request; returns the data. The wallet is null on an open route. */
    interface Endpoint {
        JsonElement answer(WalletEndpoints.Wallet wallet, JsonObject request) throws BackendServer.Refusal;
    }

    /** A server on the loopback port {@code port} (0 for any free one) over {@code store}. */
    public WalletServer(int port, BackendStore store) throws IOException {
        super(port, store);
        WalletEndpoints.register(this);
        PaymentEndpoints.register(this);
    }

    /** Serves path to wallets holding their certificate. */
    void route(String path, Endpoint endpoint) {
        serve(path, 2, endpoint);
    }

    /** Serves path to known wallets, with or without a certificate (the certificate's own steps). */
    void walletRoute(String path, Endpoint endpoint) {
        serve(path, 1, endpoint);
    }

    /** Serves path to anyone. */
    void openRoute(String path, Endpoint endpoint) {
        serve(path, 0, endpoint);
    }

    private void serve(String path, int check, Endpoint endpoint) {
        http.createContext("/" + path, exchange -> {
            try (HttpExchange ex = exchange) {
                if (!ex.getRequestURI().getPath().equals("/" + path) || !"POST".equals(ex.getRequestMethod())) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject resp = answer(body, ex.getRequestHeaders().getFirst(WePayApi.HEADER_WALLET_ID),
                        ex.getRequestHeaders().getFirst(WePayApi.HEADER_CERT), check, endpoint);
                reply(ex, resp);
            }
        });
    }

    private JsonObject answer(String body, String walletId, String cert, int check, Endpoint endpoint) {
        try {
            JsonElement parsed = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            if (!parsed.isJsonObject()) {
                throw new BackendServer.Refusal(BAD_REQUEST, "请求格式错误");
            }
            WalletEndpoints.State state = store.area(WalletEndpoints.State.class);
            WalletEndpoints.Wallet wallet = check == 0 ? null : state.wallet(walletId);
            if (check > 0 && wallet == null) {
                throw new BackendServer.Refusal(NO_WALLET, "钱包不存在");
            }
            if (check > 1 && !state.holdsCert(wallet, cert)) {
                throw new BackendServer.Refusal(NO_CERT, "数字证书无效，请重新安装");
            }
            return envelope(OK, "成功", endpoint.answer(wallet, parsed.getAsJsonObject()));
        } catch (BackendServer.Refusal refusal) {
            return envelope(refusal.code, refusal.getMessage(), null);
        } catch (JsonParseException e) {
            return envelope(BAD_REQUEST, "请求格式错误", null);
        }
    }

    private static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", code);
        resp.addProperty("message", message);
        if (data != null) {
            resp.add("data", data);
        }
        return resp;
    }

    /**
     * Starts the server by hand: {@code [port]}, by default 8090. Opens wallet W0001 of merchant
     * M0001 (张三, 13800000000, ID 110101199001011234) without a certificate, with pay password
     * 123456 and a card that pays with an SMS code, issues it a value-added token for an example
     * page and a pay info for an order of 12.50, and prints them.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendStore store = new BackendStore();
        WalletEndpoints.State state = store.area(WalletEndpoints.State.class);
        WalletEndpoints.Wallet wallet = state.addWallet("W0001", "张三", "13800000000", "110101199001011234");
        String token = state.issueToken("W0001", "https://services.example/value-added");
        store.area(PaymentEndpoints.State.class).setPassword(wallet, "123456");
        store.area(PaymentEndpoints.State.class).addCard("W0001", "C0001", "招商银行(1234)", true);
        WalletServer server = new WalletServer(port, store);
        server.start();
        System.out.println("Wallet stand-in at " + server.baseUrl());
        System.out.println("merchant M0001, wallet W0001, value-added token: " + token);
        System.out.println("pay password 123456, pay info of an order of 12.50: "
                + PaymentEndpoints.issuePayInfo(store, "W0001", "12.50"));
        Thread.currentThread().join();
    }
}
