package p.a.y.e.a.s.e.wbx.ps;

import shared.app.core.base.common.support.util.helper.lib.AppApi;

/**
 * The account deletion screen's backend work: deleting the logged-in member.
 */
public class DeletePresenter extends BasePresenter2 {

    /** The deletion screen; the screen's anonymous subclass returns itself. */
    public DeleteView getView() {
        return null;
    }

    /**
     * Deletes the member of json (a BaseTokenReq); the view hears the backend's word on success,
     * or the reasons it refused ("，"-separated).
     */
    public void deleteAccount(String json) {
        post(getView(), true, json, api(AppApi.class)::deleteAccount,
                info -> getView().onDeleteSucceeded(info), reason -> getView().onDeleteFailed(reason));
    }
}
