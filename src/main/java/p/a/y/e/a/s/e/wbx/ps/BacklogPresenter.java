package p.a.y.e.a.s.e.wbx.ps;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;
import com.velbevo.ccp.mvp.model.bean.request.steward.SteAuditReq;
import com.velbevo.ccp.mvp.model.bean.request.steward.SteBacklogInfoReq;
import com.velbevo.ccp.mvp.model.bean.request.steward.SteBacklogsReq;
import com.velbevo.ccp.mvp.model.bean.response.BaseResp;

import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.function.Consumer;

import shared.app.core.base.common.support.util.helper.lib.BacklogApi;
import shared.app.core.base.common.support.util.helper.lib.BaseObserver;
import shared.app.core.base.common.support.util.helper.lib.JsonBodyUtils;
import shared.app.core.base.common.support.util.helper.lib.RxUtils;
import shared.app.core.base.common.support.util.helper.lib.SignUtils;

/**
 * Presenter of the my to-do screens: the member's companies, pages of to-dos (ten a page), a
 * to-do's detail and their audit. The screens override one of its two view getters.
 */
public class BacklogPresenter extends BasePresenter2 {

    /** Rows a page. */
    public static final int PAGE_SIZE = 10;

    /** The screen, for the screens that override this getter. */
    public BacklogView getView() {
        return null;
    }

    /** The screen, for the screens that override this getter. */
    public BacklogView getBacklogView() {
        return null;
    }

    private BacklogView view() {
        BacklogView view = getView();
        return view != null ? view : getBacklogView();
    }

    /** Loads the member's companies and pending total for the company switch. */
    public void initData() {
        BaseTokenReq req = new BaseTokenReq();
        req.setUserToken(UserManager.getInstance().getUserToken());
        post(view(), false, gson.toJson(req), api(BacklogApi.class)::getCompanyList,
                data -> view().onCompanyListLoaded(data), msg -> view().showError(msg));
    }

    /**
     * Loads page pageNum of company comId's to-dos of type todoType ("0" all, "1" visitor, "2"
     * member) and status typeId ("0" all, "2" audited).
     */
    public void loadBacklogList(String todoType, long comId, String typeId, int pageNum) {
        loadTodoList(todoType, comId, typeId, pageNum);
    }

    /** Loads page page of company comId's to-dos of type todoType and status businessStatus ("1" pending). */
    public void loadTodoList(String todoType, Long comId, String businessStatus, int page) {
        SteBacklogsReq req = new SteBacklogsReq();
        req.setUserToken(UserManager.getInstance().getUserToken());
        req.setBusinessType(todoType);
        req.setSelectComId(comId);
        req.setBusinessStatus(businessStatus);
        req.setPageIndex(page);
        req.setPageSize(PAGE_SIZE);
        post(view(), false, gson.toJson(req), api(BacklogApi.class)::getBacklogList,
                data -> view().onDataLoaded(page, data.getToDoList()), msg -> view().showError(msg));
    }

    /** Loads an audited to-do in full; the view hears showBacklogDetail. */
    public void requestDetail(String businessType, String taskId) {
        post(view(), true, detailJson(businessType, taskId), api(BacklogApi.class)::getDetail,
                data -> view().showBacklogDetail(data.getAgentAndHistory()), msg -> view().showToast(msg));
    }

    /** Loads a to-do waiting for its audit in full; the view hears showBacklogDetail. */
    public void requestAlternateDetail(String businessType, String taskId) {
        post(view(), true, detailJson(businessType, taskId), api(BacklogApi.class)::getPendingDetail,
                data -> view().showBacklogDetail(data.getAgentAndHistory()), msg -> view().showToast(msg));
    }

    private String detailJson(String businessType, String taskId) {
        SteBacklogInfoReq req = new SteBacklogInfoReq();
        req.setUserToken(UserManager.getInstance().getUserToken());
        req.setBusinessType(businessType);
        req.setTaskId(taskId);
        return gson.toJson(req);
    }

    /** Passes (1) or rejects (2) the to-dos from their detail; the view confirms the answer. */
    public void processBacklog(List<String> businessTypes, List<String> taskIds, int auditStatus) {
        BacklogView view = view();
        audit(businessTypes, taskIds, auditStatus, view::showConfirmDialog, view::showToast);
    }

    /** Passes (1) or rejects (2) the to-dos taskIds of types businessTypes (same order). */
    public void auditBacklog(List<String> businessTypes, List<String> taskIds, int auditStatus) {
        BacklogView view = view();
        audit(businessTypes, taskIds, auditStatus, view::showResultDialog, view::showError);
    }

    /** Audits the to-dos; done hears the backend's message, failed the failure's. */
    private void audit(List<String> businessTypes, List<String> taskIds, int auditStatus,
                       Consumer<String> done, Consumer<String> failed) {
        SteAuditReq req = new SteAuditReq();
        req.setUserToken(UserManager.getInstance().getUserToken());
        req.setBusinessType(businessTypes);
        req.setTaskId(taskIds);
        req.setAuditStatus(auditStatus);
        String json = gson.toJson(req);
        BacklogView view = view();
        try {
            // The view hears the envelope's message, so the call is followed here rather than
            // through post(), which hands over only the data.
            api(BacklogApi.class).audit(SignUtils.sign(json), JsonBodyUtils.create(json))
                    .compose(RxUtils.<BaseResp<Object>>applySchedulers((LifecycleProvider<?>) view, true))
                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                        @Override
                        public void onNext(BaseResp<Object> resp) {
                            if (resp.isSuccess()) {
                                done.accept(resp.getReturnMsg());
                            } else {
                                failed.accept(resp.getReturnMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            failed.accept(NETWORK_ERROR);
                        }
                    });
        } catch (NoSuchAlgorithmException e) {
            failed.accept(e.getMessage());
        }
    }

    /** Same as {@link #auditBacklog(List, List, int)}, for the pending list. */
    public void auditTodo(List<String> businessTypes, List<String> taskIds, int auditStatus) {
        auditBacklog(businessTypes, taskIds, auditStatus);
    }
}
