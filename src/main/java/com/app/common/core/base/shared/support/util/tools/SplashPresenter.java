package com.app.common.core.base.shared.support.util.tools;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.velbevo.ccp.mvp.model.bean.response.RtmapBaseResp;
import com.velbevo.ccp.mvp.model.bean.response.RtmapHomeConfig;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.BasePresenter2;
import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import shared.app.core.base.common.support.util.helper.lib.AppApi;
import shared.app.core.base.common.support.util.helper.lib.BaseObserver;
import shared.app.core.base.common.support.util.helper.lib.JsonBodyUtils;
import shared.app.core.base.common.support.util.helper.lib.RxUtils;
import shared.app.core.base.common.support.util.helper.lib.SignUtils;

/**
 * The splash screen's backend work: the home-tab configuration, then the version check that
 * moves the screen on.
 */
public class SplashPresenter extends BasePresenter2 {

    /** The splash screen; the screen's anonymous subclass returns itself. */
    public SplashView getView() {
        return null;
    }

    /**
     * Loads the home-tab configuration for the view to save, then checks json (a ReqCheckVersion)
     * against the released version; the view hears the result either way.
     */
    public void checkVersion(String json) {
        String configJson = new JsonObject().toString();
        try {
            api(AppApi.class).getHomeConfig(SignUtils.sign(configJson), JsonBodyUtils.create(configJson))
                    .compose(RxUtils.<RtmapBaseResp<List<RtmapHomeConfig>>>applySchedulers((LifecycleProvider<?>) getView(), false))
                    .subscribe(new BaseObserver<RtmapBaseResp<List<RtmapHomeConfig>>>() {
                        @Override
                        public void onNext(RtmapBaseResp<List<RtmapHomeConfig>> resp) {
                            getView().onHomeConfigLoaded(resp.getData());
                            requestVersion(json);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            requestVersion(json);
                        }
                    });
        } catch (NoSuchAlgorithmException e) {
            requestVersion(json);
        }
    }

    private void requestVersion(String json) {
        post(getView(), false, json, api(AppApi.class)::checkVersion,
                version -> getView().onCheckVersionSuccess(version), msg -> getView().onCheckVersionError(msg));
    }

    /** Forgets the navigation state a previous start left behind. */
    public void clearSession() {
        PreferenceStore.getInstance().remove("fromSplash");
    }
}
