package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.request.steward.SteMessageReq;
import com.velbevo.ccp.mvp.model.bean.request.steward.StePageInfoReq;

import shared.app.core.base.common.support.util.helper.lib.StewardApi;

/**
 * The message centre's backend work: the member's messages page by page and one message's
 * detail, answered to {@link #getView()}.
 */
public class MessagePresenter extends BasePresenter2 {

    /** The screen; the screen's anonymous subclass returns itself. */
    public MessageView getView() {
        return null;
    }

    /** Message page {@code page} → showMessages(page, list), or showError. */
    public void loadMessages(int page) {
        String json = gson.toJson(StewardPresenter.pageRequest(new StePageInfoReq(), page));
        post(getView(), false, json, api(StewardApi.class)::getMessages,
                data -> getView().showMessages(page, data.getList()), msg -> getView().showError(msg));
    }

    /**
     * Message {@code noticeId} with the read flag the screen holds ("1" unread, "2" read); the
     * backend marks it read → showDetail, or showError.
     */
    public void loadDetail(String readFlag, long noticeId) {
        SteMessageReq req = new SteMessageReq();
        req.setUserToken(UserManager.getInstance().getUserToken());
        req.setNoticeId(noticeId);
        req.setReadFlag(readFlag);
        post(getView(), true, gson.toJson(req), api(StewardApi.class)::getMessageDetail,
                data -> getView().showDetail(data), msg -> getView().showError(msg));
    }
}
