package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.beans.CarParkBean;
import com.velbevo.ccp.mvp.model.bean.beans.SteProvinceBean;
import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;
import com.velbevo.ccp.mvp.model.bean.request.steward.SteParkCardReq;
import com.velbevo.ccp.mvp.model.bean.response.RespOrderPay;
import com.velbevo.ccp.mvp.model.bean.response.RespOrderPayForZero;
import com.velbevo.ccp.mvp.model.bean.response.RespParkingCouponList;
import com.velbevo.ccp.mvp.model.bean.response.RespQueryPay;
import com.velbevo.ccp.mvp.model.bean.response.my.VehicleListResp;

import java.util.List;
import java.util.function.Consumer;

import shared.app.core.base.common.support.util.helper.lib.ParkingApi;
import shared.app.core.base.common.support.util.helper.lib.VehicleApi;

/**
 * Presenter of the parking fee screen: the plate provinces, the member's vehicles and parking
 * coupons, the parking record and fee of a plate (with or without a coupon), the pay order (or the
 * zero-amount order) and its pay status. {@link ParkingFeeFragmentPresenter} makes the same calls
 * for the fee fragment under its callback names.
 */
public class ParkingFeePresenter extends BasePresenter2 {

    /** The fee screen; the screen's anonymous subclass returns itself. */
    public ParkingFeeView getView() {
        return null;
    }

    private static String token() {
        return UserManager.getInstance().getUserToken();
    }

    /** Loads the plate provinces. */
    public void queryProvinceList() {
        provinces(list -> getView().onProvinceList(list), msg -> getView().showMessage(msg));
    }

    /** Loads the member's vehicles. */
    public void queryVehicleList() {
        vehicles(data -> getView().onVehicleList(data), msg -> getView().showMessage(msg));
    }

    /** Loads the member's parking coupons, for json (a BaseTokenReq). */
    public void queryCouponList(String json) {
        coupons(json, data -> getView().onParkingCouponList(data), msg -> getView().onCouponListFailed(msg));
    }

    /** Loads the parking record and fee of carCode ("province-number"). */
    public void queryCarParkInfo(String carCode) {
        carParkInfo(carCode, data -> getView().onCarParkInfo(data), msg -> getView().onCarParkInfoFailed(msg));
    }

    /** Loads the parking record and fee less a coupon, for json (a ReqQueryCarInfoByCoupon). */
    public void queryCarInfoByCoupon(String json) {
        carInfoByCoupon(json, data -> getView().onCarParkInfo(data), msg -> getView().onCarParkInfoFailed(msg));
    }

    /** Creates the pay order, for json (a ReqOrderPay). */
    public void orderPay(String json) {
        order(json, data -> getView().onOrderPay(data), msg -> getView().onOrderPayFailed(msg));
    }

    /** Creates the zero-amount order, for json (a ReqOrderPay). */
    public void orderPayForZero(String json) {
        zeroOrder(json, data -> getView().onOrderPayForZero(data), msg -> getView().onOrderPayForZeroFailed(msg));
    }

    /** Asks whether the order is paid, for json (a ReqQueryPay). */
    public void queryPay(String json) {
        payStatus(json, data -> getView().onQueryPaySuccess(data), msg -> getView().onQueryPayFailed(msg));
    }

    protected void provinces(Consumer<List<SteProvinceBean>> onSuccess, Consumer<String> onFailure) {
        BaseTokenReq req = new BaseTokenReq();
        req.setUserToken(token());
        post(getView(), false, gson.toJson(req), api(VehicleApi.class)::getProvinces,
                data -> onSuccess.accept(data.getList()), onFailure);
    }

    protected void vehicles(Consumer<VehicleListResp> onSuccess, Consumer<String> onFailure) {
        BaseTokenReq req = new BaseTokenReq();
        req.setUserToken(token());
        post(getView(), false, gson.toJson(req), api(VehicleApi.class)::getVehicles, onSuccess, onFailure);
    }

    protected void coupons(String json, Consumer<RespParkingCouponList> onSuccess, Consumer<String> onFailure) {
        post(getView(), false, json, api(ParkingApi.class)::getCouponList, onSuccess, onFailure);
    }

    protected void carParkInfo(String carNo, Consumer<CarParkBean> onSuccess, Consumer<String> onFailure) {
        SteParkCardReq req = new SteParkCardReq();
        req.setUserToken(token());
        req.setCarNo(carNo);
        post(getView(), true, gson.toJson(req), api(ParkingApi.class)::getCarParkInfo, onSuccess, onFailure);
    }

    protected void carInfoByCoupon(String json, Consumer<CarParkBean> onSuccess, Consumer<String> onFailure) {
        post(getView(), true, json, api(ParkingApi.class)::getCarInfoByCoupon, onSuccess, onFailure);
    }

    protected void order(String json, Consumer<RespOrderPay> onSuccess, Consumer<String> onFailure) {
        post(getView(), true, json, api(ParkingApi.class)::createOrder, onSuccess, onFailure);
    }

    protected void zeroOrder(String json, Consumer<RespOrderPayForZero> onSuccess, Consumer<String> onFailure) {
        post(getView(), true, json, api(ParkingApi.class)::createZeroOrder, onSuccess, onFailure);
    }

    /** The order's pay status: onSuccess once it is paid, onFailure while it is not. */
    protected void payStatus(String json, Consumer<RespQueryPay> onSuccess, Consumer<String> onFailure) {
        post(getView(), false, json, api(ParkingApi.class)::queryPay, data -> {
            if (data != null && data.isPaid()) {
                onSuccess.accept(data);
            } else {
                onFailure.accept("订单未支付");
            }
        }, onFailure);
    }
}
