package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;

import shared.app.core.base.common.support.util.helper.lib.PassApi;

/**
 * Presenter of the gate pass page: asks the backend for the member's pass QR code and keeps the
 * pass id and area for the offline code the page builds before the answer comes.
 */
public class TrafficPresenter extends BasePresenter2 {

    /** Preference file of the offline pass. */
    public static final String PREFS = "lingling";
    /** Pass id of the offline code, in {@link #PREFS}. */
    public static final String KEY_PASS_ID = "lingling_id";
    /** Pass area shown with the offline code, in {@link #PREFS}. */
    public static final String KEY_PASS_AREA = "lingling_area";

    /** The gate pass page; the screen's anonymous subclass returns itself. */
    public TrafficView getView() {
        return null;
    }

    /** Requests the pass QR code for json (a BaseTokenReq); the view shows it or the failure. */
    public void requestQrCode(String json) {
        post(getView(), false, json, api(PassApi.class)::getQrCode, qrCode -> {
            if (qrCode != null && qrCode.getUserLinglingId() != null) {
                ActivityStack.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putString(KEY_PASS_ID, qrCode.getUserLinglingId())
                        .putString(KEY_PASS_AREA, qrCode.getPassArea())
                        .apply();
            }
            getView().showQrCode(qrCode);
        }, msg -> getView().showErrorMessage(msg));
    }
}
