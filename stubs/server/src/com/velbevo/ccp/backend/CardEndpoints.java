package com.velbevo.ccp.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import shared.app.core.base.common.support.util.helper.lib.CardApi;

/**
 * Stands in for the app's backend of the card bag: the coupons granted to members, each with its
 * type, number and validity, listed by type while usable, and as used or expired once written off
 * or past their last day.
 */
public final class CardEndpoints {

    /** Status of a coupon that can still be used. */
    public static final int UNUSED = 0;
    /** Status of a coupon written off at a store. */
    public static final int USED = 1;
    /** Status of a coupon past its last day. */
    public static final int EXPIRED = 2;

    /** A member's coupon, with the field names of RespMyCardBagList.UserCardBagBean and RespUseCoupon. */
    public static final class Coupon {
        public long userCardId;
        public long couponBaseId;
        public String couponName;
        /** 1 full reduction, 2 buy-and-get, 3 discount, 4 parking, 5 trial, 7 entry. */
        public int couponType;
        /** The number the store scans (the QR code's content). */
        public String couponNo;
        public String couponCode;
        /** First and last day, yyyy-MM-dd. */
        public String validStart;
        public String validEnd;
        public List<String> merchantNames = new ArrayList<>();
        public String instruction;
        public Integer derateAmount;
        public Integer derateHours;
        public Integer discount;
        public Integer buyCount;
        public Integer freeCount;
        public String giveDesc;
        /** 1 no threshold, 2 usable from threshoudsAmount. */
        public Integer threshoudsStatus = 1;
        public Integer threshoudsAmount;
        public String triggerExeName;
        /** Set when a store writes the coupon off (not sent). */
        public transient boolean used;
        transient long userId;

        /** {@link #USED}, {@link #EXPIRED} or {@link #UNUSED}. */
        public int status() {
            return used ? USED : LocalDate.parse(validEnd).isBefore(LocalDate.now()) ? EXPIRED : UNUSED;
        }
    }

    /** The coupons granted, oldest first. */
    public static final class State {
        private final List<Coupon> coupons = new ArrayList<>();
        private long nextId = 1;

        /** Grants member userId a coupon valid from validStart to validEnd (yyyy-MM-dd) and returns it. */
        public synchronized Coupon grant(long userId, int couponType, String couponName, String validStart, String validEnd) {
            Coupon coupon = new Coupon();
            coupon.userId = userId;
            coupon.userCardId = nextId;
            coupon.couponBaseId = 100 + couponType;
            coupon.couponNo = String.format("8%011d", nextId++);
            coupon.couponCode = coupon.couponNo.substring(8);
            coupon.couponType = couponType;
            coupon.couponName = couponName;
            coupon.validStart = validStart;
            coupon.validEnd = validEnd;
            coupons.add(coupon);
            return coupon;
        }

        /** The member's coupons of couponType (0 any) with that status, oldest first. */
        public synchronized List<Coupon> coupons(long userId, int couponType, int status) {
            List<Coupon> mine = new ArrayList<>();
            for (Coupon coupon : coupons) {
                if (coupon.userId == userId && (couponType == 0 || coupon.couponType == couponType) && coupon.status() == status) {
                    mine.add(coupon);
                }
            }
            return mine;
        }
    }

    private static final Gson GSON = new Gson();

    private CardEndpoints() {
    }

    static void register(BackendServer server) {
        server.route(CardApi.CARD_BAG_LIST, (member, request) -> page(server.store().area(State.class)
                .coupons(member.userId, MainEndpoints.number(request, "queryCouponType"), UNUSED), UNUSED, request));
        server.route(CardApi.INVALID_LIST, (member, request) -> {
            int status = MainEndpoints.number(request, "queryCouponStatus");
            if (status != USED && status != EXPIRED) {
                throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请求格式错误");
            }
            return page(server.store().area(State.class).coupons(member.userId, 0, status), status, request);
        });
        server.route(CardApi.COUPON_DETAIL, (member, request) -> {
            long userCardId = MainEndpoints.number(request, "userCardId");
            long couponBaseId = MainEndpoints.number(request, "couponBaseId");
            for (Coupon coupon : server.store().area(State.class).coupons(member.userId, 0, UNUSED)) {
                if (coupon.userCardId == userCardId && coupon.couponBaseId == couponBaseId) {
                    return GSON.toJsonTree(coupon);
                }
            }
            throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "该优惠券不存在或已失效");
        });
    }

    /** Page pageIndex (from 1) of pageSize coupons, with the total. */
    private static JsonElement page(List<Coupon> coupons, int status, JsonObject request) throws BackendServer.Refusal {
        int pageIndex = MainEndpoints.number(request, "pageIndex");
        int pageSize = MainEndpoints.number(request, "pageSize");
        if (pageIndex < 1 || pageSize < 1) {
            throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请求格式错误");
        }
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(coupons.size(), pageIndex * pageSize); i++) {
            list.add(GSON.toJsonTree(coupons.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("couponStatus", status);
        data.addProperty("total", coupons.size());
        data.add("userCardList", list);
        return data;
    }
}
