package com.fenretix.sdk.wepay.domain.bean;

/**
 * An order behind a token (online pay or app pay): its remark and the subsidy tips shown with it.
 */
public class OrderBean {

    private String remark;
    private String subsidyTips;

    public String getRemark() {
        return remark;
    }

    public String getSubsidyTips() {
        return subsidyTips;
    }
}
