package p.a.y.e.a.s.e.wbx.ps;

/**
 * Presenter of the parking fee fragment: the calls of {@link ParkingFeePresenter}, answered
 * through the fragment's callbacks. The fragment overrides {@link #provideView()}.
 */
public class ParkingFeeFragmentPresenter extends ParkingFeePresenter {

    /** The fee fragment; the fragment's anonymous subclass returns itself. */
    public ParkingFeeView provideView() {
        return null;
    }

    @Override
    public ParkingFeeView getView() {
        return provideView();
    }

    /** Loads the plate provinces. */
    public void loadProvinces() {
        provinces(list -> getView().showProvinces(list), msg -> getView().onProvinceListError(msg));
    }

    /** Loads the member's vehicles. */
    public void loadVehicles() {
        vehicles(data -> getView().showVehicleList(data), msg -> getView().onVehicleListError(msg));
    }

    /** Loads the parking record and fee of plate ("province-number"). */
    public void queryCarInfo(String plate, boolean backStage) {
        carParkInfo(plate, data -> getView().showCarParkInfo(data, backStage), msg -> getView().onCarInfoError(msg));
    }

    /** Loads the parking record and fee less a coupon, for json (a ReqQueryCarInfoByCoupon). */
    public void queryCarInfoByCoupon(String json, boolean backStage) {
        carInfoByCoupon(json, data -> getView().showCarParkInfo(data, backStage), msg -> getView().onCarInfoError(msg));
    }

    /** Loads the member's parking coupons, for json (a BaseTokenReq). */
    @Override
    public void queryCouponList(String json) {
        coupons(json, data -> getView().showCouponList(data), msg -> getView().showMessage(msg));
    }

    /** Creates the pay order, for json (a ReqOrderPay). */
    public void createOrder(String json) {
        order(json, data -> getView().onOrderCreated(data), msg -> getView().onCreateOrderFailed(msg));
    }

    /** Creates the zero-amount order, for json (a ReqOrderPay). */
    public void createZeroOrder(String json) {
        zeroOrder(json, data -> getView().onZeroOrderPaid(data), msg -> getView().showMessage(msg));
    }

    /** Asks whether the order is paid, for json (a ReqQueryPay). */
    public void queryPayResult(String json) {
        payStatus(json, data -> getView().onQueryPaySuccess(data), msg -> getView().onQueryPayFailed(msg));
    }
}
