package com.velbevo.ccp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import shared.app.core.base.common.support.util.helper.lib.VehicleApi;

/**
 * Stands in for the app's backend of vehicles: the plate provinces and each member's bound
 * vehicles, at most {@link #MAX_VEHICLES}, one of them in use (the default the parking screens
 * fill in).
 */
public final class VehicleEndpoints {

    /** Vehicles a member may bind. */
    public static final int MAX_VEHICLES = 3;

    /** useStatus of the vehicle in use; the others have 1. */
    public static final int IN_USE = 2;

    /** A plate province: its code and its character. */
    public static final class Province {
        public final String shortCode;
        public final String shortName;

        Province(String shortCode, String shortName) {
            this.shortCode = shortCode;
            this.shortName = shortName;
        }
    }

    /** A member's bound vehicle. */
    public static final class Vehicle {
        public final long bindId;
        public final Province province;
        public final String carNo;
        public int useStatus;

        Vehicle(long bindId, Province province, String carNo, int useStatus) {
            this.bindId = bindId;
            this.province = province;
            this.carNo = carNo;
            this.useStatus = useStatus;
        }

        /** The plate as the parking lot reads it: "粤-B12345". */
        public String plate() {
            return province.shortName + "-" + carNo;
        }
    }

    /** The provinces and the vehicles of each member (by user id), in the order bound. */
    public static final class State {
        public final List<Province> provinces = new ArrayList<>();
        public final Map<Long, List<Vehicle>> vehicles = new LinkedHashMap<>();
        private long nextBindId = 1;

        public State() {
            String names = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
            for (int i = 0; i < names.length(); i++) {
                provinces.add(new Province(String.format(Locale.ROOT, "%02d", i + 1), names.substring(i, i + 1)));
            }
        }

        /** The member's vehicles. */
        public synchronized List<Vehicle> of(long userId) {
            return vehicles.computeIfAbsent(userId, k -> new ArrayList<>());
        }

        synchronized Province province(String shortCode) {
            for (Province province : provinces) {
                if (province.shortCode.equals(shortCode)) {
                    return province;
                }
            }
            return null;
        }

        /** Binds plate carNo of province shortCode to the member; useStatus 2 puts it in use. */
        public synchronized Vehicle add(long userId, String shortCode, String carNo, int useStatus)
                throws BackendServer.Refusal {
            Province province = province(shortCode);
            if (province == null || carNo == null || !carNo.matches("[A-Za-z0-9]{6,7}")) {
                throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请输入正确车牌号");
            }
            List<Vehicle> list = of(userId);
            if (list.size() >= MAX_VEHICLES) {
                throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "车辆信息已达上限，不能再添加车辆信息");
            }
            String upper = carNo.toUpperCase(Locale.ROOT);
            for (Vehicle vehicle : list) {
                if (vehicle.province == province && vehicle.carNo.equals(upper)) {
                    throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "该车辆已绑定");
                }
            }
            Vehicle vehicle = new Vehicle(nextBindId++, province, upper, 1);
            list.add(vehicle);
            if (useStatus == IN_USE) {
                use(list, vehicle);
            }
            return vehicle;
        }

        synchronized Vehicle find(long userId, long bindId) throws BackendServer.Refusal {
            for (Vehicle vehicle : of(userId)) {
                if (vehicle.bindId == bindId) {
                    return vehicle;
                }
            }
            throw new BackendServer.Refusal(BackendServer.NOT_OPEN, "车辆不存在");
        }

        private static void use(List<Vehicle> list, Vehicle inUse) {
            for (Vehicle vehicle : list) {
                vehicle.useStatus = vehicle == inUse ? IN_USE : 1;
            }
        }
    }

    private VehicleEndpoints() {
    }

    static void register(BackendServer server) {
        server.route(VehicleApi.PROVINCES, (member, request) -> {
            State state = server.store().area(State.class);
            JsonArray list = new JsonArray();
            synchronized (state) {
                for (Province province : state.provinces) {
                    JsonObject item = new JsonObject();
                    item.addProperty("shortCode", province.shortCode);
                    item.addProperty("shortName", province.shortName);
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        server.route(VehicleApi.LIST, (member, request) -> {
            State state = server.store().area(State.class);
            JsonArray list = new JsonArray();
            synchronized (state) {
                for (Vehicle vehicle : state.of(member.userId)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("bindId", vehicle.bindId);
                    item.addProperty("carNo", vehicle.carNo);
                    item.addProperty("shortCode", vehicle.province.shortCode);
                    item.addProperty("shortName", vehicle.province.shortName);
                    item.addProperty("totalCarNo", vehicle.province.shortName + vehicle.carNo);
                    item.addProperty("useStatus", vehicle.useStatus);
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        server.route(VehicleApi.SET_DEFAULT, (member, request) -> {
            State state = server.store().area(State.class);
            synchronized (state) {
                State.use(state.of(member.userId), state.find(member.userId, BackendServer.number(request, "bindId")));
            }
            return new JsonPrimitive("设置成功");
        });
        server.route(VehicleApi.UNBIND, (member, request) -> {
            State state = server.store().area(State.class);
            synchronized (state) {
                state.of(member.userId).remove(state.find(member.userId, BackendServer.number(request, "bindId")));
            }
            return new JsonPrimitive("解绑成功");
        });
        server.route(VehicleApi.ADD, (member, request) -> {
            server.store().area(State.class).add(member.userId, BackendServer.text(request, "shortCode"),
                    BackendServer.text(request, "carNo"), (int) BackendServer.number(request, "useStatus"));
            return new JsonPrimitive("绑定成功");
        });
    }
}
