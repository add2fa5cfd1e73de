/*
 * Holds a canteen entry URL with a user id and canteen token; only the URL is read back.
 */
package com.velbevo.ccp.mvp.model.bean.response;

public class RespCanteenInfo {
    private Long userId;//	是	long	用户Id
    private String canteenUrl;
    private String userCanteenToken;

    public String getCanteenUrl() {
        return canteenUrl;
    }
}
