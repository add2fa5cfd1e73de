package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespQrCode;

/**
 * The gate pass page: its QR code and messages.
 */
public interface TrafficView {

    /** Shows the pass: QR code, area and validity. */
    void showQrCode(RespQrCode detail);

    void showToast(String message);

    void showLoading();

    void hideLoading();

    /** Shows a failure message. */
    void showErrorMessage(String message);
}
