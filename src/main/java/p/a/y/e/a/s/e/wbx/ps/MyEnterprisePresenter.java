package p.a.y.e.a.s.e.wbx.ps;

import com.google.gson.Gson;
import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;
import com.velbevo.ccp.mvp.model.bean.request.ReqComInfo;
import com.velbevo.ccp.mvp.model.bean.request.ReqInviteStaff;

import shared.app.core.base.common.support.util.helper.lib.BacklogApi;
import shared.app.core.base.common.support.util.helper.lib.MyApi;

/**
 * The my enterprise screen's backend work: the member's companies, a company's name and logo,
 * and inviting a staff member. The logged-in member's token goes with each.
 */
public class MyEnterprisePresenter extends BasePresenter2 {

    /** The enterprise screen; the screen's anonymous subclass returns itself. */
    public MyEnterpriseView getView() {
        return null;
    }

    /** Loads the member's companies. */
    public void getCompanyList() {
        BaseTokenReq req = new BaseTokenReq();
        req.setUserToken(UserManager.getInstance().getUserToken());
        post(getView(), false, new Gson().toJson(req), api(BacklogApi.class)::getCompanyList,
                data -> getView().showComList(data), msg -> getView().showError(msg));
    }

    /** Loads name and logo of company comId. */
    public void getComInfo(Long comId) {
        ReqComInfo req = new ReqComInfo();
        req.setUserToken(UserManager.getInstance().getUserToken());
        req.setSelectComId(comId);
        post(getView(), true, new Gson().toJson(req), api(MyApi.class)::getCompanyInfo,
                data -> getView().showComInfo(data), msg -> getView().showError(msg));
    }

    /** Invites name (phone) to company comId. */
    public void inviteStaff(String name, String phone, Long comId) {
        ReqInviteStaff req = new ReqInviteStaff();
        req.setUserToken(UserManager.getInstance().getUserToken());
        req.setInviteStaffName(name);
        req.setInviteStaffTel(phone);
        req.setSelectComId(comId);
        post(getView(), true, new Gson().toJson(req), api(MyApi.class)::inviteStaff,
                data -> getView().showInviteSuccess(), msg -> getView().showError(msg));
    }
}
