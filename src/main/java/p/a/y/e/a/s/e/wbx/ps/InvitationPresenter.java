package p.a.y.e.a.s.e.wbx.ps;

import shared.app.core.base.common.support.util.helper.lib.ServiceApi;

/**
 * Presenter of the visitor invitation form.
 */
public class InvitationPresenter extends BasePresenter2 {

    /** The form; the screen's anonymous subclass returns itself. */
    public InvitationView getView() {
        return null;
    }

    /** Sends the invitation (json: a ReqVisitorInvitation); the view hears its inviteId. */
    public void createInvitation(String json) {
        post(getView(), true, json, api(ServiceApi.class)::invite,
                id -> getView().onInviteSuccess(id), msg -> getView().showError(msg));
    }
}
