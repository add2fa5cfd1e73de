package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.request.steward.StePageInfoReq;

import shared.app.core.base.common.support.util.helper.lib.StewardApi;

/**
 * The events tab's backend work, answered to {@link #getView()}.
 */
public class SteEventPresenter extends BasePresenter2 {

    /** The screen; the screen's anonymous subclass returns itself. */
    public StewardView getView() {
        return null;
    }

    /**
     * Event page {@code page} → showEventInfo; on failure onPageError (with the page) and
     * showLoadError.
     */
    public void requestEventList(int page) {
        String json = gson.toJson(StewardPresenter.pageRequest(new StePageInfoReq(), page));
        post(getView(), false, json, api(StewardApi.class)::getEventList,
                data -> getView().showEventInfo(page, data),
                msg -> {
                    getView().onPageError(page, msg);
                    getView().showLoadError(msg);
                });
    }
}
