/*
 * Holds a QR pass: the qrcode string, the area it lets the holder pass, and start and end times
 * kept as strings. Setters for those four let code fill or adjust a pass locally. userLinglingId
 * can only be read, and linglingId has neither getter nor setter, so the two are separate fields.
 */
package com.velbevo.ccp.mvp.model.bean.response;

public class RespQrCode {

    /**
     * passArea
     */
    private String passArea;
    /**
     * qrcode
     */
    private String qrcode;
    private String linglingId;
    /**
     * userLinglingId
     */
    private String userLinglingId;
    /**
     * validateEnd
     */
    private String validateEnd;
    /**
     * validateStart
     */
    private String validateStart;

    public String getPassArea() {
        return passArea;
    }

    public String getQrcode() {
        return qrcode;
    }

    /**
     * Returns userLinglingId, not linglingId.
     */
    public String getUserLinglingId() {
        return userLinglingId;
    }

    public String getValidateEnd() {
        return validateEnd;
    }

    public String getValidateStart() {
        return validateStart;
    }

    public void setPassArea(String passArea) {
        this.passArea = passArea;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setValidateEnd(String validateEnd) {
        this.validateEnd = validateEnd;
    }

    public void setValidateStart(String validateStart) {
        this.validateStart = validateStart;
    }
}
