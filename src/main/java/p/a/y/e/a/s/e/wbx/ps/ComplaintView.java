package p.a.y.e.a.s.e.wbx.ps;

/**
 * The complaints and suggestions form.
 */
public interface ComplaintView {

    void showLoading();

    void hideLoading();

    /** Shows a message (a failed submit's). */
    void showMessage(String message);

    void showError(String message);

    /** The complaint was filed. */
    void onSubmitSuccess();
}
