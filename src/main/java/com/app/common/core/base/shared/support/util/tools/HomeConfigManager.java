package com.app.common.core.base.shared.support.util.tools;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.ccp.mvp.model.bean.response.RtmapHomeConfig;

import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;

/**
 * The home-tab configuration per user group, saved at start and read at login.
 */
public class HomeConfigManager {

    private static final String KEY = "home_config";
    private static final HomeConfigManager INSTANCE = new HomeConfigManager();

    public static HomeConfigManager getInstance() {
        return INSTANCE;
    }

    /** True when a non-empty configuration is saved. */
    public static boolean isConfigAvailable() {
        return !INSTANCE.getConfigs().isEmpty();
    }

    /** Saves the configuration list. */
    public void saveConfig(Context context, List<RtmapHomeConfig> configs) {
        PreferenceStore.getInstance().putString(KEY, new Gson().toJson(configs));
    }

    /** The saved configuration list, empty when none is saved. */
    public List<RtmapHomeConfig> getConfigs() {
        String json = PreferenceStore.getInstance().getString(KEY);
        List<RtmapHomeConfig> configs = json == null ? null
                : new Gson().<List<RtmapHomeConfig>>fromJson(json, new TypeToken<List<RtmapHomeConfig>>() { }.getType());
        return configs == null ? new ArrayList<>() : configs;
    }

    /** Same as {@link #getConfigs()}. */
    public List<RtmapHomeConfig> getHomeConfigs() {
        return getConfigs();
    }

    /** Same as {@link #getConfigs()}. */
    public List<RtmapHomeConfig> getHomeConfigList() {
        return getConfigs();
    }
}
