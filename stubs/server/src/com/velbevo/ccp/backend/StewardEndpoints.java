package com.velbevo.ccp.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shared.app.core.base.common.support.util.helper.lib.StewardApi;

/**
 * Stands in for the app's backend of the steward (管家) home: banners, the function grid, the
 * notices, air quality, the members' to-do and "my launch" counts, the info lists (events,
 * transfers, rent news, network news) page by page, and each member's messages with their read
 * flags ("1" unread, "2" read, as the message screens read them).
 */
public final class StewardEndpoints {

    /** A message or item that isn't there. */
    static final String NOT_FOUND = "10004";

    private static final Gson GSON = new Gson();

    /** The steward area's state. Thread-safe. */
    public static final class State {
        private final List<Banner> banners = new ArrayList<>();
        private final List<Function> functions = new ArrayList<>();
        private final List<Message> notices = new ArrayList<>();
        private final List<AirPm> airPmReadings = new ArrayList<>();
        private final Map<String, List<Message>> messages = new HashMap<>();
        private final List<Event> events = new ArrayList<>();
        private final List<Group> groups = new ArrayList<>();
        private final List<Rent> rents = new ArrayList<>();
        private final List<News> news = new ArrayList<>();
        /** Page prefixes that the events', transfers' and rent news' ids are appended to. */
        public volatile String eventH5url = "https://h5.example/event/";
        public volatile String groupH5url = "https://h5.example/unused/";
        public volatile String rentH5url = "https://h5.example/rent/";

        /** Adds a banner shown at {@code position} (1 and up), ordered by {@code seq}. */
        public synchronized void addBanner(int position, long adId, int seq, String pic) {
            banners.add(new Banner(position, adId, seq, pic));
        }

        /** Adds a function to the grid; memberInfo and isHaveNewCoupon may be null. */
        public synchronized void addFunction(String code, String name, String memberInfo, String isHaveNewCoupon) {
            functions.add(new Function(code, name, memberInfo, isHaveNewCoupon));
        }

        /** Adds a notice of the ticker. */
        public synchronized void addNotice(long noticeId, String title, String desc, String publishTime) {
            notices.add(new Message(noticeId, title, desc, publishTime));
        }

        /** Records an air reading; the latest one is answered. */
        public synchronized void addAirPm(String qualityLevel, String pm) {
            airPmReadings.add(new AirPm(qualityLevel, pm));
        }

        /** Sends the member with this phone number an unread message. */
        public synchronized void addMessage(String phoneNumber, long noticeId, String title, String desc, String publishTime) {
            messages.computeIfAbsent(phoneNumber, k -> new ArrayList<>()).add(new Message(noticeId, title, desc, publishTime));
        }

        /** The read flag of a member's message ("1" unread, "2" read), or null if there is none. */
        public synchronized String readFlag(String phoneNumber, long noticeId) {
            Message message = message(phoneNumber, noticeId);
            return message == null ? null : message.readFlag;
        }

        /** Adds an event; state "1" to "5" (报名中, 进行中, 已结束, 即将开始, 未开始). */
        public synchronized void addEvent(long exeId, String name, String state, String pic, String picHeight) {
            events.add(new Event(exeId, name, state, pic, picHeight));
        }

        /** Adds a transfer (unused goods) entry. */
        public synchronized void addGroup(long unusedId, String title, String price, String pic, String picHeight) {
            groups.add(new Group(unusedId, title, price, pic, picHeight));
        }

        /** Adds a rent news item of a rentType ("1" to "4"). */
        public synchronized void addRent(String rentType, long rentId, String title, String publishTime, String pic, String picHeight) {
            rents.add(new Rent(rentType, rentId, title, publishTime, pic, picHeight));
        }

        /** Adds a network news item with its own page. */
        public synchronized void addNews(long newsId, String title, String h5url, String pic, String picHeight) {
            news.add(new News(newsId, title, h5url, pic, picHeight));
        }

        private Message message(String phoneNumber, long noticeId) {
            for (Message message : messages.getOrDefault(phoneNumber, new ArrayList<>())) {
                if (message.noticeId == noticeId) {
                    return message;
                }
            }
            return null;
        }
    }

    // Items as the app's beans name their fields; transient fields stay on the server.

    private static final class Banner {
        final transient int position;
        final long adId;
        final int seq;
        final String pic;

        Banner(int position, long adId, int seq, String pic) {
            this.position = position;
            this.adId = adId;
            this.seq = seq;
            this.pic = pic;
        }
    }

    private static final class Function {
        final String code;
        final String name;
        final String memberInfo;
        final String isHaveNewCoupon;

        Function(String code, String name, String memberInfo, String isHaveNewCoupon) {
            this.code = code;
            this.name = name;
            this.memberInfo = memberInfo;
            this.isHaveNewCoupon = isHaveNewCoupon;
        }
    }

    private static final class Message {
        final long noticeId;
        final String noticeTitle;
        final String noticeDesc;
        final String publishTime;
        String readFlag = "1";

        Message(long noticeId, String noticeTitle, String noticeDesc, String publishTime) {
            this.noticeId = noticeId;
            this.noticeTitle = noticeTitle;
            this.noticeDesc = noticeDesc;
            this.publishTime = publishTime;
        }
    }

    private static final class AirPm {
        final String qualityLevel;
        final String pm;

        AirPm(String qualityLevel, String pm) {
            this.qualityLevel = qualityLevel;
            this.pm = pm;
        }
    }

    private static final class Event {
        final long exeId;
        final String name;
        final String state;
        final String pic;
        final String picHeight;

        Event(long exeId, String name, String state, String pic, String picHeight) {
            this.exeId = exeId;
            this.name = name;
            this.state = state;
            this.pic = pic;
            this.picHeight = picHeight;
        }
    }

    private static final class Group {
        final Long unusedId;
        final String title;
        final String price;
        final String pic;
        final String picHeight;

        Group(long unusedId, String title, String price, String pic, String picHeight) {
            this.unusedId = unusedId;
            this.title = title;
            this.price = price;
            this.pic = pic;
            this.picHeight = picHeight;
        }
    }

    private static final class Rent {
        final transient String rentType;
        final long rentId;
        final String title;
        final String publishTime;
        final String pic;
        final String picHeight;

        Rent(String rentType, long rentId, String title, String publishTime, String pic, String picHeight) {
            this.rentType = rentType;
            this.rentId = rentId;
            this.title = title;
            this.publishTime = publishTime;
            this.pic = pic;
            this.picHeight = picHeight;
        }
    }

    private static final class News {
        final long newsId;
        final String title;
        final String h5url;
        final String pic;
        final String picHeight;

        News(long newsId, String title, String h5url, String pic, String picHeight) {
            this.newsId = newsId;
            this.title = title;
            this.h5url = h5url;
            this.pic = pic;
            this.picHeight = picHeight;
        }
    }

    private StewardEndpoints() {
    }

    static void register(BackendServer server) {
        server.openRoute(StewardApi.BANNERS, (member, request) -> {
            long position = BackendServer.number(request, "position");
            State state = state(server);
            List<Banner> shown = new ArrayList<>();
            synchronized (state) {
                for (Banner banner : state.banners) {
                    if (position == 0 || banner.position == position) {
                        shown.add(banner);
                    }
                }
            }
            shown.sort(Comparator.comparingInt(banner -> banner.seq));
            JsonObject data = new JsonObject();
            data.add("banners", GSON.toJsonTree(shown));
            return data;
        });
        server.openRoute(StewardApi.FUNCTIONS, (member, request) -> {
            State state = state(server);
            JsonObject data = new JsonObject();
            synchronized (state) {
                data.add("functions", GSON.toJsonTree(state.functions));
            }
            return data;
        });
        server.openRoute(StewardApi.NOTICES, (member, request) -> {
            State state = state(server);
            synchronized (state) {
                return listPage("list", state.notices, 1, 0);
            }
        });
        server.openRoute(StewardApi.AIR_PM, (member, request) -> {
            State state = state(server);
            synchronized (state) {
                if (state.airPmReadings.isEmpty()) {
                    throw new BackendServer.Refusal(NOT_FOUND, "暂无空气质量数据");
                }
                return GSON.toJsonTree(state.airPmReadings.get(state.airPmReadings.size() - 1));
            }
        });
        server.route(StewardApi.TODO_TOTAL, (member, request) -> total(backlog(server).pending(member.userId)));
        server.route(StewardApi.LAUNCH_TOTAL, (member, request) -> total(backlog(server).launched(member.phoneNumber)));
        server.openRoute(StewardApi.EVENT_LIST, (member, request) -> {
            State state = state(server);
            synchronized (state) {
                JsonObject data = listPage("list", state.events, BackendServer.number(request, "pageIndex"), BackendServer.number(request, "pageSize"));
                data.addProperty("h5url", state.eventH5url);
                return data;
            }
        });
        server.openRoute(StewardApi.GROUP_LIST, (member, request) -> {
            State state = state(server);
            synchronized (state) {
                JsonObject data = listPage("unusedList", state.groups, BackendServer.number(request, "pageIndex"), BackendServer.number(request, "pageSize"));
                data.addProperty("h5url", state.groupH5url);
                return data;
            }
        });
        server.openRoute(StewardApi.RENT_LIST, (member, request) -> {
            String rentType = BackendServer.text(request, "rentType");
            State state = state(server);
            synchronized (state) {
                List<Rent> ofType = new ArrayList<>();
                for (Rent rent : state.rents) {
                    if (rentType == null || rent.rentType.equals(rentType)) {
                        ofType.add(rent);
                    }
                }
                JsonObject data = listPage("rentNewsList", ofType, BackendServer.number(request, "pageIndex"), BackendServer.number(request, "pageSize"));
                data.addProperty("h5url", state.rentH5url);
                return data;
            }
        });
        server.openRoute(StewardApi.NET_WORK_LIST, (member, request) -> {
            State state = state(server);
            synchronized (state) {
                return listPage("list", state.news, BackendServer.number(request, "pageIndex"), BackendServer.number(request, "pageSize"));
            }
        });
        server.route(StewardApi.MESSAGES, (member, request) -> {
            State state = state(server);
            synchronized (state) {
                return listPage("list", state.messages.getOrDefault(member.phoneNumber, new ArrayList<>()),
                        BackendServer.number(request, "pageIndex"), BackendServer.number(request, "pageSize"));
            }
        });
        server.route(StewardApi.MESSAGE_DETAIL, (member, request) -> {
            long noticeId = BackendServer.number(request, "noticeId");
            State state = state(server);
            synchronized (state) {
                Message message = state.message(member.phoneNumber, noticeId);
                if (message == null) {
                    throw new BackendServer.Refusal(NOT_FOUND, "消息不存在");
                }
                message.readFlag = "2";
                return GSON.toJsonTree(message);
            }
        });
    }

    private static State state(BackendServer server) {
        return server.store().area(State.class);
    }

    /** The to-dos: the member's pending ones and the ones it launched are counted there. */
    private static BacklogEndpoints.State backlog(BackendServer server) {
        return server.store().area(BacklogEndpoints.State.class);
    }

    private static JsonElement total(int total) {
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        return data;
    }

    /**
     * Page {@code pageIndex} (from 1) of {@code pageSize} items (0 for all) under {@code name},
     * with the total count.
     */
    private static JsonObject listPage(String name, List<?> items, long pageIndex, long pageSize)
            throws BackendServer.Refusal {
        if (pageSize < 0 || (pageSize > 0 && pageIndex < 1)) {
            throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请求格式错误");
        }
        int from = pageSize == 0 ? 0 : (int) Math.min(items.size(), (pageIndex - 1) * pageSize);
        int to = pageSize == 0 ? items.size() : (int) Math.min(items.size(), from + pageSize);
        JsonObject data = new JsonObject();
        data.addProperty("total", items.size());
        data.add(name, GSON.toJsonTree(items.subList(from, to)));
        return data;
    }
}
