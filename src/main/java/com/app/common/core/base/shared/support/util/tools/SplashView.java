/*
 * Callbacks the splash presenter drives; checkVersion casts the implementation to
 * LifecycleProvider, so an implementing screen must be one too.
 */
package com.app.common.core.base.shared.support.util.tools;

import com.velbevo.ccp.mvp.model.bean.response.RespCheckVersion;
import com.velbevo.ccp.mvp.model.bean.response.RtmapHomeConfig;

import java.util.List;

/**
 * The splash screen as its presenter sees it.
 */
public interface SplashView {

    void onCheckVersionSuccess(RespCheckVersion respCheckVersion);

    void onCheckVersionError(String error);

    void onMessage(String message);

    /**
     * Heard only when the configuration request succeeds, and just before the version check is
     * sent.
     */
    void onHomeConfigLoaded(List<RtmapHomeConfig> configs);

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
