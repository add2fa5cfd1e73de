package com.velbevo.ccp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import shared.app.core.base.common.support.util.helper.lib.AppApi;

/**
 * Stands in for the app's backend at start: the version check and the home-tab configuration.
 */
public final class StartEndpoints {

    /** The released version and the home tab of each user group. */
    public static final class State {
        public int latestVersion = 1;
        public boolean forceUpdate;
        public String versionDesc = "";
        /** Home tab (1-based, as text) by user group: "general", "enterprise", "black". */
        public final Map<String, String> homePages = new LinkedHashMap<>();
    }

    private StartEndpoints() {
    }

    static void register(BackendServer server) {
        server.openRoute(AppApi.CHECK_VERSION, (member, request) -> {
            State state = server.store().area(State.class);
            int current = request.has("currentClientVersion") ? request.get("currentClientVersion").getAsInt() : 0;
            JsonObject data = new JsonObject();
            data.addProperty("newClientVersion", state.latestVersion);
            data.addProperty("forceUpdateStatus", state.forceUpdate ? 2 : 1);
            data.addProperty("showStatus", state.latestVersion > current ? 2 : 1);
            data.addProperty("versionDesc", state.versionDesc);
            return data;
        });
        server.rtmapRoute(AppApi.HOME_CONFIG, (member, request) -> {
            JsonArray configs = new JsonArray();
            server.store().area(State.class).homePages.forEach((group, page) -> {
                JsonObject config = new JsonObject();
                config.addProperty("groupCode", group);
                config.addProperty("homePage", page);
                configs.add(config);
            });
            return configs;
        });
    }
}
