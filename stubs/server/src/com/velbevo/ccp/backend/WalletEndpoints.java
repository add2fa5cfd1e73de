package com.velbevo.ccp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.fenretix.sdk.wepay.network.WePayService;

/**
 * Stands in for the wallet's servers in the dispatch and certificate steps: the wallets with
 * their holders, SMS codes (printed to the console in place of the SMS gateway), certificates
 * issued to a wallet on its holder's ID number, the identity check, the token check with the
 * wallet's account, and the value-added token check.
 */
public final class WalletEndpoints {

    static final String REFUSED = "EJ0000301";

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A wallet with its holder, balance and whether a pay password is set. */
    public static final class Wallet {
        public final String walletId;
        public final String name;
        public final String mobile;
        public final String idCardNo;
        public boolean hasPassword = true;
        public String balance = "100.00";

        Wallet(String walletId, String name, String mobile, String idCardNo) {
            this.walletId = walletId;
            this.name = name;
            this.mobile = mobile;
            this.idCardNo = idCardNo;
        }
    }

    /** A certificate issued to a wallet: the ID number and device it was issued on, the digest of its file. */
    public static final class Cert {
        public final String idCardNo;
        public final String deviceName;
        final String digest;

        Cert(String idCardNo, String deviceName, String digest) {
            this.idCardNo = idCardNo;
            this.deviceName = deviceName;
            this.digest = digest;
        }
    }

    /** A token issued to a wallet for a business page; revoked with a cause. */
    public static final class Token {
        public final String walletId;
        public final String businessUrl;
        public final String openId = UUID.randomUUID().toString().replace("-", "");
        public String amount = "0.00";
        String revokedCause;

        Token(String walletId, String businessUrl) {
            this.walletId = walletId;
            this.businessUrl = businessUrl;
        }
    }

    private static final class Sms {
        final String walletId;
        final String code;

        Sms(String walletId, String code) {
            this.walletId = walletId;
            this.code = code;
        }
    }

    /** Wallets, certificates, SMS codes sent and tokens issued. */
    public static final class State {
        private final Map<String, Wallet> wallets = new HashMap<>();
        private final Map<String, Cert> certs = new HashMap<>();
        private final Map<String, Sms> sms = new HashMap<>();
        private final Map<String, Token> tokens = new HashMap<>();

        /** Opens a wallet for a holder and returns it. */
        public synchronized Wallet addWallet(String walletId, String name, String mobile, String idCardNo) {
            Wallet wallet = new Wallet(walletId, name, mobile, idCardNo);
            wallets.put(walletId, wallet);
            return wallet;
        }

        synchronized Wallet wallet(String walletId) {
            return walletId == null ? null : wallets.get(walletId);
        }

        /** The certificate issued to walletId; null if none. */
        public synchronized Cert cert(String walletId) {
            return certs.get(walletId);
        }

        synchronized boolean holdsCert(Wallet wallet, String digest) {
            Cert cert = certs.get(wallet.walletId);
            return cert != null && cert.digest.equals(digest);
        }

        /** The unused code last sent to mobile, as the SMS shows it; null if none. */
        public synchronized String smsCode(String mobile) {
            String code = null;
            for (Sms sent : sms.values()) {
                if (mobile.equals(wallets.get(sent.walletId).mobile)) {
                    code = sent.code;
                }
            }
            return code;
        }

        /** Issues walletId a token for the page at businessUrl and returns it. */
        public synchronized String issueToken(String walletId, String businessUrl) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, new Token(walletId, businessUrl));
            return token;
        }

        /** Revokes a token: checks of it fail with cause. */
        public synchronized void revoke(String token, String cause) {
            tokens.get(token).revokedCause = cause;
        }

        synchronized String send(Wallet wallet) {
            sms.values().removeIf(sent -> sent.walletId.equals(wallet.walletId));
            String kaptchaId = UUID.randomUUID().toString().replace("-", "");
            Sms sent = new Sms(wallet.walletId, String.format("%06d", RANDOM.nextInt(1_000_000)));
            sms.put(kaptchaId, sent);
            System.out.println("[SMS] " + wallet.mobile + " 验证码 " + sent.code);
            return kaptchaId;
        }

        /** Uses up the request's SMS code of wallet; a wrong one is refused and kept. */
        synchronized void checkSms(Wallet wallet, JsonObject request) throws BackendServer.Refusal {
            String kaptchaId = BackendServer.text(request, "kaptchaId");
            Sms sent = kaptchaId == null ? null : sms.get(kaptchaId);
            if (sent == null || !sent.walletId.equals(wallet.walletId)) {
                throw new BackendServer.Refusal(REFUSED, "验证码已失效，请重新获取");
            }
            if (!sent.code.equals(BackendServer.text(request, "smsCode"))) {
                throw new BackendServer.Refusal(REFUSED, "验证码错误，请重新输入");
            }
            sms.remove(kaptchaId);
        }

        synchronized String issueCert(Wallet wallet, String idCardNo, String deviceName) {
            byte[] pfx = new byte[64];
            RANDOM.nextBytes(pfx);
            certs.put(wallet.walletId, new Cert(idCardNo, deviceName, digest(pfx)));
            return Base64.getEncoder().encodeToString(pfx);
        }

        /** The token named in the request, valid and not revoked; refused otherwise. */
        synchronized Token token(JsonObject request, Wallet wallet) throws BackendServer.Refusal {
            Token token = tokens.get(String.valueOf(BackendServer.text(request, "token")));
            if (token == null || (wallet != null && !token.walletId.equals(wallet.walletId))) {
                throw new BackendServer.Refusal(REFUSED, "token无效");
            }
            if (token.revokedCause != null) {
                throw new BackendServer.Refusal(REFUSED, token.revokedCause);
            }
            return token;
        }
    }

    private WalletEndpoints() {
    }

    /** Hex SHA-256 of a certificate file, as the SDK sends it to prove the certificate. */
    static String digest(byte[] pfx) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(pfx)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static State state(WalletServer server) {
        return server.store().area(State.class);
    }

    static void register(WalletServer server) {
        server.walletRoute(WePayService.AUTH_SMS, (wallet, request) -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", "SUCCESS");
            data.addProperty("kaptchaId", state(server).send(wallet));
            data.addProperty("cause", "短信已发送");
            return data;
        });
        server.walletRoute(WePayService.SEND_CAPTCHA, (wallet, request) -> {
            if (!wallet.walletId.equals(BackendServer.text(request, "walletId"))) {
                throw new BackendServer.Refusal(WalletServer.BAD_REQUEST, "钱包不一致");
            }
            JsonObject data = new JsonObject();
            data.addProperty("kaptchaId", state(server).send(wallet));
            return data;
        });
        server.walletRoute(WePayService.GENERATE_CERT, (wallet, request) -> {
            State state = state(server);
            state.checkSms(wallet, request);
            String idCardNo = BackendServer.text(request, "idCardNo");
            if (!wallet.idCardNo.equalsIgnoreCase(String.valueOf(idCardNo))) {
                throw new BackendServer.Refusal(REFUSED, "身份证号与钱包实名信息不符");
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", "SUCCESS");
            data.addProperty("pfx", state.issueCert(wallet, idCardNo, BackendServer.text(request, "deviceName")));
            return data;
        });
        server.route(WePayService.AUTH_USER, (wallet, request) -> {
            state(server).checkSms(wallet, request);
            boolean same = wallet.idCardNo.equalsIgnoreCase(String.valueOf(BackendServer.text(request, "idCardNo")));
            JsonObject data = new JsonObject();
            data.addProperty("status", "SUCCESS");
            data.addProperty("authStatus", same ? "SUCCESS" : "FAIL");
            data.addProperty("cause", same ? "认证成功" : "身份证号与钱包实名信息不符");
            return data;
        });
        server.route(WePayService.PAYCODE_AUTH_SOURCE, (wallet, request) -> {
            JsonObject data = authResult(wallet);
            data.addProperty("freePassword", false);
            return data;
        });
        server.route(WePayService.VALIDATE_AND_QUERY_INFO, (wallet, request) -> {
            Token token = state(server).token(request, wallet);
            JsonObject data = authResult(wallet);
            data.addProperty("amount", token.amount);
            data.addProperty("balance", wallet.balance);
            data.addProperty("fee", "0.00");
            data.addProperty("paymentModel", "ALL");
            data.addProperty("availBankCardType", "ALL");
            data.addProperty("payAuthType", "PAY_PASSWORD");
            JsonObject balance = new JsonObject();
            balance.addProperty("id", "BALANCE");
            balance.addProperty("bankName", "余额");
            balance.addProperty("bankCardType", "BALANCE");
            balance.addProperty("usable", true);
            balance.addProperty("balance", wallet.balance);
            JsonArray cards = new JsonArray();
            cards.add(balance);
            data.add("bindCards", cards);
            JsonObject safety = new JsonObject();
            safety.addProperty("freePassword", false);
            data.add("walletSafety", safety);
            JsonObject order = new JsonObject();
            order.addProperty("remark", "");
            order.addProperty("subsidyTips", "");
            data.add("onlinePayOrder", order);
            data.add("appPayOrder", order);
            return data;
        });
        // The path ValueAddService declares.
        server.openRoute("valueAdded/validateToken", (wallet, request) -> {
            Token token = state(server).token(request, null);
            JsonObject data = new JsonObject();
            JsonArray items = new JsonArray();
            items.add("password");
            items.add("biology");
            data.add("authItems", items);
            data.addProperty("status", "1");
            data.addProperty("tokenStatus", "VALID");
            data.addProperty("businessType", "VALUE_ADDED");
            data.addProperty("requestId", UUID.randomUUID().toString());
            data.addProperty("amount", token.amount);
            data.addProperty("walletId", token.walletId);
            data.addProperty("businessUrl", token.businessUrl);
            data.addProperty("openId", token.openId);
            data.addProperty("urlWithParams", token.businessUrl + (token.businessUrl.contains("?") ? "&" : "?")
                    + "openId=" + token.openId + "&walletId=" + token.walletId);
            data.addProperty("hasPassword", state(server).wallet(token.walletId).hasPassword);
            return data;
        });
    }

    /** The steps due (none but the pay password when unset) and the holder, masked. */
    private static JsonObject authResult(Wallet wallet) {
        JsonObject data = new JsonObject();
        data.add("authItems", new JsonArray());
        data.addProperty("hasPassword", wallet.hasPassword);
        JsonObject holder = new JsonObject();
        holder.addProperty("nameDesc", "*" + wallet.name.substring(1));
        holder.addProperty("mobileDesc", wallet.mobile.substring(0, 3) + "****" + wallet.mobile.substring(7));
        holder.addProperty("idCardNoDesc", wallet.idCardNo.substring(0, 4) + "**********" + wallet.idCardNo.substring(14));
        data.add("wallet", holder);
        return data;
    }
}
