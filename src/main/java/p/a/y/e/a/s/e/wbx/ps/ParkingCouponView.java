package p.a.y.e.a.s.e.wbx.ps;

/**
 * The parking coupon picker.
 */
public interface ParkingCouponView {

    void showLoading();

    void hideLoading();

    /** Shows a failure message. */
    void showErrorMessage(String msg);
}
