package app.common;

import com.velbevo.ccp.mvp.model.bean.response.RespPublicId;

/**
 * What the invitation success page does with the invitation callbacks it has no use for: nothing.
 */
public final class InviteResultHelper {

    private InviteResultHelper() {
    }

    public static void onInviteSuccess(ApplySuccessfulView view, RespPublicId id) {
    }

    public static void onInviteFailed(ApplySuccessfulView view, String msg) {
    }
}
