/*
 * Holds the result of a version check: the new version number, whether to show an update prompt (1
 * hide, 2 show), a description, and whether the update is forced. Status codes are interpreted
 * only in isForceUpdate.
 */
package com.velbevo.ccp.mvp.model.bean.response;

import java.io.Serializable;

public class RespCheckVersion implements Serializable {
    //是	int	新版本号
    private Integer newClientVersion;

    //是	int	版本状态：1-提示更新，2-强制更新
    private Integer forceUpdateStatus;

    //是	int	是否显示更新状态：1-不显示，2-显示
    private Integer showStatus;

    //是	String	版本描述
    private String versionDesc;

    public Integer getNewClientVersion() {
        return newClientVersion;
    }

    public Integer getShowStatus() {
        return showStatus;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    /**
     * True only when forceUpdateStatus is 2, so 1 means a prompt only; a null status throws when
     * it is unboxed for the comparison.
     */
    public boolean isForceUpdate() {
        return forceUpdateStatus == 2;
    }
}
