package com.velbevo.ccp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import p.a.y.e.a.s.e.wbx.ps.QrContentBuilder;
import shared.app.core.base.common.support.util.helper.lib.PassApi;

/**
 * Stands in for the app's backend of the pass-through tab: the park's regions with their floors,
 * the floors each member may pass, and the member's gate pass QR code built from the member's
 * pass id and the time of the request.
 */
public final class PassEndpoints {

    /** Gate system code at the head of every pass code. */
    public static final String SYSTEM_CODE = "2118";

    /** A floor of a region. */
    public static final class Floor {
        public final long id;
        public final String name;

        Floor(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A region (building) of the park with its floors. */
    public static final class Region {
        public final long id;
        public final String code;
        public final String name;
        public final List<Floor> floors = new ArrayList<>();

        Region(long id, String code, String name) {
            this.id = id;
            this.code = code;
            this.name = name;
        }
    }

    /** The regions, the floors granted to each member (by user id) and how long a code is valid. */
    public static final class State {
        public final List<Region> regions = new ArrayList<>();
        public final Map<Long, List<Long>> grants = new LinkedHashMap<>();
        public int validMinutes = 5;
        private long nextId = 1;

        /** Adds a region with the named floors and returns it. */
        public synchronized Region addRegion(String code, String name, String... floorNames) {
            Region region = new Region(nextId++, code, name);
            for (String floorName : floorNames) {
                region.floors.add(new Floor(nextId++, floorName));
            }
            regions.add(region);
            return region;
        }

        /** Lets member userId pass the gates of floor floorId. */
        public synchronized void grant(long userId, long floorId) {
            grants.computeIfAbsent(userId, k -> new ArrayList<>()).add(floorId);
        }

        /** The names ("region floor") of the floors userId may pass, in region order. */
        synchronized List<String> passArea(long userId) {
            List<Long> granted = grants.getOrDefault(userId, new ArrayList<>());
            List<String> names = new ArrayList<>();
            for (Region region : regions) {
                for (Floor floor : region.floors) {
                    if (granted.contains(floor.id)) {
                        names.add(region.name + " " + floor.name);
                    }
                }
            }
            return names;
        }
    }

    private PassEndpoints() {
    }

    /** The member's pass id at the gate system. */
    public static String passId(BackendStore.Member member) {
        return "LL" + member.userId;
    }

    static void register(BackendServer server) {
        server.route(PassApi.QR_CODE, (member, request) -> {
            State state = server.store().area(State.class);
            List<String> area = state.passArea(member.userId);
            if (area.isEmpty()) {
                throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "暂无通行权限，请联系企业管理员");
            }
            StringJoiner passArea = new StringJoiner("、");
            area.forEach(passArea::add);
            long start = System.currentTimeMillis();
            long end = start + state.validMinutes * 60_000L;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            JsonObject data = new JsonObject();
            data.addProperty("passArea", passArea.toString());
            data.addProperty("qrcode", QrContentBuilder.build(SYSTEM_CODE, passId(member), "0", start, end));
            data.addProperty("userLinglingId", passId(member));
            data.addProperty("validateStart", format.format(new Date(start)));
            data.addProperty("validateEnd", format.format(new Date(end)));
            return data;
        });
        server.route(PassApi.REGION_LIST, (member, request) -> {
            JsonArray regions = new JsonArray();
            synchronized (server.store().area(State.class)) {
                for (Region region : server.store().area(State.class).regions) {
                    JsonArray floors = new JsonArray();
                    for (Floor floor : region.floors) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", floor.id);
                        item.addProperty("selName", floor.name);
                        floors.add(item);
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("id", region.id);
                    item.addProperty("selCode", region.code);
                    item.addProperty("selName", region.name);
                    item.add("secondList", floors);
                    regions.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("selList", regions);
            return data;
        });
    }
}
