package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.beans.CarParkBean;
import com.velbevo.ccp.mvp.model.bean.beans.SteProvinceBean;
import com.velbevo.ccp.mvp.model.bean.response.RespOrderPay;
import com.velbevo.ccp.mvp.model.bean.response.RespOrderPayForZero;
import com.velbevo.ccp.mvp.model.bean.response.RespParkingCouponList;
import com.velbevo.ccp.mvp.model.bean.response.RespQueryPay;
import com.velbevo.ccp.mvp.model.bean.response.my.VehicleListResp;

import java.util.List;

/**
 * The parking fee screens, as their presenters answer them: the fee activity
 * ({@link ParkingFeePresenter}'s callbacks) and the fee fragment
 * ({@link ParkingFeeFragmentPresenter}'s). Each screen implements the callbacks of its own
 * presenter.
 */
public interface ParkingFeeView {

    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    /** The order is paid. */
    void onQueryPaySuccess(RespQueryPay respQueryPay);

    /** The order is not paid yet, or the query failed. */
    void onQueryPayFailed(String msg);

    /** The plate provinces (activity). */
    default void onProvinceList(List<SteProvinceBean> provinceBeans) {
    }

    /** The member's vehicles (activity). */
    default void onVehicleList(VehicleListResp vehicleListResp) {
    }

    /** The parking record with its fee, or null when the car is not parked (activity). */
    default void onCarParkInfo(CarParkBean carParkBean) {
    }

    default void onCarParkInfoFailed(String msg) {
    }

    /** The member's parking coupons (activity). */
    default void onParkingCouponList(RespParkingCouponList respParkingCouponList) {
    }

    default void onCouponListFailed(String msg) {
    }

    /** The pay order to hand to the pay app (activity). */
    default void onOrderPay(RespOrderPay respOrderPay) {
    }

    default void onOrderPayFailed(String msg) {
    }

    /** The zero-amount order, already paid (activity). */
    default void onOrderPayForZero(RespOrderPayForZero respOrderPayForZero) {
    }

    default void onOrderPayForZeroFailed(String msg) {
    }

    /** The plate provinces (fragment). */
    default void showProvinces(List<SteProvinceBean> data) {
    }

    default void onProvinceListError(String error) {
    }

    /** The member's vehicles (fragment). */
    default void showVehicleList(VehicleListResp resp) {
    }

    default void onVehicleListError(String error) {
    }

    /** The parking record with its fee, or null when the car is not parked (fragment). */
    default void showCarParkInfo(CarParkBean carParkBean, boolean backStage) {
    }

    default void onCarInfoError(String error) {
    }

    /** The member's parking coupons (fragment). */
    default void showCouponList(RespParkingCouponList list) {
    }

    /** The pay order to hand to the pay app (fragment). */
    default void onOrderCreated(RespOrderPay pay) {
    }

    default void onCreateOrderFailed(String message) {
    }

    /** The zero-amount order, already paid (fragment). */
    default void onZeroOrderPaid(RespOrderPayForZero pay) {
    }
}
