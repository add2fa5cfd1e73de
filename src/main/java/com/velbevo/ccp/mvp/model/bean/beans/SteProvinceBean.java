/*
 * Province plate-prefix entry with a short code and short name, both read-only. Its select flag
 * can be toggled through setSelect.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

public class SteProvinceBean {
    //省份的短码
    private String shortCode;
    private String shortName;
    /**
     * Defaults to false until setSelect changes it.
     */
    private boolean select;

    public String getShortCode() {
        return shortCode;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
