/*
 * Keeps all payment data in one State object that the store hands out, and its methods and the
 * routes lock that object, so settle can wake every confirm or SMS answer waiting on it. A
 * confirmation first checks the token, the card (or BALANCE), the password and the balance.
 * KAPTCHA_AUTH then stores the payment as WAIT_KAPTCHA and sends an SMS code, which a submit route
 * later checks before moving it to PROCESSING. PAY_PASSWORD stores it as PROCESSING and waits at
 * once. Binding a card needs a passed password or identity check, then ADD_BANK_CARD, then
 * CONFIRM_BANK_CARD. Replacing an existing password needs both identity and SMS steps. Key codes
 * map to digits by subtracting 7, so "7;16" gives "09".
 */
package com.velbevo.ccp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenretix.sdk.wepay.network.WePayService;

/**
 * Stands in for the wallet's payment server: the cashier's payments of a token's amount, confirmed
 * by the pay password (the keyboard's key codes) or an SMS code (a face payment it refuses: no
 * liveness here passes its licence check); the bank cards bound to a wallet; and the steps that
 * check the password or the holder, bind a card and set a new password. A payment it accepts stays PROCESSING until {@link State#settle} (the
 * payment provider's notice); its answer waits up to {@link State#settleWaitMillis} for that and
 * tells the state then.
 */
public final class PaymentEndpoints {

    static final String WRONG_PASSWORD = "EJ0000302";
    static final String NO_BALANCE = "EJ0000120";

    /** A bank card bound to a wallet. */
    public static final class Card {
        public final String id;
        public final String bankName;
        public final boolean needKaptcha;

        Card(String id, String bankName, boolean needKaptcha) {
            this.id = id;
            this.bankName = bankName;
            this.needKaptcha = needKaptcha;
        }
    }

    /** A payment of a token's amount: how it is paid, and its state. */
    public static final class Payment {
        public final String business;
        public final String bindCardId;
        public final String amount;
        /** WAIT_KAPTCHA, PROCESSING or SUCCESS. */
        public String status;
        final WalletEndpoints.Wallet wallet;
        final boolean byBalance;
        String kaptchaId;

        Payment(String business, WalletEndpoints.Wallet wallet, String bindCardId, String amount) {
            this.business = business;
            this.wallet = wallet;
            this.bindCardId = bindCardId;
            this.amount = amount;
            this.byBalance = BALANCE.equals(bindCardId);
        }
    }

    /** What a wallet's holder proved in the steps so far, and the card waiting for its SMS code. */
    private static final class Steps {
        boolean password;
        boolean identity;
        boolean sms;
        String cardNo;
        String kaptchaId;
    }

    static final String BALANCE = "BALANCE";

    /** Pay passwords, bound cards, payments by token, and each wallet's steps. */
    public static final class State {
        /** How long an answer waits for the payment to be settled. */
        public long settleWaitMillis = 2000;
        private final Map<String, String> passwords = new HashMap<>();
        private final Map<String, List<Card>> cards = new HashMap<>();
        private final Map<String, Payment> payments = new HashMap<>();
        private final Map<String, Steps> steps = new HashMap<>();

        /** Sets wallet's pay password (digits). */
        public synchronized void setPassword(WalletEndpoints.Wallet wallet, String digits) {
            passwords.put(wallet.walletId, digits);
            wallet.hasPassword = true;
        }

        /** The wallet's pay password (digits); null if none. */
        public synchronized String password(String walletId) {
            return passwords.get(walletId);
        }

        /** Binds a card to walletId and returns it. */
        public synchronized Card addCard(String walletId, String id, String bankName, boolean needKaptcha) {
            Card card = new Card(id, bankName, needKaptcha);
            cards.computeIfAbsent(walletId, k -> new ArrayList<>()).add(card);
            return card;
        }

        /** The cards bound to walletId. */
        public synchronized List<Card> cards(String walletId) {
            return new ArrayList<>(cards.getOrDefault(walletId, new ArrayList<>()));
        }

        /** The payment of token; null if none. */
        public synchronized Payment payment(String token) {
            return payments.get(token);
        }

        /** Settles the payment of token: it is paid, the balance it was paid from is charged. */
        public synchronized void settle(String token) {
            Payment payment = payments.get(token);
            payment.status = "SUCCESS";
            if (payment.byBalance) {
                payment.wallet.balance = new BigDecimal(payment.wallet.balance)
                        .subtract(new BigDecimal(payment.amount)).toPlainString();
            }
            notifyAll();
        }

        synchronized Card card(String walletId, String id) {
            for (Card card : cards(walletId)) {
                if (card.id.equals(id)) {
                    return card;
                }
            }
            return null;
        }

        synchronized Payment pay(String token, Payment payment) {
            Payment known = payments.get(token);
            if (known != null && !"WAIT_KAPTCHA".equals(known.status)) {
                return known;
            }
            payments.put(token, payment);
            return payment;
        }

        /** The payment's state once settled, or after the wait. */
        synchronized String awaitSettled(Payment payment) throws InterruptedException {
            long end = System.currentTimeMillis() + settleWaitMillis;
            for (long left = settleWaitMillis; !"SUCCESS".equals(payment.status) && left > 0;
                 left = end - System.currentTimeMillis()) {
                wait(left);
            }
            return payment.status;
        }

        synchronized Steps steps(String walletId) {
            return steps.computeIfAbsent(walletId, k -> new Steps());
        }

        synchronized boolean checkPassword(WalletEndpoints.Wallet wallet, String keyCodes) {
            String password = passwords.get(wallet.walletId);
            return password != null && password.equals(digits(keyCodes));
        }
    }

    private PaymentEndpoints() {
    }

    /** Issues walletId its certificate, as the install step does; returns the file (Base64) the SDK keeps. */
    public static String issueCert(BackendStore store, String walletId) {
        WalletEndpoints.State wallets = store.area(WalletEndpoints.State.class);
        WalletEndpoints.Wallet wallet = wallets.wallet(walletId);
        return wallets.issueCert(wallet, wallet.idCardNo, "stand-in");
    }

    /** Issues walletId a pay info: a token for an order of amount, as a merchant's page gets it. */
    public static String issuePayInfo(BackendStore store, String walletId, String amount) {
        WalletEndpoints.State wallets = store.area(WalletEndpoints.State.class);
        String token = wallets.issueToken(walletId, "");
        JsonObject request = new JsonObject();
        request.addProperty("token", token);
        try {
            wallets.token(request, null).amount = amount;
        } catch (BackendServer.Refusal refusal) {
            throw new IllegalStateException(refusal);
        }
        return token;
    }

    /** The digits the keyboard's key codes (KEYCODE_0 = 7 .. KEYCODE_9 = 16, ";"-joined) stand for. */
    static String digits(String keyCodes) {
        StringBuilder digits = new StringBuilder();
        for (String code : String.valueOf(keyCodes).split(";")) {
            try {
                digits.append(Integer.parseInt(code.trim()) - 7);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return digits.toString();
    }

    private static State state(WalletServer server) {
        return server.store().area(State.class);
    }

    private static WalletEndpoints.State wallets(WalletServer server) {
        return server.store().area(WalletEndpoints.State.class);
    }

    /** The wallet's bound cards as the token check lists them, after its balance. */
    static void addCards(WalletServer server, WalletEndpoints.Wallet wallet, JsonArray list) {
        for (Card card : state(server).cards(wallet.walletId)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", card.id);
            item.addProperty("bankName", card.bankName);
            item.addProperty("bankCardType", "DEBIT_CARD");
            item.addProperty("usable", true);
            item.addProperty("needKaptcha", card.needKaptcha);
            list.add(item);
        }
    }

    private static JsonObject refused(String code, String cause) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("cause", cause);
        data.addProperty("status", "FAIL");
        return data;
    }

    /** A cashier payment of the token's amount, confirmed as the request says. */
    private static JsonElement confirm(WalletServer server, String business, WalletEndpoints.Wallet wallet,
                                       JsonObject request) throws BackendServer.Refusal, InterruptedException {
        State state = state(server);
        String token = BackendServer.text(request, "token");
        WalletEndpoints.Token order = wallets(server).token(request, wallet);
        String bindCardId = String.valueOf(BackendServer.text(request, "bindCardId"));
        Card card = state.card(wallet.walletId, bindCardId);
        if (card == null && !BALANCE.equals(bindCardId)) {
            throw new BackendServer.Refusal(WalletServer.BAD_REQUEST, "请选择付款方式");
        }
        String payAuthType = BackendServer.text(request, "payAuthType");
        if ("PAY_PASSWORD".equals(payAuthType) && !state.checkPassword(wallet, BackendServer.text(request, "payPassWord"))) {
            return refused(WRONG_PASSWORD, "支付密码错误，请重试");
        }
        if (BALANCE.equals(bindCardId) && new BigDecimal(wallet.balance).compareTo(new BigDecimal(order.amount)) < 0) {
            return refused(NO_BALANCE, "余额不足，请选择其他付款方式");
        }
        Payment payment = new Payment(business, wallet, bindCardId, order.amount);
        JsonObject data = new JsonObject();
        data.addProperty("status", "SUCCESS");
        data.addProperty("payAuthType", payAuthType);
        if ("KAPTCHA_AUTH".equals(payAuthType)) {
            payment.status = "WAIT_KAPTCHA";
            payment.kaptchaId = wallets(server).send(wallet);
            state.pay(token, payment);
            data.addProperty("resultStatus", "NEED_KAPTCHA");
            data.addProperty("cause", "验证码已发送");
            return data;
        }
        if (!"PAY_PASSWORD".equals(payAuthType)) {
            throw new BackendServer.Refusal(WalletServer.BAD_REQUEST, "未指定支付认证方式");
        }
        payment.status = "PROCESSING";
        boolean settled = "SUCCESS".equals(state.awaitSettled(state.pay(token, payment)));
        data.addProperty("resultStatus", settled ? "SUCCESS" : "PROCESSING");
        data.addProperty("cause", settled ? "支付成功" : "支付处理中");
        return data;
    }

    /** The SMS code for the payment of the token waiting for it. */
    private static JsonElement submitKaptcha(WalletServer server, WalletEndpoints.Wallet wallet, JsonObject request)
            throws BackendServer.Refusal, InterruptedException {
        State state = state(server);
        Payment payment = state.payment(String.valueOf(BackendServer.text(request, "token")));
        if (payment == null || !"WAIT_KAPTCHA".equals(payment.status) || payment.wallet != wallet) {
            throw new BackendServer.Refusal(WalletEndpoints.REFUSED, "没有待验证的付款");
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("kaptchaId", payment.kaptchaId);
        sms.addProperty("smsCode", BackendServer.text(request, "kaptcha"));
        wallets(server).checkSms(wallet, sms);
        synchronized (state) {
            payment.status = "PROCESSING";
        }
        boolean settled = "SUCCESS".equals(state.awaitSettled(payment));
        JsonObject data = new JsonObject();
        data.addProperty("status", "SUCCESS");
        data.addProperty("payStatus", settled ? "SUCCESS" : "FAIL");
        data.addProperty("cause", settled ? "支付成功" : "支付处理中");
        return data;
    }

    static void register(WalletServer server) {
        for (String business : new String[]{WePayService.DEPOSIT, WePayService.TRANSFER, WePayService.WITHDRAW,
                WePayService.RED_ENVELOPE, WePayService.ONLINE_PAY_CONFIRM, WePayService.APP_PAY_CONFIRM}) {
            server.route(business, (wallet, request) -> {
                try {
                    return confirm(server, business, wallet, request);
                } catch (InterruptedException e) {
                    throw new BackendServer.Refusal(WalletServer.BAD_REQUEST, "请求中断");
                }
            });
        }
        for (String submit : new String[]{WePayService.RECHARGE_SUBMIT_KAPTCHA, WePayService.TRANSFER_SUBMIT_KAPTCHA,
                WePayService.REDPACKET_SUBMIT_KAPTCHA, WePayService.APPPAY_SUBMIT_KAPTCHA}) {
            server.route(submit, (wallet, request) -> {
                try {
                    return submitKaptcha(server, wallet, request);
                } catch (InterruptedException e) {
                    throw new BackendServer.Refusal(WalletServer.BAD_REQUEST, "请求中断");
                }
            });
        }
        server.route(WePayService.QUERY_BIND_CARD_BY_TOKEN, (wallet, request) -> {
            wallets(server).token(request, wallet);
            Card card = state(server).card(wallet.walletId, String.valueOf(BackendServer.text(request, "bindCardId")));
            JsonObject data = new JsonObject();
            data.addProperty("needKaptcha", card != null && card.needKaptcha);
            return data;
        });
        server.route(WePayService.VALIDATE_FOR_MERCHANT, (wallet, request) -> {
            wallets(server).token(request, wallet);
            if (!state(server).checkPassword(wallet, BackendServer.text(request, "payPassWord"))) {
                return refused(WRONG_PASSWORD, "支付密码错误，请重试");
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", "SUCCESS");
            return data;
        });
        server.route(WePayService.CHECK_PASSWORD, (wallet, request) -> {
            if (!state(server).checkPassword(wallet, BackendServer.text(request, "payPassWord"))) {
                throw new BackendServer.Refusal(WRONG_PASSWORD, "支付密码错误，请重试");
            }
            state(server).steps(wallet.walletId).password = true;
            return new JsonObject();
        });
        server.route(WePayService.CHECK_IDENTITY, (wallet, request) -> {
            if (!wallet.idCardNo.equalsIgnoreCase(String.valueOf(BackendServer.text(request, "idCardNo")))) {
                throw new BackendServer.Refusal(WalletEndpoints.REFUSED, "身份证号与钱包实名信息不符");
            }
            state(server).steps(wallet.walletId).identity = true;
            return new JsonObject();
        });
        server.route(WePayService.ADD_BANK_CARD, (wallet, request) -> {
            Steps steps = state(server).steps(wallet.walletId);
            String cardNo = String.valueOf(BackendServer.text(request, "cardNo"));
            if (!steps.password && !steps.identity) {
                throw new BackendServer.Refusal(WalletEndpoints.REFUSED, "请先验证身份");
            }
            if (!cardNo.matches("\\d{12,19}")) {
                throw new BackendServer.Refusal(WalletServer.BAD_REQUEST, "银行卡号有误");
            }
            steps.cardNo = cardNo;
            steps.kaptchaId = wallets(server).send(wallet);
            return new JsonObject();
        });
        server.route(WePayService.CONFIRM_BANK_CARD, (wallet, request) -> {
            Steps steps = state(server).steps(wallet.walletId);
            if (steps.cardNo == null) {
                throw new BackendServer.Refusal(WalletEndpoints.REFUSED, "没有待验证的银行卡");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("kaptchaId", steps.kaptchaId);
            sms.addProperty("smsCode", BackendServer.text(request, "smsCode"));
            wallets(server).checkSms(wallet, sms);
            state(server).addCard(wallet.walletId, "C" + steps.cardNo,
                    "银行卡(" + steps.cardNo.substring(steps.cardNo.length() - 4) + ")", false);
            steps.cardNo = null;
            steps.sms = true;
            return new JsonObject();
        });
        server.route(WePayService.SETUP_PASSWORD, (wallet, request) -> {
            State state = state(server);
            Steps steps = state.steps(wallet.walletId);
            String digits = digits(BackendServer.text(request, "payPassWord"));
            if (wallet.hasPassword && !(steps.identity && steps.sms)) {
                throw new BackendServer.Refusal(WalletEndpoints.REFUSED, "请先验证身份");
            }
            if (digits == null || !digits.matches("\\d{6}")) {
                throw new BackendServer.Refusal(WalletServer.BAD_REQUEST, "请设置6位数字支付密码");
            }
            state.setPassword(wallet, digits);
            state.steps.remove(wallet.walletId);
            return new JsonObject();
        });
    }
}
