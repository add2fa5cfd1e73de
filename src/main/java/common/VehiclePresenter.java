package common;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;
import com.velbevo.ccp.mvp.model.bean.request.my.MyVehicleAddReq;
import com.velbevo.ccp.mvp.model.bean.request.my.MyVehicleBindIdReq;

import p.a.y.e.a.s.e.wbx.ps.BasePresenter2;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import shared.app.core.base.common.support.util.helper.lib.VehicleApi;

/**
 * Presenter of the vehicle screens: the member's bound vehicles, putting one in use, unbinding,
 * the plate provinces and binding a plate. A refused request is shown as a toast (the screens
 * have no failure callback).
 */
public class VehiclePresenter extends BasePresenter2 {

    /** The screen; the screen's anonymous subclass returns itself. */
    public VehicleView getView() {
        return null;
    }

    private static String token() {
        return UserManager.getInstance().getUserToken();
    }

    /** Loads the member's vehicles. */
    public void loadVehicles() {
        BaseTokenReq req = new BaseTokenReq();
        req.setUserToken(token());
        post(getView(), false, gson.toJson(req), api(VehicleApi.class)::getVehicles,
                data -> getView().onVehiclesLoaded(data), ToastUtils::show);
    }

    /** Puts the vehicle bindId in use. */
    public void selectVehicle(long bindId) {
        post(getView(), true, bindIdJson(bindId), api(VehicleApi.class)::setDefault,
                msg -> getView().onDefaultVehicleChanged(msg), ToastUtils::show);
    }

    /** Unbinds the vehicle bindId. */
    public void unbindVehicle(long bindId) {
        post(getView(), true, bindIdJson(bindId), api(VehicleApi.class)::unbind,
                msg -> getView().onVehicleUnbound(msg), ToastUtils::show);
    }

    private String bindIdJson(long bindId) {
        MyVehicleBindIdReq req = new MyVehicleBindIdReq();
        req.setUserToken(token());
        req.setBindId(bindId);
        return gson.toJson(req);
    }

    /** Loads the plate provinces. */
    public void loadProvinces() {
        BaseTokenReq req = new BaseTokenReq();
        req.setUserToken(token());
        post(getView(), false, gson.toJson(req), api(VehicleApi.class)::getProvinces,
                data -> getView().onProvincesLoaded(data.getList()), ToastUtils::show);
    }

    /** Binds plate carNo of province shortCode; useStatus 2 puts it in use, 1 not. */
    public void addVehicle(String carNo, String shortCode, int useStatus) {
        MyVehicleAddReq req = new MyVehicleAddReq();
        req.setUserToken(token());
        req.setCarNo(carNo);
        req.setShortCode(shortCode);
        req.setUseStatus(useStatus);
        post(getView(), true, gson.toJson(req), api(VehicleApi.class)::add,
                msg -> getView().onVehicleAdded(msg), ToastUtils::show);
    }
}
