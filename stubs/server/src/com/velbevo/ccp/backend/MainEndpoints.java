package com.velbevo.ccp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shared.app.core.base.common.support.util.helper.lib.MainApi;

/**
 * Stands in for the app's backend for the main screen and the home tab: the launcher shortcuts
 * (touch list), the promotion coupons granted to members, the service hot-line, the banners and
 * the home news.
 */
public final class MainEndpoints {

    /** A launcher shortcut; type 1..13 says what it opens. */
    public static final class Touch {
        public final int id;
        public final int type;
        public final int sort;
        public final String title;
        /** Shown instead of the title when not empty; may be null. */
        public final String alias;
        public final String icon;

        public Touch(int id, int type, int sort, String title, String alias, String icon) {
            this.id = id;
            this.type = type;
            this.sort = sort;
            this.title = title;
            this.alias = alias;
            this.icon = icon;
        }
    }

    /** A promotion coupon granted to a member for an operation ("commember", "parking", ...). */
    public static final class Coupon {
        public final long receiveId;
        public final String operCode;
        public final String couponName;
        public final String giveDesc;
        public final int couponCount;
        /** The order it was granted for (a report or invitation id, a pay order number), or null. */
        public final String orderNo;
        /** Set once the coupon has been offered to the member. */
        boolean offered;
        /** Set once the member has received it. */
        boolean received;

        Coupon(long receiveId, String operCode, String couponName, String giveDesc, int couponCount,
               String orderNo) {
            this.receiveId = receiveId;
            this.operCode = operCode;
            this.couponName = couponName;
            this.giveDesc = giveDesc;
            this.couponCount = couponCount;
            this.orderNo = orderNo;
        }
    }

    /** What an operation's running promotion gives for each of its orders. */
    public static final class Promotion {
        public final String couponName;
        public final String giveDesc;
        public final int couponCount;

        public Promotion(String couponName, String giveDesc, int couponCount) {
            this.couponName = couponName;
            this.giveDesc = giveDesc;
            this.couponCount = couponCount;
        }
    }

    /** A banner of a position; adId names the page it opens. */
    public static final class Banner {
        public final long adId;
        public final int seq;
        public final String pic;

        public Banner(long adId, int seq, String pic) {
            this.adId = adId;
            this.seq = seq;
            this.pic = pic;
        }
    }

    /** A home news item of a type (20 activities, 21 shops, 22 hotels, ...). */
    public static final class News {
        public final long newsId;
        public final int newsType;
        public final String title;
        public final String h5url;
        /** Picture, with its height in pixels at half the screen's width. */
        public final String pic;
        public final int picHeight;
        /** Publication time, "yyyy-MM-dd HH:mm:ss": the newest comes first. */
        public final String publishTime;
        /** Contact phone and address (shops, hotels), or null. */
        public String connect;
        public String addr;

        public News(long newsId, int newsType, String title, String h5url, String pic, int picHeight,
                    String publishTime) {
            this.newsId = newsId;
            this.newsType = newsType;
            this.title = title;
            this.h5url = h5url;
            this.pic = pic;
            this.picHeight = picHeight;
            this.publishTime = publishTime;
        }
    }

    /** The main screen's data. */
    public static final class State {
        public final List<Touch> touches = new ArrayList<>();
        /** Banners by position. */
        public final Map<Integer, List<Banner>> banners = new LinkedHashMap<>();
        public final List<News> news = new ArrayList<>();
        /** The service hot-line; null while there is none. */
        public String serviceTel;
        public String serviceDesc;
        /** Running promotions by operCode ("report", "invite", "parking"). */
        public final Map<String, Promotion> promotions = new LinkedHashMap<>();
        /** Coupons by member phone number, in the order granted. */
        private final Map<String, List<Coupon>> coupons = new LinkedHashMap<>();
        private long nextReceiveId = 1;

        /** Grants a coupon to the member with this phone number; returns its receive id. */
        public synchronized long grantCoupon(String phoneNumber, String operCode, String couponName,
                                             String giveDesc, int couponCount) {
            return grant(phoneNumber, operCode, couponName, giveDesc, couponCount, null);
        }

        /**
         * Grants the member the coupon of operCode's running promotion for order orderNo; returns
         * its receive id, or 0 when no promotion of operCode runs.
         */
        public synchronized long grantForOrder(String phoneNumber, String operCode, String orderNo) {
            Promotion promotion = promotions.get(operCode);
            return promotion == null ? 0 : grant(phoneNumber, operCode, promotion.couponName,
                    promotion.giveDesc, promotion.couponCount, orderNo);
        }

        private long grant(String phoneNumber, String operCode, String couponName, String giveDesc,
                           int couponCount, String orderNo) {
            Coupon coupon = new Coupon(nextReceiveId++, operCode, couponName, giveDesc, couponCount, orderNo);
            coupons.computeIfAbsent(phoneNumber, k -> new ArrayList<>()).add(coupon);
            return coupon.receiveId;
        }

        /** Whether the member has received the coupon receiveId. */
        public synchronized boolean isReceived(String phoneNumber, long receiveId) {
            Coupon coupon = find(phoneNumber, receiveId);
            return coupon != null && coupon.received;
        }

        /** The member's coupon for operCode granted for order orderNo and not yet received; or null. */
        synchronized Coupon forOrder(String phoneNumber, String operCode, String orderNo) {
            for (Coupon coupon : coupons.getOrDefault(phoneNumber, new ArrayList<>())) {
                if (!coupon.received && coupon.operCode.equals(operCode) && orderNo.equals(coupon.orderNo)) {
                    coupon.offered = true;
                    return coupon;
                }
            }
            return null;
        }

        synchronized Coupon find(String phoneNumber, long receiveId) {
            for (Coupon coupon : coupons.getOrDefault(phoneNumber, new ArrayList<>())) {
                if (coupon.receiveId == receiveId) {
                    return coupon;
                }
            }
            return null;
        }

        /** The member's oldest coupon for operCode not yet offered, now marked offered; or null. */
        synchronized Coupon offer(String phoneNumber, String operCode) {
            for (Coupon coupon : coupons.getOrDefault(phoneNumber, new ArrayList<>())) {
                if (!coupon.offered && coupon.operCode.equals(operCode)) {
                    coupon.offered = true;
                    return coupon;
                }
            }
            return null;
        }
    }

    private MainEndpoints() {
    }

    static void register(BackendServer server) {
        server.openRoute(MainApi.TOUCH_LIST, (member, request) -> touchList(server.store().area(State.class)));
        server.route(MainApi.PROMOTION_COUPON, (member, request) -> {
            String operCode = BackendServer.text(request, "operCode");
            if (operCode == null || operCode.isEmpty()) {
                throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请求格式错误");
            }
            State state = server.store().area(State.class);
            String orderNo = BackendServer.text(request, "busiOrderId");
            if (orderNo == null) {
                orderNo = BackendServer.text(request, "payOrderNo");
            }
            Coupon coupon = orderNo == null ? state.offer(member.phoneNumber, operCode)
                    : state.forOrder(member.phoneNumber, operCode, orderNo);
            return coupon == null ? null : coupon(coupon);
        });
        server.route(MainApi.RECEIVE_COUPON, (member, request) -> {
            State state = server.store().area(State.class);
            synchronized (state) {
                Coupon coupon = state.find(member.phoneNumber, number(request, "receiveId"));
                if (coupon == null) {
                    throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "优惠券不存在");
                }
                if (coupon.received) {
                    throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "优惠券已领取");
                }
                coupon.received = true;
                return null;
            }
        });
        server.openRoute(MainApi.SERVICE_INFO, (member, request) -> {
            State state = server.store().area(State.class);
            synchronized (state) {
                if (state.serviceTel == null) {
                    throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "服务热线暂未开通");
                }
                JsonObject data = new JsonObject();
                data.addProperty("serviceTel", state.serviceTel);
                data.addProperty("serviceDesc", state.serviceDesc);
                return data;
            }
        });
        server.openRoute(MainApi.BANNERS, (member, request) ->
                banners(server.store().area(State.class), number(request, "position")));
        server.openRoute(MainApi.HOME_NEWS, (member, request) -> {
            int pageIndex = number(request, "pageIndex");
            int pageSize = number(request, "pageSize");
            if (pageIndex < 1 || pageSize < 1) {
                throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请求格式错误");
            }
            return news(server.store().area(State.class), number(request, "newsType"), pageIndex, pageSize);
        });
    }

    private static JsonElement touchList(State state) {
        JsonArray list = new JsonArray();
        synchronized (state) {
            List<Touch> touches = new ArrayList<>(state.touches);
            touches.sort(Comparator.comparingInt(t -> t.sort));
            for (Touch touch : touches) {
                JsonObject item = new JsonObject();
                item.addProperty("id", touch.id);
                item.addProperty("type", touch.type);
                item.addProperty("sort", touch.sort);
                item.addProperty("title", touch.title);
                item.addProperty("alias", touch.alias);
                item.addProperty("icon", touch.icon);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static JsonElement coupon(Coupon coupon) {
        JsonObject data = new JsonObject();
        data.addProperty("receiveId", coupon.receiveId);
        data.addProperty("couponName", coupon.couponName);
        data.addProperty("giveDesc", coupon.giveDesc);
        data.addProperty("couponCount", coupon.couponCount);
        data.addProperty("giveCount", coupon.couponCount);
        return data;
    }

    private static JsonElement banners(State state, int position) {
        JsonArray list = new JsonArray();
        synchronized (state) {
            List<Banner> banners = new ArrayList<>(state.banners.getOrDefault(position, new ArrayList<>()));
            banners.sort(Comparator.comparingInt(b -> b.seq));
            for (Banner banner : banners) {
                JsonObject item = new JsonObject();
                item.addProperty("adId", banner.adId);
                item.addProperty("seq", banner.seq);
                item.addProperty("pic", banner.pic);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("banners", list);
        return data;
    }

    private static JsonElement news(State state, int newsType, int pageIndex, int pageSize) {
        List<News> ofType = new ArrayList<>();
        synchronized (state) {
            for (News news : state.news) {
                if (news.newsType == newsType) {
                    ofType.add(news);
                }
            }
        }
        ofType.sort(Comparator.comparing((News n) -> n.publishTime).reversed());
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(ofType.size(), pageIndex * pageSize); i++) {
            News news = ofType.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("newsId", news.newsId);
            item.addProperty("title", news.title);
            item.addProperty("h5url", news.h5url);
            item.addProperty("pic", news.pic);
            item.addProperty("picHeight", String.valueOf(news.picHeight));
            item.addProperty("publishTime", news.publishTime);
            item.addProperty("connect", news.connect);
            item.addProperty("addr", news.addr);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", ofType.size());
        return data;
    }

    /** A whole-number field of the request; 0 when absent. */
    static int number(JsonObject request, String name) throws BackendServer.Refusal {
        try {
            return request.has(name) ? request.get(name).getAsInt() : 0;
        } catch (RuntimeException e) {
            throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请求格式错误");
        }
    }
}
