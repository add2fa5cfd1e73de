/*
 * Air quality level and PM reading, both kept as strings.
 */
package com.velbevo.ccp.mvp.model.bean.response.steward;

public class SteAirPmResp {

    /** 空气质量等级、PM值*/
    private String qualityLevel, pm;

    public String getPm() {
        return pm;
    }

    public String getQualityLevel() {
        return qualityLevel;
    }
}
