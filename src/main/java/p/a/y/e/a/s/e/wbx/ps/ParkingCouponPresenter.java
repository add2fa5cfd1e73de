package p.a.y.e.a.s.e.wbx.ps;

/**
 * Presenter of the parking coupon picker. The picker asks the backend nothing: the fee screen
 * hands it the member's coupons.
 */
public class ParkingCouponPresenter extends BasePresenter2 {

    /** The coupon picker; the screen's anonymous subclass returns itself. */
    public ParkingCouponView getView() {
        return null;
    }
}
