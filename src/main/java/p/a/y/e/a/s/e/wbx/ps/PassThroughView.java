package p.a.y.e.a.s.e.wbx.ps;

/**
 * The pass-through tab (gate pass and parking pages).
 */
public interface PassThroughView {

    void showLoading();

    void hideLoading();

    /** Shows a failure message. */
    void showErrorMessage(String msg);
}
