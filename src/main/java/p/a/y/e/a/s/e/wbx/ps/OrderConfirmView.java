package p.a.y.e.a.s.e.wbx.ps;

/**
 * The order confirm screen.
 */
public interface OrderConfirmView {

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
