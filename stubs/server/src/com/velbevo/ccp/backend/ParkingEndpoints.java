package com.velbevo.ccp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import shared.app.core.base.common.support.util.helper.lib.ParkingApi;

/**
 * Stands in for the app's backend of parking payment: the cars parked (plate, entry time,
 * place), the tariff, the members' parking coupons, the fees quoted and the pay orders. A fee is
 * the started hours since entry, less a chosen coupon's hours, times the hourly tariff. An order
 * stays unpaid until {@link #paymentNotice} (the pay provider's notice, which only a test or the
 * operator gives); an order of zero is paid when created. A paid order uses its coupon and earns
 * the running "parking" promotion's coupon ({@link MainEndpoints.State#grantForOrder}).
 */
public final class ParkingEndpoints {

    /** The promotion operation of parking payments. */
    public static final String OPER_CODE = "parking";

    /** A car in the lot. */
    public static final class Record {
        public final String plate;
        public final long enterTime;
        public final String parkAddr;

        Record(String plate, long enterTime, String parkAddr) {
            this.plate = plate;
            this.enterTime = enterTime;
            this.parkAddr = parkAddr;
        }
    }

    /** A member's parking coupon: hours off a fee, valid from validStart to validEnd (days). */
    public static final class Coupon {
        public final long userCardId;
        public final String couponName;
        public final int derateHours;
        public final LocalDate validStart;
        public final LocalDate validEnd;
        public boolean used;

        Coupon(long userCardId, String couponName, int derateHours, LocalDate validStart, LocalDate validEnd) {
            this.userCardId = userCardId;
            this.couponName = couponName;
            this.derateHours = derateHours;
            this.validStart = validStart;
            this.validEnd = validEnd;
        }

        /** Why it can't be used today, or null when it can. */
        String noUseReason() {
            LocalDate today = LocalDate.now();
            return used ? "已使用" : today.isBefore(validStart) ? "未到使用时间" : today.isAfter(validEnd) ? "已过期" : null;
        }
    }

    /** A fee quoted to a member for a record, with the coupon it counts (or null). */
    public static final class Quote {
        public final String parkFeeOrderNo;
        public final long userId;
        public final Record record;
        public final int parkHour;
        public final long amount;
        public final Coupon coupon;

        Quote(String parkFeeOrderNo, long userId, Record record, int parkHour, long amount, Coupon coupon) {
            this.parkFeeOrderNo = parkFeeOrderNo;
            this.userId = userId;
            this.record = record;
            this.parkHour = parkHour;
            this.amount = amount;
            this.coupon = coupon;
        }
    }

    /** A pay order of a quote on a channel (1 Alipay, 2 WeChat, 3 nothing to pay). */
    public static final class Order {
        public final String orderNo;
        public final BackendStore.Member member;
        public final Quote quote;
        public final int payChannel;
        public boolean paid;

        Order(String orderNo, BackendStore.Member member, Quote quote, int payChannel) {
            this.orderNo = orderNo;
            this.member = member;
            this.quote = quote;
            this.payChannel = payChannel;
        }
    }

    /** The lot, the tariff, the coupons of each member (by user id), the quotes and the orders. */
    public static final class State {
        /** Fee of each started hour, in fen. */
        public long hourlyFee = 500;
        /** The app id and merchant of the WeChat pay orders, and the key they are signed with. */
        public String weChatAppId = "YOUR_WECHAT_APP_ID";
        public String weChatPartnerId = "1900000109";
        public String weChatKey = "stand-in-wechat-key";
        /** The app id of the Alipay orders. */
        public String aliPayAppId = "2021000000000000";
        public final Map<String, Record> records = new LinkedHashMap<>();
        public final Map<Long, List<Coupon>> coupons = new LinkedHashMap<>();
        public final Map<String, Quote> quotes = new LinkedHashMap<>();
        public final Map<String, Order> orders = new LinkedHashMap<>();
        private long nextId = 1;

        /** Parks the car of plate ("粤-B12345") at parkAddr since enterTime (millis). */
        public synchronized void park(String plate, long enterTime, String parkAddr) {
            records.put(plate.toUpperCase(Locale.ROOT), new Record(plate.toUpperCase(Locale.ROOT), enterTime, parkAddr));
        }

        /** Gives member userId a coupon of derateHours hours, valid through validEnd; returns its id. */
        public synchronized long grantCoupon(long userId, String couponName, int derateHours, LocalDate validEnd) {
            Coupon coupon = new Coupon(nextId++, couponName, derateHours, validEnd.minusDays(30), validEnd);
            coupons.computeIfAbsent(userId, k -> new ArrayList<>()).add(coupon);
            return coupon.userCardId;
        }

        /** The orders of member userId, oldest first. */
        public synchronized List<Order> ordersOf(long userId) {
            List<Order> list = new ArrayList<>();
            for (Order order : orders.values()) {
                if (order.member.userId == userId) {
                    list.add(order);
                }
            }
            return list;
        }

        synchronized Quote quote(long userId, String plate, Long userCardId) throws BackendServer.Refusal {
            Record record = plate == null ? null : records.get(plate.toUpperCase(Locale.ROOT));
            if (record == null) {
                return null;
            }
            Coupon coupon = null;
            if (userCardId != null) {
                for (Coupon mine : coupons.getOrDefault(userId, new ArrayList<>())) {
                    if (mine.userCardId == userCardId && mine.noUseReason() == null) {
                        coupon = mine;
                    }
                }
                if (coupon == null) {
                    throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "优惠券不可用");
                }
            }
            int hours = (int) Math.max(1, (System.currentTimeMillis() - record.enterTime + 3_599_999) / 3_600_000);
            long amount = Math.max(0, hours - (coupon == null ? 0 : coupon.derateHours)) * hourlyFee;
            Quote quote = new Quote("PF" + nextId++, userId, record, hours, amount, coupon);
            quotes.put(quote.parkFeeOrderNo, quote);
            return quote;
        }

        synchronized Order order(BackendStore.Member member, String parkFeeOrderNo, int payChannel)
                throws BackendServer.Refusal {
            Quote quote = parkFeeOrderNo == null ? null : quotes.get(parkFeeOrderNo);
            if (quote == null || quote.userId != member.userId) {
                throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "停车订单不存在");
            }
            if (quote.coupon != null && quote.coupon.noUseReason() != null) {
                throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "优惠券不可用");
            }
            if ((payChannel == 3) != (quote.amount == 0)) {
                throw new BackendServer.Refusal(BackendServer.NOT_OPEN, quote.amount == 0 ? "订单金额为0，无需支付" : "订单金额不为0");
            }
            Order order = new Order("PO" + nextId++, member, quote, payChannel);
            orders.put(order.orderNo, order);
            return order;
        }
    }

    private ParkingEndpoints() {
    }

    /**
     * The pay provider's notice that order orderNo is paid: the order is paid from now on, its
     * coupon used, and the member earns the running parking promotion's coupon.
     */
    public static void paymentNotice(BackendStore store, String orderNo) {
        State state = store.area(State.class);
        Order order;
        synchronized (state) {
            order = state.orders.get(orderNo);
            if (order == null || order.paid) {
                return;
            }
            order.paid = true;
            if (order.quote.coupon != null) {
                order.quote.coupon.used = true;
            }
        }
        store.area(MainEndpoints.State.class).grantForOrder(order.member.phoneNumber, OPER_CODE, orderNo);
    }

    static void register(BackendServer server) {
        server.route(ParkingApi.CAR_PARK_INFO, (member, request) ->
                carPark(server.store().area(State.class).quote(member.userId, BackendServer.text(request, "carNo"), null)));
        server.route(ParkingApi.CAR_INFO_BY_COUPON, (member, request) ->
                carPark(server.store().area(State.class).quote(member.userId, BackendServer.text(request, "carNo"),
                        BackendServer.number(request, "userCardId"))));
        server.route(ParkingApi.COUPON_LIST, (member, request) -> coupons(server.store().area(State.class), member.userId));
        server.route(ParkingApi.CREATE_ORDER, (member, request) -> {
            int channel = (int) BackendServer.number(request, "payChannel");
            if (channel != 1 && channel != 2) {
                throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请选择支付方式");
            }
            State state = server.store().area(State.class);
            Order order = state.order(member, BackendServer.text(request, "busiOrderNo"), channel);
            JsonObject data = new JsonObject();
            data.addProperty("orderNo", order.orderNo);
            data.addProperty("payChannel", channel);
            data.addProperty("payInfo", channel == 2 ? weChatPayInfo(state, order) : aliPayInfo(state, order));
            return data;
        });
        server.route(ParkingApi.CREATE_ZERO_ORDER, (member, request) -> {
            Order order = server.store().area(State.class).order(member, BackendServer.text(request, "busiOrderNo"), 3);
            paymentNotice(server.store(), order.orderNo);
            return payStatus(order);
        });
        server.route(ParkingApi.QUERY_PAY, (member, request) -> {
            State state = server.store().area(State.class);
            synchronized (state) {
                Order order = state.orders.get(BackendServer.text(request, "orderNo"));
                if (order == null || order.member != member) {
                    throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "订单不存在");
                }
                return payStatus(order);
            }
        });
    }

    private static JsonObject carPark(Quote quote) {
        if (quote == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        JsonObject data = new JsonObject();
        data.addProperty("parkFeeOrderNo", quote.parkFeeOrderNo);
        data.addProperty("enterTime", format.format(new Date(quote.record.enterTime)));
        data.addProperty("currentTime", format.format(new Date()));
        data.addProperty("parkHour", quote.parkHour);
        data.addProperty("parkAddr", quote.record.parkAddr);
        data.addProperty("totalAmount", quote.amount);
        data.addProperty("payType", quote.amount > 0 ? 1 : 2);
        return data;
    }

    private static JsonObject coupons(State state, long userId) {
        JsonArray useList = new JsonArray();
        JsonArray notUseList = new JsonArray();
        synchronized (state) {
            for (Coupon coupon : state.coupons.getOrDefault(userId, new ArrayList<>())) {
                JsonObject item = new JsonObject();
                item.addProperty("userCardId", coupon.userCardId);
                item.addProperty("couponName", coupon.couponName);
                item.addProperty("derateHours", coupon.derateHours);
                item.addProperty("instruction", "停车缴费时抵扣" + coupon.derateHours + "小时停车费");
                item.addProperty("validStart", coupon.validStart.toString());
                item.addProperty("validEnd", coupon.validEnd.toString());
                item.addProperty("useStatus", coupon.used ? 2 : 1);
                item.addProperty("noUseReason", coupon.noUseReason());
                (coupon.noUseReason() == null ? useList : notUseList).add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("useList", useList);
        data.add("notUseList", notUseList);
        data.addProperty("total", useList.size() + notUseList.size());
        return data;
    }

    private static JsonObject payStatus(Order order) {
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", order.orderNo);
        data.addProperty("payAmount", order.quote.amount);
        data.addProperty("payChannel", order.payChannel);
        data.addProperty("payStatus", order.paid ? 2 : 1);
        return data;
    }

    /** WeChat app-pay parameters of the order, signed (MD5 of the sorted pairs and the key). */
    private static String weChatPayInfo(State state, Order order) {
        Map<String, String> params = new TreeMap<>();
        params.put("appid", state.weChatAppId);
        params.put("partnerid", state.weChatPartnerId);
        params.put("prepayid", "wx" + order.orderNo);
        params.put("package", "Sign=WXPay");
        params.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder pairs = new StringBuilder();
        params.forEach((key, value) -> pairs.append(key).append('=').append(value).append('&'));
        params.put("sign", md5(pairs + "key=" + state.weChatKey));
        JsonObject payInfo = new JsonObject();
        params.forEach(payInfo::addProperty);
        return payInfo.toString();
    }

    /** The Alipay order string of the order. */
    private static String aliPayInfo(State state, Order order) {
        JsonObject content = new JsonObject();
        content.addProperty("out_trade_no", order.orderNo);
        content.addProperty("total_amount", String.format(Locale.ROOT, "%.2f", order.quote.amount / 100.0));
        content.addProperty("subject", "停车缴费 " + order.quote.record.plate);
        return "app_id=" + state.aliPayAppId + "&biz_content=" + content + "&method=alipay.trade.app.pay";
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
